/*
 * Callback pair for when a sticker is selected or closed.
 */
package com.evlalor.stickerview.util;

public interface StickerOperationListener {
    void onStickerSelected(Sticker sticker);

    void onStickerClosed(Sticker sticker);
}
