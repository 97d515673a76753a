/*
 * Holds one pending buffering event in public fields and uploads stored buffer events on a
 * repeating one-second timer, which callers must start. flushBufferEvent writes the fields to the
 * buffer table, using TickCounter's current tickCount as the buffer time, and then resets them, so
 * an empty playCode means no event is pending. Every getBufferTime ticks, the timer drains the
 * table through PlayerStatsDb.getBufferData and passes any non-null result to DmsRequestManager.
 */
package app.playback;

import android.os.CountDownTimer;

import app.settings.SettingsStore;

import org.json.JSONArray;

public class BufferReporter {

    public int count=0;
    public BufferTimer timer;
    public static BufferReporter instance;
    public String playCode="", startTime="", vodStartTime="0", quality="", drmType="0";

    public BufferReporter(){
        timer=new BufferTimer(Long.MAX_VALUE, 1000);
    }

    public class BufferTimer extends CountDownTimer{
        public BufferTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            count++;
            // With getBufferTime of 5, uploads happen on ticks 5, 10, 15 and so on; a value of 0
            // or less disables uploading while count keeps rising.
            if(SettingsStore.getInstance().getBufferTime()>0 && count>=SettingsStore.getInstance().getBufferTime()) {
                count=0;
                PlayerStatsDb db = PlayerStatsDb.getInstance();
                JSONArray buffer=db.getBufferData();
                if(buffer==null)
                    return;
                DmsRequestManager.getInstance().uploadBufferString(buffer);
            }
        }

        @Override
        public void onFinish() {

        }
    }

    public static BufferReporter getInstance(){
        if(instance==null)
            instance= new BufferReporter();
        return instance;
    }

    public void flushBufferEvent(){
        // An empty playCode means nothing was recorded, so no row is written and the fields keep
        // their defaults.
        if(playCode.isEmpty())
            return;
        PlayerStatsDb db = PlayerStatsDb.getInstance();
        db.insertBufferData(playCode, startTime, vodStartTime, TickCounter.getInstance().tickCount+"", quality,
                drmType);

        playCode="";
        startTime="";
        vodStartTime="0";
        quality="";
        drmType="0";
    }
}
