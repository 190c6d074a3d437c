/*
 * Shows message rows with a contact photo, name, HTML-formatted text, formatted date and distance
 * label. names sets the row count, and the other lists are read at the same position. getView
 * inflates a row only when none is recycled and caches its views in a MessageViewHolder. It sets
 * the info view's visibility from the distance entry, then fills the texts inside a try block that
 * discards any exception. A failing entry stops the filling at that step, but the photo load after
 * the block still runs.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessageListAdapter extends ArrayAdapter {

	LayoutInflater inflater;
    Activity activity;
    List statuses;
    List names;
    List infoTexts;
    List imageUrls;
    List distances;
    List dates;
  
    public MessageListAdapter(Activity activity, List statuses, List names, List infoTexts, List imageUrls, List distances, List dates){
    	
         super(activity, R.layout.template_pesan_list, names);
         inflater = activity.getLayoutInflater();
         this.activity = activity;
         this.names = names;
         this.statuses = statuses;
         this.infoTexts = infoTexts;
         this.imageUrls = imageUrls;
         this.distances = distances;
         this.dates = dates;
         
    }
  
    @Override
    public View getView(int position, View rowview, ViewGroup parent) {

    	View view = rowview;
    	if(view == null){

	    	view = inflater.inflate(R.layout.template_pesan_list, null, true);
	    	
	    	MessageViewHolder viewHolder = new MessageViewHolder();
	    	((ImageView) view.findViewById(R.id.kontak_foto)).setImageResource(R.drawable.cowok);
	    	// The default drawable stays on screen until Picasso's load below replaces it.
	    	viewHolder.image = (ImageView) view.findViewById(R.id.kontak_foto);
	    	viewHolder.image.setImageResource(R.drawable.cowok);
	    	viewHolder.name = (TextView) view.findViewById(R.id.kontak_txt_nama);
	    	viewHolder.status = (TextView) view.findViewById(R.id.kontak_txt_status);
	    	viewHolder.info = (TextView) view.findViewById(R.id.info_user);
    		viewHolder.date = (TextView) view.findViewById(R.id.tgl);
	    	view.setTag(viewHolder);
	    	
    	}
    	
    	// A distance string containing "null" shows the info view. Otherwise the string must parse
    	// as an int, and exactly 1 hides the view with GONE, which also frees its space.
    	if(((String) distances.get(position)).contains("null")){
    		((TextView) view.findViewById(R.id.info)).setVisibility(View.VISIBLE);
    	} else {
    		if(Integer.parseInt((String) distances.get(position)) == 1){
    			((TextView) view.findViewById(R.id.info)).setVisibility(View.GONE);
    		} else {
    			((TextView) view.findViewById(R.id.info)).setVisibility(View.VISIBLE);
    		}
    	}
    	
    	try {
    		
	    	MessageViewHolder holder = (MessageViewHolder) view.getTag();
	    	holder.name.setText((CharSequence) names.get(position));
	    	// Message text may carry HTML markup, which Html.fromHtml renders as styled text.
	    	holder.status.setText(Html.fromHtml(((String) infoTexts.get(position))));
	    	holder.date.setText(new AppHelper().formatTimestamp((String) dates.get(position)));
	    	// An empty distance skips the label, so a recycled row keeps whatever distance text it
	    	// showed before.
	    	if(!((String) distances.get(position)).equals("")){
		    	// The distance is parsed as a float and rounded: "1499.6" becomes 1500.
		    	int unitDistance = Math.round(Float.parseFloat((String) distances.get(position)));
		    	String preDistance = "m";
		    	if(unitDistance < 1000){
		    		
		    	} else {
		    		// unitDistance/1000 is integer division, so the value is cut before Math.round
		    		// sees it: 1500 and 1999 both show as "1km", while 999 stays "999m".
		    		unitDistance = Math.round(unitDistance/1000);
		    		preDistance = "km";
		    	}
		    	holder.info.setText(Integer.toString(unitDistance) + preDistance);
	    	}

    	} catch(Exception e){}
    	
    	// The photo view is found by id rather than taken from the holder, but it is the same kind
    	// of view that the holder caches.
    	Picasso.with(activity).load(new AppHelper().baseUrl + (String) imageUrls.get(position)).into(((ImageView) view.findViewById(R.id.kontak_foto)));
    	
      return view;
      
    }

}
