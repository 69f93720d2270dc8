/*
 * A plain ImageView subclass that adds only a single-argument constructor.
 */
package evrirel.logomakerpro.logomakerplus;

import android.content.Context;
import android.widget.ImageView;

public class MaskingImageView extends ImageView {

    public MaskingImageView(Context context) {
        super(context);
    }
}
