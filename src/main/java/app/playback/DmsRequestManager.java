package app.playback;

import android.os.AsyncTask;

import app.settings.SettingsStore;

import com.landelix.tv.MainApplication;
import com.tellato.xmedia.elements.ElementCycleTimeInfo;
import com.tellato.xmedia.elements.ElementProgramsInfo;
import com.tellato.xmedia.elements.ReturnDMSElement;
import com.tellato.xmedia.requester.DMSImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * DMS 请求的异步任务
 */
public class DmsRequestManager {
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    public static DmsRequestManager instance;

    public CycleTimeTask cycleTimeTask;
    public SearchTask searchTask;
    public ClickAdTask adClickTask;
    public PlayRecordTask vodPlayRecordTask;
    public PlayingStateTask vodPlayStateTask;
    public BufferUploadTask bufferUploadTask;
    public ErrorUploadTask errorUploadTask;
    public QualityChangeTask qualityUploadTask;
    public LivePlayTask livePlayTask;
    public CatchUpPlayTask catchUpPlayTask;
    public TimeShiftPlayTask liveTimeShiftTask;

    public static DmsRequestManager getInstance() {
        if (instance == null) {
            instance = new DmsRequestManager();
        }
        return instance;
    }

    // 获取播控时间
    public void fetchCycleTime() {
        // While workers are off the request is dropped, not deferred, and any earlier cycle-time
        // task keeps running.
        if (!MainApplication.startWorkers) {
            return;
        }
        // Only a RUNNING task is cancelled. A cancelled task gets no onPostExecute, so a
        // superseded fetch never writes settings.
        cancelTask(cycleTimeTask);
        cycleTimeTask = new CycleTimeTask();
        // Each call builds a fresh cached pool, so tasks never queue behind one another. The
        // pool's thread ends after 60 seconds idle.
        cycleTimeTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    //--------------   live play ----------------------------

    //live time shift
    public void requestTimeShiftPlay(String url, String cid, String lid, String startTime,
                                     String userID, ArrayList<ElementProgramsInfo> programsInfos, int delay) {
        // cid must be non-null, because an empty cid skips the request and a null cid throws here.
        if (cid.isEmpty()) {
            return;
        }
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(liveTimeShiftTask);
        liveTimeShiftTask = new TimeShiftPlayTask(programsInfos);
        // Parameters are all strings, so delay travels as text. startTime comes before userID
        // here, the reverse of requestLivePlay.
        liveTimeShiftTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                url, cid, lid, startTime, userID, Integer.toString(delay)
        );
    }

