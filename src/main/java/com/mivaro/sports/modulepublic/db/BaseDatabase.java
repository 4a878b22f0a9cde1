/*
 * Wraps the ContentResolver of a stored Context so that subclasses can query, insert, bulk-insert,
 * update and delete rows, and build CursorLoaders, against one content URI. Each subclass supplies
 * that URI through getContentUri. Every data method gets the resolver from the Context at call
 * time, and notifyChange signals observers of the same URI after writes.
 */
package com.mivaro.sports.modulepublic.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public abstract class BaseDatabase {
    private Context mContext;

    public BaseDatabase(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Supplies the URI for every operation except the query overload that takes its own base URI.
     * It is called again on each operation rather than cached.
     */
    protected abstract Uri getContentUri();

    protected final Cursor getList(String[] projection, String selection, String[] selectionArgs,
                                   String sortOrder) {
        return mContext.getContentResolver().query(getContentUri(), projection, selection,
                selectionArgs, sortOrder);
    }

    protected final int delete(Uri uri, String selection, String[] selectionArgs) {
        return mContext.getContentResolver().delete(getContentUri(), selection, selectionArgs);
    }

    protected final int update(ContentValues contentValues, String selection,
                               String[] selectionArgs) {
        return mContext.getContentResolver().update(getContentUri(), contentValues, selection, selectionArgs);
    }

    protected final Cursor query(String[] projection, String selection, String[] selectionArgs,
                                 String sortOrder) {
        return mContext.getContentResolver().query(getContentUri(), projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * 带 loader的地方用
     */
    public CursorLoader getCursorLoader(Context context) {
        // Passing nulls everywhere gives a loader over the whole content URI, with the provider's
        // default columns, no filter and the default sort order.
        return getCursorLoader(context, null, null, null, null);
    }

    protected final CursorLoader getCursorLoader(Context context, String[] projection, String selection,
                                       String[] selectionArgs, String sortOrder) {
        return new CursorLoader(context, getContentUri(), projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Unlike the other query overloads, this one targets the URI it is given, so subclasses can
     * reach a different or child URI through the same resolver.
     */
    protected final Cursor query(Uri baseUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mContext.getContentResolver().query(baseUri, projection, selection, selectionArgs, sortOrder);
    }


    protected final Uri insert(ContentValues contentValues) {
        return mContext.getContentResolver().insert(getContentUri(), contentValues);
    }

    protected final int bulkInsert(ContentValues[] contentValues) {
        return mContext.getContentResolver().bulkInsert(getContentUri(), contentValues);
    }

    public void notifyChange() {
        mContext.getContentResolver().notifyChange(getContentUri(), null);
    }

    public Context getContext() {
        return mContext;
    }

}
