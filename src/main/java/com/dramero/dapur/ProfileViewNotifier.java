/*
 * Posts a notification whenever the profile-view socket event fires, ignoring the event's
 * arguments. Tapping it opens the Pages_Intip screen. Sound and vibration follow the same
 * preference checks as the new-friend handler, each on by default.
 */
package com.dramero.dapur;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dramero.Pages_Intip;
import com.dramero.R;
import com.github.nkzawa.emitter.Emitter;

class ProfileViewNotifier implements Emitter.Listener {

    final TerhubungTerus service;

    ProfileViewNotifier(TerhubungTerus terhubungTerus) {
        service = terhubungTerus;
    }

    @Override
    public void call(Object... args) {
        NotificationManager nomNotifikasi = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notifikasi = new Notification(R.drawable.logo_icon, "Seseorang lihat profile kamu", System.currentTimeMillis());
        Intent ke_halaman = new Intent(service, Pages_Intip.class);
        // The intent carries no extras, so the target screen gets no details about the viewer.
        PendingIntent pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, ke_halaman, PendingIntent.FLAG_CANCEL_CURRENT);
        notifikasi.flags |= Notification.FLAG_AUTO_CANCEL;
        SharedPreferences pref = service.context.getSharedPreferences("user", Context.MODE_PRIVATE);

        // Turning notif_pemberitahuan off silences the notification but still posts it.
        if ( pref.getInt("notif_pemberitahuan", 1) == 1) {
            if ( pref.getInt("notif_suara", 1) == 1) {
                String str = pref.getString("use_ringtone", "");
                if (!str.equalsIgnoreCase("")) {
                    notifikasi.sound = Uri.parse(str);
                } else {
                    notifikasi.defaults |= Notification.DEFAULT_SOUND;
                }
            }
            if (pref.getInt("notif_getar", 1) == 1) {
                notifikasi.defaults |= Notification.DEFAULT_VIBRATE;
            }
        }

        notifikasi.setLatestEventInfo(service.context, "Intip", "Seseorang lihat profile kamu", pendingIntent);
        // Id 2 is shared with the friend-request notification, so a profile view replaces a
        // pending friend-request notice and the reverse.
        nomNotifikasi.notify(2, notifikasi);
    }
}
