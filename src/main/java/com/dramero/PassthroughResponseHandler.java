package com.dramero;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Adds nothing to the superclass handling; the response body is not read here.
 */
class PassthroughResponseHandler extends com.c.a.a.q {
    final com.dramero.Pages_Kontak activity;

    PassthroughResponseHandler(com.dramero.Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, Header[] headers, JSONArray response) {
        super.a(statusCode, headers, response);
    }
}
