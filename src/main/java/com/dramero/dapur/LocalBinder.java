/*
 * Binder that holds the TerhubungTerus instance passed to its constructor.
 */
package com.dramero.dapur;

import android.os.Binder;

public class LocalBinder extends Binder {

    final TerhubungTerus service;

    public LocalBinder(TerhubungTerus terhubungTerus) {
        service = terhubungTerus;
    }
}
