/*
 * Opens LihatFotoProfile for a tapped grid photo and passes its photoNames value ("foto2") as the
 * "foto_besar" extra. The position indexes photoNames, so that list must stay in grid order.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FotoItemClickListener implements AdapterView.OnItemClickListener
{
	final FotoListHandler parent;
	
	
	FotoItemClickListener(
		FotoListHandler parent
		) {
		this.parent = parent;
		
	}

	@Override
	public void onItemClick(AdapterView adapterView, View v, int position, long id) {
		
				Intent intent = new Intent(parent.activity, LihatFotoProfile.class);
			
				intent.putExtra("foto_besar", (String) parent.activity.photoNames.get(position));
				parent.activity.startActivity(intent);
		
	}
	
	
}
