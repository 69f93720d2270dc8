/*
 * Pager adapter that shows one image file per page, creating an ImageView for each page as the
 * pager asks for it and removing it when the page is destroyed. Each file is read twice: once for
 * its dimensions only, then decoded with a sample size chosen from the screen size.
 */
package Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class SliderPagerAdapter extends PagerAdapter {

    private Context context;
    private File[] items;

    public SliderPagerAdapter(Context context, File[] items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView img = new ImageView(context);
        // Decodes the file each time a page is created, a photo larger than the screen at a
        // fraction of its size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(items[position].getAbsolutePath(), options);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Sample size is the smaller of the width and height ratios to the screen, at least 1; for
        // example, a 4320x7680 photo on a 1080x1920 screen gives min(4, 4) = 4, while a 500x500
        // image gives 0 and is clamped to 1. BitmapFactory may round this down to a power of two.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / screen.widthPixels, options.outHeight / screen.heightPixels));
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(items[position].getAbsolutePath(), options);
        img.setImageBitmap(bm);
        // The view must be added to the container here, because the pager only displays what
        // instantiateItem attaches.
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem returned, which is the same object handed
        // back here.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so identity comparison matches a
        // page to its view.
        return (view==object);
    }
}
