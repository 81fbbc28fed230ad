// Stand-in for the AdMob SDK's InterstitialAd (an ad service, not rebuilt here): a load succeeds at
// once; show() leaves the ad unloaded and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * AdMob loads over the network and calls back later, possibly with a failure.
     */
    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * A load finishes within loadAd, so none is ever in progress.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * Nothing is displayed, unlike AdMob's full-screen ad.
     */
    public void show() {
        mLoaded = false;
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }
}
