/*
 * Shows an array of drawable resource IDs as a RecyclerView of 100x100 thumbnails loaded through
 * Picasso, and reports taps to a listener. Each tapped image's adapter position and resource ID go
 * to LogoSelectedInterface, along with a fixed 300x300 size. The listener is read only when a
 * click happens, so it may be set with setListnerLogoSelectedInterface after the adapter is built.
 */
package Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import evrirel.logomakerpro.logomakerplus.R;

import com.squareup.picasso.Picasso;

public class AdpterViewLogos extends RecyclerView.Adapter<AdpterViewLogos.AdpterViewLogosViewHolder> {

    Context context;
    LogoSelectedInterface logoSelectedInterface;
    /**
     * Resource IDs indexed by adapter position, used both for loading thumbnails and for the click
     * callback; its length is the item count.
     */
    Integer[] logos_list;

    public AdpterViewLogos(Context context, Integer[] logos_list){
        this.context=context;
        this.logos_list=logos_list;
    }

    public void setListnerLogoSelectedInterface(LogoSelectedInterface logoSelectedInterface){
        this.logoSelectedInterface=logoSelectedInterface;

    }
    @NonNull
    @Override
    public AdpterViewLogosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.griditem,null);
        return new AdpterViewLogosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdpterViewLogosViewHolder holder, int position) {
        // The placeholder shows while Picasso loads, and the image is scaled to 100x100 px
        // whatever its source size.
        Picasso.get().load(logos_list[position]).placeholder(R.drawable.loading).resize(100,100)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return logos_list.length;
    }

    class  AdpterViewLogosViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        public AdpterViewLogosViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.image_grid);



            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time rather than captured at bind time,
                    // so the reported index and ID match what the holder currently shows. The
                    // 300x300 size is a constant, unrelated to the 100 px thumbnail.
                    logoSelectedInterface.onItemSelected(getAdapterPosition(),
                            logos_list[getAdapterPosition()],300,300);

                }
            });

       }


    }



    public interface LogoSelectedInterface{
        /**
         * Receives the position, the drawable resource ID at that position, and the requested
         * width and height in that order.
         */
        void onItemSelected(int position, int drawableId, int width, int height);

    }

}
