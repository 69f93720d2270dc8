/*
 * Callback contract between the editor's fragments and dialogs and the activity that hosts them;
 * each user action in a panel is reported as one method call. AddTextDialog, for example, calls
 * onTextAdded or onTextEdited only with non-empty text. Fragments receive their instance through
 * EditorFragment.setEditorItemListener.
 */
package evrirel.logomakerpro.logomakerplus;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.io.File;

public interface EditorItemListener {

    void changeFragment(EditorFragment fragment);

    void onFragmentClosed(EditorFragment fragment);

    void onEditButtonClicked();

    void onTextEdited(String text);

    void onSave(boolean saveAsTemplate, boolean highQuality);

    void onTextureAdded(Bitmap bitmap);

    void onImageAdded(Bitmap bitmap);

    void onTextAdded(String text);

    void onStickerAdded(Bitmap bitmap);

   void onBackgroundChanged(Bitmap bitmap, int color);

    void onImageCropRequested(File imageFile);

    // Rotate the Text in Edit Mode;
    void onXRotate(int rotation);   // Here Pitch Rotation for View
    void onYRotate(int rotation);   // Here Roll Rotation for View
    void onZRotate(int rotation);   // Here Whirl Rotation for  View

    void onTextOpacityChange(float opacity);

    void onTextFontChanged(Typeface typeface);

    void onTextStyleChanged(int typefaceStye);

    void onTextShadowRadiusChanged(int radius);

    /**
     * The shadow's direction and distance are set together in one call, while radius and color
     * each have their own.
     */
    void onTextShadowAngleChanged(int angle, int distance);

    void onTextShadowColorChanged(int shadowColor);

    /**
     * Passes the color both as an int and as a hex string, so callers must keep the two in
     * agreement.
     */
    void onTextColorChanged(int textColor, String textHexColor);

    void onItemSizeChanged(int itemSize);

    void onStickerMoveLeft(boolean isFast);

    void onStickerMoveUp(boolean isFast);

    void onStickerMoveRight(boolean isFast);

    void onStickerMoveDown(boolean isFast);

    void onStickerCenterVertical();

    void onStickerCenterHorizontal();

}
