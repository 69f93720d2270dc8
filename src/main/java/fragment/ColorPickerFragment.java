/*
 * Color panel that forwards every color change from the picker view to the editor listener, tagged
 * with the "BACKGROUND_COLORED" argument. It must be created with an arguments Bundle, because
 * initListener and onColorChanged read getArguments() without a null check. The editor listener
 * must also be set before any color change or close tap.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import evrirel.logomakerpro.logomakerplus.EditorFragment;
import evrirel.logomakerpro.logomakerplus.EditorItemListener;
import evrirel.logomakerpro.logomakerplus.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;

public class ColorPickerFragment  extends EditorFragment implements OnColorChangedListener {
    EditorItemListener editorItemListener;
    /**
     * Filled from the I_S_S and I_T_S arguments in initListener; both default to false.
     */
    private boolean isStickerslected =false ;
    private boolean isTextselected=false ;
    View rootView;
    public ColorPickerFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.color_layout, container, false);
        initLayout();
        initListener();
        return rootView;
    }

    private void initListener() {
        // A missing key gives false here, but a missing Bundle throws.
        isStickerslected =getArguments().getBoolean("I_S_S");
        isTextselected =getArguments().getBoolean("I_T_S");

        rootView.findViewById(R.id.slide_close_fragment_colorselectfragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editorItemListener.onFragmentClosed(ColorPickerFragment.this);
            }
        });

    }

    private void initLayout() {

        ColorPickerView colorPickerView = rootView.findViewById(R.id.color_picker_view);
        // Registers this fragment so each color the user picks reaches onColorChanged.
        colorPickerView.addOnColorChangedListener(this);

    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }

    @Override
    public void onColorChanged(int color) {
        // Bundle.getString returns null when the key is absent, so a caller that omits
        // "BACKGROUND_COLORED" passes null as the tag.
        editorItemListener.onTextColorChanged(color, getArguments().getString("BACKGROUND_COLORED"));
    }
}
