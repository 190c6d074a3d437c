/*
 * Shows the friend requests other users have sent and lets each one be accepted or ignored.
 * onCreate reads the session token, attaches the scroll and back-button listeners, then asks for
 * the first page. The load handler fills the four index-aligned lists and clears offset, and only
 * after that may loadMore send the next page. Row dialogs answer through respondToRequest, whose
 * handler drops the answered row.
 */
package com.dramero;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.FriendRequestAdapter;
import com.dramero.dapur.MsgrClient;
import com.dramero.dapur.UserDataReader;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Friend requests sent to me. PertemananKonfirmasiLoadHandler fills the four lists page by page;
 * a row's dialog accepts or ignores the request through respondToRequest.
 */
public class Pertemanan_Konfirmasi extends Activity {

    // request lists, aligned by index
    List userIds = new ArrayList();
    List names = new ArrayList();
    List cities = new ArrayList();
    List photos = new ArrayList();
    FriendRequestAdapter adapter;
    ListView listView;

    // page to ask for next; offset is 1 while a request is on its way (the load handler sets 0)
    String page = "1";
    /**
     * offset works as an in-flight flag: loadRequests sets it to 1 and loadMore sends nothing
     * while it is nonzero, so a fast scroll cannot ask for the same page twice.
     */
    int offset;

    private String token;

    private void loadRequests() {
        offset = 1;
        // The page goes out as the hal query parameter, appended to the endpoint URL built with
        // the session token.
        MsgrClient.sendGet(new AppHelper().buildUrl("permintaan_teman", token) + "&hal=" + page, null,
                new PertemananKonfirmasiLoadHandler(this));
    }

    // Asks for the next page when the end of the list is reached; the load handler moves page past 1 itself
    void loadMore() {
        // While adapter is still null, scrolling sends nothing, so pages are only added after a
        // list is on screen.
        if (offset != 0 || adapter == null) {
            return;
        }
        loadRequests();
        // The counter moves after the request is built, so the request carries the old value: with
        // page "2" the call asks for hal=2 and leaves page at "3".
        page = Integer.toString(Integer.parseInt(page) + 1);
    }

    // action 1 accepts, 2 ignores; PertemananActionResponseHandler removes the row
    void respondToRequest(String uid, int position, int action) {
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        // aksi carries the action number as text, "1" or "2".
        params.add("aksi", Integer.toString(action));
        MsgrClient.sendPost(new AppHelper().buildUrl("konfirmasi_teman", token), params,
                new PertemananActionResponseHandler(this, action, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pertemanan_konfirmasi);
        AppHelper appHelper = new AppHelper();
        appHelper.setStatusBarColor(this);

        try {
            token = new UserDataReader().getSession(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listView = (ListView) findViewById(R.id.lv_permintaan_teman);
        listView.setOnScrollListener(new PertemananKonfirmasiScrollListener(this));
        findViewById(R.id.tombol_kembali).setOnClickListener(new PertemananKonfirmasiBackClickListener(this));
        loadRequests();
    }
}
