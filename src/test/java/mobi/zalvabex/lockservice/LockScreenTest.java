/*
 * Robolectric tests of the lock screen, MainFragmentActivity, and its keypad. They cover the
 * clock, texts, font and colour taken from preferences, and the carrier and battery readouts
 * driven by broadcasts. They also cover photo and theme backgrounds, the PIN page with its
 * wrong-PIN and forgotten-PIN handling, the home key, the notification list fed by NLService, and
 * the camera button. Preferences are written before each screen is built, since the screen reads
 * them as it starts. The static MainFragmentActivity.pager and NLService.myList are driven and
 * read directly by the tests; page 0 of the pager is the PIN page when a PIN is on and unlocks at
 * once when none is.
 */
package mobi.zalvabex.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import javax.imageio.ImageIO;

import mobi.zalvabex.keypad.App_Global_Class;
import mobi.zalvabex.keypad.AppTestBase;
import mobi.zalvabex.keypad.Lock_Activity;
import mobi.zalvabex.keypad.R;
import mobi.zalvabex.notificationdata.MyBaseAdapter;
import mobi.zalvabex.notificationdata.NLService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LockScreenTest extends AppTestBase {

	/**
	 * Builds the screen through resume, then calls idle() so work posted during start-up has run
	 * before the checks.
	 */
	static MainFragmentActivity lockScreen() {
		MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		idle();
		return activity;
	}

	/**
	 * Looks the id up from the window's decor view, so any view in the activity's window can be
	 * read.
	 */
	static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the resource id that Robolectric recorded for the drawable's source, so backgrounds
	 * can be compared with R.drawable ids.
	 */
	static int resourceOf(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Each character must be a digit 0–9, because it picks its key by digit - '0'. For example,
	 * '7' gives index 7, which is R.id.b7, while any other character gives an index outside the
	 * array.
	 */
	static void typePin(MainFragmentActivity activity, String pin) {
		int[] keys = { R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9 };
		for (char digit : pin.toCharArray()) {
			activity.findViewById(keys[digit - '0']).performClick();
		}
		// One wait after the last digit lets the delayed PIN check run.
		idleFor(150);
	}

	static MainFragmentActivity pinPage() {
		// The PIN is turned on with PIN 1234 and default PIN 5599; both PINs unlock in the tests
		// below.
		prefs().edit().putInt("PASSWORD_ON", 1).putString("LOCK_PIN_CODE", "1234").putString("DEFAULT_PIN_CODE", "5599").commit();
		MainFragmentActivity activity = lockScreen();
		// Page 0 is the PIN page when a PIN is on.
		MainFragmentActivity.pager.setCurrentItem(0);
		idle();
		return activity;
	}

	@Test
	public void lockScreenShowsClockTextsFontColourCarrierBatteryAndBackground() {
		// The colour, the hint text, background 3 (which shows R.drawable.ibg3) and the second
		// font are set before the screen reads them.
		prefs().edit().putInt("COLOR_BG", Color.YELLOW).putString("UNLOCK_HINT_TEXT", "Swipe me").putInt("BACKGROUND_IMG", 3)
				.putString("SET_FONT_TYPE_PATH", "font/style2.ttf").commit();
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkOperatorName("Carrier X");
		MainFragmentActivity activity = lockScreen();

		TextView time = (TextView) activity.findViewById(R.id.time);
		// The clock is in 12-hour form, such as 03:07 PM; the text itself is passed as the failure
		// message.
		assertTrue(time.getText().toString(), time.getText().toString().matches("\\d\\d:\\d\\d (AM|PM)"));
		assertEquals(Color.YELLOW, time.getCurrentTextColor());
		assertFalse(text(activity, R.id.date).isEmpty());
		assertEquals("Keypad Lock Screen", text(activity, R.id.texts));
		// The clock and the title share one Typeface object.
		assertSame(time.getTypeface(), ((TextView) activity.findViewById(R.id.texts)).getTypeface());
		assertEquals("Swipe me", text(activity, R.id.slidetounlock));
		assertEquals("Carrier X", text(activity, R.id.textView2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.network).getVisibility());
		assertEquals(R.drawable.ibg3, resourceOf(((ImageView) activity.findViewById(R.id.Image_Photo)).getDrawable()));
		assertEquals(View.GONE, activity.findViewById(R.id.wifi_img).getVisibility());

		// A level of 55 gives "55%" and the battery3 image.
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 55));
		idle();
		assertEquals("55%", text(activity, R.id.battery_txt));
		assertEquals(R.drawable.battery3, resourceOf(activity.findViewById(R.id.battery_img).getBackground()));
	}

	@Test
	public void customPhotoBackgroundIsDecodedAtHalfSizeOnLockScreenAndKeypad() throws Exception {
		File photo = new File(app().getFilesDir(), "photo.png");
		// A 400×300 photo is expected at half of each side: 200 wide on the lock screen and 150
		// high on the keypad.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
		// Background 0 means the photo at BACKGROUND_IMG_PATH is used.
		prefs().edit().putInt("BACKGROUND_IMG", 0).putString("BACKGROUND_IMG_PATH", photo.getPath()).commit();
		ImageView lockPhoto = (ImageView) lockScreen().findViewById(R.id.Image_Photo);
		assertEquals(200, ((BitmapDrawable) lockPhoto.getDrawable()).getBitmap().getWidth());
		ImageView keypadPhoto = (ImageView) Robolectric.buildActivity(Lock_Activity.class).setup().get().findViewById(R.id.Image_Photo);
		assertEquals(150, ((BitmapDrawable) keypadPhoto.getDrawable()).getBitmap().getHeight());
	}

	/** The lock screen's clock and dialog-closing threads now alive. */
	static int tickers() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// Counts, across every live JVM thread, each stack frame of a run method in a
				// nested class of FirstFragment or SecondFragment; a thread with two such frames
				// counts twice.
				if (frame.getClassName().matches(".*\\.(First|Second)Fragment\\$.*") && frame.getMethodName().equals("run")) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void lockScreenThreadsEndWithItsViewsAndAnUnreadableKeyImageLeavesTheKeypadUp() throws Exception {
		File icons = new File(App_Global_Class.Main_Path + "Odd/Icons");
		// The folder is cleared so that pin_btn.png can be made as a directory. It cannot be
		// decoded as an image, and it sits next to a real shimmer image.
		deleteAll(icons.getParentFile());
		new File(icons, "pin_btn.png").mkdirs();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(icons, "shimmer_back_bg.png"));
		prefs().edit().putBoolean("SET_DEFAULT_THEME", false).putString("SET_CUSTOME_THEME_FOLDER_NAME", "Odd").commit();
		// Threads from earlier tests may still be alive, so counts are taken relative to this
		// baseline.
		int before = tickers();
		ActivityController<MainFragmentActivity> lock = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		idle();
		assertEquals(View.VISIBLE, lock.get().findViewById(R.id.b1).getVisibility());
		// Setting up the screen starts two such threads.
		assertEquals(before + 2, tickers());
		lock.pause().stop().destroy();
		// The test expects both threads to end after destroy, polling for up to 20 × 100 ms, two
		// seconds.
		for (int i = 0; i < 20 && tickers() > before; i++) {
			Thread.sleep(100);
		}
		assertEquals(before, tickers());
	}

	@Test
	public void batteryTextsFollowLevelAndCharging() {
		MainFragmentActivity activity = lockScreen();
		// The columns are level, plug type, status text, percent text and battery image. 100 on AC
		// reads "Charging Complete", 40 on USB uses the 30 charging icon and 90 on AC still reads
		// "Charging". Unplugged, 80 and 95 both use battery4, while 20 uses battery1.
		Object[][] cases = { { 100, BatteryManager.BATTERY_PLUGGED_AC, "Charging Complete", "100%", R.drawable.battery_charging },
				{ 40, BatteryManager.BATTERY_PLUGGED_USB, "Charging", "40%", R.drawable.ic_action_device_battery_charging_30 },
				{ 20, 0, "", "20%", R.drawable.battery1 }, { 95, 0, "", "95%", R.drawable.battery4 },
				{ 80, 0, "", "80%", R.drawable.battery4 }, { 90, BatteryManager.BATTERY_PLUGGED_AC, "Charging", "90%", R.drawable.battery_charging } };
		for (Object[] c : cases) {
			// Each case sends its own broadcast and runs it before its checks.
			app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, (int) c[0])
					.putExtra(BatteryManager.EXTRA_PLUGGED, (int) c[1]));
			idle();
			assertEquals(c[2], text(activity, R.id.battery));
			assertEquals(c[3], text(activity, R.id.battery_txt));
			assertEquals((int) c[4], resourceOf(activity.findViewById(R.id.battery_img).getBackground()));
		}
	}

	@Test
	public void swipeWithoutPinClosesLockScreenAndRestartsService() {
		MainFragmentActivity activity = lockScreen();
		// Without a PIN, moving to page 0 closes the screen and starts LockerService again.
		MainFragmentActivity.pager.setCurrentItem(0);
		assertTrue(activity.isFinishing());
		assertEquals(LockerService.class.getName(), nextStartedService());
	}

	@Test
	public void rightPinUnlocks() {
		MainFragmentActivity activity = pinPage();
		assertFalse(activity.isFinishing());
		typePin(activity, "1234");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pinRulesDefaultPinWrongPinClearsAndFourthWrongOffersForget() throws Exception {
		MainFragmentActivity activity = pinPage();
		View forget = activity.findViewById(R.id.forget_txt);
		// Each of four wrong entries leaves the screen open and resets the fourth dot to the pin1
		// image; the forget link stays hidden until after the fourth.
		for (int i = 1; i <= 4; i++) {
			assertEquals(View.GONE, forget.getVisibility());
			typePin(activity, "9999");
			assertFalse(activity.isFinishing());
			assertEquals(R.drawable.pin1, resourceOf(activity.findViewById(R.id.edit4).getBackground()));
		}
		assertTrue(superToasts().contains("Wrong PIN try again"));
		assertEquals(View.VISIBLE, forget.getVisibility());

		// Question position 1 and answer rex are set for the forgotten-PIN dialog.
		prefs().edit().putString("SECURITY_ANS", "rex").putInt("SECURITY_QUE_POS", 1).commit();
		forget.performClick();
		assertEquals("What is your pet's name?", ((MaterialDialog) latestDialog()).getContentView().getText().toString());
		answer("Tom", DialogAction.POSITIVE);
		assertTrue(superToasts().contains("Wrong Answer."));
		forget.performClick();
		// "Rex" matches the stored "rex" despite the case, and the dialog then shows the saved
		// PIN.
		answer("Rex", DialogAction.POSITIVE);
		assertEquals("1234", ((MaterialDialog) latestDialog()).getContentView().getText().toString());

		// The default PIN 5599 also unlocks.
		typePin(activity, "5599");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeKeyClosesLockScreenButItsOwnDialogBroadcastDoesNot() {
		MainFragmentActivity activity = lockScreen();
		// A close-dialogs broadcast without a reason leaves the screen open; only the homekey
		// reason closes it.
		app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		idle();
		assertFalse(activity.isFinishing());
		app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle();
		assertTrue(activity.isFinishing());
		assertEquals(LockerService.class.getName(), nextStartedService());
	}

	/**
	 * Installs the chat app, enables NLService as a notification listener in secure settings and
	 * creates the service. It then gives the service one active notification with a ticker text,
	 * posted today at the given hour and minute.
	 */
	static NLService notificationsAt(int hour, int minute) throws Exception {
		installApp("com.example.chat");
		Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
				"mobi.zalvabex.keypad/" + NLService.class.getName());
		NLService service = Robolectric.buildService(NLService.class).create().get();
		Notification notification = new Notification();
		notification.tickerText = "Hello from chat";
		Calendar posted = Calendar.getInstance();
		posted.set(Calendar.HOUR_OF_DAY, hour);
		posted.set(Calendar.MINUTE, minute);
		// The arguments are package, op package, id 7, no tag, uid and pid 0, the notification,
		// the current user, no group key and the post time.
		shadowOf(service).addActiveNotification(new StatusBarNotification("com.example.chat", "com.example.chat", 7, null, 0, 0,
				notification, Process.myUserHandle(), null, posted.getTimeInMillis()));
		return service;
	}

	@Test
	public void notificationsAreListedWithTickerTimeAndOpenTheirAppOrClear() throws Exception {
		NLService service = notificationsAt(15, 7);
		MainFragmentActivity activity = lockScreen();
		ListView list = (ListView) activity.findViewById(R.id.lvCustomList);
		assertEquals(1, NLService.myList.size());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Hello from chat", text(row, R.id.tvDesc));
		// The time is shown in 24-hour form, 15:07 for 15 h 7 min.
		assertEquals("15:07", text(row, R.id.tvTime));
		Locale locale = Locale.getDefault();
		// The format is checked again under a French locale, and the default locale is restored in
		// finally so later tests are unaffected.
		Locale.setDefault(Locale.FRANCE);
		try {
			assertEquals("15:07", text(list.getAdapter().getView(0, null, list), R.id.tvTime));
		} finally {
			Locale.setDefault(locale);
		}

		// The adapter has one row more than there are notifications: a footer holding the clear
		// button.
		assertEquals(2, list.getAdapter().getCount());
		StatusBarNotification second = new StatusBarNotification("com.example.chat", "com.example.chat", 8, null, 0, 0,
				new Notification(), Process.myUserHandle(), null, 0);
		shadowOf(service).addActiveNotification(second);
		// Posting a second notification adds it to the shown list, giving 3 rows with the footer.
		service.onNotificationPosted(second);
		idle();
		assertEquals(3, list.getAdapter().getCount());

		// Android hands the receiver that builds this adapter the Activity that registered it
		// (Robolectric hands it the ContextImpl beneath), and the tap finishes that Activity.
		new MyBaseAdapter(activity, NLService.myList).getView(0, null, list).findViewById(R.id.main_layout).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("com.example.chat", nextStartedActivity().getComponent().getPackageName());

		// A new screen's footer button empties the shared list.
		MainFragmentActivity again = lockScreen();
		ListView list2 = (ListView) again.findViewById(R.id.lvCustomList);
		View footer = list2.getAdapter().getView(list2.getAdapter().getCount() - 1, null, list2);
		footer.findViewById(R.id.btnGetMoreResults).performClick();
		assertEquals(0, NLService.myList.size());
	}

	@Test
	public void notificationOfAnAppWithoutLauncherOnlyClosesTheLockScreen() throws Exception {
		NLService service = notificationsAt(9, 30);
		// com.example.sync is not installed, so it has no launcher; tapping it only closes the
		// screen and restarts LockerService.
		StatusBarNotification sync = new StatusBarNotification("com.example.sync", "com.example.sync", 9, null, 0, 0,
				new Notification(), Process.myUserHandle(), null, 0);
		shadowOf(service).addActiveNotification(sync);
		MainFragmentActivity activity = lockScreen();
		// The order of myList is not fixed, so the sync row is looked up.
		int row = NLService.myList.get(0).get_noti_pkgname().equals("com.example.sync") ? 0 : 1;
		new MyBaseAdapter(activity, NLService.myList).getView(row, null, null).findViewById(R.id.main_layout).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(LockerService.class.getName(), nextStartedService());
	}

	@Test
	public void notificationTapWithPinOpensAppAfterRightPin() throws Exception {
		notificationsAt(9, 30);
		prefs().edit().putInt("PASSWORD_ON", 1).putString("LOCK_PIN_CODE", "1234").commit();
		MainFragmentActivity activity = lockScreen();
		ListView list = (ListView) activity.findViewById(R.id.lvCustomList);
		list.getAdapter().getView(0, null, list).findViewById(R.id.main_layout).performClick();
		idle();
		// With a PIN on, the tap moves the pager to the PIN page and keeps the screen open.
		assertEquals(0, MainFragmentActivity.pager.getCurrentItem());
		assertFalse(activity.isFinishing());
		typePin(activity, "1234");
		assertTrue(activity.isFinishing());
		Intent opened = nextStartedActivity();
		// Other activities may be started before the chat app, so their intents are skipped until
		// one for com.example.chat comes.
		while (opened != null && opened.getComponent() != null && !"com.example.chat".equals(opened.getComponent().getPackageName())) {
			opened = nextStartedActivity();
		}
		assertEquals("com.example.chat", opened.getComponent().getPackageName());
	}

	@Test
	public void cameraButtonOpensCamera() {
		MainFragmentActivity activity = lockScreen();
		activity.findViewById(R.id.camera_img).performClick();
		// The camera button starts an image capture intent.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStartedActivity().getAction());
	}
}
