/*
 * Hosts a swipeable ViewPager of ArticleFragment pages, one per entry of the articles string
 * array, starting at the index passed in the intent. The toolbar title follows the selected page.
 * An AdsControler created in onCreate receives the resume, pause, destroy and permission-result
 * calls.
 */
package com.lorreza.manicure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

//view pager для статей
public class ArticlePagerActivity extends AppCompatActivity {


    private ViewPager mViewPager;

    private AdsControler mAdsControler;

    @Override
    protected void onResume() {
        super.onResume();
        if(mAdsControler != null)
            mAdsControler.onResume(AdsControler.IS_ADS_DISABLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);

            // The intent extra defaults to 0, so a launch without it opens and titles the first
            // article.
            bar.setTitle(getResources().getStringArray(R.array.articles)[getIntent()
                    .getIntExtra(ArticleFragment.EXTRA_ARTICLE_ID, 0)]);
            bar.setSubtitle(getString(R.string.tab_section3));
        }

        // The controller is built after setContentView so its constructor can find the AdView in
        // this layout.
        if(mAdsControler == null) {
            mAdsControler = new AdsControler(this);
            mAdsControler.init(AdsControler.IS_ADS_DISABLE);
        }


        final String[] articleTitle = getResources().getStringArray(R.array.articles);
        mViewPager = findViewById(R.id.item_detail_container);
        FragmentManager fm = getSupportFragmentManager();
        // FragmentStatePagerAdapter keeps only nearby page fragments alive and saves the state of
        // the others; getItem makes a fresh ArticleFragment for each position.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {

            @Override
            public int getCount() {
                return articleTitle.length;
            }

            @Override
            public Fragment getItem(int pos) {
                return ArticleFragment.newInstance(pos);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                // nothing
            }

            public void onPageSelected(int pos) {
                // Keeps the toolbar title in step with swipes; the title for the starting page is
                // set directly in onCreate.
                ArticlePagerActivity.this.getSupportActionBar().setTitle(articleTitle[pos]);
            }

            public void onPageScrollStateChanged(int state) {
                // nothing
            }
        });
        // Runs after the adapter is set, so the page count is already known. For example, extra 3
        // shows the fourth article.
        mViewPager.setCurrentItem(getIntent().getIntExtra(ArticleFragment.EXTRA_ARTICLE_ID, 0));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( mAdsControler != null )
            mAdsControler.onDestroy(isFinishing());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(mAdsControler != null )
            mAdsControler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is no null check because onCreate always assigns mAdsControler before onPause can
        // run.
        mAdsControler.onPause();
    }


}
