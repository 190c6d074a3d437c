/*
 * Activity that lists friends' description updates. onCreate reads the session token, gives the
 * row and close-button listeners the shared uid, name and photo lists, registers
 * PagesDeskripsiReceiver for the deskripsibaru broadcast, then starts PagesDeskripsiLoadTask.
 * buildUrl lets those helpers build endpoints with the stored token. The receiver stays registered
 * until onDestroy, unless the close button has already removed it.
 */
package com.dramero;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.UserDataReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * My friends' description updates, newest first. PagesDeskripsiLoadTask fills the lists from the
 * server; tapping a row opens the chat with that friend.
 */
public class pages_deskripsi extends Activity {

    BroadcastReceiver updateReceiver;
    ListView listView;
    // update lists, aligned by index
    List uids = new ArrayList();
    List names = new ArrayList();
    List photos = new ArrayList();
    List descriptions = new ArrayList();
    List times = new ArrayList();

    private String token;

    String buildUrl(String endpoint) {
        return new AppHelper().buildUrl(endpoint, token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages_deskripsi);
        AppHelper appHelper = new AppHelper();
        appHelper.setStatusBarColor(this);

        try {
            token = new UserDataReader().getSession(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listView = (ListView) findViewById(R.id.lv_deskripsi_teman);
        // The listener gets the same list objects the load task fills, so a tap reads the current
        // row by its position.
        listView.setOnItemClickListener(new PagesDeskripsiContactItemClickListener(this, uids, names, photos));
        findViewById(R.id.tombol_kembali).setOnClickListener(new PagesDeskripsiCloseClickListener(this));

        updateReceiver = new PagesDeskripsiReceiver(this);
        // The receiver is registered before the first load starts, so a broadcast sent while
        // loading still reaches the page.
        registerReceiver(updateReceiver, new IntentFilter("com.dramero.aksi.deskripsibaru"));

        new PagesDeskripsiLoadTask(this).execute(new String[0]);
    }

    @Override
    protected void onDestroy() {
        // The close button has already unregistered the receiver; Back has not.
        try {
            // Catching the exception makes a second unregistration harmless, so super.onDestroy
            // always runs.
            unregisterReceiver(updateReceiver);
        } catch (IllegalArgumentException e) { }
        super.onDestroy();
    }
}
