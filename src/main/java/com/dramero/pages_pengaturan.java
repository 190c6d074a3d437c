/*
 * Settings screen. onCreate wires the back and notification buttons and, when the launching intent
 * carries a uid extra, fills in and shows the personal box. The ringtone row of the notification
 * dialog starts the system picker under PILIH_RINGTONE. onActivityResult saves the answer in the
 * user SharedPreferences and writes its title into the dialog's view, so settingsView must have
 * been set by opening the dialog first.
 */
package com.dramero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.dapur.AppHelper;
import com.squareup.picasso.Picasso;

/**
 * Settings page: notification settings (PagesPengaturanNotifClickListener's dialog) and, when
 * opened with my foto, nama, uid and kota extras, my name and photo with a link to my own profile.
 */
public class pages_pengaturan extends Activity {

    /**
     * Request code checked in onActivityResult; any other code, or a cancelled picker, leaves the
     * saved sound as it was.
     */
    static final int PILIH_RINGTONE = 1;

    // the notification settings dialog's view, set each time the dialog opens
    View settingsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages_pengaturan);
        AppHelper appHelper = new AppHelper();
        appHelper.setStatusBarColor(this);

        findViewById(R.id.tombol_kembali).setOnClickListener(new PagesPengaturanBackClickListener(this));
        findViewById(R.id.t_pengaturan_pemberitahuan).setOnClickListener(new PagesPengaturanNotifClickListener(this));

        // Only the header photo of the home screen passes my data; the settings tab passes none.
        Intent intent = getIntent();
        // Only uid is tested; the nama and foto extras are used as they come.
        if (intent.getStringExtra("uid") != null) {
            ((TextView) findViewById(R.id.id_nama_saya)).setText(intent.getStringExtra("nama"));
            Picasso.with(this).load(appHelper.baseUrl + intent.getStringExtra("foto")).into((ImageView) findViewById(R.id.id_foto_saya));
            findViewById(R.id.t_profil_saya).setOnClickListener(new PagesPengaturanProfileClickListener(this));
            // The box is shown only on this path, so without the extras it keeps the visibility
            // its layout gives it.
            findViewById(R.id.id_box_saya).setVisibility(View.VISIBLE);
        }
    }

    // The ringtone picker's answer: its URI under use_ringtone, its title under nama_ringtone
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PILIH_RINGTONE && resultCode == RESULT_OK) {
            Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // No URI means the default sound, which the notifiers use for an empty use_ringtone.
            String ringtone = "";
            String ringtoneName = "System";
            if (ringtoneUri != null) {
                ringtone = ringtoneUri.toString();
                // getRingtone gives null when it cannot open the URI; the URI's last part names it then.
                Ringtone picked = RingtoneManager.getRingtone(this, ringtoneUri);
                ringtoneName = picked != null ? picked.getTitle(this) : ringtoneUri.getLastPathSegment();
            }
            SharedPreferences.Editor sp = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
            sp.putString("use_ringtone", ringtone);
            sp.putString("nama_ringtone", ringtoneName);
            // apply writes in the background, and the label is set from the local value right away
            // instead of being read back.
            sp.apply();
            ((TextView) settingsView.findViewById(R.id.id_namaringtone)).setText(ringtoneName);
        }
    }
}
