/*
 * Declares callbacks for added editor content: masked items, shapes, named textures, colors,
 * backgrounds, text and fonts, each delivered as one call carrying the chosen value.
 */
package interfaces;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import evrirel.logomakerpro.logomakerplus.MaskingImageView;

public interface OnItemAddedListener {
    void onItemAdded(MaskingImageView item, int maskType, int maskId);

    void onShapeSelected(int shapeColor, int shapeType, String shapeName);

    void onTextureAdded(Bitmap bitmap, String textureName);

    void onColorChanged(int color);

    void onBackgroundAdded(int color);

    void onTextAdded(String text);

    void onFontSelected(Typeface font);
}
