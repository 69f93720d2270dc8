/*
 * ListView-style grid adapter that shows each drawable resource ID from an int array as a 100x100
 * image loaded through Picasso.
 */
package Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import evrirel.logomakerpro.logomakerplus.R;

import com.squareup.picasso.Picasso;

public class GridImageAdapter extends BaseAdapter {
    private int totalItems[];
    private Context mContext;

    public GridImageAdapter(Context context, int[] totalItems) {
        this.mContext = context;
        this.totalItems = totalItems;
    }

    @Override
    public int getCount() {
        return totalItems.length;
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


        LayoutInflater inflater=LayoutInflater.from(mContext);
        // A fresh view is inflated on every call because convertView is never reused.
        View view=inflater.inflate(R.layout.griditem,null);

        ImageView imageView=view.findViewById(R.id.image_grid);

        // The placeholder is shown until the resource finishes loading.
        Picasso.get().load(totalItems[position]).placeholder(R.drawable.amw).resize(100,100).into(imageView);

        return view;
    }
}
