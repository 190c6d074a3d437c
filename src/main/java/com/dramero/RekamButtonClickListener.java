/*
 * Routes clicks from the recorder page's start, stop and format buttons by view id; clicks from
 * any other id do nothing.
 */
package com.dramero;

import android.view.View;

class RekamButtonClickListener implements View.OnClickListener {

	final Pages_Rekam page;
	
	RekamButtonClickListener(Pages_Rekam page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

        case R.id.btnStart:
            // The button state is switched before recording starts or stops.
            page.enableButtons(true);
            page.startRecording();
            break;

        case R.id.btnStop:
        	page.enableButtons(false);
            page.stopRecording();
            break;

        case R.id.btnFormat:
        	page.showFormatDialog();
            break;
        }
	}
	
}
