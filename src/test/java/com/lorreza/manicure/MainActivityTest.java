/*
 * Robolectric checks of the main screen as it first comes up: the tab strip and its titles, the
 * page the pager opens on, the storage permission request, and whether the banner slot is shown
 * for the device locale. Each test builds a fresh MainActivity and idles the main looper before
 * checking the banner, because the banner's load only finishes in a posted task.
 */
package com.lorreza.manicure;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsFourTabsOnIdeasAndAsksForStorage() {
        // setup() runs create, start and resume, so the views exist and the permission request has
        // been made before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        int[] titles = {R.string.tab_section0, R.string.tab_section1, R.string.tab_section2, R.string.tab_section3};
        assertEquals(4, tabs.getTabCount());
        // Each tab is compared in order with its resource string, so reordering the tabs or
        // renaming one fails here.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText());
        }
        // The pager starts on index 1, the second tab, not the first.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        // Only the last permission request is inspected, and it passes as long as storage is among
        // its permissions, whatever else is asked.
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // no banner in the regions that AdsControler lists, English among them
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adViewAssistant).getVisibility());
    }

    @Test
    @Config(qualifiers = "ru")
    public void bannerMakesRoomForItselfOnceLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The assertion follows the idle that runs the stub AdView's posted load and its
        // onAdLoaded callback, which this test expects to show the slot.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewAssistant).getVisibility());
    }
}
