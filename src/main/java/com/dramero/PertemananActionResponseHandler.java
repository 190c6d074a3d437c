/*
 * Handles the server's answer to accepting or ignoring a friend request. It toasts the outcome,
 * removes that request's row from the activity's four parallel lists, and notifies the adapter. It
 * then posts a runnable that restores the list's scroll position on a later UI pass.
 */
package com.dramero;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

// Inner Class to handle Response from Server
class PertemananActionResponseHandler extends JsonHttpResponseHandler
{
    Pertemanan_Konfirmasi pertemanan;
    int                   position;
    /**
     * 1 means accept. Any other value, such as the 2 sent for ignore, shows the ignore toast.
     */
    int                   action;
    PertemananActionResponseHandler (Pertemanan_Konfirmasi pertemanan, int action, int position)
    {
        super();
        this.pertemanan = pertemanan;
        this.action     = action;
        this.position   = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (action == 1) {
            //show status
            Toast.makeText(pertemanan, "Berhasil di terima", Toast.LENGTH_LONG).show();
        }
        else {
            //show status
            Toast.makeText(pertemanan, "Abaikan", Toast.LENGTH_LONG).show();
        }
        //remove from uid, city, name, photo list
        pertemanan.userIds.remove(position);
        // All four lists must lose the same index to stay aligned with each other and with the
        // adapter, and position must still be in range or remove throws.
        pertemanan.cities.remove(position);
        pertemanan.names.remove(position);
        pertemanan.photos.remove(position);
        //refresh listview
        pertemanan.adapter.notifyDataSetChanged();
        //remember scroll position
        int index = pertemanan.listView.getFirstVisiblePosition();
        View viewchild = pertemanan.listView.getChildAt(0);
        // A list with no child views has no offset to keep, so it falls back to 0.
        int top = (viewchild == null) ? 0 : viewchild.getTop();
        pertemanan.listView.post(
            new PertemananActionScrollRunnable(this, index, top)
        );
    }
}
