// Stand-in for the colour picker library (com.flask.colorpicker), which no registry serves. Its
// dialog lists `density` colours spread around the colour wheel; the one tapped goes to the
// positive button's listener (the initial colour when none was tapped).
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

	private final AlertDialog.Builder builder;
	private int density = 10;
	private int selectedColor;
	private Integer[] colors;
	private OnColorSelectedListener onColorSelectedListener;

	private ColorPickerDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public static ColorPickerDialogBuilder with(Context context) {
		return new ColorPickerDialogBuilder(context);
	}

	public ColorPickerDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public ColorPickerDialogBuilder initialColor(int color) {
		selectedColor = color;
		return this;
	}

	/**
	 * The wheel type is ignored in this stub. In the library it chooses how the colour wheel is
	 * drawn, as flower or circle; here the colours are always a plain list.
	 */
	public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
		return this;
	}

	public ColorPickerDialogBuilder density(int density) {
		this.density = density;
		return this;
	}

	public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
		onColorSelectedListener = listener;
		return this;
	}

	public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(dialog, selectedColor, colors);
			}
		});
		return this;
	}

	public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
		return this;
	}

	public AlertDialog build() {
		colors = new Integer[density];
		for (int i = 0; i < density; i++) {
			colors[i] = Color.HSVToColor(new float[] { 360f * i / density, 1f, 1f });
		}
		builder.setSingleChoiceItems(new ArrayAdapter<Integer>(builder.getContext(),
				android.R.layout.select_dialog_singlechoice, colors) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setText(String.format("#%06X", 0xFFFFFF & colors[position]));
				view.setTextColor(Color.BLACK);
				view.setBackgroundColor(colors[position]);
				return view;
			}
		}, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedColor = colors[which];
				if (onColorSelectedListener != null) {
					onColorSelectedListener.onColorSelected(selectedColor);
				}
			}
		});
		return builder.create();
	}
}
