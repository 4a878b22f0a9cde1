/*
 * Exercises BaseDatabase's wrappers through the real ContentResolver path: insert, bulkInsert,
 * getList, query, update, delete, the cursor loader and notifyChange. NotesProvider is registered
 * under AUTHORITY with Robolectric and keeps a SQLite table in memory. Notes is a BaseDatabase
 * subclass that only supplies the NOTES URI. The single test runs the operations in order on the
 * same rows, so each assertion depends on the writes before it.
 */
package com.mivaro.sports.modulepublic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseDatabase through the ContentResolver, against a SQLite-backed provider registered in Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BaseDatabaseTest {
    /**
     * The authority must match the one the provider is registered under in the test. NOTES is the
     * URI that every Notes call targets.
     */
    static final String AUTHORITY = "com.mivaro.sports.modulepublic.test.notes";
    static final Uri NOTES = Uri.parse("content://" + AUTHORITY + "/notes");

    public static class NotesProvider extends ContentProvider {
        /**
         * Opened once in onCreate and used by every provider method. The provider ignores the URI
         * it is given and always works on the notes table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null database name makes the helper open an in-memory database. Each registered
            // provider therefore starts with an empty table, and row ids start at 1.
            db = new SQLiteOpenHelper(getContext(), null, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY, name TEXT, points INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("notes", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the URI, so the first insert returns NOTES + "/1".
            // SQLiteDatabase.insert returns -1 on failure, which would give a URI ending in -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("notes", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete("notes", selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update("notes", values, selection, selectionArgs);
        }
    }

    /**
     * Supplies only the content URI, so all the behaviour under test comes from BaseDatabase.
     */
    static class Notes extends BaseDatabase {
        Notes(Context context) {
            super(context);
        }

        @Override
        protected Uri getContentUri() {
            return NOTES;
        }
    }

    private static ContentValues note(String name, int points) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("points", points);
        return values;
    }

    /**
     * Reads the row count and then closes the cursor, so no cursor stays open between assertions.
     */
    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void insertQueryUpdateDeleteAndNotifyReachTheProvider() {
        // The provider must be registered before the resolver is used; otherwise there is no
        // provider for AUTHORITY.
        Robolectric.setupContentProvider(NotesProvider.class, AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        Notes notes = new Notes(context);

        // The first row in the fresh table gets id 1.
        assertEquals(NOTES + "/1", notes.insert(note("zhangsan", 10)).toString());
        // bulkInsert returns the number of rows written, here 2.
        assertEquals(2, notes.bulkInsert(new ContentValues[]{note("lisi", 20), note("wangfang", 30)}));

        Cursor lisi = notes.getList(new String[]{"points"}, "name = ?", new String[]{"lisi"}, null);
        assertTrue(lisi.moveToFirst());
        assertEquals(20, lisi.getInt(0));
        lisi.close();

        // The rows with 20 and 30 points match, so both are renamed. The row with 10 points is
        // left alone.
        assertEquals(2, notes.update(note("zhaoliu", 5), "points >= ?", new String[]{"20"}));
        // This query passes a null URI and the later one passes NOTES. The test expects both to
        // reach the same provider.
        assertEquals(2, count(notes.query(null, "name = ?", new String[]{"zhaoliu"}, null)));
        // Removes the 10-point row, leaving the two renamed rows.
        assertEquals(1, notes.delete(null, "name = ?", new String[]{"zhangsan"}));
        assertEquals(2, count(notes.query(NOTES, null, null, null, null)));

        // loadInBackground runs the loader's query on the test thread and returns the two
        // remaining rows.
        Cursor all = notes.getCursorLoader(context).loadInBackground();
        assertNotNull(all);
        assertEquals(2, count(all));

        notes.notifyChange();
        // The shadow resolver records notified URIs in order, so the first entry must be NOTES.
        assertEquals(NOTES, shadowOf(context.getContentResolver()).getNotifiedUris().get(0).uri);
    }
}
