/*
 * Loads friends from the local teman table on a background thread and binds them to the contact
 * list on the UI thread. loadContacts only opens the database and runs the query, leaving the
 * cursor in a field. bindContacts then copies each row into seven parallel lists, builds the
 * adapter on those same lists and attaches tap and long-press listeners. The lists are shared with
 * those listeners and the delete path, which remove one index from every list to keep them
 * aligned.
 */
package com.dramero;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ListView;

import com.dramero.dapur.KontakAdapter;

import java.util.ArrayList;
import java.util.List;

class ContactLoadTask extends AsyncTask<String, Void, String>
{
	public int page;
	final Pages_Kontak activity;
	public int filterMode = 0;
	public String searchText = null;
	/**
	 * Seven parallel lists with one entry per contact at the same index; the adapter and the
	 * listeners hold these same objects.
	 */
	List names = new ArrayList<String>();
	List cities = new ArrayList<String>();
	List uids = new ArrayList<String>();
	List photos = new ArrayList<String>();
	List notes = new ArrayList<String>();
	List onlineFlags = new ArrayList<String>();
	List extras = new ArrayList<String>();
	private SQLiteDatabase database;
	private Cursor cursor;
	
	ContactLoadTask(Pages_Kontak act) {
		super();
		this.activity = act;
	}
	protected String loadContacts(String... urls) {
        /*Offset of the requested page (50 rows per page)*/
        int limit = 50;
        // With 50 per page, page 1 gives 0 and page 3 gives 100.
        float offset = page * limit - limit;
        String query, findMethod = "";
        String[] args = null;
        // Opened on the background thread, through this task's own helper: it is closed in
        // bindContacts after the cursor has been read, which leaves other loads' cursors usable.
        database = new com.dramero.dapur.MsgrDatabaseHelper(activity).getReadableDatabase();
        /*Filtering*/
        if(filterMode==1) findMethod="WHERE ol='1' ";
        else if(searchText==null) findMethod="";
        else {
        	// filterMode 1 is checked first, so a search text is ignored while it is set.
        	findMethod = "WHERE nama LIKE ?";
        	// The text is passed as a bound argument wrapped in wildcards, so a search of "an"
        	// matches any name containing "an".
        	args = new String[]{"%" + searchText + "%"};
        }
        // At most 500 rows, sorted by name.
        query = "SELECT * FROM teman "+findMethod+" ORDER BY nama ASC LIMIT 500";
         cursor=database.rawQuery(query, args);
        // The result is unused; the cursor field carries the rows to bindContacts.
        return null;
    }
	
	/**
	 * Runs on the UI thread after loadContacts, which must have set the cursor and database
	 * fields.
	 */
	protected void bindContacts(String contacts) {
        try {        	
        	
        	if(cursor!=null)
        	{
        		if(cursor.moveToFirst())
        		{
        			 do{
        				 names.add(cursor.getString(cursor.getColumnIndex("nama")).toString());
        				 cities.add(cursor.getString(cursor.getColumnIndex("kota")).toString());
        				 uids.add(cursor.getString(cursor.getColumnIndex("uid")).toString());
        				 photos.add(cursor.getString(cursor.getColumnIndex("foto_sedang")).toString());
        				 // notes and extras get an empty string per row so all seven lists keep
        				 // the same length.
        				 notes.add("");
        				 extras.add("");
        				 String olval="0";
        				 try{
        					// The online flag becomes "1" unless the value is empty or parses to
        					// 0; an empty or non-numeric value throws, leaving "0". For example
        					// "2" gives "1" and "" gives "0".
        					if(
        						cursor.getString(cursor.getColumnIndex("ol")).toString().equals("")
        						|Integer.parseInt(cursor.getString(cursor.getColumnIndex("ol")).toString())==0
        					)
        					olval="0";
        					else
        					olval="1";
        				 }
        					catch(Exception es){}
        				 onlineFlags.add(olval);
        			 }while(cursor.moveToNext());
        			 
        		}
        	}
        	activity.contactListView = (ListView) activity.findViewById(R.id.pages_lv_kontak);
            // The adapter gets the same list objects, so later removals show after
            // notifyDataSetChanged.
            activity.contactAdapter = new KontakAdapter(activity, uids, names, cities, photos, notes, onlineFlags, extras);

            // Set the adapter
            activity.contactListView.setAdapter(activity.contactAdapter);
            // Both listeners take this task so they can read its lists by position.
            activity.contactListView.setOnItemClickListener(new ContactClickListener(this));
            activity.contactListView.setOnItemLongClickListener(new ContactLongClickListener(this));
        	
            
        } catch (Exception e) {
        }
        // The cursor and database are closed after the catch, so they are released even when
        // binding failed.
        cursor.close();
        database.close();
        // Cleared once this load has been bound.
        activity.contactsLoaded = 0;
    }
	@Override
	protected String doInBackground(String... arg0) {
		return loadContacts(arg0);
	}
	protected void onPostExecute(String result) {
        bindContacts(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

	}
	
}
