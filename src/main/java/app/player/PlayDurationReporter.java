/*
 * Counts how many seconds a piece of content plays and sends that count to the media service in
 * the background. A shared instance holds the current content, source and play codes set through
 * setData, while the inner TimeCounter adds one to timeCount each second while playing is true.
 * reportDuration stops counting and hands the identifiers and the count to a DurationReportTask.
 * reset then clears the state, so a later report starts from zero. Switching to a different
 * contentId in setData also discards the seconds gathered so far.
 */
package app.player;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaPlayImp;

import app.apisetting.util.Logger;

import java.util.concurrent.Executors;

public class PlayDurationReporter {
    public static final String TAG = "h";
    public static PlayDurationReporter instance;
    /**
     * Static, so only the most recent report task is kept and a running one is cancelled before
     * the next starts.
     */
    public static DurationReportTask reportTask;
    public String contentId;
    public String playCode;
    public String sourceId;
    public TimeCounter timer;
    /**
     * Seconds counted while playing, sent as a decimal string; for example 95 becomes "95".
     */
    public int timeCount = 0;
    public boolean playing = false;

    public static PlayDurationReporter getInstance() {
        if (instance == null) {
            instance = new PlayDurationReporter();
        }
        return instance;
    }

    public PlayDurationReporter() {
        this.playCode = "";
        this.contentId = "";
        this.sourceId = "";
        // Counts down from Long.MAX_VALUE milliseconds with a tick every 1000 ms, so it
        // effectively never finishes during playback.
        this.timer = new TimeCounter(Long.MAX_VALUE, 1000);
    }

    public void reportDuration() {
        this.playing = false;
        // Nothing is sent when no seconds were counted.
        if (this.timeCount > 0) {
            String num = Integer.toString(this.timeCount);
            DurationReportTask durationReportTask = reportTask;
            if (durationReportTask != null && durationReportTask.getStatus() == AsyncTask.Status.RUNNING) {
                reportTask.cancel(true);
            }
            reportTask = new DurationReportTask();
            // The values are captured here as task arguments before reset on the next line clears
            // contentId, playCode and timeCount.
            reportTask.executeOnExecutor(Executors.newCachedThreadPool(), this.contentId, this.sourceId, this.playCode, num);
            reset();
        }
    }

    public void setData(String contentId, String sourceId, String playCode) {
        Logger.debug(TAG, "****** setData >>> contentId: " + contentId);
        Logger.debug(TAG, "****** setData >>> mContentId:" + this.contentId);
        Logger.debug(TAG, "****** setData >>> playCode:" + playCode);
        // The same content keeps its accumulated count, while new content starts from zero.
        if (!this.contentId.equals(contentId)) {
            reset();
        }
        this.contentId = contentId;
        this.sourceId = sourceId;
        this.playCode = playCode;
    }

    public void reset() {
        TimeCounter timeCounter = this.timer;
        if (timeCounter == null) {
            return;
        }
        this.contentId = "";
        this.playCode = "";
        this.timeCount = 0;
        timeCounter.cancel();
        this.timer.onFinish();
    }

    public class TimeCounter extends CountDownTimer {
        @Override
        public void onFinish() {
        }

        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts the seconds while playing.
            if (PlayDurationReporter.this.playing) {
                PlayDurationReporter.this.timeCount++;
            }
        }
    }

    private class DurationReportTask extends AsyncTask<String, Void, Object> {
        @Override
        public Object doInBackground(String[] params) {
            if (isCancelled()) {
                return null;
            }
            // Passes contentId, sourceId, playCode and the count, followed by the constant "1".
            return new XMediaPlayImp().playDurationRecord(params[0], params[1], params[2], params[3], "1");
        }

        private DurationReportTask() {
        }

        @Override
        public void onPostExecute(Object obj) {
            ReturnDefaultElement returnDefaultElement = (ReturnDefaultElement) obj;
            // Only a non-cancelled reply with resultCode 0 is logged, and any other outcome is
            // dropped without notice.
            if (!isCancelled() && returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                Logger.debug(PlayDurationReporter.TAG, "****** Post duration >>> mContentId:" + PlayDurationReporter.this.contentId + " ******");
                StringBuilder sb = new StringBuilder();
                sb.append("****** Post duration >>> mTimeCount:");
                sb.append(PlayDurationReporter.this.timeCount);
                sb.append(" ******");
                Logger.debug(PlayDurationReporter.TAG, sb.toString());
            }
        }
    }
}
