package evrirel.logomakerpro.model;

import com.evlalor.stickerview.util.Sticker;

/**
 * One row of the layers list: a sticker on the canvas and whether it is unlocked.
 */
public class ModelItem {
    private final Sticker sticker;
    private boolean isEnabled;

    public ModelItem(Sticker sticker, boolean isEnabled) {
        this.sticker = sticker;
        this.isEnabled = isEnabled;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public boolean getisEnabled() {
        return isEnabled;
    }

    public void setisEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
