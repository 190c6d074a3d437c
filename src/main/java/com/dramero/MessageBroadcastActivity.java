package com.dramero;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.UserDataReader;

import java.util.List;

/**
 * Loads the logged-in user and sends the message broadcast both when created and when destroyed.
 */
public class MessageBroadcastActivity extends Activity {

    // data pengguna yang sedang masuk
    String loginUid   = null;
    String loginToken = null;

    /**
     * Uses loginToken from onCreate. Before that, or after a failed session read, it passes null.
     */
    public String buildUrl(String relative) {
        AppHelper appHelper = new AppHelper();
        return appHelper.buildUrl(relative, loginToken);
    }

    /**
     * Both callbacks of this connection are empty.
     */
    protected ServiceConnection serviceConnection =
            new PesanServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set user agent untuk koneksi http
        System.setProperty("http.agent", "OoiyaMSGR v1");

        // ambil data user login
        UserDataReader udr = new UserDataReader();

        // Any failure is ignored, so loginToken and loginUid stay null.
        try {

            loginToken = udr.getSession(this);
            List dataProfile = udr.getUserProfile(getApplicationContext());
            loginUid = (String) dataProfile.get(0);

        } catch(Exception ex) { }

        // kirim broadcast ke receiver pesan
        Intent kirimBroadcast = new Intent("Br_Pesan_Baru");
        // setAction replaces the action given to the constructor, so only this action string is
        // sent.
        kirimBroadcast.setAction("com.dramero.nama.br_pesan_recievernya");
        sendBroadcast(kirimBroadcast);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same broadcast as in onCreate, so receivers also hear when this screen closes.
        Intent kirimBroadcast = new Intent("Br_Pesan_Baru");
        kirimBroadcast.setAction("com.dramero.nama.br_pesan_recievernya");
        sendBroadcast(kirimBroadcast);
    }


}
