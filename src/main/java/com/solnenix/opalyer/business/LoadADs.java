/*
 * Loads an interstitial ad when asked and shows it the moment it arrives: the constructor builds
 * the ad and its listener, showAD posts a load to the UI thread, and onAdLoaded then calls show.
 */
package com.solnenix.opalyer.business;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenix.player.MyApplication;

public class LoadADs {
    private InterstitialAd mInterstitialAd;

    public LoadADs() {
        init();
    }

    private void init() {
        mInterstitialAd = new InterstitialAd(MyApplication.AppContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * MyApplication.AppContext must be an Activity here, since it is cast to one to reach
     * runOnUiThread; any other context makes the cast throw.
     */
    public void showAD() {
        ((Activity) MyApplication.AppContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestNewInterstitial();
            }
        });
    }

    /**
     * Request a new interstitial ad to be loaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

}
