/*
 * Holds one interstitial ad built on the application context and sends ad requests for it and for
 * banners. prepareAds must have run, and its ad must have arrived, before showAd can show
 * anything.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/* Banner and interstitial ads for every screen */
public class AdManager {
    private final InterstitialAd interstitialAd;

    public AdManager(Application application) {
        interstitialAd = new InterstitialAd(application);
    }

    public void prepareAds() {
        // Each call sends a new request with default targeting.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Only a loaded ad is shown, so a tap before it arrives does nothing.
    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
