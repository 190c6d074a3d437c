/*
 * Response handler holding a TerhubungTerus. Its JSON array success callback only calls the base
 * implementation and does nothing with the owner or the data.
 */
package com.dramero.dapur;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class TerhubungTerusJsonHandler extends JsonHttpResponseHandler {
    final TerhubungTerus owner;

    TerhubungTerusJsonHandler(TerhubungTerus terhubungTerus) {
        super();
        owner = terhubungTerus;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
    }
}
