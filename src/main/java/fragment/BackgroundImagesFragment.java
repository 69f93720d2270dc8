/*
 * Dialog that shows the Constants.BACKGROUND drawables in a grid. A tap decodes the chosen
 * drawable to a bitmap, passes it with code 0 to the listener if one is set, and then dismisses
 * itself. The listener must be set before the dialog is shown, or the choice is dropped.
 */
package fragment;

import Adapters.ImageGridAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import evrirel.logomakerpro.logomakerplus.Constants;
import evrirel.logomakerpro.logomakerplus.R;

public class BackgroundImagesFragment extends DialogFragment implements  AdapterView.OnItemClickListener{

    public  interface  BackgroundImageListener {
         void onBackgroundImageSelect(Bitmap image, int message_code);
    }

    BackgroundImageListener backgroundImageListener;
    GridView backgroundGridView;
    public void setBAckgroundImageListener(BackgroundImageListener backgroundImageListener) {
        this.backgroundImageListener = backgroundImageListener;
    }
    public BackgroundImagesFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View  rootView=inflater.inflate(R.layout.fragment_background_images, container, false);
        backgroundGridView = rootView.findViewById(R.id.recycler_background);
        setview();
        return rootView;
    }

    private void setview() {

        backgroundGridView.setOnItemClickListener(BackgroundImagesFragment.this);
        // The adapter is built over the same array that onItemClick indexes, so grid position i
        // maps to Constants.BACKGROUND[i].
        backgroundGridView.setAdapter(new ImageGridAdapter(getContext(), Constants.BACKGROUND));
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Decodes the full resource on the main thread during the click. getContext() is only
        // non-null while the fragment is attached.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), Constants.BACKGROUND[i]);
        if (backgroundImageListener != null) backgroundImageListener.onBackgroundImageSelect(bitmap , 0);
        dismiss();

    }
}
