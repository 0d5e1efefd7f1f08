/*
 * Stores favorite songs in a local SQLite table named fav_album with six TEXT columns, and reads
 * them back as Cursors. DatabaseHelper creates the table on first use. DBAdapter keeps the helper
 * and the open database in static fields, so every instance shares them and each new instance
 * replaces the helper. saveFavoriteData and deleteFavItem use the stored database, so open() must
 * be called before them, while getFavoriteList, getSingleListRaw and getfavoritesdata fetch a
 * handle themselves.
 */
package com.bralazo.birthday.sheakdev.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
    private static final String TABLE_FAVORITE = "fav_album";
    private static final String FAVORITE_NAME = "name";
    private static final String FAVORITE_DATE = "date";
    private static final String FAVORITE_SIZE = "size";
    private static final String FAVORITE_DURATION = "duration";
    private static final String FAVORITE_PATH = "path";
    private static final String FAVORITE_TYPE = "type";
    
    private static final String DATABASE_NAME = "birthdaysongwithname.sql";
    private static final int DATABASE_VERSION = 1;
    /**
     * Static, so the most recently constructed DBAdapter decides which helper every instance uses.
     */
    private static DatabaseHelper DBHelper;
    private static SQLiteDatabase database;
    private final Context context;

    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    public static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {

                // IF NOT EXISTS lets onUpgrade call this again without failing on an existing
                // table; an SQLException here is swallowed, so the helper still opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS "
                        + TABLE_FAVORITE
                        + " (" + FAVORITE_NAME + 
                        		" TEXT," 
                        		+ FAVORITE_DATE + " TEXT,"
                        		+ FAVORITE_SIZE + " TEXT,"
                        		+ FAVORITE_DURATION + " TEXT,"
                        		+ FAVORITE_PATH + " TEXT,"
                        		+ FAVORITE_TYPE + " TEXT"
                        		+ ");");

            } catch (SQLException e) {
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Because onCreate uses IF NOT EXISTS, an upgrade keeps the existing table and its
            // rows and only creates the table when it is missing.
            if (newVersion > oldVersion) {
                
                onCreate(db);
            }
        }
    }

    // ---opens the database---
    public DBAdapter open()
    {
        database = DBHelper.getWritableDatabase();
        return this;
    }

    // ---closes the database---
    public void close()
    {
        DBHelper.close();
    }

    /**
     * Returns the new row id from insert, or -1 when the insert fails. No column is unique, so
     * saving the same path twice stores two rows.
     */
    public long saveFavoriteData(String name,String date,String size,String duration,String path,String type) {

        Log.e("DB ", "Data inserted..");
        ContentValues initialValues = new ContentValues();
        initialValues.put(FAVORITE_NAME, name);
        initialValues.put(FAVORITE_DATE, date);
        initialValues.put(FAVORITE_SIZE, size);
        initialValues.put(FAVORITE_DURATION, duration);
        initialValues.put(FAVORITE_PATH, path);
        initialValues.put(FAVORITE_TYPE, type);
        return database.insert(TABLE_FAVORITE, null, initialValues);

    }

    public Cursor getFavoriteList(String type) {

        database = DBHelper.getReadableDatabase();
		// The type is bound as a parameter; a null type becomes the text "null" through
		// String.valueOf, so it matches only rows stored with that text.
		return database.rawQuery("select * FROM " + TABLE_FAVORITE + " where "+FAVORITE_TYPE+"=?", new String[] { String.valueOf(type) });
    	
    }
    
    public Cursor getSingleListRaw(String path) {

        open();
        Cursor _cursor = database.rawQuery("select * FROM " + TABLE_FAVORITE + " where "+FAVORITE_PATH+"=?", new String[] { String.valueOf(path) });
        if (_cursor != null)
            _cursor.moveToFirst();
        close();
        return _cursor;
    }
    
    public int deleteFavItem(String path) {

        // Returns how many rows were removed; every row with that path goes, duplicates included.
        return database.delete(TABLE_FAVORITE, FAVORITE_PATH + "=?",
                new String[] { path });

    }
    
    public Cursor getfavoritesdata() {
        String selectQuery = "SELECT  * FROM " + DBAdapter.TABLE_FAVORITE;
        database = DBHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(0);
                cursor.getString(1);

            } while (cursor.moveToNext());
        }

        return cursor;
    }
    
}
