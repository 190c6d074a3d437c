/*
 * Fills the Jelajah user list from a search reply. On success it stops location updates and hides
 * the progress view. It then parses the "data" string of the first array element as a JSON array
 * of users and appends each user's fields to the parallel lists passed in. Finally it installs a
 * KontakAdapter over those lists, plus an item listener that reads them back by position. A parse
 * error is logged only when AppHelper.isEnabled is set.
 */
package com.dramero;

import android.util.Log;
import android.view.View;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.KontakAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class UserListResponseHandler extends JsonHttpResponseHandler {
	final Jelajah activity;
	final List uids, names, cities, photos, descriptions, distances, ratings;

	UserListResponseHandler(
			Jelajah act, List uids,
			List names, List cities, List photos,
			List descriptions, List distances, List ratings) {
		this.activity     = act;
		this.uids         = uids;
		this.names        = names;
		this.cities       = cities;
		this.photos       = photos;
		this.descriptions = descriptions;
		this.distances    = distances;
		this.ratings      = ratings;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		try{
            // If no location search has set up locationManager and locationListener, this call can
            // throw, and that failure is ignored.
            activity.locationManager.removeUpdates(activity.locationListener);
		} catch(Exception ex) { }

        activity.findViewById(R.id.id_proses).setVisibility(View.GONE);

		try {
			JSONObject jsonObj = response.getJSONObject(0);
			JSONArray usrs = new JSONArray(jsonObj.getString("data"));

			for (int n = 0; n < usrs.length(); n++) {
				JSONObject usr = usrs.getJSONObject(n);

				String uid      = usr.getString("uid");
				String name     = usr.getString("nama");
				String city     = usr.getString("kota");
				String photo    = usr.getString("foto");
				String desc     = usr.getString("deskripsi");

				// Lists are only appended to here. Any clearing between pages must happen before
				// this handler runs, or rows from earlier responses remain.
				this.uids.add(uid);
				this.names.add(name);
				this.cities.add(city);
				this.photos.add(photo);
				this.descriptions.add(desc);

				String distance = "";
                // A distance entry, blank outside location mode, is added for every user to keep
                // distances in step with the other lists; for example, three users give three
                // distance entries even without a location search.
                if (this.activity.locationRequested) {
					distance = usr.getString("distance");
					this.distances.add(distance);
				} else {
					this.distances.add(distance);
				}

				// Every rating is the constant "0"; no rating is read from the reply.
				this.ratings.add("0");
			}

			KontakAdapter adapter =
				new KontakAdapter(
						this.activity, this.uids, this.names,
						this.cities, this.photos, this.distances,
						this.ratings, this.descriptions);

            activity.userList.setAdapter(adapter);
            activity.userList.setOnItemClickListener(new UserItemClickListener(this));

        } catch (Exception ex) {
            AppHelper appHelper = new AppHelper();
            if (appHelper.isEnabled) {
                Log.e("ERROR", ex.toString());
            }
        }

	}
}
