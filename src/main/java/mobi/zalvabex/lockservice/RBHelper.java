/*
 * An Application subclass holding a single public static string.
 */
package mobi.zalvabex.lockservice;

import android.app.Application;

public class RBHelper extends Application
{
	public static String shourtcutname = "rb_lockscreen_theme_keypad";
}
