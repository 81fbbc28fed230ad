/*
 * Robolectric tests of the whole favorites path: starring pictures in the ideas pager, seeing them
 * in the favorites tab grid and its own pager, removing and clearing them, and how the provider
 * treats a one-row address that comes with a caller selection. The grid gets its cursor from a
 * loader, so item counts are waited for rather than read at once.
 */
package com.lorreza.manicure;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The pager is moved first because the favorite action stars the page being shown.
     */
    private static void starPage(IdeasInstructionPagerActivity pager, int position) {
        ((ViewPager) pager.findViewById(R.id.container)).setCurrentItem(position);
        UserSteps.tapAction(pager, R.id.toolbar, R.id.action_favorite);
    }

    @Test
    public void starredPicturesShowInTheTabAndItsPager() throws Exception {
        Intent ideas = new Intent(RuntimeEnvironment.getApplication(), IdeasInstructionPagerActivity.class)
                .putExtra(Constants.IDEAS_OR_INSTRUCTION_KEY, 1);
        IdeasInstructionPagerActivity pager = Robolectric.buildActivity(IdeasInstructionPagerActivity.class, ideas).setup().get();
        // The ideas pager runs from the last picture back, so page 0 is IMAGES_IDEAS[429] and page
        // 3 is IMAGES_IDEAS[426], the two pictures checked later.
        starPage(pager, 0);
        starPage(pager, 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) UserSteps.openTab(main, 0).getView();
        UserSteps.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        UserSteps.tapGridItem(grid, 0);
        ImageView thumbnail = (ImageView) grid.findViewHolderForAdapterPosition(1).itemView;
        // Item 1 is the picture starred second, so the favorites keep the order in which they were
        // starred.
        assertEquals(Constants.IMAGES_LIST_IDEAS[426], shadowOf(thumbnail.getDrawable()).getCreatedFromResId());

        UserSteps.tapGridItem(grid, 1);
        FavoritePagerActivity favorites = UserSteps.follow(main, FavoritePagerActivity.class);
        // The subtitle gives the shown page and the total, here 2 of 2.
        assertEquals("2 из 2", favorites.getSupportActionBar().getSubtitle());
        assertEquals(Constants.IMAGES_IDEAS[426], UserSteps.shownPicture(favorites));

        UserSteps.tapAction(favorites, R.id.toolbar, R.id.action_favorite);
        // Removing the shown picture leaves one favorite, and the subtitle drops to 1 of 1.
        assertEquals("1 из 1", favorites.getSupportActionBar().getSubtitle());
        // made again, as on rotation, from the intent that opened the removed last page
        FavoritePagerActivity rotated = Robolectric.buildActivity(FavoritePagerActivity.class, favorites.getIntent()).setup().get();
        // The rebuilt activity's intent still asks for the second row, which is gone, yet it
        // reports 1 of 1.
        assertEquals("1 из 1", rotated.getSupportActionBar().getSubtitle());
        assertEquals(Constants.IMAGES_IDEAS[429], UserSteps.shownPicture(favorites));
        UserSteps.downloadShareAndZoom(favorites, Constants.IMAGES_IDEAS[429]);

        UserSteps.tapAction(main, R.id.toolbar, R.id.action_clear_favorite);
        // Clearing from the main toolbar empties the table, and the loader then hands the grid an
        // empty cursor.
        UserSteps.waitUntil(() -> grid.getAdapter().getItemCount() == 0);
    }

    @Test
    public void oneRowAddressKeepsTheCallersSelection() {
        ContentValues cv = new ContentValues();
        cv.put("list_image", 1);
        cv.put("main_image", 2);
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Both rows have list_image 1 and differ only in main_image, so only their _id tells them
        // apart by address.
        Uri first = resolver.insert(FavoriteContentProvider.FAVORITE_CONTENT_URI, cv);
        cv.put("main_image", 3);
        Uri second = resolver.insert(FavoriteContentProvider.FAVORITE_CONTENT_URI, cv);

        Cursor row = resolver.query(second, null, null, null, null);
        assertNotNull(row);
        row.moveToFirst();
        assertEquals(1, row.getCount());
        assertEquals(3, row.getInt(row.getColumnIndex("main_image")));
        row.close();

        // The caller's main_image = 3 is joined by AND to the first row's _id, and the first row
        // has main_image 2, so nothing is deleted and the second row is not reached.
        assertEquals(0, resolver.delete(first, "main_image = ?", new String[]{"3"}));
        // The address rebuilt from the parsed id names the same row, and this time both conditions
        // hold.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(FavoriteContentProvider.FAVORITE_CONTENT_URI,
                ContentUris.parseId(first)), "main_image = ?", new String[]{"2"}));
        Cursor rest = resolver.query(FavoriteContentProvider.FAVORITE_CONTENT_URI, null, null, null, null);
        assertEquals(1, rest.getCount());
        rest.close();
    }
}
