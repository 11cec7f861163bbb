/*
 * Lists fonts for a font picker, each row showing the font's name drawn in its own Typeface and a
 * checkbox on the row whose position is saved under "SET_FONT_TYPE_POSITION". Tapping a row saves
 * that position, copies the row's path into SetFontsStyleActivity.font_path, redraws the list and
 * calls CloseScreen, which saves the path under "SET_FONT_TYPE_PATH" and finishes the picker
 * activity held in SetFontsStyleActivity's static field. The choice is stored by position, so
 * reordering the list changes which font shows as checked.
 */
package mobi.zalvabex.keypad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TypeFaceAdapter extends BaseAdapter {
	private Context context;
	public LayoutInflater mInflater;
	ArrayList<TypeFaceClass> array_thumb = new ArrayList<TypeFaceClass>();
	TypeFaceClass thumb_data;
	Typeface font_type;
	SharedPreferences share;
	SharedPreferences.Editor editor;
	public static String font_path;
	int selected_font_position;
	
	public TypeFaceAdapter(Context context, int resource,
			ArrayList<TypeFaceClass> array_fonts) {
		try {
			this.context = context;
			this.array_thumb = array_fonts;

			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			share = PreferenceManager.getDefaultSharedPreferences(this.context);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return array_thumb.size();
	}

	@Override
	public TypeFaceClass getItem(int index) {
		return array_thumb.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Recycled rows reuse the ViewHolder kept in their tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.font_style_row, null);

			holder.rel_main_layout = (RelativeLayout) convertView
					.findViewById(R.id.fontstyle_row_main_layout);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.fontstyle_row_txt_fontname);
			holder.chk_select = (CheckBox) convertView
					.findViewById(R.id.fontstyle_row_chk_select);
			holder.chk_select.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		thumb_data = getItem(position);
		final String font_name = thumb_data.font_name.trim();
		font_type = thumb_data.typeface;
		holder.txt_name.setTypeface(font_type);

		holder.txt_name.setText(font_name);

		// The saved position is read again for each row so the check follows the latest click; the
		// default 0 marks the first row when nothing is saved.
		selected_font_position = share.getInt("SET_FONT_TYPE_POSITION", 0);
		
		if (selected_font_position == position) {
			holder.chk_select.setChecked(true);
			holder.chk_select.setVisibility(View.VISIBLE);
		} else {
			holder.chk_select.setChecked(false);
			// INVISIBLE keeps the checkbox's space, so every row keeps the same layout.
			holder.chk_select.setVisibility(View.INVISIBLE);
		}

		holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("Selected Position :", String.valueOf(position));
				// The path is set before CloseScreen, which writes this static value into
				// preferences.
				SetFontsStyleActivity.font_path = array_thumb.get(position).font_path.trim();
				Log.e("Selected Font :", String.valueOf(SetFontsStyleActivity.font_path));

				holder.chk_select.setChecked(true);
				
				// save selected font position
				editor = share.edit();
				editor.putInt("SET_FONT_TYPE_POSITION",position);

				editor.commit();	

				// Redrawing all rows clears the check from the previously selected row.
				notifyDataSetChanged();
				
				CloseScreen();
				
			}
		});
		
		return convertView;
	}
	
	/**
	 * Runs only after the click handler has set SetFontsStyleActivity.font_path, since it trims
	 * and saves that value.
	 */
	protected void CloseScreen() {

		// for finish Activity
		if(SetFontsStyleActivity.fontstyle_activity!=null)
		{
			SetFontsStyleActivity.fontstyle_activity.finish();
		}
		
		//set font path through shareperfrence
		editor = share.edit();
		editor.putString("SET_FONT_TYPE_PATH", SetFontsStyleActivity.font_path.trim());
		editor.commit();
		
		// for finish all Activity
		if(SetFontsStyleActivity.fontstyle_activity!=null)
		{
			SetFontsStyleActivity.fontstyle_activity.finish();
			((Activity) context).overridePendingTransition(0, 0);
		}
		
	}

	public class ViewHolder {
		RelativeLayout rel_main_layout;
		TextView txt_name;
		CheckBox chk_select;
	}

}
