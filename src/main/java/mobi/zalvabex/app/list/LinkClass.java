/*
 * Holds the record type for apps named by the server, with plain getters and setters and two
 * process-wide lists that screens set and read.
 */
package mobi.zalvabex.app.list;

import java.util.ArrayList;

public class LinkClass {

	/**
	 * One app of a server list. The static lists keep what the home screen (arrAdData) and the
	 * themes screen (arrAdDataExit) fetched last.
	 */
	public static class AdData {
		/**
		 * One list is shared by the whole process; setArrAdData stores the caller's list object
		 * itself, so later changes the caller makes to that list show up here too.
		 */
		static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
		/**
		 * Only ever replaced through setArrAdDataExit, and it has package access.
		 */
		static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

		/**
		 * Each field is null until its setter runs.
		 */
		String app_name, package_name, app_icon, app_desc;

		public static void setArrAdData(ArrayList<AdData> data) {
			arrAdData = data;
		}

		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}

		public static void setArrAdDataExit(ArrayList<AdData> data) {
			arrAdDataExit = data;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		public String getApp_desc() {
			return app_desc;
		}

		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}
	}
}
