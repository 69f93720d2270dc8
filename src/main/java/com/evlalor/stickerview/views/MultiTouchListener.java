/*
 * Drags a view by touch: each move shifts the view's translation by the finger's offset from where
 * it first went down. The first touch down also reports the view, as a Sticker, to an optional
 * listener. Per-gesture state is the active pointer id plus the recorded down position. Down sets
 * both, move reads them, a secondary pointer lifting hands the drag to another finger, and up or
 * cancel clears the id. Only one pointer ever drives the drag, so there is no pinch or rotate
 * handling.
 */
package com.evlalor.stickerview.views;

import android.view.MotionEvent;
import android.view.View;

import com.evlalor.stickerview.util.Sticker;
import com.evlalor.stickerview.util.StickerOperationListener;

public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Id of the pointer whose motion drives the drag, or INVALID_POINTER_ID between gestures.
     */
    private int mActivePointerId;
    /**
     * Down position in view-local coordinates. MOVE never updates it because the view follows the
     * finger, so the local offset from this point is exactly the movement not yet applied.
     */
    private float mPrevX;
    private float mPrevY;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * When false, onTouch ignores every event but still consumes it.
     */
    public boolean isTranslateEnabled = true;
    private StickerOperationListener stickerOperationListener;


    public MultiTouchListener(StickerOperationListener stickerOperationListener) {
        mActivePointerId = INVALID_POINTER_ID;
        this.stickerOperationListener = stickerOperationListener;
    }

    /**
     * Maps the local delta through the view's matrix (scale and rotation; vectors ignore
     * translation) into parent space. For example, a view scaled 2x turns a 10px local drag into a
     * 20px translation.
     */
    private static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    /**
     * Moves the pivot without moving the view on screen: it maps the local origin before and after
     * the pivot change and subtracts the shift from the translation.
     */
    private static void computeRenderOffset(View view, float pivotX, float pivotY) {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }

        float[] prevPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(prevPoint);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] currPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(currPoint);

        float offsetX = currPoint[0] - prevPoint[0];
        float offsetY = currPoint[1] - prevPoint[1];

        view.setTranslationX(view.getTranslationX() - offsetX);
        view.setTranslationY(view.getTranslationY() - offsetY);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (isTranslateEnabled) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    mPrevX = event.getX();
                    mPrevY = event.getY();

                    // The view must be a Sticker whenever a listener is set, or the cast throws.
                    if (stickerOperationListener != null) {
                        stickerOperationListener.onStickerSelected((Sticker) view);
                    }

                    // Index 0 is the only pointer on ACTION_DOWN.
                    mActivePointerId = event.getPointerId(0);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    int pointerIndex = event.findPointerIndex(mActivePointerId);
                    // findPointerIndex gives -1 when the tracked pointer is not in this event,
                    // such as after up or cancel reset the id, so the move is skipped.
                    if (pointerIndex != -1) {
                        float currX = event.getX(pointerIndex);
                        float currY = event.getY(pointerIndex);
                        adjustTranslation(view, currX - mPrevX, currY - mPrevY);
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // The lifted pointer's index sits in the high byte. For example, action 0x0106
                    // masks to 0x0100 and shifts by 8 to give index 1.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                            MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mPrevX = event.getX(newPointerIndex);
                        mPrevY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

            }
        }

        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
