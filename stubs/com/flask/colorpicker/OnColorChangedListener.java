// Stand-in for the flask ColorPickerView library, which no registry here serves: a plain colour wheel.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
