/*
 * Opens the app's SQLite database at schema version 3. When the file is first created, it builds
 * seven tables (users, teman, pesan, pesan_akhir, profile_user, sticker_saya, updates) and their
 * indexes.
 */
package com.dramero.dapur;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MsgrDatabaseHelper extends SQLiteOpenHelper {

    public MsgrDatabaseHelper(Context context) {
        // A null factory means the default cursor factory is used.
        super(context, "ooiya_msgr_db.db", null, 3);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running this on a partly built database adds only
        // what is absent. Any exception stops the remaining statements without a trace.
        try {
            db.execSQL("CREATE TABLE if not exists users (uid INTEGER, data TEXT, nickname VARCHAR(100), nama VARCHAR(100), umur INTEGER, negara VARCHAR(50), tglupdate INTEGER, view INTEGER, agama INTEGER," +
                    "deskripsi TEXT, " +
                    "kota VARCHAR(200), foto VARCHAR(200),foto_besar VARCHAR(200), ringtone INTEGER, silent INTEGER,sesi TEXT" +
                    ");");

            // uid is the primary key, so teman holds one row per uid. The ol column is the one the
            // online and offline listeners set to 1 or 0.
            db.execSQL("CREATE TABLE if not exists teman (" +
                    "uid INTEGER PRIMARY KEY NOT NULL, " +
                    "update_akhir INTEGER, " +
                    "nama TEXT, " +
                    "kota TEXT, " +
                    "foto_kecil VARCHAR(255), " +
                    "foto_sedang VARCHAR(255), " +
                    "foto_besar VARCHAR(255), " +
                    "ol INTEGER" +
                    ");");
            // id is the primary key, so each pesan row needs a distinct id.
            db.execSQL("CREATE TABLE if not exists pesan (" +
                    "id INTEGER PRIMARY KEY NOT NULL, " +
                    "tipe INTEGER, " +
                    "uid INTEGER, " +
                    "tgl INTEGER, " +
                    "dari INTEGER," +
                    "ke INTEGER, " +
                    "pesan TEXT" +
                    ");");

            // lihat and balas default to 0 when an insert leaves them out.
            db.execSQL("CREATE TABLE if NOT EXISTS pesan_akhir (" +
                    "id INTEGER PRIMARY KEY, " +
                    "terakhir INTEGER, " +
                    "uid INTEGER, " +
                    "nama VARCHAR(150), " +
                    "foto VARCHAR(255), " +
                    "isi VARCHAR(255), " +
                    "lihat INTEGER DEFAULT 0, " +
                    "balas INTEGER DEFAULT 0" +
                    ");");

            db.execSQL("CREATE TABLE if not exists profile_user (" +
                    "uid INTEGER PRIMARY KEY NOT NULL, " +
                    "json TEXT" +
                    ");");

            db.execSQL("CREATE TABLE if NOT EXISTS sticker_saya (" +
                    "id INTEGER PRIMARY KEY, " +
                    "idkat VARCHAR(100), " +
                    "dir VARCHAR(100), " +
                    "sticker VARCHAR(150)" +
                    ");");

            db.execSQL("CREATE TABLE if NOT EXISTS updates (" +
                    "id INTEGER PRIMARY KEY, " +
                    "uid INTEGER, " +
                    "tgl INTEGER, " +
                    "isi TEXT" +
                    ");");

            // Indexes on teman(uid), pesan(id), teman(nama) and pesan_akhir(terakhir) speed
            // lookups and ordering on those columns.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_teman_uid ON teman(uid);");

            db.execSQL("CREATE INDEX IF NOT EXISTS index_pesan_id ON pesan(id);");

            db.execSQL("CREATE INDEX IF NOT EXISTS index_teman_nama ON teman(nama);");

            db.execSQL("CREATE INDEX IF NOT EXISTS index_pesan_akhir_id ON pesan_akhir(terakhir);");

            db.execSQL("CREATE INDEX IF NOT EXISTS index_pesan_akhir_id ON pesan_akhir(terakhir);");


        } catch (Exception e) {

        }

    }

    /**
     * Left empty. SQLiteOpenHelper calls it when the stored version is below 3, and onCreate is
     * not rerun for an existing file, so older tables keep their layout.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
