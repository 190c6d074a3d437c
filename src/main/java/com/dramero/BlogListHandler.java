/*
 * Fills the ListBlog title list from a server reply. Each reply item carries a "data" string that
 * holds a JSON array of entries with "tanggal", "judul" and "id". The three lists grow in step, so
 * one position indexes the same entry in each, which BlogItemClickListener relies on.
 */
package com.dramero;

import android.view.View;

import com.dramero.dapur.TitleListAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class BlogListHandler extends JsonHttpResponseHandler
{
	final ListBlog blog;
		
	BlogListHandler(
		ListBlog blog
		) {
		this.blog = blog;
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response)
	{
		super.onSuccess(statusCode, headers, response);
		
		try
		{
			for (int i=0; i < response.length(); i++)
			{
				JSONObject thisItem = response.getJSONObject(i);
				
				
				JSONArray isi = new JSONArray(thisItem.getString("data"));
				
				
				
				for (int x=0; x < isi.length(); x++)
				{
					JSONObject items = isi.getJSONObject(x);
					
					blog.blogDates.add(items.getString("tanggal")); 
					blog.blogTitles.add(items.getString("judul"));
					blog.blogIds.add(items.getString("id"));	
				}
					
				// The adapter and the click listener are set again for each outer item, so the
				// last setting covers all entries gathered so far.
				TitleListAdapter mAdapter = new TitleListAdapter(blog, blog.blogIds, blog.blogTitles, blog.blogDates);
				blog.blogList.setAdapter(mAdapter);
				blog.blogList.setOnItemClickListener(new BlogItemClickListener(this));
			}
				
		} catch (Exception ex) {
			// Any parse error hides the list and shows the warning view instead.
			blog.blogList.setVisibility(View.GONE);
			blog.findViewById(R.id.id_tanda_warning).setVisibility(View.VISIBLE);
		}
	}

}
