/*
 * Shows one favorite image full-page, looked up by row id through the app's favorite content
 * provider. The user can open it full screen, save it to Downloads or share it. onCreate reads the
 * image's drawable resource id from the row's main_image column; onStart draws a scaled copy and
 * onStop releases it. Sharing inserts the bitmap into the MediaStore and keeps its Uri in
 * bmpShare, which onResume and onDetach delete, so the copy is removed once the user comes back
 * from the chooser or the fragment goes away.
 */
package com.lorreza.manicure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FavoritePageFragment extends Fragment {
    public static final String EXTRA_IDEAS_ID = "com.lorreza.manicure.ideas_id";

    private ImageView mPhotoView;
    private int imageResId;
    /**
     * Uri of the MediaStore copy made for sharing; it stays null until a share insert succeeds.
     */
    private Uri bmpShare = null;
    private boolean isFavorite = true;


    /**
     * The row id goes into the arguments so onCreate can query it again after recreation.
     */
    public static FavoritePageFragment newInstance(long ideasId){
        Bundle args = new Bundle();
        args.putLong(EXTRA_IDEAS_ID, ideasId);
        FavoritePageFragment fragment = new FavoritePageFragment();
        fragment.setArguments(args);

        return fragment ;
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState) ;
        setHasOptionsMenu(true);
        // Queries a single row by adding the id as the last path segment; for example, id 5 makes
        // the URI end in /favorite/5.
        Cursor cursor = getActivity().getContentResolver().query(Uri.parse("content://com.lorreza.manicure.favorite/favorite/" + getArguments().getLong(EXTRA_IDEAS_ID)), null, null, null,null);
        cursor.moveToFirst();
        // Read as an int because the value is used as a drawable resource id by showPhoto and the
        // viewer.
        imageResId = cursor.getInt(cursor.getColumnIndex("main_image"));
        cursor.close();

    }

    @Override
    public View onCreateView (LayoutInflater inflater ,
                              ViewGroup parent ,
                              Bundle savedInstanceState ) {

        View v = inflater.inflate(R.layout.fragment_ideas_instruction , parent , false);
        mPhotoView = v.findViewById(R.id.imageview);

        // The full-screen viewer receives the resource id, not a bitmap, under the key imageURL,
        // so it loads the image itself.
        mPhotoView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                Intent i = new Intent(getActivity(), SimpleImageViewActivity.class);
                Bundle b = new Bundle();

                b.putInt("imageURL", imageResId);
                i.putExtras(b);
                startActivity(i);
            }
        });

        return v;
    }

    /**
     * Builds a scaled drawable from the resource id through PictureUtils. It is called from
     * onStart, so the image is rebuilt after each clean-up in onStop.
     */
    private void showPhoto () {
        BitmapDrawable b = PictureUtils.getScaledDrawable(
                getActivity(), imageResId);
        mPhotoView.setImageDrawable(b);
    }

    @Override
    public void onStart () {
        super.onStart() ;


        showPhoto() ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user returns from the share chooser and removes the MediaStore copy that
        // was inserted for sharing.
        if(bmpShare != null)
            getActivity().getContentResolver().delete(bmpShare, null, null);
    }

    @Override
    public void onDetach(){
        super.onDetach();
        if(bmpShare != null)
            getActivity().getContentResolver().delete(bmpShare, null, null);
    }

    @Override
    public void onStop () {
        super.onStop() ;

        // Frees the displayed image while the fragment is not visible, pairing with showPhoto in
        // onStart.
        PictureUtils.cleanImageView(mPhotoView) ;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        //заполнить меню из ресурса xml
        inflater.inflate(R.menu.favorite_pager_menu, menu);

    }


    @SuppressLint("InlinedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        boolean ret = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            // Signal that the user has selected the Download button
            case R.id.action_download:
                // Determine if the ImageView contains a downloadable image
                if (mPhotoView.getDrawable() instanceof BitmapDrawable) {
                    Drawable drawable = mPhotoView.getDrawable();
                    // Test for BitmapDrawable
                    if (drawable instanceof BitmapDrawable) {
                        // Cast the generic Drawable object to a BitmapDrawable
                        Bitmap bmp = ((BitmapDrawable) mPhotoView.getDrawable()).getBitmap();
                        // The file name carries the current time in milliseconds
                        // (nails_<millis>.jpg), so repeated downloads do not overwrite each other;
                        // the JPEG is written at quality 85.
                        try {
                            // Get a path to the public download directory
                            File file = new File(
                                    Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOWNLOADS
                                    ),
                                    "nails_" + System.currentTimeMillis() + ".jpg"
                            );
                            // Make any missing parent directories
                            file.getParentFile().mkdirs();
                            // Open a stream to the file
                            FileOutputStream out = new FileOutputStream(file);
                            // Attempt the write the bitmap to a file
                            bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
                            // Close the stream
                            out.close();

                            // The toast shows the saved file's path so the user can find it.
                            final Toast toast = Toast.makeText(getActivity(), Uri.fromFile(file).getPath(), Toast.LENGTH_SHORT);
                            toast.show();
                        } catch (IOException exception) {
                            // Print the stack trace and tell the user if there's an error
                            exception.printStackTrace();
                            Toast.makeText(getActivity(), exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
            // Signal that the user has selected the Share button
            case R.id.action_share:
                Drawable drawable = mPhotoView.getDrawable();
                BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
                Bitmap mBitmap = bitmapDrawable.getBitmap();
                // insertImage copies the bitmap into the shared image store and returns its
                // content Uri as a string, which the receiving app reads through EXTRA_STREAM.
                String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mBitmap, "Image Description", null);
                // insertImage returns null when the image could not be stored
                bmpShare = path != null ? Uri.parse(path) : null;
                // bmpShare is set before the chooser starts, so onResume can delete the copy
                // afterwards; if the insert failed, nothing is shared.
                if(bmpShare != null)
                {
                    // Construct a ShareIntent
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Set the URl of the image to share
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpShare);
                    // Set the MIME type to an image
                    shareIntent.setType("image/*");
                    // Always show the app chooser
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }


                break;

            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

}
