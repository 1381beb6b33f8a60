/*
 * Stores page entries, web storage entries and app variables in SQLite tables through one
 * SQLiteOpenHelper, serving as both PageCache and CacheEngine. Callers give lifetimes in seconds
 * from now. Writes turn them into absolute millisecond times in validuntil, and reads filter on
 * the current time and turn them back into seconds left or age. Methods put the helper's database
 * into the shared database field before use. execSql closes it after each statement, and the
 * helper reopens it on the next get call. Page entry methods do nothing while the preferences
 * report the cache disabled; web storage and variable methods ignore that flag.
 */
package com.telbero.android.lib.core.cache.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.core.appvariable.AppVariable;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.CacheListener;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.WebStorageEntry;
import com.telbero.android.lib.engine.CacheEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SQLite based cache that stores page, web storage and variable entries.
 *
 */
public final class SqliteCacheStore extends SQLiteOpenHelper implements CacheEngine, PageCache {

    /** Table name for page entries. */
    private static final String TABLE_SET_PAGE_ENTRY = "set_page_entry_table";

    /** Column names for page entries. */
    private static final String COLUMN_CONTENT = "content";

    private static final String COLUMN_BASEURL = "baseurl";

    private static final String COLUMN_BUCKET = "bucket";

    /**
     * Selects an entry by its key that has not expired or never expires.
     * VALID_UNTIL is Unix timestamp in milliseconds
     */
    private static final String WHERE_ID_AND_VALID_UNTIL_CRITERIA = "cachekey = ? AND (validuntil > ? OR validuntil = 0)";

    private static final String SET_PAGE_ID_LIKE = "sg_page:";

    private static final String DATABASE_NAME = "telbero_sql_based_web_cache_engine.db";
    /**
     * Kept inside the database file; opening a file written at a lower version makes the helper
     * call onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 16;
    private static final String COLUMN_CACHEKEY = "cachekey";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_VALID_UNTIL = "validuntil";
    /**
     * The resource, data response and string resource tables are created, cleared, expired and
     * key-deleted here, but no method in this class reads or writes their rows.
     */
    private static final String TABLE_RESOURCE_ENTRY = "resource_entry_table";
    private static final String COLUMN_SERIAL = "serial";

    private static final String COLUMN_STATUS = "status";

    private static final String COLUMN_BODY = "body";

    private static final String COLUMN_BODY_CONTENT_TYPE = "bodycontenttype";
    private static final String TABLE_DATA_RESPONSE_ENTRY = "data_response_entry_table";

    private static final String COLUMN_ID = "id";

    private static final String COLUMN_VALUE = "value";

    private static final String TABLE_WEB_STORAGE_ENTRY = "web_storage_entry_table";

    private static final String COLUMN_CREATED = "created";

    private static final String COLUMN_LOCALIZATION = "localization";

    private static final String TABLE_DATA_STRING_RESOURCE_ENTRY = "data_string_resource_entry_table";

    private static final String COLUMN_NAME = "name";

    private static final String COLUMN_CONTEXT = "context";

    private static final String TABLE_VARIABLE_ENTRY = "variable_entry_table";

    private final String TAG = getClass().getSimpleName();

    /** Writable and Readable SQLiteDatabase. */
    private SQLiteDatabase database;

