/*
 * Builds the lock screen's main page. onCreateView reads the stored preferences (text color, hint
 * text, font, theme, PIN, password flag) and applies them to the clock, date, personal text and
 * shimmering unlock hint. It also wires the camera button and the clear-all footer of the
 * notification list. When this package is an enabled notification listener, it registers a
 * NotificationReceiver and broadcasts a "list" command; each reply rebuilds the adapter over
 * NLService.myList, a list shared with the listener service. A background thread posts to
 * mainhandler once a second to refresh the clock; onDestroyView interrupts that thread and
 * onDestroy unregisters the receiver.
 */
package mobi.zalvabex.lockservice;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import mobi.zalvabex.keypad.App_Global_Class;
import mobi.zalvabex.keypad.Lock_Activity;
import mobi.zalvabex.keypad.R;
import mobi.zalvabex.notificationdata.MyBaseAdapter;
import mobi.zalvabex.notificationdata.NLService;

public class SecondFragment extends Fragment {

	Context context;
	/**
	 * Date, Time and text are static, so they hold the views of whichever instance ran
	 * onCreateView last.
	 */
	static TextView Date;
	static TextView Time;
	ImageView camera_img;
	int iii = 0;
	/**
	 * The first render uses this instance; each clock tick replaces it with a fresh Calendar.
	 */
	Calendar c = Calendar.getInstance();
	PackageManager pm;
	static TextView text;

	WindowManager.LayoutParams params;
	ShimmerTextView slidetounlock;
	String proximity;
	boolean noti_service_on;
	SharedPreferences share;
	Intent closeDialog;
	Shimmer shimmer;
	/**
	 * Read from "PASSWORD_ON" with default 0; Open_Notification launches apps directly only when
	 * this is 0.
	 */
	int PASSWORD_ON;
	/**
	 * Defaults to an empty string, which the clock handler treats the same as null: no PIN, so
	 * system dialogs are left alone.
	 */
	String LOCK_PIN_CODE;
	String load2;
	int COLOR_BG;
	int BACKGROUND_IMG;
	String BACKGROUND_IMG_PATH;
	String PERSONAL_TXT;
	String UNLOCK_HINT_TEXT;
	Typeface face;
	Typeface app_font_style;
	String FONT_STYLE_PATH;
	static TableLayout tableLayout;
	// From notification
	private NotificationReceiver nReceiver;
	ListView lvDetail;
	ImageView btnClearAll;
	MyBaseAdapter myBaseAdapter;
	FrameLayout footerLayout;
	ImageView shimmer_back_img;
	AudioManager audiomanage;
	public static boolean isLighOn = false;

	@Override
	public void onPause() {
		Log.e("onPause()", "onPause()");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.e("onResume()", "onResume()");

		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.secondfragment, container, false);

