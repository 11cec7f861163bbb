package mobi.zalvabex.app.list;

/**
 * One app of the home screen's top app list.
 */
public class HomeHeaderAppClass {
	/**
	 * Plain fields with no accessors; each stays null until set.
	 */
	public String app_name;
	public String app_pakage_name;
	public String app_icon_url;
}
