package evrirel.ads;

import android.app.Activity;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;

/**
 * Holds one interstitial per instance. showAd does nothing until initializeAndLoadAd has run and
 * an ad has loaded.
 */
public class Facebook {

    public Facebook() {

    }

    private InterstitialAd interstitialAd;


    public void initializeAndLoadAd(Activity activity, String placementId) {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(activity, placementId);

        // Create listeners for the Interstitial Ad
        AbstractAdListener interstitialAdListener = new AbstractAdListener() {

            // Reloading on dismiss keeps an ad ready for the next showAd call.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                // Load the ad again
                interstitialAd.loadAd();
            }

        };

        interstitialAd.loadAd();

        // Set the listeners
        interstitialAd.setAdListener(interstitialAdListener);
    }

    /**
     * Safe to call at any time; it is silently skipped if the ad is not ready.
     */
    public void showAd() {
        // Show the ad once it is loaded and ready to be displayed
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }



}
