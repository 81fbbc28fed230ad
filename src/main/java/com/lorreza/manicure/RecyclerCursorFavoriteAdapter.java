/*
 * Reuses its parent's thumbnail grid but reads each item's drawable id from a cursor's list_image
 * column instead of an array.
 */
package com.lorreza.manicure;

import android.content.Context;
import android.database.Cursor;

/**
 * The thumbnail grid over the favorites cursor: each item shows its row's list_image.
 */
public class RecyclerCursorFavoriteAdapter extends MyItemRecyclerViewAdapter {

    private Cursor mCursor;

    public RecyclerCursorFavoriteAdapter(Context context, Cursor cursor) {
        // No array is kept. getImage and getItemCount are overridden, so the parent never reads
        // it.
        super(null, context);
        mCursor = cursor;
    }

    /**
     * The loader that delivers the cursor also closes the one it replaces.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    protected int getImage(int position) {
        mCursor.moveToPosition(position);
        return mCursor.getInt(mCursor.getColumnIndex("list_image"));
    }

    @Override
    public int getItemCount() {
        // A null cursor, as before the first load, shows an empty grid.
        return mCursor == null ? 0 : mCursor.getCount();
    }
}
