/*
 * Fills the blog screen from a JSON array reply. Each element's date, title and HTML body go into
 * three text views. The progress view is then hidden, and the scroll view is shown and posted a
 * ScrollToTopRunnable. After the loop the two font-size icons get their click listeners, and both
 * listeners receive this handler so they can reach the views through blogView.
 */
package com.dramero;

import android.text.Html;
import android.view.View;
import android.widget.IconTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class BlogResponseHandler extends JsonHttpResponseHandler {
    final BlogView blogView;

    BlogResponseHandler(BlogView blogView) {
        this.blogView = blogView;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // Every element writes to the same three views, so for an array of three posts only
            // the third stays on screen; an empty array leaves the progress view showing.
            for (int x = 0; x < response.length(); x++) {
                JSONObject jsonobject = response.getJSONObject(x);
                ((TextView) blogView.findViewById(R.id.id_tgl)).setText(jsonobject.getString("tanggal"));
                ((TextView) blogView.findViewById(R.id.id_judul)).setText(jsonobject.getString("judul"));
                ((TextView) blogView.findViewById(R.id.id_isi))
                        .setText(Html
                                .fromHtml(jsonobject.getString("isi")));
                blogView.findViewById(R.id.id_progress).setVisibility(View.GONE);
                blogView.findViewById(R.id.id_sv).setVisibility(View.VISIBLE);
                ((ScrollView) blogView.findViewById(R.id.id_sv)).post(new ScrollToTopRunnable(this));
            }
            // Reached only if no exception was thrown in the loop; a missing key skips this
            // listener setup.
            FontSizeIncreaseListener large = new FontSizeIncreaseListener(this);
            ((IconTextView) blogView.findViewById(R.id.id_gede)).setOnClickListener(large);
            DecreaseFontClickListener small = new DecreaseFontClickListener(this);
            IconTextView kecil = (IconTextView) blogView.findViewById(R.id.id_kecil);
            kecil.setOnClickListener(small);
        } catch (Exception ignored) {
        }
    }
}
