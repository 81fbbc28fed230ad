// Stand-in for the AdMob SDK's AdListener (an ad service, not rebuilt here): the callbacks that
// the app overrides, each doing nothing by default.
package com.google.android.gms.ads;

/**
 * AdMob's AdListener also declares onAdOpened and other callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
