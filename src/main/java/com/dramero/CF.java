/*
 * Runs a chat screen. onCreate loads the session and profile and reads the user's name and photo
 * from the local users table. It then wires the input field and send button to listener classes
 * that get this activity, and opens a Socket.IO connection whose connect event goes to
 * ChatConnectListener. buildMessageView turns a name, a text and a photo path into one chat row.
 * Incoming messages arrive through ChatMessageReceiver, which is registered for the cf_kirim_pesan
 * action only between onResume and onPause. The five message lists are package-visible fields
 * created empty in onCreate.
 */
package com.dramero;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.ChatLogAdapter;
import com.dramero.dapur.MsgrDatabaseHelper;
import com.dramero.dapur.UserDataReader;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CF extends Activity {
	String token,userName;
	private List settings;
	String userPhoto,firstSetting;
	 private MsgrDatabaseHelper dbHelper;
	 LinearLayout dataLayout;
	 List pendingNames,messageTexts,messagePhotos,messageTimes,messageSenders;
	ScrollView chatScroll;
	Socket socket = null;
	ListView chatList;
	int unreadCount = 0;
	ChatLogAdapter chatHelper = null;
	/**
	 * Inflates one template_log_chat row. The name view is forced visible and the date view
	 * hidden. The photo path is appended to AppHelper's baseUrl, so it must be relative to that
	 * base.
	 */
	final View buildMessageView(final String chatName,final String chatMessage,final String chatPhoto){
    	 View tRowChat = getLayoutInflater().inflate(R.layout.template_log_chat, null);
			TextView nama = (TextView)tRowChat.findViewById(R.id.nama);
			nama.setVisibility(View.VISIBLE);
			TextView isi = (TextView)tRowChat.findViewById(R.id.isi);
			View tgl = tRowChat.findViewById(R.id.tgl);
			tgl.setVisibility(View.GONE);
			ImageView gmbr = (ImageView)tRowChat.findViewById(R.id.foto_chat);
			Picasso.with(this).load(new AppHelper().baseUrl+chatPhoto).into(gmbr);
			nama.setText(chatName);
			isi.setText(chatMessage);
			return tRowChat;
		}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_cf);
        AppHelper aph=new AppHelper();
 		aph.setStatusBarColor(this);
        chatScroll = (ScrollView) findViewById(R.id.scrollView2);
        dataLayout = (LinearLayout) findViewById(R.id.ll_cf_data);
        UserDataReader sk = new UserDataReader();
        // settings.get(0) is cast to String. A JSONException skips the remaining lines and leaves
        // token or firstSetting null.
        try {
	    	token=sk.getSession(this);
	    	settings =sk.getUserProfile(getApplicationContext());
	    	firstSetting = (String) settings.get(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        dbHelper = new MsgrDatabaseHelper(this);
        messageTexts = new ArrayList();
        messageTimes = new ArrayList();
        messagePhotos = new ArrayList();
        pendingNames = new ArrayList();
        messageSenders = new ArrayList();
        chatList = (ListView) findViewById(R.id.l_chat);
    	findViewById(R.id.tombol_kembali).setOnClickListener(new ChatCloseListener(this));
    	
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only the first row of users is read. Its data column holds a JSON array as text.
		String selectQuery = "SELECT data FROM users LIMIT 1";
		Cursor csr = db.rawQuery(selectQuery, null);
	   	 if(csr!=null){
	   		 if (csr.moveToFirst()) {
	   			// data is the only selected column, so getColumnIndex finds it.
	   			String jsonString=csr.getString(csr.getColumnIndex("data")).toString(); 
	   		 try {
				JSONArray jsonArray = new JSONArray(jsonString);
				// If the array holds several objects, the last one's nama and foto are kept. A
				// JSONException keeps whatever was set so far and is ignored.
				for (int j = 0; j < jsonArray.length(); j++) {
				   JSONObject jObj = jsonArray.getJSONObject(j);						   
				   userName = jObj.getString("nama");
				   userPhoto = jObj.getString("foto");
				}
				} catch (JSONException e) {
				}	  
	   		 }
	   		 csr.close();
	   	 }
	   	 Button kirim = (Button) findViewById(R.id.pages_cf_tombol_kirim);
	   	 EditText pesan_kirim=(EditText) findViewById(R.id.pages_cf_kolom_kirim);
	   	 // The touch, Enter-key and send listeners each receive this activity and work through its
	   	 // fields.
	   	 pesan_kirim.setOnTouchListener(new ChatTouchListener(this));
	   	 pesan_kirim.setOnKeyListener(new ChatEnterKeyListener(this));
	   	 kirim.setOnClickListener(new ChatSendClickListener(this));
	   	 
	     // forceNew gives this screen its own connection instead of a shared one, and reconnection
	     // retries after drops. The timeout is 15000 ms, which is 15 seconds.
	     IO.Options socketOptions = new IO.Options();
		  socketOptions.forceNew = true;
		  socketOptions.reconnection = true;
		  socketOptions.timeout = 15000L;
		  try {
			socket = IO.socket(new AppHelper().serverUrl, socketOptions);
		} catch (Exception e1) {}
		 socket.connect();
		 socket.on("connect", new ChatConnectListener(this));
		
    }
	/**
	 * A field initializer, so the receiver exists before onResume registers it.
	 */
	private BroadcastReceiver messageReceiver = new ChatMessageReceiver(this);  
 
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	try {
    		// onPause always runs before onDestroy and has already unregistered the receiver, so
    		// this call normally throws IllegalArgumentException, which the catch swallows.
    		unregisterReceiver(messageReceiver); 
    	} catch (Exception e) {}
    	// off() with no arguments removes every listener, the connect one included, before the
    	// reference is dropped.
    	socket.off();
    	socket=null;
    }
    @Override
    protected void onPause() {
    	 // Same guard: unregisters what onResume registered.
    	 try{
          unregisterReceiver(messageReceiver);
          }catch(Exception e){}	
         super.onPause();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, so messages are received only while the screen is in the
    	// foreground.
    	registerReceiver(messageReceiver, new IntentFilter("com.dramero.aksi.cf_kirim_pesan"));
    }
   
}
