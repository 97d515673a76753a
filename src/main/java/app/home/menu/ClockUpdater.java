/*
 * Formats the current time for the home screen clock, writes it into the activity's time view,
 * then posts the activity's refresh runnable again after five seconds. The host activity's 24-hour
 * setting chooses between a plain hour:minute form and a 12-hour form with an AM or PM string
 * resource appended.
 */
package app.home.menu;

import android.app.Activity;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.landelix.tv.R;
import com.landelix.tv.vod.home.VodHomeActivity;

import common.util.text.format.StringUtils;

import java.util.Calendar;

public class ClockUpdater implements Runnable {
    public final VodHomeActivity activity;

    public ClockUpdater(VodHomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        String hourAgo = Calendar.getInstance().getTime().toString();
        String subStr = hourAgo.substring(11, 16);
        Time timeToDisplay = new Time();
        timeToDisplay.setToNow();
        String theTime;
        Activity context = activity.hostActivity;
        boolean startUp24Hour = android.text.format.DateFormat.is24HourFormat(context);
        // On a 24-hour device the "kk:mm" pattern gives, for example, 14:05.
        if (startUp24Hour) {
            theTime = (String) DateFormat.format("kk:mm", timeToDisplay.toMillis(false));
        } else {
            // On the 12-hour path, 14:05 becomes "02:05"; the AM/PM flag below is read from a
            // separate Calendar and adds " " plus the pm string.
            CharSequence msgTime = DateFormat.format("hh:mm", timeToDisplay.toMillis(false));
            // 获取系统的时间
            long now = System.currentTimeMillis();
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(now);
            // 上下午标志
            int am_pm = ca.get(Calendar.AM_PM);
            String amPmTime;
            if (am_pm == Calendar.AM) {
                amPmTime = (String) msgTime + StringUtils.builder(" ").append(activity.hostActivity.getString(R.string.am)).toString();
            } else {
                amPmTime = (String) msgTime + StringUtils.builder(" ").append(activity.hostActivity.getString(R.string.pm)).toString();
            }
            theTime = amPmTime;
        }
        // A null time view skips the text update, but the refresh is still rescheduled.
        if (activity.timeView != null) {
            activity.timeView.setText(theTime);
        }
        activity.mHandler.postDelayed(activity.refreshRunnable, 5000L);
    }


}
