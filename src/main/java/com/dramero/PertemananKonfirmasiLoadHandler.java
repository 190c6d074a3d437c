/*
 * Handles one page of pending friend requests. The answer is an array whose first object holds a
 * "data" string containing a JSON array, and each request's name, uid, city and photo are appended
 * to the activity's four parallel lists. On page 1 it creates and attaches the adapter and item
 * click listener and advances page to 2. On later pages it saves the scroll position, notifies the
 * adapter and posts a runnable that restores that position. A parse error is printed, and entries
 * added before it remain.
 */
package com.dramero;

import android.view.View;

import com.dramero.dapur.FriendRequestAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

// Inner Class to handle Response from Server
class PertemananKonfirmasiLoadHandler extends JsonHttpResponseHandler
{
    Pertemanan_Konfirmasi pertemanan;
    PertemananKonfirmasiLoadHandler (Pertemanan_Konfirmasi pertemanan)
    {
        super();
        this.pertemanan = pertemanan;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray requests)
    {
        super.onSuccess(statusCode, headers, requests);
        try
        {
            // Reset to 0 before parsing, even if parsing then fails.
            pertemanan.offset = 0;
            // An empty top-level array makes getJSONObject(0) throw, so nothing is added.
            JSONObject container = requests.getJSONObject(0);
            //get request data
            JSONArray data       = new JSONArray(container.getString("data"));
            // Entries are appended, not replaced, so each page extends the existing lists.
            for (int k = 0; k < data.length(); ++k)
            {
                //get request and add data to list array
                JSONObject request = data.getJSONObject(k);
                pertemanan.names.add(request.getString("nama_req"));
                pertemanan.userIds.add(request.getString("uid_req"));
                pertemanan.cities.add(request.getString("kota_req"));
                pertemanan.photos.add(request.getString("foto_req"));
            }

            // page is stored as a string, and a non-numeric value throws here after the lists have
            // already grown.
            if (Integer.parseInt(pertemanan.page) == 1) {
                //initialize!!!
                //create adapter
                pertemanan.adapter =
                new FriendRequestAdapter(pertemanan, pertemanan.userIds, pertemanan.names, pertemanan.photos, pertemanan.cities);
                //assign adapter
                pertemanan.listView.setAdapter(pertemanan.adapter);
                pertemanan.listView.setOnItemClickListener(
                new PertemananRequestItemClickListener(this)
                );
                //increase current page
                int newPage    = Integer.parseInt(pertemanan.page) + 1;
                // Only this branch moves page forward, from "1" to "2".
                pertemanan.page = Integer.toString(newPage);
            }
            else {
                //scroll to last position on refresh
                int index = pertemanan.listView.getFirstVisiblePosition();
                View viewchild = pertemanan.listView.getChildAt(0);
                // A list with no child views falls back to an offset of 0.
                int top = (viewchild == null) ? 0 : viewchild.getTop();
                //refresh listview
                pertemanan.adapter.notifyDataSetChanged();
                pertemanan.listView.post(
                new PertemananRestoreScrollRunnable(this, index, top)
                );
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
