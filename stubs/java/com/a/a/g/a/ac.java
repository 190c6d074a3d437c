// Wrapper under an obfuscated name for the nkzawa socket.io client's Socket (0.6.0). One wrapper
// per real Socket (IO hands out the same Socket per URL unless forceNew), kept while it is in use.
package com.a.a.g.a;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;

public class ac {
	private static final Map<Socket, WeakReference<ac>> wrappers = new WeakHashMap<Socket, WeakReference<ac>>();
	final Socket real;

	private ac(Socket real) {
		this.real = real;
	}

	static synchronized ac of(Socket socket) {
		WeakReference<ac> ref = wrappers.get(socket);
		ac wrapper = ref == null ? null : ref.get();
		if (wrapper == null) {
			wrapper = new ac(socket);
			wrappers.put(socket, new WeakReference<ac>(wrapper));
		}
		return wrapper;
	}

	/** connect */
	public ac c() {
		real.connect();
		return this;
	}

	/** disconnect */
	public ac e() {
		real.disconnect();
		return this;
	}

	/** close */
	public ac d() {
		real.close();
		return this;
	}

	/** off(): drops every listener */
	public ac a() {
		real.off();
		return this;
	}

	/** off(event) */
	public ac a(String event) {
		real.off(event);
		return this;
	}

	/** on(event, listener) */
	public ac a(String event, final com.a.a.b.b listener) {
		real.on(event, new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				listener.a(args);
			}
		});
		return this;
	}

	/** emit(event, args) */
	public ac a(String event, Object... args) {
		real.emit(event, args);
		return this;
	}
}
