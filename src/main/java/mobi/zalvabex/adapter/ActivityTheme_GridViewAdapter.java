/*
 * Gives each ImageItem a grid cell showing its title and the bitmap decoded from the item's folder
 * at Icons/bg.png, or a loading drawable when that file yields nothing. A tap passes the bound
 * item to Apply_Theme, which writes the choice into the default shared preferences and confirms it
 * with a toast.
 */
package mobi.zalvabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import mobi.zalvabex.keypad.ImageItem;
import mobi.zalvabex.keypad.R;

/**
 * Grid of the installed theme folders, each with its title and its preview Icons/bg.png. A tap
 * makes the lock screen use that theme.
 */
public class ActivityTheme_GridViewAdapter extends ArrayAdapter<ImageItem> {

	/**
	 * Must be an Activity, because getView casts it to reach the layout inflater.
	 */
	Context mContext;
	int layoutResourceId;

	public ActivityTheme_GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.mContext = context;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Only inflated when the grid has no recycled cell to hand back, so a reused cell
			// keeps its old views and only their contents are reset below.
			row = ((Activity) mContext).getLayoutInflater().inflate(layoutResourceId, parent, false);
		}
		final ImageItem item = getItem(position);
		((TextView) row.findViewById(R.id.text)).setText(item.getTitle());
		ImageView image = (ImageView) row.findViewById(R.id.image);
		// decodeFile returns null when the file is missing or cannot be decoded, which is what
		// selects the fallback drawable below.
		Bitmap preview = BitmapFactory.decodeFile(item.getImagePath() + "/Icons/bg.png");
		if (preview != null) {
			image.setImageBitmap(preview);
		} else {
			image.setImageResource(R.drawable.exit_sample_loading);
		}
		// Set again on each bind so that a recycled cell applies the item it shows now, not the
		// one it was first built for.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Apply_Theme(item);
			}
		});
		return row;
	}

	/**
	 * "default" goes back to the bundled backgrounds; any other folder gives the lock screen its
	 * Icons/bg.png, pin_btn.png and shimmer_back_bg.png.
	 */
	private void Apply_Theme(ImageItem item) {
		// Spaces are stripped and case is folded, so "De Fault" becomes "default" and counts as
		// the default theme, while "Default Blue" becomes "defaultblue" and does not.
		boolean is_default = item.getTitle().replace(" ", "").toLowerCase().equals("default");
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		// The two flags are always written as opposites, so a reader of either one sees the same
		// choice.
		editor.putBoolean("SET_DEFAULT_THEME", is_default);
		editor.putBoolean("SET_CUSTOME_THEME", !is_default);
		// For the default theme the folder name and path keys are left as they were, not cleared.
		if (!is_default) {
			editor.putString("SET_CUSTOME_THEME_FOLDER_NAME", item.getTitle());
			editor.putString("SET_CUSTOME_THEME_FOLDER_PATH", "file://" + item.getImagePath() + "/Icons/bg.png");
		}
		// commit writes synchronously, so the choice is saved before the toast appears.
		editor.commit();
		Toast.makeText(mContext, "Theme Applied", Toast.LENGTH_SHORT).show();
	}
}
