/*
 * Robolectric tests for the home screen. One test follows the launcher intent into MainActivity
 * and checks which activity each of its three entry points starts. The other checks that every
 * template cell is fully visible when the screen is narrow. Both tests register the Picasso
 * content provider before they build the activity.
 */
package evrirel.logomakerpro.logomakerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherHomeLeadsToNewDesignTemplateAndSavedWork() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent resolved from the package must target MainActivity, and it is then
        // used to build the activity, so the test starts from the real entry point.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        home.findViewById(R.id.new_design).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each later call
        // sees only what was started after the previous check.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Editor.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("fromTemplate"));

        // The shared static is cleared first, so the non-null check below proves that this tap set
        // it and not an earlier test.
        Constants.templateModel = null;
        RecyclerView templates = home.findViewById(R.id.templates);
        assertEquals(3, templates.getAdapter().getItemCount());
        // Position 1 is the middle of the three cells. findViewHolderForAdapterPosition finds it
        // because setup() has already laid out the list.
        templates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_grid).performClick();
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(Editor.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("fromTemplate"));
        assertNotNull(Constants.templateModel);
        // the tapped drawable (a 96 px square) is the template's image
        assertEquals(96, Constants.templateModel.getBitmap().getWidth());
        assertEquals(home.getString(R.string.template_name), Constants.templateModel.getName_text());

        home.findViewById(R.id.saved_work).performClick();
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(LogoViewer.class.getName(), started.getComponent().getClassName());
        // After the one saved-work tap the queue must be empty, so exactly one activity was
        // started.
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
    }

    /**
     * The +w320dp qualifier narrows the screen to 320 dp wide, so a cell too wide for its column
     * would be clipped.
     */
    @Test
    @Config(qualifiers = "+w320dp")
    public void templateCellsFitTheirColumnsOnANarrowPhone() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView templates = home.findViewById(R.id.templates);
        Rect seen = new Rect();
        for (int i = 0; i < templates.getChildCount(); i++) {
            View image = templates.getChildAt(i).findViewById(R.id.image_grid);
            // getGlobalVisibleRect returns false for a view that is wholly hidden, and a visible
            // width equal to the full width means no part is cut off sideways.
            assertTrue(image.getGlobalVisibleRect(seen));
            assertEquals(image.getWidth(), seen.width());
            assertTrue(image.getRight() <= templates.getChildAt(i).getWidth());
        }
        // Counting the children proves the loop checked three cells and did not pass on an empty
        // grid.
        assertEquals(3, templates.getChildCount());
    }
}
