/*
 * Background panel with two routes. One opens BackgroundImagesFragment as a full-screen child
 * dialog and gets the chosen bitmap back through onBackgroundImageSelect. The other swaps in a
 * ColorPickerFragment through the editor listener. Each path, including close, calls
 * editorItemListener without a null check, so setEditorItemListener must run before any button is
 * tapped.
 */
package fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import evrirel.logomakerpro.logomakerplus.EditorFragment;
import evrirel.logomakerpro.logomakerplus.EditorItemListener;
import evrirel.logomakerpro.logomakerplus.R;

public class BackgroundSelectorFragment extends EditorFragment implements BackgroundImagesFragment.BackgroundImageListener {
    /**
     * Set through setEditorItemListener; every click path and the image callback rely on it.
     */
    EditorItemListener editorItemListener;

    public BackgroundSelectorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_background_selector, container, false);
        View selectBackgroundButton=rootView.findViewById(R.id.id_selectBackground_Button);
        View selectColorButton =rootView.findViewById(R.id.id_selectColor_Button);

        selectBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BackgroundImagesFragment backgroundImagesFragment = new BackgroundImagesFragment();
                // Routes the picked image back to onBackgroundImageSelect below.
                backgroundImagesFragment.setBAckgroundImageListener(BackgroundSelectorFragment.this);
                backgroundImagesFragment.setStyle(BackgroundImagesFragment.STYLE_NORMAL,
                        android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                // Copies the activity window's current attributes before setting width and height
                // to MATCH_PARENT, so only the size changes.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(getActivity().getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                getActivity().getWindow().setAttributes(params);

                // The child fragment manager ties the dialog's lifetime to this fragment.
                backgroundImagesFragment.show(getChildFragmentManager(), "fragment");

            }
        });
        selectColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                Bundle bundle = new Bundle();
                // ColorPickerFragment reads these two flags, and it passes the BACKGROUND_COLORED
                // value back as the tag in onTextColorChanged, so its colors are marked as
                // background colors.
                bundle.putBoolean("I_S_S", false);
                bundle.putBoolean("I_T_S", false);
                bundle.putString("BACKGROUND_COLORED", "BACKGROUND_COLORED");
                colorPickerFragment.setArguments(bundle);
                editorItemListener.changeFragment(colorPickerFragment);
            }
        });
        //------------Close fragment------------------------

        rootView.findViewById(R.id.slide_close_fragment_backgroundfragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editorItemListener.onFragmentClosed(BackgroundSelectorFragment.this);
            }
        });

        return rootView;
    }


    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }


    @Override
    public void onBackgroundImageSelect(Bitmap image , int message_code) {
        editorItemListener.onBackgroundChanged(image, 0);


    }
}
