/*
 * Opens the Pages_Pesan conversation for a tapped chat row, passing that row's uid, name and photo
 * from the loader's parallel lists.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final ChatListLoader loader;

    ChatItemClickListener(ChatListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent ruangObrol = new Intent(loader.activity, Pages_Pesan.class);
        // The position indexes the lists the adapter was built from, so those lists must stay in
        // step with the rows shown.
        ruangObrol.putExtra("t_uid", loader.uids.get(position).toString());
        ruangObrol.putExtra("t_nama", loader.names.get(position).toString());
        ruangObrol.putExtra("t_foto", loader.photos.get(position).toString());
        loader.activity.startActivity(ruangObrol);
    }
}
