/*
 * Stores one message, given in the public fields, in the local pesan table unless a row with that
 * id already exists. The writable database opens in the constructor and closes in onPostExecute,
 * so the fields must be set before execute. Like any AsyncTask, each instance runs once.
 */
package com.dramero;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.dramero.dapur.MsgrDatabaseHelper;

class PesanSaveTask extends AsyncTask {
	
	final Pages_Pesan page;
	
	MsgrDatabaseHelper dbHelper;
    SQLiteDatabase db;
    
	public String id;
	public String type;
	public String date;
	public String sender;
	public String content;
	
	PesanSaveTask(Pages_Pesan page){
		this.page = page;
		dbHelper = new MsgrDatabaseHelper(page);
        db = dbHelper.getWritableDatabase();
	}
	
	protected String doInBackground(String... aurl) {
		
		// The count check makes a repeated id a no-op, so a message that is already saved keeps
		// its stored values.
		String query = "SELECT COUNT(id) FROM pesan WHERE id=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        if (cursor.getInt(0)==0){
        	// cari uid dari 'ke' ooiYa Id ..
        	
        	ContentValues mNewValues = new ContentValues();
    		mNewValues.put("id", id);
    		mNewValues.put("tipe", type);
    		mNewValues.put("tgl", date);
    		// When sender numerically equals myUid, the row is stored with dari myUid and uid
    		// friendUid. Otherwise the two are swapped. Non-numeric values throw
    		// NumberFormatException.
    		if ( (Integer.parseInt(sender)) == (Integer.parseInt(page.myUid)) ) {
    			mNewValues.put("dari", page.myUid);
    			mNewValues.put("uid", page.friendUid );
    		} else {
    			mNewValues.put("dari", page.friendUid);
    			mNewValues.put("uid", page.myUid );
    		}
    		// "ke" keeps the raw sender value as given.
    		mNewValues.put("ke", sender);
    		mNewValues.put("pesan", content);
    		
            db.insertWithOnConflict("pesan", null, mNewValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        cursor.close();
		return null;
	}
	
	protected void closeDatabase(String result){
		super.onPostExecute(result);
		// Closed only after doInBackground has finished, because both use the same connection
		// opened in the constructor.
		db.close();
        dbHelper.close();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return doInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		closeDatabase((String) result);
	}
	
}
