/*
 * Exposes the favorites table through a content provider that supports query, insert and delete;
 * update always throws. A one-row address becomes an extra _id condition added to the caller's own
 * selection, so the same query and delete code serves both kinds of address. Every returned cursor
 * watches the whole-table address and every write notifies it, so any cursor this provider
 * returned hears about any change.
 */
package com.lorreza.manicure;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

/**
 * The favorite pictures, DbHelper's favorite table: content://AUTHORITY/favorite for the whole
 * table, content://AUTHORITY/favorite/ID for one row.
 */
public class FavoriteContentProvider extends ContentProvider {

    static final String AUTHORITY = "com.lorreza.manicure.favorite";
    static final String FAVORITE_PATH = "favorite";

    public static final Uri FAVORITE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FAVORITE_PATH);

    private static final int URI_FAVORITE_ID = 2;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the one-row pattern is registered. The whole-table address matches NO_MATCH, and
        // then selectionOf and selectionArgsOf return the caller's values unchanged.
        uriMatcher.addURI(AUTHORITY, FAVORITE_PATH + "/#", URI_FAVORITE_ID);
    }

    private DbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    /**
     * For one row's address, the caller's selection is narrowed to that row's _id.
     */
    private static String selectionOf(Uri uri, String selection) {
        // concatenateWhere gives (selection) AND (_id = ?), or just _id = ? when the selection is
        // empty. The id argument is appended after the caller's arguments to keep that order.
        // Example: favorite/7 with main_image = ? and {"3"} becomes (main_image = ?) AND (_id = ?)
        // with {"3", "7"}.
        if (uriMatcher.match(uri) == URI_FAVORITE_ID)
            return DatabaseUtils.concatenateWhere(selection, "_id = ?");
        return selection;
    }

    private static String[] selectionArgsOf(Uri uri, String[] selectionArgs) {
        if (uriMatcher.match(uri) == URI_FAVORITE_ID)
            return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        return selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(dbHelper.TABLE_NAME1, projection,
                selectionOf(uri, selection), selectionArgsOf(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), FAVORITE_CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri argument is not used, so every insert goes to the table. SQLiteDatabase.insert
        // returns -1 on failure, which gives an address ending in /-1.
        long id = dbHelper.getWritableDatabase().insert(dbHelper.TABLE_NAME1, null, values);
        getContext().getContentResolver().notifyChange(FAVORITE_CONTENT_URI, null);
        return ContentUris.withAppendedId(FAVORITE_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // With the whole-table address and a null selection, this deletes every row.
        int count = dbHelper.getWritableDatabase().delete(dbHelper.TABLE_NAME1,
                selectionOf(uri, selection), selectionArgsOf(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(FAVORITE_CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
