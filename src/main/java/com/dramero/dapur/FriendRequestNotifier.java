/*
 * Turns a friend-request socket event into a system notification that opens the confirmation
 * screen. The screen receives the requester's uid, name and small photo. Each JSON object in the
 * payload gives one notification, which plays the user's stored ringtone or else the bundled tone.
 * Any exception, including a missing field, is swallowed, so a bad payload shows nothing.
 */
package com.dramero.dapur;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dramero.Pertemanan_Konfirmasi;
import com.dramero.R;
import com.github.nkzawa.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendRequestNotifier implements Emitter.Listener {

    final TerhubungTerus service;

    FriendRequestNotifier(TerhubungTerus terhubungTerus) {
        service = terhubungTerus;
    }

    @Override
    public void call(Object... args) {
        try {
            // The brackets turn one object, or several comma-separated objects, into an array the
            // loop can walk.
            JSONArray array = new JSONArray("[" + args[0].toString() + "]");

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String teman_nama, teman_foto, teman_uid;
                teman_nama = obj.getString("nama").toString();
                teman_foto = obj.getString("foto_kecil").toString();
                teman_uid = obj.getString("uid").toString();

                NotificationManager nomNotifikasi = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notifikasi = new Notification(R.drawable.logo_icon, teman_nama + " Ingin Berteman", System.currentTimeMillis());
                Intent ke_halaman = new Intent(service, Pertemanan_Konfirmasi.class);
                ke_halaman.putExtra("t_uid", teman_uid);
                ke_halaman.putExtra("t_nama", teman_nama);
                ke_halaman.putExtra("t_foto", teman_foto);
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so
                // the extras always belong to the latest requester.
                PendingIntent pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, ke_halaman, PendingIntent.FLAG_CANCEL_CURRENT);
                notifikasi.flags |= Notification.FLAG_AUTO_CANCEL;

                SharedPreferences settings = service.context.getSharedPreferences("user", Context.MODE_PRIVATE);
                String str = settings.getString("use_ringtone", "");
                // An empty stored ringtone means none was chosen, so the app's raw tone resource
                // is used instead.
                if (!str.equalsIgnoreCase("")) {
                    notifikasi.sound = Uri.parse(str);
                }else{
                    notifikasi.sound = Uri.parse("android.resource://" + service.getPackageName() + "/" + R.raw.nada);
                }

                notifikasi.setLatestEventInfo(service.context, teman_nama, "Ingin Berteman dengan kamu", pendingIntent);
                // The fixed id 2 makes each request replace the previous notice rather than stack,
                // so several objects in one payload leave only the last visible.
                // ProfileViewNotifier also uses id 2, so the two replace each other.
                nomNotifikasi.notify(2, notifikasi);
            }
        } catch (Exception e) {}
    }
}
