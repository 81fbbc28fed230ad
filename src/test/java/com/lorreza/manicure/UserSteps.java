/*
 * Helpers the feature tests use to act as a user on the screens. Robolectric runs main-thread work
 * only when the looper is idled, so most steps end with an idle, letting posted work, fragment
 * transactions and menu building finish before the next check. waitUntil covers background loads
 * by alternating idles and short sleeps. follow turns the intent a tap recorded into a started
 * activity. downloadShareAndZoom chains a pager's toolbar actions and checks what each produced,
 * registering MediaStoreStandIn under the media store's authority to receive the shared copy.
 */
package com.lorreza.manicure;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the screens, for the tests.
 */
class UserSteps {

    /** Runs the main thread's queued work until the condition holds (background loads included). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // With 250 rounds of 20 ms sleeps, about five seconds pass before giving up. Each sleep
        // lets background threads progress, and the next idle runs whatever they posted to the
        // main thread.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // One last check so a condition met during the final sleep still passes.
        assertTrue("timed out", condition.call());
    }

    /** Switches the main screen to this tab and gives its fragment. */
    static Fragment openTab(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<item id>"; this gives
        // null if that page was never created.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + tab);
    }

    /** Taps a toolbar action, as on the screen. */
    static void tapAction(Activity activity, int toolbarId, int itemId) {
        // Idling first lets any pending menu build finish; performIdentifierAction gives false
        // when no item handles the id, which fails the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid item at this position. */
    static void tapGridItem(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for positions not bound on screen, so the
        // grid is scrolled and laid out first.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the activity that the last tap started. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the recorded queue, so each started
        // activity can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(expected.getName()));
        // Building with the recorded intent hands its extras to the new activity.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The pager page that shows its menu: the one on screen. */
    static Fragment shownPage(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Neighbouring pages are resumed too, but FragmentPagerAdapter makes the menu visible
            // only on its primary item, so both checks pick the page on screen.
            if (f.isMenuVisible() && f.isResumed()) return f;
        }
        throw new AssertionError("no page shown");
    }

    /** The shown page's picture, decoded from this resource id. */
    static int shownPicture(FragmentActivity pager) {
        ImageView picture = (ImageView) shownPage(pager).getView().findViewById(R.id.imageview);
        // The picture must be a BitmapDrawable; getCreatedFromResId gives the resource its bitmap
        // was decoded from.
        return shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /** Downloads, shares and zooms the shown picture, as both picture pagers offer. */
    static void downloadShareAndZoom(FragmentActivity pager, int picture) throws Exception {
        tapAction(pager, R.id.toolbar, R.id.action_download);
        // The download step's latest toast text is taken as the saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());
        assertJpeg(saved);

        // "media" is the authority that MediaStore URIs use, so the app's insert and openFile
        // calls while sharing reach this provider.
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        tapAction(pager, R.id.toolbar, R.id.action_share);
        // The started activity is a chooser; the ACTION_SEND intent travels inside its
        // EXTRA_INTENT.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertJpeg(media.file(copy));
        // back from the chooser, the copy is removed
        getInstrumentation().callActivityOnPause(pager);
        getInstrumentation().callActivityOnResume(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(media.deleted.contains(copy));

        // Tapping the picture must open SimpleImageViewActivity with a bitmap from the same
        // resource.
        shownPage(pager).getView().findViewById(R.id.imageview).performClick();
        SimpleImageViewActivity zoom = follow(pager, SimpleImageViewActivity.class);
        ImageView photo = (ImageView) zoom.findViewById(R.id.iv_photo);
        assertEquals(picture, shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    private static void assertJpeg(File file) throws Exception {
        // FF D8 is the JPEG start-of-image marker, so this checks only the first two bytes.
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /** The device's media store, which the test host lacks: keeps each inserted image in a file. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * URIs the app asked to delete, kept for assertions; nothing is actually removed.
         */
        final Set<Uri> deleted = new HashSet<>();
        /**
         * Ids start at 1 with the first insert.
         */
        private long lastId;

        File file(Uri uri) {
            // One file per id in the cache directory. insert does not create it; openFile in a
            // write mode does, since parseMode("w") includes create and truncate.
            return new File(getContext().getCacheDir(), "media_" + ContentUris.parseId(uri));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are ignored and the next id is appended to the given URI, so the first
            // insert gives that URI plus "/1".
            return ContentUris.withAppendedId(uri, ++lastId);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Nothing is stored, so updates report one row and queries get null.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            deleted.add(uri);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }
    }
}
