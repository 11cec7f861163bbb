/*
 * Mirrors the system's active notifications into the static myList, which Send_List rebuilds from
 * scratch before broadcasting a change notice that carries no data. Send_List runs whenever a
 * notification is posted or removed, and on a "list" command sent to the service's action, which
 * lets another screen ask for a fresh copy. The command receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package mobi.zalvabex.notificationdata;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Keeps one Notification_Data per active notification in myList. It refills the list on the lock
 * screen's "list" command and whenever a notification is posted or removed, then tells the lock
 * screen through "mobi.zalvabex.keypad.NOTIFICATION_LISTENER_EXAMPLE".
 */
public class NLService extends NotificationListenerService {

	/**
	 * Static, so it outlives the service; it is emptied at the start of each rebuild and filled in
	 * the order getActiveNotifications returns.
	 */
	public static ArrayList<Notification_Data> myList = new ArrayList<Notification_Data>();

	private BroadcastReceiver nlservicereceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other command, or none, is ignored; calling equals on the literal also copes
			// with a missing extra.
			if ("list".equals(intent.getStringExtra("command"))) {
				Send_List();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(nlservicereceiver, new IntentFilter("mobi.zalvabex.keypad.NOTIFICATION_LISTENER_SERVICE_EXAMPLE"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(nlservicereceiver);
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		Send_List();
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		Send_List();
	}

	private void Send_List() {
		// Clearing before refilling makes removed notifications drop out instead of lingering.
		myList.clear();
		for (StatusBarNotification sbn : getActiveNotifications()) {
			Notification notification = sbn.getNotification();
			Notification_Data data = new Notification_Data();
			data.set_noti_pkgname(sbn.getPackageName());
			data.set_noti_id(sbn.getId());
			// Objects.toString with a null default keeps a missing ticker as null rather than the
			// text "null"; otherwise it keeps the plain text of the CharSequence.
			data.set_noti_ticker(Objects.toString(notification.tickerText, null));
			data.set_noti_title(Objects.toString(notification.extras.getCharSequence(Notification.EXTRA_TITLE), null));
			data.set_noti_text(Objects.toString(notification.extras.getCharSequence(Notification.EXTRA_TEXT), null));
			data.set_noti_time(sbn.getPostTime());
			myList.add(data);
		}
		// Receivers get no payload and must read myList after this broadcast.
		sendBroadcast(new Intent("mobi.zalvabex.keypad.NOTIFICATION_LISTENER_EXAMPLE"));
	}
}
