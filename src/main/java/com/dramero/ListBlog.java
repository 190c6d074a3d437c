/*
 * Lists the blog entries of the user named in the uid extra. onCreate reads the session token,
 * creates the empty id, title and date lists, and then calls loadBlogs. loadBlogs requests the
 * profile_catatan action for that user and passes this activity to BlogListHandler. The lists are
 * created before loadBlogs runs.
 */
package com.dramero;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.MsgrClient;
import com.dramero.dapur.UserDataReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ListBlog extends Activity {
	String userId;
	ListView blogList;
	private String token,firstSetting;
	private List settings;
	List blogIds,blogTitles,blogDates;
	private void loadBlogs(){
		// Only the first page, hal=1, is requested. The uid is sent as id.
		String originalLink=buildApiUrl("profile_catatan")+"&id="+userId+"&hal=1";
		MsgrClient.sendGet(originalLink, null, new BlogListHandler(this));
	}
	public String buildApiUrl(String pagineAction){
		AppHelper a=new AppHelper();
		return a.buildUrl(pagineAction, token);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_blog);
        AppHelper aph=new AppHelper();
	    aph.setStatusBarColor(this);
	    Bundle b=getIntent().getExtras();
	    userId=b.getString("uid");
	    blogList=(ListView)findViewById(R.id.id_list);
	    UserDataReader sk = new UserDataReader();
		// A JSONException skips the rest of this block and leaves token or firstSetting unset, but
		// loadBlogs still runs afterwards.
		try {
    		token=sk.getSession(this);
    		settings =sk.getUserProfile(getApplicationContext());
    		firstSetting = (String) settings.get(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These three lists are created empty before the request starts, so they already exist
		// when loadBlogs runs.
		blogIds=new ArrayList();
		blogTitles=new ArrayList();
		blogDates=new ArrayList();
		loadBlogs();
		findViewById(R.id.tombol_kembali).setOnClickListener(new BlogCloseListener(this));
	}
}
