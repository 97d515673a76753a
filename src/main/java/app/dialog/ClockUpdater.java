/*
 * Builds the clock text for an OfflineAppsDialog, writes it into the owner's timeText, then
 * reposts owner.runnable on owner.handler so the update repeats. The format follows the device's
 * 12/24-hour setting, read through the owner's activity: 24-hour uses "kk:mm", and 12-hour uses
 * "hh:mm" with one leading zero dropped and a localized AM or PM string appended.
 */
package app.dialog;

import android.text.format.DateFormat;
import android.text.format.Time;

import com.landelix.tv.R;

import java.util.Calendar;

/*** 时钟更新器
 */
public class ClockUpdater implements Runnable {

    public final OfflineAppsDialog owner;

    public ClockUpdater(OfflineAppsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String time = Calendar.getInstance().getTime().toString().substring(11, 16);
        Time t = new Time();
        t.setToNow();
        String mTimeDate;
        if (DateFormat.is24HourFormat(owner.activity)) {
            mTimeDate = (String) DateFormat.format("kk:mm", t.toMillis(false));
        } else {
            String hourminute = (String) DateFormat.format("hh:mm", t.toMillis(false));
            String ampm = "";
            long systime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(systime);
            // AM_PM 0 is Calendar.AM. The period is read from a fresh Calendar, not from t.
            if (calendar.get(Calendar.AM_PM) == 0) {
                ampm = " " + owner.activity.getString(R.string.am);
            } else {
                ampm = " " + owner.activity.getString(R.string.pm);
            }
            // Drops one leading zero, so "09:05" in the afternoon becomes "9:05" followed by a
            // space and the PM string; "12:30" is kept whole.
            if (hourminute.startsWith("0")) {
                mTimeDate = hourminute.substring(1);
            } else {
                mTimeDate = hourminute;
            }
            mTimeDate = mTimeDate + ampm;
        }
        owner.timeText.setText(mTimeDate);
        // Runs again in 5 s to keep the clock current while the dialog is up.
        owner.handler.postDelayed(owner.runnable, 5000L);
    }

}
