/*
 * Browses lists of users page by page. onCreate builds baseUrl as the jelajah URL ending in
 * "&hal=". loadUsers appends the page string and sends searchParams as the query parameters. The
 * seven result lists are made fresh on each call and handed to UserListResponseHandler. Paging,
 * search, nearby and a range-bar dialog are handled by listener classes that receive this activity
 * and work through its page, searchParams and range fields. saveLocation sends coordinates to the
 * simpan_lokasi action.
 */
package com.dramero;

import android.app.Activity;
import android.app.Dialog;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.MsgrClient;
import com.dramero.dapur.RangeBar;
import com.dramero.dapur.UserDataReader;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Jelajah extends Activity {
	/**
	 * Kept as a string because it is appended straight to baseUrl, so "1" produces ...&hal=1.
	 */
	public String page="1";
	ListView userList;
	private String sessionKey;
	private List settings;
	public String baseUrl="";
	/** The typed search's q, sent with every page of it; null for other lists. */
	RequestParams searchParams;
	LocationManager locationManager;
	LocationListener locationListener;
	private com.dramero.dapur.MsgrDatabaseHelper dbHelper;
	Boolean locationRequested=false;
	Dialog specificSearchDialog;
	View specificSearchView;
	String defaultRange="3";
	int leftPin=0,rightPin=0;
	private String firstSetting;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// This must come before setContentView, because requesting a window feature after content
    	// is added throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jelajah);
    	
        // The dialog and its view are built once here and reused each time the dialog opens. The
        // range bar listener is attached now.
        specificSearchDialog = new Dialog(this);
		specificSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		specificSearchView = getLayoutInflater().inflate(R.layout.template_jelajah_spesifik, null);
		specificSearchDialog.setContentView(specificSearchView);
		((RangeBar) specificSearchView.findViewById(R.id.id_range)).setOnRangeBarChangeListener(new SpecificRangeListener(this));
        
        AppHelper aph = new AppHelper();
        aph.setStatusBarColor(this);
		UserDataReader sk = new UserDataReader();
        try {
	    	sessionKey = sk.getSession(this);
	    	settings = sk.getUserProfile(getApplicationContext());
	    	firstSetting = (String) settings.get(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // For example, if buildApiUrl("jelajah") returns U, baseUrl becomes U&app=1&hal= and page
        // "2" requests U&app=1&hal=2.
        String orginalLink="";
		orginalLink = buildApiUrl("jelajah");
		orginalLink+="&app=1";
		orginalLink +="&hal=";
		baseUrl=orginalLink;
        dbHelper = new com.dramero.dapur.MsgrDatabaseHelper (this);
        findViewById(R.id.t_spesifik).setOnClickListener(new SpecificSearchClickListener(this));
        findViewById(R.id.id_cari).setOnClickListener(new SearchDialogOpener(this));
        userList = (ListView) findViewById(R.id.lv_jelajah_user);
        // page is reset to "1" just before the first load.
        page="1";
        loadUsers("", false);
        //Kita cuma jalanin 1 kali klo awalnya
        userList.setOnScrollListener(new EndOfListScrollListener(this));
        findViewById(R.id.id_t_selanjutnya).setOnClickListener(new PageNextClickListener(this));
        findViewById(R.id.id_t_sebelumnya).setOnClickListener(new PagePrevClickListener(this));
        findViewById(R.id.tombol_kembali).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.t_gps_jelajah).setOnClickListener(new NearbyClickListener(this));
        
			
    }
	void loadUsers(String status,Boolean spesifik){
		final ArrayList uids=new ArrayList();
		final ArrayList nama=new ArrayList();
		final ArrayList kota=new ArrayList();
		final ArrayList foto=new ArrayList();
		final ArrayList jenis_kelamin=new ArrayList();
		final ArrayList umur=new ArrayList();
		final ArrayList jarak=new ArrayList();
		// The progress view is shown before the request is sent.
		findViewById(R.id.id_proses).setVisibility(View.VISIBLE);
		// The lists go to the handler in the order uids, nama, kota, foto, jarak, jenis_kelamin,
		// umur, which differs from their declaration order above. Keep the two aligned when
		// changing either.
		MsgrClient.sendGet(baseUrl+page,searchParams,new UserListResponseHandler(this,uids,nama,kota,foto,jarak,jenis_kelamin,umur));
	}
	void saveLocation(final String lat,final String lon){
		// lat and lon are appended as given, under the keys lat and long.
		String originalLink=buildApiUrl("simpan_lokasi")+"&lat="+lat+"&long="+lon;
		MsgrClient.sendGet(originalLink,null,new JelajahResponseHandler(this));
	}
	public String buildApiUrl(String pagineAction){
		// A new AppHelper is made on each call. The session key read in onCreate goes into the
		// URL, so a call before that passes a null key.
		AppHelper a=new AppHelper();
		return a.buildUrl(pagineAction, sessionKey);
	}
}
