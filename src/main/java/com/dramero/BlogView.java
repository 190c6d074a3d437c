/*
 * Shows one blog entry. onCreate reads the uid and blogid extras and the stored session token,
 * then loadBlog requests that entry through MsgrClient and passes the reply to
 * BlogResponseHandler, which receives this activity. The token must be read before loadBlog runs,
 * because buildApiUrl puts it into the URL.
 */
package com.dramero;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.MsgrClient;
import com.dramero.dapur.UserDataReader;

import java.util.List;

import org.json.JSONException;

public class BlogView extends Activity{
	private String token,primarySetting;
	private List settings;
	private String blogId,userId;
	int maxFontSize=32,minFontSize=12,fontSize=14;
	private void loadBlog(){
		// The query carries the author's uid and the entry id as cid. nobbcode=1 is passed to the
		// server as given.
		String originalLink=buildApiUrl("lihat_catatan")+"&uid="+userId+"&cid="+blogId+"&nobbcode=1";
		MsgrClient.sendGet(originalLink, null, new BlogResponseHandler(this));
	}
	public String buildApiUrl(String pagineAction){
		AppHelper a=new AppHelper();
		return a.buildUrl(pagineAction, token);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_view);
        AppHelper aph=new AppHelper();
	    aph.setStatusBarColor(this);
	    Bundle b=getIntent().getExtras();
	    userId=b.getString("uid");
	    blogId=b.getString("blogid");
	    UserDataReader sk = new UserDataReader();
	    // A JSONException skips the rest of this block and leaves the token unset, but loadBlog
	    // below still runs.
	    try {
	    	token=sk.getSession(this);
	    	settings =sk.getUserProfile(getApplicationContext());
	    	primarySetting = (String) settings.get(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    loadBlog();
	    findViewById(R.id.tombol_kembali).setOnClickListener(new BlogViewCloseListener(this));
	}
}
