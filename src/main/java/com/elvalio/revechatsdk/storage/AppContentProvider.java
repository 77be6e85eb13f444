/*
 * Exposes the "chat" table of a ChatDatabaseHelper database through content URIs under an
 * authority derived from the host package name. onCreate must run first: it sets AUTHORITY,
 * registers the two URI patterns, and creates the helper that the other methods use. Match code 1
 * addresses the whole table and code 2 a single row, whose _id is the last path segment. Writes
 * notify observers of the given URI, and query registers that URI on the returned cursor, so
 * cursors refresh after changes.
 */
package com.elvalio.revechatsdk.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

import chat.storage.ChatDatabaseHelper;
import app.util.text.TextHelper;

public class AppContentProvider extends ContentProvider {

    /**
     * Static matcher: code 1 for "chat" and code 2 for "chat/#", where # matches digits only;
     * anything else returns NO_MATCH (-1) and reaches the default branch.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Derived from the host package name, so each app embedding the SDK gets its own authority,
     * e.g. "com.elvalio.revechatsdk.contentprovider.com.example.app".
     */
    public static String AUTHORITY;
    /**
     * Created in onCreate and shared by every query and write method.
     */
    public ChatDatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        int uriType = uriMatcher.match(uri);
        String id;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriType) {
            case 1:
                // The caller's selection is used as given; a null selection deletes every row in
                // the table.
                rowsDeleted = db.delete("chat",
                        selection, selectionArgs);
                break;
            case 2:
                // For a row URI the id is combined with any caller selection, e.g. chat/5 with
                // "read=0" gives "_id=5 and (read=0)"; selectionArgs apply only when a selection
                // was given.
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = db.delete("chat",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = db.delete("chat",
                            TextHelper.concatFourStrings("_id=", id, " and (", selection + ")"),
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException(TextHelper.concatWithObject("Unknown URI: ", uri));
        }
        // The URI as given is notified even when no rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id;
        switch (uriType) {
            case 1:
                // Returns the new row id, or -1 if the insert failed, and that value goes into the
                // returned path.
                id = db.insert("chat", null, values);
                break;
            default:
                // Only the table URI accepts inserts; row URIs and unknown URIs throw.
                throw new IllegalArgumentException("Unknown URI: null");
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned Uri is the relative path "chat/<id>" with no scheme or authority.
        Uri updatedUri = Uri.parse("chat/" + id);
        return updatedUri;
    }

    @Override
    public boolean onCreate() {
        Log.d("AppContentProvider", "onCreate");
        AUTHORITY = TextHelper.concatStrings("com.elvalio.revechatsdk.contentprovider.", getContext().getApplicationContext().getPackageName());
        TextHelper.logDebugBuilder(TextHelper.newBuilderWithString("AUTHORITY:"), AUTHORITY, "AppContentProvider");
        // Patterns are registered only under this package-specific authority, so URIs built with
        // another authority do not match.
        uriMatcher.addURI(AUTHORITY, "chat", 1);
        uriMatcher.addURI(AUTHORITY, "chat/#", 2);
        dbHelper = new ChatDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 1:
                queryBuilder.setTables("chat");
                AppIconNotification.checkColumns(projection);
                break;
            case 2:
                queryBuilder.setTables("chat");

                AppIconNotification.checkColumns(projection);
                // SQLiteQueryBuilder ANDs this "_id=<segment>" clause with any caller selection.
                queryBuilder.appendWhere(TextHelper.newBuilderWithString("_id=").append(uri.getLastPathSegment()).toString());
                break;
            default:
                throw new IllegalArgumentException(TextHelper.concatWithObject("Unknown URI: ", uri));
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // groupBy and having are not used; sortOrder passes straight through.
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[]
                              selectionArgs) {

        int rowsUpdated = 0;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String id;
        switch (uriType) {
            case 1:
                // A null selection updates every row in the table.
                rowsUpdated = db.update("chat", values, selection, selectionArgs);

                break;
            case 2:
                // Same merge of the row id with the caller selection as in delete, e.g. chat/7
                // with "x=?" gives "_id=7 and (x=?)".
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("chat", values, TextHelper.concatStrings("_id=", id), null);
                } else {
                    rowsUpdated = db.update("chat",
                            values, TextHelper.concatFourStrings("_id=", id, " and (",
                                    selection + ")"),
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException(TextHelper.concatWithObject("Unknown URI: ", uri));
        }
        // Observers are notified after every matched update, even when rowsUpdated is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

}
