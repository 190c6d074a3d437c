package com.dramero;

import android.os.AsyncTask;

import com.dramero.dapur.TemanDeskripsiAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches my friends' description updates (deskripsi_teman) in the background and shows them in
 * pagesDeskripsi's list. Params must be a String array.
 */
class PagesDeskripsiLoadTask extends AsyncTask
{
    pages_deskripsi pagesDeskripsi;
    PagesDeskripsiLoadTask (pages_deskripsi pagesDeskripsi)
    {
        super();
        this.pagesDeskripsi = pagesDeskripsi;
    }

    protected String fetchInBackground(String... params)
    {
        // The answer text, or "" when the server cannot be reached.
        try {
            InputStream input = new URL(pagesDeskripsi.buildUrl("deskripsi_teman")).openStream();
            Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");
            String result = scanner.hasNext() ? scanner.next() : "";
            input.close();
            return result;
        } catch (IOException e) {
            return "";
        }
    }

    protected void handleResult(String result)
    {
        super.onPostExecute(result);
        // An answer that is not a JSON array, or an entry missing a key, leaves the entries read so far.
        try {
            JSONArray updates = new JSONArray(result);
            for (int i = 0; i < updates.length(); ++i)
            {
                JSONObject update = updates.getJSONObject(i);
                pagesDeskripsi.uids.add(update.getString("uid"));
                pagesDeskripsi.names.add(update.getString("nama"));
                pagesDeskripsi.photos.add(update.getString("foto"));
                pagesDeskripsi.descriptions.add(update.getString("isi"));
                pagesDeskripsi.times.add(update.getString("tgl"));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        pagesDeskripsi.listView.setAdapter(new TemanDeskripsiAdapter(pagesDeskripsi, pagesDeskripsi.uids, pagesDeskripsi.names, pagesDeskripsi.photos, pagesDeskripsi.descriptions, pagesDeskripsi.times));
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return fetchInBackground((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleResult((String)result);
    }
}
