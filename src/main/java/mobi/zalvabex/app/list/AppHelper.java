package mobi.zalvabex.app.list;

/**
 * Store-page prefix; a package name appended to it makes the app's store link.
 */
public class AppHelper {
	public static String rate_url = "market://details?id=";
}
