/*
 * Runs the whole save on the calling thread: it makes the folder, writes the file, shows a toast
 * with the file's path, and only then passes the file on, if this is a crop save and a listener is
 * set. An IOException ends in a failure toast, and the listener is not called.
 */
package evrirel.logomakerpro.logomakerplus;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a PNG into LogoMakerOffline under Constants.pathFile. A crop save then hands
 * the written file to the crop listener.
 */
public class Save {
    private final Bitmap bitmap;
    private final Editor editor;
    private final boolean isCrop;
    private EditorItemListener imageCropListener;

    public Save(Bitmap bitmap, Editor editor, boolean isCrop) {
        this.bitmap = bitmap;
        this.editor = editor;
        this.isCrop = isCrop;
    }

    public void setImageCropListener(EditorItemListener imageCropListener) {
        this.imageCropListener = imageCropListener;
    }

    public void execute() {
        File folder = new File(Constants.pathFile, "LogoMakerOffline");
        folder.mkdirs();
        try {
            // createTempFile puts a unique part between the prefix and the suffix, so a save never
            // overwrites an earlier file; the file exists, empty, before the bitmap is written
            // into it.
            File file = File.createTempFile("Logo_", ".png", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Toast.makeText(editor, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            if (isCrop && imageCropListener != null) {
                imageCropListener.onImageCropRequested(file);
            }
        } catch (IOException e) {
            Log.e("SaveTag", "execute: unable to save", e);
            Toast.makeText(editor, "Unable to save", Toast.LENGTH_SHORT).show();
        }
    }
}
