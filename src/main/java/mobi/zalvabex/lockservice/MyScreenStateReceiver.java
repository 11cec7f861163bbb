/*
 * Brings the lock activity to the front on every screen-off and screen-on broadcast, unless
 * LockerService.checkIt is nonzero. Any exception, including a null action, is caught and ignored.
 */
package mobi.zalvabex.lockservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyScreenStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			
			if  (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) ){
				
				Log.e("android.intent.action.SCREEN_OFF......", "android.intent.action.SCREEN_OFF...........");
				if(LockerService.checkIt==0)
				{
					
					Intent i = new Intent(context, MainFragmentActivity.class);
					// NEW_TASK is required when starting an activity from a receiver context.
					// SINGLE_TOP reuses an instance already on top instead of stacking another.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(i);
				}
				
				
			}
			if  (intent.getAction().equals(Intent.ACTION_SCREEN_ON) ){
				
				Log.e("android.intent.action.SCREEN_On......", "android.intent.action.SCREEN_ON...........");
				
				if(LockerService.checkIt==0)
				{
					
					Intent i = new Intent(context, MainFragmentActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(i);
				}
				
				
			}
			
				} catch (Exception e) {

		}
	}
}
