/*
 * Runs a contact search on each text change: any non-empty text starts a ContactLoadTask for page
 * 1 with that text as searchText.
 */
package com.dramero;

import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;

import com.dramero.dapur.MsgrDatabaseHelper;

class SearchTextWatcher implements TextWatcher {
    final Pages_Kontak activity;
    MsgrDatabaseHelper dbHelper;
    SQLiteDatabase database;

    SearchTextWatcher(Pages_Kontak activity) {
        this.activity = activity;
        this.dbHelper = new MsgrDatabaseHelper(this.activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.database = this.dbHelper.getReadableDatabase();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field starts no load.
        if (s.length() != 0) {
            ContactLoadTask loadFriendList = new ContactLoadTask(activity);
            loadFriendList.page = 1;
            // Each single quote is doubled, so it's becomes it''s, the usual SQL string-literal
            // escape.
            loadFriendList.searchText = s.toString().replaceAll("'", "''");
            loadFriendList.execute();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
