/*
 * Hosts the main screen, a tabbed pager of four sections (favorites, ideas, instructions,
 * articles) that opens on the ideas tab. Clicks that the section fragments report through their
 * Callbacks interfaces start the matching pager activity. Each click first passes through showAds,
 * which decides whether to show a Google Mobile Ads interstitial or, on exit, a Unity Ads video.
 * Two counters in the activity, saved to and restored from the instance state, limit how often ads
 * appear. Back with an empty fragment back stack tries an exit ad and otherwise shows the
 * recommended-apps dialog.
 */
package com.lorreza.manicure;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MainActivity extends AppCompatActivity implements IdeasInstructionFragment.Callbacks, ArticleListFragment.Callbacks, FavoriteRecyclerFragment.Callbacks, IUnityAdsListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    //Назначение констант доступа
    public static final String MY_SETTINGS = "my_settings";

    //Назначение констант доступа
    public static final String MY_SETTINGS_ADS_ID = "ads_id";

    private static final String MY_SETTINGS_MESSEGE_ID = "messege_id";

    //Назначение глобальных переменных для хранения данных
    private SharedPreferences mSettings;

    private InterstitialAd interstitial;

    /**
     * Ads actually shown by this activity instance. Once it reaches 2, no more exit ads are shown
     * and closed interstitials are not reloaded in onAdClosed.
     */
    private int countAdsShow;

    /**
     * showAds calls that found an interstitial loaded, exit attempts included. An ad is shown on
     * the first such call and on every tenth.
     */
    private int countListClick;

    private AdsControler mAdsControler;

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdsControler != null) {
            mAdsControler.onResume(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Restores the counters so that rotating the screen does not reset the ad limits. On a
        // fresh start both stay 0.
        if (savedInstanceState != null) {
            countAdsShow = savedInstanceState.getInt("countAdsShow");
            countListClick = savedInstanceState.getInt("countListClick");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This activity is the Unity Ads listener; of its events, only the finish event is logged.
        UnityAds.initialize(this,"YOUR_UNITY_GAME_ID",this);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_publisher_full_id));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Preloads the next interstitial only while fewer than two ads have been shown.
                // After that, only the non-exit branch of showAds can start a new load.
                if (countAdsShow < 2)
                    requestNewInterstitial();
            }
        });
        // Запрос на загрузку полноэкранной рекламы
        requestNewInterstitial();


        if (mAdsControler == null) {
            mAdsControler = new AdsControler(this);
            mAdsControler.init(false);
        }

        StaticMethods.verifyStoragePermissions(this);

        // Create the adapter that will return a fragment for each of the four
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // Position 1 is the ideas tab; false skips the scroll animation on start.
        mViewPager.setCurrentItem(1, false);
    }//onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret;
        if (id == R.id.action_share) {//Поделиться

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.MyAplication));
            emailIntent.setType("text/plain");
            startActivity(Intent.createChooser(emailIntent, getString(R.string.action_share)));

            ret = true;
        } else if (id == R.id.action_rate) {//Оценить приложение

            Uri address = Uri.parse(getResources().getString(R.string.MyAplication));
            Intent surf = new Intent(Intent.ACTION_VIEW, address);
            startActivity(surf);

            ret = true;
        } else if (id == R.id.action_settings) {//Настройки
            Intent intentSettings = new Intent();
            intentSettings.setClass(this, SettingsActivity.class);
            startActivity(intentSettings);
            ret = true;
        } else if (id == R.id.action_info) {   //"Инфо";
            Intent intent = new Intent();
            intent.setClass(this, InfoActivity.class);
            startActivity(intent);
            ret = true;
        } else ret = super.onOptionsItemSelected(item);
        return ret;
    }

    @Override
    public void onFavoriteItemClick(int position) {
        // Each list click may show an interstitial before the new activity starts. The return
        // value is ignored, so navigation happens either way.
        showAds(false);
        Intent intent = new Intent(this, FavoritePagerActivity.class);
        Bundle b = new Bundle();
        b.putInt(Constants.SELECTED_POSITION, position);
        intent.putExtras(b);
        startActivity(intent);//ну а это запуск активити
    }

    @Override
    public void onListItemClick(int position, int ideasinstruction) {
        showAds(false);
        Intent intent = new Intent(this, IdeasInstructionPagerActivity.class);
        Bundle b = new Bundle();
        b.putInt(Constants.SELECTED_POSITION, position);
        // The pager activity reads both extras: the start page, and the category that selects its
        // image list.
        b.putInt(Constants.IDEAS_OR_INSTRUCTION_KEY, ideasinstruction);
        intent.putExtras(b);
        startActivity(intent);//ну а это запуск активити
    }

    @Override
    public void onListArticleItemClick(int position) {
        showAds(false);
        Intent intent = new Intent(this, ArticlePagerActivity.class);
        Bundle b = new Bundle();//Массив данных
        b.putInt(ArticleFragment.EXTRA_ARTICLE_ID, position);
        intent.putExtras(b);
        startActivity(intent);//ну а это запуск активити
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
//----------------------------------------------------------------------------------------------
            switch (position) {
                case 0:
                    return FavoriteRecyclerFragment.newInstance();
                case 1:
                    // Category numbers come from string resources parsed as ints.
                    // IdeasInstructionPagerActivity compares its category extra against these same
                    // values.
                    return IdeasInstructionFragment.newInstance(Integer.parseInt(getResources().getString(R.string.ideas)));
                case 2:
                    return IdeasInstructionFragment.newInstance(Integer.parseInt(getResources().getString(R.string.instruction)));
                case 3:
                    return ArticleListFragment.newInstance();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 4;// Show 4 total pages.
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String packageName = getPackageName();
            // Tab titles are looked up by name, so position 3 reads the string tab_section3.
            int resId = getResources().getIdentifier("tab_section" + position, "string", packageName);
            return getString(resId);
        }
//----------------------------------------------------------------------------------------------
    }

    private void requestNewInterstitial() {
        // Builds a request that also registers one test device, then starts loading. isLoaded and
        // isLoading in showAds report how the load is going.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        interstitial.loadAd(adRequest);
    }//requestNewInterstitial

    /**
     * Returns true only if an ad was shown. With an interstitial ready, each call raises
     * countListClick and shows the ad on the 1st, 10th, 20th and later multiples of ten, or on
     * exit while fewer than 2 ads were shown; for example, the 2nd to 9th loaded clicks show
     * nothing. With no interstitial loaded or loading, an exit shows a ready Unity Ads video under
     * the same limit, and a normal click starts a new load. While an interstitial is still
     * loading, only an exit can show an ad, and only through Unity Ads.
     */
    private boolean showAds(boolean isExit) {
        boolean ret = false;
        // Отображаем полноэкранное объявление, когда оно загружено.
        if (interstitial.isLoaded()) {
            countListClick++;
            if ((countListClick == 1) || (countListClick % 10 == 0) || (isExit && countAdsShow < 2)) {
                countAdsShow++;
                interstitial.show();
                ret = true;
            }
        } else if (!interstitial.isLoading()) {
            if (isExit) {
                if (UnityAds.isReady() && countAdsShow < 2) {
                    countAdsShow++;
                    UnityAds.show(this);
                    ret = true;
                }
            }  else {
                requestNewInterstitial();
            }
        } else if (isExit && UnityAds.isReady() && countAdsShow < 2) {
            countAdsShow++;
            UnityAds.show(this);
            ret = true;
        }
        return ret;
    }


    //Переопределяем аппаратную Back для выхода
    public void onBackPressed() {

        // считываем количество Fragments в стеке
        int count = getSupportFragmentManager().getBackStackEntryCount();

// если ни одного Fragment в стеке нет (count = 0), то fragmentManager.popBackStack() вызвать нельзя
        if (count == 0) {
            // When an exit ad appears, closing it returns to this screen. Otherwise the
            // recommended-apps dialog is shown, and its Exit button finishes the activity.
            if (!showAds(true)) {
                RecomendetAppFragment.newInstance().show(getSupportFragmentManager(), "recomendetApp");
            }
        } else {
            // A non-empty back stack is popped by the default handling instead of starting the
            // exit path.
            super.onBackPressed();
        }
    }

    /**
     * Saves both counters under the keys that onCreate reads back. The PersistableBundle overload
     * below stores the same values for the persistable-state form of this callback.
     */
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("countAdsShow", countAdsShow);
        outState.putInt("countListClick", countListClick);
        Log.i("onSaveInstanceState", "onSaveInstanceState");
    }

    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("countAdsShow", countAdsShow);
        outState.putInt("countListClick", countListClick);
        Log.i("onSaveInstanceState", "onSaveInstanceState");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdsControler != null) {
            // isFinishing lets the controller tell a real exit from a rebuild after a
            // configuration change.
            mAdsControler.onDestroy(isFinishing());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the ads controller; the activity does not act on them
        // itself.
        if (mAdsControler != null) {
            mAdsControler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onPause() {
        super.onPause();
        if (mAdsControler != null) {
            mAdsControler.onPause();
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Only logged. The counters are not touched here because showAds already raised
        // countAdsShow before showing the video.
        Log.i("IUnityAdsListener", "onUnityAdsFinish");
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
    }
}//MainActivity
