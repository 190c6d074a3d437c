// Wrapper under an obfuscated name for Picasso (2.5.2): with / load, and the RequestCreator's into.
package com.e.b;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public class ak {
	final Picasso real;

	private ak(Picasso real) {
		this.real = real;
	}

	/** with(Context) */
	public static ak a(Context context) {
		return new ak(Picasso.with(context));
	}

	/** load(String) */
	public Creator a(String path) {
		return new Creator(real.load(path));
	}

	/** Wrapper for RequestCreator. */
	public static class Creator {
		final RequestCreator real;

		Creator(RequestCreator real) {
			this.real = real;
		}

		/** into(ImageView) */
		public void a(ImageView target) {
			real.into(target);
		}

		/** into(Target) */
		public void a(bi target) {
			TargetAdapter adapter = new TargetAdapter(target);
			TargetAdapter.pending.put(target, adapter);
			real.into(adapter);
		}
	}

	/**
	 * Picasso holds a Target only weakly: each adapter stays in pending (main thread only, as into
	 * and the callbacks are) until its load ends, and equals any other adapter of the same bi, so a
	 * new load into a bi replaces its earlier one as with a plain Target.
	 */
	static class TargetAdapter implements Target {
		static final Map<bi, TargetAdapter> pending = new HashMap<bi, TargetAdapter>();
		final bi target;

		TargetAdapter(bi target) {
			this.target = target;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			pending.remove(target);
			target.a(bitmap, aq.valueOf(from.name()));
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			pending.remove(target);
			target.a(errorDrawable);
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			target.b(placeHolderDrawable);
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof TargetAdapter && ((TargetAdapter) o).target.equals(target);
		}

		@Override
		public int hashCode() {
			return target.hashCode();
		}
	}
}
