/*
 * Switches the sticker flipper to its second child and loads the downloadable stickers. A click
 * while that child is already showing does nothing, so the stickers are not loaded again.
 */
package com.dramero;

import android.view.View;
import android.widget.ViewFlipper;

class StickerDownloadClickListener implements View.OnClickListener {

	final StickerToggleListener toggleListener;
	final ViewFlipper vf;
	
	StickerDownloadClickListener(StickerToggleListener toggleListener, ViewFlipper vf){
		this.toggleListener = toggleListener;
		this.vf = vf;
	}

	@Override
	public void onClick(View v) {
		if (vf.getDisplayedChild()!=1 ) {
			vf.setDisplayedChild(1);
			toggleListener.page.loadDownloadStickers();
		}
	}
	
}
