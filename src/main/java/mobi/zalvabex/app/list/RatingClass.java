/*
 * Two static helpers: one opens a link in whichever activity handles it, and one reports whether
 * the device has a connected network.
 */
package mobi.zalvabex.app.list;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

public class RatingClass {

	/**
	 * Opens the link; a device with no market app gets a toast instead.
	 */
	public static void GoToApp(Activity activity, String link) {
		try {
			// Only a missing handler is caught here; any other exception from startActivity
			// reaches the caller.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which yields false; all four
		// checks must pass, so a network that is still connecting also gives false.
		return netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isAvailable() && netInfo.isConnected();
	}
}
