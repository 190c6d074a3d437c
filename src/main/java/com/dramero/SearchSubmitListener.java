package com.dramero;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

class SearchSubmitListener implements View.OnClickListener {
    final SearchDialogOpener opener;

    @Override
    public void onClick(View arg0) {
        String keyword;
		TextView query = (TextView) dialogView.findViewById(R.id.id_text);
		keyword = query.getText().toString();
		// A new query always restarts paging at page 1.
		opener.jelajah.page = "1";
		// baseUrl ends with "&hal=" so a page number can be appended to it for each page. The typed
		// text goes as the request parameter q, which the HTTP library encodes whole.
		opener.jelajah.baseUrl = opener.jelajah.buildApiUrl("jelajah") + "&app=1&hal=";
		opener.jelajah.searchParams = new RequestParams();
		opener.jelajah.searchParams.put("q", keyword);
		opener.jelajah.loadUsers(keyword, true);
		dialog.dismiss();    	
    }


	final View dialogView;
	final Dialog dialog;
	SearchSubmitListener(SearchDialogOpener opener, View dialogView, Dialog dialog) {
		this.opener=opener;
		this.dialogView=dialogView;
		this.dialog=dialog;
	}
}
