package mobi.zalvabex.lockservice;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a MyScreenStateReceiver registered for screen on and off while it runs; those two
 * broadcasts reach only receivers registered at run time.
 */
public class LockerService extends Service {

	/**
	 * 0: MyScreenStateReceiver opens the lock screen.
	 */
	public static int checkIt = 0;

	MyScreenStateReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mReceiver = new MyScreenStateReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered once per service instance and unregistered in onDestroy.
		registerReceiver(mReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// After the system kills the service it is recreated, which registers the receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
}