		context = getActivity();
		share = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
		LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "");
		COLOR_BG = share.getInt("COLOR_BG", Color.WHITE);
		UNLOCK_HINT_TEXT = share.getString("UNLOCK_HINT_TEXT",
				getActivity().getApplication().getResources().getString(R.string._slidetounlock));
		BACKGROUND_IMG = share.getInt("BACKGROUND_IMG", 1);
		BACKGROUND_IMG_PATH = share.getString("BACKGROUND_IMG_PATH", "");
		PERSONAL_TXT = share.getString("PERSONAL_TXT", "");
		FONT_STYLE_PATH = share.getString("SET_FONT_TYPE_PATH", "font/style1.otf");
		app_font_style = Typeface.createFromAsset(getActivity().getAssets(), FONT_STYLE_PATH);
		face = Typeface.createFromAsset(getActivity().getAssets(), "Exo-Regular.otf");
		pm = context.getPackageManager();

		/* Custom theme background behind the unlock hint */
		shimmer_back_img = (ImageView) view.findViewById(R.id.shimmer_back_img);
		// Defaults to true, so the custom unlock-hint background is shown only once this
		// preference has been stored as false.
		boolean current_theme = share.getBoolean("SET_DEFAULT_THEME", true);
		if (current_theme == true) {
			shimmer_back_img.setVisibility(View.GONE);
		} else {
			try {
				shimmer_back_img.setVisibility(View.VISIBLE);
				String Folder_Name = share.getString("SET_CUSTOME_THEME_FOLDER_NAME", "");
				// The image is expected at Main_Path + folder name + "/Icons/shimmer_back_bg.png";
				// an empty folder name puts the file under Main_Path directly.
				String path = App_Global_Class.Main_Path + Folder_Name + "/Icons";
				Uri outputFileUri = Uri.fromFile(new File(path, "shimmer_back_bg.png"));
				Bitmap Final_image = readBitmap(outputFileUri);
				Drawable icon = new BitmapDrawable(getResources(), Final_image);
				shimmer_back_img.setBackground(icon);
			} catch (Exception e1) {
				// Fall back to the default theme if the custom one can't be loaded
				shimmer_back_img.setVisibility(View.GONE);
				// On any failure the theme preferences are switched back to the default, so later
				// views skip the custom image; commit writes synchronously.
				editor = share.edit();
				editor.putBoolean("SET_DEFAULT_THEME", true);
				editor.putBoolean("SET_CUSTOME_THEME", false);
				editor.commit();
			}
		}

		Date = (TextView) view.findViewById(R.id.date);
		Time = (TextView) view.findViewById(R.id.time);
		text = (TextView) view.findViewById(R.id.texts);

		Date.setTypeface(app_font_style);
		Time.setTypeface(app_font_style);
		text.setTypeface(app_font_style);

		shimmer = new Shimmer();
		// The shimmer sweeps left to right over 2000 ms, starting after a 2000 ms delay.
		shimmer.setDuration(2000).setStartDelay(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR);

		slidetounlock = (ShimmerTextView) view.findViewById(R.id.slidetounlock);
		slidetounlock.setTypeface(app_font_style);
		slidetounlock.setText(UNLOCK_HINT_TEXT);
		shimmer.start(slidetounlock);
		lvDetail = (ListView) view.findViewById(R.id.lvCustomList);
		footerLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.footerview, null);
		btnClearAll = (ImageView) footerLayout.findViewById(R.id.btnGetMoreResults);
		// The footer is added here, before any adapter is set, because the adapter is only
		// attached later in NotificationReceiver.
		lvDetail.addFooterView(footerLayout);
		/* Initialize_Camera_Part */
		camera_img = (ImageView) view.findViewById(R.id.camera_img);
		camera_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vv) {
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Request code 0. Any exception while starting the capture activity is
					// reported with a toast.
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					Toast.makeText(getActivity(), "CAMERA Permission is Denied", Toast.LENGTH_SHORT).show();
				}
			}
		});
		/* onFooterClick */
		btnClearAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (NLService.myList != null) {
					// Clearing the shared list in place empties the current adapter too, since it
					// wraps the same list; the footer stays hidden until the next receiver update
					// shows it again.
					NLService.myList.clear();
					btnClearAll.setVisibility(View.GONE);
					if (myBaseAdapter != null) {
						myBaseAdapter.notifyDataSetChanged();
					}
				}

			}
		});
		/* initialize_Notification_Part */
		/* Checked notification permission is given or not ? */
		ContentResolver contentResolver = context.getContentResolver();
		// This secure setting lists enabled listener components; contains() is a plain substring
		// test against this package name.
		String enabledNotificationListeners = Settings.Secure.getString(contentResolver, "enabled_notification_listeners");
		String packageName = context.getPackageName();

		// check to see if the enabledNotificationListeners String contains our
		// package name
		if (enabledNotificationListeners == null || !enabledNotificationListeners.contains(packageName)) {
			try {

				// The throw goes straight to the catch, which prints a trace and marks
				// noti_service_on false so onDestroy will not try to unregister.
				throw new Exception();
			} catch (Exception e) {
				e.printStackTrace();
				noti_service_on = false;
			}
		} else {
			try {
				noti_service_on = true;
				nReceiver = new NotificationReceiver();

				// For initial user interface setup
				if (NLService.myList != null) {
					// The shared list is emptied so the adapter built on the service's reply
					// starts from an empty list.
					NLService.myList.clear();
				}
				IntentFilter filter = new IntentFilter();
				filter.addAction("mobi.zalvabex.keypad.NOTIFICATION_LISTENER_EXAMPLE");
				// Registered on the activity; it is unregistered in onDestroy only while
				// noti_service_on is true.
				getActivity().registerReceiver(nReceiver, filter);

				// Ask the listener service to send the current notification list
				Intent i = new Intent("mobi.zalvabex.keypad.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
				i.putExtra("command", "list");
				getActivity().sendBroadcast(i);
			} catch (Exception e) {
			}
		}
		Time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		if (PERSONAL_TXT != null && !PERSONAL_TXT.equals("")) {
			text.setText(PERSONAL_TXT);
		} else {
			text.setText(getResources().getString(R.string.app_name));
		}
		// col holds the stored text color, white by default, for all three text views.
		col = COLOR_BG;
		Date.setTextColor(col);
		Time.setTextColor(col);
		text.setTextColor(col);

		// "hh:mm a" gives a 12-hour time, so 14:05 shows as "02:05 PM"; the date pattern keeps its
		// leading space and double space.
		sdf = new SimpleDateFormat("hh:mm a");
		Time.setText(sdf.format(c.getTime()));
		sdf = new SimpleDateFormat(" EE, d  MMM yyyy");
		Date.setText(sdf.format(c.getTime()));

		// Created on the main thread in onCreateView, so handleMessage runs there and may update
		// views that the ticker thread must not touch.
		mainhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				c = Calendar.getInstance();
				sdf = new SimpleDateFormat("hh:mm a");
				Time.setText(sdf.format(c.getTime()));

				sdf = new SimpleDateFormat(" EE, d  MMM yyyy");
				Date.setText(sdf.format(c.getTime()));

				// Runs every tick: with a non-empty PIN, an ACTION_CLOSE_SYSTEM_DIALOGS broadcast
				// is sent once per second; a null or empty PIN skips it.
				if (LOCK_PIN_CODE != null) {
					if (LOCK_PIN_CODE.length() != 0) {
						// With a PIN set, keep system dialogs closed
						try {
							Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
							getActivity().sendBroadcast(closeDialog);
						} catch (Exception e) {
						}
					}
				}
			}
		};

		// Ticks the clock once per second until onDestroyView interrupts it
		t1 = new Thread(new Runnable() {
			// The thread sleeps before each post, so the first refresh arrives about one second
			// after creation. An interrupt during sleep throws InterruptedException and ends the
			// loop. An interrupt that arrives between sleeps sets the flag, so the next sleep
			// throws at once.
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);
						mainhandler.sendEmptyMessage(0);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		t1.start();

		return view;
	}

	private AudioManager getSystemService(String audioService) {
		return null;
	}

	public void loadlock() {

	}

	SharedPreferences.Editor editor;
	int col;
	int colbg;

	SimpleDateFormat sdf;

	@SuppressLint("NewApi")
	public void FullScreencall() {
		// API levels below 19 get the same flags without SYSTEM_UI_FLAG_IMMERSIVE_STICKY, which
		// first appeared in API 19.
		if (Build.VERSION.SDK_INT < 19) {
			View v = getActivity().getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= 19) {
			// for new api versions.
			View decorView = getActivity().getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
					// nav bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	Runnable runnable;

	/**
	 * Starts LockerService, then finishes the hosting activity with no transition animation.
	 */
	public void onCan() {
		getActivity().startService(new Intent(getActivity(), LockerService.class));

		getActivity().finish();
		getActivity().overridePendingTransition(0, 0);
	}

	private Handler mainhandler;
	private Thread t1;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the clock thread when the view goes away, so the handler is not posted to once
		// this view is destroyed.
		t1.interrupt();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * The text is stored under the "msg" argument key.
	 */
	public static SecondFragment newInstance(String text) {
		SecondFragment f = new SecondFragment();
		Bundle b = new Bundle();
		b.putString("msg", text);
		f.setArguments(b);
		return f;
	}

	protected void Set_Plane_Mode() {
		// Reads the airplane flag (0 when absent), writes the inverse, and broadcasts
		// ACTION_AIRPLANE_MODE_CHANGED with "state" set to the new value; for example, a stored 0
		// becomes 1 and "state" is true.
		boolean isEnabled = Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

		Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);

		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", !isEnabled);
		context.sendBroadcast(intent);
		IntentFilter intentFilter = new IntentFilter("android.intent.action.SERVICE_STATE");
		// This receiver only logs each SERVICE_STATE broadcast.
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d("AirplaneMode", "Service state changed");
			}
		};

		context.registerReceiver(receiver, intentFilter);
	}

	protected void Open_Notification(String packageName) {
		// Packages signed like the "android" platform package are ignored entirely; nothing is
		// opened for them.
		boolean is_this_system_app = isSystemApp1(packageName);
		if (is_this_system_app == false) {
			if (PASSWORD_ON == 0) {
				try {
					Intent notifIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
					// Null when the package has no launcher activity: nothing is opened.
					if (notifIntent == null) return;
					// The launch intent is wrapped in a PendingIntent with request code 0 and no
					// flags, then sent with the same intent as fill-in.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notifIntent, 0);
					contentIntent.send(context, 0, notifIntent);
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			} else {
				// With a password on, the lock activity is finished, the package name is stored in
				// App_Global_Class.pkg_name_open, and Lock_Activity is started, each switch
				// without animation.
				getActivity().startService(new Intent(getActivity(), LockerService.class));
				getActivity().finish();
				getActivity().overridePendingTransition(0, 0);
				App_Global_Class.pkg_name_open = packageName;
				Intent i = new Intent(context, Lock_Activity.class);
				context.startActivity(i);
				getActivity().overridePendingTransition(0, 0);
			}
		}
	}

	/**
	 * Returns true only when the package's first signing certificate equals that of the "android"
	 * package; an unknown package name gives false.
	 */
	public boolean isSystemApp1(String packageName) {
		boolean flag = false;
		try {
			// signatures[0] is the first signing certificate of each package.
			PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			PackageInfo Android_Package = getActivity().getPackageManager().getPackageInfo("android", PackageManager.GET_SIGNATURES);
			Signature andSign = Android_Package.signatures[0];
			Signature packageSign = packageInfo.signatures[0];
			flag = andSign.equals(packageSign);
		} catch (PackageManager.NameNotFoundException e) {
			return flag;
		}
		return flag;
	}

	// using android platform certificate
	public boolean isSystemApp(String pkgName) {
		boolean boolFlag = false;
		try {
			PackageInfo pkgInfo = getActivity().getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_SIGNATURES);
			PackageInfo sys = getActivity().getPackageManager().getPackageInfo("android",
					PackageManager.GET_SIGNATURES);
			if (pkgInfo == null || pkgInfo.signatures == null) {
				return false;
			}
			boolFlag = sys.signatures[0].equals(pkgInfo.signatures[0]);
		} catch (PackageManager.NameNotFoundException e) {
			return boolFlag;
		}
		return boolFlag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when the receiver was registered in onCreateView; any exception is
		// caught and ignored.
		if (noti_service_on == true) {
			try {
				getActivity().unregisterReceiver(nReceiver);
			} catch (Exception e) {
				e.toString();
			}
		}
	}

	class NotificationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast builds a new adapter over the shared NLService.myList and attaches
			// it. The clear-all footer is shown only when that list is non-empty, so an empty
			// reply hides it.
			myBaseAdapter = new MyBaseAdapter(context, NLService.myList);
			lvDetail.setAdapter(myBaseAdapter);
			if (myBaseAdapter != null) {
				myBaseAdapter.notifyDataSetChanged();
			}
			if (NLService.myList.size() == 0) {
				btnClearAll.setVisibility(View.GONE);
			} else {
				btnClearAll.setVisibility(View.VISIBLE);
			}
		}

	}

	int number_of_clicks = 0;
	boolean thread_started = false;
	int DELAY_BETWEEN_CLICKS_IN_MILLISECONDS = 250;

	public static Camera cam = null;
	private static final int CAMERA_PIC_REQUEST = 2500;

	/**
	 * Parses at most the first two characters of the release string as a float: "4.4" gives "4."
	 * and 4.0, "10" gives 10.0, and non-numeric text logs the error and returns the default 1.
	 */
	public static float getAPIVerison() {
		float val = 1;
		try {
			String release = Build.VERSION.RELEASE;
			val = Float.valueOf(release.substring(0, Math.min(2, release.length())));
		} catch (NumberFormatException e) {
			Log.e("myApp", "error retriving api version" + e.getMessage());
		}
		return val;
	}

	private Camera camera;
	Camera.Parameters p;

	/**
	 * Opens the URI read-only through the content resolver and decodes at full size, since
	 * inSampleSize is 1. Decoding runs in the finally block, so it follows the open attempt even
	 * when opening failed. The descriptor is closed after decoding.
	 */
	public Bitmap readBitmap(Uri selectedImage) {
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		AssetFileDescriptor fileDescriptor = null;
		try {
			fileDescriptor = getActivity().getContentResolver().openAssetFileDescriptor(selectedImage, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				bm = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
				fileDescriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

}
