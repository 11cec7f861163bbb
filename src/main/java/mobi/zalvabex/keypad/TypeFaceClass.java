/*
 * Plain holder for one font entry: names, loaded Typeface and file path.
 */
package mobi.zalvabex.keypad;

import android.graphics.Typeface;

public class TypeFaceClass {

	public String font_name = "";
	public String font_typeface_name = "";
	public Typeface typeface = null;
	public String font_path="";
}
