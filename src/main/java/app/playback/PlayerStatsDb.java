/*
 * Stores buffer, quality-change and error events in local SQLite tables and turns each table into
 * a JSON array for upload, emptying the table as it does so. init must run before any other
 * method, because it opens the writable database held in the static field that every call uses.
 * Inserts are skipped unless MainApplication.startWorkers is true. Each get method reads every
 * row, builds JSON, deletes all rows and returns the array, or returns null for an empty table.
 * Buffer and quality rows are grouped by playcode; errors give one object per row.
 */
package app.playback;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.apisetting.util.Logger;
import app.settings.SettingsStore;
import com.landelix.tv.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStatsDb {
    /**
     * Static and shared by every instance, set by init; it is null until init has run.
     */
    public static SQLiteDatabase database;
    public static PlayerDbHelper dbHelper;
    /**
     * The insert methods pick names by array index, so reordering an array changes which value
     * lands in which column. The readers look columns up by name.
     */
    public static final String[] bufferColumns = {"playcode", "startTime", "vodStartTime", "bufferTime", "quality", "drmType"};
    public static final String[] qualityColumns = {"playcode", "changeTime", "vodChangeTime", "quality"};
    public static final String[] errorColumns = {"playcode", "errorCode", "errorDescription", "quality", "drmType"};
    public static PlayerStatsDb instance;

    /**
     * getWritableDatabase creates the file and runs PlayerDbHelper.onCreate on first use. Because
     * the fields are static, a second call replaces the shared handle.
     */
    public void init() {
        this.dbHelper = new PlayerDbHelper(MainApplication.appContext);
        this.database = dbHelper.getWritableDatabase();
    }

    public void insertQualityData(String playcode, String changeTime, String vodChangeTime, String quality) {

        // When startWorkers is false, the event is dropped, not queued for later.
        if (MainApplication.startWorkers) {
            ContentValues values = new ContentValues();
            values.put(qualityColumns[0], playcode);
            values.put(qualityColumns[1], changeTime);
            values.put(qualityColumns[2], vodChangeTime);
            values.put(qualityColumns[3], quality);
            database.insert(PlayerDbHelper.QUALITYDATA, null, values);
        }
    }

    /**
     * The values are stored exactly as given; BufferReporter passes a tick count converted to a
     * string as bufferTime.
     */
    public void insertBufferData(String playcode, String startTime, String vodStartTime, String bufferTime, String quality, String drmType) {

        if (MainApplication.startWorkers) {
            ContentValues values = new ContentValues();
            values.put(bufferColumns[0], playcode);
            values.put(bufferColumns[1], startTime);
            values.put(bufferColumns[2], vodStartTime);
            values.put(bufferColumns[3], bufferTime);
            values.put(bufferColumns[4], quality);
            values.put(bufferColumns[5], drmType);
            database.insert(PlayerDbHelper.BUFFERDATA, null, values);
        }
    }

    public void insertErrorData(String playcode, String errorCode, String errorDescription, String quality, String drmType) {

        if (MainApplication.startWorkers) {
            ContentValues values = new ContentValues();
            // bufferColumns[0] is the same name, playcode, as errorColumns[0].
            values.put(bufferColumns[0], playcode);
            values.put(errorColumns[3], quality);
            values.put(errorColumns[1], errorCode);
            values.put(errorColumns[2], errorDescription);
            values.put(errorColumns[4], drmType);
            database.insert(PlayerDbHelper.ERRORDATA, null, values);
        }
    }

    /**
     * Keeps at most getBufferMax events per playcode and returns one object per playcode holding
     * totalBufferCount, buffers and playCode. For example, five rows for playcode A with a maximum
     * of 3 give totalBufferCount "3" and the first three rows as buffer entries.
     */
    public JSONArray getBufferData() {
        // With no selection or ordering, every row is read in whatever order SQLite returns.
        Cursor cursor = database.query(PlayerDbHelper.BUFFERDATA, bufferColumns, null, null, null, null, null);
        ArrayList<ReportRecord.EventRecord> rec = new ArrayList<ReportRecord.EventRecord>();

        // moveToFirst is false for an empty table, which leads to the null return below.
        if (cursor.moveToFirst()) {
            do {
                ReportRecord.EventRecord r = new ReportRecord.EventRecord();
                r.playCode = cursor.getString(cursor.getColumnIndex("playcode"));
                r.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
                r.vodStartTime = cursor.getString(cursor.getColumnIndex("vodStartTime"));
                r.quality = cursor.getString(cursor.getColumnIndex("quality"));
                r.bufferTime = cursor.getString(cursor.getColumnIndex("bufferTime"));
                r.drmType = cursor.getString(cursor.getColumnIndex("drmType"));

                rec.add(r);
            } while (cursor.moveToNext());

            // A HashMap keeps no order, so playcode groups come out in no fixed order; within a
            // group, events keep the order in which rows were read.
            HashMap<String, ArrayList<ReportRecord.EventRecord>> playcode_eventlist_map = new HashMap<String, ArrayList<ReportRecord.EventRecord>>();
            for (ReportRecord.EventRecord e : rec) {
                if (playcode_eventlist_map.containsKey(e.playCode)) {
                    ArrayList<ReportRecord.EventRecord> eventlist = playcode_eventlist_map.get(e.playCode);
                    if (eventlist.size() == SettingsStore.getInstance().getBufferMax())            //Keep at most the configured number of buffer events per playcode
                        continue;
                    eventlist.add(e);
                } else {
                    ArrayList<ReportRecord.EventRecord> eventlist = new ArrayList<ReportRecord.EventRecord>();
                    eventlist.add(e);
                    playcode_eventlist_map.put(e.playCode, eventlist);
                }
            }

            ArrayList<ReportRecord> reportList = new ArrayList<ReportRecord>();
            for (Map.Entry<String, ArrayList<ReportRecord.EventRecord>> mapEntry : playcode_eventlist_map.entrySet()) {
                ReportRecord rr = new ReportRecord();
                rr.playCode = mapEntry.getKey();
                ArrayList<ReportRecord.EventRecord> eventlist = mapEntry.getValue();
                //Set total buffer count
                rr.totalBufferCount = eventlist.size() + "";
                JSONArray buffers = new JSONArray();
                //We now have eventlist for each playcode
                for (ReportRecord.EventRecord e : eventlist) {
                    JSONObject ans = new JSONObject();
                    // A failed put drops that one event from buffers, but totalBufferCount has
                    // already counted it.
                    try {
                        ans.put("startTime", e.startTime);
                        ans.put("vodStartTime", e.vodStartTime);
                        ans.put("bufferTime", e.bufferTime);
                        ans.put("drmType", e.drmType);
                        ans.put("quality", e.quality);
                        buffers.put(ans);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                rr.buffers = buffers;
                reportList.add(rr);
            }

            // Each object carries the keys totalBufferCount, buffers and playCode, with playCode
            // in camel case.
            JSONArray grouprdArray = new JSONArray();
            for (ReportRecord rd : reportList) {
                JSONObject rdObject = new JSONObject();
                try {
                    rdObject.put("totalBufferCount", rd.totalBufferCount);
                    rdObject.put("buffers", rd.buffers);
                    rdObject.put("playCode", rd.playCode);
                    grouprdArray.put(rdObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //Delete from table
            deleteTable(PlayerDbHelper.BUFFERDATA);
            // All rows are deleted, including those past the getBufferMax limit, so each stored
            // event is returned at most once. The cursor is closed after the delete; by then it
            // has been fully read.
            cursor.close();

            return grouprdArray;
        } else {
            cursor.close();
            // Callers treat null as nothing to upload and skip the request.
            return null;
        }
    }

    /**
     * Unlike the other two readers, this one does not group rows: each row becomes one object with
     * keys playcode, quality, errorCode, errorDescription and drmType. The playcode key here is
     * lower case, while the grouped arrays use playCode.
     */
    public JSONArray getErrorData() {
        Cursor cursor = database.query(PlayerDbHelper.ERRORDATA, errorColumns, null, null, null, null, null);
        ArrayList<ReportRecord.EventRecord> rec = new ArrayList<ReportRecord.EventRecord>();

        if (cursor.moveToFirst()) {
            do {
                ReportRecord.EventRecord e = new ReportRecord.EventRecord();
                e.playCode = cursor.getString(cursor.getColumnIndex("playcode"));
                e.quality = cursor.getString(cursor.getColumnIndex("quality"));
                e.errorCode = cursor.getString(cursor.getColumnIndex("errorCode"));
                e.errorDescription = cursor.getString(cursor.getColumnIndex("errorDescription"));
                e.drmType = cursor.getString(cursor.getColumnIndex("drmType"));
                rec.add(e);
            } while (cursor.moveToNext());

            JSONArray grouprdArray = new JSONArray();

            for (ReportRecord.EventRecord ev : rec) {
                JSONObject rdObject = new JSONObject();
                try {
                    rdObject.put("playcode", ev.playCode);
                    rdObject.put("quality", ev.quality);
                    rdObject.put("errorCode", ev.errorCode);
                    rdObject.put("errorDescription", ev.errorDescription);
                    rdObject.put("drmType", ev.drmType);
                    grouprdArray.put(rdObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Delete from table
            deleteTable(PlayerDbHelper.ERRORDATA);
            // The table is emptied only after every row has become JSON; a row whose put failed is
            // deleted without being returned.
            cursor.close();
            return grouprdArray;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Groups quality-change rows by playcode with no cap and returns one object per playcode, each
     * holding a qualitys array of changeTime, vodChangeTime and quality entries. For example, rows
     * for A, B, A give two objects, with A holding two entries in row order. Each row is also
     * logged through Logger.debug as it is read.
     */
    public JSONArray getQualityData() {
        Cursor cursor = database.query(PlayerDbHelper.QUALITYDATA, qualityColumns, null, null, null, null, null);
        ArrayList<ReportRecord.EventRecord> rec = new ArrayList<ReportRecord.EventRecord>();

        if (cursor.moveToFirst()) {
            do {
                ReportRecord.EventRecord e = new ReportRecord.EventRecord();
                e.playCode = cursor.getString(cursor.getColumnIndex("playcode"));
                e.changeTime = cursor.getString(cursor.getColumnIndex("changeTime"));
                e.vodChangeTime = cursor.getString(cursor.getColumnIndex("vodChangeTime"));
                e.quality = cursor.getString(cursor.getColumnIndex("quality"));
                Logger.debug("DMSDBManager", e.toString());
                rec.add(e);
            } while (cursor.moveToNext());

            // Grouping works as in getBufferData, but with no per-playcode limit.
            HashMap<String, ArrayList<ReportRecord.EventRecord>> playcode_eventlist_map = new HashMap<String, ArrayList<ReportRecord.EventRecord>>();
            for (ReportRecord.EventRecord e : rec) {
                if (playcode_eventlist_map.containsKey(e.playCode)) {
                    ArrayList<ReportRecord.EventRecord> eventlist = playcode_eventlist_map.get(e.playCode);
                    eventlist.add(e);
                } else {
                    ArrayList<ReportRecord.EventRecord> eventlist = new ArrayList<ReportRecord.EventRecord>();
                    eventlist.add(e);
                    playcode_eventlist_map.put(e.playCode, eventlist);
                }
            }

            ArrayList<ReportRecord> reportList = new ArrayList<ReportRecord>();
            for (Map.Entry<String, ArrayList<ReportRecord.EventRecord>> mapEntry : playcode_eventlist_map.entrySet()) {
                ReportRecord rr = new ReportRecord();
                rr.playCode = mapEntry.getKey();
                ArrayList<ReportRecord.EventRecord> eventlist = mapEntry.getValue();
                JSONArray quality = new JSONArray();
                //We now have eventlist for each playcode
                for (ReportRecord.EventRecord e : eventlist) {
                    JSONObject ans = new JSONObject();
                    try {
                        ans.put("changeTime", e.changeTime);
                        ans.put("vodChangeTime", e.vodChangeTime);
                        ans.put("quality", e.quality);

                        quality.put(ans);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                rr.qualitys = quality;
                reportList.add(rr);
            }

            JSONArray grouprdArray = new JSONArray();
            for (ReportRecord rd : reportList) {
                JSONObject rdObject = new JSONObject();
                try {
                    // The key is spelled qualitys, matching the ReportRecord field it is copied
                    // from.
                    rdObject.put("qualitys", rd.qualitys);
                    rdObject.put("playCode", rd.playCode);
                    grouprdArray.put(rdObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Delete from table
            deleteTable(PlayerDbHelper.QUALITYDATA);
            cursor.close();

            // By this point the quality table is empty, so a second call before new inserts
            // returns null.
            return grouprdArray;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * A null where clause deletes every row but keeps the table and its schema.
     */
    public void deleteTable(String tablename) {
        database.delete(tablename, null, null);
    }

    /**
     * This lazy singleton does not call init, so callers must do that before the first insert or
     * query.
     */
    public static PlayerStatsDb getInstance() {
        if (instance == null)
            instance = new PlayerStatsDb();
        return instance;
    }

}
