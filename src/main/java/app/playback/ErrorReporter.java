/*
 * Drains stored playback errors to the server on a repeating one-second timer that the caller
 * starts. Every getErrorTime ticks, it resets count, reads and clears the error table through
 * PlayerStatsDb.getErrorData, and uploads the returned array. An empty table yields null, and
 * nothing is sent.
 */
package app.playback;

import android.os.CountDownTimer;

import app.settings.SettingsStore;

import org.json.JSONArray;

public class ErrorReporter {
    public int count=0;
    public ErrorTimer timer;
    public static ErrorReporter instance;
    public ErrorReporter(){
        timer=new ErrorTimer(Long.MAX_VALUE, 1000);
    }
    public class ErrorTimer extends CountDownTimer{
        public ErrorTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            count++;
            // A setting of 0 or less turns uploading off, but count still rises each tick.
            if(SettingsStore.getInstance().getErrorTime()>0 && count>=SettingsStore.getInstance().getErrorTime()) {
                count=0;
                PlayerStatsDb db = PlayerStatsDb.getInstance();
                JSONArray errors=db.getErrorData();
                if(errors==null)
                    return;
                DmsRequestManager.getInstance().uploadErrorString(errors);
            }
        }

        @Override
        public void onFinish() {

        }
    }
}