    public void requestCatchUpPlay(String userNo, String startTime, String endTime, String playCode,
                                   String channelId, String programId, int playDuration, String catchUpTime) {
        // An empty startTime sends nothing; a null startTime throws.
        if (startTime.isEmpty()) {
            return;
        }
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(catchUpPlayTask);
        catchUpPlayTask = new CatchUpPlayTask();
        catchUpPlayTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                userNo, startTime, endTime, playCode, channelId, programId, Integer.toString(playDuration), catchUpTime
        );
    }

    // play state
    public void requestPlayingState(String url, String cid, String lid, String status,
                                    String mode, String startTime, String userID) {
        // There is no id check here, so empty cid or lid values are still sent.
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(vodPlayStateTask);
        vodPlayStateTask = new PlayingStateTask();
        vodPlayStateTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                url, cid, lid, status, mode, startTime, userID
        );
    }

    // play record
    public void requestPlayRecord(String url, String cid, String lid, String type,
                                  String start_time, String start_failed_time, String play_finished_time, String force_end_time,
                                  String fast_forward_times, String userid, String areacode) {
        // This request is keyed on lid rather than cid. An empty lid sends nothing, and a null lid
        // throws.
        if (lid.isEmpty()) {
            return;
        }
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(vodPlayRecordTask);
        vodPlayRecordTask = new PlayRecordTask();
        // The order of these 11 values must match the params indexes that PlayRecordTask reads.
        vodPlayRecordTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                url, cid, lid, type, start_time, start_failed_time,
                play_finished_time, force_end_time, fast_forward_times, userid, areacode
        );
    }

    // live play
    public void requestLivePlay(String url, String cid, String lid, String userId,
                                String startTime, int delayTime, ArrayList<ElementProgramsInfo> programsInfos) {
        if (cid.isEmpty()) {
            return;
        }
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(livePlayTask);
        livePlayTask = new LivePlayTask(programsInfos);
        // userId precedes startTime here, matching the index comments in LivePlayTask.
        livePlayTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                url, cid, lid, userId, startTime, Integer.toString(delayTime)
        );
    }

    //----------------    buffer error quality-----------------------------------------
    //buffer
    public void uploadBufferString(JSONArray jsonArray) {
        if (!MainApplication.startWorkers) {
            return;
        }
        // A newer upload cancels a RUNNING previous one of the same kind. A batch already inside
        // the DMS call may still be delivered.
        cancelTask(bufferUploadTask);
        bufferUploadTask = new BufferUploadTask();
        bufferUploadTask.executeOnExecutor(Executors.newCachedThreadPool(), jsonArray);
    }

    //error
    public void uploadErrorString(JSONArray errorString) {
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(errorUploadTask);
        errorUploadTask = new ErrorUploadTask();
        errorUploadTask.executeOnExecutor(Executors.newCachedThreadPool(), errorString);
    }

    //quality
    public void uploadQualityChange(JSONArray qualityString) {
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(qualityUploadTask);
        qualityUploadTask = new QualityChangeTask();
        qualityUploadTask.executeOnExecutor(Executors.newCachedThreadPool(), qualityString);
    }

    //----------------    search -----------------------------------------

    public class SearchTask extends AsyncTask<String, Integer, ReturnDMSElement> {
        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //SearchContent
            return new DMSImp().postSearchContent(
                    params[0],
                    params[1],
                    Integer.parseInt(params[2])
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);

        }
    }

    //----------------  ad click -----------------------------------------

    public class ClickAdTask extends AsyncTask<String, Integer, ReturnDMSElement> {
        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //click ad
            return new DMSImp().postClickAd(
                    params[0]
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);

        }
    }

    //cycle time
    private class CycleTimeTask extends AsyncTask<Void, Integer, ReturnDMSElement> {

        @Override
        public ReturnDMSElement doInBackground(Void... params) {
            // Cancellation is checked only before the request starts. After that, cancel(true) can
            // only interrupt the blocking call.
            if (isCancelled()) {
                return null;
            }
            return new DMSImp().getCycleTime();
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            // This runs on the main thread. A null result or a missing cycleTime leaves every
            // stored interval unchanged.
            super.onPostExecute(result);
            ElementCycleTimeInfo elementCycleTimeInfo;
            if (result != null && result.cycleTime != null) {
                elementCycleTimeInfo = result.cycleTime;
            } else {
                return;
            }
            // The VOD cycle goes through SettingsStore, while the other cycles are written
            // straight to prefs, each in its own asynchronous apply.
            SettingsStore.getInstance().setPlayVodTime(elementCycleTimeInfo.vodEventCycle);
            SettingsStore.prefs.edit().putInt("playlivetime", elementCycleTimeInfo.liveEventCycle).apply();
            SettingsStore.prefs.edit().putInt("buffertime", elementCycleTimeInfo.bufferEventCycle).apply();
            SettingsStore.prefs.edit().putInt("buffermax", elementCycleTimeInfo.maxBufferCount).apply();
            SettingsStore.prefs.edit().putInt("errortime", elementCycleTimeInfo.errorEventCycle).apply();
            SettingsStore.prefs.edit().putInt("qualitytime", elementCycleTimeInfo.qualityEventCycle).apply();
        }
    }

    // live play
    private class LivePlayTask extends AsyncTask<String, Integer, ReturnDMSElement> {
        /**
         * This holds the caller's list itself, not a copy, and it is read only when the background
         * call runs.
         */
        private ArrayList<ElementProgramsInfo> programs;

        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //live play
            return new DMSImp().postLivePlay(
                    params[0],				// url
                    params[1],				// cid
                    params[2],				// lid
                    params[3],				// userid
                    params[4],				// startTime
                    programs,
                    params[5]
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);
        }

        public LivePlayTask(ArrayList<ElementProgramsInfo> programsInfos) {
            programs = programsInfos;
        }
    }

    //time shift
    private class TimeShiftPlayTask extends AsyncTask<String, Integer, ReturnDMSElement> {
        private ArrayList<ElementProgramsInfo> programs;

        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //live time shift
            return new DMSImp().postTimeShiftPlay(
                    params[0],				// url
                    params[1],				// cid
                    params[2],				// lid
                    params[3],				// startTime
                    params[4],				// userid
                    programs,
                    params[5]
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);
        }

        public TimeShiftPlayTask(ArrayList<ElementProgramsInfo> programsInfos) {
            programs = programsInfos;
        }
    }

    //catch up play
    private class CatchUpPlayTask extends AsyncTask<String, Integer, ReturnDMSElement> {

        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //catch up
            return new DMSImp().postCatchUpPlay(
                    params[0],				// userNo
                    params[1],				// startTime
                    params[2],				// endTime
                    params[3],				// playCode
                    params[4],				// channelId
                    params[5],				// programId
                    params[6],				// playDuration
                    params[7]				// catchUpTime
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);
        }
    }

    //----------------    buffer error quality-----------------------------------------

    //buffer
    private class BufferUploadTask extends AsyncTask<JSONArray, Integer, ReturnDMSElement> {

        @Override
        public ReturnDMSElement doInBackground(JSONArray... params) {
            if (isCancelled()) {
                return null;
            }
            //buffer
            return new DMSImp().postUploadBufferString(
                    params[0]
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);
        }
    }

    //error
    private class ErrorUploadTask extends AsyncTask<JSONArray, Integer, ReturnDMSElement> {

        @Override
        public ReturnDMSElement doInBackground(JSONArray... params) {
            if (isCancelled()) {
                return null;
            }
            //error
            return new DMSImp().postUploadErrorString(
                    params[0]
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);
        }
    }

    //quality change
    private class QualityChangeTask extends AsyncTask<JSONArray, Integer, ReturnDMSElement> {

        @Override
        public ReturnDMSElement doInBackground(JSONArray... params) {
            if (isCancelled()) {
                return null;
            }
            //quality
            return new DMSImp().postUploadQualityChange(
                    params[0]
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);
        }
    }

    //----------------    vod -----------------------------------------

    //play state
    private class PlayingStateTask extends AsyncTask<String, Integer, ReturnDMSElement> {

        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //play state
            return new DMSImp().postUploadPlayingState(
                    params[0],				// url
                    params[1],				// cid
                    params[2],				// lid
                    params[3],				// status
                    params[4],				// mode
                    params[5],				// startTime
                    params[6]				// userid
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);
        }
    }

    //play record
    private class PlayRecordTask extends AsyncTask<String, Integer, ReturnDMSElement> {
        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //play record
            return new DMSImp().postPlayRecord(
                    params[0],				// url
                    params[1],				// cid
                    params[2],				// lid
                    params[3],				// type
                    params[4],				// start_time
                    params[5],				// start_failed_time
                    params[6], 				// play_finished_time
                    params[7],				// force_end_time
                    params[8],				// fast_forward_times
                    params[9],				// userid
                    params[10]				// areacode
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);

        }
    }

    /**
     * A null task, and any task that is PENDING or FINISHED, is left alone.
     */
    public final void cancelTask(AsyncTask task) {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }
}