    /**
     * Creates the cache and opens the database.
     *
     */
    public SqliteCacheStore() {
        // The null factory gives default cursors; the call after super makes the helper run
        // onCreate or onUpgrade now, at construction, rather than on the first query.
        super(TelberoApplication.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
        // called to force db creation
        getWritableDatabase();
    }

    /**
     * Execute raw SQL, used for delete and update.
     *
     * @param sql SQL string
     */
    private void execSql(final String sql) {
        // A null statement is ignored without opening the database.
        if (sql != null) {
            Logger.verbose(TAG, "execSQL: " + sql);
            // Reassigns the shared field and closes it after the single statement, so each later
            // method fetches the database again and the helper reopens it then.
            database = getWritableDatabase();
            if (database != null) {
                database.execSQL(sql);
                database.close();
            }
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        Logger.verbose(TAG, "Create Tables");
        // Every table but the variable one keys rows by one text column; validuntil holds absolute
        // milliseconds, and web storage queries read 0 there as never expiring.
        db.execSQL("CREATE TABLE " + TABLE_RESOURCE_ENTRY + " (" + COLUMN_CACHEKEY + " TEXT PRIMARY KEY, " + COLUMN_DATA + " BLOB, " + COLUMN_VALID_UNTIL + " INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_SET_PAGE_ENTRY + " (" + COLUMN_CACHEKEY + " TEXT PRIMARY KEY, " + COLUMN_CONTENT + " TEXT, " + COLUMN_BASEURL + " TEXT, " + COLUMN_BUCKET + " TEXT, " + COLUMN_VALID_UNTIL + " INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_DATA_RESPONSE_ENTRY + " (" + COLUMN_CACHEKEY + " TEXT PRIMARY KEY, " + COLUMN_SERIAL + " TEXT, " + COLUMN_STATUS + " INTEGER, " + COLUMN_BODY + " TEXT, " + COLUMN_BODY_CONTENT_TYPE + " TEXT, " + COLUMN_BUCKET + " TEXT, " + COLUMN_VALID_UNTIL + " INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_WEB_STORAGE_ENTRY + " (" + COLUMN_CACHEKEY + " TEXT PRIMARY KEY, " + COLUMN_VALUE + " TEXT, " + COLUMN_CREATED + " INTEGER, " + COLUMN_VALID_UNTIL + " INTEGER)");
        // The key is name and context together, so one name can hold one row per context;
        // writeVariableEntry stores a null context as the text "null" so it still takes part in
        // the key and in = matching.
        db.execSQL("CREATE TABLE " + TABLE_VARIABLE_ENTRY + " (" + COLUMN_NAME + " TEXT, " + COLUMN_VALUE + " TEXT," + COLUMN_CONTEXT + " TEXT" + ", PRIMARY KEY (" + COLUMN_NAME + ", " + COLUMN_CONTEXT + "))");
        db.execSQL("CREATE TABLE " + TABLE_DATA_STRING_RESOURCE_ENTRY + " (" + COLUMN_ID + " TEXT PRIMARY KEY, " + COLUMN_LOCALIZATION + " TEXT, " + COLUMN_VALUE + " TEXT)");

    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // try to read variables.
        long start = System.currentTimeMillis();
        List<AppVariable> variables = new ArrayList<AppVariable>();
        // Runs on the existing file when the version is raised; variable rows are read by position
        // as name, value, context, the column order onCreate gives that table.
        Cursor curGetAll = db.rawQuery("SELECT * FROM " + TABLE_VARIABLE_ENTRY, null);
        if (curGetAll != null) {
            while (curGetAll.moveToNext()) {
                AppVariable app = new AppVariable();
                app.name = curGetAll.getString(0);
                app.value = curGetAll.getString(1);
                app.context = curGetAll.getString(2);
                variables.add(app);
            }
            curGetAll.close();
        }
        long read = System.currentTimeMillis();
        Logger.debug("migrate", "getAllVariable = " + (read - start));
        Logger.debug("migrate", "getAllVariable size = " + variables.size());
        // write each variable.
        TelberoApplication.instance.pageCache.writeVariableEntries(variables);
        long write = System.currentTimeMillis();
        Logger.debug("migrate", "writeTime = " + (write - read));
    }

    private Cursor queryRaw(final String sql, final String[] bindValues) {
        // The cursor is returned open; each caller closes it after reading its row or rows.
        database = super.getReadableDatabase();
        Cursor data = database.rawQuery(sql, bindValues);
        if (data == null) {
            return null;
        } else {
            return data;
        }
    }

    /**
     * This and the next three clear methods change nothing; rows are removed only by clearCache,
     * clearInvalidEntries and the remove methods.
     */
    @Override
    public void clearWebStorageCache() {
    }

    @Override
    public void clearAllEntries() {
    }

    @Override
    public void clearOutdatedEntries() {
    }

    @Override
    public void clearResourceCache() {
    }

    /**
     * The listener is neither stored nor called, so getCacheListener always returns null whatever
     * was set.
     */
    @Override
    public void setCacheListener(final CacheListener l) {
        //listener is not used.
    }

    @Override
    public CacheListener getCacheListener() {
        //listener is not used.
        return null;
    }

    /*
     * *****************************************
     * SetPageEntry
     * *****************************************
     */
    @Override
    public void writeSetPageEntry(final String relativeUrl, final CacheEntry data) {

        // While caching is disabled the call only logs; nothing is written or replaced.
        if (!TelberoApplication.instance.preferences.isCacheDisabled()) {
            // A null key writes nothing; data itself is read without a null check, so it must be
            // non-null.
            if (relativeUrl != null) {
                final String content = data.content;
                final String baseUrl = data.baseUrl;
                final String bucket = data.bucket;
                // validUntil arrives in seconds relative to now; 60 gives now + 60000 ms. A value
                // of 0 means no expiry: readSetPageEntry takes only later times, so it becomes the
                // latest time the column holds.
                final long validUnitlUnix = data.validUntil == 0 ? Long.MAX_VALUE : data.validUntil * 1000L + System.currentTimeMillis();
                // check if entry exists

                database = super.getWritableDatabase();
                // The key is looked up first so an existing row is overwritten in place and a new
                // key inserted; expiry is not checked, so an expired row under the key is reused
                // too.
                Cursor cursor = database.rawQuery("SELECT " + COLUMN_CONTENT + " FROM " + TABLE_SET_PAGE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " = ? ", new String[]{relativeUrl});
                // if entry exists, UPDATE
                if (cursor.getCount() != 0) {
                    cursor.close();

                    Logger.debug(TAG, "writeResourceEntry. update existing entry : " + relativeUrl);
                    // All four stored fields are replaced, including the expiry, so rewriting an
                    // entry restarts its lifetime from now.
                    SQLiteStatement statement = database.compileStatement("UPDATE " + TABLE_SET_PAGE_ENTRY + " SET " + COLUMN_CONTENT + " = ?,"

                    + COLUMN_BASEURL + " = ?," + COLUMN_BUCKET + " = ?," + COLUMN_VALID_UNTIL + " = ? WHERE " + COLUMN_CACHEKEY + " = ?");

                    // bindString rejects null, so content, baseUrl and bucket must all be set;
                    // PageRequestManager passes an empty bucket when it has none.
                    statement.bindString(1, content);
                    statement.bindString(2, baseUrl);
                    statement.bindString(3, bucket);
                    statement.bindLong(4, validUnitlUnix);
                    statement.bindString(5, relativeUrl);

                    statement.executeInsert();
                    statement.close();
                } else {
                    // if entry does not exists, INSERT
                    cursor.close();
                    Logger.debug(TAG, "writeResourceEntry. insert new entry : " + relativeUrl);
                    SQLiteStatement statement = database.compileStatement("INSERT INTO " + TABLE_SET_PAGE_ENTRY + " (" + COLUMN_CACHEKEY + "," + COLUMN_CONTENT + "," + COLUMN_BASEURL + "," + COLUMN_BUCKET + "," + COLUMN_VALID_UNTIL + ") VALUES (?,?,?,?,?)");
                    statement.bindString(1, relativeUrl);
                    statement.bindString(2, content);
                    statement.bindString(3, baseUrl);
                    statement.bindString(4, bucket);
                    statement.bindLong(5, validUnitlUnix);
                    statement.executeInsert();
                    statement.close();
                }
            }
        } else {
            Logger.verbose(TAG, "writeSetPageEntry failed. ignore cache.");
        }
    }

    @Override
    public CacheEntry readSetPageEntry(final String relativeUrl) {
        CacheEntry cacheEntry = null;

        // With caching disabled every read returns null, so callers see every page as a miss.
        if (!TelberoApplication.instance.preferences.isCacheDisabled()) {
            Logger.debug(TAG, "readSetPageEntry for key : " + relativeUrl);
            // query db:
            Cursor cursor = queryRaw("SELECT " + COLUMN_CONTENT + ", " + COLUMN_BASEURL + ", " + COLUMN_BUCKET + ", " + COLUMN_VALID_UNTIL + " FROM " + TABLE_SET_PAGE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " = ? AND " + COLUMN_VALID_UNTIL + " > ? LIMIT 1", new String[]{relativeUrl, String.valueOf(System.currentTimeMillis())});
            // Only rows whose validuntil is later than now match. Entries written with 0 were
            // stored as Long.MAX_VALUE, so they always match, while expired rows stay in the table
            // until clearInvalidEntries deletes them.
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                final String content = cursor.getString(0);
                final String baseUrl = cursor.getString(1);
                final String bucket = cursor.getString(2);
                // stored as an absolute time in milliseconds; entries carry seconds from now
                final Long validUntil = (cursor.getLong(3) - System.currentTimeMillis()) / 1000L;
                // A row with null content or base URL counts as a miss rather than being returned
                // partly filled.
                if ((content != null) && (baseUrl != null)) {
                    // For a never-expiring row the remaining time comes back as a very large count
                    // of seconds, not as 0.
                    cacheEntry = new CacheEntry(content, baseUrl, bucket, validUntil);
                }
            }
            cursor.close();
        } else {
            Logger.verbose(TAG, "readResourceEntry failed. ignore cache.");
        }
        return cacheEntry;
    }

    @Override
    public void removeSetPageEntry(final String relativeUrl) {
        // Skipped while caching is disabled; the key must be non-null for bindString.
        if (!TelberoApplication.instance.preferences.isCacheDisabled()) {
            Logger.debug(TAG, "removeSetPageEntry for key : " + relativeUrl);
            database = super.getWritableDatabase();
            SQLiteStatement statement = database.compileStatement("DELETE FROM " + TABLE_SET_PAGE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " = ? ");
            statement.bindString(1, relativeUrl);
            statement.executeUpdateDelete();
            statement.close();
        }
    }

    /*
     * *****************************************
     * WebStorageEntry
     * *****************************************
     */
    @Override
    public WebStorageEntry readWebStorageEntry(final String id, final String bucket) {
        WebStorageEntry cacheEntry = null;
        // SELECT * yields onCreate's column order, cachekey, value, created, validuntil, which the
        // indexes below rely on; a row with validuntil 0 matches at any time.
        Cursor cursor = queryRaw("SELECT * FROM " + TABLE_WEB_STORAGE_ENTRY + " WHERE " + WHERE_ID_AND_VALID_UNTIL_CRITERIA + " LIMIT 1", new String[]{id, String.valueOf(System.currentTimeMillis())});
        if (cursor.getCount() == 1 && cursor.moveToFirst()) {

            final String value = cursor.getString(1);
            // difference between Now and Entry Created time in seconds.
            final long ageSinceCreationInSec = (System.currentTimeMillis() - cursor.getLong(2)) / 1000;

            if ((value != null)) {
                // The bucket is not stored, so the caller's argument is passed back; age is
                // decimal text, e.g. a row created 90500 ms ago gives "90".
                cacheEntry = new WebStorageEntry(value, bucket, Long.toString(ageSinceCreationInSec));
            }
        }
        cursor.close();
        return cacheEntry;
    }

    @Override
    public void writeWebStorageEntry(final String key, final WebStorageEntry data) {
        // A null key writes nothing; unlike page entries, this path does not check the
        // cache-disabled preference.
        boolean valid = (key != null);

        if (valid) {
            final String value = data.value;
            // entry is valid if validUntil = 0 OR validUntil is in the future.
            long validUntil = data.validUntil;
            // Seconds become an absolute time, e.g. 30 gives now + 30000 ms; 0 is stored as is,
            // which the reads and clearInvalidEntries treat as never expiring.
            if (validUntil != 0) {
                validUntil = (validUntil * 1000 + System.currentTimeMillis());
            }
            // check if entry exists
            database = super.getWritableDatabase();
            // An existing key is overwritten in place, otherwise a row is inserted; either way
            // created is set to now, so the age readWebStorageEntry reports restarts at each
            // write.
            Cursor cursor = database.rawQuery("SELECT " + COLUMN_VALUE + " FROM " + TABLE_WEB_STORAGE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " = ? ", new String[]{key});
            // if entry exists, UPDATE
            if (cursor.getCount() != 0) {
                cursor.close();

                Logger.debug(TAG, "writeWebStorageEntry. update existing entry : " + key);
                SQLiteStatement statement = database.compileStatement("UPDATE " + TABLE_WEB_STORAGE_ENTRY + " SET " + COLUMN_VALUE + " = ?," + COLUMN_CREATED + " = ?," + COLUMN_VALID_UNTIL + " = ? WHERE " + COLUMN_CACHEKEY + " = ?");
                statement.bindString(1, value);
                statement.bindLong(2, System.currentTimeMillis());
                statement.bindLong(3, validUntil);
                statement.bindString(4, key);
                statement.executeInsert();
                statement.close();

            } else {
                cursor.close();
                // if entry does not exists, INSERT
                Logger.debug(TAG, "writeWebStorageEntry. insert new entry : " + key);
                SQLiteStatement statement = database.compileStatement("INSERT INTO " + TABLE_WEB_STORAGE_ENTRY + " (" + COLUMN_CACHEKEY + "," + COLUMN_VALUE + "," + COLUMN_CREATED + "," + COLUMN_VALID_UNTIL + ") VALUES (?,?,?,?)");
                statement.bindString(1, key);
                statement.bindString(2, value);
                statement.bindLong(3, System.currentTimeMillis());
                statement.bindLong(4, validUntil);
                statement.executeInsert();
                statement.close();
            }
        }
    }

    @Override
    public void removeWebStorageEntry(final String id) {
        // A null id deletes nothing; expiry is not checked, so expired rows are removed as well.
        if (id != null) {
            Logger.debug(TAG, "Remove webStorageEntry with key : " + id);
            database = super.getWritableDatabase();

            SQLiteStatement statement = database.compileStatement("DELETE FROM " + TABLE_WEB_STORAGE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " = ? ");
            statement.bindString(1, id);
            statement.executeUpdateDelete();
            statement.close();
        }
    }

    /*
     * *****************************************
     * VariableEntry
     * *****************************************
     */
    @Override
    public void writeVariableEntry(final AppVariable av) {
        // A null variable is skipped; name and value must be non-null for bindString.
        if (av != null) {
            final String value = av.value;
            final String context = av.context;
            final String name = av.name;
            // SQL NULL never equals anything in a = comparison, so a null context is stored as the
            // text "null" to keep it findable by the lookups below.
            String ctx = context == null ? "null" : context;

            // check if entry exists
            database = super.getWritableDatabase();
            Cursor cursor = database.rawQuery("SELECT " + COLUMN_VALUE + " FROM " + TABLE_VARIABLE_ENTRY + " WHERE " + COLUMN_NAME + " = ? AND " + COLUMN_CONTEXT + " = ? ", new String[]{name, ctx});
            // if entry exists, UPDATE

            if (cursor.getCount() != 0) {
                cursor.close();
                SQLiteStatement contentValues = database.compileStatement("UPDATE " + TABLE_VARIABLE_ENTRY + " SET " + COLUMN_VALUE + " = ?," + COLUMN_CONTEXT + " = ? WHERE " + COLUMN_NAME + " = ?");
                contentValues.bindString(1, value);
                contentValues.bindString(2, ctx);
                contentValues.bindString(3, name);

                contentValues.executeInsert();
                contentValues.close();
            } else {
                cursor.close();
                // if entry does not exists, INSERT
                Logger.debug(TAG, "writeVariableEntry. insert new entry : " + name);
                SQLiteStatement contentValues = database.compileStatement("INSERT INTO " + TABLE_VARIABLE_ENTRY + " (" + COLUMN_NAME + "," + COLUMN_VALUE + "," + COLUMN_CONTEXT + ") VALUES (?,?,?)");
                contentValues.bindString(1, name);
                contentValues.bindString(2, value);
                contentValues.bindString(3, ctx);
                contentValues.executeInsert();
                contentValues.close();
            }
        }
    }

    @Override
    public void writeVariableEntries(final List<AppVariable> app) {
        // Each variable is written on its own with its own lookup; onUpgrade uses this to re-store
        // the variables it read. A null list throws, null items are skipped.
        for (AppVariable av : app) {
            writeVariableEntry(av);
        }
    }

    @Override
    public AppVariable readVariableEntry(final String name, final String context) {
        // Matches context exactly; a null context is looked up as the "null" text it is stored as.
        Cursor cursor = queryRaw("SELECT " + COLUMN_VALUE + " FROM " + TABLE_VARIABLE_ENTRY + " WHERE " + COLUMN_NAME + " = ? AND " + COLUMN_CONTEXT + " = ? ", new String[]{name, context == null ? "null" : context});
        // Anything other than exactly one match gives null; with name and context as the key, zero
        // rows is the normal miss.
        final String value = cursor.getCount() == 1 && cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        if (value != null) {
            Logger.debug(TAG, "readVariableEntry for " + name + " and " + context + " is " + value);
            // The context is returned as passed, so a lookup with null gives back a null context
            // rather than "null".
            return new AppVariable(value, context, name);
        }
        return null;
    }

    @Override
    public HashMap<String, String> readVariables(final String context) {
        HashMap<String, String> data = new HashMap<String, String>();
        String sql = "SELECT " + COLUMN_NAME + ", " + COLUMN_VALUE + " FROM " + TABLE_VARIABLE_ENTRY + " WHERE " + COLUMN_CONTEXT + " = ? ";
        String[] params = new String[]{context};
        // A null context drops the filter and returns variables of all contexts. The map is keyed
        // by name only, so a name present in two contexts keeps whichever row the cursor yields
        // last. Variables written with a null context are read by passing "null".
        if (context == null) {
            sql = "SELECT " + COLUMN_NAME + ", " + COLUMN_VALUE + " FROM " + TABLE_VARIABLE_ENTRY;
            params = null;
        }
        Cursor cursor = queryRaw(sql, params);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                data.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return data;
    }

    @Override
    public void removeVariableEntry(final String name) {
        // Deletes the name in every context, not just one.
        if (name != null) {
            database = super.getWritableDatabase();
            SQLiteStatement statement = database.compileStatement("DELETE FROM " + TABLE_VARIABLE_ENTRY + " WHERE " + COLUMN_NAME + " = ? ");
            statement.bindString(1, name);
            statement.executeUpdateDelete();
            statement.close();
        }
    }

    /*
     * *****************************************
     * ClearCache
     * *****************************************
     */

    @Override
    public void clearCache(final boolean deleteVariables) {
        // Each table is emptied by its own execSql, which opens and closes the database per
        // statement; a failing delete skips the remaining ones, and the error is printed, not
        // rethrown.
        try {
            Logger.verbose(TAG, "clearCache");
            execSql("DELETE FROM " + TABLE_RESOURCE_ENTRY);
            execSql("DELETE FROM " + TABLE_SET_PAGE_ENTRY);
            execSql("DELETE FROM " + TABLE_DATA_RESPONSE_ENTRY);
            execSql("DELETE FROM " + TABLE_WEB_STORAGE_ENTRY);
            // Variables survive unless asked for, e.g. clearCache(false) empties the other four
            // tables and leaves variable rows intact.
            if (deleteVariables) {
                execSql("DELETE FROM " + TABLE_VARIABLE_ENTRY);
            }
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Closes the shared handle if a failed statement left it open.
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    @Override
    public void removeEntries(final List<String> removeValues) {
        // A null list removes nothing. Each key is tried against four tables, e.g. key "x" removes
        // the page, web storage and resource rows under "x" and the data response row under
        // "sg_data:x".
        if (removeValues != null) {
            // Data keys get their table prefix before matching; page, web storage and resource
            // keys are matched as given.
            deleteByKeyPrefix(removeValues, "DELETE FROM " + TABLE_SET_PAGE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " IN(", "");
            deleteByKeyPrefix(removeValues, "DELETE FROM " + TABLE_DATA_RESPONSE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " IN(", "sg_data:");
            deleteByKeyPrefix(removeValues, "DELETE FROM " + TABLE_WEB_STORAGE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " IN(", "");
            deleteByKeyPrefix(removeValues, "DELETE FROM " + TABLE_RESOURCE_ENTRY + " WHERE " + COLUMN_CACHEKEY + " IN(", "");
        }
    }

    /**
     * Helper method to build the SQL query that removes specific cache entries from the db.
     *
     * @param removeValues list of cache entries to be deleted
     * @param prefix       the SQL query prefix
     * @param keyPrefix    a key prefix that will be put in front of each cache entry key
     */
    private void deleteByKeyPrefix(final List<String> removeValues, final String prefix,
                                   final String keyPrefix) {
        // Empty lists and a blank SQL prefix do nothing; the prefix must end with an open IN( that
        // this method closes.
        if ((removeValues != null) && (removeValues.size() > 0) && (prefix.trim().length() > 0)) {
            //build sql statement
            StringBuffer sqlBuilder = new StringBuffer(prefix);
            for (int i = 0; i < removeValues.size(); i++) {
                final String tmp = removeValues.get(i);
                if (tmp != null && tmp.trim().length() > 0) {
                    // A blank or null key is skipped with its comma, so ["a", "", "b"] yields
                    // "'a','b'".
                    if (sqlBuilder.length() > prefix.length()) {
                        sqlBuilder.append(",");
                    }
                    // quotes are doubled so a key cannot end the SQL literal
                    sqlBuilder.append("'" + keyPrefix.replace("'", "''") + removeValues.get(i).replace("'", "''") + "'");
                }
            }
            // All keys go into one DELETE, e.g. ["a", "b"] with keyPrefix "sg_data:" gives
            // IN('sg_data:a','sg_data:b').
            String sql = sqlBuilder.append(")").toString();
            execSql(sql);
        }
    }

    @Override
    public void clearInvalidEntries() {
        try {
            Logger.verbose(TAG, "clear invalid cache entries.");
            // Deletes rows whose expiry has passed. validuntil 0 is excluded, so never-expiring
            // web storage rows stay, and page rows stored as Long.MAX_VALUE are never past. The
            // current time is read again for each statement, so later tables get a slightly later
            // cutoff.
            execSql("DELETE FROM " + TABLE_WEB_STORAGE_ENTRY + " WHERE (" + COLUMN_VALID_UNTIL + " < " + System.currentTimeMillis() + " AND " + COLUMN_VALID_UNTIL + " > 0" + ")"); // WEB STORAGE
            execSql("DELETE FROM " + TABLE_SET_PAGE_ENTRY + " WHERE (" + COLUMN_VALID_UNTIL + " < " + System.currentTimeMillis() + " AND " + COLUMN_VALID_UNTIL + " > 0" + ")"); // SET PAGE
            execSql("DELETE FROM " + TABLE_DATA_RESPONSE_ENTRY + " WHERE (" + COLUMN_VALID_UNTIL + " < " + System.currentTimeMillis() + " AND " + COLUMN_VALID_UNTIL + " > 0" + ")"); // DATA RESPONSE
            execSql("DELETE FROM " + TABLE_RESOURCE_ENTRY + " WHERE (" + COLUMN_VALID_UNTIL + " < " + System.currentTimeMillis() + " AND " + COLUMN_VALID_UNTIL + " > 0" + ")"); // RESOURCE
        } catch (SQLiteDiskIOException e) {
            // Errors are printed and swallowed; tables after the failing statement are not cleaned
            // on this call.
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }
}
