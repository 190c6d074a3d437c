/*
 * Mirrors the offline handler: for each uid in the event payload, sets ol to '1' in teman, then
 * broadcasts a friend-list refresh inside this app's package.
 */
package com.dramero.dapur;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.github.nkzawa.emitter.Emitter;

import org.json.JSONArray;

class OnlineListener implements Emitter.Listener {
    final TerhubungTerus owner;

    OnlineListener(TerhubungTerus terhubungTerus) {
        owner = terhubungTerus;
    }

    @Override
    public void call(Object... objects) {

        try {
            // Wrapping the payload in brackets lets a lone object, or a comma-separated run of
            // objects, parse as one JSONArray.
            JSONArray dataJSON = new JSONArray("["+objects[0].toString()+"]");
            MsgrDatabaseHelper msgDB = new MsgrDatabaseHelper(owner);
            SQLiteDatabase db = msgDB.getReadableDatabase();

            try {
            for(int i = 0 ; i < dataJSON.length() ; i++){
                db.execSQL("UPDATE teman SET ol='1' WHERE uid=?", new Object[]{ dataJSON.getJSONObject(i).getString("uid") } );
            }
            } finally {
            // Closing happens in the finally, so a missing uid still releases the database. The
            // broadcast below runs whether or not the updates succeeded.
            db.close();
            msgDB.close();
            }
        } catch (Exception e) {

        }
        Intent intent = new Intent("com.teman_update_list_chat_ooiya");
        intent.setPackage(owner.getPackageName());
        owner.sendBroadcast(intent);

    }
}
