/*
 * Drives MainActivity and the screens reached from it under Robolectric: the permission prompt and
 * folder creation, the service switch with LockerService reacting to screen broadcasts, promos
 * fetched from the local server, the fixed outward links, the exit screen, and back handling on
 * other screens. home() builds a fresh resumed activity and drains the main looper, so work posted
 * from onCreate has run before any assertion.
 */
package mobi.zalvabex.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mobi.zalvabex.app.list.LinkClass;
import mobi.zalvabex.exit.ExitListActivity;
import mobi.zalvabex.lockservice.LockerService;
import mobi.zalvabex.lockservice.MainFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	static MainActivity home() {
		// setup takes the activity through create, start and resume.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	@Test
	public void homeShowsServiceStateAndMakesFolderOnceAllPermissionsAreGranted() {
		// Removed first so the folder can only come from the grant path under test.
		deleteAll(App_Global_Class.folder);
		MainActivity activity = home();

		assertEquals("Service OFF", ((TextView) activity.findViewById(R.id.txt_service_onoff)).getText().toString());
		// The prompt is shown while the permissions are still missing.
		AlertDialog dialog = (AlertDialog) latestDialog();
		assertEquals("You need to grant access to Storage, Telephone, Camera",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(3, request.requestedPermissions.length);

		// Any denied entry, here the second, keeps the folder from being made and shows a toast.
		int[] denied = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED };
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
		assertFalse(App_Global_Class.folder.exists());
		assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());

		// new int[3] is all zeros, and PERMISSION_GRANTED is 0, so this grants all three.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
		assertTrue(App_Global_Class.folder.exists());

		deleteAll(App_Global_Class.folder);
		// With the permissions already granted, the next home() makes the folder without any
		// prompt.
		shadowOf(app()).grantPermissions(request.requestedPermissions);
		home();
		assertTrue(App_Global_Class.folder.exists());
	}

	@Test
	public void serviceSwitchStartsLockerServiceWhichOpensLockScreenOnScreenOff() {
		MainActivity activity = home();
		click(activity, R.id.image_onoff);
		// Each getInt uses the opposite value as its default, so a missing key fails the
		// assertion.
		assertEquals(1, prefs().getInt("SERVICE_ON", 0));
		assertEquals("Service ON", ((TextView) activity.findViewById(R.id.txt_service_onoff)).getText().toString());
		assertEquals(LockerService.class.getName(), nextStartedService());

		// Robolectric only records startService, so the service is built here to run its onCreate
		// and register the screen receiver.
		ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create();
		// The screen-off broadcast reaches the receiver LockerService registered, which opens the
		// lock screen.
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals(MainFragmentActivity.class.getName(), nextStartedClass());

		click(activity, R.id.image_onoff);
		assertEquals(0, prefs().getInt("SERVICE_ON", 1));
		// Switching off asks for the service to stop; destroy below then unregisters its receiver.
		assertEquals(LockerService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// With no receiver left, screen-on starts nothing.
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertNull(nextStartedActivity());
	}

	@Test
	public void lockNowOpensLockScreen() {
		click(home(), R.id.r_lock_now);
		assertEquals(MainFragmentActivity.class.getName(), nextStartedClass());
	}

	@Test
	public void promosShowTopAppAndTwoGridAppsFromServerAndOpenTheirStorePages() throws Exception {
		Map<String, String> bodies = new HashMap<String, String>();
		// This app's own package is listed first; the test checks that it is left out of the
		// stored list, which keeps the other two.
		bodies.put("/api/lockscreenfirsttop.php", appList("mobi.zalvabex.keypad", "com.example.top", "com.example.other"));
		serve(bodies);
		MainActivity activity = home();
		View top = activity.findViewById(R.id.home_topapp_layout);
		View grid = activity.findViewById(R.id.home_staticad_layout);
		// The fetch runs in the background, so the test waits until both views turn visible.
		waitFor(() -> top.getVisibility() == View.VISIBLE && grid.getVisibility() == View.VISIBLE);

		top.performClick();
		String topLink = nextStartedActivity().getDataString();
		// The top pick may be either of the other apps, so both links are accepted.
		assertTrue(topLink, topLink.equals("market://details?id=com.example.top") || topLink.equals("market://details?id=com.example.other"));

		GridView gridView = (GridView) grid.findViewById(R.id.gridView1);
		assertEquals(2, gridView.getAdapter().getCount());
		LinkClass.AdData first = (LinkClass.AdData) gridView.getAdapter().getItem(0);
		// A null view still reaches the grid's item click listener.
		gridView.performItemClick(null, 0, 0);
		assertEquals("Are you sure you want to open " + first.getApp_name() + " in Play Store?",
				((TextView) latestDialog().findViewById(R.id.dialog_clear_txt_message)).getText().toString());
		latestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals("market://details?id=" + first.getPackage_name(), nextStartedActivity().getDataString());
		// The list's text is the failure message, showing what was stored.
		assertFalse(LinkClass.AdData.getArrAdData().toString(), LinkClass.AdData.getArrAdData().stream()
				.anyMatch(app -> app.getPackage_name().equals("mobi.zalvabex.keypad")));
	}

	@Test
	public void promosWithOneAppBesidesThisShowOneCellAndLetTheTopAppFetchRun() throws Exception {
		// With one app besides this one, that app fills both the top slot and the single grid
		// cell.
		serve(Collections.singletonMap("/api/lockscreenfirsttop.php", appList("mobi.zalvabex.keypad", "com.example.top")));
		MainActivity activity = home();
		View top = activity.findViewById(R.id.home_topapp_layout);
		View grid = activity.findViewById(R.id.home_staticad_layout);
		waitFor(() -> top.getVisibility() == View.VISIBLE && grid.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(1, ((GridView) grid.findViewById(R.id.gridView1)).getAdapter().getCount());
	}

	@Test
	public void rateMoreAppsAndFacebookButtonsOpenTheirLinks() {
		MainActivity activity = home();
		click(activity, R.id.rateus);
		// The rate link uses this app's own package.
		assertEquals("market://details?id=mobi.zalvabex.keypad", nextStartedActivity().getDataString());
		click(activity, R.id.moreapps);
		assertEquals("market://search?q=pub:\"Sample+Publisher\"", nextStartedActivity().getDataString());
		click(activity, R.id.fapps);
		assertEquals("https://www.facebook.com/Sample-Page-0000000000000000", nextStartedActivity().getDataString());
	}

	@Test
	public void backOpensExitScreenWithFetchedAppsExitAndCancel() {
		MainActivity activity = home();
		activity.onBackPressed();
		// Back finishes the home screen and starts the exit screen in its place.
		assertTrue(activity.isFinishing());
		assertEquals(ExitListActivity.class.getName(), nextStartedClass());

		ArrayList<LinkClass.AdData> apps = new ArrayList<LinkClass.AdData>();
		LinkClass.AdData app = new LinkClass.AdData();
		app.setApp_name("Torch");
		app.setPackage_name("com.example.torch");
		apps.add(app);
		// Set directly so the exit screen does not depend on a fetch.
		LinkClass.AdData.setArrAdData(apps);
		ExitListActivity exit = Robolectric.buildActivity(ExitListActivity.class).setup().get();
		ListView list = (ListView) exit.findViewById(R.id.exit_listview);
		assertEquals("Torch", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertEquals("market://details?id=com.example.torch", nextStartedActivity().getDataString());

		click(exit, R.id.btn_cancel);
		assertEquals(MainActivity.class.getName(), nextStartedClass());
		assertTrue(exit.isFinishing());
		// A second instance, since the first one has finished.
		ExitListActivity exit2 = Robolectric.buildActivity(ExitListActivity.class).setup().get();
		click(exit2, R.id.btn_exit);
		assertTrue(exit2.isFinishing());
		// Exit only finishes, so no activity start is recorded.
		assertNull(nextStartedActivity());
	}

	@Test
	public void adsServeNothingAndBackPathsGoStraightOn() {
		// No server runs in this test, so any fetch these screens make gets no answer.
		ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		themes.onBackPressed();
		assertTrue(themes.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStartedClass());

		SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
		security.onBackPressed();
		assertTrue(security.isFinishing());

		SetFontsStyleActivity fonts = Robolectric.buildActivity(SetFontsStyleActivity.class).setup().get();
		fonts.onBackPressed();
		assertTrue(fonts.isFinishing());
		// A fresh home screen's bottom ad container stays empty.
		assertEquals(0, ((android.view.ViewGroup) home().findViewById(R.id.main_adView_bottom)).getChildCount());
	}
}
