/*
 * Handles a new-friend socket event. Each JSON object in the payload is saved to the local teman
 * table if its uid is not there yet, then announced by a notification that opens the contact page.
 * Sound and vibration follow the user's notification preferences, and each is on when unset. Any
 * exception, such as a missing field or a database error, is printed and stops the remaining
 * objects.
 */
package com.dramero.dapur;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.dramero.Pages_Kontak;
import com.dramero.R;
import com.github.nkzawa.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONObject;

class NewFriendNotifier implements Emitter.Listener {

    final TerhubungTerus service;

    NewFriendNotifier(TerhubungTerus terhubungTerus) {
        service = terhubungTerus;
    }

    @Override
    public void call(Object... args) {
        try {
            // The brackets let a single object or several comma-separated objects be walked as one
            // array.
            JSONArray array = new JSONArray("[" + args[0].toString() + "]");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String teman_nama, teman_foto, teman_uid, teman_kota, teman_foto_besar, teman_foto_sedang;

                teman_foto_besar = obj.getString("foto_besar");
                teman_nama = obj.getString("nama").toString();
                teman_foto_sedang = obj.getString("foto_sedang").toString();
                teman_foto = obj.getString("foto_kecil").toString();
                teman_uid = obj.getString("uid").toString();
                teman_kota = obj.getString("kota").toString();

                // A fresh helper and database are opened for every object in the payload.
                MsgrDatabaseHelper db_helper = new MsgrDatabaseHelper(service);
                SQLiteDatabase db = db_helper.getWritableDatabase();

                // Checking by uid first keeps a friend from being inserted twice. An existing row
                // is left as it is and is not updated with the new details.
                Cursor c = db.rawQuery("SELECT uid FROM teman WHERE uid=? LIMIT 1", new String[]{teman_uid});
                if (!c.moveToFirst()) {
                    db.execSQL("INSERT INTO teman (uid,nama,kota,foto_kecil,foto_sedang,foto_besar) VALUES (?,?,?,?,?,?)",
                            new Object[]{teman_uid, teman_nama, teman_kota, teman_foto, teman_foto_sedang, teman_foto_besar});
                }
                c.close();

                NotificationManager nomNotifikasi = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notifikasi = new Notification(R.drawable.logo_icon, "Teman Baru", System.currentTimeMillis());
                Intent ke_halaman = new Intent(service, Pages_Kontak.class);
                ke_halaman.putExtra("t_uid", teman_uid);
                ke_halaman.putExtra("t_nama", teman_nama);
                ke_halaman.putExtra("t_foto", teman_foto);
                // FLAG_CANCEL_CURRENT with request code 0 makes the extras always match the latest
                // friend.
                PendingIntent pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, ke_halaman, PendingIntent.FLAG_CANCEL_CURRENT);
                notifikasi.flags |= Notification.FLAG_AUTO_CANCEL;

                SharedPreferences pref = service.context.getSharedPreferences("user", Context.MODE_PRIVATE);

                // With notif_pemberitahuan off, neither sound nor vibration is set, but the
                // notification is still posted silently.
                if ( pref.getInt("notif_pemberitahuan", 1) == 1) {
                    if ( pref.getInt("notif_suara", 1) == 1) {
                        String str = pref.getString("use_ringtone", "");
                        if (!str.equalsIgnoreCase("")) {
                            notifikasi.sound = Uri.parse(str);
                        } else {
                            // Without a stored ringtone, the system default sound is requested
                            // instead of a custom URI.
                            notifikasi.defaults |= Notification.DEFAULT_SOUND;
                        }
                    }
                    if (pref.getInt("notif_getar", 1) == 1) {
                        notifikasi.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }

                notifikasi.setLatestEventInfo(service.context, teman_nama, "Terima pertemanan", pendingIntent);
                // Id 3 keeps this apart from the friend-request and profile-view notices, but each
                // new friend replaces the previous one.
                nomNotifikasi.notify(3, notifikasi);
                // Closing the helper also closes the database it opened for this object.
                db_helper.close();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
