/*
 * Reports the end of live and timeshift playback and opens the records for the next session, all
 * through shared singletons. onPlaybackStart and startTimeshiftTimer fill LiveRecord or
 * TimeshiftRecord with the user, start time, play code and channel, and start their counters.
 * Later, reportLive and reportTimeshift fill and flush PendingReport, add the programs aired
 * between the start and now, send the record to DmsRequestManager and clear it, then stop the
 * counter. A report therefore needs a matching start call first; otherwise its record has an empty
 * channel and nothing is sent.
 */
package app.live.more;

import common.view.util.ViewUtils;

import android.os.CountDownTimer;

import app.live.model.ChannelItem;
import app.live.task.LiveParams;
import app.playback.DmsRequestManager;
import app.playback.ElapsedTimeCounter;
import app.playback.LiveRecord;
import app.playback.PendingReport;
import app.playback.PeriodicReporter;
import app.playback.PlayTimeCounter;
import app.playback.ProgramScheduleResolver;
import app.playback.TimeshiftRecord;
import app.player.PlayDurationReporter;
import app.settings.SettingsStore;

public class PlaybackReporter {

    public static PlaybackReporter instance;

    /**
     * bufferCount and playCode go only to PendingReport. The record sent by the play request takes
     * its play code from LiveParams.playCode, which was stored when playback started.
     */
    public void reportLive(String contentId, int bufferCount,String playCode) {
        PendingReport status = PendingReport.getInstance();
        status.contentId = contentId;
        status.type = "live";
        status.endTime = "" + ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss");
        status.bufferCount = "" + bufferCount;
        status.playCode = playCode;
        status.quality = LiveParams.qualityName;
        status.streamType = LiveParams.videoCodec;
        // The duration is the PlayDurationReporter count as text, while the record's playTime
        // comes from PlayTimeCounter.
        status.duration = Integer.toString(PlayDurationReporter.getInstance().timeCount);
        status.drmType = LiveParams.drmMode;
        // The pending report is flushed before, and regardless of, the record check below.
        status.flush();

        if (LiveRecord.instance == null) {
            LiveRecord.instance = new LiveRecord();
        }
        LiveRecord live = LiveRecord.instance;
        Long currentTime = ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss");
        live.endTime = Long.toString(currentTime);
        if (ProgramScheduleResolver.instance == null) {
            ProgramScheduleResolver.instance = new ProgramScheduleResolver();
        }
        // Programs are taken from the record's own start time to now, on its channel. An empty
        // start time, as after a previous report cleared it, makes 0 the lower bound.
        live.programs = ProgramScheduleResolver.instance.getProgramsInRange(Long.valueOf(live.startTime.isEmpty() ? 0 : Long.parseLong(live.startTime)), currentTime, live.channelId);
        live.playTime = PlayTimeCounter.getInstance().count;
        // An empty channel id means no start was recorded since the last report, so nothing is
        // sent and the fields are left as they are.
        if (!live.channelId.isEmpty()) {
            DmsRequestManager.getInstance().requestLivePlay(live.userId, live.startTime, live.endTime, live.playCode, live.channelId, live.playTime, live.programs);
            // Clearing the record lets the next onPlaybackStart fill it afresh, and keeps a second
            // report call from sending the same session twice.
            live.userId = "";
            live.startTime = "";
            live.endTime = "";
            live.playCode = "";
            live.channelId = "";
            live.playTime = 0;
            live.programs = null;
        }
        //停止计时
        //Stop the play time counter.
        PlayTimeCounter count = PlayTimeCounter.getInstance();
        CountDownTimer timer = count.timer;
        if (timer != null) {
            // count is zeroed before the timer stops, so that the count == 0 check in
            // onPlaybackStart starts the timer again. onFinish is called directly because
            // CountDownTimer.cancel does not invoke it.
            count.count = 0;
            timer.cancel();
            count.timer.onFinish();
        }
    }

