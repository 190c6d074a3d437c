// Wrapper under an obfuscated name for the nkzawa socket.io client's IO (0.6.0).
package com.a.a.g.a;

import java.net.URISyntaxException;

import com.github.nkzawa.socketio.client.IO;

public class b {
	/** socket(String, Options) */
	public static ac a(String uri, c opts) throws URISyntaxException {
		opts.real.forceNew = opts.q;
		opts.real.reconnection = opts.s;
		opts.real.timeout = opts.x;
		return ac.of(IO.socket(uri, opts.real));
	}
}
