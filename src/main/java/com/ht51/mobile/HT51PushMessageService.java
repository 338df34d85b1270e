/*
 * Started service that does no work of its own: it refuses binding and asks the system to keep it
 * running.
 */
package com.ht51.mobile;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service that HT51MainActivity starts at launch unless it runs already. Push
 * messages come from a server that is not part of this app: here the service only keeps running.
 */
public class HT51PushMessageService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY makes the system recreate the service after killing it, calling this again
		// with a null intent.
		return START_STICKY;
	}
}
