/*
 * Builds each contact row from parallel lists read at the same position: a name, a status
 * subtitle, a trimmed status message, an online marker, a formatted distance, and a photo loaded
 * with Picasso from baseUrl plus the stored path. Rows are recycled through a KontakViewHolder
 * kept as the view tag, so each call sets every visible field again.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class KontakAdapter extends ArrayAdapter {

	Activity activity;
	List names;
	List subtitles;
	List statuses;
	List photos;
    List distances;
    List onlineFlags;
    List statusMessages;
    LayoutInflater inflater;

	/**
	 * The argument order puts subtitles before names. names backs the ArrayAdapter, so its size
	 * sets the row count, and every other list needs at least that many entries.
	 */
	public KontakAdapter(Activity activity, List subtitles, List names, List statuses, List photos, List distances, List onlineFlags, List statusMessages) {
		super(activity, R.layout.template_kontak, names);
		inflater = activity.getLayoutInflater();

		this.activity = activity;
		this.names = names;
		this.subtitles = subtitles;
		this.statuses = statuses;
		this.photos = photos;
        this.distances = distances;
        this.onlineFlags = onlineFlags;
        this.statusMessages = statusMessages;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		KontakViewHolder holder;

		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.template_kontak, null, true);
			
			holder = new KontakViewHolder();

			
			((ImageView) convertView.findViewById(R.id.kontak_foto)).setImageResource(R.drawable.cowok);
			holder.photo = (ImageView) convertView.findViewById(R.id.kontak_foto);
			holder.photo.setImageResource(R.drawable.cowok);

			holder.name = (TextView) convertView.findViewById(R.id.kontak_txt_nama);
			holder.subtitle = (TextView) convertView.findViewById(R.id.kontak_txt_status);
			holder.distance = (TextView) convertView.findViewById(R.id.info_user);
            holder.statusMessage = (TextView) convertView.findViewById(R.id.statusUser);
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (KontakViewHolder) convertView.getTag();
		
		}

            // Online flags are strings parsed to int. Only 1 shows the info_user view, and
            // INVISIBLE keeps that view's space in the layout.
            int onlineInt = Integer.parseInt( (String) onlineFlags.get(position) );

			if( onlineInt == 1){
				convertView.findViewById(R.id.info_user).setVisibility(View.VISIBLE);
			}else{
				convertView.findViewById(R.id.info_user).setVisibility(View.INVISIBLE);
			}

        int lenStatusText = ((String) statusMessages.get(position)).length();

        if( lenStatusText > 0){
            holder.statusMessage.setVisibility(View.VISIBLE);
            String finalStatusText;

            // Messages over 25 characters are cut: a 30-character message becomes its first 25
            // characters plus two dots. CR and LF are then turned into spaces.
            if( lenStatusText > 25){
                finalStatusText = ((String) statusMessages.get(position)).substring(0,25) + "..";
            }else{
                finalStatusText = (String) statusMessages.get(position);
            }

            finalStatusText = finalStatusText.replaceAll("(\\r|\\n)", " ");
            holder.statusMessage.setText( finalStatusText );
        }else{
            holder.statusMessage.setVisibility(View.GONE);
        }

		holder.name.setText( (CharSequence) names.get(position) );
		holder.subtitle.setText( (CharSequence) statuses.get(position) );

        try {

            // Distance strings hold metres as floats, and an empty string skips this step. For
            // example, "850.4" rounds to 850 and shows "850m". "1999" gives 1999 / 1000 in integer
            // division, which is 1, shown as "1km". Any parse error is swallowed and the text view
            // keeps what it already had.
            if(!((String) distances.get(position)).equals("")){
                int dist = Math.round(Float.parseFloat( (String) distances.get(position) ));
                String suffix = "m";
                if(dist < 1000){
                    suffix = "m";
                }else{
                    suffix = "km";
                    dist = Math.round(dist / 1000);
                }
                String distance = Integer.toString(dist) + suffix;
                holder.distance.setText( distance);
            }
        } catch (Exception e){

        }

		
		// The image URL is AppHelper.baseUrl followed directly by the stored path.
		Picasso.with(activity).load( new AppHelper().baseUrl + (String) this.photos.get(position) ).into(holder.photo);

		
		return convertView;
	}
	

}
