// Wrapper under an obfuscated name for Picasso's Target (2.5.2).
package com.e.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface bi {
	/** onBitmapLoaded */
	void a(Bitmap bitmap, aq from);

	/** onBitmapFailed */
	void a(Drawable errorDrawable);

	/** onPrepareLoad */
	void b(Drawable placeHolderDrawable);
}
