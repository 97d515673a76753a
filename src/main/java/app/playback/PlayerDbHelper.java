/*
 * Defines the SQLite schema for locally stored playback statistics: three tables for buffer
 * events, quality changes and errors, each with an integer _id key and text columns. onCreate runs
 * the three create statements when the database file does not yet exist. onUpgrade only logs, so
 * raising the version alone leaves existing tables unchanged.
 */
package app.playback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.apisetting.util.Logger;

public class PlayerDbHelper extends SQLiteOpenHelper {
    /**
     * Package-visible so that PlayerStatsDb can insert, query and delete by these table names.
     */
    static final String BUFFERDATA="bufferdata";
    static final String QUALITYDATA="qualitydata";
    static final String ERRORDATA="errordata";
    /**
     * The column names must match the strings PlayerStatsDb uses in its column arrays and cursor
     * lookups. The declared column order differs from bufferColumns, but inserts and reads go by
     * name.
     */
    public String createBufferTable="create table "+BUFFERDATA+" (_id integer primary key, playcode varchar(500), startTime " +
            "varchar(100), " +
           "vodStartTime varchar(100), bufferTime varchar(100), drmType varchar(100), quality varchar(100));";

    public String createQualityTable="create table "+QUALITYDATA+" (_id integer primary key, playcode varchar(500), changeTime " +
            "varchar(100), " +
            "vodChangeTime varchar(100), quality varchar(100));";

    public String createErrorTable="create table "+ERRORDATA+" (_id integer primary key, playcode varchar(500), quality varchar(100), errorDescription " +
            "varchar(500), " +
            "drmType varchar(100), errorCode varchar(100));";

    public PlayerDbHelper(Context context) {
        // The file name and version 1 are compared by SQLiteOpenHelper with the stored version to
        // decide between onCreate and onUpgrade.
        super(context, "DMSPlayerDB.db", null, 1);
    }

     // When the database is created, this method will be called
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three tables are created in the first open, so later opens find them already
        // present.
        db.execSQL(createBufferTable);
        db.execSQL(createQualityTable);
        db.execSQL(createErrorTable);
    }

    // If the database needs to be upgraded, this method will be called; it only logs the versions.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("DMSPlayerDB", "onUpgrade--> oldVersion = " + oldVersion
                + ", newVersion = " + newVersion);
    }
}
