/*
 * Feeds a grid of sticker thumbnails. Each cell reuses a recycled view with its holder, then
 * Picasso loads the image from a server URL built from the sticker's folder and name. The names
 * and folders lists are read in parallel by position, and the cell count comes from names.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StickerGridAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    private final List stickerNames;
    private final List stickerLabels;
    private final List stickerFolders;

    /**
     * Folders must have an entry for every position in names, because getView indexes both with
     * the same position.
     */
    public StickerGridAdapter(Activity activity, List names, List labels, List folders) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        stickerLabels = labels;
        stickerNames = names;
        stickerFolders = folders;
    }

    @Override
    public int getCount() {
        return stickerNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so item lookups through the adapter yield nothing.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view = convertView;                                                                //ini konsep buat recycling agar terminal android tidak boros

        StickerViewHolder holder;
        // A null convertView means no recycled cell, so a new one is inflated and its holder is
        // cached in the tag; otherwise the cached holder saves findViewById.
        if(convertView==null){
		    /*Tampilkan layout xml ke view di Java*/
            view = inflater.inflate(R.layout.template_grid_sticker_single, null, true);
            holder = new StickerViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.dialog_img_sticker_single);
            view.setTag(holder);                                                                //simpan holder di tag view biar bisa dipakai ulang
        }else{
            holder = (StickerViewHolder) view.getTag();                                         //ambil holder yang tersimpan di tag view
        }

        AppHelper config = new AppHelper();
        // The URL is baseUrl + "file_stickers/" + folder + "/" + name + "_t.png"; folder "a" and
        // name "b" give baseUrl + "file_stickers/a/b_t.png". Picasso cancels any earlier request
        // for the same ImageView, so a recycled cell ends up showing this position's sticker.
        Picasso.with(activity).load(config.baseUrl + "file_stickers/" + ((String) stickerFolders.get(position)).toString() + "/" + ((String) stickerNames.get(position)).toString() + "_t.png").into(holder.imageView);

        return view;
    }
}
