/*
 * Binds each app from the server list to an alltheme_row cell: the icon is loaded from its URL by
 * Universal Image Loader, and the name and description are set as text. A tap hands the name and
 * package to the hosting ThemeActivity's gotoAppStore, so this adapter only works when its context
 * is a ThemeActivity.
 */
package mobi.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mobi.zalvabex.app.list.LinkClass;
import mobi.zalvabex.keypad.R;
import mobi.zalvabex.keypad.ThemeActivity;

/**
 * Grid of the theme apps from the server, each with its icon, name and description. A tap offers
 * the app's store page.
 */
public class AllThemeList_GridViewAdapter extends ArrayAdapter<LinkClass.AdData> {

	/**
	 * Cast to ThemeActivity in the click listener, so it cannot be any other kind of context.
	 */
	Context mContext;

	public AllThemeList_GridViewAdapter(Context context, ArrayList<LinkClass.AdData> data) {
		super(context, R.layout.alltheme_row, data);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(mContext).inflate(R.layout.alltheme_row, parent, false);
		}
		final LinkClass.AdData adData = getItem(position);
		// The ImageLoader singleton must already be initialised with a configuration before
		// displayImage is called here.
		ImageLoader.getInstance().displayImage(adData.getApp_icon(), (ImageView) row.findViewById(R.id.appicon));
		((TextView) row.findViewById(R.id.appname)).setText(adData.getApp_name());
		((TextView) row.findViewById(R.id.appdesc)).setText(adData.getApp_desc());
		// Rebound on each bind, so the listener captures this position's adData even when the row
		// is recycled.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ThemeActivity) mContext).gotoAppStore(adData.getApp_name(), adData.getPackage_name());
			}
		});
		return row;
	}
}
