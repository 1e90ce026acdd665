package com.ralnozo.mplus.database.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnozo.mplus.AppContext;
import com.ralnozo.mplus.model.Notify;

/**
 * Keeps the timed-sale reminders (Notify rows, one per show) in the app's SQLite database, so a
 * second visit to a show finds its reminder already set.
 */
public class NotifyDbManager {

    private static final String DB_NAME = "notify.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "notify";
    private static final String COLUMN_SHOW_CODE = "showCode";
    private static final String COLUMN_FLAG = "flag";

    private final DbHelper helper;

    public NotifyDbManager() {
        helper = new DbHelper(AppContext.getInstance());
    }

    /** Stores the reminder, replacing the show's earlier one. */
    public void insert(Notify notify) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SHOW_CODE, notify.getShowCode());
        values.put(COLUMN_FLAG, notify.getFlag() ? 1 : 0);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The show's reminder, or null when none was set. */
    public Notify selectByPrimaryKey(String showCode) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_FLAG},
                COLUMN_SHOW_CODE + " = ?", new String[]{showCode}, null, null, null);
        try {
            return cursor.moveToFirst() ? new Notify(showCode, cursor.getInt(0) != 0) : null;
        } finally {
            cursor.close();
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_SHOW_CODE + " TEXT PRIMARY KEY, "
                    + COLUMN_FLAG + " INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
