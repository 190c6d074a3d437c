/*
 * Loads a viewed user's profile updates off the UI thread and shows them in the ProfileUpdates
 * list. doInBackground reads the whole response from the profile_updates URL, built from the
 * activity's token plus the viewed uid. onPostExecute parses the response as a JSON array, appends
 * each update's fields to the activity's parallel lists, then sets a new UpdatesListAdapter. A
 * fetch that yields "" fails parsing, so no adapter is set.
 */
package com.dramero;

import android.os.AsyncTask;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.UpdatesListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

// Inner class to handle updates
class ProfileUpdatesLoadTask extends AsyncTask
{
    ProfileUpdates profileUpdates;
    ProfileUpdatesLoadTask (ProfileUpdates profileUpdates)
    {
        super();
        this.profileUpdates = profileUpdates;
    }

    /**
     * Fetches the viewed user's updates (profile_updates) and returns the answer text, or "" when
     * the server cannot be reached; nothing is read from params.
     */
    protected String fetchUpdates(String... params)
    {
        try {
            // openStream does a blocking network read, which is why this runs in the background
            // step.
            InputStream input = new URL(new AppHelper().buildUrl("profile_updates", profileUpdates.token) + "&uid=" + profileUpdates.viewedUid).openStream();
            // The \A delimiter makes the whole stream one token, and an empty body yields ""
            // through hasNext.
            Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");
            String result = scanner.hasNext() ? scanner.next() : "";
            input.close();
            return result;
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Appends to the activity's lists without clearing them, so a second run of the task adds
     * every update again.
     */
    protected void populateUpdates(String result)
    {
        super.onPostExecute(result);
        try {
            // Parsing "" or text that is not an array throws here, leaving the lists untouched and
            // setting no adapter.
            JSONArray updates = new JSONArray(result);
            for (int i = 0; i < updates.length(); ++i)
            {
                // An entry missing one of the six keys throws partway through. Keys read earlier
                // from that entry have already been added, so the lists can end up with different
                // lengths and no adapter is set.
                JSONObject update = updates.getJSONObject(i);
                //Add data to arrays
                String     uidblog= update.getString("id");
                profileUpdates.updateIds.add(uidblog);
                String     foto   = update.getString("foto");
                profileUpdates.photos.add(foto);
                String     isi    = update.getString("isi");
                profileUpdates.contents.add(isi);
                String     nama   = update.getString("nama");
                profileUpdates.names.add(nama);
                String     uid    = update.getString("uid");
                profileUpdates.uids.add(uid);
                String     jmlh_komen = update.getString("jumlah_komentar");
                profileUpdates.commentCounts.add(jmlh_komen);
            }
            //populate list
            UpdatesListAdapter adapter = new UpdatesListAdapter(profileUpdates, profileUpdates.updateIds, profileUpdates.uids, profileUpdates.names, profileUpdates.photos, profileUpdates.contents, profileUpdates.times, profileUpdates.commentCounts);
            // Reached only when every entry parsed, and it replaces any adapter set earlier.
            profileUpdates.profileList.setAdapter(adapter);
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return fetchUpdates((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // onPostExecute runs on the UI thread, so the list and adapter changes in populateUpdates
        // happen there.
        populateUpdates((String)result);
    }
}
