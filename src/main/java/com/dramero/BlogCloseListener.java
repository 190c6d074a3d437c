/*
 * Closes the ListBlog screen when the bound view is clicked.
 */
package com.dramero;

import android.view.View;

class BlogCloseListener implements View.OnClickListener
{
	final ListBlog blog;
	
	
	BlogCloseListener(
		ListBlog blog
		) {
		this.blog = blog;
		
	}

	@Override
	public void onClick(View v)
	{
		blog.finish();
	}
}
