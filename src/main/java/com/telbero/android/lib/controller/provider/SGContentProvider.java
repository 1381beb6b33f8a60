package com.telbero.android.lib.controller.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Base of the app's content provider, registered under the authority that the subclass names.
 * It shares no data: queries find nothing and changes touch nothing.
 */
public abstract class SGContentProvider extends ContentProvider {

    /**
     * @return the authority the provider is registered under
     */
    public abstract String getAuthority();

    @Override
    public boolean onCreate() {
        // True tells Android the provider has loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Callers get no cursor for any query.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type for any uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports zero rows affected; delete and update change nothing.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
