/*
 * Adapts a list of maps to recomented_list_item rows, putting each map's text in the text view and
 * its icon in the image view. SimpleAdapter does the binding; this class only changes how an icon
 * given as a string is shown, by loading it off the main thread.
 */
package com.lorreza.manicure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * One row per app: its "text" and its "icon", a drawable id (download false) or the address of an
 * image that is fetched (download true).
 */
public class RecomentedListAdapter extends SimpleAdapter {

    public RecomentedListAdapter(Context context, ArrayList<Map<String, Object>> data) {
        super(context, data, R.layout.recomented_list_item,
                new String[]{"text", "icon"},
                new int[]{R.id.recomentedText, R.id.recomentedIcon});
    }

    /**
     * SimpleAdapter binds a drawable id itself and hands any other icon here as text: an address.
     */
    @Override
    public void setViewImage(final ImageView v, final String url) {
        // A new task starts on every bind. The stream is read and decoded on a background thread,
        // and onPostExecute sets the result on the main thread.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // A failed download yields null, and setImageBitmap(null) clears the view.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                v.setImageBitmap(bitmap);
            }
        }.execute();
    }
}
