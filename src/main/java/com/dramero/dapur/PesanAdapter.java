/*
 * Turns chat messages into list rows. The constructor takes nine index-aligned lists and hands
 * messages to ArrayAdapter, so its size sets the row count. getView picks one of six layouts from
 * the new flag, isOwn and the numeric type, fills in the time and avatar, then passes the content
 * to bindMessage, which draws text, a file entry or a sticker. Every list needs an entry at each
 * row position, or drawing that row throws.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row count comes from messages. Every other list is read at the same position. types and newFlags
 * hold numeric strings, isOwn holds Booleans and avatars holds ImageViews.
 */
public class PesanAdapter extends ArrayAdapter {

	private Activity activity;
	private List messages;
	private List contents;
	private List avatars;
	private List dates;
	private List isOwn;
	private List newFlags;
	private List types;
    private List extras;
    private LayoutInflater inflater;

   /**
    * The lists are stored as given, not copied, so later changes made by the caller show up the
    * next time rows are drawn.
    */
   public PesanAdapter(Activity context, List isOwn, List newFlags, List messages, List types, List extras, List contents, List dates, List avatars) {

	   // Passing messages as the ArrayAdapter's data makes the row count follow its size; the
	   // layout id given here goes unused, because getView inflates its own layouts.
	   super(context, R.layout.template_log_chat, messages);
	   inflater = context.getLayoutInflater();

       activity = context;
       this.newFlags = newFlags;
       this.messages = messages;
       this.extras = extras;
       this.contents = contents;
       this.dates = dates;
       this.avatars = avatars;
       this.types = types;
       this.isOwn = isOwn;

   }
   
