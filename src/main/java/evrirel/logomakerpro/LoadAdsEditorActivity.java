/*
 * Base activity for the editor that owns one interstitial ad helper. initlize creates the helper
 * and starts loading the ad named by the FB_Interstitial string, and it must run before
 * showFacebookInterstitial, which calls the field directly.
 */
package evrirel.logomakerpro;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import evrirel.ads.Facebook;
import evrirel.logomakerpro.logomakerplus.Editor;
import evrirel.logomakerpro.logomakerplus.R;

public abstract class LoadAdsEditorActivity extends FragmentActivity {


    private Facebook facebookAds;

    private void initAds(Activity activity) {

        facebookAds.initializeAndLoadAd(activity, activity.getResources().getString(R.string.FB_Interstitial));

    }


    public void showFacebookInterstitial() {
        facebookAds.showAd();

    }

    protected void initlize(Editor activity) {
        facebookAds = new Facebook();

        initAds(activity);

    }


}
