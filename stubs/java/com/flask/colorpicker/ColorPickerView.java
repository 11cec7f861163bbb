// Stand-in for the colour picker library (com.flask.colorpicker), which no registry serves: the
// wheel types that its dialog builder takes. The stand-in dialog lists the colours instead.
package com.flask.colorpicker;

public class ColorPickerView {

	public enum WHEEL_TYPE {
		FLOWER, CIRCLE
	}
}