    /**
     * Same steps as reportLive, for timeshift. Programs are looked up on the channelId argument,
     * while the send check uses the channel stored in the record.
     */
    public void reportTimeshift(String contentId, String channelId, int bufferCount,String playCode) {
        PendingReport status = PendingReport.getInstance();
        status.contentId = contentId;
        status.type = "timeshift";
        status.endTime = "" + ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss");
        status.bufferCount = "" + bufferCount;
        status.playCode = playCode;
        status.quality = LiveParams.qualityName;
        status.streamType = LiveParams.videoCodec;
        status.duration = Integer.toString(PlayDurationReporter.getInstance().timeCount);
        status.drmType = LiveParams.drmMode;

        status.flush();

        if (TimeshiftRecord.instance == null) {
            TimeshiftRecord.instance = new TimeshiftRecord();
        }
        TimeshiftRecord timeshift = TimeshiftRecord.instance;
        Long currentTime = ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss");
        timeshift.endTime = Long.toString(currentTime);
        if (ProgramScheduleResolver.instance == null) {
            ProgramScheduleResolver.instance = new ProgramScheduleResolver();
        }
        timeshift.programs = ProgramScheduleResolver.instance.getProgramsInRange(Long.valueOf(timeshift.startTime.isEmpty() ? 0 : Long.parseLong(timeshift.startTime)), currentTime, channelId);
        // playTime comes from ElapsedTimeCounter, the counter that startTimeshiftTimer starts.
        timeshift.playTime = ElapsedTimeCounter.getInstance().count;
        if (!timeshift.channelId.isEmpty()) {
            DmsRequestManager.getInstance().requestTimeShiftPlay(timeshift.userId, timeshift.startTime, timeshift.endTime, timeshift.playCode, timeshift.channelId, timeshift.programs,timeshift.playTime);
            timeshift.userId = "";
            timeshift.startTime = "";
            timeshift.endTime = "";
            timeshift.playCode = "";
            timeshift.channelId = "";
            timeshift.playTime = 0;
            timeshift.programs = null;
        }
        //停止计时
        //Stop the elapsed time counter.
        ElapsedTimeCounter count = ElapsedTimeCounter.getInstance();
        CountDownTimer timer = count.timer;
        if (timer != null) {
            count.count = 0;
            timer.cancel();
            count.timer.onFinish();
        }
    }

    /**
     * Opens a live record, stamps the report start time and fills PeriodicReporter. The live
     * record is filled even when playTimeShift is true; only the reported type changes to
     * "timeshift".
     */
    public void onPlaybackStart(boolean playTimeShift,ChannelItem channelItem,String playCode)
    {
        // The start time goes to PendingReport, which reportLive and reportTimeshift later
        // complete with the end time.
        PendingReport.getInstance().startTime = "" + ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss");
        PeriodicReporter report = PeriodicReporter.getInstance();
        report.contentId = channelItem.info.scheduleId;
        report.type = playTimeShift ? "timeshift" : "live";
        report.channelId = channelItem.info.channelId;
        report.playCode = playCode;
        report.drmType = LiveParams.drmMode;

        //计时器未运行时启动
        //Start the counter if it is not running.
        PlayTimeCounter counter = PlayTimeCounter.getInstance();
        // A count of zero means the counter is stopped, as the report methods leave it. A running
        // counter is therefore never restarted mid-session.
        if (counter.count == 0) {
            counter.timer.start();
        }
        if (LiveRecord.instance == null) {
            LiveRecord.instance = new LiveRecord ();
        }
        LiveRecord live = LiveRecord.instance;
        live.userId = SettingsStore.getInstance().getUserId();
        live.startTime = Long.toString(ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
        live.playCode = LiveParams.playCode;
        live.channelId = channelItem.info.channelId;
    }

    /**
     * Opens the timeshift record for channelID and starts ElapsedTimeCounter; reportTimeshift
     * later closes and sends that record.
     */
    public void startTimeshiftTimer(String channelID)
    {
        if (TimeshiftRecord.instance == null) {
            TimeshiftRecord.instance = new TimeshiftRecord();
        }
        TimeshiftRecord timeShift = TimeshiftRecord.instance;
        timeShift.userId = SettingsStore.getInstance().getUserId();
        timeShift.startTime = Long.toString(ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
        timeShift.playCode = LiveParams.playCode;
        timeShift.channelId = channelID;
        //计时器未运行时启动
        //Start the counter if it is not running.
        ElapsedTimeCounter counter = ElapsedTimeCounter.getInstance();
        if (counter.count == 0) {
            counter.timer.start();
        }
    }

    public static PlaybackReporter getInstance() {
        if(instance==null){
            instance=new PlaybackReporter();
        }
        return instance;
    }

}
