/*
 * Decodes drawable resources in two passes: first only the bounds, then the pixels at a
 * power-of-two sample size. It also wraps the result as a drawable and can release the bitmap held
 * by a view.
 */
package com.lorreza.manicure;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Decodes picture resources down-sampled to about the screen's size, so large pictures do not use
 * more memory than the screen can show.
 */
public class PictureUtils {

    public static Bitmap decodeSampledBitmapFromResource(Context context, int resId) {
        Resources res = context.getResources();
        DisplayMetrics display = res.getDisplayMetrics();

        // First read only the size, then decode at the largest power of two that keeps both sides
        // at least as large as the screen.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int inSampleSize = 1;
        // Both sides must still be at least the screen's size after halving. Example: a 2160x3840
        // picture on a 1080x1920 screen gives 2, decoding at 1080x1920, because 4 would make it
        // only 540 wide. A picture smaller than the screen on either side stays at 1.
        while (options.outWidth / (inSampleSize * 2) >= display.widthPixels
                && options.outHeight / (inSampleSize * 2) >= display.heightPixels) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static BitmapDrawable getScaledDrawable(Activity activity, int resId) {
        return new BitmapDrawable(activity.getResources(), decodeSampledBitmapFromResource(activity, resId));
    }

    /**
     * Takes the picture off the view and frees its bitmap.
     */
    public static void cleanImageView(ImageView imageView) {
        // Only a bitmap drawable owns a bitmap to free, so any other drawable is left on the view.
        if (!(imageView.getDrawable() instanceof BitmapDrawable))
            return;
        BitmapDrawable b = (BitmapDrawable) imageView.getDrawable();
        // The view lets go of the drawable before its bitmap is recycled, so the view does not
        // draw it afterwards.
        imageView.setImageDrawable(null);
        b.getBitmap().recycle();
    }
}
