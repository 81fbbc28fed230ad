// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): ready once initialized; show()
// reports the start and the finish of an ad to the listener.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    private static final String PLACEMENT_ID = "video";
    private static IUnityAdsListener sListener;

    public enum FinishState {COMPLETED}

    public enum UnityAdsError {}

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        sListener = listener;
    }

    /**
     * Only the listener counts here and gameId is ignored; Unity Ads becomes ready once an ad has
     * loaded.
     */
    public static boolean isReady() {
        return sListener != null;
    }

    public static void show(Activity activity) {
        sListener.onUnityAdsStart(PLACEMENT_ID);
        sListener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
    }
}
