/*
 * Shows a full-screen lock screen over the keyguard. It has a two-page pager above a chosen
 * background picture, plus carrier, battery, Bluetooth and Wi-Fi indicators. onCreate reads the
 * font, background and password settings from default shared preferences and registers the battery
 * receiver. It registers the Wi-Fi receiver only if Wi-Fi is connected, then opens the pager on
 * page 1. A page change with the password off, or a home press, starts LockerService and finishes
 * the activity. onDestroy unregisters the receivers.
 */
package mobi.zalvabex.lockservice;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import mobi.zalvabex.keypad.App_Global_Class;
import mobi.zalvabex.keypad.R;

@SuppressLint("NewApi")
public class MainFragmentActivity extends FragmentActivity {

	public static final String FRAGTAG = "ImmersiveModeFragment";
	/**
	 * Static, so it refers to the pager of the most recently created instance.
	 */
	public static ViewPager pager;
	static Bitmap bmImg;
	protected com.nostra13.universalimageloader.core.ImageLoader image_loader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();
	com.nostra13.universalimageloader.core.DisplayImageOptions image_loader_options;
	ImageView Image_Photo;
	TextView carrier, battery, battery_txt;
	ImageView network, battery_img, bluetooth_img, wifi_img;
	String carrierName;
	TelephonyManager manager;

	String BACKGROUND_IMG_PATH;
	String FONT_STYLE_PATH;
	SharedPreferences.Editor editor;
	RelativeLayout r1;
	/**
	 * Read from preferences in onCreate; 0 makes any page selection close the screen through
	 * onCan.
	 */
	int PASSWORD_ON;
	/**
	 * BACKGROUND_IMG chooses the background in Set_Back_Ground: 0 loads the file at
	 * BACKGROUND_IMG_PATH, 1 to 10 pick built-in drawables, and any other value falls back to
	 * ibg1.
	 */
	int COLOR_BG, BACKGROUND_IMG, colbg;
	Typeface app_font_style;
	SharedPreferences share;

	@Override
	protected void onResume() {

		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Zero resources for both animations remove the transition when the lock screen appears.
		overridePendingTransition(0, 0);

		// requestWindowFeature must come before setContentView; calling it afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// These flags let the window appear above the keyguard and dismiss a non-secure keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		View decorView = getWindow().getDecorView();
		// Hides the status and navigation bars; with the immersive flag they stay hidden until the
		// user swipes in from an edge.
		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN |
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_IMMERSIVE
		);

		setContentView(R.layout.activity_fragment);
		share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// An empty string here means no operator name; the check further down hides the network
		// icon in that case.
		carrierName = manager.getNetworkOperatorName();
		App_Global_Class.open_noti_app = 1;
		carrier = (TextView) findViewById(R.id.textView2);
		network = (ImageView) findViewById(R.id.network);
		battery_img = (ImageView) findViewById(R.id.battery_img);
		battery_txt = (TextView) findViewById(R.id.battery_txt);
		bluetooth_img = (ImageView) findViewById(R.id.bluetooth_img);
		wifi_img = (ImageView) findViewById(R.id.wifi_img);
		battery = (TextView) findViewById(R.id.battery);

		// The path is relative to the app's assets folder and defaults to font/style1.otf.
		FONT_STYLE_PATH = share.getString("SET_FONT_TYPE_PATH","font/style1.otf");
		app_font_style = Typeface.createFromAsset(getAssets(), FONT_STYLE_PATH);

		carrier.setTypeface(app_font_style);
		battery_txt.setTypeface(app_font_style);
		battery.setTypeface(app_font_style);

