package com.dramero.dapur;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Only forwards the array to super. The response is not read further here.
 */
class TerhubungTerusJsonHandler extends com.c.a.a.q {
    final TerhubungTerus owner;

    TerhubungTerusJsonHandler(TerhubungTerus terhubungTerus) {
        super();
        owner = terhubungTerus;
    }

    @Override
    public void a(int statusCode, Header[] headers, JSONArray response) {
        super.a(statusCode, headers, response);
    }
}
