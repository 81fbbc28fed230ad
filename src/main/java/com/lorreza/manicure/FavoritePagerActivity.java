/*
 * Shows each saved favorite as a swipeable page and lets the user remove the page currently shown.
 * onCreate queries the favorites provider into favoriteCursor. The pager adapters read that cursor
 * for the page count and for the _id handed to each FavoritePageFragment, and the page listener
 * reads it to keep the subtitle and curentItemId matched to the visible page. Removing a favorite
 * deletes the row by curentItemId, replaces the cursor with a fresh query and installs a new state
 * adapter, so the cursor must be reassigned before the adapter is rebuilt. Ad work is forwarded to
 * AdsControler from the lifecycle callbacks.
 */
package com.lorreza.manicure;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class FavoritePagerActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Shared by both adapters, the page listener and the delete action; after each removal it is
     * replaced by a new query rather than updated, and whichever cursor is current is closed in
     * onDestroy.
     */
    private Cursor favoriteCursor;
    /**
     * Row _id of the page shown now; the delete action appends it to the provider Uri to remove
     * exactly that row.
     */
    private long curentItemId;

    //advertisement
    private AdsControler mAdsControler;

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdsControler != null) mAdsControler.onResume(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        favoriteCursor.close();
        if (mAdsControler != null) mAdsControler.onDestroy(isFinishing());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ideas_instruction_pager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.tab_section0));
        }

        // Queried synchronously before the adapter is attached, because setAdapter makes the pager
        // ask getCount and getItem, which read this field directly.
        favoriteCursor = getContentResolver().query(FavoriteContentProvider.FAVORITE_CONTENT_URI, null, null, null, null);

        // Create the adapter that returns a fragment for each favorite entry.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                    // The subtitle counts from one: position 0 of 5 rows shows "1 <text> 5".
                    getSupportActionBar().setSubtitle((position+1)+" "+getString(R.string.text_pager_subtitle)+" "+favoriteCursor.getCount());

                // The cursor position is shared with the adapters' getItem, so the _id is read
                // immediately after this move, before anything else can reposition it.
                favoriteCursor.moveToPosition(position);
                curentItemId = favoriteCursor.getLong(favoriteCursor.getColumnIndex("_id"));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The intent's position can be past the end once later favorites were removed.
        int startPosition = Math.min(getIntent().getIntExtra(Constants.SELECTED_POSITION, 0), favoriteCursor.getCount() - 1);
        // The subtitle and id for the start page are written directly below as well, so they are
        // correct even if no selection callback arrives for this page.
        mViewPager.setCurrentItem(startPosition);

            getSupportActionBar().setSubtitle((startPosition + 1) + " " + getString(R.string.text_pager_subtitle) + " " + favoriteCursor.getCount());
        //store id of the current item
        favoriteCursor.moveToPosition(startPosition);
        curentItemId = favoriteCursor.getLong(favoriteCursor.getColumnIndex("_id"));

        //advertisement
        if (mAdsControler == null) {
            // Created once per activity instance; every other call on it is guarded by a null
            // check.
            mAdsControler = new AdsControler(this);
            mAdsControler.init(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the favorite action is handled here; every other item falls through to the
        // superclass.
        boolean result = false;

        if (item.getItemId()==R.id.action_favorite) {

                // Builds the single-row Uri; for example, id 7 gives FAVORITE_CONTENT_URI/7.
                Uri uri = ContentUris.withAppendedId(FavoriteContentProvider.FAVORITE_CONTENT_URI, curentItemId);

                getContentResolver().delete(uri, null, null);

                // The old cursor is closed and the field reassigned to a new query that reflects
                // the deletion; the adapter created below reads the field, so it sees the new
                // rows.
                favoriteCursor.close();
                favoriteCursor = getContentResolver().query(FavoriteContentProvider.FAVORITE_CONTENT_URI, null, null, null, null);

                    FragmentManager fm = getSupportFragmentManager();


                // Index of the page just removed, taken before the adapter is swapped.
                int positionId = mViewPager.getCurrentItem();

                    // A new state adapter replaces the old one so pages are rebuilt from the new
                    // cursor instead of being reused for positions whose rows have shifted.
                    mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
                        @Override
                        public int getCount() {
                            return favoriteCursor.getCount();
                        }

                        @Override
                        public Fragment getItem(int pos) {
                            favoriteCursor.moveToPosition(pos);
                            return FavoritePageFragment.newInstance(favoriteCursor.getLong(favoriteCursor.getColumnIndex("_id")));//gets particular id of item
                        }
                    });

                    // With no favorites left the activity leaves through onBackPressed instead of
                    // showing an empty pager.
                    if (favoriteCursor.getCount() != 0) {
                        // Removing the last page makes the index equal to the new count, so it
                        // steps back: deleting page 4 of 4 leaves 3 rows and selects index 2.
                        // Otherwise the same index now shows the row that followed the deleted
                        // one.
                        if (positionId==favoriteCursor.getCount()) positionId--;
                        mViewPager.setCurrentItem(positionId);
                        favoriteCursor.moveToPosition(positionId);
                        curentItemId = favoriteCursor.getLong(favoriteCursor.getColumnIndex("_id"));

                        getSupportActionBar().setTitle(getString(R.string.tab_section0));
                        getSupportActionBar().setSubtitle((positionId+1)+" "+getString(R.string.text_pager_subtitle)+" "+favoriteCursor.getCount());
                    } else
                        onBackPressed();

                result = true;

        }else{
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    void initMobInnerAdMob() {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mAdsControler != null) {
            // Permission results are forwarded so the ad controller can react to them.
            mAdsControler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        if (mAdsControler != null) mAdsControler.onPause();
    }

    /**
     * Used only for the first load. Pages are read from whatever favoriteCursor holds at call time.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // This moves the shared cursor, so any reader that does not move it first sees the
            // position left by the last page built.
            favoriteCursor.moveToPosition(position);
            return FavoritePageFragment.newInstance(favoriteCursor.getLong(favoriteCursor.getColumnIndex("_id")));//gets particular id of item
        }

        @Override
        public int getCount() {
            return favoriteCursor.getCount();
        }
    }
}