		// Must run before Set_Back_Ground, whose displayImage calls need an initialized loader.
		image_loader.init(
				ImageLoaderConfiguration.createDefault(getApplicationContext())
				);
		// dark_back shows while loading, for an empty URI and on failure. RGB_565 stores 2 bytes
		// per pixel instead of 4 for ARGB_8888.
		image_loader_options = 
				new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.dark_back)
		.showImageForEmptyUri(R.drawable.dark_back)
		.showImageOnFail(R.drawable.dark_back)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so the receiver fires right after
		// registration with the current state and sets the icon at once.
		if (isWifiEnabled())
		{
			registerReceiver(WifiStateChangedReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		}
		else
		{
			wifi_img.setVisibility(View.GONE);
		}
		// ACTION_BATTERY_CHANGED is sticky too, so the battery views fill in immediately rather
		// than waiting for the next change.
		registerReceiver(batteryStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// devices without Bluetooth have no default adapter
		boolean isEnabled = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
		if (isEnabled) {

			bluetooth_img.setVisibility(View.VISIBLE);
		} else {
			bluetooth_img.setVisibility(View.GONE);
		}


		// A non-empty name shows the network icon and the name. An empty name hides the icon and
		// clears the label.
		if (!(carrierName.equals(null) || carrierName.isEmpty() || carrierName
				.equals(""))) {

			network.setVisibility(View.VISIBLE);
			network.setBackgroundResource(R.drawable.network5);
			carrier.setText(carrierName);
		} else {
			network.setVisibility(View.GONE);
			carrier.setText("");
		}

		PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
		COLOR_BG = share.getInt("COLOR_BG", Color.WHITE);
		BACKGROUND_IMG = share.getInt("BACKGROUND_IMG",1);
		BACKGROUND_IMG_PATH = share.getString(
				"BACKGROUND_IMG_PATH", "");
		r1 = (RelativeLayout) findViewById(R.id.r1);
		Image_Photo = (ImageView) findViewById(R.id.Image_Photo);
		// Depends on share, BACKGROUND_IMG, BACKGROUND_IMG_PATH and Image_Photo, which are all set
		// just above.
		Set_Back_Ground();
		pager = (ViewPager) findViewById(R.id.viewPager);

		pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		// Set before the listener is attached, so moving to page 1 does not reach onPageSelected
		// or close the screen.
		pager.setCurrentItem(1);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				if(position==1)
				{
					App_Global_Class.open_noti_app=1;
				}

				if(PASSWORD_ON == 0){
					onCan();
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		HomeWatcher mHomeWatcher = new HomeWatcher(this);
		// A home press does the same as onCan: it starts LockerService, then finishes with no
		// animation.
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				
				Log.e("Home::", "On Home Called...");
				startService(new Intent(MainFragmentActivity.this, LockerService.class));
				finish();
				overridePendingTransition(0, 0);
			}

			@Override
			public void onHomeLongPressed() {
				
			}
		});
		mHomeWatcher.startWatch();
	}
	/**
	 * The default theme (SET_DEFAULT_THEME, true unless set) picks the image from BACKGROUND_IMG.
	 * Otherwise it loads the URI stored under SET_CUSTOME_THEME_FOLDER_PATH through the image
	 * loader.
	 */
	private void Set_Back_Ground() {
		boolean current_theme = share.getBoolean("SET_DEFAULT_THEME", true);
		if(current_theme)
		{
			
			switch (BACKGROUND_IMG) {
			case 0:

				File imgFile = new File(BACKGROUND_IMG_PATH);

				// A missing file leaves whatever the layout already shows; readBitmap may still
				// return null for an unreadable image.
				if(imgFile.exists()){

				    // readBitmap decodes at half width and height, so a large camera photo fits in memory.
				    Bitmap myBitmap = readBitmap(Uri.fromFile(imgFile));
				    Image_Photo.setImageBitmap(myBitmap);

				}

				break;
			case 1:
				Image_Photo.setImageResource(R.drawable.ibg1);
				break;

			case 2:
				Image_Photo.setImageResource(R.drawable.ibg2);
				break;

			case 3:
				Image_Photo.setImageResource(R.drawable.ibg3);
				break;
			case 4:
				Image_Photo.setImageResource(R.drawable.ibg4);
				break;
			case 5:
				Image_Photo.setImageResource(R.drawable.ibg5);
				break;
			case 6:
				Image_Photo.setImageResource(R.drawable.ibg6);
				break;
			case 7:
				Image_Photo.setImageResource(R.drawable.ibg7);
				break;
			case 8:
				Image_Photo.setImageResource(R.drawable.ibg8);
				break;
			case 9:
				Image_Photo.setImageResource(R.drawable.ibg9);
				break;
			case 10:
				Image_Photo.setImageResource(R.drawable.ibg10);
				break;

			default:
				Image_Photo.setImageResource(R.drawable.ibg1);
				break;

			}
		}
		else
		{
			try {

				String current_BG_Path=share.getString("SET_CUSTOME_THEME_FOLDER_PATH","");
				image_loader.displayImage(current_BG_Path,Image_Photo, image_loader_options);

			} catch (Exception e) {
				// If loading throws, the preferences switch back to the default theme, so later
				// launches take the first branch. ibg1 is shown now.
				editor = share.edit();
				editor.putBoolean("SET_DEFAULT_THEME",true);
				editor.putBoolean("SET_CUSTOME_THEME",false);

				editor.commit();
				String current_BG_Path="drawable://" + R.drawable.ibg1;
				image_loader.displayImage(current_BG_Path,Image_Photo, image_loader_options);

			}

		}

	}

	/**
	 * inSampleSize 2 decodes at half width and height, a quarter of the pixels. For example, a
	 * 4000x3000 photo becomes 2000x1500. Decoding runs in the finally block only if the descriptor
	 * opened. The result is null if the open fails or the decoder returns null.
	 */
	public Bitmap readBitmap(Uri selectedImage) {
		Bitmap bm = null;


		AssetFileDescriptor fileDescriptor = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;

		try {
			fileDescriptor = this.getContentResolver().openAssetFileDescriptor(selectedImage, "r");

		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} finally {
			try {
				if (fileDescriptor != null) {
					bm = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
					// Closed right after decoding, inside the same try, so an IOException on close
					// keeps the decoded bitmap.
					fileDescriptor.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bm;
	}

	/**
	 * getCount is 2, so the pager asks only for position 0, a FirstFragment, and position 1, a
	 * SecondFragment.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			Fragment fragment;
			switch (pos) {
			case 0:
				fragment = FirstFragment.newInstance("FirstFragment, Instance 1");
				break;
			case 1:
				fragment = SecondFragment.newInstance("SecondFragment, Instance 1");
				break;

			default:
				fragment = SecondFragment.newInstance("SecondFragment, Instance 1");
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	/**
	 * Starts LockerService before finishing, so the service is running after the lock screen
	 * closes.
	 */
	public void onCan()
	{
		startService(new Intent(MainFragmentActivity.this, LockerService.class));
		finish();

		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

	}

	public static void forceHome(Context context, Intent intent) {

	}

	/**
	 * Disabled and disabling show the off icon. Enabled and enabling show the network icon, then
	 * call level to refine it to a bar count. Unknown shows the network icon without bars.
	 */
	private BroadcastReceiver WifiStateChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			switch (extraWifiState) {
			case WifiManager.WIFI_STATE_DISABLED:
				wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_off);
				
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_off);
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				wifi_img.setBackgroundResource(R.drawable.ic_action_device_network_wifi);
				level();
				

				break;
			case WifiManager.WIFI_STATE_ENABLING:
				wifi_img.setBackgroundResource(R.drawable.ic_action_device_network_wifi);
				

				level();
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				wifi_img.setBackgroundResource(R.drawable.ic_action_device_network_wifi);
				
				
				break;
			}


		}
		// Picks a bar icon from the scan entry whose BSSID matches the current connection.
		private void level()
		{
			// Acts only while Wi-Fi is fully enabled. getScanResults gives the last scan, so a
			// connection missing from it leaves the icon as it was.
			WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

			if( wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED )
			{
				List<ScanResult> results = wifi.getScanResults();
				for (ScanResult result : results) {
					// check if current connected BSSID
					if (result.BSSID.equals(wifi.getConnectionInfo().getBSSID())) {
						// get Wifi signal strength
						int signalLevel = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
						// Scales the 0..4 signal level to 0, 25, 50, 75 or 100 percent; at 0 the icon
						// is left unchanged.
						int signalPercentage = (signalLevel * 100) / 4;
						
						if(signalPercentage >= 100){
							wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_4_bar);	
						}
						else if(signalPercentage >= 75){
							
							wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_3_bar);
						}
						else if(signalPercentage >= 50){
							wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_2_bar);
						}
						else if(signalPercentage >= 25){
							wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_1_bar);
						}
					}
				}
			}
		}
	};

	/**
	 * Returns true only when the Wi-Fi network is connected, not merely switched on. A null
	 * NetworkInfo counts as false.
	 */
	public boolean isWifiEnabled() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetwork != null && wifiNetwork.isConnected();

	}

	/**
	 * Counts as charging if the status is CHARGING or the plug is USB or AC. Levels outside 0 to
	 * 100 match no band and leave the views unchanged.
	 */
	BroadcastReceiver batteryStatusReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			boolean batteryCharge = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
			int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
			boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
			// Not charging: the status label is cleared. The icon is battery4 for 80 to 100,
			// battery3 for 50 to 79, battery2 for 30 to 49 and battery1 for 0 to 29.
			if (!(acCharge || usbCharge || batteryCharge))
			{
				battery.setText("");
				battery.setTextColor(Color.RED);
				if (level == 100)
				{


					battery_img.setBackgroundResource(R.drawable.battery4);
					battery_txt.setText(level + "%");

				} else if ((level <= 99) && (level >= 90)) {


					battery_img.setBackgroundResource(R.drawable.battery4);
					battery_txt.setText(level + "%");
				} 
				else if ((level <= 89) && (level >= 80)) {


					battery_img.setBackgroundResource(R.drawable.battery4);
					battery_txt.setText(level + "%");

				} else if ((level <= 79) && (level >= 60)) {


					battery_img.setBackgroundResource(R.drawable.battery3);
					battery_txt.setText(level + "%");

				} else if ((level <= 59) && (level >= 50)) {


					battery_img.setBackgroundResource(R.drawable.battery3);
					battery_txt.setText(level + "%");

				} 
				else if ((level <= 49) && (level >= 30)) {


					battery_img.setBackgroundResource(R.drawable.battery2);
					battery_txt.setText(level + "%");

				} else if ((level <= 29) && (level >= 0)) {


					battery_img.setBackgroundResource(R.drawable.battery1);
					battery_txt.setText(level + "%");

				}

			}



			else if (level == 100)
			{


				// Charging at 100 shows "Charging Complete" in green. Lower levels show "Charging"
				// in red.
				battery_img.setBackgroundResource(R.drawable.battery_charging);
				battery_txt.setText(level + "%");
				battery.setText("Charging Complete");
				battery.setTextColor(Color.GREEN);

			} else if ((level <= 99) && (level >= 90)) {


				battery_img.setBackgroundResource(R.drawable.battery_charging);
				battery_txt.setText(level + "%");
				battery.setText("Charging");
				battery.setTextColor(Color.RED);
			} 
			else if ((level <= 89) && (level >= 80)) {


				battery_img.setBackgroundResource(R.drawable.battery_charging);
				battery_txt.setText(level + "%");
				battery.setText("Charging");
				battery.setTextColor(Color.RED);
			} 

			else if ((level <= 79) && (level >= 60)) {


				battery_img.setBackgroundResource(R.drawable.battery_charging);
				battery_txt.setText(level + "% ");
				battery.setText("Charging");
				battery.setTextColor(Color.RED);
			} 

			else if ((level <= 59) && (level >= 50)) {


				battery_img.setBackgroundResource(R.drawable.battery_charging);
				battery_txt.setText(level + "%");
				battery.setText("Charging");
				battery.setTextColor(Color.RED);
			} 
			else if ((level <= 49) && (level >= 30)) {


				// Only the 30 to 49 band uses a separate charging icon. For example, level 45 on
				// USB shows that icon, "45%" and "Charging".
				battery_img.setBackgroundResource(R.drawable.ic_action_device_battery_charging_30);
				battery_txt.setText(level + "%");
				battery.setText("Charging");
				battery.setTextColor(Color.RED);
			}


			else if ((level <= 29) && (level >= 0)) {


				battery_img.setBackgroundResource(R.drawable.battery_charging);
				battery_txt.setText(level + "%");
				battery.setText("Charging");
				battery.setTextColor(Color.RED);
			}

		}
	};

	@Override
	protected void onDestroy() {	


		super.onDestroy();


		// The battery receiver is always registered in onCreate, so this call needs no guard.
		unregisterReceiver(batteryStatusReceiver);
		// Registered only when Wi-Fi was connected at creation; unregistering an unknown receiver throws.
		try {
			unregisterReceiver(WifiStateChangedReceiver);
		} catch (Exception e) {
			e.toString();
		}



	}

	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) 
        {
            return false;  // Consume home and back event
        }

        return super.onKeyDown(keyCode, event);
    }
	/**
	 * Empty override, so the default back action of finishing the activity never runs.
	 */
	@Override
    public void onBackPressed() {
        // Do Nothing
    }
	

}
