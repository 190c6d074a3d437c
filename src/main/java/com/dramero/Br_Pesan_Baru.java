/*
 * Starts the TerhubungTerus service on each broadcast, marks the intent FLAG_FROM_BACKGROUND, and
 * keeps the latest receiving context in a field.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramero.dapur.TerhubungTerus;

public class Br_Pesan_Baru extends BroadcastReceiver {
	Context context;
	int startCount=0;
		 @Override
		    public void onReceive(Context context, Intent intent) {
			   this.context = context;
			 Intent start = new Intent(context, TerhubungTerus.class);
		     start.setFlags(Intent.FLAG_FROM_BACKGROUND);
		     context.startService(start);
			
		 }

	
}
