package evrirel.logomakerpro.logomakerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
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
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fragment.BackgroundImagesFragment;
import fragment.InnerPagerFragment;
import fragment.MyDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    private Editor editor;
    private RelativeLayout canvas;

    @Before
    public void startEditorOnEmptyCanvas() {
        Robolectric.setupContentProvider(PicassoProvider.class);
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
            assertEquals(280, sticker.getLayoutParams().width);
            assertEquals(280, sticker.getLayoutParams().height);
            int drawable = Constants.logoPacks.get(i).getResource_files()[i + 1];
            assertTrue(sticker.getImageBitmap().sameAs(decode(drawable)));
        }
        assertEquals(2, layers());
    }

    @Test
    public void backgroundImageFromGridBecomesCanvasBackground() {
        click(R.id.addBackground);
        click(R.id.id_selectBackground_Button);
        BackgroundImagesFragment grid = (BackgroundImagesFragment) editor.currentOpenFragment
                .getChildFragmentManager().findFragmentByTag("fragment");
        GridView gridView = grid.getDialog().findViewById(R.id.recycler_background);
        assertEquals(Constants.BACKGROUND.length, gridView.getAdapter().getCount());
        gridView.performItemClick(gridView.getChildAt(2), 2, 2);
        idle();
        assertTrue(((BitmapDrawable) canvas.getBackground()).getBitmap().sameAs(decode(Constants.BACKGROUND[2])));
        assertFalse(grid.isAdded());
        assertEquals(0, canvas.getChildCount());
    }

    private void pickLogo(int pack, int position) throws InterruptedException {
        click(R.id.addSticker);
        MyDialogFragment dialog = (MyDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("fragment");
        TabLayout tabs = dialog.getView().findViewById(R.id.tab_layout_dialog_fragment);
        assertEquals(Constants.logoPacks.size(), tabs.getTabCount());
        assertEquals(Constants.logoPacks.get(pack).getPack_title(), tabs.getTabAt(pack).getText().toString());
        tabs.getTabAt(pack).select();
        idle();
        ViewPager pager = dialog.getView().findViewById(R.id.viewpager_dialogfragment);
        InnerPagerFragment page = (InnerPagerFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pack);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_inner_fragment);
        assertEquals(3, grid.getAdapter().getItemCount());
        View cell = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_grid);
        // Picasso decodes off the main thread and hands the 100 px cell image back to it
        for (int i = 0; i < 250 && !(cellImage(cell) != null && cellImage(cell).getWidth() == 100); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(100, cellImage(cell).getWidth());
        cell.performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    private static Bitmap cellImage(View cell) {
        Drawable d = ((ImageView) cell).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private Bitmap decode(int drawable) {
        return BitmapFactory.decodeResource(editor.getResources(), drawable);
    }

    private int layers() {
        return ((ListView) editor.findViewById(R.id.dynamiclistview_listview)).getAdapter().getCount();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
