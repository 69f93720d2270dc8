/*
 * Puts a platform TextView inside a Sticker and passes text, colour, typeface, bitmap fill and
 * shadow calls to it. The shadow values are kept in Sticker and reach the text through
 * applyShadow.
 */
package com.evlalor.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.widget.TextView;

import com.evlalor.stickerview.util.Sticker;

/**
 * A text item on the canvas.
 */
public class StickerTextView extends Sticker {

    public StickerTextView(Context context) {
        super(context, new TextView(context));
    }

    public TextView getView() {
        return (TextView) getChildAt(0);
    }

    public String getText() {
        return getView().getText().toString();
    }

    public void setTextColor(int color) {
        getView().setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        getView().setTypeface(typeface);
    }

    /**
     * Fills the letters with the bitmap; mode picks the Shader.TileMode (0 clamp, 1 repeat, 2 mirror).
     */
    public void setMask(Bitmap bitmap, int mode) {
        // The mode indexes TileMode.values() directly, so an index past its end throws
        // ArrayIndexOutOfBoundsException; the same mode tiles both axes.
        Shader.TileMode tileMode = Shader.TileMode.values()[mode];
        getView().getPaint().setShader(new BitmapShader(bitmap, tileMode, tileMode));
        // The shader goes onto the paint, which the view does not watch, so only the explicit
        // invalidate redraws the text.
        getView().invalidate();
    }

    @Override
    protected void applyShadow() {
        // Each shadow setter in Sticker calls this, so every change redraws with all four current
        // values.
        getView().setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
    }
}
