/*
 * Same ad wiring as the editor base, but for MainActivity. initlize builds the helper and starts
 * loading and must run first; showFacebookInterstitial then shows the ad only once it has loaded
 * and otherwise does nothing.
 */
package evrirel.logomakerpro;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import evrirel.ads.Facebook;
import evrirel.logomakerpro.logomakerplus.MainActivity;
import evrirel.logomakerpro.logomakerplus.R;

public abstract class LoadAdsMainActivity extends AppCompatActivity {


    private Facebook facebookAds;

    private void initAds(Activity activity) {

        facebookAds.initializeAndLoadAd(activity, activity.getResources().getString(R.string.FB_Interstitial));

    }


    public void showFacebookInterstitial() {
        facebookAds.showAd();

    }

    protected void initlize(MainActivity activity) {
        facebookAds = new Facebook();

        initAds(activity);

    }


}
