/*
 * Runs a logo editor screen where image and text stickers are placed on the drawing_space canvas,
 * selected, styled, moved, reordered and finally saved as a bitmap. stickerList is the shared
 * model: each ModelItem holds one sticker view, its position sets the stacking order, and
 * MyListAdapter shows it as a draggable layer list whose swaps and re-binds raise the views in
 * list order. Tapping a sticker goes through onStickerSelected, which records selectedSticker and
 * opens a TextEditFragment or TransformationFragment through changeFragment. Later fragment
 * callbacks act on whatever selectedSticker holds at that moment. Saving snapshots the canvas in
 * onSave, may route the file through an external crop activity in onImageCropRequested, and saves
 * the cropped result in onActivityResult.
 */
package evrirel.logomakerpro.logomakerplus;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import evrirel.logomakerpro.LoadAdsEditorActivity;
import evrirel.logomakerpro.model.ModelItem;
import evrirel.logomakerpro.model.TemplateModel;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.util.Swappable;
import com.evlalor.stickerview.StickerImageView;
import com.evlalor.stickerview.StickerTextView;
import com.evlalor.stickerview.util.Sticker;
import com.evlalor.stickerview.util.StickerOperationListener;

import fragment.BackgroundSelectorFragment;
import fragment.InnerPagerFragment;
import fragment.MyDialogFragment;
import fragment.PhotoPickFragment;
import fragment.SaveFragment;
import fragment.TextEditFragment;
import fragment.TextShadowFragment;
import fragment.TransformationFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the single listener for the editor panels and dialogs (EditorItemListener), for every
 * sticker it creates (StickerOperationListener), for the inner pager, and for the toolbar and
 * layer-panel clicks.
 */
