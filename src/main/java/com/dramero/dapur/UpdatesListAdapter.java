/*
 * Shows posts as rows with the poster's photo, name, content text and a comment-count label. names
 * sets the row count, and contents, commentCounts and imageUrls are read at the same position, so
 * each must be at least as long. getView inflates a row only when none is recycled and caches its
 * views in an UpdateViewHolder. It then rewrites every view on each call. The constructor also
 * stores the activity in a static context field that every instance shares.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UpdatesListAdapter extends ArrayAdapter {

	Activity activity;
    LayoutInflater inflater;
    List times;
    List names;
    List postIds;
    List userIds;
    List imageUrls;
    List contents;
    List commentCounts;
	private static Context context;
    
    public UpdatesListAdapter(Activity activity, List userIds, List postIds, List names, List imageUrls, List contents, List times, List commentCounts){
   
         super(activity, R.layout.template_updates_list, names);
         inflater = activity.getLayoutInflater();
         this.activity = activity;
         // context is static, so assigning it through this sets it for the whole class: each new
         // adapter replaces the activity held by the previous one.
         this.context = activity;
         this.names = names;
    	 this.userIds = userIds;
         this.imageUrls = imageUrls;
         this.contents = contents;
         this.times = times;
         this.postIds = postIds;
         this.commentCounts = commentCounts;
         
    }
  
    @Override
    public View getView(int position, View rowview, ViewGroup parent) {

    	View view = rowview;
    	if(view == null){
    		
    		view = inflater.inflate(R.layout.template_updates_list, null, true);
	    	
	    	UpdateViewHolder viewHolder = new UpdateViewHolder();
	    	viewHolder.image = (ImageView) view.findViewById(R.id.id_foto);
	    	viewHolder.name = (TextView) view.findViewById(R.id.id_nama);
	    	viewHolder.content = (TextView) view.findViewById(R.id.id_isi);
	    	viewHolder.comments = (TextView) view.findViewById(R.id.id_j_komen);
	    	view.setTag(viewHolder);
	    	
    	}

    	UpdateViewHolder holder = (UpdateViewHolder) view.getTag();
    	holder.name.setText((CharSequence) names.get(position));
    	holder.content.setText((CharSequence) contents.get(position));
    	// The count string is joined with a fixed label, so "3" shows as "3 KOMENTAR".
    	holder.comments.setText((String) commentCounts.get(position) + " KOMENTAR");
    	
    	// A new helper is created on each call only to read baseUrl, which is joined directly to
    	// the stored path.
    	Picasso.with(activity).load(new AppHelper().baseUrl + (String) imageUrls.get(position)).into(holder.image);
    	
      return view;
      
    }

}
