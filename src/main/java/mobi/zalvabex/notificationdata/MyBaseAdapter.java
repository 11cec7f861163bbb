/*
 * Turns a list of Notification_Data records into list rows, each showing the ticker text, the
 * posting app's icon and the HH:mm time it was posted. Rows use a font asset path and text color
 * read once from default shared preferences in the constructor, so later preference changes reach
 * only adapters created afterwards. Tapping a row passes a package name to Open_Notification.
 * Packages that share the platform signature are ignored. Otherwise, with PASSWORD_ON at 0 the
 * code starts LockerService, finishes the hosting Activity and launches the package; with any
 * other value it records the package in App_Global_Class and moves MainFragmentActivity's pager to
 * page 0.
 */
package mobi.zalvabex.notificationdata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import mobi.zalvabex.keypad.App_Global_Class;
import mobi.zalvabex.keypad.R;
import mobi.zalvabex.lockservice.LockerService;
import mobi.zalvabex.lockservice.MainFragmentActivity;

public class MyBaseAdapter extends BaseAdapter {

	
	SharedPreferences share;
	int PASSWORD_ON;
	ArrayList<Notification_Data> myList;
	PackageManager mPackageManager;
	String classname;
	Context context;
	LayoutInflater inflater;
	String FONT_STYLE_PATH;
	Typeface app_font_style;
	int COLOR_BG;



	/**
	 * The list is held by reference, so edits to it appear after notifyDataSetChanged; the context
	 * must be an Activity because Open_Notification casts it.
	 */
	public MyBaseAdapter(Context c, ArrayList<Notification_Data> list) {
		myList = list;
		context = c;
		inflater = LayoutInflater.from(context);
		share = PreferenceManager.getDefaultSharedPreferences(context
				.getApplicationContext());
		PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
		String font_location = "font/style1.otf";
		FONT_STYLE_PATH = share.getString("SET_FONT_TYPE_PATH", font_location);
		app_font_style = Typeface.createFromAsset(context.getAssets(),
				FONT_STYLE_PATH);
		COLOR_BG = share.getInt("COLOR_BG", Color.WHITE);
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public Object getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder mViewHolder;
		// Only a new row is inflated and tagged with a holder; recycled rows reuse their holder,
		// although its fields are looked up again below on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_list_item, null);
			mViewHolder = new MyViewHolder();
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}

		mViewHolder.tvDesc = detail(convertView, R.id.tvDesc,
				myList.get(position)._noti_ticker);
		// The ticker placed here is replaced by the HH:mm time further down.
		mViewHolder.tvTime = detail(convertView, R.id.tvTime,
				myList.get(position)._noti_ticker);
		mViewHolder.main_layout = (RelativeLayout) convertView
				.findViewById(R.id.main_layout);
		mViewHolder.tvDesc.setTypeface(app_font_style);
		mViewHolder.tvTime.setTypeface(app_font_style);
		mViewHolder.tvDesc.setTextColor(COLOR_BG);
		mViewHolder.tvTime.setTextColor(COLOR_BG);
		ApplicationInfo ai = null;
		Drawable app_icon = null;
		mPackageManager = context.getPackageManager();
		try {
			// An unknown package leaves ai null, which skips the icon and gives a null classname.
			ai = mPackageManager.getApplicationInfo(
					myList.get(position)._noti_pkgname, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The posting app may have been uninstalled since the notification arrived
		if (ai != null) {
			app_icon = ai.loadIcon(mPackageManager);
		}
		// A null icon clears the ImageView background, so a recycled row does not keep the
		// previous app's icon.
		mViewHolder.ivIcon = detail(convertView, R.id.ivIcon, app_icon);

		Date date = new Date(myList.get(position)._noti_time);
		// The 24-hour "HH" pattern keeps afternoon times when this string is parsed back; 15:07
		// stays 15:07.
		// English names in any locale, since new Date(String) reads only those.
		SimpleDateFormat format = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss", Locale.US);
		String datestring = format.format(date);
		// new Date(String) reads the text in the default time zone, the same zone format used, so
		// hour and minute survive: a post at 15:07:42 local yields 15 and 7.
		Date date1 = new Date(datestring);
		// %02d pads single digits, so 15 and 7 become "15:07".
		String h = String.format("%02d", date1.getHours());
		String m = String.format("%02d", date1.getMinutes());
		String time = h + ":" + m;
		mViewHolder.tvTime.setText(time);

		// This is a shared field, so after several rows are drawn it holds the value from the last
		// one.
		classname = ai != null ? ai.className : null;

		mViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The package is read when the row is clicked, from NLService.myList at the
				// captured position, not from this adapter's list.
				String app_pkg_name = NLService.myList.get(position)._noti_pkgname;

				Open_Notification(app_pkg_name);
			}
		});

		return convertView;
	}

	private class MyViewHolder {
		RelativeLayout main_layout;
		TextView tvDesc;
		TextView tvTime;
		ImageView ivIcon;
	}

	private TextView detail(View v, int resId, String text) {
		TextView tv = (TextView) v.findViewById(resId);
		tv.setText(text);
		return tv;
	}

	@SuppressLint("NewApi")
	private ImageView detail(View v, int resId, Drawable d) {
		 ImageView iv = (ImageView) v.findViewById(resId);
		 iv.setBackground(d);
		return iv;
	}

	/**
	 * Formats the instant as GMT wall-clock time, then parses that text as local time, shifting it
	 * by the zone offset: in UTC+2 a 14:00 local instant becomes 12:00 local. On ParseException
	 * the unshifted date is returned.
	 */
	private Date getGMTDate(long date) {
		SimpleDateFormat dateFormatGmt = new SimpleDateFormat(
				"yyyy-MMM-dd HH:mm:ss");
		dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));

		SimpleDateFormat dateFormatLocal = new SimpleDateFormat(
				"yyyy-MMM-dd HH:mm:ss");
		Date temp = new Date(date);
		@SuppressWarnings("unused")
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
		try {
			temp = dateFormatLocal.parse(dateFormatGmt.format(temp));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return temp;
	}

	protected void Open_Notification(String packageName) {
		
		if (!isSystemApp1(packageName)) {
			if (PASSWORD_ON == 0) {
				try {
					Intent notificationIntent = new Intent();
					// The service starts before the Activity finishes, and the launch intent is
					// looked up only after both steps.
					context.startService(new Intent(context,	LockerService.class));
					((Activity)context).finish();
					// Null when the package has no launcher activity: the lock screen then only closes.
					notificationIntent = context.getPackageManager()
							.getLaunchIntentForPackage(packageName);
					if (notificationIntent == null) return;

					// Request code 0 and flags 0; send then fires the same intent as its fill-in.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, notificationIntent, 0);
					contentIntent.send(context, 0, notificationIntent);

				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}    
			} else {
				// The protected path only records the package and switches to pager page 0; the
				// app is not launched here.
				App_Global_Class.pkg_name_open = packageName;
				App_Global_Class.open_noti_app = 0;
				MainFragmentActivity.pager.setCurrentItem(0);
			}
		}
	}

	// A package counts as a system app when it is signed with the platform ("android") signature
	public boolean isSystemApp1(String packageName) {
		final PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		boolean isSystemPackage = false;
		try {
			// If either package is missing, the exception is swallowed and the result stays false;
			// only the first signature of each package is compared.
			packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			final PackageInfo sys = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
			isSystemPackage = (sys.signatures[0].equals(packageInfo.signatures[0])) ;
		} catch (final PackageManager.NameNotFoundException e) {
		}
		return isSystemPackage;
	}

}
