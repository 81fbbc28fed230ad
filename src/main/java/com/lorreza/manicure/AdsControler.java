/*
 * Wraps the activity's AdView banner (R.id.adView) around the host activity's lifecycle. The host
 * builds it in onCreate, calls init once with a disable flag, and then forwards onResume, onPause,
 * onDestroy and permission results. Each of those methods checks the device language through
 * checkMobFoxInnerRegion. A banner request is made only when the flag is false and that language
 * check fails; when an ad loads, the banner and its assistant view are shown. onDestroy drops the
 * activity reference and destroys the AdView, so no other method should be called after it.
 */
package com.lorreza.manicure;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class AdsControler {

    /**
     * Hosts pass this as show_ads_permission. False lets the banner path in init and the resume
     * call in onResume run; true lets hideIfAdmobBannerDisable hide the banner.
     */
    public final static boolean IS_ADS_DISABLE = false;
    private int adsId;
    private final boolean DISABLE_MOBFOX_INNER = false;

    private Activity mActivity;
    private Runnable bannerUpdaterRunnable;
    private AdView mAdView;
    private Runnable innerRefreshRunnable;

    /**
     * The AdView is looked up right away, so the activity must already have set a content view
     * containing R.id.adView; otherwise findViewById leaves mAdView null.
     */
    AdsControler(Activity activity) {
        bannerUpdaterRunnable = new Runnable() {
            @Override
            public void run() {
                switchBanner();
            }
        };
        innerRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshInnerAd();
                Log.i("inner run","inner run");
            }
        };
        mActivity = activity;
        mAdView = activity.findViewById(R.id.adView);
    }

    public void switchBanner() {
    }


    public void refreshInnerAd() {
    }


    /**
     * Matches the current locale's language code by substring, so a listed code such as "en" or
     * "tr" returns true and "ru" returns false. The configuration is read on every call, so the
     * result follows a runtime locale change.
     */
    public boolean checkMobFoxInnerRegion() {
        return mActivity.getResources().getConfiguration().locale.getLanguage().contains("en")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("de")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("zh")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("cs")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("nl")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("fr")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("it")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("ja")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("ko")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("pl")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("es")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("ar")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("ac")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("da")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("hr")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("bg")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("ar")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("es")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("sv")||
                mActivity.getResources().getConfiguration().locale.getLanguage().contains("tr");
    }

    /**
     * The unbraced outer if owns the whole inner if/else, so a request is built only when
     * show_ads_permission is false and the language check is false. For example, false with "ru"
     * loads a banner, while false with "en", or any call passing true, loads nothing.
     */
    public void init(final boolean show_ads_permission) {
        if (! show_ads_permission)
        if (checkMobFoxInnerRegion()) {
        } else {
            final View adViewAssistant = mActivity.findViewById(R.id.adViewAssistant);
            // The request is marked for one test device before it is handed to the AdView.
            final AdRequest adRequestBaner =  new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mAdView.loadAd(adRequestBaner);
            // onAdLoaded shows the assistant container and raises the banner above its siblings
            // only once an ad has actually arrived, so empty space is never shown.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewAssistant.setVisibility(View.VISIBLE);
                    mAdView.bringToFront();
                }
            });
        }
    }



    /**
     * Resumes the banner only when ads are not disabled; the null check covers a layout without
     * R.id.adView.
     */
    public void onResume(boolean show_ads_permission) {
        if (! show_ads_permission) {
            if (checkMobFoxInnerRegion()) {
            }
            if (mAdView != null) {
                mAdView.resume();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (checkMobFoxInnerRegion()) {
        }
    }

    /**
     * Pauses the banner whatever the flag is, so hosts may call it even when onResume skipped the
     * resume.
     */
    public void onPause() {
        if (checkMobFoxInnerRegion()) {
        }
        if (mAdView != null) {
            mAdView.pause();
        }

    }

    /**
     * Clears the activity reference before destroying the banner, so the controller no longer
     * keeps the activity reachable.
     */
    public void onDestroy(boolean isFinishing) {
        if (checkMobFoxInnerRegion()) {
        }
        if (mActivity != null) {
            mActivity = null;
        }
        if(mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Hides the banner with GONE, so it also gives up its layout space, only when the flag is
     * true; mAdView must be non-null here.
     */
    public void hideIfAdmobBannerDisable(boolean show_ads_permission) {
        if (show_ads_permission) {

            mAdView.setVisibility(View.GONE);
        }
    }
}
