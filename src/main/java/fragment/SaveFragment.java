/*
 * Save panel. Two buttons ask the editor listener to save, with onSave's second argument true for
 * the crop option and false for the whole one, but only when write permission is held. An
 * interstitial ad starts loading when the view is created and loads again after each dismissal, so
 * one may be ready for the next save. The editor listener must be set before any button is tapped.
 */
package fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import evrirel.logomakerpro.logomakerplus.EditorFragment;
import evrirel.logomakerpro.logomakerplus.EditorItemListener;
import evrirel.logomakerpro.logomakerplus.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SaveFragment extends EditorFragment implements  View.OnClickListener {
    private InterstitialAd interstitialAd;
    EditorItemListener editorItemListener;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.save_fragment_layout, container, false);


        // The placement id comes from a string resource.
        interstitialAd = new InterstitialAd(rootView.getContext(), getResources().getString(R.string.FB_Interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading the next ad as soon as the current one closes, since a shown
                // interstitial cannot be shown again.
                interstitialAd.loadAd();
            }
        });

        // Loading is asynchronous; isAdLoaded stays false until it completes, and onClick skips
        // showing the ad until then.
        interstitialAd.loadAd();


        initLayout();
        return rootView;
    }



    private void initLayout() {

        View saveCrop = rootView.findViewById(R.id.saveCrop);
        View saveWhole = rootView.findViewById(R.id.saveWhole);
        rootView.findViewById(R.id.slide_close_fragment_savefragment).setOnClickListener(this);

        saveCrop.setOnClickListener(this);
        saveWhole.setOnClickListener(this);

    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.saveCrop: {
                if (checkForWritePermission()) {
                    editorItemListener.onSave(false, true);
                    // For crop, the ad only shows after a save was requested.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }
                break;
            }
            case R.id.saveWhole: {
                // For whole, the ad below shows whether or not permission was held.
                if (checkForWritePermission()) {
                    editorItemListener.onSave(false, false);
                }
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                break;
            }
            case R.id.slide_close_fragment_savefragment:{
                editorItemListener.onFragmentClosed(SaveFragment.this);
                break;
            }
            default:
                break;
        }
    }


    /**
     * From API 23 on, it returns true with a toast when granted. Otherwise it asks through the
     * activity, so the answer goes to the activity rather than this fragment, and returns false,
     * so the user must tap again after granting. Below 23 it always returns true.
     */
    private boolean checkForWritePermission(){
        boolean result = false;
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permission Granted", Toast.LENGTH_LONG).show();
                result = true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        else {
            result = true;
        }

        return result;

    }

}
