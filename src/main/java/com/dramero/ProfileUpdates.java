package com.dramero;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.UserDataReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing profile updates. The list views are wired here, and the load task started at the
 * end fills them.
 */
public class ProfileUpdates extends Activity{

    String loginName;
    String loginId;
    String userName;


    // daftar kontak
    List uids, names, cities, photos, descriptions, ratings, distances;
    ListView profileList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws. Here it also
        // runs before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_updates);

        AppHelper appHelper = new AppHelper();
        appHelper.setStatusBarColor(this);

        Bundle extras = getIntent().getExtras();
        // The "uid" extra goes into loginName. getExtras() returns null when the intent has no
        // extras, and this line then throws.
        loginName     = extras.getString("uid");

        uids         = new ArrayList();
        names        = new ArrayList();
        cities       = new ArrayList();
        distances    = new ArrayList();
        descriptions = new ArrayList();
        photos       = new ArrayList();
        ratings      = new ArrayList();

        UserDataReader udr = new UserDataReader();

        // Session or profile read failures are swallowed, leaving loginId or userName null.
        try {
            loginId = udr.getSession(this);
            List dataProfile = udr.getUserProfile(getApplicationContext());
            userName = (String) dataProfile.get(0);

        } catch(Exception ex) { }

        findViewById(R.id.tombol_kembali).setOnClickListener(new ProfileUpdatesBackClickListener(this));

        profileList = (ListView) findViewById(R.id.id_list);

        // Load profil Updates
        new ProfileUpdatesLoadTask(this).execute(new String[0]);

    }

}
