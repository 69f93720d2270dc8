/*
 * Robolectric tests for the editor's styling panels, on a template canvas that holds an image
 * sticker at index 0 and text stickers at 1 and 2. They cover text editing, font and style,
 * colour, shadow and texture, the transform bars and held move buttons, the image colour pane, and
 * which panel opens for each selection. Stickers are selected with tap helpers from
 * EditorCanvasTest. Seek bars are driven by slide, which wraps setProgress in a touch down, a
 * sideways move and a cancel. Most checks read values back from the sticker's view or from the
 * panel's widgets.
 */
package evrirel.logomakerpro.logomakerplus;

import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.canvas;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.click;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.idle;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.layers;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.startEditor;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.tap;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.template;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlalor.stickerview.StickerImageView;
import com.evlalor.stickerview.StickerTextView;
import com.larswerkman.holocolorpicker.ColorPicker;

import fragment.TextEditFragment;
import fragment.TransformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StylingPanelsTest {

    /** A finger put on the bar and slid to the given value. */
    static void slide(SeekBar bar, int progress) {
        // The touch starts at the left padding, where the track begins, at mid-height.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), bar.getHeight() / 2f);
        // in a pane that scrolls, the drag starts once the finger has moved sideways
        touch(bar, MotionEvent.ACTION_MOVE, bar.getPaddingLeft() + 50, bar.getHeight() / 2f);
        // Progress is set directly while the touch is held, not worked out from the finger's
        // position, so the value is exact.
        bar.setProgress(progress);
        // Cancel ends the touch without a further move, so its coordinates do not matter.
        touch(bar, MotionEvent.ACTION_CANCEL, 0, 0);
    }

    /** A touch on the wheel's right edge: hue 0 at full saturation. */
    static void pickRed(View wheel) {
        // One pixel inside the right edge keeps the touch within the view, at mid-height.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
    }

    @Test
    public void editReplacesTextOnCanvasAndInLayersRow() {
        Editor editor = startEditor(template());
        // Child 1 is the template's first text sticker, whose text starts as Brand.
        StickerTextView name = (StickerTextView) canvas(editor).getChildAt(1);
        // The layers panel is opened first, so the sticker's row exists when its text is checked
        // at the end.
        click(editor, R.id.side_slide_open_layout);
        tap(name);
        click(editor, R.id.id_textEdit_texteditfragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_input_text);
        assertEquals("Brand", input.getText().toString());
        input.setText("Renamed");
        dialog.findViewById(R.id.add_text_dialog).performClick();
        idle();
        assertEquals("Renamed", name.getText());
        // Editing replaces the text in place: the canvas still holds three stickers and none is
        // added.
        assertEquals(3, canvas(editor).getChildCount());
        // Layer row 1 belongs to canvas child 1 and shows the new text.
        assertEquals("Renamed", ((TextView) layers(editor).getChildAt(1).findViewById(R.id.row_text)).getText().toString());
    }

    @Test
    public void fontBoldItalicAndOpacity() {
        Editor editor = startEditor(template());
        StickerTextView name = (StickerTextView) canvas(editor).getChildAt(1);
        tap(name);
        click(editor, R.id.id_textFont_texteditfragment);
        ListView fonts = editor.findViewById(R.id.font_list_texteditfragment);
        // The list has one row per entry in Constants.fontsList, and its first two samples use
        // different typefaces.
        assertEquals(Constants.fontsList.length, fonts.getAdapter().getCount());
        Typeface first = ((TextView) fonts.getChildAt(0).findViewById(R.id.font_sample)).getTypeface();
        Typeface second = ((TextView) fonts.getChildAt(1).findViewById(R.id.font_sample)).getTypeface();
        assertNotNull(first);
        assertNotEquals(first, second);
        Typeface before = name.getView().getTypeface();
        // Picking row 1 must put a new Typeface instance on the sticker's TextView.
        fonts.performItemClick(fonts.getChildAt(1), 1, 1);
        assertNotSame(before, name.getView().getTypeface());

        click(editor, R.id.id_textBold_texteditfragment);
        assertEquals(Typeface.BOLD, name.getView().getTypeface().getStyle());
        click(editor, R.id.id_textItalic_texteditfragment);
        // After bold and then italic the style is ITALIC, not BOLD_ITALIC, so each button sets the
        // style and does not add to it.
        assertEquals(Typeface.ITALIC, name.getView().getTypeface().getStyle());

        click(editor, R.id.id_textOpacity_textfragmentfragment);
        slide(editor.findViewById(R.id.id_opacitySeekBar_texteditfragment), 40);
        // Progress 40 gives alpha 0.4, the progress divided by 100.
        assertEquals(0.4f, name.getView().getAlpha(), 0.001f);
        // the panel opened again shows the sticker's opacity
        canvas(editor).performClick();
        // Work queued by the canvas click runs before the sticker is selected again.
        idle();
        tap(name);
        // Reselecting reads alpha 0.4 back as progress 40.
        assertEquals(40, ((SeekBar) editor.findViewById(R.id.id_opacitySeekBar_texteditfragment)).getProgress());
    }

    @Test
    public void colourShadowAndTexture() {
        Editor editor = startEditor(template());
        StickerTextView name = (StickerTextView) canvas(editor).getChildAt(1);
        tap(name);
        click(editor, R.id.id_textColor_texteditfragment);
        pickRed(editor.findViewById(R.id.color_picker_view_texteditfragment));
        assertEquals(Color.RED, name.getView().getCurrentTextColor());

        GridView textures = editor.findViewById(R.id.id_grid_images_text);
        // The grid has one texture per Constants.BACKGROUND entry, and choosing one puts a
        // BitmapShader on the text paint.
        assertEquals(Constants.BACKGROUND.length, textures.getAdapter().getCount());
        textures.performItemClick(textures.getChildAt(2), 2, 0);
        assertTrue(name.getView().getPaint().getShader() instanceof BitmapShader);

        click(editor, R.id.id_textShadow_texteditfragment);
        // Density 10 gives shadow radius 10. The x bar at 130 gives dx 30 and the y bar at 70
        // gives dy -30, so both offset bars are centred at 100.
        slide(editor.findViewById(R.id.seek_bar_density_drop_texteditfragment), 10);
        slide(editor.findViewById(R.id.seek_bar_x_drop_texteditfragment), 130);
        slide(editor.findViewById(R.id.seek_bar_y_drop_texteditfragment), 70);
        ((ColorPicker) editor.findViewById(R.id.shadow_color_picker_texteditfragment)).setColor(Color.GREEN);
        // Pending work runs before the shadow values are read.
        idle();
        TextView text = name.getView();
        assertEquals(10f, text.getShadowRadius(), 0.01f);
        assertEquals(30f, text.getShadowDx(), 0.01f);
        assertEquals(-30f, text.getShadowDy(), 0.01f);
        assertEquals(Color.GREEN, text.getShadowColor());
        // the shadow colour did not reach the text colour
        assertEquals(Color.RED, text.getCurrentTextColor());
    }

    @Test
    public void transformRotatesSizesMovesAndCentresTextAndImage() throws Exception {
        Editor editor = startEditor(template());
        StickerTextView name = (StickerTextView) canvas(editor).getChildAt(1);
        tap(name);
        slide(editor.findViewById(R.id.seek_bar_x_texteditfragment), 30);
        slide(editor.findViewById(R.id.seek_bar_y_texteditfragment), 40);
        slide(editor.findViewById(R.id.seek_bar_z_texteditfragment), 50);
        // Size bar 120 reads back as a text size of 30 px, while the three rotation bars map one
        // to one.
        slide(editor.findViewById(R.id.seek_bar_size_texteditfragment), 120);
        assertEquals(30, name.getXRotate());
        assertEquals(40, name.getYRotate());
        assertEquals(50, name.getZrotate());
        assertEquals(30f, name.getView().getTextSize(), 0.01f);

        View right = editor.findViewById(R.id.right_move_texteditfragment);
        float x = name.getX();
        // The right move button is held for 450 ms and then released, and the sticker must have
        // moved by a positive multiple of 2 px.
        touch(right, MotionEvent.ACTION_DOWN, 1, 1);
        // Real time must pass before idle can run the steps that have become due.
        Thread.sleep(450);
        idle();
        touch(right, MotionEvent.ACTION_UP, 1, 1);
        Thread.sleep(250);
        idle();
        float moved = name.getX() - x;
        assertTrue(moved >= 2);
        assertEquals(0f, moved % 2, 0.001f);
        // A further wait after release must not move the sticker, so the repeat has stopped.
        Thread.sleep(250);
        idle();
        assertEquals(x + moved, name.getX(), 0.001f);

        click(editor, R.id.center_horizontal_texteditfragment);
        // Centring horizontally resets translationX to 0 and adds the CENTER_HORIZONTAL rule.
        assertEquals(0f, name.getTranslationX(), 0.001f);
        assertTrue(((RelativeLayout.LayoutParams) name.getLayoutParams()).getRule(RelativeLayout.CENTER_HORIZONTAL) != 0);

        StickerImageView image = (StickerImageView) canvas(editor).getChildAt(0);
        tap(image);
        slide(editor.findViewById(R.id.seek_bar_z), 90);
        // For the image sticker, size 200 sets both the layout width and height to 200.
        slide(editor.findViewById(R.id.seek_bar_size), 200);
        assertEquals(90, image.getZrotate());
        assertEquals(200, image.getLayoutParams().width);
        assertEquals(200, image.getLayoutParams().height);
        click(editor, R.id.center_vertical);
        assertTrue(((RelativeLayout.LayoutParams) image.getLayoutParams()).getRule(RelativeLayout.CENTER_VERTICAL) != 0);
    }

    @Test
    public void heldMoveStopsOnCancelAndSkipsAClearedSelection() throws Exception {
        Editor editor = startEditor(template());
        StickerTextView name = (StickerTextView) canvas(editor).getChildAt(1);
        tap(name);
        View right = editor.findViewById(R.id.right_move_texteditfragment);
        touch(right, MotionEvent.ACTION_DOWN, 1, 1);
        // Cancel must stop the repeat just as release does. x is read after the first wait and
        // must not change after the second.
        touch(right, MotionEvent.ACTION_CANCEL, 1, 1);
        Thread.sleep(250);
        idle();
        float x = name.getX();
        Thread.sleep(250);
        idle();
        assertEquals(x, name.getX(), 0.001f);

        // released, and the canvas tapped before the last step runs
        View up = editor.findViewById(R.id.up_move_texteditfragment);
        touch(up, MotionEvent.ACTION_DOWN, 1, 1);
        touch(up, MotionEvent.ACTION_UP, 1, 1);
        // Tapping the drawing space after release clears the selection. The step still pending
        // must then run without error, and the selection stays null.
        click(editor, R.id.drawing_space);
        Thread.sleep(250);
        idle();
        assertNull(editor.selectedSticker);
    }

    @Test
    public void moveAndCentreWithNothingSelectedSayNothingIsSelected() {
        Editor editor = startEditor(template());
        // Both methods are called straight on the editor with nothing selected, and each must show
        // the same toast.
        editor.onStickerMoveUp(true);
        assertEquals("Nothing is Selected", ShadowToast.getTextOfLatestToast());
        // Resetting makes the second assertion read a toast shown after this point.
        ShadowToast.reset();
        editor.onStickerCenterVertical();
        assertEquals("Nothing is Selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colourPaneTintsImageAndControlsComeBack() {
        Editor editor = startEditor(template());
        StickerImageView image = (StickerImageView) canvas(editor).getChildAt(0);
        tap(image);
        // Showing colours hides the controls pane, and picking red puts a red SRC_ATOP colour
        // filter on the image.
        click(editor, R.id.id_showColors_transformation);
        assertEquals(View.GONE, editor.findViewById(R.id.parent_layout_controls_transformation).getVisibility());
        pickRed(editor.findViewById(R.id.color_picker_view_transformation));
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), image.getImageView().getColorFilter());
        // Going back to controls shows the controls pane again and hides the colours pane.
        click(editor, R.id.id_showControls_transformation);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.parent_layout_controls_transformation).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.parent_layout_colors_transformation).getVisibility());
    }

    @Test
    public void switchingSelectionSwapsPanelByKindAndReloadsBars() {
        Editor editor = startEditor(template());
        StickerImageView image = (StickerImageView) canvas(editor).getChildAt(0);
        StickerTextView name = (StickerTextView) canvas(editor).getChildAt(1);
        StickerTextView slogan = (StickerTextView) canvas(editor).getChildAt(2);
        tap(name);
        EditorFragment textPanel = editor.currentOpenFragment;
        tap(slogan);
        // Moving the selection from one text sticker to another keeps the same panel instance and
        // sets child 1 of the earlier sticker to GONE.
        assertSame(textPanel, editor.currentOpenFragment);
        assertEquals(View.GONE, name.getChildAt(1).getVisibility());
        tap(image);
        // Selecting a sticker of the other kind swaps the panel type each way.
        assertTrue(editor.currentOpenFragment instanceof TransformationFragment);
        tap(name);
        assertTrue(editor.currentOpenFragment instanceof TextEditFragment);

        // two images: the panel stays and its bars show the newly selected one
        editor.onImageAdded(image.getImageBitmap());
        idle();
        StickerImageView second = (StickerImageView) canvas(editor).getChildAt(3);
        second.setZRotate(45);
        tap(image);
        slide(editor.findViewById(R.id.seek_bar_z), 90);
        EditorFragment imagePanel = editor.currentOpenFragment;
        tap(second);
        // With image 1 at 90 and image 2 at 45, selecting image 2 keeps the panel but reloads the
        // z bar to 45 and leaves image 1 at 90.
        assertSame(imagePanel, editor.currentOpenFragment);
        assertEquals(45, ((SeekBar) editor.findViewById(R.id.seek_bar_z)).getProgress());
        assertEquals(90, image.getZrotate());
    }
}
