package evrirel.logomakerpro.logomakerplus;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

/**
 * Base for the editor's tool fragments. Subclasses override only the restore methods they support.
 */
public abstract class EditorFragment extends Fragment {

    public static final String X_ROTATION = "X ROTATION";
    public static final String Y_ROTATION = "Y ROTATION";
    public static final String Z_ROTATION = "Z ROTATION";
    public static final String SIZE_VALUE = "SIZE VALUE";

    /**
     * The two values differ so a pick can be told apart as sticker or background.
     */
    public static final int PICK_AS_STICKER = 11;
    public static final int PICK_AS_BACKGROUND = 20;

    /**
     * Set the Listener in order to communicate with the activity which would host
     * Editor Fragments
     *
     * @param editorItemListener the listener to be notified as soon as any change
     *                           occurs.
     */
    public abstract void setEditorItemListener(EditorItemListener editorItemListener);


    // this function  will be only used for 3D Elements;
    public void restore3dParamters(int xDegree, int yDegree, int zDegree, float sizeValue) {
        // The default throws, so call this only on fragments that override it.
        throw new UnsupportedOperationException("restore3dParameters Not Implemented in TransformationFragmnet");
    }

    /**
     * The default throws, so call this only on fragments that override it.
     */
    public void restoreTextShadowParameters(float shadowDx, float shadowDy, float shadowRadius, @ColorInt int shadowColor) {
        // only fragments editing text support shadow parameters
        throw new UnsupportedOperationException("Text Parameters Not Supported for images");
    }


}
