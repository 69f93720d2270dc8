/*
 * An immutable holder that the home screen fills once and the editor reads. The getters return the
 * stored references as given, so the bitmap and typefaces are shared with whoever built the
 * template.
 */
package evrirel.logomakerpro.model;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * A template the editor starts from: an image, a name text and a slogan text, each text with its
 * typeface and colour.
 */
public class TemplateModel {
    private final Bitmap bitmap;
    private final String name_text;
    private final Typeface typefaceName;
    /**
     * Colours are packed ARGB ints; the home screen passes Color.BLACK for the name and
     * Color.DKGRAY for the slogan.
     */
    private final int name_color;
    private final String slogan_text;
    private final Typeface typefaceSlogan;
    private final int slogan_color;

    /**
     * The order is the image, then the name's text, typeface and colour, then the slogan's.
     * Swapping the two typefaces or the two colours still compiles, because each pair shares a
     * type.
     */
    public TemplateModel(Bitmap bitmap, String name_text, Typeface typefaceName, int name_color,
                         String slogan_text, Typeface typefaceSlogan, int slogan_color) {
        this.bitmap = bitmap;
        this.name_text = name_text;
        this.typefaceName = typefaceName;
        this.name_color = name_color;
        this.slogan_text = slogan_text;
        this.typefaceSlogan = typefaceSlogan;
        this.slogan_color = slogan_color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName_text() {
        return name_text;
    }

    public Typeface getTypefaceName() {
        return typefaceName;
    }

    public int getName_color() {
        return name_color;
    }

    public String getSlogan_text() {
        return slogan_text;
    }

    public Typeface getTypefaceSlogan() {
        return typefaceSlogan;
    }

    public int getSlogan_color() {
        return slogan_color;
    }
}
