/*
 * Robolectric tests that drive the editor's content panels from end to end: logo packs from the
 * sticker dialog, background images and colours, and photos passed through the cropper into a
 * background or a sticker. Each test starts a new editor with no template on an empty canvas, then
 * clicks real views and drains the main looper with idle after each step. Work finished on other
 * threads, such as Picasso decodes and the image loader's cache, is polled with short sleeps
 * before the asserts. Helpers build test photos and give the answers the system's permission
 * screen and file picker would give.
 */
package evrirel.logomakerpro.logomakerplus;

import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlalor.stickerview.StickerImageView;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import fragment.BackgroundImagesFragment;
import fragment.InnerPagerFragment;
import fragment.MyDialogFragment;

/**
 * RealMediaImages is registered for the whole class, so each crop test checks the pixels of its
 * own photo file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContentJobsTest.RealMediaImages.class)
public class ContentJobsTest {
    /** Robolectric's MediaStore.Images.Media.getBitmap returns a blank 100 px bitmap; this runs the real one. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaImages {
    }

    private Editor editor;
    private RelativeLayout canvas;

    @Before
    public void startEditorOnEmptyCanvas() {
        // Robolectric does not create content providers by itself, so PicassoProvider is set up
        // here to give Picasso its context before any logo grid loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Cleared because the static field outlives a test, so no template from another test
        // reaches this editor.
        Constants.templateModel = null;
        editor = Robolectric.buildActivity(Editor.class, new Intent().putExtra("fromTemplate", "")).setup().get();
        canvas = editor.findViewById(R.id.drawing_space);
    }

    @Test
    public void logoPicksFromTwoPacksBecomeTwoStickers() throws InterruptedException {
        pickLogo(0, 1);
        pickLogo(1, 2);
        assertEquals(2, canvas.getChildCount());
        for (int i = 0; i < 2; i++) {
            StickerImageView sticker = (StickerImageView) canvas.getChildAt(i);
            // Each logo sticker gets a fixed 280 px square layout, whatever its drawable's size.
            assertEquals(280, sticker.getLayoutParams().width);
            assertEquals(280, sticker.getLayoutParams().height);
            // Sticker i came from pack i at position i + 1, which matches the two picks above.
            int drawable = Constants.logoPacks.get(i).getResource_files()[i + 1];
            assertTrue(sticker.getImageBitmap().sameAs(decode(drawable)));
        }
        // Each sticker adds one row to the layers list.
        assertEquals(2, layers());
    }

    @Test
    public void backgroundImageFromGridBecomesCanvasBackground() throws InterruptedException {
        click(R.id.addBackground);
        click(R.id.id_selectBackground_Button);
        // The background panel hosts the image grid as a child fragment under the tag "fragment".
        BackgroundImagesFragment grid = (BackgroundImagesFragment) editor.currentOpenFragment
                .getChildFragmentManager().findFragmentByTag("fragment");
        GridView gridView = grid.getDialog().findViewById(R.id.recycler_background);
        assertEquals(Constants.BACKGROUND.length, gridView.getAdapter().getCount());

        // a cell scrolled out and bound again to a loaded image before its first image loads
        ImageLoader loader = ImageLoader.getInstance();
        // Waits until every background image has loaded once, so the cache is then cleared from a
        // known full state.
        for (int drawable : Constants.BACKGROUND) {
            assertNotNull(awaitCached(loader, drawable));
        }
        // With the cache empty, each getView below starts a new load.
        loader.clearMemoryCache();
        // A new cell bound to position 1; waiting for that image's cache entry ties this cell to
        // the bitmap stored there.
        View first = gridView.getAdapter().getView(1, null, gridView);
        Bitmap second = awaitCached(loader, Constants.BACKGROUND[1]);
        assertNotNull(second);
        // A cell bound to position 0 and at once bound again to position 1, so the load started
        // for position 0 may still finish afterwards.
        View cell = gridView.getAdapter().getView(0, null, gridView);
        gridView.getAdapter().getView(1, cell, gridView);
        // the first image is cached only if its load was let through
        awaitCached(loader, Constants.BACKGROUND[0]);
        // Gives a late position-0 load time to post its result to the main thread, so the idle
        // below runs it before the checks.
        Thread.sleep(100);
        idle();
        // Both cells must show position 1's cached bitmap; a late position-0 result drawn into the
        // rebound cell would fail the second check.
        assertSame(second, cellImage(first.findViewById(R.id.grid_item)));
        assertSame(second, cellImage(cell.findViewById(R.id.grid_item)));

        // Tapping cell 2 makes that image the canvas background, closes the grid and adds no
        // sticker.
        gridView.performItemClick(gridView.getChildAt(2), 2, 2);
        idle();
        assertTrue(((BitmapDrawable) canvas.getBackground()).getBitmap().sameAs(decode(Constants.BACKGROUND[2])));
        assertFalse(grid.isAdded());
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void backgroundColourGoesToCanvasNotToSelectedSticker() throws Exception {
        // A 30 by 30 photo is cropped into a sticker, then tapped at its centre to select it.
        StickerImageView sticker = cropPhoto(R.id.set_as_sticker, photo(30, 30), Activity.RESULT_OK);
        touch(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertSame(sticker, editor.selectedSticker);
        click(R.id.addBackground);
        click(R.id.id_selectColor_Button);
        View wheel = editor.findViewById(R.id.color_picker_view);
        // Half the smaller side, taking the wheel as a circle centred in its view.
        int radius = Math.min(wheel.getWidth(), wheel.getHeight()) / 2;
        // the right edge of the wheel at its centre line is fully saturated hue 0: red
        touch(wheel, wheel.getWidth() / 2f + radius, wheel.getHeight() / 2f);
        assertEquals(Color.RED, ((ColorDrawable) canvas.getBackground()).getColor());
        // The colour reaches only the canvas background, and the selected sticker's image keeps no
        // colour filter.
        assertNull(sticker.getImageView().getColorFilter());
    }

    @Test
    public void croppedPhotoBecomesBackgroundOrStickerAndCancelChangesNothing() throws Exception {
        // 40 by 20 is red with a green 20 by 20 square in the middle, running from x 10 to x 29.
        File wide = photo(40, 20);
        // A cancelled pick leaves the default white background and adds no sticker.
        cropPhoto(R.id.set_as_background, wide, Activity.RESULT_CANCELED);
        assertEquals(Color.WHITE, ((ColorDrawable) canvas.getBackground()).getColor());
        assertEquals(0, canvas.getChildCount());

        cropPhoto(R.id.set_as_background, wide, Activity.RESULT_OK);
        Bitmap background = ((BitmapDrawable) canvas.getBackground()).getBitmap();
        // The crop comes back 20 by 20 and green at both corners, so it is the centred square and
        // none of the red sides.
        assertEquals(20, background.getWidth());
        assertEquals(20, background.getHeight());
        assertEquals(Color.GREEN, background.getPixel(0, 0));
        assertEquals(Color.GREEN, background.getPixel(19, 19));
        assertEquals(0, canvas.getChildCount());

        // 20 by 40 is the tall case: green runs from y 10 to y 29, and the sticker's bitmap is
        // again that 20 by 20 square.
        StickerImageView sticker = cropPhoto(R.id.set_as_sticker, photo(20, 40), Activity.RESULT_OK);
        assertEquals(20, sticker.getImageBitmap().getWidth());
        assertEquals(20, sticker.getImageBitmap().getHeight());
        assertEquals(Color.GREEN, sticker.getImageBitmap().getPixel(10, 0));
        assertEquals(Color.GREEN, sticker.getImageBitmap().getPixel(10, 19));
        assertEquals(1, layers());
        // The earlier background stays when a later photo becomes a sticker.
        assertSame(background, ((BitmapDrawable) canvas.getBackground()).getBitmap());
    }

    @Test
    public void photoPanelWithoutPermissionAsksForItThenCropsOnceGranted() {
        click(R.id.addImage);
        // Opening the photo panel without the permission first asks for write access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is itself an activity started for a result, and it is kept so
        // that grant can answer it later.
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).clearNextStartedActivities();
        // Until the grant arrives, neither button of the panel starts the cropper.
        click(R.id.set_as_background);
        click(R.id.set_as_sticker);
        assertNull(shadowOf(editor).getNextStartedActivity());

        // with no storage to hold the temp file, the grant says so and starts nothing
        ShadowEnvironment.setExternalStorageDirectory(new File(editor.getCacheDir(), "missing").toPath());
        grant(asked);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Unable To fetch file make sure read and write permissions are given", ShadowToast.getTextOfLatestToast());

        // With the cache directory as the storage root the temp file can be made, so a new request
        // and grant start the cropper on it.
        ShadowEnvironment.setExternalStorageDirectory(editor.getCacheDir().toPath());
        click(R.id.addImage);
        grant(shadowOf(editor).getNextStartedActivityForResult().intent);
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper's source is a fixed temp file name under the storage root, so every pick
        // uses the same path.
        assertEquals(Uri.fromFile(new File(editor.getCacheDir(), "tmp_3d_name_make.jpg")), crop.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
    }

    /** The system's permission screen answers yes to the storage request. */
    private void grant(Intent asked) {
        // The answer carries parallel arrays of permission names and results, with one granted
        // entry for write storage.
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        idle();
    }

    private void pickLogo(int pack, int position) throws InterruptedException {
        click(R.id.addSticker);
        MyDialogFragment dialog = (MyDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("fragment");
        TabLayout tabs = dialog.getView().findViewById(R.id.tab_layout_dialog_fragment);
        // There is one tab per pack, titled with the pack's title, and each pack's grid below
        // holds three drawables.
        assertEquals(Constants.logoPacks.size(), tabs.getTabCount());
        assertEquals(Constants.logoPacks.get(pack).getPack_title(), tabs.getTabAt(pack).getText().toString());
        tabs.getTabAt(pack).select();
        idle();
        ViewPager pager = dialog.getView().findViewById(R.id.viewpager_dialogfragment);
        InnerPagerFragment page = (InnerPagerFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pack);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_inner_fragment);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The holder for the position must already be laid out, since
        // findViewHolderForAdapterPosition returns null otherwise.
        View cell = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_grid);
        // Picasso decodes off the main thread and hands the 100 px cell image back to it
        for (int i = 0; i < 250 && !(cellImage(cell) != null && cellImage(cell).getWidth() == 100); i++) {
            Thread.sleep(20);
            idle();
        }
        // The loop gives up after 250 rounds of 20 ms, about five seconds, and this assert then
        // reports a cell that never got its 100 px image.
        assertEquals(100, cellImage(cell).getWidth());
        // Tapping a loaded cell adds the sticker and dismisses the dialog.
        cell.performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    /** The image once the loader has cached it, or null after a second. */
    private static Bitmap awaitCached(ImageLoader loader, int drawable) throws InterruptedException {
        List<Bitmap> cached = Collections.emptyList();
        // 50 rounds of 20 ms make the second; the sleep comes before each lookup, so even a hit
        // takes at least 20 ms.
        for (int i = 0; i < 50 && cached.isEmpty(); i++) {
            Thread.sleep(20);
            // The cache can hold the same URI at several sizes, so every entry for the drawable's
            // URI is collected and the first is returned.
            cached = MemoryCacheUtils.findCachedBitmapsForImageUri("drawable://" + drawable, loader.getMemoryCache());
        }
        return cached.isEmpty() ? null : cached.get(0);
    }

    private static Bitmap cellImage(View cell) {
        Drawable d = ((ImageView) cell).getDrawable();
        // Null when the cell is empty or shows a drawable that is not a bitmap.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Runs the photo panel's button through the crop stand-in, which is handed the given file. */
    private StickerImageView cropPhoto(int button, File source, int pickResult) {
        // Both storage permissions are granted at the start, so this path never meets the
        // permission request.
        grantStorage();
        // The child count taken here lets the helper return only a sticker this run added, and
        // null otherwise.
        int before = canvas.getChildCount();
        click(R.id.addImage);
        click(button);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper is built from the editor's own intent, and it starts its own content pick.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick is answered with the test photo; with either result the cropper finishes, and
        // its result goes back to the editor unchanged.
        shadowOf(cropper).receiveResult(pick, pickResult, new Intent().setData(Uri.fromFile(source)));
        assertTrue(cropper.isFinishing());
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        return canvas.getChildCount() > before ? (StickerImageView) canvas.getChildAt(before) : null;
    }

    private File photo(int width, int height) throws IOException {
        File file = File.createTempFile("photo", ".png", editor.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // red, with its centred square green
            Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED);
            // For 40 by 20 the side is 20 and the green square starts at x 10, y 0.
            int side = Math.min(width, height);
            for (int x = 0; x < side; x++) {
                for (int y = 0; y < side; y++) {
                    image.setPixel((width - side) / 2 + x, (height - side) / 2 + y, Color.GREEN);
                }
            }
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void grantStorage() {
        // Granted at the application level, so the editor's permission checks pass without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Bitmap decode(int drawable) {
        return BitmapFactory.decodeResource(editor.getResources(), drawable);
    }

    private int layers() {
        return ((ListView) editor.findViewById(R.id.dynamiclistview_listview)).getAdapter().getCount();
    }

    private void click(int id) {
        // Passes to EditorCanvasTest, which also drains the main looper after the click.
        EditorCanvasTest.click(editor, id);
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time, so it reads as a tap and not as a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
