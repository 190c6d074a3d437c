// Wrapper under an obfuscated name for the nkzawa socket.io client's Emitter.Listener (0.6.0).
package com.a.a.b;

public interface b {
	/** call */
	void a(Object... args);
}
