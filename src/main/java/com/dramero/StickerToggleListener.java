/*
 * Toggles the sticker panel between visible and invisible, and loads the user's stickers with the
 * login token each time it opens.
 */
package com.dramero;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

class StickerToggleListener implements View.OnClickListener {

	final Pages_Pesan page;
	
	StickerToggleListener(Pages_Pesan page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// Only INVISIBLE counts as hidden; a panel that is GONE is set to INVISIBLE by this click.
		if (page.stickerPanel.getVisibility()==View.INVISIBLE) {
			page.stickerPanel.setVisibility(View.VISIBLE);
			page.showStickers(page.loginToken);
		} else {
			page.stickerPanel.setVisibility(View.INVISIBLE);
		}
		// The tab listeners are created again on every toggle, and each new pair replaces the
		// previous one.
		ViewFlipper vf = (ViewFlipper) page.findViewById(R.id.sticker_vf);
		Button tab = (Button) page.findViewById(R.id.sticker_t_saya);
		tab.setOnClickListener(new StickerSayaClickListener(this,vf));
        tab = (Button) page.findViewById(R.id.sticker_t_download);
        tab.setOnClickListener(new StickerDownloadClickListener(this,vf));
	}
	
}
