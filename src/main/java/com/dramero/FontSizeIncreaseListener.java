/*
 * Makes the blog body text one size step larger per click, and stops at the view's maximum font
 * size.
 */
package com.dramero;

import android.view.View;
import android.widget.TextView;

class FontSizeIncreaseListener implements View.OnClickListener {

	final BlogResponseHandler parent;
	
	FontSizeIncreaseListener(BlogResponseHandler parent){
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		
		// The strict check keeps fontSize from going past maxFontSize.
		if (parent.blogView.fontSize < parent.blogView.maxFontSize) { 
			parent.blogView.fontSize++;
			TextView isi = (TextView)parent.blogView.findViewById(R.id.id_isi);
			isi.setTextSize(parent.blogView.fontSize);
		}
	}
	
}
