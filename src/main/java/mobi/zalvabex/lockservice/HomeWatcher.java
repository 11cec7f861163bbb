package mobi.zalvabex.lockservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the Home key apart from recent apps through the "reason" of ACTION_CLOSE_SYSTEM_DIALOGS.
 * The lock screens send that broadcast themselves with no reason, which counts as neither.
 */
public class HomeWatcher {

	private Context mContext;
	private OnHomePressedListener mListener;

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		// Each call registers one more receiver on mContext.
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String reason = intent.getStringExtra("reason");
				// The constant goes first, so a broadcast with no reason matches neither branch.
				if ("homekey".equals(reason)) {
					// A listener must be set before the first Home or recents broadcast, or this
					// throws.
					mListener.onHomePressed();
				} else if ("recentapps".equals(reason)) {
					mListener.onHomeLongPressed();
				}
			}
		}, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}
}
