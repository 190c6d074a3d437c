package com.dramero;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

// Inner Class to handle Click
class PagesPengaturanNotifClickListener implements View.OnClickListener
{
    pages_pengaturan pagesPengaturan;
    PagesPengaturanNotifClickListener (pages_pengaturan pagesPengaturan)
    {
        this.pagesPengaturan = pagesPengaturan;
    }

    @Override
    public void onClick(View v)
    {
        //sound should be on by default
        //unless user turn off
        //check if turned off
        SharedPreferences sp = pagesPengaturan.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The same private "user" file the check listeners write. Only the stored
        // value 1 shows as checked.
        int nPemberitahuan   = sp.getInt("notif_pemberitahuan", 1);
        int nSuara           = sp.getInt("notif_suara", 1);
        int nGetar           = sp.getInt("notif_getar", 1);
        final Dialog dialog  = new Dialog(pagesPengaturan);
        //set view
        pagesPengaturan.settingsView = pagesPengaturan.getLayoutInflater().inflate(
            R.layout.template_pengaturan_pemberitahuan, null
        );

        //set check and uncheck toggle
        CheckBox    cPemberitahuan    = (CheckBox)pagesPengaturan.settingsView.findViewById(R.id.c_pemberitahuan);
        CheckBox    cSuara            = (CheckBox)pagesPengaturan.settingsView.findViewById(R.id.c_suara);
        CheckBox    cGetar            = (CheckBox)pagesPengaturan.settingsView.findViewById(R.id.c_getar);
        //set ringtone name
        TextView    ringtoneName      = (TextView)pagesPengaturan.settingsView.findViewById(R.id.id_namaringtone);
        ringtoneName.setText(sp.getString("nama_ringtone", "System"));
        //check if vibrate true/false
        if (nGetar == 1)
        { cGetar.setChecked(true); } else { cGetar.setChecked(false); }
        //check if suara true/false
        if (nSuara == 1)
        { cSuara.setChecked(true); } else { cSuara.setChecked(false); }
        //check if enabled or disabled
        //disable sound check
        //disable vibrate check
        if (nPemberitahuan == 1)
        {
            cPemberitahuan.setChecked(true);
        }
        else
        {
            // With notifications off, sound and vibrate are shown unchecked and disabled, but
            // their stored values are not changed here.
            cPemberitahuan.setChecked(false);
            cSuara.setEnabled(false);
            cGetar.setEnabled(false);
            cSuara.setChecked(false);
            cGetar.setChecked(false);
        }
        //check if check was changed
        cSuara.setOnCheckedChangeListener(new PagesPengaturanSoundCheckListener(this));
        cGetar.setOnCheckedChangeListener(new PagesPengaturanVibrateCheckListener(this));
        //check if notif was changed
        cPemberitahuan.setOnCheckedChangeListener(new NotifToggleListener(this, cSuara, cGetar));
        //get on ringtone click
        pagesPengaturan.settingsView.findViewById(R.id.t_ganti_ringtone).setOnClickListener(
            //user can change ringtone
            new RingtoneClickListener(this)
        );

        //set dialog view
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // settingsView is reinflated on every click and kept on the activity, so it always refers
        // to the latest dialog.
        dialog.setContentView(pagesPengaturan.settingsView);
        //show dialog
        dialog.show();
    }
}
