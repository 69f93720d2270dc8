/*
 * Lays a content view out with half a handle's margin on every side, puts a close handle over the
 * top-left corner, and shows or hides that handle together with a grey border through
 * setControlsVisibility. Touch goes to a MultiTouchListener, which is built again whenever the
 * operation listener changes. The close handle first tells that listener and then removes the
 * sticker from its parent. Rotation getters truncate to int degrees, and the four shadow values
 * stored here are reapplied through applyShadow after every change.
 */
package com.evlalor.stickerview.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlalor.stickerview.views.MultiTouchListener;

/**
 * A movable item on the canvas: its content view framed by a border and a close handle while its
 * controls are shown. It is dragged through MultiTouchListener, which also reports selection.
 */
public abstract class Sticker extends FrameLayout {
    private final ImageView closeHandle;
    private final GradientDrawable border = new GradientDrawable();
    private StickerOperationListener stickerOperationListener;
    private int shadowDx, shadowDy, shadowRadius, shadowColor;

    protected Sticker(Context context, View content) {
        super(context);
        // 24 dp in pixels, truncated: at density 2.0 this is 48 px, so the content sits 24 px in
        // from each edge and the handle's centre falls on the content's corner.
        int handleSize = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(content, contentParams);

        closeHandle = new ImageView(context);
        closeHandle.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, while the sticker is still attached to its parent.
                if (stickerOperationListener != null) {
                    stickerOperationListener.onStickerClosed(Sticker.this);
                }
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(Sticker.this);
                }
            }
        });
        // Added second, so the handle is child 1 and draws above the content at child 0; the
        // subclasses' getters rely on that order.
        addView(closeHandle, new LayoutParams(handleSize, handleSize));

        // The stroke width of 2 is raw pixels, not scaled by density as the handle size is.
        border.setStroke(2, Color.DKGRAY);
        // the handles show only once the sticker is selected
        setControlsVisibility(false);
        // Going through the setter installs the touch listener at construction, so a sticker takes
        // drags before any operation listener is set.
        setStickerOperationListener(null);
    }

    /**
     * A null listener leaves the sticker draggable but no longer reports selection or closing.
     */
    public void setStickerOperationListener(StickerOperationListener stickerOperationListener) {
        this.stickerOperationListener = stickerOperationListener;
        // Each call replaces the touch listener with a new instance, so any gesture state the old
        // one held is dropped.
        setOnTouchListener(new MultiTouchListener(stickerOperationListener));
    }

    public void setControlsVisibility(boolean visible) {
        closeHandle.setVisibility(visible ? VISIBLE : GONE);
        // The same GradientDrawable instance is reused, so the stroke set in the constructor stays
        // across toggles.
        setBackground(visible ? border : null);
    }

    public int getXRotate() {
        // The int getters truncate the float rotation toward zero, so 12.7 degrees reads back as
        // 12.
        return (int) getRotationX();
    }

    public void setXRotate(int degrees) {
        setRotationX(degrees);
    }

    public int getYRotate() {
        return (int) getRotationY();
    }

    public void setYRotate(int degrees) {
        setRotationY(degrees);
    }

    public int getZrotate() {
        return (int) getRotation();
    }

    public void setZRotate(int degrees) {
        setRotation(degrees);
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        // Each shadow setter stores its value and reapplies all four, so setting them one at a
        // time redraws once per call.
        applyShadow();
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        applyShadow();
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        applyShadow();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        applyShadow();
    }

    /**
     * Draws the shadow values on the content; only content that can cast a shadow overrides it.
     */
    protected void applyShadow() {
    }
}
