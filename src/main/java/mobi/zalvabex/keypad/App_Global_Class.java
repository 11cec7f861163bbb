package mobi.zalvabex.keypad;

import android.os.Environment;

import java.io.File;

/**
 * Values shared by the screens: the app's folder with its theme folders, the app to open after
 * unlock, the security questions and the bundled fonts.
 */
public class App_Global_Class {

	/**
	 * Ends with "/", since theme folder names are appended to it.
	 */
	public static String Main_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KeypadLockScreen/";
	/**
	 * Built once at class load; the folder exists only after something creates it.
	 */
	public static File folder = new File(Main_Path);

	public static String pkg_name_open = "";
	/**
	 * 1: unlocking only closes the lock screen; 0: it also opens pkg_name_open.
	 */
	public static int open_noti_app = 1;

	/**
	 * Entry 0 is the prompt, which SecurityActivity refuses as a question.
	 */
	public static String[] spinner_style_data = { "Select your security question", "What is your pet's name?",
			"What is your mother's maiden name?", "What city were you born in?", "What was your first school?" };

	/**
	 * Display names of assets font/style1.otf, font/style2.ttf ... font/style4.ttf.
	 */
	public static int total_fonts = 4;
	/**
	 * Index i names font/style(i+1), e.g. 1 "Serif" is style2.ttf; the length must equal
	 * total_fonts.
	 */
	public static String[] fonts_name = { "Sans", "Serif", "Mono", "Sans Bold" };
}
