/*
 * Drives the text-editing panel of the editor. One root view holds several sub-panels:
 * transformation controls with a texture grid, text color, font list, shadow and opacity. The tab
 * buttons show one sub-panel at a time, and every edit is pushed out through the
 * EditorItemListener given to setEditorItemListener. Starting values come from the fragment
 * arguments, so those and the listener must be in place before the view is created or the user
 * touches a control. Shared seek-bar and color callbacks are routed by the shadowCheck, colorCheck
 * and transformationCheck flags that the tab clicks set, while isSeekFromUser holds back shadow
 * updates until the user has started a drag.
 */
package fragment;

import Adapters.ImageGridAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import evrirel.logomakerpro.logomakerplus.Constants;
import evrirel.logomakerpro.logomakerplus.EditorFragment;
import evrirel.logomakerpro.logomakerplus.EditorItemListener;
import evrirel.logomakerpro.logomakerplus.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * One instance is the listener for its own clicks, seek bars, move-button touches and both
 * color-picker libraries, so each callback tells its views apart by id.
 */
public class TextEditFragment extends EditorFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ColorPicker.OnColorChangedListener, View.OnTouchListener,
        OnColorChangedListener {

    /**
     * Rotation bars for three axes plus the size bar; their progress goes unchanged to onXRotate,
     * onYRotate, onZRotate and onItemSizeChanged.
     */
    private SeekBar xBar, yBar, zBar, sizeBar;

    /**
     * Sub-panels inside parent_frame_texteditfragment; a tab click hides every child of that frame
     * and then shows exactly one of these.
     */
    LinearLayout parent_layout_controls_edittextfragment, parent_layout_colors_edittextfragment, parent_layout_fontslist_edittextfragment, parent_layout_shadow_edittextfragment;
    RelativeLayout parent_layout_opacity_edittextfragment;

    private ImageLoader imgLoader;
    private DisplayImageOptions options;
    /**
     * Captured in onAttach and used by the grid and font adapters and for decoding texture
     * resources, so those steps need the fragment attached first.
     */
    Context context;
    /**
     * Only the bold, italic, edit and font-pick paths check this for null, so it must be set
     * before any other control fires.
     */
    EditorItemListener editorItemListener;

    /**
     * Root view kept from onCreateView; inittransformation and initFontList look views up through
     * this field, not through init's parameter.
     */
    View view;
    /**
     * Gate for forwarding shadow bars: false after initTextShadowLayout, set true in
     * onStartTrackingTouch only in shadow mode, and not reset when another panel is chosen.
     */
    boolean isSeekFromUser = false;
    /**
     * shadowCheck and colorCheck are never both true in this class, whereas transformationCheck,
     * once set, is never cleared here.
     */
    boolean shadowCheck = false;
    boolean colorCheck = false;
    boolean transformationCheck = false;
    // Views

    GridView id_grid_images_text;
    /**
     * Its progress is divided by 100 before it reaches onTextOpacityChange.
     */
    private SeekBar opacitySeekBar;

    /**
     * The framework re-creates fragments through this no-argument constructor, so starting values
     * arrive as arguments rather than constructor parameters.
     */
    public TextEditFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned before init runs because init's helpers read the view field.
        view = inflater.inflate(R.layout.fragment_text_edit, container, false);
        init(view);
        return view;
    }

    private void init(View view) {

        view.findViewById(R.id.id_textControls_texeditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textEdit_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textFont_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textOpacity_textfragmentfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textColor_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textItalic_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textBold_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textShadow_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.slide_close_fragment_texteditfragment).setOnClickListener(this);

        parent_layout_controls_edittextfragment = view.findViewById(R.id.parent_layout_controls_edittextfragment);
        parent_layout_colors_edittextfragment = view.findViewById(R.id.parent_layout_colors_edittextfragment);
        parent_layout_fontslist_edittextfragment = view.findViewById(R.id.parent_layout_fontslist_edittextfragment);
        parent_layout_shadow_edittextfragment = view.findViewById(R.id.parent_layout_shadow_edittextfragment);
        parent_layout_opacity_edittextfragment = view.findViewById(R.id.parent_layout_opacity_edittextfragment);

        id_grid_images_text = view.findViewById(R.id.id_grid_images_text);
        opacitySeekBar = view.findViewById(R.id.id_opacitySeekBar_texteditfragment);


        // Hides every child of the frame so only the controls panel is shown at start; each panel
        // tab in onClick repeats this loop.
        for (int i = 0; i < ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount(); i++) {
            ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildAt(i).setVisibility(View.GONE);
        }
        parent_layout_controls_edittextfragment.setVisibility(View.VISIBLE);

        // Order matters: inittransformation sets the rotation bars while transformationCheck is
        // still false, so those setProgress calls are not echoed to the listener; the flag is
        // raised only at the end of init.
        inittransformation();
        initTextShadowLayout();
        initFontList();

        opacitySeekBar.setProgress(100);

        // getFloat returns 0 when TEXT_OPACITY is absent, leaving the bar at 0; a stored 0.75
        // gives progress 75.
        float opacityValue = getArguments().getFloat(Constants.TEXT_OPACITY);
        opacitySeekBar.setProgress((int) (opacityValue * 100));

        Log.i("opacityvaluetest", "init: " + opacityValue + "  ......  " + (int) (opacityValue * 100));
        // The listener is attached after the progress is restored, so the restore sends nothing;
        // later changes go out as progress/100, e.g. 40 becomes 0.4.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float value = (float) progress / 100;
                editorItemListener.onTextOpacityChange(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Start in transformation mode to match the controls panel shown above.
        transformationCheck = true;
        colorCheck = false;
        shadowCheck = false;

    }


    private void inittransformation() {
        // UNIVERSAL IMAGE LOADER SETUP
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(view.getContext())
                .build();

        // Initialises the shared ImageLoader singleton with a default configuration built from the
        // root view's context.
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_menu_share)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // A clickable root consumes taps that reach it, so they do not pass on to views behind the
        // panel.
        view.setClickable(true);

        xBar = view.findViewById(R.id.seek_bar_x_texteditfragment);
        yBar = view.findViewById(R.id.seek_bar_y_texteditfragment);
        zBar = view.findViewById(R.id.seek_bar_z_texteditfragment);
        sizeBar = view.findViewById(R.id.seek_bar_size_texteditfragment);
        // All four bars report to this fragment's onProgressChanged, which tells them apart by id.
        xBar.setOnSeekBarChangeListener(this);
        zBar.setOnSeekBarChangeListener(this);
        yBar.setOnSeekBarChangeListener(this);
        sizeBar.setOnSeekBarChangeListener(this);

        view.findViewById(R.id.center_horizontal_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.center_vertical_texteditfragment).setOnClickListener(this);
        // The move buttons use touch rather than click so that press and release can start and
        // stop continuous movement.
        view.findViewById(R.id.left_move_texteditfragment).setOnTouchListener(this);
        view.findViewById(R.id.right_move_texteditfragment).setOnTouchListener(this);
        view.findViewById(R.id.up_move_texteditfragment).setOnTouchListener(this);
        view.findViewById(R.id.down_move_texteditfragment).setOnTouchListener(this);


        ColorPickerView colorPickerView = view.findViewById(R.id.color_picker_view_texteditfragment);
        // This text-color picker shares onColorChanged with the shadow picker; colorCheck decides
        // that its colors go to onTextColorChanged.
        colorPickerView.addOnColorChangedListener(this);

        // A key missing from the arguments reads as 0 here.
        xBar.setProgress(getArguments().getInt(X_ROTATION));
        yBar.setProgress(getArguments().getInt(Y_ROTATION));
        zBar.setProgress(getArguments().getInt(Z_ROTATION));
        sizeBar.setProgress(getArguments().getInt(SIZE_VALUE));


        // The adapter and the click handler both index Constants.BACKGROUND, so grid position i is
        // the resource decoded on tap.
        id_grid_images_text.setAdapter(new ImageGridAdapter(context, Constants.BACKGROUND));
        id_grid_images_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position indicate image id


                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Constants.BACKGROUND[i]);
                // A fresh Bitmap is decoded on every tap and handed to onTextureAdded.
                editorItemListener.onTextureAdded(bitmap);

            }
        });

    }

    @Override
    public void restore3dParamters(int xRotate, int yRotate, int zRotate, float stickerSize) {
        // Without a context the fragment is detached, so it returns before touching the bars.
        // Otherwise each changed value calls onProgressChanged and, with transformationCheck true,
        // is sent back to the listener, unless the shadow panel is active with no drag started.
        // The size is truncated, e.g. 42.9 becomes 42.
        if (getContext() == null) return;
        xBar.setProgress(xRotate);
        yBar.setProgress(yRotate);
        zBar.setProgress(zRotate);
        sizeBar.setProgress((int) stickerSize);
    }

    private void initFontList() {
        // Without a font list the list view gets no adapter, so the font panel stays empty.
        if (Constants.fontsList == null) {
            Log.e("FONT_LIST", " Please Supply Font List To Fragment");
            return;
        }
        ListView listView = this.view.findViewById(R.id.font_list_texteditfragment);
        listView.setAdapter(new FontListAdapter(context));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editorItemListener != null) {
                    // Each pick loads the typeface from the asset path at that position, and
                    // createFromAsset throws if that asset is missing.
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), Constants.fontsList[position]);
                    editorItemListener.onTextFontChanged(typeface);
                }
            }
        });
    }

    /**
     * The item count comes from Constants.fontsList rather than the adapter's own empty item list,
     * and each row previews its font.
     */
    private class FontListAdapter extends ArrayAdapter {

        public FontListAdapter(Context context) {
            super(context, R.layout.font_list_sample);
        }

        @Override
        public int getCount() {
            // Reached only after initFontList has checked fontsList for null.
            return Constants.fontsList.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only new rows are inflated, without attaching them to the
            // parent.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.font_list_sample, null, false);
            }

            TextView textView = convertView.findViewById(R.id.font_sample);
            // A Typeface is created from assets on every bind, including when the user scrolls
            // back to a row.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), Constants.fontsList[position]);
            textView.setTypeface(typeface);
            return convertView;
        }
    }

    /************************************************************************************************/
    /**
     * TEXT SHADOW LAYOUT
     */
    private void initTextShadowLayout() {
        // Reset so the setProgress calls below are not forwarded as shadow changes.
        isSeekFromUser = false;

        // Offsets default to 100 and are shown shifted by +100, e.g. dx 100 becomes progress 200
        // and dx -20 becomes 80; onProgressChanged subtracts the same 100.
        int shadowDx = getArguments().getInt(Constants.SHADOW_DX, 100);
        int shadowDy = getArguments().getInt(Constants.SHADOW_DY, 100);
        int shadowRadius = getArguments().getInt(Constants.SHADOW_RADIUS, 0);
        // The shadow color is read from the TEXT_COLOR key; a missing key gives blue, and a stored
        // 0 is also replaced by blue below.
        int shadowColor = getArguments().getInt(Constants.TEXT_COLOR, Color.BLUE);


        ((SeekBar) view.findViewById(R.id.seek_bar_density_drop_texteditfragment)).setOnSeekBarChangeListener(this);
        ((SeekBar) view.findViewById(R.id.seek_bar_x_drop_texteditfragment)).setOnSeekBarChangeListener(this);
        ((SeekBar) view.findViewById(R.id.seek_bar_y_drop_texteditfragment)).setOnSeekBarChangeListener(this);

        ((SeekBar) view.findViewById(R.id.seek_bar_x_drop_texteditfragment)).setProgress(shadowDx + 100);
        ((SeekBar) view.findViewById(R.id.seek_bar_y_drop_texteditfragment)).setProgress(shadowDy + 100);
        ((SeekBar) view.findViewById(R.id.seek_bar_density_drop_texteditfragment)).setProgress(shadowRadius);

        ColorPicker picker = view.findViewById(R.id.shadow_color_picker_texteditfragment);
        SVBar svBar = view.findViewById(R.id.svbar_texteditfragment);
        picker.addSVBar(svBar);
        // The picker reports into onColorChanged, where shadowCheck sends the color to
        // onTextShadowColorChanged.
        picker.setOnColorChangedListener(this);

        picker.setColor(shadowColor != 0 ? shadowColor : Color.BLUE);

    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }

    @Override
    public void onClick(View v) {
        // Only the controls, color and shadow tabs change the routing flags; the font and opacity
        // tabs leave them as they were.
        switch (v.getId()) {
            case R.id.center_horizontal_texteditfragment:
                // Centering and closing call the listener without a null check.
                editorItemListener.onStickerCenterHorizontal();
                break;

            case R.id.center_vertical_texteditfragment:
                editorItemListener.onStickerCenterVertical();
                break;

            case R.id.slide_close_fragment_texteditfragment:
                editorItemListener.onFragmentClosed(this);
                break;


            // Back to transformation mode, with both color flags cleared so neither picker
            // forwards.
            case R.id.id_textControls_texeditfragment:
                for (int i = 0; i < ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount(); i++) {
                    ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildAt(i).setVisibility(View.GONE);
                }
                parent_layout_controls_edittextfragment.setVisibility(View.VISIBLE);
                colorCheck = false;
                shadowCheck = false;
                transformationCheck = true;

                break;

            case R.id.id_textFont_texteditfragment:
                for (int i = 0; i < ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount(); i++) {
                    ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildAt(i).setVisibility(View.GONE);
                }
                // The flags are kept, so the previously routed picker and bars still forward while
                // the font list is shown.
                parent_layout_fontslist_edittextfragment.setVisibility(View.VISIBLE);
                break;
            // Bold and italic each send a single style constant; no toggle state is kept here.
            case R.id.id_textBold_texteditfragment:
                if (editorItemListener != null) {
                    editorItemListener.onTextStyleChanged(Typeface.BOLD);
                }
                break;

            case R.id.id_textItalic_texteditfragment:
                if (editorItemListener != null) {
                    editorItemListener.onTextStyleChanged(Typeface.ITALIC);
                }
                break;
            case R.id.id_textOpacity_textfragmentfragment:
                for (int i = 0; i < ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount(); i++) {
                    ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildAt(i).setVisibility(View.GONE);
                }
                parent_layout_opacity_edittextfragment.setVisibility(View.VISIBLE);
                break;
            case R.id.id_textColor_texteditfragment:
                for (int i = 0; i < ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount(); i++) {
                    ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildAt(i).setVisibility(View.GONE);
                }
                parent_layout_colors_edittextfragment.setVisibility(View.VISIBLE);
                // transformationCheck keeps its value, so the rotation bars still forward while
                // this panel is shown.
                colorCheck = true;
                shadowCheck = false;
                break;
            case R.id.id_textEdit_texteditfragment:
                if (editorItemListener != null) {
                    editorItemListener.onEditButtonClicked();
                }
                break;
            case R.id.id_textShadow_texteditfragment:
                for (int i = 0; i < ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount(); i++) {
                    ((ViewGroup) view.findViewById(R.id.parent_frame_texteditfragment)).getChildAt(i).setVisibility(View.GONE);
                }
                parent_layout_shadow_edittextfragment.setVisibility(View.VISIBLE);
                // Later picker colors go to the shadow; shadow bars forward only once a drag has
                // begun in this mode.
                shadowCheck = true;
                colorCheck = false;
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN starts continuous movement in one direction, and ACTION_UP or ACTION_CANCEL
        // stops it. Any other action returns false without sending a stop.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.right_move_texteditfragment:
                        editorItemListener.onStickerMoveRight(true);
                        break;
                    case R.id.left_move_texteditfragment:
                        editorItemListener.onStickerMoveLeft(true);
                        break;
                    case R.id.up_move_texteditfragment:
                        editorItemListener.onStickerMoveUp(true);
                        break;
                    case R.id.down_move_texteditfragment:
                        editorItemListener.onStickerMoveDown(true);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.right_move_texteditfragment:
                        editorItemListener.onStickerMoveRight(false);
                        break;
                    case R.id.left_move_texteditfragment:
                        editorItemListener.onStickerMoveLeft(false);
                        break;
                    case R.id.up_move_texteditfragment:
                        editorItemListener.onStickerMoveUp(false);
                        break;
                    case R.id.down_move_texteditfragment:
                        editorItemListener.onStickerMoveDown(false);
                        break;
                }
                break;
            default:
                return false;
        }
        // Returning true for DOWN consumes the gesture, so the same view receives the later UP or
        // CANCEL that stops the movement.
        return true;
    }

    /**
     * Floats are truncated and shifted by +100, as in initTextShadowLayout. They are forwarded
     * only if shadowCheck and isSeekFromUser are already true.
     */
    @Override
    public void restoreTextShadowParameters(float shadowDx, float shadowDy, float shadowRadius, int shadowColor) {
        ((SeekBar) view.findViewById(R.id.seek_bar_x_drop_texteditfragment)).setProgress((int) shadowDx + 100);
        ((SeekBar) view.findViewById(R.id.seek_bar_y_drop_texteditfragment)).setProgress((int) shadowDy + 100);
        ((SeekBar) view.findViewById(R.id.seek_bar_density_drop_texteditfragment)).setProgress((int) shadowRadius);
        ((ColorPicker) view.findViewById(R.id.shadow_color_picker_texteditfragment)).setColor(shadowColor != 0 ? shadowColor : Color.BLUE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The early return exits the whole method: while the shadow panel is active and no drag
        // has started, rotation and size changes are dropped as well. Outside shadow mode the
        // shadow bars match no case below, so they send nothing.
        if (shadowCheck) {

            if (!isSeekFromUser) return;
            switch (seekBar.getId()) {
                case R.id.seek_bar_density_drop_texteditfragment:
                    editorItemListener.onTextShadowRadiusChanged(progress);
                    break;
                case R.id.seek_bar_x_drop_texteditfragment:
                    // Each axis bar reports only its own offset, with -101 passed for the other
                    // axis; progress 130 sends (30, -101).
                    editorItemListener.onTextShadowAngleChanged(progress - 100, -101);
                    break;
                case R.id.seek_bar_y_drop_texteditfragment:
                    editorItemListener.onTextShadowAngleChanged(-101, progress - 100);
                    break;
            }

        }

        if (transformationCheck) {

            switch (seekBar.getId()) {
                case R.id.seek_bar_x_texteditfragment:
                    editorItemListener.onXRotate(progress);
                    break;
                case R.id.seek_bar_y_texteditfragment:
                    editorItemListener.onYRotate(progress);
                    break;

                case R.id.seek_bar_z_texteditfragment:
                    editorItemListener.onZRotate(progress);
                    break;
                case R.id.seek_bar_size_texteditfragment:
                    editorItemListener.onItemSizeChanged(progress);
                    break;

            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The gate uses this flag instead of the fromUser argument; it stays open afterwards until
        // initTextShadowLayout runs again.
        if (shadowCheck) isSeekFromUser = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onColorChanged(int color) {
        Log.i("checkcolor", "onColorChanged: " + color);

        // Both pickers arrive here, and because the two flags are never both true, a color reaches
        // at most one of the two listener methods.
        if (shadowCheck) {
            editorItemListener.onTextShadowColorChanged(color);
        }

        if (colorCheck) {
            editorItemListener.onTextColorChanged(color, "notBackgroundColor");
        }
    }

}
