/*
 * Response handler that only forwards a JSON array success to the library's base implementation,
 * so the reply is accepted and nothing else happens.
 */
package com.dramero;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class PassthroughResponseHandler extends JsonHttpResponseHandler {
    final Pages_Kontak activity;

    PassthroughResponseHandler(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
    }
}
