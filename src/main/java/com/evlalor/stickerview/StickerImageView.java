/*
 * Wraps a platform ImageView as the sticker's content and keeps the last bitmap set, so callers
 * can read the image back without going through the view's drawable.
 */
package com.evlalor.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evlalor.stickerview.util.Sticker;

/**
 * An image item on the canvas.
 */
public class StickerImageView extends Sticker {
    private Bitmap imageBitmap;

    public StickerImageView(Context context) {
        super(context, new ImageView(context));
    }

    public ImageView getImageView() {
        // Index 0 is the content view, because Sticker's constructor adds it before the close
        // handle.
        return (ImageView) getChildAt(0);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        getImageView().setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
