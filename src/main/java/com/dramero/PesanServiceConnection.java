/*
 * Connection object held by MessageBroadcastActivity. Both callbacks are empty, so binding through
 * it hands the activity no binder and no notice when the service goes away.
 */
package com.dramero;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PesanServiceConnection implements ServiceConnection {
		final MessageBroadcastActivity activity;

		PesanServiceConnection(MessageBroadcastActivity activity) {
            this.activity = activity;
		}

		@Override
		public void onServiceConnected(ComponentName className,IBinder binder) {
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
		}
	}
