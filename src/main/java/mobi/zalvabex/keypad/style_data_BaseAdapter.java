/*
 * Adapts a string array to a list or spinner: each row inflates the custom_spinner layout and
 * shows the string at its position in one text view, and the position also serves as the row id.
 */
package mobi.zalvabex.keypad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class style_data_BaseAdapter extends BaseAdapter{

	Context context;
	String[] rowItems;

	
	public style_data_BaseAdapter(Context context, String[] items) {
		this.context = context;
		this.rowItems = items;
	}

	private class ViewHolder {
		TextView txtTitle;

	}
	public int getCount() {
		return rowItems.length;

	}

	public Object getItem(int position) {
		return rowItems[position];

	}

	public long getItemId(int position) {
		return position;

	}

	/**
	 * Reuses convertView when one is passed in and takes its ViewHolder from the tag set on first
	 * inflation, so findViewById runs only once per created row; a position outside the array
	 * throws on the array access.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_spinner, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.text_main_seen);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtTitle.setText(rowItems[position]);

		return convertView;
	}

}
