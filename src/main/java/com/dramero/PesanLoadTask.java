/*
 * Loads the conversation with one friend from the local pesan table into the message page and
 * shows it in the list. doInBackground replaces the page's parallel lists (ids, texts, dates,
 * types, sender uid, name, avatar and fromMe), so every index refers to the same message.
 * showMessages then builds a PesanAdapter over those lists on the UI thread. The first run also
 * wires the click and long-click listeners and scrolls to the newest message, while a run with
 * refresh set keeps the current scroll position. deleteMessage is the entry point the option
 * dialog uses to remove a message on the server.
 */
package com.dramero;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.dramero.dapur.PesanAdapter;
import com.dramero.dapur.MsgrClient;
import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

class PesanLoadTask extends AsyncTask {
	
	final Pages_Pesan page;
	
	MsgrDatabaseHelper dbHelper;
    SQLiteDatabase db;
	Cursor cursor;
    
    public View lastView;
    /**
     * Chooses the branch taken in showMessages; set it before execute to reload in place.
     */
    public Boolean refresh = false;
	
	PesanLoadTask(Pages_Pesan page){
		this.page = page;
	}
	
	/**
	 * Posts pesan_id to the hapus_pesan endpoint. The local row is removed only when the server
	 * reply succeeds.
	 */
	final void deleteMessage(String id){
		RequestParams params = new RequestParams();
		params.add("pesan_id", id);
		MsgrClient.sendPost(page.apiUrl("hapus_pesan"), params, new PesanDeleteResponseHandler(this,id));
	}
	
	protected String doInBackground(String... aurl) {
		// New lists on each run, so a reload never appends to the previous run's lists.
		page.senderAvatars = new ArrayList<>();
        page.senderUids = new ArrayList<String>();
        page.senderNames = new ArrayList<String>();
        page.pesanTypes = new ArrayList<String>();
        page.pesanIds = new ArrayList<String>();
        page.pesanTexts = new ArrayList<String>();
        page.pesanDates = new ArrayList<String>();
        page.fromMe = new ArrayList<Boolean>();
		
		// fetch database : ambil pesan dengan sql
		dbHelper = new MsgrDatabaseHelper(page);
        db = dbHelper.getReadableDatabase();

        // Selects messages stored with the friend as uid or as sender, oldest id first, so the
        // last list entry is the newest message.
        cursor = db.rawQuery("SELECT * FROM pesan WHERE uid=? OR dari=? ORDER BY id ASC",
        		new String[]{String.valueOf(page.friendUid), String.valueOf(page.friendUid)});
        if (cursor != null && cursor.moveToFirst()) {
        	
        	do {
        		page.allPesanIds.add(cursor.getString(cursor
        				.getColumnIndex("id")).toString());
				
				String pesan_id = cursor.getString(cursor
						.getColumnIndex("id")).toString();
				
				String pesan_dari = cursor.getString(cursor
						.getColumnIndex("dari")).toString();
				
				String pesan_pesan = cursor.getString(cursor
						.getColumnIndex("pesan")).toString();
				
				String pesan_tipe = cursor.getString(cursor
						.getColumnIndex("tipe")).toString();
				
				String pesan_tgl = cursor.getString(cursor
						.getColumnIndex("tgl")).toString();
				
				page.pesanIds.add(pesan_id);
				page.pesanTexts.add(pesan_pesan);
				page.pesanDates.add(pesan_tgl);
				page.pesanTypes.add(pesan_tipe);
				// The values are compared as integers, so "07" and "7" match. Any sender other
				// than the friend is treated as the user and named "Saya".
				if ( (Integer.parseInt(pesan_dari)) == Integer.parseInt(page.friendUid)) {
					page.senderUids.add(page.friendUid);
					page.senderAvatars.add(page.friendAvatar);
					page.senderNames.add(page.friendName);
					page.fromMe.add(false);
				} else {
					page.senderUids.add(page.myUid);
					page.senderAvatars.add(page.myAvatar);
					page.senderNames.add("Saya");
					page.fromMe.add(true);
				}
        	} while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        dbHelper.close();
		return null;
	}
	
	protected void showMessages(String result){
		
		// The first load creates the adapter and the item listeners. A refresh keeps the listeners
		// and the scroll position.
		if (!refresh){
        	page.pesanAdapter = new PesanAdapter(this.page,page.fromMe, page.pesanIds, page.senderUids, page.pesanTypes, page.senderNames,page.pesanTexts,page.pesanDates,page.senderAvatars);
			page.pesanListView.setOnItemLongClickListener(new PesanLongClickListener(this));
			page.pesanListView.setOnItemClickListener(new PesanItemClickListener(this));
			
			page.pesanListView.post(new ScrollToLastRunnable(this));
		} else {
			
			// save scroll position
	        int firstVisible = page.pesanListView.getFirstVisiblePosition();
	        	        
	        // doInBackground replaced the lists, so the adapter is built again on the new ones.
	        page.pesanAdapter = new PesanAdapter(this.page,page.fromMe, page.pesanIds, page.senderUids, page.pesanTypes, page.senderNames,page.pesanTexts,page.pesanDates,page.senderAvatars);
	        page.pesanListView.setAdapter(page.pesanAdapter);
	        // Posted so the saved position is applied after the new adapter's layout pass.
	        page.pesanListView.post(new RestoreScrollRunnable(this,firstVisible));
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return doInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showMessages((String) result);
	}
	
	@Override
    protected void onPreExecute() {
        try {
        	// Records the last visible row before loading. With no rows yet the index is -1, and
        	// lastView is left null or the error is caught.
        	int total_item = page.pesanListView.getChildCount();
        	this.lastView = page.pesanListView.getChildAt(total_item - 1);
        } catch (Exception e){
        	// belum ada
        }
    }
	
}
