/*
 * Tracks a time-shift position counted in 10-second units. seekToStartOver sets it from the time
 * elapsed since the current programme started, and advanceTimeShift adds one unit per call up to a
 * limit derived from an hour count. Both push the new count to the control panel, and
 * firstPlayTime records the time of the first advance.
 */
package app.live.more;

import android.text.TextUtils;

import app.apisetting.util.Logger;
import app.live.epg.ScheduleCache;
import common.view.util.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeShiftTracker {
    private static final String TAG = TimeShiftTracker.class.getSimpleName();

    // 已经快进的时间单位（10s 为一个单位）
    public int elapsedUnits = 0;

    // 第一次点击时移的开始时间
    public String firstPlayTime = "";

    public void seekToStartOver(PlayerControlPanel cp, ScheduleCache.Program currentProgram) {
        String curSysTime = ViewUtils.formatNow("yyyy-MM-dd HH:mm");
        String curEpgStartTime = currentProgram.date + " " + currentProgram.startTime;
        int intervalTime;
        try {
            Logger.debug(TAG,"playTSByStartOver : curSysTime : " + curSysTime);
            Logger.debug(TAG, "playTSByStartOver : curEpgStartTime : " + curEpgStartTime);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date epgSDate = formatter.parse(curEpgStartTime);
            Date epgEDate = formatter.parse(curSysTime);
            long epgSTime = epgSDate.getTime();
            long epgETime = epgEDate.getTime();
            // Whole seconds between the programme start and now, both at minute precision. For
            // example, a start of 20:00 and a current time of 20:45 give 2700 s, so elapsedUnits
            // becomes 270.
            intervalTime = (int) ((epgETime - epgSTime) / 1000);
            Logger.debug(TAG, "playTSByStartOver : intervalTime : " + intervalTime);

        } catch (ParseException e) {
            // An unparsable time leaves elapsedUnits and the display unchanged.
            e.printStackTrace();
            return;
        }

        elapsedUnits = (intervalTime / 10);
        cp.showTimeshiftTime(elapsedUnits);
    }

    public void advanceTimeShift(PlayerControlPanel cp, String timeShiftHours) {
        String curSysTime = ViewUtils.formatNow("yyyyMMddHHmmss");
        if (TextUtils.isEmpty(firstPlayTime)) {
            firstPlayTime = curSysTime;
        }
        // 小时数换算成 10s 的单位数
        int maxProgression = Integer.valueOf(timeShiftHours) * 360;
        if (elapsedUnits < maxProgression) {
            elapsedUnits++;
            cp.showTimeshiftTime(elapsedUnits);
        }
    }
}
