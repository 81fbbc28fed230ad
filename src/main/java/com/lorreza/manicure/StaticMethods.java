/*
 * Two unrelated helpers: a storage permission request and a conversion from pixels to
 * density-independent units.
 */
package com.lorreza.manicure;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Helpers shared by the activities and TextUtil.
 */
public class StaticMethods {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for the storage permissions that saving a picture to Downloads needs, when they are not
     * granted yet.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the write permission is checked, but both permissions are asked for together. The
        // answer comes back to the activity's onRequestPermissionsResult with request code 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Converts pixels to density-independent units, so that a 16 sp text gives a WebView font
     * size of 16.
     */
    public static int pixelsToPoints(Context context, float px) {
        // Example: 32 px at density 2.0 gives 16, and 33 px gives 16.5, which Math.round makes 17.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
