/*
 * Shows today's intip entries. On create it loads a banner ad, reads the session token and user
 * id, and posts today's date to the intip_lihat endpoint. The response goes to IntipListHandler
 * along with this activity. The date is sent both as a tgl form field and as a tgl query
 * parameter.
 */
package com.dramero;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class Pages_Intip extends Activity {

    // Views and list variables
    List intipList;
    /**
     * Package-private, so the handler and close listener given this activity can reach them.
     * intipList is assigned at the end of onCreate.
     */
    GridView intipGrid;

    // Local variables for storing user session data
    private String token;
    private String userId;

    private List userData;

    // Loads today's intip entries from the server
    private void loadIntip() {
        String dateFormat = "yyyy-MM-dd";
        // Formats with the device's default time zone and locale, giving a four-digit year and a
        // zero-padded month and day.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        String todayDate = dateFormatter.format(new Date());
        RequestParams postParams = new RequestParams();
        postParams.add("tgl", todayDate);

        String intipUrl = buildUrl("intip_lihat") + "&tgl=" + todayDate;
        com.dramero.dapur.MsgrClient.sendPost(intipUrl, postParams, new IntipListHandler(this));
    }

    // Helper method to build API endpoint URLs
    public String buildUrl(String endpoint) {
        com.dramero.dapur.AppHelper appHelper = new com.dramero.dapur.AppHelper();
        return appHelper.buildUrl(endpoint, token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView. Here it is called even before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages_intip);
        AdView advertView = (AdView) findViewById(R.id.adView);
        advertView.loadAd(new AdRequest.Builder().build());

        com.dramero.dapur.AppHelper appHelper = new com.dramero.dapur.AppHelper();
        appHelper.setStatusBarColor(this);

        // Read user session data
        com.dramero.dapur.UserDataReader dataReader = new com.dramero.dapur.UserDataReader();
        // A JSONException is only printed. The token then stays null, and buildUrl receives null.
        try {
            token = dataReader.getSession(this);
            userData = dataReader.getUserProfile(getApplicationContext());
            userId = (String) userData.get(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intipGrid = (GridView) findViewById(R.id.id_list);
        loadIntip();
        findViewById(R.id.tombol_kembali).setOnClickListener(new IntipCloseListener(this));
        intipList = new ArrayList();
    }
}
