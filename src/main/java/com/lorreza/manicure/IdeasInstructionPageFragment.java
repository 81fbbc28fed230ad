/*
 * Shows one full-size image from the ideas set or the instruction set, and lets the user open it
 * full screen, save it to Downloads, share it and mark it as a favorite. onCreate rebuilds the
 * reversed full-image array, takes the drawable id at the passed index, checks the favorites
 * provider for a row whose main_image equals that id, and then releases the array. The id and the
 * favorite flag drive everything else. onStart decodes the image into the view, the menu shows the
 * star from the flag, and the favorite action deletes or inserts the matching row. A shared image
 * is inserted into MediaStore, and its Uri is kept so the entry can be deleted on resume or
 * detach.
 */
package com.lorreza.manicure;

import android.annotation.SuppressLint;
import android.content.ContentValues;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IdeasInstructionPageFragment extends Fragment {


    private RelativeLayout mPhotoViewContainer;
    private ImageView mPhotoView;

    private int[] mIdeasInstructioArray;//full images in reverse order
    /**
     * Drawable id of the shown image; it is used for decoding, for the full-screen intent and as
     * the favorites key.
     */
    private int imageResId;
    /**
     * MediaStore entry created by the last share; it is deleted when the fragment resumes or
     * detaches.
     */
    private Uri bmpShare = null;

    public static final String EXTRA_IDEAS_ID ="com.lorreza.manicure.ideas_id" ;

    /**
     * Set from the provider once in onCreate, then flipped by the favorite action without querying
     * the provider again.
     */
    private boolean isFavorite = false;

    public static IdeasInstructionPageFragment newInstance(int ideasId, int ideasinstruction) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_IDEAS_ID,ideasId);
        args.putInt(Constants.IDEAS_OR_INSTRUCTION_KEY, ideasinstruction);

        IdeasInstructionPageFragment fragment = new IdeasInstructionPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Same key test and reversal as the grid fragment, so index n here is the full image for
        // thumbnail n there.
        if (getArguments().getInt(Constants.IDEAS_OR_INSTRUCTION_KEY) == Integer.parseInt(getResources().getString(R.string.ideas))){
            mIdeasInstructioArray = new int[Constants.IMAGES_IDEAS.length];
            for (int i=0; i < Constants.IMAGES_IDEAS.length; i++)
                mIdeasInstructioArray[i]= Constants.IMAGES_IDEAS[Constants.IMAGES_IDEAS.length - i - 1];
        }else if (getArguments().getInt(Constants.IDEAS_OR_INSTRUCTION_KEY) == Integer.parseInt(getResources().getString(R.string.instruction))){
            mIdeasInstructioArray = new int[Constants.IMAGES_INSTRUCTION.length];
            for (int i=0; i < Constants.IMAGES_INSTRUCTION.length; i++)
                mIdeasInstructioArray[i]= Constants.IMAGES_INSTRUCTION[Constants.IMAGES_INSTRUCTION.length - i - 1];
        }

        // The drawable id is also the main_image key of a favorite row.
        imageResId = mIdeasInstructioArray[getArguments().getInt(EXTRA_IDEAS_ID)];

        //store favorite flag
        Cursor cFavorite = getActivity().getContentResolver().query(FavoriteContentProvider.FAVORITE_CONTENT_URI,
                new String[]{"_id"},
                "main_image = "+imageResId,
                null,
                null);

        // Any matching row is enough to mark the image as a favorite.
        if (cFavorite.getCount()>0)
            isFavorite = true;
        else
            isFavorite = false;
        cFavorite.close();

        mIdeasInstructioArray = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ideas_instruction, parent, false);

       mPhotoViewContainer = v.findViewById(R.id.conteiner_imageview);

        mPhotoView = v.findViewById(R.id.imageview);
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), SimpleImageViewActivity.class);
                Bundle b = new Bundle();
                // The extra named imageURL carries the drawable id.
                b.putInt("imageURL", imageResId);
                i.putExtras(b);
                startActivity(i);
            }
        });
        return v;
    }

    private void showPhoto(){

                // Decoded through PictureUtils each time the fragment starts; onDestroy clears the
                // view's drawable.
                mPhotoView.setImageBitmap(PictureUtils.decodeSampledBitmapFromResource(getActivity(),imageResId));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPhotoView!=null){

            // Drops the view's reference to the decoded bitmap.
            mPhotoView.setImageDrawable(null);

            Log.i("onDestroy()", "cleanImageView");}
        Log.i("onDestroy()", "onDestroy");
    }

    @Override
    public void onStart() {
        super.onStart();

        showPhoto();

    }

    @Override
    public void onResume() {
        super.onResume();
        if(bmpShare!=null){
            // After the user returns from the share chooser, the temporary MediaStore image is
            // removed.
            getActivity().getContentResolver().delete(bmpShare,null,null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(bmpShare!=null){
            getActivity().getContentResolver().delete(bmpShare,null,null);
        }
     }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.pager_menu, menu);
        // Only the filled star is set here; when the image is not a favorite, the icon from the
        // menu resource stays.
        if (isFavorite)
            menu.findItem(R.id.action_favorite).setIcon(R.mipmap.favorite_star);
    }


    @SuppressLint("InlinedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()){
            case android.R.id.home:

                getActivity().onBackPressed();
                result =true;
                break;
            case R.id.action_download:
                // Only a BitmapDrawable can be saved; for any other drawable the action still
                // returns true but saves nothing.
                if (mPhotoView.getDrawable() instanceof BitmapDrawable){
                    Bitmap bmp = ((BitmapDrawable)mPhotoView.getDrawable()).getBitmap();

                    FileOutputStream out;
                    try {
                        // A millisecond timestamp in the name, such as nails_<millis>.jpg, keeps
                        // repeated saves from overwriting each other.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                "nails_" + System.currentTimeMillis() + ".jpg");
                        // Creates the Downloads directory if it does not exist.
                        file.getParentFile().mkdirs();
                        out = new FileOutputStream(file);
                        if (bmp != null && out != null) {
                            // Writes JPEG at quality 85, then shows the saved file path in a
                            // toast.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
                            Toast toast = Toast.makeText(getActivity(),
                                    Uri.fromFile(file).getPath(), Toast.LENGTH_SHORT);
                            toast.show();

                        }
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                result =true;
                break;
            case R.id.action_favorite:
                if (isFavorite){
                    // The icon and the flag change before the provider call, so the menu already
                    // shows the new state.
                    item.setIcon(R.mipmap.favorite_star_outline);
                    isFavorite = false;

                    // Deletes by main_image rather than by _id, which removes every row stored for
                    // this image.
                    getActivity().getContentResolver().delete(
                            FavoriteContentProvider.FAVORITE_CONTENT_URI,
                            "main_image = "+imageResId, null);

                    Toast.makeText(getActivity(),
                            R.string.text_action_favorite_delete, Toast.LENGTH_SHORT).show();

            }else {
                    item.setIcon(R.mipmap.favorite_star);
                    isFavorite = true;

                    // For an image named x, the thumbnail x_ is looked up with the same type and
                    // package; getIdentifier returns 0 when no such resource exists.
                    ContentValues cv = new ContentValues();
                    // thumbnail resource has the same name as the full image with a trailing "_"
                    cv.put("list_image",
                            getResources().getIdentifier(getResources().getResourceEntryName(imageResId)
                                    +"_",getResources().getResourceTypeName(imageResId),
                                    getResources().getResourcePackageName(imageResId)));
                    cv.put("main_image",imageResId);

           Log.i(getResources().getResourceName(imageResId),getResources().getResourceEntryName(imageResId));
                        getActivity().getContentResolver().insert(
                              FavoriteContentProvider.FAVORITE_CONTENT_URI,
                               cv);
                    Toast.makeText(getActivity(),
                            R.string.text_action_favorite_add, Toast.LENGTH_SHORT).show();
                }
                result =true;
                break;
            case R.id.action_share:

                Drawable drawableShare = mPhotoView.getDrawable();

                Bitmap mBitmap=((BitmapDrawable)drawableShare).getBitmap();
                // insertImage copies the bitmap into MediaStore and returns its content Uri as a
                // string, or null if the insert fails.
                String path= MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mBitmap, "Image Description", null);
                if(path!=null) {
                    result =true;

                try {
                        bmpShare=Uri.parse(path);
                    }catch(NullPointerException e){
                        break;
                    }
                    if (bmpShare !=null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpShare);
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                }
                result =true;

                break;
            default:
                // Items not handled here go to the superclass.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
