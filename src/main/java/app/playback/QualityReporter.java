/*
 * Drains stored quality changes to the server on a repeating one-second timer that the caller
 * starts. Every getQualityTime ticks, it resets count, reads and empties the quality table through
 * PlayerStatsDb.getQualityData, and uploads the array. An empty table returns null, and no request
 * is made.
 */
package app.playback;

import android.os.CountDownTimer;

import app.settings.SettingsStore;

import org.json.JSONArray;

public class QualityReporter {
    public int count = 0;
    public QualityTimer timer;
    public static QualityReporter instance;

    public QualityReporter() {
        timer = new QualityTimer(Long.MAX_VALUE, 1000);
    }

    public class QualityTimer extends CountDownTimer {
        public QualityTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            count++;
            // For example, with getQualityTime of 10, uploads fall on ticks 10, 20 and so on; with
            // 0 or less, no upload happens.
            if (SettingsStore.getInstance().getQualityTime() > 0 && count >= SettingsStore.getInstance().getQualityTime()) {
                count = 0;
                PlayerStatsDb db = PlayerStatsDb.getInstance();
                JSONArray quality = db.getQualityData();
                if (quality == null)
                    return;
                DmsRequestManager.getInstance().uploadQualityChange(quality);
            }
        }

        @Override
        public void onFinish() {

        }
    }
}
