/*
 * Fills a grid with square thumbnails a quarter of the screen wide, loaded through Universal Image
 * Loader from either drawable resource IDs or image files. When imgIds is non-null it alone drives
 * both the count and the content. Otherwise the file array is shown, and with itemSelectionEnable
 * set, a tap toggles a file in or out of two parallel lists of selected positions and URIs.
 * ItemSelectionClickListener updates those lists, and isSelected reads them to restore the
 * highlight when a cell is bound again.
 */
package Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import evrirel.logomakerpro.logomakerplus.R;
import evrirel.logomakerpro.logomakerplus.UtiliteFunctions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private Context mContext;
    private DisplayImageOptions options;
    private ImageLoader imgLoader;
    private File[] imgFiles;
    private int[] imgIds;
    private ArrayList<Integer> selectedFilesPosition;
    private ArrayList<Uri> selectedFiles;
    /**
     * Switches the file grid between tap-to-select mode and plain display; while false, getView
     * clears the selected URIs.
     */
    private boolean itemSelectionEnable = false;
    public ImageGridAdapter(Context context, int[] imgIds) {
        this.imgIds = imgIds;
        this.mContext = context;

        // Each construction initialises the shared ImageLoader singleton with a default
        // configuration before it is used in getView.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);

        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_menu_share).cacheInMemory(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {

        // Resource IDs take precedence: the file list counts only when imgIds is null, and with
        // both absent the grid is empty.
        if (imgIds == null){
            return imgFiles != null?imgFiles.length:0;
        } else {
            return imgIds.length;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused, so every visual property set below must be reset for each
        // position.
        if (convertView == null) {
            // Inflate the layout
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.img_grid_sample, parent,
                    false);

        }
        final ImageView imageView = convertView
                .findViewById(R.id.grid_item);


        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();

        // Cell side is a quarter of the screen width, less the pixels
        // UtiliteFunctions.convertDpToPixel gives for 2 dp; for example, a 1080 px screen gives a
        // 270 px cell before that subtraction.
        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();

        //Nuevo Ancho
        int width = displaymetrics.widthPixels / 4;

        //Nuevo Altura
        int height = params.height = displaymetrics.widthPixels / 4;
        params.width = width;


        params.height -= UtiliteFunctions.convertDpToPixel(2,mContext);
        params.width -= UtiliteFunctions.convertDpToPixel(2,mContext);


        // The image is requested at the full cell size, before the margin is taken off
        ImageSize imageSize = new  ImageSize(width, height);

        imageView.setLayoutParams(params);

        // The loader is handed the view, so a load that finishes after the view was bound again
        // for another position is dropped.
        if (imgIds != null) {
            imgLoader.displayImage("drawable://"+imgIds[position] , new ImageViewAware(imageView), options, imageSize,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                            imageView.setImageBitmap(loadedImage);
                        }
                    }, null);
        } else {
            // Choose an image from the file list
            if (itemSelectionEnable) {
                // The file path is stored on the view so the click listener can rebuild the file
                // URI without holding the array.
                imageView.setTag(imgFiles[position].getAbsolutePath());
                imageView.setOnClickListener(new ItemSelectionClickListener(position));
                // A selected cell gets the highlight background and 15 px padding so the border
                // shows; an unselected one has its background removed because the view may have
                // been recycled from a selected cell.
                if (isSelected(position)) {

                    imageView.setBackgroundResource(R.drawable.gallery_selection);
                    imageView.setPadding(15, 15, 15, 15);
                } else {
                    imageView.setBackground(null);
                }
            } else {
                // In plain mode the padding drops to 5 px and any highlight is removed.
                imageView.setPadding(5, 5, 5, 5);
                imageView.setBackground(null);
                selectedFiles.clear();
            }
            // Set its content according to the file system
            imgLoader.displayImage(Uri.fromFile(imgFiles[position]).toString() , new ImageViewAware(imageView), options, imageSize,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                            imageView.setImageBitmap(loadedImage);
                        }
                    }, null);
        }
        // Return the view containing the image
        return convertView;
    }
    /**
     * Boxed Integer so the lookup compares by value with the stored positions.
     */
    private boolean isSelected(Integer position) {
        return selectedFilesPosition.contains(position);
    }

    /**
     * Bound to one position per bind and toggles that position's selection state on each tap.
     */
    private class ItemSelectionClickListener implements View.OnClickListener {
        Integer pos;
        public ItemSelectionClickListener(Integer position) {
            pos = position;
        }
        @Override
        public void onClick(View v) {
            // The URI is rebuilt from the path tag, so it equals the one added earlier and can be
            // removed by value.
            Uri fileUri = Uri.fromFile(new File(v.getTag().toString()));
            if (!isSelected(pos)) {
                selectedFiles.add(fileUri);
                selectedFilesPosition.add(pos);
                v.setPadding(15, 15, 15, 15);
                v.setBackgroundResource(R.drawable.gallery_selection);
            } else {
                // pos is an Integer, so this calls remove(Object) and deletes the matching value
                // instead of treating pos as a list index.
                selectedFilesPosition.remove(pos);
                selectedFiles.remove(fileUri);
                v.setBackground(null);

            }
        }
    }
}
