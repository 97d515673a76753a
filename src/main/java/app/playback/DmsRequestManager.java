/*
 * Sends playback reports and a cycle-time query to DMSImp in the background through one shared
 * instance, created on first use. Each public request method returns early while
 * MainApplication.startWorkers is false. Otherwise it cancels the previous task of the same kind
 * if that task is still running, stores the new task in its field and runs it on a fresh cached
 * thread pool. Arguments reach each task as a positional String or JSONArray array, so the order a
 * request method passes must match the indices its task reads. Only CycleTimeTask acts on its
 * result: on the main thread, it writes the returned event cycles into SettingsStore.
 */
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
     * Assigned by getInstance on its first call; every later call returns this same object.
     */
    public static DmsRequestManager instance;

    /**
     * Each task field holds only the latest task of its kind, and cancelTask checks that task
     * before a new one starts. A task that has already finished is simply replaced.
     */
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
        // While startWorkers is false, nothing is sent and any earlier task is left alone.
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(cycleTimeTask);
        cycleTimeTask = new CycleTimeTask();
        // Every call gets its own cached pool, so tasks of different kinds run side by side
        // instead of queueing on one executor.
        cycleTimeTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    //--------------   live play ----------------------------

    //live time shift
    public void requestTimeShiftPlay(String userNo, String startTime, String endTime, String playCode,
                                     String channelId, ArrayList<ElementProgramsInfo> programsInfos, int moveWatchDuration) {
        // startTime must be non-null, because an empty startTime skips the request and a null
        // startTime throws here.
        if (startTime.isEmpty()) {
            return;
        }
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(liveTimeShiftTask);
        // The program list goes through the task's constructor rather than the execute arguments,
        // because those arguments are typed as String.
        liveTimeShiftTask = new TimeShiftPlayTask(programsInfos);
        // Parameters are all strings, so moveWatchDuration travels as text. playCode comes before
        // channelId here, as in requestLivePlay.
        liveTimeShiftTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                userNo, startTime, endTime, playCode, channelId, Integer.toString(moveWatchDuration)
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
        // Eight values go to CatchUpPlayTask, with playDuration as text at index 6 and catchUpTime
        // last at index 7.
        catchUpPlayTask = new CatchUpPlayTask();
        catchUpPlayTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                userNo, startTime, endTime, playCode, channelId, programId, Integer.toString(playDuration), catchUpTime
        );
    }

    // play state
    public void requestPlayingState(String contentId, String type, String programId, String quality,
                                    String duration, String playCode, String drmType) {
        // There is no id check here, so empty type or programId values are still sent.
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(vodPlayStateTask);
        vodPlayStateTask = new PlayingStateTask();
        vodPlayStateTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                contentId, type, programId, quality, duration, playCode, drmType
        );
    }

    // play record
    public void requestPlayRecord(String contentId, String type, String startTime, String endTime,
                                  String duration, String complete, String quality, String playCode,
                                  String streamType, String bufferCount, String drmType) {
        // This request is keyed on its third value, startTime, rather than the second. An empty
        // startTime sends nothing, and a null startTime throws.
        if (startTime.isEmpty()) {
            return;
        }
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(vodPlayRecordTask);
        vodPlayRecordTask = new PlayRecordTask();
        // Eleven values, which PlayRecordTask reads back in exactly this order as indices 0 to 10.
        vodPlayRecordTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                contentId, type, startTime, endTime, duration, complete,
                quality, playCode, streamType, bufferCount, drmType
        );
    }

    // live play
    public void requestLivePlay(String userNo, String startTime, String endTime, String playCode,
                                String channelId, int playDuration, ArrayList<ElementProgramsInfo> programsInfos) {
        // An empty startTime sends nothing and a null one throws, as in requestTimeShiftPlay.
        if (startTime.isEmpty()) {
            return;
        }
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(livePlayTask);
        // The task stores this list reference without copying it, so any change a caller makes
        // before the background call runs is what postLivePlay receives.
        livePlayTask = new LivePlayTask(programsInfos);
        // playCode precedes channelId here, matching the index comments in LivePlayTask.
        livePlayTask.executeOnExecutor(
                Executors.newCachedThreadPool(),
                userNo, startTime, endTime, playCode, channelId, Integer.toString(playDuration)
        );
    }

    //----------------    buffer error quality-----------------------------------------
    //buffer
    public void uploadBufferString(JSONArray jsonArray) {
        // Uploads are gated and replaced like the play requests. If an earlier batch of the same
        // kind is still running when a new one arrives, it is cancelled and may not be sent.
        if (!MainApplication.startWorkers) {
            return;
        }
        cancelTask(bufferUploadTask);
        bufferUploadTask = new BufferUploadTask();
        // The JSONArray is passed as is. The three upload methods differ only in which task and
        // DMSImp call they use.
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
        /**
         * params[2] is parsed with Integer.parseInt, so a caller must pass at least three values
         * with a numeric third, or this method throws.
         */
        @Override
        public ReturnDMSElement doInBackground(String... params) {
            // This check only catches a cancellation made before the DMS call begins. A task
            // cancelled later does not get onPostExecute, because AsyncTask calls onCancelled
            // instead.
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
        /**
         * Expects one value, which goes straight to postClickAd as its only argument.
         */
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

        /**
         * Returns whatever getCycleTime gives; onPostExecute then uses it on the main thread.
         */
        @Override
        public ReturnDMSElement doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            return new DMSImp().getCycleTime();
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);
            ElementCycleTimeInfo elementCycleTimeInfo;
            // A null response, or one without cycleTime, leaves every stored setting as it was.
            if (result != null && result.cycleTime != null) {
                elementCycleTimeInfo = result.cycleTime;
            } else {
                return;
            }
            // The VOD cycle goes through the SettingsStore setter. The other five values are
            // written directly under their own preference keys, each with a separate edit and
            // apply.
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
         * Set by the constructor before execution and passed between channelId and the duration in
         * the DMS call.
         */
        private ArrayList<ElementProgramsInfo> programs;

        /**
         * params[5] is the play duration that requestLivePlay converted to decimal text.
         */
        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //live play
            return new DMSImp().postLivePlay(
                    params[0],				// userNo
                    params[1],				// startTime
                    params[2],				// endTime
                    params[3],				// playCode
                    params[4],				// channelId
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

        /**
         * Same layout as LivePlayTask, except that params[5] carries moveWatchDuration as text.
         */
        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //live time shift
            return new DMSImp().postTimeShiftPlay(
                    params[0],				// userNo
                    params[1],				// startTime
                    params[2],				// endTime
                    params[3],				// playCode
                    params[4],				// channelId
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

        /**
         * Seven values, in the order requestPlayingState passes them.
         */
        @Override
        public ReturnDMSElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            //play state
            return new DMSImp().postUploadPlayingState(
                    params[0],				// contentId
                    params[1],				// type
                    params[2],				// programId
                    params[3],				// quality
                    params[4],				// duration
                    params[5],				// playCode
                    params[6]				// drmType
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
                    params[0],				// contentId
                    params[1],				// type
                    params[2],				// startTime
                    params[3],				// endTime
                    params[4],				// duration
                    params[5],				// complete
                    params[6], 				// quality
                    params[7],				// playCode
                    params[8],				// streamType
                    params[9],				// bufferCount
                    params[10]				// drmType
            );
        }

        @Override
        public void onPostExecute(ReturnDMSElement result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Acts only on a task in the RUNNING state, which AsyncTask reports from executeOnExecutor
     * until its result callback has run; a null or finished task is ignored. cancel(true) also
     * interrupts the worker thread.
     */
    public final void cancelTask(AsyncTask task) {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }
}
