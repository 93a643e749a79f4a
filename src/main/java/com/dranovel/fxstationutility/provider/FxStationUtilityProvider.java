/*
 * Content provider over one SQLite database holding two tables, station messages and router common
 * info, each reachable through a whole-table URI or a single-row URI ending in a numeric id.
 * onCreate only builds the helper, which creates both tables the first time the database is
 * opened. query, update and delete map the URI through sUriMatcher to a table name and, for id
 * URIs, an _id condition that is ANDed with any caller selection, while insert accepts only the
 * whole-table URIs. Successful inserts, updates and deletes notify the content resolver. Table and
 * column names come from the StationMessage and StationCommonInfo contracts.
 */
package com.dranovel.fxstationutility.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class FxStationUtilityProvider extends ContentProvider {

    private static final String TAG = FxStationUtilityProvider.class.getName();

    /**
     * Public because StationMessage and StationCommonInfo build their CONTENT_URI values from it.
     */
    public static final String AUTHORITY = "com.dranovel.fxstationutility";
    private static final String DATABASE_NAME = "fxstationutility.db";

    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on an existing
     * database instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    // UriMatcher
    private static final int STATION_MESSAGE = 1;

    /**
     * Each single-row code is its table code times ten; the switches below only need all four
     * codes to be distinct.
     */
    private static final int STATION_MESSAGE_ID = 10;

    private static final int STATION_COMMON_INFO = 2;

    private static final int STATION_COMMON_INFO_ID = 20;

    /**
     * URIs not added below match as NO_MATCH, which every switch handles in its default branch.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {

        sUriMatcher.addURI(AUTHORITY, "station_messages", STATION_MESSAGE);

        sUriMatcher.addURI(AUTHORITY, "station_messages/#", STATION_MESSAGE_ID);
        sUriMatcher.addURI(AUTHORITY, "station_common_info", STATION_COMMON_INFO);
        sUriMatcher.addURI(AUTHORITY, "station_common_info/#", STATION_COMMON_INFO_ID);
    }

    /**
     * Created in onCreate; each operation opens the database through it with getWritableDatabase.
     */
    private FxStationUtilityDatabaseHelper mDatabaseHelper;

    /**
     * This class helps open, create, and upgrade the database file.
     */
    class FxStationUtilityDatabaseHelper extends SQLiteOpenHelper {

        public FxStationUtilityDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                              int version) {
            super(context, name, factory, version);
        }

        /**
         * Runs only when the database file does not yet exist, and creates both tables in that
         * single pass.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            createStationMessageTable(db);
            createRouterCommonInfoTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        /**
         * Columns follow StationMessage; _ID is an autoincrement INTEGER primary key, and every
         * other column, including the read and new flags, is stored as text.
         */
        private void createStationMessageTable(SQLiteDatabase db) {
            Log.d(TAG, "createStationMessageTable ...");
            String sql = "CREATE TABLE " + StationMessage.TABLE_NAME + " ( "
                    + StationMessage._ID + " INTEGER primary key autoincrement, "
                    + StationMessage.COLUMN_MESSAGE_TITLE + " text, "
                    + StationMessage.COLUMN_MESSAGE_TYPE + " text, "
                    + StationMessage.COLUMN_ROUTER_MAC + " text, "
                    + StationMessage.COLUMN_IS_READ + " text, "
                    + StationMessage.COLUMN_IS_NEW + " text, "
                    + StationMessage.COLUMN_MESSAGE_CONTENT + " text);";

            db.execSQL(sql);
        }

        private void createRouterCommonInfoTable(SQLiteDatabase db) {

            // One text column each for ip, mac, type and version, the same names
            // StationCommonInfo.PROJECTION selects.
            String sql = "CREATE TABLE " + StationCommonInfo.TABLE_NAME + " ( "
                    + StationCommonInfo._ID + " INTEGER primary key autoincrement, "
                    + StationCommonInfo.COLUMN_ROUTER_IP + " text, "
                    + StationCommonInfo.COLUMN_ROUTER_MAC + " text, "
                    + StationCommonInfo.COLUMN_ROUTER_TYPE + " text, "
                    + StationCommonInfo.COLUMN_ROUTER_VERSION + " text);";

            db.execSQL(sql);
        }
    }

    /**
     * Deletes rows of the table the URI names and returns how many were removed; a URI the matcher
     * does not know returns 0 without touching the database.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int count = 0;
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        String table = null;

        StringBuilder where = new StringBuilder();

        switch (sUriMatcher.match(uri)) {

            case STATION_MESSAGE:
                table = StationMessage.TABLE_NAME;
                break;

            case STATION_MESSAGE_ID:
                table = StationMessage.TABLE_NAME;
                where.append(StationMessage._ID).append(" = ").append(uri.getLastPathSegment());
                break;

            case STATION_COMMON_INFO:
                table = StationCommonInfo.TABLE_NAME;
                break;

            case STATION_COMMON_INFO_ID:
                table = StationCommonInfo.TABLE_NAME;
                where.append(StationCommonInfo._ID).append(" = ").append(uri.getLastPathSegment());
                break;

            default:
                Log.e(TAG, "invalid uri:" + uri.toString());
                return count;
        }

        // Parentheses keep an OR in the caller's selection from escaping the id condition: for
        // station_common_info/3 with selection a OR b, the clause becomes _id = 3 AND ( a OR b ).
        if (!TextUtils.isEmpty(selection)) {

            if (where.length() > 0) {
                where.append(" AND ( ").append(selection).append(" )");
            } else {
                where.append(selection);
            }
        } else {
            Log.d(TAG, "selection is null or empty! selection = " + selection);
        }

        // With no id in the URI and no selection the where string is empty, so the whole table is
        // affected.
        count = database.delete(table, where.toString(), selectionArgs);
        Log.d(TAG, "delete count:" + count);
        // Observers are notified only when at least one row changed, and on the request URI
        // itself.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    /**
     * Whole-table URIs get a vnd.android.cursor.dir type, id URIs a vnd.android.cursor.item type,
     * and any other URI gets null.
     */
    @Override
    public String getType(Uri uri) {

        String type = null;

        switch (sUriMatcher.match(uri)) {

            case STATION_MESSAGE:
                type = "vnd.android.cursor.dir/station_message";
                break;
            case STATION_MESSAGE_ID:
                type = "vnd.android.cursor.item/station_message";
                break;
            case STATION_COMMON_INFO:
                type = "vnd.android.cursor.dir/station_common_info";
                break;
            case STATION_COMMON_INFO_ID:
                type = "vnd.android.cursor.item/station_common_info";
                break;
            default:
                break;
        }

        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Uri uri_result = null;
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        String table = null;
        Uri contentUri = null;
        switch (sUriMatcher.match(uri)) {

            case STATION_MESSAGE:
                table = StationMessage.TABLE_NAME;
                contentUri = StationMessage.CONTENT_URI;
                break;
            case STATION_MESSAGE_ID:
                // Inserting on a single row uri is not supported
                break;
            case STATION_COMMON_INFO:
                table = StationCommonInfo.TABLE_NAME;
                contentUri = StationCommonInfo.CONTENT_URI;
                break;
            case STATION_COMMON_INFO_ID:
                break;

            default:
                Log.e(TAG, "invalid uri:" + uri.toString());
                return uri_result;
        }

        if (table != null) {
            // StationMessage._ID is the same _id column that BaseColumns gives both tables, and as
            // nullColumnHack it lets an empty ContentValues still insert a row; a failed insert
            // returns -1, which fails the rowId > 0 test.
            long rowId = database.insert(table, StationMessage._ID, values);
            if (rowId > 0) {
                uri_result = ContentUris.withAppendedId(contentUri, rowId);
            }
        }

        if (uri_result != null) {
            getContext().getContentResolver().notifyChange(uri_result, null);
        }

        return uri_result;
    }

    /**
     * Only builds the helper; no database file is opened or created until the first
     * getWritableDatabase call.
     */
    @Override
    public boolean onCreate() {
        mDatabaseHelper = new FxStationUtilityDatabaseHelper(getContext(), DATABASE_NAME, null,
                DATABASE_VERSION);
        return true;
    }

    /**
     * Builds the table and where clause the same way delete does; projection, selectionArgs and
     * sortOrder pass straight to SQLiteDatabase.query, and a null projection returns all columns.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        String table = null;

        StringBuilder where = new StringBuilder();

        switch (sUriMatcher.match(uri)) {

            case STATION_MESSAGE:
                table = StationMessage.TABLE_NAME;
                break;

            case STATION_MESSAGE_ID:
                table = StationMessage.TABLE_NAME;
                where.append(StationMessage._ID).append(" = ").append(uri.getLastPathSegment());
                break;

            case STATION_COMMON_INFO:
                table = StationCommonInfo.TABLE_NAME;
                break;

            case STATION_COMMON_INFO_ID:
                table = StationCommonInfo.TABLE_NAME;
                where.append(StationCommonInfo._ID).append(" = ").append(uri.getLastPathSegment());
                break;

            default:
                Log.e(TAG, "invalid uri:" + uri.toString());
                break;
        }

        if (!TextUtils.isEmpty(selection)) {

            if (where.length() > 0) {
                where.append(" AND ( ").append(selection).append(" )");
            } else {
                where.append(selection);
            }
        } else {
            Log.d(TAG, "selection is null or empty! selection = " + selection);
        }

        Cursor cursor = database.query(table, projection, where.toString(), selectionArgs, null,
                null, sortOrder);
        Log.d(TAG, "cursor = " + cursor.getCount());
        return cursor;
    }

    /**
     * Matches the URI and combines the selection the same way delete does, changes only the
     * columns present in values, and returns the number of rows updated.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int count = 0;
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        String table = null;

        StringBuilder where = new StringBuilder();

        switch (sUriMatcher.match(uri)) {

            case STATION_MESSAGE:
                table = StationMessage.TABLE_NAME;
                break;

            case STATION_MESSAGE_ID:
                table = StationMessage.TABLE_NAME;
                where.append(StationMessage._ID).append(" = ").append(uri.getLastPathSegment());
                break;

            case STATION_COMMON_INFO:
                table = StationCommonInfo.TABLE_NAME;
                break;

            case STATION_COMMON_INFO_ID:
                table = StationCommonInfo.TABLE_NAME;
                where.append(StationCommonInfo._ID).append(" = ").append(uri.getLastPathSegment());
                break;

            default:
                Log.e(TAG, "invalid uri:" + uri.toString());
                return count;
        }

        if (!TextUtils.isEmpty(selection)) {

            if (where.length() > 0) {
                where.append(" AND ( ").append(selection).append(" )");
            } else {
                where.append(selection);
            }
        } else {
            Log.d(TAG, "selection is null or empty! selection = " + selection);
        }

        count = database.update(table, values, where.toString(), selectionArgs);
        Log.d(TAG, "delete count:" + count);
        // As in delete, observers are notified on the request URI only when the count is positive.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

}
