/*
 * For each incoming message event, broadcasts the first argument's string form as "pesan" to this
 * app's package, then passes the arguments to the owner's saveMessage.
 */
package com.dramero.dapur;

import android.content.Intent;

import com.github.nkzawa.emitter.Emitter;

class MessageListener implements Emitter.Listener {

    final TerhubungTerus owner;

    MessageListener(TerhubungTerus terhubungTerus) {
        owner = terhubungTerus;
    }

    @Override
    public void call(Object... objects) {

        Intent intent = new Intent();
        intent.setAction("com.dramero.aksi.kirim_pesan");
        intent.setPackage(owner.appContext.getPackageName());
        intent.putExtra("pesan", objects[0].toString());
        owner.appContext.sendBroadcast(intent);

        // Both branches call saveMessage once for every index from 0 to objects.length - 1.
        if(objects.length == 1){
            owner.saveMessage(objects,0);
        }else{
            for(int i = 0; i < objects.length ; i++) {
                owner.saveMessage(objects, i);
            }
        }


    }
}
