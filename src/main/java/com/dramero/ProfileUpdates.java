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

    String viewedUid;
    String token;
    String myUid;


    // daftar kontak
    List updateIds, photos, uids, names, times, commentCounts, contents;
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
        // The "uid" extra goes into viewedUid. getExtras() returns null when the intent has no
        // extras, and this line then throws.
        viewedUid     = extras.getString("uid");

        updateIds     = new ArrayList();
        photos        = new ArrayList();
        uids          = new ArrayList();
        contents      = new ArrayList();
        times         = new ArrayList();
        names         = new ArrayList();
        commentCounts = new ArrayList();

        UserDataReader udr = new UserDataReader();

        // Session or profile read failures are swallowed, leaving token or myUid null.
        try {
            token = udr.getSession(this);
            List dataProfile = udr.getUserProfile(getApplicationContext());
            myUid = (String) dataProfile.get(0);

        } catch(Exception ex) { }

        findViewById(R.id.tombol_kembali).setOnClickListener(new ProfileUpdatesBackClickListener(this));

        profileList = (ListView) findViewById(R.id.id_list);

        // Load profil Updates
        new ProfileUpdatesLoadTask(this).execute(new String[0]);

    }

}
