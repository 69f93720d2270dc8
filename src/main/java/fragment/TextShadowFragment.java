/*
 * Standalone shadow editor for a text item. It loads offset, radius and color from the fragment
 * arguments onto three seek bars and a color picker, and forwards changes to the
 * EditorItemListener given to setEditorItemListener. Bar changes are sent only after the user has
 * started a drag, which sets isSeekFromUser; picker colors are forwarded with no such gate. The
 * back button swaps in a new TransformationFragment through the listener, and the next button
 * closes this fragment.
 */
package fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import evrirel.logomakerpro.logomakerplus.Constants;
import evrirel.logomakerpro.logomakerplus.EditorFragment;
import evrirel.logomakerpro.logomakerplus.EditorItemListener;
import evrirel.logomakerpro.logomakerplus.R;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

public class TextShadowFragment extends EditorFragment implements SeekBar.OnSeekBarChangeListener, ColorPicker.OnColorChangedListener {
    EditorItemListener editorItemListener;
    /**
     * False while the bars are loaded from arguments, so those setProgress calls send nothing; it
     * stays true after the first drag.
     */
    boolean isSeekFromUser = false;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.text_shadow_layout, container, false);
        initLayout();
        return rootView;
    }

    private void initLayout() {
        isSeekFromUser = false;

        // Offsets default to 100 and are shown shifted by +100, e.g. dx 25 becomes progress 125.
        int shadowDx = getArguments().getInt(Constants.SHADOW_DX, 100);
        int shadowDy = getArguments().getInt(Constants.SHADOW_DY, 100);
        int shadowRadius = getArguments().getInt(Constants.SHADOW_RADIUS, 0);
        // The color comes from the TEXT_COLOR key; a missing key or a stored 0 ends up blue.
        int shadowColor = getArguments().getInt(Constants.TEXT_COLOR, Color.BLUE);

        ((SeekBar) rootView.findViewById(R.id.seek_bar_density_drop)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.seek_bar_x_drop)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.seek_bar_y_drop)).setOnSeekBarChangeListener(this);

        ((SeekBar) rootView.findViewById(R.id.seek_bar_x_drop)).setProgress(shadowDx + 100);
        ((SeekBar) rootView.findViewById(R.id.seek_bar_y_drop)).setProgress(shadowDy + 100);
        ((SeekBar) rootView.findViewById(R.id.seek_bar_density_drop)).setProgress(shadowRadius);

        ColorPicker picker = rootView.findViewById(R.id.shadow_color_picker);
        SVBar svBar = rootView.findViewById(R.id.svbar);
        picker.addSVBar(svBar);
        picker.setOnColorChangedListener(this);

        picker.setColor(shadowColor != 0 ? shadowColor : Color.BLUE);

        rootView.findViewById(R.id.back_shadow_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new TransformationFragment is created on each back press, and this code passes
                // it no arguments.
                editorItemListener.changeFragment(new TransformationFragment());
            }
        });
        rootView.findViewById(R.id.move_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorItemListener.onFragmentClosed(TextShadowFragment.this);
            }
        });
    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }

    @Override
    public void restoreTextShadowParameters(float shadowDx, float shadowDy, float shadowRadius, int shadowColor) {
        ((SeekBar) rootView.findViewById(R.id.seek_bar_x_drop)).setProgress((int) shadowDx + 100);
        ((SeekBar) rootView.findViewById(R.id.seek_bar_y_drop)).setProgress((int) shadowDy + 100);
        ((SeekBar) rootView.findViewById(R.id.seek_bar_density_drop)).setProgress((int) shadowRadius);
        ((ColorPicker) rootView.findViewById(R.id.shadow_color_picker)).setColor(shadowColor != 0 ? shadowColor : Color.BLUE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Once a drag has set the flag, programmatic setProgress calls such as those in
        // restoreTextShadowParameters are forwarded too.
        if (!isSeekFromUser) return;
        switch (seekBar.getId()) {
            case R.id.seek_bar_density_drop:
                editorItemListener.onTextShadowRadiusChanged(progress);
                break;
            case R.id.seek_bar_x_drop:
                // Progress 160 sends (60, -101), so only the moved axis carries an offset.
                editorItemListener.onTextShadowAngleChanged(progress - 100, -101);
                break;
            case R.id.seek_bar_y_drop:
                editorItemListener.onTextShadowAngleChanged(-101, progress - 100);
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekFromUser = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onColorChanged(int color) {
        // Every color the picker reports goes straight to onTextShadowColorChanged, so the
        // listener must already be set.
        editorItemListener.onTextShadowColorChanged(color);
    }
}
