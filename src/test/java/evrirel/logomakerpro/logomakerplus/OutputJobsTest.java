/*
 * Robolectric tests for everything that leaves the editor: saving the canvas as a PNG, saving
 * through an external crop activity, paging, sharing and deleting saved files in LogoViewer, and
 * the notifications posted by two receivers and a service. Every file check reads the
 * LogoMakerOffline folder under Constants.pathFile, and setUp refreshes Constants before each
 * test. Editor tests reach the save panel through editorAtSave and use the click and idle helpers
 * from EditorCanvasTest. Write permission is granted only in the tests that expect files to be
 * written.
 */
package evrirel.logomakerpro.logomakerplus;

import static org.junit.Assert.assertArrayEquals;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.click;
import static evrirel.logomakerpro.logomakerplus.EditorCanvasTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import evrirel.MyNewIntentService;
import evrirel.MyReceiver;
import evrirel.logomakerpro.Notification_Reciver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OutputJobsTest {
    /**
     * This is the intent action the editor must use for cropping. One test registers a fake
     * activity that handles it.
     */
    private static final String CROP = "com.android.camera.action.CROP";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test gets a fresh external storage folder, but FileProvider caches its roots
        // statically across tests of one sandbox: drop the cache so the current root is used.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Constants is re-read from the application before each test, because folder() builds its
        // path from Constants.pathFile.
        Constants.refreshValue(app);
    }

    private File folder() {
        return new File(Constants.pathFile, "LogoMakerOffline");
    }

    private File[] saved() {
        // listFiles returns null while the folder does not exist, which is the case before the
        // first save, so the count starts at zero.
        File[] files = folder().listFiles();
        return files == null ? new File[0] : files;
    }

    private void grant() {
        // Without this grant the save buttons ask for permission instead of writing, as
        // saveWithoutPermissionWritesNothingAndAsksForIt checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts an empty logo_height-square canvas, paints it red and opens the save panel. */
    private Editor editorAtSave() {
        // Any template left in the shared static by another test is cleared before the editor
        // starts.
        Constants.templateModel = null;
        Intent intent = new Intent(app, Editor.class).putExtra("fromTemplate", "yes");
        Editor editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
        // A red background gives a known colour to look for in the saved PNG.
        editor.onBackgroundChanged(null, Color.RED);
        editor.findViewById(R.id.save).performClick();
        // Queued work from the save click runs here before the caller presses a panel button.
        idle();
        return editor;
    }

    @Test
    public void saveWholeWritesCanvasPngEachTime() {
        grant();
        Editor editor = editorAtSave();
        click(editor, R.id.saveWhole);
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        View canvas = editor.findViewById(R.id.drawing_space);
        // The saved PNG must match the on-screen canvas: a square whose side is the logo_height
        // dimension in pixels.
        int side = (int) editor.getResources().getDimension(R.dimen.logo_height);
        assertEquals(side, canvas.getWidth());
        Bitmap png = BitmapFactory.decodeFile(files[0].getAbsolutePath());
        assertEquals(side, png.getWidth());
        assertEquals(side, png.getHeight());
        // A red centre pixel shows that the file holds the drawn canvas and not a blank bitmap.
        assertEquals(Color.RED, png.getPixel(side / 2, side / 2));

        click(editor, R.id.saveWhole);
        // A second save must add a second file and not overwrite the first, so the two saves must
        // produce different names.
        assertEquals(2, saved().length);
    }

    @Test
    public void saveWithoutPermissionWritesNothingAndAsksForIt() {
        Editor editor = editorAtSave();
        // Both save buttons are tried in turn. Each must leave the folder empty and request
        // WRITE_EXTERNAL_STORAGE with request code 1.
        for (int id : new int[]{R.id.saveWhole, R.id.saveCrop}) {
            click(editor, id);
            assertEquals(0, saved().length);
            ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
            assertEquals(1, request.requestCode);
        }
    }

    @Test
    public void saveCropWithoutCropActivitySaysSo() {
        grant();
        Editor editor = editorAtSave();
        click(editor, R.id.saveCrop);
        // Even when no crop activity exists, the whole canvas is still written once before the
        // toast appears.
        assertEquals(1, saved().length);
        assertEquals("No Activity Found For Crop", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void saveCropStartsCropActivityAndSavesItsBitmap() throws Exception {
        grant();
        ComponentName cropper = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
        IntentFilter filter = new IntentFilter(CROP);
        filter.addDataType("image/*");
        // A fake activity is registered for the CROP action with image data, so the editor can
        // resolve a cropper.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, filter);
        Editor editor = editorAtSave();
        click(editor, R.id.saveCrop);
        File[] files = saved();
        // The canvas PNG is written before the cropper is launched.
        assertEquals(1, files.length);

        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Constants.SAVE_CROP, started.requestCode);
        assertEquals(CROP, started.intent.getAction());
        assertEquals(cropper, started.intent.getComponent());
        // The image is handed over as a content URI from the app's provider authority, with read
        // permission granted, and it names the file that was just saved.
        Uri uri = started.intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/LogoMakerOffline/" + files[0].getName()));
        assertTrue((started.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The return-data extra asks the cropper to return the bitmap in the result, and the
        // result handling below reads it from the data extra.
        assertTrue(started.intent.getBooleanExtra("return-data", false));

        // a crop that comes back without a bitmap saves nothing
        for (Intent empty : new Intent[]{null, new Intent()}) {
            // A null result and a result with no data extra are both delivered. Each must keep the
            // count at one and show the failure toast.
            shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, empty);
            idle();
            assertEquals(1, saved().length);
            assertEquals("Unable to save", ShadowToast.getTextOfLatestToast());
        }
        // A 40x30 bitmap returned as data is saved as a second file. The loop finds it as the file
        // other than the first and checks its width is 40.
        Bitmap cropped = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        idle();
        assertEquals(2, saved().length);
        for (File f : saved()) {
            if (!f.equals(files[0])) {
                assertEquals(40, BitmapFactory.decodeFile(f.getAbsolutePath()).getWidth());
            }
        }
    }

    /**
     * Writes a blank PNG of the given size straight into the saved-work folder, creating the
     * folder if it is missing, so the viewer tests need no editor.
     */
    private void writePng(String name, int width, int height) throws Exception {
        folder().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder(), name))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void viewerPagesSharesAndDeletesSavedWork() throws Exception {
        writePng("a.png", 10, 10);
        writePng("b.png", 10, 10);
        LogoViewer viewer = Robolectric.buildActivity(LogoViewer.class).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Two files give two pages.
        assertEquals(2, pager.getAdapter().getCount());

        // Page 1 is chosen so that share must use the current page and not the first one.
        pager.setCurrentItem(1);
        click(viewer, R.id.share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // viewer.files maps page index to file, and the shared URI must name the file on the
        // current page.
        File shown = viewer.files[pager.getCurrentItem()];
        assertTrue(stream.getPath().endsWith("/LogoMakerOffline/" + shown.getName()));

        // Delete removes the file from disk and its page from the adapter, taking both counts from
        // 2 to 1.
        click(viewer, R.id.delete);
        assertFalse(shown.exists());
        assertEquals(1, saved().length);
        assertEquals(1, pager.getAdapter().getCount());
        // the last delete leaves no page
        click(viewer, R.id.delete);
        // After the last delete the adapter is empty and the viewer shows the same toast as an
        // empty folder.
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals("No Saved Work found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerShowsAPhotoLargerThanTheScreenAtAFractionOfItsSize() throws Exception {
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // The file is twice the screen size in each direction, and the page must show it at
        // exactly the screen width. For a 320 px wide screen the file is 640 px wide and the shown
        // bitmap 320 px.
        writePng("photo.png", screen.widthPixels * 2, screen.heightPixels * 2);
        LogoViewer viewer = Robolectric.buildActivity(LogoViewer.class).setup().get();
        ImageView page = (ImageView) ((ViewPager) viewer.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(screen.widthPixels, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void viewerOfEmptyFolderSaysNoSavedWork() {
        // With no folder at all, the viewer shows the no-saved-work toast as it is created.
        Robolectric.buildActivity(LogoViewer.class).setup();
        assertEquals("No Saved Work found", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that the notification with this id was posted on the given channel, that the channel
     * exists, and that tapping it opens MainActivity through an activity PendingIntent.
     */
    private void assertPosted(int id, String channel) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(id);
        assertNotNull("notification " + id, n);
        assertEquals(channel, n.getChannelId());
        assertNotNull(manager.getNotificationChannel(channel));
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
    }

    @Test
    public void notificationsOpenMainActivity() {
        // An explicit broadcast reaches MyReceiver, and idle lets it be delivered.
        app.sendBroadcast(new Intent(app, MyReceiver.class));
        idle();
        assertPosted(1252, "MY_NOTIFICATION_CHANNEL_ID_HHHH");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling here means the next check proves the service posted id 1252 itself, not the
        // receiver.
        manager.cancelAll();

        Robolectric.buildService(MyNewIntentService.class, new Intent(app, MyNewIntentService.class))
                .create().startCommand(0, 1);
        // The service's work may be queued on a looper other than the main one, so every known
        // looper is idled.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        assertPosted(1252, "MY_NOTIFICATION_CHANNEL_ID_HHHH");

        app.sendBroadcast(new Intent(app, Notification_Reciver.class));
        idle();
        // Notification_Reciver posts id 1 on its own channel, apart from the other two sources.
        assertPosted(1, "my_channel_01");
    }
}
