/*
 * List adapter for a chat log that draws each entry either as a text message or as a sticker. The
 * choice comes from the numeric string in types at the same position. The types, names, messages
 * and photos lists run in parallel with the list given to ArrayAdapter and are read by position.
 * Rows are inflated from one of two layouts and reused through a holder stored as the view's tag.
 * Images are fetched with Picasso from paths under AppHelper's baseUrl.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatLogAdapter extends ArrayAdapter {
	
	/**
	 * Parallel lists read by position. Each must be at least as long as rawList, because getView
	 * is called for every index of rawList. types holds numeric strings, and "0" means a text
	 * message.
	 */
	private List types;
	private List photos;
	private List messages;
	private Activity activity;
	private List names;
	private List items;
	
	
	
	public ChatLogAdapter(Activity activity, List rawList, List types, List names, List messages, List photos) {
		super(activity, R.layout.template_log_chat, rawList);
		this.items = rawList;
		this.names = names;
		this.messages = messages;
		this.photos = photos; 
		this.activity = activity;
		this.types = types;
	}
	
	/**
	 * Creates a new AppHelper on every call, so the base URL follows the localServer property at
	 * that moment. imagePath is appended straight after the base URL's trailing slash.
	 */
	private void loadImage (String imagePath, ImageView photoView) {
		Picasso.with(activity).load(new AppHelper().baseUrl + imagePath).into(photoView);			
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageViewHolder holder;		
		ChatStickerViewHolder stickerHolder;		
		View rowView = convertView;
		
		//check if pesan normal or stiker
		if ( Integer.parseInt( (String) this.types.get(position) ) == 0 ) {			
			
			if (rowView== null) {
				rowView = activity.getLayoutInflater().inflate(R.layout.template_log_chat, null, true);		
				holder = new ChatMessageViewHolder();
				
				holder.nameView = (TextView) rowView.findViewById(R.id.nama);
				holder.messageView = (TextView) rowView.findViewById(R.id.isi);
				holder.photoView = (ImageView) rowView.findViewById(R.id.foto_chat);
				
				((TextView) rowView.findViewById(R.id.nama)).setVisibility(View.VISIBLE);
				((TextView) rowView.findViewById(R.id.tgl)).setVisibility(View.GONE);
					
				rowView.setTag(holder);			
			} else{			
				// A recycled row may come from the sticker layout and carry a
				// ChatStickerViewHolder tag. The cast then throws ClassCastException, and a fresh
				// text-message row is inflated instead.
				try {
					holder = (ChatMessageViewHolder)  rowView.getTag();
				} catch(Exception e) {
					rowView = activity.getLayoutInflater().inflate(R.layout.template_log_chat, null, true);		
					holder = new ChatMessageViewHolder();
					holder.nameView = (TextView) rowView.findViewById(R.id.nama);
					holder.messageView = (TextView) rowView.findViewById(R.id.isi);
					holder.photoView = (ImageView) rowView.findViewById(R.id.foto_chat);				
					((TextView) rowView.findViewById(R.id.nama)).setVisibility(View.VISIBLE);
					((TextView) rowView.findViewById(R.id.tgl)).setVisibility(View.GONE);				
					rowView.setTag(holder);		
				}		
			}
			
			// Binding errors, such as a list that is too short or an item of the wrong type, are
			// caught so the row is still returned.
			try{
				holder.nameView.setText((CharSequence) this.names.get(position));
				holder.messageView.setText( (CharSequence) this.messages.get(position));
				loadImage((String) this.photos.get(position), holder.photoView);
			} catch (Exception e) {		
			}		
		} else {
			
			if (rowView== null) {
				rowView = activity.getLayoutInflater().inflate(R.layout.template_log_chat_sticker, null, true);			
				stickerHolder = new ChatStickerViewHolder();
				stickerHolder.stickerView = (ImageView) rowView.findViewById(R.id.template_pesan_sticker);
				stickerHolder.photoView = (ImageView) rowView.findViewById(R.id.foto_chat);
				((TextView) rowView.findViewById(R.id.tgl)).setVisibility(View.GONE);
					
				rowView.setTag(stickerHolder);			
			} else{			
				// Mirror of the text case: a recycled text-message row fails the cast and is
				// replaced by a freshly inflated sticker row.
				try {
					stickerHolder = (ChatStickerViewHolder) rowView.getTag();
				} catch(Exception e) {
					rowView = activity.getLayoutInflater().inflate(R.layout.template_log_chat_sticker, null, true);		
					stickerHolder = new ChatStickerViewHolder();
					stickerHolder.stickerView = (ImageView) rowView.findViewById(R.id.template_pesan_sticker);
					stickerHolder.photoView = (ImageView) rowView.findViewById(R.id.foto_chat);				
					((TextView) rowView.findViewById(R.id.tgl)).setVisibility(View.GONE);				
					rowView.setTag(stickerHolder);		
				}		
			}
			
			try{
				Picasso.with(activity).load(new AppHelper().baseUrl + (String) this.photos.get(position)).into(stickerHolder.photoView);
				// For sticker rows the message holds a sticker name. For example, "smile" loads
				// baseUrl + "file_stickers/smile.png".
				loadImage("file_stickers/"+(String) this.messages.get(position)+".png", stickerHolder.stickerView);
			} catch (Exception e) {		
			}		
		}

		return rowView;
	}
	

}
