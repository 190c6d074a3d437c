/*
 * Shows one user's profile. onCreate reads the nama, uid, foto, kota and saya extras, and uses the
 * local teman table and the inherited loginUid to decide whether the user is a friend or the
 * logged-in user. It fills in the name and city and calls loadProfile, whose reply goes to
 * ProfileSaveHandler. showProfile takes the server's JSON array, fills the detail views, stores a
 * friend's photo paths in teman, and lists biodata rows with edit and add buttons when isMine is
 * set. resumeState makes onResume reload only after a pause.
 */
package com.dramero;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dramero.dapur.AppHelper;
import com.dramero.dapur.Marker;
import com.dramero.dapur.MsgrClient;
import com.dramero.dapur.MsgrDatabaseHelper;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LihatProfile extends MessageBroadcastActivity{
	String userName,userId,userPhoto,userCity;
    Marker marker;
	boolean isMine=false;
	/**
	 * showProfile sets this again for each profile object and sets it false on any JSONException.
	 */
	private Boolean isFriend=false;
	/**
	 * This is 1 after onCreate or a reload and 0 after onPause.
	 */
	private int resumeState=0;

/**
 * Shows the row's edit button. Its listener gets the row id, both column texts, the row's own
 * dialog and its view.
 */
final void bindEditButton(View v,Dialog d,final String dataId,final String kolomKiri,final String kolomKanan){
    	v.findViewById(R.id.t_edit).setVisibility(View.VISIBLE);
    	v.findViewById(R.id.t_edit).setOnClickListener(new EditBiodataClickListener(this,kolomKiri,kolomKanan,d,dataId,v));
}

void loadProfile(Boolean saya){
	// buildUrl is inherited. The profile uid is appended as id, together with app=1.
	final String originalLink=buildUrl("profile_biodata")+"&id="+userId+"&app=1";
	MsgrClient.sendGet(originalLink, null,new ProfileSaveHandler(this));
}

void showProfile(final JSONArray data){
		findViewById(R.id.id_box_semua).setVisibility(View.VISIBLE);
		MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Normally there is one object. With several, each later object overwrites the views
			// and isFriend.
			for (int i = 0; i < data.length(); i++) {
			   JSONObject jObj = data.getJSONObject(i);
			   // berteman must parse as an integer. Any value but 0 counts as a friend here, yet
			   // only exactly 1 triggers the teman write below, so a value of 2 sets isFriend
			   // without saving anything.
			   if (Integer.parseInt(jObj.getString("berteman"))==0) {
				   isFriend=false;
			   } else {
				   isFriend=true;
			   }
			    String foto=jObj.getString("foto_besar");
			    String nama = jObj.getString("nama");
			    String fotoSedang = jObj.getString("foto_sedang");
			    String fotoKecil = jObj.getString("foto_kecil");
			    String uid = jObj.getString("uid");
			    String negara=jObj.getString("negara");
			    ((TextView) findViewById(R.id.id_negara)).setText(negara);
			    ((TextView) findViewById(R.id.id_gabung)).setText(jObj.getString("gabung_sejak"));
			    ((TextView) findViewById(R.id.id_status)).setText(jObj.getString("status"));
			    ((TextView) findViewById(R.id.id_lihat)).setText(jObj.getString("lihat"));
			    ((TextView) findViewById(R.id.id_star)).setText(jObj.getString("star"));
			    ((TextView) findViewById(R.id.id_kota)).setText(jObj.getString("kota"));
			    // umur is shown only when its text does not contain "null". A JSON null reads back
			    // as the string "null", so in that case the view keeps its previous text.
			    if (!jObj.getString("umur").contains("null")){
			    	((TextView) findViewById(R.id.id_umur)).setText(jObj.getString("umur"));
			    }
			    ((TextView) findViewById(R.id.id_teman)).setText(jObj.getString("total_teman"));
			    AppHelper ap=new AppHelper();
			    // parseGender maps jenis_kelamin_kode to the text placed in id_sex.
			    String jmlkmin=ap.parseGender(jObj.getString("jenis_kelamin_kode"));
			    ((TextView) findViewById(R.id.id_sex)).setText(jmlkmin);
			    String kota= jObj.getString("kota");
			    ((TextView) findViewById(R.id.id_deskripsi)).setText(jObj.getString("deskripsi"));
			    // The click listener gets the large photo and the uid, while the view itself shows
			    // the medium photo.
			    findViewById(R.id.id_foto).setOnClickListener(new PhotoClickListener(this,foto,uid));
			    findViewById(R.id.id_load_data_profile).setVisibility(View.GONE);
			    findViewById(R.id.id_deskripsi).setVisibility(View.VISIBLE);
			    Picasso.with(this).load(new AppHelper().baseUrl+fotoSedang).into((ImageView)findViewById(R.id.id_foto));
				// Upserts by uid. An existing row has only its three photo paths updated, while
				// name and city are written only on insert.
				if (Integer.parseInt(jObj.getString("berteman"))==1) {
					Cursor cek = db.rawQuery("SELECT uid FROM teman WHERE uid=? LIMIT 1", new String[]{jObj.getString("uid")});
				    if(cek.moveToFirst()){
				    	  db.execSQL("UPDATE teman SET foto_kecil=?,foto_sedang=?,foto_besar=?"+
					    		  " WHERE uid=?", new Object[]{fotoKecil,fotoSedang,foto,uid});
				    }else{
					  db.execSQL("INSERT INTO teman (uid,nama,kota,foto_kecil,foto_sedang,foto_besar) VALUES ("+
					    "?,?,?,?,?,?)", new Object[]{uid,nama,kota,fotoKecil,fotoSedang,foto});
				    }
				    cek.close();
				}
			   // cek apakah profil ini bisa di edit atau tidak,
			   String biodata=jObj.getString("info");
			   // info holds a JSON array as text. A value containing "null" skips this branch and
			   // leaves any earlier rows in place.
			   if (!biodata.contains("null")){
				   LinearLayout rootPart=(LinearLayout)findViewById(R.id.v_biodata);
				   // Old rows are cleared first so that a reload does not add duplicates.
				   rootPart.removeAllViews();
				   JSONArray getBdata=new JSONArray(biodata);
				   for(int a=0;a<getBdata.length();a++){
					   JSONObject jNObj = getBdata.getJSONObject(a);
					   // dapatkan variabel
					   final String kolomKiri =jNObj.getString("kolom_kiri");
					   final String kolomKanan=jNObj.getString("kolom_kanan");
					   final String dataId=jNObj.getString("id");
					   // Each row gets a fresh Dialog, which is passed into its edit listener.
					   final Dialog dialog = new Dialog(this);
					   View rC = getLayoutInflater().inflate(R.layout.template_biodata_lain, null);
					   ((TextView)rC.findViewById(R.id.judul)).setText(Html.fromHtml(kolomKiri));
					   String ka="";
					   // Newlines become <br> because Html.fromHtml treats plain line breaks as
					   // spaces, so "a\nb" shows on two lines.
					   ka=kolomKanan.replaceAll("\n", "<br>");
					   ((TextView)rC.findViewById(R.id.isi)).setText(Html.fromHtml(ka));
					   rootPart.addView(rC);
					   if (isMine) {
						   bindEditButton(rC,dialog,dataId,kolomKiri,kolomKanan);
					   }
				   }
			   }
			   // Outside the rows branch, so an owner with no rows yet ("null") can add the first one.
			   if (isMine) {
				   LinearLayout t_tambah=(LinearLayout)findViewById(R.id.t_tambah);
				   t_tambah.setVisibility(View.VISIBLE);
				   t_tambah.setOnClickListener(new AddBiodataClickListener(this));
			   }
			}
		} catch (JSONException e) {
			// A parse failure partway through leaves the views partly filled and treats the user
			// as not a friend.
			isFriend=false;
		} finally {
			// Runs even after a JSON failure, so the database is always closed.
			db.close();
			dbHelper.close();
		}
		// A non-friend has the updates and message buttons hidden and sees id_getme instead.
		if (isFriend==false) {
			findViewById(R.id.id_updates).setVisibility(View.GONE);
			findViewById(R.id.id_getme).setVisibility(View.VISIBLE);
			findViewById(R.id.id_pesan).setVisibility(View.GONE);
		}
}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihat_profile);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AppHelper aph=new AppHelper();
        aph.setStatusBarColor(this);
        // Set to 1 so that the onResume following onCreate skips the reload, since loadProfile
        // already runs below.
        resumeState=1;
        findViewById(R.id.id_box_semua).setVisibility(View.GONE);
        marker = new Marker();
        Intent intnt = getIntent();
	    userName = intnt.getStringExtra("nama");
	    userId = intnt.getStringExtra("uid");
	    userPhoto = intnt.getStringExtra("foto");
	    userCity = intnt.getStringExtra("kota");
	    isMine=intnt.getBooleanExtra("saya", false);
	    MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor friendRow = db.rawQuery("SELECT uid FROM teman WHERE uid=? LIMIT 1", new String[]{userId});
		// The single | evaluates both sides, so userId must be non-null or equals throws. Either a
		// friend row or the user's own uid counts as a friend.
		if(friendRow.getCount()==1|userId.equals(loginUid)){
			isFriend=true;
			findViewById(R.id.id_getme).setVisibility(View.GONE);
			// On the user's own profile the message button is hidden as well.
			if(userId.equals(loginUid)){
				findViewById(R.id.id_pesan).setVisibility(View.GONE);
			}
		}
		friendRow.close();
		db.close();
		dbHelper.close();
	    ((TextView)findViewById(R.id.id_nama)).setText(userName);
	    ((TextView)findViewById(R.id.id_kota)).setText(userCity);
	    findViewById(R.id.tombol_kembali).setOnClickListener(new ProfileCloseClickListener(this));
	    findViewById(R.id.id_pesan).setOnClickListener(new MessageProfileClickListener(this));
	    findViewById(R.id.id_deskripsi).setOnClickListener(new DescriptionDialogClickListener(this));
	    loadProfile(true);
	    // ProfileCacheTask starts alongside the network load and gets an empty String array as its
	    // argument.
	    new ProfileCacheTask(this).execute(new String[0]);
	    findViewById(R.id.id_blog).setOnClickListener(new BlogClickListener(this));
	    findViewById(R.id.id_updates).setOnClickListener(new ProfileUpdatesClickListener(this));
	    findViewById(R.id.id_getme).setOnClickListener(new AddFriendClickListener(this));
	    
    }
    @Override
	protected void onPause() {
	  super.onPause();
	  // Zero tells the next onResume to reload.
	  resumeState=0;
	}
    @Override
    protected void onResume() {
		super.onResume();
		// Reloads the profile and restarts the cache task only when a pause came first, then sets
		// the flag back to 1.
		if (resumeState==0) {
			resumeState=1;
			loadProfile(true);
			new ProfileCacheTask(this).execute(new String[0]);
		}
	}
}