   /**
    * Type 0 is HTML text and type 3 is a JSON array of file entries. Any other type is a sticker
    * named by the content, loaded from file_stickers/<content>.png. stickerImage is non-null only
    * for that last case.
    */
   private void bindMessage (int type, int position, TextView contentText, View view, ImageView stickerImage) {
   	   
	   if(!((type == 0) | (type == 3))){
		   // Picasso loads the sticker in the background, so the image appears some time after the
		   // row has been returned.
		   Picasso.with(activity).load(new AppHelper().baseUrl + "file_stickers/" + ((String) contents.get(position)).toString() + ".png").into(stickerImage);
	   } else {
		   if(type != 3){
			   contentText.setText(Html.fromHtml((String) contents.get(position)));
		   } else {
			   try {
	           
				   // For a file row, contents holds JSON array text whose entries need the string
				   // fields file_nama, file_size and file_tipe.
				   JSONArray arrJson = new JSONArray((String) contents.get(position));
				   // Each entry overwrites the same views, so only the last entry in the array
				   // stays visible.
				   for (int i=0; i < arrJson.length(); i++) {
					   
					   JSONObject singleJson = arrJson.getJSONObject(i);
					   contentText.setText(Html.fromHtml(singleJson.getString("file_nama")));
					   // The size is converted to whole KB by integer division, so file_size
					   // "5000" becomes 4, shown as "4.0".
					   double doubleUkuran = Math.floor((float) (Integer.parseInt(singleJson.getString("file_size"))/1024));
					   // Rounding to two places half up changes nothing for a whole number of KB;
					   // it only matters after the MB or GB division, e.g. 1536 KB becomes 1.5.
					   double dUkuran = new BigDecimal(doubleUkuran).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					   String prefix = "KB";
					   // The thresholds compare KB: above 1000000 KB the size is divided by
					   // 1048576 and shown as GB, above 1024 KB it is divided by 1024 and shown as
					   // MB, e.g. 2048 KB becomes "2.0MB".
					   if(dUkuran > 1000000){
						   prefix = "GB";
						   dUkuran = new BigDecimal(dUkuran / 1048576).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					   } else if(dUkuran > 1024){
						   prefix = "MB";
						   dUkuran = new BigDecimal(dUkuran / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					   }
					   String preDownload = "";
					   // The prefix is added only when a file with this name already exists in the
					   // external Download folder.
					   File mFolder = new File(Environment.getExternalStorageDirectory() + "/Download/" + singleJson.getString("file_nama"));
					   if(mFolder.exists()){
						   preDownload = "Sudah di download. ";
					   }
					   ((TextView) view.findViewById(R.id.id_info)).setText(preDownload + "Size : " + Double.toString(dUkuran) + prefix + " Type : " + singleJson.getString("file_tipe"));
				   }
    		   
			   } catch (Exception be) {
				   // On bad JSON or a non-numeric file_size the row keeps whatever was set before
				   // the failure.
				   Log.e("ERROR 1", be.toString());
			   }
           }
	   }
   
   }
   
   /**
    * Every branch inflates a fresh layout, so rowView is never reused. The layout is chosen by new
    * flag, sender and type.
    */
   @Override
   public View getView(int pos, View rowView, ViewGroup parent){

       View v = rowView;
       // Sticker rows keep this unattached TextView, which bindMessage leaves alone for stickers.
       TextView contentText = new TextView(activity);
       ImageView stickerImage = null;
       // types and newFlags must hold numeric text; anything else throws NumberFormatException,
       // and the row cannot be drawn.
       int intType = Integer.parseInt((String) types.get(pos));
       int intNew = Integer.parseInt((String) newFlags.get(pos));
       // Flag 0 marks a message that is not yet confirmed. It always uses the own-side layouts and
       // ignores isOwn. Text is drawn in the dark red colour, and file rows show loading with
       // their info hidden.
       if(intNew == 0){
          if(intType == 0){
              // With a null parent, the attachToRoot flag has no effect and the inflated layout's
              // root is returned.
              v = inflater.inflate(R.layout.template_log_chat_saya, null, true);
              contentText = (TextView) v.findViewById(R.id.isi);
              contentText.setTextColor(activity.getResources().getColor(R.color.warna_merah_gelap));
          } else {
              if(intType == 3){
                  v = inflater.inflate(R.layout.template_log_chat_file_saya, null, true);
                  contentText = (TextView) v.findViewById(R.id.isi);
                  v.findViewById(R.id.l_loading).setVisibility(View.VISIBLE);
                  v.findViewById(R.id.id_info).setVisibility(View.GONE);
              } else {
                  v = inflater.inflate(R.layout.template_log_chat_sticker_saya, null, true);
                  stickerImage = (ImageView) v.findViewById(R.id.template_pesan_sticker_saya);
              }
          }
       } else {
           // isOwn is read only here. A null entry would throw when unboxed.
           if ((Boolean) isOwn.get(pos)) {
               if(intType == 0){
                   v = inflater.inflate(R.layout.template_log_chat_saya, null, true);
                   contentText = (TextView) v.findViewById(R.id.isi);
               } else {
                   if(intType == 3){
                       v = inflater.inflate(R.layout.template_log_chat_file_saya, null, true);
                       contentText = (TextView) v.findViewById(R.id.isi);
                   } else {
                       v = inflater.inflate(R.layout.template_log_chat_sticker_saya, null, true);
                       stickerImage = (ImageView) v.findViewById(R.id.template_pesan_sticker_saya);
                   }
               }
           } else {
               if(intType == 0){
                   v = inflater.inflate(R.layout.template_log_chat, null, true);
                   contentText = (TextView) v.findViewById(R.id.isi);
               } else {
                   if(intType == 3){
                       v = inflater.inflate(R.layout.template_log_chat_file, null, true);
                       contentText = (TextView) v.findViewById(R.id.isi);
                   } else {
                       v = inflater.inflate(R.layout.template_log_chat_sticker, null, true);
                       stickerImage = (ImageView) v.findViewById(R.id.template_pesan_sticker);
                   }
               }
           }
       }
       // Rows flagged new show the literal "baru" instead of a formatted timestamp.
       if(intNew == 0){
          ((TextView) v.findViewById(R.id.tgl)).setText("baru");
       } else {
          ((TextView) v.findViewById(R.id.tgl)).setText(new AppHelper().formatTimestamp((String)  dates.get(pos)));
       }
       // Every layout chosen above must contain foto_chat and tgl, or these lookups return null
       // and the calls on them throw.
       ImageView imageAvatar = (ImageView) v.findViewById(R.id.foto_chat);
       // The drawable is taken from an existing ImageView, so both views show the same Drawable
       // instance.
       imageAvatar.setImageDrawable(((ImageView)  avatars.get(pos)).getDrawable());
       
       // Binding runs last, once the layout is final, because bindMessage writes into the id_info
       // view inside this same inflated row.
       this.bindMessage(intType,pos,contentText,v,stickerImage);

       return v;
   }

}
