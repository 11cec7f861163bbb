/*
 * Gives Robolectric tests static helpers around the running Application: default preferences,
 * draining the main looper, the next started activity or service, the latest dialog, the live
 * SuperToast texts, fake installed packages and a local HTTP server that answers fixed bodies by
 * path. A test calls serve before building an activity that fetches, then uses waitFor until the
 * views change. tearDown stops the server and cancels SuperToasts so neither carries into the next
 * test; server is the only instance state.
 */
package mobi.zalvabex.keypad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnpersano.supertoasts.ManagerSuperToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the app, its preferences, the looper, toasts, dialogs and a promo server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Null until serve runs, and at most one per test.
	 */
	HttpServer server;

	@After
	public void tearDown() {
		// SuperToasts are queued in a manager singleton that outlives the test's activities, so
		// they are cleared here.
		SuperToast.cancelAllSuperToasts();
		if (server != null) {
			// A delay of 0 frees port 80 at once, so the next test's serve can bind to it.
			server.stop(0);
		}
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	protected static void idle() {
		// Runs only the tasks already due; idleFor also moves the looper clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets background fetches run, up to ten seconds, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 rounds of 100 ms: the sleep gives background threads real time, and idle
		// delivers what they posted to the main looper. On timeout it returns quietly, leaving the
		// caller's assertions to fail.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			idle();
		}
	}

	protected static Intent nextStartedActivity() {
		// Each call consumes one recorded intent, so two calls give two different starts; null
		// means none is left.
		return shadowOf(app()).getNextStartedActivity();
	}

	protected static String nextStartedClass() {
		Intent intent = nextStartedActivity();
		// Null when nothing was started or the intent is implicit, like a market link, which has
		// no component.
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	protected static String nextStartedService() {
		Intent intent = shadowOf(app()).getNextStartedService();
		// Expects an explicit service intent, since the component is read without a check.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Types into the latest MaterialDialog's input and presses one of its buttons. */
	protected static void answer(String input, DialogAction action) {
		// The cast fails if the latest dialog is not a MaterialDialog.
		MaterialDialog dialog = (MaterialDialog) latestDialog();
		// A null input leaves the field as it is, for dialogs with buttons only.
		if (input != null) {
			dialog.getInputEditText().setText(input);
		}
		// idle then lets the work that the button posted run before the caller asserts.
		dialog.getActionButton(action).performClick();
		idle();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The texts of the SuperToasts shown and not yet gone. */
	@SuppressWarnings("unchecked")
	protected static List<String> superToasts() throws Exception {
		// The manager's getInstance and its mQueue field are reached by reflection through
		// setAccessible; only toasts still queued are listed.
		Method getInstance = ManagerSuperToast.class.getDeclaredMethod("getInstance");
		getInstance.setAccessible(true);
		Field queue = ManagerSuperToast.class.getDeclaredField("mQueue");
		queue.setAccessible(true);
		List<String> texts = new ArrayList<String>();
		for (SuperToast toast : (Queue<SuperToast>) queue.get(getInstance.invoke(null))) {
			texts.add(toast.getText().toString());
		}
		return texts;
	}

	/** Installs a package with a launcher activity. */
	protected static void installApp(String packageName) throws Exception {
		// A package, an activity named packageName + ".Main" and a MAIN/LAUNCHER filter together
		// make queries for launchable apps find it, e.g. com.example.app gets
		// com.example.app.Main.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/** The promo server on 127.0.0.1:80, where stubs/hosts points apps.example and server.example. */
	protected void serve(Map<String, String> bodies) throws Exception {
		// Binds port 80 on the loopback address, which fails if another server still holds it; a
		// backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// The request body is read before the reply is sent.
			exchange.getRequestBody().readAllBytes();
			String body = bodies.get(exchange.getRequestURI().getPath());
			if (body == null) {
				// A length of -1 sends the 404 with no body, for any path missing from bodies.
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				// The length is the count of UTF-8 bytes, not of characters.
				exchange.sendResponseHeaders(200, bytes.length);
				exchange.getResponseBody().write(bytes);
			}
			// Closing ends the exchange, so the client sees the full response.
			exchange.close();
		});
		server.start();
	}

	protected static String appList(String... packages) {
		// The prefix is 9 characters long, so the length only exceeds 9 once an entry has been
		// added; appList("a","b") gives {"data":[{a's entry},{b's entry}]}.
		StringBuilder json = new StringBuilder("{\"data\":[");
		for (String pkg : packages) {
			json.append(json.length() > 9 ? "," : "").append("{\"app_name\":\"App ").append(pkg)
					.append("\",\"package_name\":\"").append(pkg).append("\",\"app_icon\":\"http://apps.example/icons/")
					.append(pkg).append(".png\",\"app_desc\":\"About ").append(pkg).append("\"}");
		}
		return json.append("]}").toString();
	}

	protected static void deleteAll(File file) {
		// listFiles gives null for a plain file or a missing path, which is then just deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		// Runs after the children are gone, since a directory that still has entries cannot be
		// deleted.
		file.delete();
	}
}
