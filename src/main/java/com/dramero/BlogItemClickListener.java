package com.dramero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens BlogView for the tapped entry; blogid comes from blogIds, which must stay in adapter
 * order.
 */
class BlogItemClickListener implements AdapterView.OnItemClickListener
{
	final BlogListHandler parent;
	
	
	BlogItemClickListener(
		BlogListHandler parent
		) {
		this.parent = parent;
		
	}

	@Override
	public void onItemClick(AdapterView adapterView, View v, int position, long id) {
				
		Intent intent = new Intent(parent.blog, BlogView.class);
		intent.putExtra("uid", parent.blog.userId);
		intent.putExtra("blogid", (String) parent.blog.blogIds.get(position));
		parent.blog.startActivity(intent); 
	}
}
