package com.dramero;

import android.view.View;
import android.widget.TextView;

class FontSizeIncreaseListener implements View.OnClickListener {

	final BlogResponseHandler activity;
	
	FontSizeIncreaseListener(BlogResponseHandler activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// Grows the body text one unit per tap and stops at maxFontSize.
		if (activity.blogView.fontSize < activity.blogView.maxFontSize) { 
			activity.blogView.fontSize++;
			TextView isi = (TextView)activity.blogView.findViewById(R.id.id_isi);
			isi.setTextSize(activity.blogView.fontSize);
		}
	}
	
}
