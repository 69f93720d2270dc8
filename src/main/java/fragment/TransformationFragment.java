/*
 * Provides the editor's transform panel: seek bars for X, Y and Z rotation and size, centering
 * buttons, press-and-hold arrow buttons for moving, and a color picker, each forwarding its change
 * to the EditorItemListener given through setEditorItemListener. onCreateView inflates the layout
 * and sets up the image loader, then calls initLayout. initLayout wires the controls to this
 * fragment and seeds the bars from the arguments bundle. When the arguments mark text as selected,
 * initLayout also fills a row of pattern thumbnails that apply a texture on tap.
 * restore3dParamters lets the host push new values back into the bars after creation.
 */
package fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import evrirel.logomakerpro.logomakerplus.Constants;
import evrirel.logomakerpro.logomakerplus.EditorFragment;
import evrirel.logomakerpro.logomakerplus.EditorItemListener;
import evrirel.logomakerpro.logomakerplus.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class TransformationFragment extends EditorFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener, OnColorChangedListener {
    /**
     * Two panels swapped by onClick: after either toggle button is tapped one is VISIBLE and the
     * other GONE.
     */
    LinearLayout parent_layout_colors_transformation, parent_layout_controls_transformation;
    /**
     * Each bar's changes go straight to the listener in onProgressChanged; sizeBar's max becomes
     * 300 when text is selected.
     */
    private SeekBar xBar, yBar, zBar, sizeBar;
    private EditorItemListener editorItemListener;
    /**
     * Read from the "I_T_S" and "I_S_S" argument keys in initLayout; only isTextSelected changes
     * the layout.
     */
    private boolean isTextSelected, isStickerSelected;
    private View rootView;
    /**
     * Shared by every pattern thumbnail load: memory cache, EXIF orientation honored and RGB_565
     * decoding, which uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;
    private ImageLoader imgLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.transformation_layout,
                container, false);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(rootView.getContext()).build();
        // ImageLoader is a process-wide singleton; it is initialized here, before initLayout
        // starts the thumbnail loads that need it.
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_menu_share)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initLayout();
        // A clickable root consumes touches that land on empty parts of the panel, so they do not
        // reach views behind it.
        rootView.setClickable(true);

        return rootView;
    }

    private void initLayout() {
        xBar = rootView.findViewById(R.id.seek_bar_x);
        yBar = rootView.findViewById(R.id.seek_bar_y);
        zBar = rootView.findViewById(R.id.seek_bar_z);
        sizeBar = rootView.findViewById(R.id.seek_bar_size);
        xBar.setOnSeekBarChangeListener(this);
        zBar.setOnSeekBarChangeListener(this);
        yBar.setOnSeekBarChangeListener(this);
        sizeBar.setOnSeekBarChangeListener(this);

        rootView.findViewById(R.id.center_horizontal).setOnClickListener(this);
        rootView.findViewById(R.id.center_vertical).setOnClickListener(this);
        rootView.findViewById(R.id.left_move).setOnTouchListener(this);
        rootView.findViewById(R.id.right_move).setOnTouchListener(this);
        rootView.findViewById(R.id.up_move).setOnTouchListener(this);
        rootView.findViewById(R.id.down_move).setOnTouchListener(this);
        rootView.findViewById(R.id.slide_close_fragment_transformation).setOnClickListener(this);


        rootView.findViewById(R.id.id_showControls_transformation).setOnClickListener(this);
        rootView.findViewById(R.id.id_showColors_transformation).setOnClickListener(this);

        parent_layout_colors_transformation = rootView.findViewById(R.id.parent_layout_colors_transformation);
        parent_layout_controls_transformation = rootView.findViewById(R.id.parent_layout_controls_transformation);
        ColorPickerView colorPickerView = rootView.findViewById(R.id.color_picker_view_transformation);
        colorPickerView.addOnColorChangedListener(this);


        // getArguments() must be non-null here. Setting progress can fire onProgressChanged, which
        // calls editorItemListener, so the listener has to be set before the view is created.
        xBar.setProgress(getArguments().getInt(X_ROTATION));
        yBar.setProgress(getArguments().getInt(Y_ROTATION));
        zBar.setProgress(getArguments().getInt(Z_ROTATION));
        sizeBar.setProgress(getArguments().getInt(SIZE_VALUE));
        rootView.findViewById(R.id.move_next).setOnClickListener(this);
        rootView.findViewById(R.id.back_transformation_layout).setOnClickListener(this);
        isTextSelected = getArguments().getBoolean("I_T_S");
        isStickerSelected = getArguments().getBoolean("I_S_S");
        // Patterns are offered only for text, and only text gets the wider size range, e.g.
        // progress 250, which a default max of 100 would clamp.
        if (isTextSelected) {
            sizeBar.setMax(300);
            for (int i = 0; i < Constants.PATTERN.length; i++) {
                final ImageView imageView = new ImageView(getContext());
                // The tag holds the pattern's drawable resource id
                imageView.setTag(Constants.PATTERN[i]);
                // Each thumbnail is a 15sdp square with a 20 px left gap, appended in PATTERN
                // order to the scroll row.
                LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
                        getContext().getResources().getDimensionPixelSize(R.dimen._15sdp),
                        getContext().getResources().getDimensionPixelSize(R.dimen._15sdp));
                imgLayoutParams.leftMargin = 20;
                LinearLayout scrolViewLayout = rootView.findViewById(R.id.scrolViewLayout);
                scrolViewLayout.addView(imageView, imgLayoutParams);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the boxed resource id, so toString then valueOf round-trips
                        // it, e.g. 42 becomes "42" and back to 42.
                        int resourceId = Integer.valueOf(v.getTag().toString());
                        // The texture is decoded at full resource size on each tap, separately
                        // from the RGB_565 thumbnail, and handed to the listener.
                        Bitmap textureBitmap = BitmapFactory.decodeResource(getContext().getResources(), resourceId);
                        editorItemListener.onTextureAdded(textureBitmap);
                    }
                });
                imgLoader.loadImage("drawable://" + Constants.PATTERN[i], options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageView.setImageBitmap(loadedImage);
                    }
                });

            }
        }
    }

    @Override
    public void restore3dParamters(int xRotate, int yRotate, int zRotate, float stickerSize) {
        // Without a context the fragment is detached and its bars may not exist, so the call is
        // dropped.
        if(getContext()==null){
            return;
        }
        // Each setProgress that changes a value fires onProgressChanged and so echoes it back to
        // the listener; values outside a bar's range are clamped.
        xBar.setProgress(xRotate);
        yBar.setProgress(yRotate);
        zBar.setProgress(zRotate);
        // The float size is truncated, e.g. 42.9 becomes progress 42.
        sizeBar.setProgress((int)stickerSize);
    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }


    @Override
    public void onClick(View v) {
        // Views whose ids are not listed here are ignored.
        switch (v.getId()) {
            case R.id.center_horizontal:
                editorItemListener.onStickerCenterHorizontal();
                break;
            case R.id.center_vertical:
                editorItemListener.onStickerCenterVertical();
                break;
            case R.id.slide_close_fragment_transformation:
                editorItemListener.onFragmentClosed(this);
                break;
            case R.id.id_showColors_transformation:
                parent_layout_colors_transformation.setVisibility(View.VISIBLE);
                parent_layout_controls_transformation.setVisibility(View.GONE);
                break;
            case R.id.id_showControls_transformation:
                parent_layout_colors_transformation.setVisibility(View.GONE);
                parent_layout_controls_transformation.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Forwards regardless of fromUser, so programmatic changes from initLayout and
        // restore3dParamters also reach the listener.
        switch (seekBar.getId()) {
            case R.id.seek_bar_x:
                editorItemListener.onXRotate(progress);
                break;
            case R.id.seek_bar_y:
                editorItemListener.onYRotate(progress);
                break;
            case R.id.seek_bar_z:
                editorItemListener.onZRotate(progress);
                break;
            case R.id.seek_bar_size:
                editorItemListener.onItemSizeChanged(progress);
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press starts continuous movement in that direction and the release or a cancel stops
        // it; returning true on down is what delivers the matching up.
        switch (event.getAction()) {
            // A down on a view other than the four arrows calls nothing but still returns true.
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.up_move:
                        editorItemListener.onStickerMoveUp(true);
                        break;
                    case R.id.down_move:
                        editorItemListener.onStickerMoveDown(true);
                        break;
                    case R.id.left_move:
                        editorItemListener.onStickerMoveLeft(true);
                        break;
                    case R.id.right_move:
                        editorItemListener.onStickerMoveRight(true);
                        break;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.up_move:
                        editorItemListener.onStickerMoveUp(false);
                        break;
                    case R.id.down_move:
                        editorItemListener.onStickerMoveDown(false);
                        break;
                    case R.id.left_move:
                        editorItemListener.onStickerMoveLeft(false);
                        break;
                    case R.id.right_move:
                        editorItemListener.onStickerMoveRight(false);
                        break;
                }
                return true;
        }
        // Other actions, such as moves while held, are not consumed.
        return false;
    }

    @Override
    public void onColorChanged(int newColor) {
        Log.i("checklogocolorchange", " transfromation fragment : "+newColor);

            // Every picked color goes through onTextColorChanged with the literal
            // "notBackgroundColor" as its second argument.
            editorItemListener.onTextColorChanged(newColor,"notBackgroundColor");

    }

}
