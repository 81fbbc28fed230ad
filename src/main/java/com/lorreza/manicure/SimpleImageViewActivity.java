/*
 * Shows one drawable resource with pinch zoom. The resource id comes in as an int extra,
 * PictureUtils decodes it into a bitmap, and a PhotoViewAttacher adds gesture handling to the
 * ImageView. onDestroy detaches that handling and clears the image.
 */
package com.lorreza.manicure;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SimpleImageViewActivity extends Activity {

	private PhotoViewAttacher mAttacher;

	private ImageView mImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_image_view);
		
		Bundle extras=getIntent().getExtras();
		// Despite the key name, the extra holds a resource id. If the key is missing, getInt
		// returns 0.
		int imageResId=extras.getInt("imageURL");
		
		mImageView = findViewById(R.id.iv_photo);
		
		mImageView.setImageBitmap(PictureUtils.decodeSampledBitmapFromResource(this, imageResId));
		mAttacher = new PhotoViewAttacher(mImageView);
		
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAttacher.cleanup();
        if (mImageView != null) {
            // Clearing the drawable drops the view's reference to the decoded bitmap.
            mImageView.setImageDrawable(null);
            Log.i("onDestroy()", "cleanImageView");
            
        }
    }

}
