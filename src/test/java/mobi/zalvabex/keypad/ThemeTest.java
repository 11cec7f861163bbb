/*
 * Robolectric tests of the theme screen's two tabs. The installed tab is built from theme folders
 * under App_Global_Class.Main_Path, which theme() creates with three small PNG icons, and tapping
 * a cell applies that theme through the preferences the lock screen reads. The new tab fetches the
 * list served at THEMES. It shows only themes whose packages are neither installed nor the app's
 * own. The empty-list and offline cases are also covered.
 */
package mobi.zalvabex.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import mobi.zalvabex.app.list.LinkClass;
import mobi.zalvabex.lockservice.MainFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ThemeTest extends AppTestBase {

	/**
	 * Path on which the tests serve the theme list for the new tab.
	 */
	static final String THEMES = "/themes/lockscreenallthemes.php";

	/**
	 * Creates Main_Path/<name>/Icons with 4×4 bg, pin_btn and shimmer_back_bg images, and returns
	 * the theme folder, the parent of Icons; mkdirs leaves an existing folder as it is.
	 */
	static File theme(String name) throws Exception {
		File icons = new File(App_Global_Class.Main_Path + name + "/Icons");
		icons.mkdirs();
		for (String image : new String[] { "bg.png", "pin_btn.png", "shimmer_back_bg.png" }) {
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(icons, image));
		}
		return icons.getParentFile();
	}

	static ThemeActivity themes() {
		return Robolectric.buildActivity(ThemeActivity.class).setup().get();
	}

	/**
	 * Builds each cell afresh from the adapter and matches its title exactly; an unknown title
	 * fails the test and names the missing theme.
	 */
	static View cell(GridView grid, String title) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(title)) {
				return row;
			}
		}
		throw new AssertionError("no theme " + title);
	}

	@Test
	public void installedThemesKeepDefaultAndInstalledOnesDeleteOthersAndApplyTheChosenOne() throws Exception {
		// Clearing the folder first leaves only the three themes made here.
		deleteAll(App_Global_Class.folder);
		theme("default");
		File blueNight = theme("Blue Night");
		File old = theme("Old Theme");
		installApp("mobi.zalvabex.keypad.bluenight");
		GridView grid = (GridView) themes().findViewById(R.id.gridView1);
		// Only Blue Night's package is installed, so the grid keeps default plus Blue Night, 2
		// cells, and Old Theme's folder is removed from disk.
		assertEquals(2, grid.getAdapter().getCount());
		assertFalse(old.exists());

		cell(grid, "Blue Night").performClick();
		assertEquals("Theme Applied", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("SET_DEFAULT_THEME", true));
		assertTrue(prefs().getBoolean("SET_CUSTOME_THEME", false));
		assertEquals("Blue Night", prefs().getString("SET_CUSTOME_THEME_FOLDER_NAME", ""));
		assertEquals("file://" + blueNight.getAbsolutePath() + "/Icons/bg.png", prefs().getString("SET_CUSTOME_THEME_FOLDER_PATH", ""));
		// A lock screen built with this theme shows the shimmer background and leaves the
		// default-theme flag off.
		MainFragmentActivity lock = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.shimmer_back_img).getVisibility());
		assertFalse(prefs().getBoolean("SET_DEFAULT_THEME", true));

		// Picking default turns both flags back.
		cell(grid, "default").performClick();
		assertTrue(prefs().getBoolean("SET_DEFAULT_THEME", false));
		assertFalse(prefs().getBoolean("SET_CUSTOME_THEME", true));
	}

	@Test
	public void newThemesTabListsServerThemesNotInstalledAndOffersTheirStorePage() throws Exception {
		// The list holds the app's own package and three themes; with bluenight installed, only
		// redrose and greenleaf are expected.
		serve(Collections.singletonMap(THEMES, appList("mobi.zalvabex.keypad", "mobi.zalvabex.keypad.bluenight",
				"mobi.zalvabex.keypad.redrose", "mobi.zalvabex.keypad.greenleaf")));
		installApp("mobi.zalvabex.keypad.bluenight");
		ThemeActivity activity = themes();
		click(activity, R.id.new_txt);
		// After switching to the new tab, install_txt is black and new_txt is grey (0xFF888888).
		assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.install_txt)).getCurrentTextColor());
		assertEquals(0xFF888888, ((TextView) activity.findViewById(R.id.new_txt)).getCurrentTextColor());
		GridView grid = (GridView) activity.findViewById(R.id.gridView_applist);
		// The adapter is set only after the fetch answers, so the test waits for it.
		waitFor(() -> grid.getAdapter() != null);

		Set<String> listed = new HashSet<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			listed.add(((LinkClass.AdData) grid.getAdapter().getItem(i)).getPackage_name());
		}
		assertEquals(new HashSet<String>(java.util.Arrays.asList("mobi.zalvabex.keypad.redrose", "mobi.zalvabex.keypad.greenleaf")), listed);

		// The order of the listed themes is not checked, so the first row is taken as it comes.
		LinkClass.AdData first = (LinkClass.AdData) grid.getAdapter().getItem(0);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("About " + first.getPackage_name(), ((TextView) row.findViewById(R.id.appdesc)).getText().toString());
		row.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to open " + first.getApp_name() + " in Play Store?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=" + first.getPackage_name(), nextStartedActivity().getDataString());
	}

	@Test
	public void newThemesTabToastsEmptyListAndAlertsOffline() throws Exception {
		serve(Collections.singletonMap(THEMES, appList("mobi.zalvabex.keypad")));
		ThemeActivity activity = themes();
		click(activity, R.id.new_txt);
		// superToasts() throws a checked exception, which the lambda may not throw, so it is
		// rethrown as an AssertionError.
		waitFor(() -> {
			try {
				return superToasts().contains("No More Theme Available.");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(superToasts().contains("No More Theme Available."));
		// With nothing to show, the grid gets no adapter.
		assertEquals(null, ((GridView) activity.findViewById(R.id.gridView_applist)).getAdapter());

		// With no active network, tapping the tab shows an alert that stays open.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(activity, R.id.new_txt);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please Check Internet Connection!!!!", shadowOf(alert).getMessage().toString());
		assertTrue(alert.isShowing());
	}
}
