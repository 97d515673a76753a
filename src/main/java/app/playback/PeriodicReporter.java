/*
 * Sends a periodic playing-state report during playback, using a one-second timer that the caller
 * starts and an enabled flag checked on every tick. Callers fill contentId, type, playCode,
 * drmType and, for live, channelId, then set fixedInterval to choose between the getPlayVodTime
 * and getPlayLiveTime intervals. Each report carries PlayDurationReporter's timeCount. The VOD
 * path passes an empty schedule id and DeviceInfo.contentId, where the live path passes the
 * current program's schedule id and LiveParams.qualityName.
 */
package app.playback;

import android.os.CountDownTimer;

import app.live.epg.ScheduleCache;
import app.live.task.LiveParams;
import app.player.PlayDurationReporter;
import app.player.osd.DeviceInfo;
import app.settings.SettingsStore;

public class PeriodicReporter {
    public int count=0;
    public ReportTimer timer;
    public boolean enabled;
    /**
     * true selects the VOD interval; false selects the live interval with a program lookup on each
     * tick.
     */
    public boolean fixedInterval;
    public String playCode;
    public String contentId, type, channelId;
    public String drmType;

    public static PeriodicReporter instance;
    public PeriodicReporter(){
        enabled=false;
        fixedInterval=true;
        playCode="";
        contentId="";
        type="";
        channelId="";
        drmType="0";
        timer=new ReportTimer(Long.MAX_VALUE, 1000);
    }

    public class ReportTimer extends CountDownTimer{
        public ReportTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // While disabled, count does not advance, so re-enabling resumes from the value count
            // held rather than from zero.
            if(!enabled)
                return;

            count++;
            if(fixedInterval) {
                // With getPlayVodTime of 30, a report goes out on every 30th enabled tick; with 0
                // or less, nothing is ever sent.
                if (SettingsStore.getInstance().getPlayVodTime() > 0 && count >= SettingsStore.getInstance().getPlayVodTime()) {
                    count = 0;
                    DmsRequestManager.getInstance().requestPlayingState(contentId, type, "", DeviceInfo.contentId,
                            PlayDurationReporter.getInstance().timeCount + "", playCode, drmType);
                }
            }
            else {
                // The current program is looked up on every tick. When none is found, an empty
                // schedule id is sent along with LiveParams.qualityName.
                ScheduleCache.Program currentProgram=ScheduleCache.getInstance().getCurrentProgram(channelId);
                // This uses the same count as the VOD path, so switching fixedInterval mid-count
                // carries the partial count over to the other interval.
                if(SettingsStore.getInstance().getPlayLiveTime()>0 && count>=SettingsStore.getInstance().getPlayLiveTime()){
                    count=0;
                    DmsRequestManager.getInstance().requestPlayingState(contentId, type,
                            currentProgram==null?"":currentProgram.scheduleId, LiveParams.qualityName,
                            PlayDurationReporter.getInstance().timeCount+"", playCode, drmType);
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    public static PeriodicReporter getInstance(){
        if(instance==null)
            instance= new PeriodicReporter();
        return instance;
    }
}
