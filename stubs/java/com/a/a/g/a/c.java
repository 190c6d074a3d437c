// Wrapper under an obfuscated name for the nkzawa socket.io client's IO.Options (0.6.0);
// the fields start at the real defaults.
package com.a.a.g.a;

import com.github.nkzawa.socketio.client.IO;

public class c {
	final IO.Options real = new IO.Options();
	/** forceNew */
	public boolean q = real.forceNew;
	/** reconnection */
	public boolean s = real.reconnection;
	/** timeout, ms */
	public long x = real.timeout;
}
