/*
 * Handles the server's JSON array answer to a login from the Pendaftaran form. On success it reads
 * the user's profile fields from the entries, replaces the local users table content with one row
 * built from them and the raw answer, then opens Pages_Kontak and finishes the form. An empty
 * array, a failed request, or any parse or database error shows the can't-login toast instead.
 * Both the array success path and the failure paths end by dismissing the progress dialog passed
 * in.
 */
package com.dramero;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

// Inner Class to handle Login Response from Server
class PendaftaranLoginResponseHandler extends JsonHttpResponseHandler
{
    Pendaftaran     pendaftaran;
    /**
     * The caller shows this dialog before sending the request, and this handler closes it.
     */
    ProgressDialog  progressDialog;
    PendaftaranLoginResponseHandler (Pendaftaran pendaftaran, ProgressDialog progressDialog)
    {
        super();
        this.pendaftaran    = pendaftaran;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response)
    {
        super.onSuccess(statusCode, headers, response);

        //default value
        String uid          = "";
        // These defaults stay empty unless an entry with an id is read. With several entries, the
        // last entry's values win.
        String sesi         = "";
        String nickname     = "";
        String nama         = "";
        String negara       = "";
        String view         = "";
        String tglupdate    = "";
        String agama        = "";
        String kota         = "";
        String foto         = "";
        String foto_besar   = "";
        // An empty array (no user entry) counts as a failed login.
        boolean loginFailed = response.length() == 0;
        // An exception from any key lookup or SQL statement below shows the "(2x)" variant of the
        // toast instead of the plain one.
        try
        {
            // Each entry overwrites the same local variables, so only the last entry's fields
            // reach the insert.
            for (int i = 0; i < response.length(); ++i) {
                JSONObject cur_data = response.getJSONObject(i);
                //check if id valid
                if (cur_data.getString("id") != null) {
                    loginFailed = false;
                    nickname    = cur_data.getString("nickname");
                    nama        = cur_data.getString("nama");
                    negara      = cur_data.getString("negara");
                    tglupdate   = cur_data.getString("tglupdate");
                    view        = cur_data.getString("jumlah_lihat");
                    agama       = cur_data.getString("agama");
                    kota        = cur_data.getString("kota");
                    foto        = cur_data.getString("foto");
                    foto_besar  = cur_data.getString("foto_besar");
                    sesi        = cur_data.getString("sesi");
                    uid         = cur_data.getString("id");
                }
                else {
                    loginFailed = true;
                }
                //throws if sesi or id is missing
                cur_data.getString("sesi");

                cur_data.getString("id");
            }
            //if id valid
            if (!loginFailed)
            {
                //clear previous user
                MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(pendaftaran);
                // Any error opening the database throws into the catch, so no navigation happens.
                SQLiteDatabase     db       = dbHelper.getWritableDatabase();
                // Emptying the table first means that, after this handler runs, the users table
                // holds just the row inserted below.
                db.execSQL("DELETE FROM users");

                //put data in database
                db.execSQL(
                    "INSERT INTO users (uid, data, nickname, nama, umur, negara, tglupdate, view, agama,kota,foto,foto_besar,sesi) " +
                        "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] {
                        uid,
                        response.toString(),
                        nickname,
                        nama,
                        "",
                        negara,
                        tglupdate,
                        view,
                        agama,
                        kota,
                        foto,
                        foto_besar,
                        sesi
                    }
                );
                // This line is reached only when both statements succeed; an exception above jumps
                // to the catch instead.
                db.close();

                //then go to the contacts page!
                Intent myIntent = new Intent(pendaftaran, Pages_Kontak.class);
                pendaftaran.startActivity(myIntent);
                // Finishing removes the form from the back stack, so Back from the contacts page
                // does not return to it.
                pendaftaran.finish();
            }
            else
            {
                //if login is not ok
                Toast.makeText(
                    pendaftaran, pendaftaran.getResources().getString(R.string.err_tidak_dapat_login),Toast.LENGTH_LONG
                ).show();
            }
        }
        catch(Exception ex)
        {
            //if login is not ok
            Toast.makeText(
                pendaftaran, pendaftaran.getResources().getString(R.string.err_tidak_dapat_login)+" (2x)",Toast.LENGTH_LONG
            ).show();
        }
        // This sits after the try and catch, so the dialog closes whichever branch ran.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        super.onFailure(statusCode, headers, responseString, throwable);
        //if the request failed
        Toast.makeText(
            pendaftaran, pendaftaran.getResources().getString(R.string.err_tidak_dapat_login),Toast.LENGTH_LONG
        ).show();
        progressDialog.dismiss();
    }

    /**
     * JSON error bodies go to the text-failure handler with a null body, so they show the same
     * toast and dismiss the dialog.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
        onFailure(statusCode, headers, (String) null, throwable);
    }
}
