package com.dramero;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.UserDataReader;
import com.dramero.dapur.ZoomableImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;

public class LihatFotoProfile extends Activity{
private  List settings;
String token,myUserId;
/**
 * Defaults used when an extra is missing. Each extra has its own try, so a missing one keeps its
 * default without affecting the other.
 */
String photoUrl="g/nopic_s.png",photoUserId="0";
/** Picasso holds a Target only weakly: the activity keeps it until the photo has loaded. */
PhotoLoadCallback pictWork;
@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.activity_lihat_foto_profile);
  AppHelper aph=new AppHelper();
  aph.setStatusBarColor(this);
  Bundle b=getIntent().getExtras();
	try {
		photoUrl=b.getString("foto_besar").toString();
	}catch (Exception e) {}
	try {
		photoUserId=b.getString("foto_uid").toString();
	}catch (Exception e) {}
  UserDataReader sk = new UserDataReader();
  try {
  	token=sk.getSession(this);
  	settings =sk.getUserProfile(getApplicationContext());
  	myUserId = (String) settings.get(0);
	} catch (JSONException e) {
		e.printStackTrace();
	}
  ZoomableImageView imageView = (ZoomableImageView) findViewById(R.id.id_gambar);
  ImageView imageCache =(ImageView)findViewById(R.id.id_imagecache);
 pictWork = new PhotoLoadCallback(this,imageView);
  Picasso.with(this)
  .load(new AppHelper().baseUrl+photoUrl)
  .into(pictWork);
 
  LinearLayout tKembali=(LinearLayout) findViewById(R.id.tombol_lihat_foto_kembali);
  tKembali.setOnClickListener(new PhotoCloseClickListener(this));
  findViewById(R.id.t_ganti_foto).setOnClickListener(new ChangePhotoClickListener(this));
  // Both ids must parse as integers, or parseInt throws. The change-photo button shows only when
  // the photo's uid equals the first profile setting; without a readable profile it stays hidden.
  if(myUserId==null||Integer.parseInt(photoUserId)!=Integer.parseInt(myUserId)){
	  findViewById(R.id.t_ganti_foto).setVisibility(View.GONE);
  }
}
}
