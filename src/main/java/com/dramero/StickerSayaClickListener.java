/*
 * Switches the sticker flipper back to its first child when another child is showing.
 */
package com.dramero;

import android.view.View;
import android.widget.ViewFlipper;

class StickerSayaClickListener implements View.OnClickListener {

	final StickerToggleListener toggleListener;
	final ViewFlipper vf;
	
	StickerSayaClickListener(StickerToggleListener toggleListener, ViewFlipper vf){
		this.toggleListener = toggleListener;
		this.vf = vf;
	}

	@Override
	public void onClick(View v) {
		if (vf.getDisplayedChild() != 0) {
			vf.setDisplayedChild(0);
		}
	}
	
}
