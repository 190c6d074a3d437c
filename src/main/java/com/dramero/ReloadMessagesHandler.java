package com.dramero;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;

class ReloadMessagesHandler extends q
{
	final Pages_Pesan activity;
	ReloadMessagesHandler(Pages_Pesan host)
	{
		activity = host;
	}
	@Override
	public void a(int statusCode, Header[] headers, JSONArray response) { 
		PesanLoadTask load = new PesanLoadTask(activity);
		load.execute(new String[0]);
	}
	@Override
	public void d() {  
	    super.d(); 
	}
}
