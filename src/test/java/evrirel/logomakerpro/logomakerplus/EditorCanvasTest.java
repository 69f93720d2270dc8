/*
 * Robolectric tests of the editor's canvas and controls: the size picker, starting from a
 * template, adding text, selecting and dragging, the layers panel and the exit prompt. The static
 * helpers are also used by ContentJobsTest: idle drains the main looper, click and touch send one
 * input and then idle, and startEditor sets Constants.templateModel before it builds the activity.
 * Each test builds its own editor, so state carried from one test to the next lives only in static
 * fields such as Constants.templateModel and Editor.shapeType.
 */
package evrirel.logomakerpro.logomakerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evlalor.stickerview.StickerImageView;
import com.evlalor.stickerview.StickerTextView;
import com.evlalor.stickerview.util.Sticker;

import evrirel.logomakerpro.model.ModelItem;
import evrirel.logomakerpro.model.TemplateModel;
import fragment.TextEditFragment;
import fragment.TransformationFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorCanvasTest {

    static void idle() {
        // Robolectric's paused looper leaves posted work queued, so this runs every task that is
        // due before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The editor as the home screen starts it: a new design, or from the chosen template. */
    static Editor startEditor(TemplateModel template) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Editor.class);
        // The extra is added only for a template, while the static field is set either way, so a
        // null template also clears one left by an earlier test.
        if (template != null) {
            intent.putExtra("fromTemplate", "fromTemplate");
        }
        Constants.templateModel = template;
        Editor editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
        idle();
        return editor;
    }

    /** A new design with the canvas size picked, as a user starts one. */
    static Editor startNewDesign() {
        Editor editor = startEditor(null);
        // Picking the "Logo" size closes the picker that a new design opens with, leaving a canvas
        // ready to edit.
        ShadowDialog.getLatestDialog().findViewById(R.id.parent_shapes_scroller).findViewWithTag("Logo").performClick();
        idle();
        return editor;
    }

    static ViewGroup canvas(Editor editor) {
        return editor.findViewById(R.id.drawing_space);
    }

    static ListView layers(Editor editor) {
        return editor.findViewById(R.id.dynamiclistview_listview);
    }

    static void addText(Editor editor, String text) {
        editor.findViewById(R.id.addText).performClick();
        // After the button is clicked, the add-text dialog is the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_text)).setText(text);
        dialog.findViewById(R.id.add_text_dialog).performClick();
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Every event gets a new event time but the same down time of 0, so a down and its moves
        // read as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        idle();
    }

    /** A tap inside the sticker, away from its close handle in the top-left corner. */
    static void tap(Sticker sticker) {
        // Two pixels in from the bottom-right corner stays inside the sticker, whatever its size.
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() - 2, sticker.getHeight() - 2);
        touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() - 2, sticker.getHeight() - 2);
    }

    static TemplateModel template() {
        return new TemplateModel(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                R.drawable.logo_shape_1), "Brand", Typeface.SERIF, Color.RED, "Slogan", Typeface.MONOSPACE, Color.BLUE);
    }

    @Test
    public void sizePickerResizesCanvasAndRecordsTag() {
        // One plain tag and one with a line break, since the tag must match the view's tag
        // exactly.
        for (String tag : new String[]{"Youtube Thumbnail", "Facebook Profile\nPicture"}) {
            Editor editor = startEditor(null);
            Dialog sizes = ShadowDialog.getLatestDialog();
            assertTrue(sizes instanceof Dialogs.ShapeSelectorDialogs);
            for (String each : Constants.SHAPE_TAGS) {
                // Every size in Constants.SHAPE_TAGS must have a view with that tag and a click
                // listener.
                assertTrue(each, sizes.findViewById(R.id.parent_shapes_scroller).findViewWithTag(each).hasOnClickListeners());
            }
            sizes.findViewById(R.id.parent_shapes_scroller).findViewWithTag(tag).performClick();
            // Each of the two tags tested here maps to its own dimension resources, and the canvas
            // must take those sizes truncated to int.
            int width = tag.startsWith("Youtube") ? R.dimen.Youtube_Thumbnail_width : R.dimen.Facebook_Profile_Picture_width;
            int height = tag.startsWith("Youtube") ? R.dimen.Youtube_Thumbnail_height : R.dimen.Facebook_Profile_Picture_height;
            assertEquals((int) editor.getResources().getDimension(width), canvas(editor).getLayoutParams().width);
            assertEquals((int) editor.getResources().getDimension(height), canvas(editor).getLayoutParams().height);
            // The picked tag is recorded in the static Editor.shapeType.
            assertEquals(tag, Editor.shapeType);
            assertFalse(sizes.isShowing());
        }
    }

    @Test
    public void backInSizePickerStartsHomeAndKeepsPicker() {
        Editor editor = startEditor(null);
        Dialog sizes = ShadowDialog.getLatestDialog();
        // Back in the picker starts the home screen, but the dialog itself stays showing.
        sizes.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sizes.isShowing());
    }

    @Test
    public void templateFillsSquareCanvasWithImageNameAndSlogan() {
        Editor editor = startEditor(template());
        // A template canvas is square, with logo_height as both sides.
        int side = (int) editor.getResources().getDimension(R.dimen.logo_height);
        assertEquals(side, canvas(editor).getLayoutParams().width);
        assertEquals(side, canvas(editor).getLayoutParams().height);
        // Children stack in order: the image, then the name, then the slogan.
        assertTrue(canvas(editor).getChildAt(0) instanceof StickerImageView);
        StickerTextView name = (StickerTextView) canvas(editor).getChildAt(1);
        StickerTextView slogan = (StickerTextView) canvas(editor).getChildAt(2);
        assertEquals("Brand", name.getText());
        // The name is 30 sp and the slogan 20 sp, converted by sp() with the test display's
        // metrics.
        assertEquals(sp(editor, 30), name.getView().getTextSize(), 0.01f);
        assertEquals(Color.RED, name.getView().getCurrentTextColor());
        assertEquals("Slogan", slogan.getText());
        assertEquals(sp(editor, 20), slogan.getView().getTextSize(), 0.01f);
        assertEquals(3, layers(editor).getAdapter().getCount());
        // all three are seen, and saved, on the phone's canvas
        for (int i = 0; i < 3; i++) {
            View item = canvas(editor).getChildAt(i);
            assertTrue(item.getLeft() >= 0 && item.getTop() >= 0 && item.getRight() <= side && item.getBottom() <= side);
        }
    }

    static float sp(Editor editor, float size) {
        // Converts sp to pixels with the same metrics the TextView uses, so the 0.01 delta only
        // absorbs float rounding.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, editor.getResources().getDisplayMetrics());
    }

    /** Each control of the bar and the open panel: words on one line, and scrolled to, all of it in view over the whole canvas. */
    static void assertCanvasAndEveryControlInView(Editor editor) {
        List<View> controls = new ArrayList<>();
        addControls(editor.findViewById(R.id.editor_bar), controls);
        addControls(editor.findViewById(R.id.fragment_container), controls);
        // More than five controls keeps an empty or hidden bar from passing with nothing to check.
        assertTrue(controls.size() > 5);
        Rect seen = new Rect();
        for (View control : controls) {
            if (control instanceof Button) {
                // A button whose words wrap onto a second line fails here, and its text is
                // reported.
                assertEquals(((Button) control).getText().toString(), 1, ((Button) control).getLineCount());
            }
            // Asks each scrolling parent to bring the whole control on screen at once, without
            // animation.
            control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
            idle();
            assertTrue(control.getGlobalVisibleRect(seen));
            // Full visibility means the visible rectangle's area equals the view's area; a clipped
            // control gives a smaller product.
            assertEquals(control.toString(), control.getWidth() * control.getHeight(), seen.width() * seen.height());
            // After each scroll the canvas must still be fully in view, with its whole layout size
            // visible.
            assertTrue(canvas(editor).getGlobalVisibleRect(seen));
            ViewGroup.LayoutParams size = canvas(editor).getLayoutParams();
            assertEquals(size.width * size.height, seen.width() * seen.height());
        }
    }

    static void addControls(View view, List<View> controls) {
        // Groups are walked into their children; adapter views and single views count as controls,
        // and only while shown, so hidden panels add nothing.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addControls(((ViewGroup) view).getChildAt(i), controls);
            }
        } else if (view.isShown()) {
            controls.add(view);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so words that break show
    public void everyPanelKeepsCanvasInViewAndItsControlsWithinReach() {
        Editor editor = startEditor(template());
        assertCanvasAndEveryControlInView(editor);
        // Each of these bar buttons opens a panel, and the check runs with that panel open.
        for (int id : new int[]{R.id.id_selectColor_Button, R.id.addImage, R.id.save}) {
            click(editor, id);
            assertCanvasAndEveryControlInView(editor);
        }
        // Child 1 is the template's name text, and tapping it opens the text panel whose tabs are
        // walked below.
        tap((Sticker) canvas(editor).getChildAt(1));
        for (int id : new int[]{R.id.id_textControls_texeditfragment, R.id.id_textFont_texteditfragment,
                R.id.id_textOpacity_textfragmentfragment, R.id.id_textColor_texteditfragment, R.id.id_textShadow_texteditfragment}) {
            click(editor, id);
            assertCanvasAndEveryControlInView(editor);
        }
        // Child 0 is the template image, and its transformation panel has a colour section too.
        tap((Sticker) canvas(editor).getChildAt(0));
        assertCanvasAndEveryControlInView(editor);
        click(editor, R.id.id_showColors_transformation);
        assertCanvasAndEveryControlInView(editor);
    }

    @Test
    public void templateExtraWithoutTemplateLeavesEmptySquareCanvasAndNoPicker() {
        Editor editor = startEditor(null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Dismissed, so any dialog the second editor shows would be a newer one.
        picker.dismiss();
        // The extra is set while Constants.templateModel is still null, which is the case of a
        // missing template.
        Intent intent = new Intent(editor, Editor.class).putExtra("fromTemplate", "fromTemplate");
        editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
        // The newest dialog is still the dismissed picker, so the second editor opened none.
        assertSame(picker, ShadowDialog.getLatestDialog());
        int side = (int) editor.getResources().getDimension(R.dimen.logo_height);
        assertEquals(side, canvas(editor).getLayoutParams().width);
        assertEquals(0, canvas(editor).getChildCount());
        assertEquals(0, layers(editor).getAdapter().getCount());
    }

    @Test
    public void addTextPlacesBlackStickersAndRowsAndRefusesEmptyText() {
        Editor editor = startNewDesign();
        addText(editor, "First");
        addText(editor, "Second");
        assertEquals(2, canvas(editor).getChildCount());
        StickerTextView second = (StickerTextView) canvas(editor).getChildAt(1);
        assertEquals("Second", second.getText());
        // New text is black whatever came before it.
        assertEquals(Color.BLACK, second.getView().getCurrentTextColor());
        assertEquals(2, layers(editor).getAdapter().getCount());

        // Empty text is refused with a toast, and neither a sticker nor a row is added.
        addText(editor, "");
        assertEquals("Nothing to add", ShadowToast.getTextOfLatestToast());
        assertEquals(2, canvas(editor).getChildCount());
        assertEquals(2, layers(editor).getAdapter().getCount());
    }

    @Test
    public void touchSelectsDragMovesEmptyCanvasDeselectsAndCloseRemoves() {
        Editor editor = startEditor(template());
        StickerImageView image = (StickerImageView) canvas(editor).getChildAt(0);
        StickerTextView name = (StickerTextView) canvas(editor).getChildAt(1);

        tap(image);
        // An image sticker opens the transformation panel, and a text sticker opens the text
        // panel.
        assertTrue(editor.currentOpenFragment instanceof TransformationFragment);
        tap(name);
        assertTrue(editor.currentOpenFragment instanceof TextEditFragment);
        // Child 1 of a sticker is its close handle, and only the selected sticker shows it.
        View nameClose = name.getChildAt(1);
        assertEquals(View.VISIBLE, nameClose.getVisibility());
        assertEquals(View.GONE, image.getChildAt(1).getVisibility());

        // Down at 50,30 and a move to 80,20 shift the sticker by the difference: 30 right and 10
        // up.
        touch(name, MotionEvent.ACTION_DOWN, 50, 30);
        touch(name, MotionEvent.ACTION_MOVE, 80, 20);
        touch(name, MotionEvent.ACTION_UP, 80, 20);
        assertEquals(30f, name.getTranslationX(), 0.01f);
        assertEquals(-10f, name.getTranslationY(), 0.01f);

        // A click on the empty canvas clears the selection, removes the panel fragment and hides
        // the handles.
        canvas(editor).performClick();
        idle();
        assertNull(editor.currentOpenFragment);
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(View.GONE, nameClose.getVisibility());

        tap(name);
        // Closing removes that sticker and its row, and no panel stays open.
        nameClose.performClick();
        idle();
        assertEquals(2, canvas(editor).getChildCount());
        assertEquals(-1, canvas(editor).indexOfChild(name));
        assertEquals(2, layers(editor).getAdapter().getCount());
        assertNull(editor.currentOpenFragment);
    }

    @Test
    public void layersPanelOpensClosesLocksAndReorders() {
        Editor editor = startEditor(template());
        View open = editor.findViewById(R.id.side_slide_open_layout);
        View panel = editor.findViewById(R.id.parent_layers_layout);
        // Opening replaces the open tab with the panel.
        open.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, open.getVisibility());
        idle();

        ListView list = layers(editor);
        Sticker name = (Sticker) canvas(editor).getChildAt(1);
        // Row 1 belongs to the name sticker, child 1 of the canvas, and it starts unlocked.
        ImageView lock = list.getChildAt(1).findViewById(R.id.lockIcon);
        assertEquals(R.drawable.lockopen, shadowOf(lock.getDrawable()).getCreatedFromResId());
        tap(name);
        lock.performClick();
        idle();
        // locking hides the handles and closes the panel of the selected sticker
        assertNull(editor.currentOpenFragment);
        assertEquals(View.GONE, name.getChildAt(1).getVisibility());
        // The row's icon is looked up again after the toggle, since the list redraws its rows.
        lock = list.getChildAt(1).findViewById(R.id.lockIcon);
        assertEquals(R.drawable.locklock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        // A locked sticker no longer opens its panel when tapped.
        tap(name);
        assertNull(editor.currentOpenFragment);
        lock.performClick();
        idle();
        // Once unlocked again, a tap opens the text panel.
        tap(name);
        assertTrue(editor.currentOpenFragment instanceof TextEditFragment);

        // a long press on the first row and a drag below the second swaps them
        Sticker first = (Sticker) canvas(editor).getChildAt(0);
        View row = list.getChildAt(0);
        float x = row.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, row.getHeight() / 2f);
        // The long-click listener is called directly after the down, which starts the drag from
        // row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, row.getId());
        // With 100 px rows the pointer ends at 152 px, just past the middle of the second row.
        touch(list, MotionEvent.ACTION_MOVE, x, row.getHeight() * 1.5f + 2);
        touch(list, MotionEvent.ACTION_UP, x, row.getHeight() * 1.5f + 2);
        // Row 1 now holds what was canvas child 0, and the canvas order must follow the rows.
        assertSame(first, ((ModelItem) list.getAdapter().getItem(1)).getSticker());
        assertStackedInListOrder(editor);
        // a lock toggle redraws the rows and keeps that stacking
        list.getChildAt(0).findViewById(R.id.lockIcon).performClick();
        idle();
        // Two toggles leave the lock as it was, so only the redraw of the rows is checked.
        list.getChildAt(0).findViewById(R.id.lockIcon).performClick();
        idle();
        assertStackedInListOrder(editor);

        // unlocking shows the handles of a sticker that is not selected; its close removes its row
        assertNull(editor.selectedSticker);
        Sticker unlocked = ((ModelItem) list.getAdapter().getItem(0)).getSticker();
        // Child 1 is the close handle, which an unlocked sticker shows even when it is not
        // selected.
        unlocked.getChildAt(1).performClick();
        idle();
        // Three rows less the closed one.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertNotSame(unlocked, ((ModelItem) list.getAdapter().getItem(i)).getSticker());
        }

        // Closing replaces the panel with the open tab again.
        editor.findViewById(R.id.side_slide_close_layout).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, open.getVisibility());
    }

    /** The last row's sticker is on top, as a new sticker is. */
    private static void assertStackedInListOrder(Editor editor) {
        for (int i = 0; i < canvas(editor).getChildCount(); i++) {
            assertSame(canvas(editor).getChildAt(i), ((ModelItem) layers(editor).getAdapter().getItem(i)).getSticker());
        }
    }

    @Test
    public void backAsksToExitYesGoesHomeNoStays() {
        Editor editor = startNewDesign();
        // Back opens a yes or no prompt and does not leave at once.
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // "No" closes the prompt; the editor neither finishes nor starts anything.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // "Yes" starts the home screen and finishes the editor.
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
