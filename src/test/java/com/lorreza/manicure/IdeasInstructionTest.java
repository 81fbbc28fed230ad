/*
 * Robolectric tests of the ideas and instruction tabs: each grid opens a picture pager at the
 * tapped item, and a picture page can be starred, unstarred, downloaded, shared and zoomed. Both
 * grids list pictures from the last array index back, so grid position p shows index count − 1 −
 * p, and the asserts rely on this mapping.
 */
package com.lorreza.manicure;

import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdeasInstructionTest {

    /**
     * A fresh MainActivity for each test, since JUnit makes a new instance for every test method.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private RecyclerView grid(int tab) {
        return (RecyclerView) UserSteps.openTab(main, tab).getView();
    }

    @Test
    public void ideasGridOpensThePagerAtTheTappedPicture() {
        RecyclerView grid = grid(1);
        assertEquals(430, grid.getAdapter().getItemCount());
        // Position 4 maps to index 429 − 4 = 425, and the pager opens on it as page 5 of 430.
        UserSteps.tapGridItem(grid, 4);
        ImageView first = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Constants.IMAGES_LIST_IDEAS[429], shadowOf(first.getDrawable()).getCreatedFromResId());
        IdeasInstructionPagerActivity pager = UserSteps.follow(main, IdeasInstructionPagerActivity.class);
        assertEquals("Идеи", pager.getSupportActionBar().getTitle());
        assertEquals("5 из 430", pager.getSupportActionBar().getSubtitle());
        assertEquals(Constants.IMAGES_IDEAS[425], UserSteps.shownPicture(pager));

        ((ViewPager) pager.findViewById(R.id.container)).setCurrentItem(5);
        // Paging forward goes to lower indexes, so page 6 shows index 424.
        assertEquals("6 из 430", pager.getSupportActionBar().getSubtitle());
        assertEquals(Constants.IMAGES_IDEAS[424], UserSteps.shownPicture(pager));
    }

    @Test
    public void instructionGridHasItsOwnPictures() {
        RecyclerView grid = grid(2);
        assertEquals(276, grid.getAdapter().getItemCount());
        UserSteps.tapGridItem(grid, 0);
        IdeasInstructionPagerActivity pager = UserSteps.follow(main, IdeasInstructionPagerActivity.class);
        assertEquals("Инструкция", pager.getSupportActionBar().getTitle());
        assertEquals("1 из 276", pager.getSupportActionBar().getSubtitle());
        // The instruction grid has 276 pictures, so position 0 is index 275.
        assertEquals(Constants.IMAGES_INSTRUCTION[275], UserSteps.shownPicture(pager));
    }

    @Test
    public void picturePageStarsDownloadsSharesAndZooms() throws Exception {
        UserSteps.tapGridItem(grid(1), 0);
        IdeasInstructionPagerActivity pager = UserSteps.follow(main, IdeasInstructionPagerActivity.class);
        int picture = Constants.IMAGES_IDEAS[429];
        // A favorite row stores both the full picture and its thumbnail, so the match checks both
        // columns.
        String where = "main_image = " + picture + " AND list_image = " + Constants.IMAGES_LIST_IDEAS[429];

        UserSteps.tapAction(pager, R.id.toolbar, R.id.action_favorite);
        assertEquals(pager.getString(R.string.text_action_favorite_add), ShadowToast.getTextOfLatestToast());
        // The action icon shows the filled star while the shown picture is a favorite.
        assertEquals(R.mipmap.favorite_star, starIcon(pager));
        assertEquals(1, count(where));

        UserSteps.tapAction(pager, R.id.toolbar, R.id.action_favorite);
        assertEquals(pager.getString(R.string.text_action_favorite_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.favorite_star_outline, starIcon(pager));
        // This count checks main_image alone, so it also finds any row for this picture left with
        // a different thumbnail.
        assertEquals(0, count("main_image = " + picture));

        UserSteps.downloadShareAndZoom(pager, picture);
    }

    /**
     * Reads which resource the toolbar's favorite icon was made from.
     */
    private static int starIcon(IdeasInstructionPagerActivity pager) {
        Toolbar toolbar = (Toolbar) pager.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    private int count(String where) {
        // The where text goes in as the selection, with no arguments.
        Cursor c = main.getContentResolver().query(FavoriteContentProvider.FAVORITE_CONTENT_URI, null, where, null, null);
        assertNotNull(c);
        int n = c.getCount();
        c.close();
        return n;
    }
}