public class Editor extends LoadAdsEditorActivity
        implements EditorItemListener, View.OnClickListener, StickerOperationListener, InnerPagerFragment.OnFragmentInteractionListener {
    private static final String TAG = "EditorSaveListen";
    /**
     * Static flag shared by all four move directions. A press sets it true and a release sets it
     * false, which ends whichever polling loop is running after its current step. Because the flag
     * is shared, releasing one direction also stops a loop started by another.
     */
    static boolean isMovePressed;
    /**
     * The sticker that colour, font, shadow, rotation, size and move callbacks act on. It is null
     * when nothing is selected, for example after onFragmentClosed or onStickerClosed.
     */
    Sticker selectedSticker = null;
    /**
     * Index 0 is the bottom layer and the last entry is the top. getView and onItemMoved raise
     * each sticker in this order, and new stickers are appended, so they land on top.
     */
    ArrayList<ModelItem> stickerList;
    /**
     * Holds the sticker picker opened from addSticker, so that addnewlogoitem can dismiss it once
     * a picture is chosen.
     */
    MyDialogFragment myDialogFragment;
    /**
     * The previous selection, kept only so onStickerSelected can tell whether the panel needs to
     * switch between text and image editing.
     */
    Sticker lastSelectedSticker;
    /**
     * The panel currently in fragment_container, or null when no panel is shown. onClick,
     * onStickerClosed and setStickerEnabled use it to close the panel.
     */
    public EditorFragment currentOpenFragment;
    DynamicListView dynamiclistview_listview;
    RelativeLayout side_slide_close_layout, side_slide_open_layout;
    LinearLayout parent_layers_layout;
    /**
     * View ids handed to template stickers. It is reset to 0 and then pre-incremented, so the
     * template image gets id 1 and the name text gets id 2.
     */
    private int counterViewTemplate = 0;
    StickerImageView imageViewSticker;
    MyListAdapter listAdapter;

    /**
     * Being static, this keeps its value across Editor instances. fromTemplate sets it to
     * "INT_GRAM", and the shown code assigns it nowhere else.
     */
    public static String shapeType = "NOT SET";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the steps below matters. initListener finds the list view that
        // setListDynamic needs, and setListDynamic creates listAdapter, which fromTemplate's
        // adapterdatarefresh calls rely on.
        super.onCreate(savedInstanceState);

        super.initlize(this);
        // The fullscreen flag is set before setContentView, so the layout is inflated into the
        // fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.draw_layout);

        // The list must exist before the adapter is created, because getCount reads it directly.
        stickerList = new ArrayList<>();
        initListener();

        // Refreshes the shared constants before the template branch reads Constants.templateModel.
        Constants.refreshValue(getApplicationContext());

        setListDynamic();

        fromTemplate();

        // Opens the background panel as the first panel. Because changeFragment runs,
        // currentOpenFragment is non-null from the start.
        changeFragment(new BackgroundSelectorFragment());

    }

    /**
     * Wires the layer list. A long press starts a drag, the adapter's swapItems reorders
     * stickerList while the row is dragged, and the moved listener restacks the canvas views once
     * it is dropped.
     */
    void setListDynamic() {
        listAdapter = new MyListAdapter(Editor.this);

        // Drag and drop is switched on before the adapter and the listeners are attached.
        dynamiclistview_listview.enableDragAndDrop();
        dynamiclistview_listview.setAdapter(listAdapter);


        OnItemMovedListener onItemMovedListener = new MyOnItemMovedListener(listAdapter);
        dynamiclistview_listview.setOnItemMovedListener(onItemMovedListener);
        dynamiclistview_listview.setOnItemLongClickListener(new MyOnItemLongClickListener(dynamiclistview_listview));
    }

    /**
     * Only the presence of the "fromTemplate" extra is checked, never its value. With the extra,
     * the canvas becomes a logo_height square and three stickers are built from
     * Constants.templateModel in the order image, name, slogan. That order puts the slogan on top.
     * If templateModel is null, the canvas is resized but left empty. Without the extra, the shape
     * selector dialog is shown instead.
     */
    private void fromTemplate() {
        counterViewTemplate = 0;
        if (getIntent() != null && getIntent().getStringExtra("fromTemplate") != null) {
            View v = findViewById(R.id.drawing_space);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Height and width both come from logo_height, so the canvas is square.
            params.height = (int) getResources().getDimension(R.dimen.logo_height);
            params.width = (int) getResources().getDimension(R.dimen.logo_height);
            v.setLayoutParams(params);
            shapeType = "INT_GRAM";
            if (Constants.templateModel != null) {
                TemplateModel model = Constants.templateModel;

                imageViewSticker = new StickerImageView(Editor.this);
                imageViewSticker.setStickerOperationListener(Editor.this);
                imageViewSticker.setImageBitmap(model.getBitmap());

                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // These are raw pixels, not dp. The image spans from 20 to 430 px below the canvas
                // top, so the name at 340 and the slogan at 420 sit over its lower part.
                layoutParams.height = 410;
                layoutParams.width = 410;
                layoutParams.topMargin += 20;
                imageViewSticker.setId(++counterViewTemplate);

                RelativeLayout layout = findViewById(R.id.drawing_space);
                layout.addView(imageViewSticker, layoutParams);

                imageViewSticker.setTranslationY(0);
                imageViewSticker.setTranslationX(0);

                imageViewSticker.requestLayout();

                // Template stickers start with their controls hidden, and none of them becomes
                // selectedSticker, so nothing is selected until the user taps one.
                imageViewSticker.setControlsVisibility(false);

                // true marks the layer as unlocked, so its row shows the open-lock icon.
                stickerList.add(new ModelItem(imageViewSticker, true));
                adapterdatarefresh();


                StickerTextView stickerTextView = new StickerTextView(Editor.this);
                stickerTextView.setStickerOperationListener(Editor.this);
                stickerTextView.getView().setText(model.getName_text());
                stickerTextView.getView().setTypeface(model.getTypefaceName());
                stickerTextView.setTextColor(model.getName_color());

                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The name is centred horizontally and placed 340 px from the top through its
                // margin. The translations set below are 0, so this margin alone decides where it
                // sits.
                nameParams.topMargin = 340;


                RelativeLayout relativeLayout = findViewById(R.id.drawing_space);
                relativeLayout.addView(stickerTextView, nameParams);

                // The id is assigned after addView here, unlike the image, which gets its id
                // before it is added.
                stickerTextView.setId(++counterViewTemplate);

                stickerTextView.setTranslationY(0);
                stickerTextView.setTranslationX(0);
                stickerTextView.setControlsVisibility(false);
                // TextView.setTextSize(float) uses sp units, so this is 30 sp. onItemSizeChanged
                // later sets sizes in pixels instead.
                stickerTextView.getView().setTextSize(30);

                stickerTextView.requestLayout();
                stickerList.add(new ModelItem(stickerTextView, true));

                adapterdatarefresh();


                StickerTextView stickerTextView2 = new StickerTextView(Editor.this);

                stickerTextView2.setStickerOperationListener(Editor.this);
                stickerTextView2.getView().setText(model.getSlogan_text());
                stickerTextView2.getView().setTypeface(model.getTypefaceSlogan());
                stickerTextView2.setTextColor(model.getSlogan_color());

                RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                sloganParams.topMargin = 420;
                sloganParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // The slogan reuses the same canvas reference as the name. It gets no view id,
                // unlike the first two template stickers.
                relativeLayout.addView(stickerTextView2, sloganParams);


                stickerTextView2.setTranslationY(0);
                stickerTextView2.setTranslationX(0);
                stickerTextView2.setControlsVisibility(false);
                // The slogan uses 20 sp, smaller than the name's 30 sp.
                stickerTextView2.getView().setTextSize(20);
                stickerTextView2.requestLayout();

                stickerList.add(new ModelItem(stickerTextView2, true));

                adapterdatarefresh();


            }
        } else {
            // Without a template, the user picks a canvas shape first.
            showShapeSelector();
        }

    }

    /**
     * Besides updating the rows, a refresh restacks the canvas views, because getView raises each
     * sticker as its row is bound.
     */
    private void adapterdatarefresh() {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Toolbar buttons, the canvas and both layer-panel handles all route to onClick. The layer
     * panel starts collapsed: the open handle is visible and the panel is gone.
     */
    private void initListener() {
        findViewById(R.id.addText).setOnClickListener(this);
        findViewById(R.id.addBackground).setOnClickListener(this);
        findViewById(R.id.addImage).setOnClickListener(this);
        findViewById(R.id.addSticker).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // A click on the bare canvas closes the open panel; see the drawing_space case in onClick.
        findViewById(R.id.drawing_space).setOnClickListener(this);

        dynamiclistview_listview = findViewById(R.id.dynamiclistview_listview);
        side_slide_close_layout = findViewById(R.id.side_slide_close_layout);
        side_slide_open_layout = findViewById(R.id.side_slide_open_layout);
        side_slide_close_layout.setOnClickListener(this);
        side_slide_open_layout.setOnClickListener(this);
        parent_layers_layout = findViewById(R.id.parent_layers_layout);

        side_slide_open_layout.setVisibility(View.VISIBLE);
        parent_layers_layout.setVisibility(View.GONE);
    }

    /**
     * Only drawableId is used. The position, uri, width and height arguments are ignored.
     */
    @Override
    public void onFragmentInteraction(int position, Uri uri, int drawableId, int width, int height) {
        addnewlogoitem(drawableId);

    }

    /**
     * Dismisses the picker when it exists, decodes the drawable resource and adds it as a 280 by
     * 280 px sticker centred in the canvas. The sticker is appended to stickerList, so it becomes
     * the top layer.
     */
    void addnewlogoitem(int drawableId) {
        if (myDialogFragment != null) {
            myDialogFragment.dismiss();
        }

        // The resource is decoded at full size. The view box, not the bitmap, is what limits it to
        // 280 px on screen.
        Bitmap logoBitmap = BitmapFactory.decodeResource(Editor.this.getResources(), drawableId);
        imageViewSticker = new StickerImageView(Editor.this);
        imageViewSticker.setStickerOperationListener(Editor.this);
        imageViewSticker.setImageBitmap(logoBitmap);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.height = 280;
        layoutParams.width = 280;
        RelativeLayout layout = findViewById(R.id.drawing_space);
        layout.addView(imageViewSticker, layoutParams);

        imageViewSticker.setTranslationY(0);
        imageViewSticker.setTranslationX(0);

        imageViewSticker.requestLayout();

        // The new sticker is not selected and its controls are left at the sticker view's default.
        stickerList.add(new ModelItem(imageViewSticker, true));
        adapterdatarefresh();
    }


    /**
     * The tag picks the target. "BACKGROUND_COLORED" colours the canvas, and any other tag colours
     * the selected sticker. tag must be non-null because equals is called on it. With no
     * selection, both instanceof checks fail and nothing changes.
     */
    @Override
    public void onTextColorChanged(int color, String tag) {
        Log.i("checklogocolorchange", " onTextColorChanged  : call ....  " + color);
        if (tag.equals("BACKGROUND_COLORED")) {
            Log.i("checklogocolorchange", " onTextColorChanged  : in background color " + color);
            View v = findViewById(R.id.drawing_space);
            v.setBackgroundColor(color);
        } else {

            if (selectedSticker instanceof StickerTextView) {
                Log.i("checkcolor", "onTextColorChanged: textview ... " + color);
                ((StickerTextView) selectedSticker).setTextColor(color);
            }

            // ImageView.setColorFilter(int) uses SRC_ATOP, so every opaque pixel of the image
            // takes the colour and the image's alpha is kept. A logo becomes a one-colour
            // silhouette.
            if (selectedSticker instanceof StickerImageView) {
                Log.i("checklogocolorchange", "onTextColorChanged: imageview.. " + color);
                ((StickerImageView) selectedSticker).getImageView().setColorFilter(color);
            }
        }
    }

    /**
     * Applies only to text stickers. Image stickers and an empty selection are ignored.
     */
    @Override
    public void onTextFontChanged(Typeface tf) {
        if (selectedSticker != null) {
            if (selectedSticker instanceof StickerTextView) {
                ((StickerTextView) selectedSticker).setTypeface(tf);
            }
        }
    }

    /**
     * style takes the Typeface style constants, for example Typeface.BOLD. It is applied on top of
     * the sticker's current typeface, so the chosen font family is kept.
     */
    @Override
    public void onTextStyleChanged(int style) {
        if (selectedSticker != null) {
            if (selectedSticker instanceof StickerTextView) {
                TextView tv = ((StickerTextView) selectedSticker).getView();
                tv.setTypeface(tv.getTypeface(), style);
            }
        }
    }

    /**
     * The cast expects the current selection to be a text sticker. The dialog opens pre-filled
     * with that sticker's text and reports back through this activity's text listener methods.
     */
    @Override
    public void onEditButtonClicked() {
        String text = ((StickerTextView) selectedSticker).getText();
        Dialogs.AddTextDialog dialog = new Dialogs.AddTextDialog(this, text);
        dialog.setAddTextListener(this);
        dialog.show();
    }

    /**
     * Each argument is matched with its own case. A non-zero colour with no bitmap paints a solid
     * colour, and colour 0 with a bitmap sets the bitmap as the background. When both are given,
     * or neither, the canvas stays unchanged. Because 0 stands for "no colour", fully transparent
     * (0) can't be chosen this way.
     */
    @Override
    public void onBackgroundChanged(Bitmap bitmap, int color) {

        if (color != 0) {
            if (bitmap == null) {
                RelativeLayout layout = findViewById(R.id.drawing_space);
                layout.setBackgroundColor(color);
            }
        } else {
            if (bitmap != null) {
                RelativeLayout layout = findViewById(R.id.drawing_space);
                layout.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
    }

    /**
     * Looks for activities that answer the crop action. If none is found, it shows a toast and
     * returns. Otherwise it hands the file to the first match with square crop extras and waits
     * for the result under Constants.SAVE_CROP, which onActivityResult handles.
     */
    @Override
    public void onImageCropRequested(File captureFile) {

        // The name is used only for logging.
        String resultPath = captureFile.getName();
        Log.i("SaveTag", "onImageCropRequested:    " + resultPath);
        Log.i("SaveTag", "onImageCropRequested:  path   " + captureFile.getAbsolutePath());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            Log.i("SaveTag", "onImageCropRequested: no activity found");
            Toast.makeText(this, "No Activity Found For Crop", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Toast.makeText(this, "Activity Found", Toast.LENGTH_SHORT).show();
            Log.i("SaveTag", "onImageCropRequested: activity found");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus ".provider", and it has to match the
                // provider declared in the app manifest.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider", captureFile);
                Log.i("SaveTag", "onImageCropRequested: file uri  .... " + photoURI.toString());
                intent.setData(photoURI);


            } else {
                intent.setData(Uri.fromFile(captureFile));
            }
            // The crop extras go with either Uri. "return-data" asks the crop activity to
            // return the bitmap inline under the "data" extra, which onActivityResult reads.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("noFaceDetection", true);
            // outputX and outputY of 300 with a 1:1 aspect ask for a 300 by 300 px square crop.
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);


            if (size > 0) {
                // Setting the component of the first match on a copy of the intent makes it
                // explicit, so no chooser is shown.
                Intent i2 = new Intent(intent);
                ResolveInfo info = list.get(0);
                i2.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                startActivityForResult(i2, Constants.SAVE_CROP);
            } else {

                Log.i("SaveTag", "onImageCropRequested: not start  activity ");
                Toast.makeText(this, "Activity not Start" + size, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the canvas drawing cache, copies it into a new bitmap and passes that to the Save
     * task. The isCrop flag is passed through, and this activity is the crop listener, so a crop
     * save comes back through onImageCropRequested. The cache is released afterwards, so it
     * doesn't hold a second full-canvas bitmap.
     */
    @Override
    public void onSave(boolean isTransparent, boolean isCrop) {
        Log.d(TAG, "onSave: is transparent " + isTransparent + "............. isCrop ........." + isCrop);
        RelativeLayout layout = findViewById(R.id.drawing_space);
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        // Transparent is the colour the cache is given as background.
        layout.setDrawingCacheBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The copy is taken before the drawing cache is destroyed below, so Save gets its own
        // bitmap. RGB_565 has no alpha channel, so a transparent save keeps ARGB_8888.
        Bitmap b = layout.getDrawingCache().copy(isTransparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565, false);

        // The Save task runs with execute(), which returns at once, so the cache cleanup below
        // runs while the save may still be in progress. This works because Save holds its own
        // copy.
        Save save = new Save(b, this, isCrop);
        save.setImageCropListener(this);
        save.execute();

        layout.setDrawingCacheEnabled(false);
        layout.destroyDrawingCache();

    }

    @Override
    public void onTextShadowColorChanged(int color) {
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).setShadowColor(color);
        }
    }

    /**
     * -101 means "leave this axis unchanged". For example, (5, -101) sets dx to 5 and keeps dy,
     * and (-101, -101) changes nothing.
     */
    @Override
    public void onTextShadowAngleChanged(int x, int y) {

        if (selectedSticker instanceof StickerTextView) {
            if (y != -101)
                selectedSticker.setShadowDy(y);

            if (x != -101)
                selectedSticker.setShadowDx(x);
        }

    }

    /**
     * Applies only to text stickers. With an image sticker or no selection, nothing changes.
     */
    @Override
    public void onTextShadowRadiusChanged(int radius) {

        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).setShadowRadius(radius);
        }
    }

    /**
     * Adds a picked image using addView without layout params. RelativeLayout then supplies
     * wrap_content params with no rules, so the image sits at the canvas's top-left at its natural
     * size. It is appended as the top layer.
     */
    @Override
    public void onImageAdded(Bitmap bitmap) {
        StickerImageView stickerImageView = new StickerImageView(this);
        stickerImageView.setStickerOperationListener(this);
        stickerImageView.setImageBitmap(bitmap);

        RelativeLayout layout = findViewById(R.id.drawing_space);
        layout.addView(stickerImageView);

        stickerImageView.setTranslationY(0);
        stickerImageView.setTranslationX(0);

        stickerImageView.requestLayout();

        stickerList.add(new ModelItem(stickerImageView, true));
        adapterdatarefresh();

    }

    /**
     * Does nothing. The sticker picker opened from addSticker reaches the canvas through
     * onFragmentInteraction and addnewlogoitem instead.
     */
    @Override
    public void onStickerAdded(Bitmap bitmap) {


    }

    /**
     * Removes the panel and clears both selection fields, after hiding the selected sticker's
     * controls. The next tap on a sticker then goes through the no-selection branch of
     * onStickerSelected and opens a fresh panel.
     */
    @Override
    public void onFragmentClosed(EditorFragment fragment) {

        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        currentOpenFragment = null;

        if (selectedSticker != null)
            selectedSticker.setControlsVisibility(false);

        selectedSticker = null;
        lastSelectedSticker = null;


    }


    /**
     * New text is black, wrap_content and at the canvas's top-left, since no rules are set. It
     * keeps the view's default text size and becomes the top layer.
     */
    @Override
    public void onTextAdded(String string) {
        StickerTextView stickerTextView = new StickerTextView(this);
        stickerTextView.setStickerOperationListener(this);
        stickerTextView.getView().setText(string);
        stickerTextView.setTextColor(Color.BLACK);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout relativeLayout = findViewById(R.id.drawing_space);
        relativeLayout.addView(stickerTextView, textParams);

        stickerTextView.setTranslationY(0);
        stickerTextView.setTranslationX(0);
        stickerTextView.requestLayout();
        stickerList.add(new ModelItem(stickerTextView, true));
        adapterdatarefresh();
    }

    /**
     * The refresh makes the layer row show the new text, because getView reads it from the
     * sticker.
     */
    @Override
    public void onTextEdited(String editValue) {

        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).getView().setText(editValue);
            // This refresh also re-raises the views in list order.
            adapterdatarefresh();
        }
    }

    /**
     * Text-edit and transformation panels are seeded from the selected sticker through
     * setArguments. Other panels get no arguments. Every panel gets this activity as its listener,
     * replaces whatever is in fragment_container and becomes currentOpenFragment.
     */
    @Override
    public void changeFragment(EditorFragment fragment) {

        // Opening a TextEditFragment with an image or no selection skips the seeding. The panel
        // then opens without arguments.
        if (fragment instanceof TextEditFragment && selectedSticker instanceof StickerTextView) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.SHADOW_DX, selectedSticker.getShadowDx());
            bundle.putInt(Constants.SHADOW_DY, selectedSticker.getShadowDy());
            bundle.putInt(Constants.SHADOW_RADIUS, selectedSticker.getShadowRadius());
            bundle.putInt(Constants.TEXT_COLOR, selectedSticker.getShadowColor());
            bundle.putInt(Constants.TEXT_SPACING, 0);
            bundle.putInt(Constants.TEXT_ARC, 0);
            // Opacity is read from the inner TextView, the same view that onTextOpacityChange
            // writes to.
            bundle.putFloat(Constants.TEXT_OPACITY, ((StickerTextView) selectedSticker).getView().getAlpha());
            bundle.putInt(EditorFragment.X_ROTATION, selectedSticker.getXRotate());
            bundle.putInt(EditorFragment.Y_ROTATION, selectedSticker.getYRotate());
            bundle.putInt(EditorFragment.Z_ROTATION, selectedSticker.getZrotate());

            // getTextSize returns pixels. For example, a 30 sp name on a device with a font scale
            // density of 2 gives 60.
            bundle.putInt(EditorFragment.SIZE_VALUE, (int) ((StickerTextView) selectedSticker).getView().getTextSize());
            fragment.setArguments(bundle);
        } else if (fragment instanceof TransformationFragment) {
            Log.i("chekcfragment", "changeFragment:  two  ");
            Bundle bundle = new Bundle();

            bundle.putInt(EditorFragment.X_ROTATION, selectedSticker.getXRotate());
            bundle.putInt(EditorFragment.Y_ROTATION, selectedSticker.getYRotate());
            bundle.putInt(EditorFragment.Z_ROTATION, selectedSticker.getZrotate());

            if (selectedSticker instanceof StickerTextView) {
                // SIZE_VALUE holds the text size in pixels for text and the view width for images.
                // The two branches of onItemSizeChanged read it back differently.
                bundle.putInt(EditorFragment.SIZE_VALUE, (int) ((StickerTextView) selectedSticker).getView().getTextSize());
            } else {
                // getWidth is the laid-out width in pixels. A template image that has been laid
                // out gives 410 here.
                bundle.putInt(EditorFragment.SIZE_VALUE, selectedSticker.getWidth());
            }
            if (selectedSticker instanceof StickerTextView) {
                Log.i("chekcfragment", "changeFragment:  condition two   ");
                // Exactly one of the two flags is true for a text or image selection. A Sticker of
                // any other kind sets neither.
                bundle.putBoolean("I_T_S", true);
                bundle.putBoolean("I_S_S", false);
            } else if (selectedSticker instanceof StickerImageView) {
                bundle.putBoolean("I_T_S", false);
                bundle.putBoolean("I_S_S", true);
                Log.i("chekcfragment", "changeFragment:  condition two !  ");
            }

            fragment.setArguments(bundle);
        }

        fragment.setEditorItemListener(this);

        // replace removes any panel already in the container. commit is asynchronous, but
        // currentOpenFragment is updated at once.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();

        currentOpenFragment = fragment;
    }

    /**
     * The three rotation callbacks write straight to selectedSticker and rely on a selection being
     * present while the transformation panel is open.
     */
    @Override
    public void onXRotate(int rotateBy) {
        selectedSticker.setXRotate(rotateBy);
    }

    @Override
    public void onYRotate(int rotateBy) {
        selectedSticker.setYRotate(rotateBy);
    }

    @Override
    public void onZRotate(int value) {
        selectedSticker.setZRotate(value);
    }

    /**
     * Text uses value / 4 as a pixel size, with integer division. For example, 120 gives 30 px,
     * 121 to 123 also give 30 px, and values below 4 give 0 px.
     */
    @Override
    public void onItemSizeChanged(int value) {

        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, value / 4);
        } else if (selectedSticker instanceof StickerImageView) {

            // These are the sticker's RelativeLayout params, so rules such as CENTER_IN_PARENT
            // stay in place. Width and height both take value, so the image box becomes a value by
            // value square.
            ViewGroup.LayoutParams layoutParams = selectedSticker.getLayoutParams();
            layoutParams.width = value;
            layoutParams.height = value;
            selectedSticker.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void onStickerMoveUp(boolean press) {
        // The flag is written before the press check, so a release with press false only stops the
        // running loop.
        isMovePressed = press;
        if (press) {
            if (selectedSticker != null) {
                // keeps moving the sticker every 100 ms while the button stays pressed
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // do-while means at least one step runs, 100 ms after the press, even if
                        // the button is released sooner. An interrupt during sleep is only
                        // printed, and the loop carries on.
                        do {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // View properties may only change on the UI thread, so each step is
                            // posted there from the background thread.
                            Editor.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each step changes the view's Y by 2 px on the UI thread; at
                                    // 10 steps a second that is about 20 px per second held. The
                                    // field is read again on every step, so the step follows
                                    // whatever sticker is selected at that moment, and does nothing
                                    // once none is.
                                    if (selectedSticker != null)
                                        selectedSticker.setY(selectedSticker.getY() - 2);
                                }
                            });
                        } while (isMovePressed);
                    }
                }).start();
            } else {

                Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Works the same way as onStickerMoveUp, but subtracts 2 px from X on each 100 ms step, moving
     * the sticker left.
     */
    @Override
    public void onStickerMoveLeft(boolean press) {
        isMovePressed = press;
        if (press) {
            if (selectedSticker != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Editor.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (selectedSticker != null)
                                        selectedSticker.setX(selectedSticker.getX() - 2);
                                }
                            });
                        } while (isMovePressed);
                    }
                }).start();
            } else {
                Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Works the same way as onStickerMoveUp, but adds 2 px to X on each step, moving the sticker
     * right.
     */
    @Override
    public void onStickerMoveRight(boolean press) {
        isMovePressed = press;
        if (press) {
            if (selectedSticker != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Editor.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectedSticker != null)
                                        selectedSticker.setX(selectedSticker.getX() + 2);
                                }
                            });
                        } while (isMovePressed);
                    }
                }).start();
            } else {
                Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Works the same way as onStickerMoveUp, but adds 2 px to Y on each step, moving the sticker
     * down.
     */
    @Override
    public void onStickerMoveDown(boolean press) {
        isMovePressed = press;
        if (press) {
            if (selectedSticker != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Editor.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectedSticker != null)
                                        selectedSticker.setY(selectedSticker.getY() + 2);
                                }
                            });
                        } while (isMovePressed);
                    }
                }).start();
            } else {
                Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clearing translationY removes any vertical offset from dragging or the move buttons, so the
     * CENTER_VERTICAL rule alone sets the vertical position. addRule adds to the existing rules,
     * so a CENTER_HORIZONTAL rule is kept.
     */
    @Override
    public void onStickerCenterVertical() {
        if (selectedSticker != null) {
            selectedSticker.setTranslationY(0);
            ((RelativeLayout.LayoutParams) selectedSticker.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            selectedSticker.requestLayout();
        } else {
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStickerCenterHorizontal() {
        // Does the same as onStickerCenterVertical, on the horizontal axis: translationX is
        // cleared and CENTER_HORIZONTAL is added next to any existing rules.
        if (selectedSticker != null) {
            selectedSticker.setTranslationX(0);
            ((RelativeLayout.LayoutParams) selectedSticker.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            selectedSticker.requestLayout();
        } else {
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTextureAdded(Bitmap bitmap) {
        // The mask is applied with mode 2 and redrawn.
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).setMask(bitmap, 2);
            selectedSticker.invalidate();
        }
    }

    /**
     * Alpha is set on the inner TextView only, the same value changeFragment later reads back as
     * TEXT_OPACITY.
     */
    @Override
    public void onTextOpacityChange(float alpha) {
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).getView().setAlpha(alpha);
        }
    }

    /**
     * Re-seeds an already open panel when the selection changes to another sticker of the same
     * kind. The transformation panel gets the rotations plus the width for images or the text size
     * in pixels for text. The shadow panel gets dx, dy, radius and colour for text only. Any other
     * panel is left as it is.
     */
    private void adjustStickerParameters() {
        if (currentOpenFragment instanceof TransformationFragment) {

            if (selectedSticker instanceof StickerImageView) {
                StickerImageView stickerImageView = (StickerImageView) selectedSticker;
                currentOpenFragment.restore3dParamters(stickerImageView.getXRotate(), stickerImageView.getYRotate(),
                        stickerImageView.getZrotate(), stickerImageView.getWidth());
            } else if (selectedSticker instanceof StickerTextView) {
                StickerTextView stickerTextView = (StickerTextView) selectedSticker;
                currentOpenFragment.restore3dParamters(stickerTextView.getXRotate(), stickerTextView.getYRotate(),
                        stickerTextView.getZrotate(), stickerTextView.getView().getTextSize());
            }
        } else if (currentOpenFragment instanceof TextShadowFragment) {
            if (selectedSticker instanceof StickerTextView) {
                StickerTextView stickerTextView = (StickerTextView) selectedSticker;
                currentOpenFragment.restoreTextShadowParameters(stickerTextView.getShadowDx(),
                        stickerTextView.getShadowDy(), stickerTextView.getShadowRadius(), stickerTextView.getShadowColor());
            }

        }


    }

    /**
     * 1 opens the text-edit panel and 2 opens the transformation panel. Any other value does
     * nothing.
     */
    private void openFragment(int i) {
        if (i == 1) {
            Log.i("chekcfragment", "openFragment: text fragment");
            changeFragment(new TextEditFragment());
        } else if (i == 2) {
            Log.i("chekcfragment", "openFragment: image fragment");
            changeFragment(new TransformationFragment());
        }
    }

    /**
     * The dialog gets the canvas view group, so the shape chosen there is applied to
     * drawing_space.
     */
    private void showShapeSelector() {
        Dialogs.ShapeSelectorDialogs shapeSelectorDialogs = new Dialogs.ShapeSelectorDialogs(Editor.this,
                (ViewGroup) findViewById(R.id.drawing_space));
        shapeSelectorDialogs.show();
    }

    /**
     * Drops the closed sticker's entry from the layer list, then clears the selection and closes
     * any open panel. Both happen even when no entry matched.
     */
    @Override
    public void onStickerClosed(Sticker closedSticker) {

        int index = -1;
        int position = -1;
        for (ModelItem item : stickerList) {
            position++;
            // The match uses the closed sticker, which need not be the selected one, and
            // compares by identity. If the same sticker appears more than once, the last matching
            // index is the one removed.
            if (item.getSticker() == closedSticker) {
                index = position;
            }
        }
        if (index != -1) {
            stickerList.remove(index);
        }

        adapterdatarefresh();

        lastSelectedSticker = null;
        selectedSticker = null;
        if (currentOpenFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentOpenFragment).commit();
            currentOpenFragment = null;
        }

    }

    /**
     * With an earlier selection, the old sticker's controls are hidden. The panel switches only
     * when the kind changes: image to text opens the text panel, and text to image opens the
     * transformation panel. For the same kind, the current panel stays open and
     * adjustStickerParameters refreshes it. With no earlier selection, the panel is opened
     * according to the new sticker's kind.
     */
    @Override
    public void onStickerSelected(Sticker sticker) {
        if (selectedSticker != null) {
            lastSelectedSticker = selectedSticker;
            lastSelectedSticker.setControlsVisibility(false);
            selectedSticker = sticker;
            if (lastSelectedSticker instanceof StickerImageView && selectedSticker instanceof StickerTextView) {
                openFragment(1);
            } else if (lastSelectedSticker instanceof StickerTextView && selectedSticker instanceof StickerImageView) {
                openFragment(2);

            }

            selectedSticker = sticker;
            // Controls are shown after the old sticker's were hidden. Re-tapping the selected
            // sticker therefore hides and then shows the same controls, so they stay visible.
            selectedSticker.setControlsVisibility(true);
            adjustStickerParameters();

        } else {
            // This branch runs after onFragmentClosed or onStickerClosed has cleared the
            // selection, so a panel is always opened here for a text or image sticker.
            selectedSticker = sticker;
            selectedSticker.setControlsVisibility(true);

            if (selectedSticker instanceof StickerImageView) {
                openFragment(2);
            } else if (selectedSticker instanceof StickerTextView) {
                openFragment(1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addText:
                // A fresh add-text dialog is created for each click. Its text arrives in
                // onTextAdded.
                Dialogs.AddTextDialog dialog = new Dialogs.AddTextDialog(this);
                dialog.setAddTextListener(this);
                dialog.show();

                break;
            case R.id.addBackground:
                changeFragment(new BackgroundSelectorFragment());
                break;
            case R.id.addImage:
                changeFragment(new PhotoPickFragment());
                break;
            case R.id.addSticker:
                // A new picker is made for each click and shown full screen. The activity window
                // is also set to MATCH_PARENT in both directions. The picked drawable comes back
                // through onFragmentInteraction.
                myDialogFragment = new MyDialogFragment();
                myDialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
                        android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(layoutParams);
                myDialogFragment.show(getSupportFragmentManager(), "fragment");
                break;
            case R.id.save:

                // The interstitial is requested before the save panel opens.
                showFacebookInterstitial();
                changeFragment(new SaveFragment());

                break;

            case R.id.drawing_space:

                // A tap on the bare canvas behaves like closing the panel, which also deselects
                // the current sticker.
                if (currentOpenFragment != null)
                    onFragmentClosed(currentOpenFragment);
                break;

            case R.id.side_slide_close_layout:

                // The two handles toggle the layer panel. In each state exactly one of the open
                // handle and the panel is visible.
                parent_layers_layout.setVisibility(View.GONE);
                side_slide_open_layout.setVisibility(View.VISIBLE);

                break;

            case R.id.side_slide_open_layout:
                side_slide_open_layout.setVisibility(View.GONE);
                parent_layers_layout.setVisibility(View.VISIBLE);

                break;
        }
    }


    /**
     * Starts a drag on long press. The adapter position is turned into a data position by
     * subtracting the header rows, so position 3 with one header drags item 2.
     */
    private static class MyOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        private final DynamicListView mListView;

        MyOnItemLongClickListener(final DynamicListView listView) {
            mListView = listView;
        }

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            if (mListView != null) {
                mListView.startDragging(position - mListView.getHeaderViewsCount());
                Log.i("checkpositonmove", "onItemLongClick:  position " + position + "  header view count " + mListView.getHeaderViewsCount());
            }
            // Returning true consumes the long press, so no ordinary item click follows it.
            return true;
        }
    }

    /**
     * Runs once a dragged row is dropped. By then, swapItems has already reordered stickerList
     * during the drag, and this listener carries that order over to the canvas views.
     */
    private class MyOnItemMovedListener implements OnItemMovedListener {

        private final MyListAdapter mAdapter;

        private Toast mToast;

        MyOnItemMovedListener(final MyListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onItemMoved(int originalPosition, int newPosition) {
            if (mToast != null) {
                mToast.cancel();
            }

            // restack the sticker views so the last list entry ends up on top, as when the rows
            // are bound and as stickers are added
            for (int i = 0; i < stickerList.size(); i++) {
                stickerList.get(i).getSticker().bringToFront();
            }

        }
    }

    /**
     * Reads stickerList directly rather than a copy. That is why swapItems and the lock toggle
     * affect the canvas model itself.
     */
    private class MyListAdapter extends BaseAdapter implements Swappable {

        private final Context mContext;

        MyListAdapter(final Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return stickerList.size();
        }

        @Override
        public Object getItem(final int position) {
            return stickerList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // DynamicListView follows the dragged row by its id, so ids come from the item itself
            // rather than its position. hasStableIds below declares this.
            return getItem(position).hashCode();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {

            View v;
            // A recycled row is reused, so every visibility, text, image and icon below is set on
            // each bind.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                v = layoutInflater.inflate(R.layout.dynamic_list_row, parent, false);
            } else {
                v = convertView;
            }

            final ModelItem rowItem = stickerList.get(position);


            // Text rows show the sticker's text and image rows show its bitmap. The lock icon
            // shows open when the layer is enabled and locked when it isn't.
            if (rowItem.getSticker() instanceof StickerTextView) {
                v.findViewById(R.id.row_text).setVisibility(View.VISIBLE);
                v.findViewById(R.id.row_drawable).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.row_text)).setText(((StickerTextView) rowItem.getSticker()).getText());

                if (rowItem.getisEnabled()) {
                    ((ImageView) v.findViewById(R.id.lockIcon)).setImageResource(R.drawable.lockopen);
                } else {
                    ((ImageView) v.findViewById(R.id.lockIcon)).setImageResource(R.drawable.locklock);
                }

                // Rows are bound in list order, and each bind raises its sticker, so the last
                // entry stays on top, in the order that a drag sets.
                rowItem.getSticker().bringToFront();
            }


            if (rowItem.getSticker() instanceof StickerImageView) {
                v.findViewById(R.id.row_drawable).setVisibility(View.VISIBLE);
                v.findViewById(R.id.row_text).setVisibility(View.GONE);
                ((ImageView) v.findViewById(R.id.row_drawable)).setImageBitmap(((StickerImageView) rowItem.getSticker()).getImageBitmap());

                if (rowItem.getisEnabled()) {
                    ((ImageView) v.findViewById(R.id.lockIcon)).setImageResource(R.drawable.lockopen);
                } else {
                    ((ImageView) v.findViewById(R.id.lockIcon)).setImageResource(R.drawable.locklock);
                }
                rowItem.getSticker().bringToFront();

            }


            // The handler reads stickerList at the bound position when it is clicked. Disabling a
            // layer detaches the sticker's listener, so it no longer reports selection or closing,
            // hides its controls and closes the open panel. Enabling reattaches the listener and
            // shows the controls. notifyDataSetInvalidated re-binds the rows, which updates the
            // icon and restacks the views.
            v.findViewById(R.id.lockIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelItem item = stickerList.get(position);
                    Sticker sticker = item.getSticker();

                    if (item.getisEnabled()) {
                        item.setisEnabled(false);
                        if (sticker instanceof StickerImageView) {
                            setStickerEnabled(null, ((StickerImageView) sticker), false);
                        }
                        if (sticker instanceof StickerTextView) {
                            setStickerEnabled((StickerTextView) sticker, null, false);
                        }
                        notifyDataSetInvalidated();
                    } else {
                        item.setisEnabled(true);
                        if (sticker instanceof StickerImageView) {
                            setStickerEnabled(null, ((StickerImageView) sticker), true);
                        }
                        if (sticker instanceof StickerTextView) {
                            setStickerEnabled((StickerTextView) sticker, null, true);
                        }
                        notifyDataSetInvalidated();
                    }
                }
            });

            return v;
        }

        /**
         * Only the model entries are swapped. The canvas stacking follows later through
         * onItemMoved and the next row binds.
         */
        @Override
        public void swapItems(final int positionOne, final int positionTwo) {

            Log.i("checkpositonmove", "onItemLongClick:  position " + positionOne + "  position two " + positionTwo);

            Collections.swap(stickerList, positionOne, positionTwo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cropped bitmap comes back in the "data" extra. It is saved with isCrop false so the
        // save does not ask for another crop. A result without it saves nothing.
        if (resultCode == RESULT_OK && requestCode == Constants.SAVE_CROP) {
            // Both lookups allow for a missing intent or missing extras, so those cases end in the
            // "Unable to save" toast rather than a crash.
            Bundle extras = data != null ? data.getExtras() : null;
            Bitmap croppedBitmap = extras != null ? (Bitmap) extras.getParcelable("data") : null;
            if (croppedBitmap != null)
                new Save(croppedBitmap, this, false).execute();
            else
                Toast.makeText(this, "Unable to save", Toast.LENGTH_SHORT).show();
            return;
        }
        // Results with other request codes, or a cancelled crop, go to the base class, so nothing
        // is saved for a cancelled crop.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back never leaves the screen directly. It only asks for confirmation, and "No" just
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Editor.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and clears
                        // the activities above it instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Editor.this.finish();
                        showFacebookInterstitial();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();

    }

    /**
     * Callers pass exactly one of the two stickers, with the other left null. Disabling detaches
     * the listener, hides the controls and closes the open panel, which also clears the selection.
     * Enabling reattaches this activity and shows the controls, but it doesn't make the sticker
     * selectedSticker.
     */
    private void setStickerEnabled(StickerTextView stickerTextView, StickerImageView stickerImageView, boolean flag) {
        if (!flag) {
            if (stickerTextView != null) {
                stickerTextView.setStickerOperationListener(null);
                stickerTextView.setControlsVisibility(false);
            }
            if (stickerImageView != null) {
                stickerImageView.setStickerOperationListener(null);
                stickerImageView.setControlsVisibility(false);
            }
            if (currentOpenFragment != null)
                onFragmentClosed(currentOpenFragment);
        } else {
            if (stickerTextView != null) {
                stickerTextView.setStickerOperationListener(this);
                stickerTextView.setControlsVisibility(true);
            }
            if (stickerImageView != null) {
                stickerImageView.setStickerOperationListener(this);
                stickerImageView.setControlsVisibility(true);
            }
        }
    }
}
