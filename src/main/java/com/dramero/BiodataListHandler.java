/*
 * Handles the server reply to a biodata save by appending one view per returned item to the
 * R.id.v_biodata layout on the profile screen. Each item needs "kolom_kiri", "kolom_kanan" and
 * "id". The text is rendered as HTML, and each new view gets an edit button bound through
 * LihatProfile.bindEditButton.
 */
package com.dramero;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class BiodataListHandler extends JsonHttpResponseHandler {
	final BiodataSaveListener parent;
	
	
	BiodataListHandler(
		BiodataSaveListener parent
		) {
		this.parent = parent;
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response)
	{
		super.onSuccess(statusCode, headers, response);
		try
		{
			for (int i=0; i < response.length(); i++)
			{
				JSONObject thisItem = response.getJSONObject(i);
				
				String kolomKiri = thisItem.getString("kolom_kiri");
				String kolomKanan = thisItem.getString("kolom_kanan");
				String id = thisItem.getString("id");
				
				// This dialog is not shown here; it is handed to bindEditButton together with the
				// new view.
				Dialog dialog = new Dialog(parent.parent.profile);
				
				LayoutInflater li = parent.parent.profile.getLayoutInflater();
				View view = li.inflate(R.layout.template_biodata_lain, null);
									
				TextView judul = (TextView) view.findViewById(R.id.judul);
				judul.setText(Html.fromHtml(kolomKiri));
				
				TextView isi = (TextView) view.findViewById(R.id.isi);
				// Newlines become <br> before parsing, because Html.fromHtml treats a plain line
				// break as a space; "a\nb" then shows on two lines instead of as "a b".
				isi.setText(Html.fromHtml(kolomKanan.replaceAll("\n", "<br>")));
				
				((LinearLayout) parent.parent.profile.findViewById(R.id.v_biodata)).addView(view);
				
				// If any item lacks a key, the exception ends the loop, and views already added
				// for earlier items stay on screen.
				parent.parent.profile.bindEditButton(view, dialog, id, kolomKiri, kolomKanan);
				
			}
									
		} catch (Exception ex) {
			
		}
	}

}
