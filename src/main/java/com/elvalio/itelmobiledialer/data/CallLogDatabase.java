/*
 * Stores each dialed number with its insert time in one SQLite table, reached through a single
 * shared helper. addCall appends a row and getLastDialedNumber reads the row with the highest _id,
 * which is the latest insert because AUTOINCREMENT never reuses ids.
 */
package com.elvalio.itelmobiledialer.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The numbers dialed, newest last.
 */
public class CallLogDatabase extends SQLiteOpenHelper
{
    private static CallLogDatabase instance;

    private CallLogDatabase(Context context)
    {
        // Version 1; onCreate runs only when the database file does not yet exist.
        super(context, "calllog.db", null, 1);
    }

    public static synchronized CallLogDatabase getInstance(Context context)
    {
        // The application context is kept, so the singleton does not hold an activity alive.
        if(instance == null)
            instance = new CallLogDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public void addCall(String number_str)
    {
        ContentValues values = new ContentValues();
        values.put("number", number_str);
        // Wall-clock milliseconds; stored, but ordering goes by _id, not by this column.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("calls", null, values);
    }

    /**
     * Returns "" when no call was logged.
     */
    public String getLastDialedNumber()
    {
        // _id DESC with a limit of 1 returns only the newest row.
        Cursor cursor = getReadableDatabase().query("calls", new String[] {"number"}, null, null, null, null, "_id DESC", "1");
        String number_str = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return number_str;
    }
}
