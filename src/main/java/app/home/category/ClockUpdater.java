/*
 * Formats the current time for the home screen clock in 24-hour or 12-hour form, as the device
 * setting says, and writes it to the page's time view. It then re-posts the page's clockTask,
 * which keeps one self-rescheduling loop going once the HomePage constructor first posts it.
 */
package app.home.category;

import android.text.format.DateFormat;
import android.text.format.Time;

import com.landelix.tv.R;

import java.util.Calendar;

public class ClockUpdater implements Runnable {

    public final HomePage owner;

    public ClockUpdater(HomePage homePage) {
        this.owner = homePage;
    }

    @Override
    public void run() {
        Calendar.getInstance().getTime().toString().substring(11, 16);
        Time t = new Time();
        t.setToNow();
        String realTime;
        if (DateFormat.is24HourFormat(HomePage.getActivity(owner))) {
            realTime = (String) DateFormat.format("kk:mm", t.toMillis(false));
        } else {
            String time = (String) DateFormat.format("hh:mm", t.toMillis(false));
            long realTimeMillis = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(realTimeMillis);
            String amPm = " " + (cal.get(Calendar.AM_PM) == 0 ? HomePage.getActivity(owner).getString(R.string.am) : HomePage.getActivity(owner).getString(R.string.pm));
            // Example: at 9:05 in the evening hh:mm gives 09:05, which is trimmed to 9:05; AM_PM
            // is 1, so the pm string follows after a space.
            if (time.startsWith("0")) {
                time = time.substring(1);
            }
            realTime = time + amPm;
        }
        HomePage.getTimeView(owner).setText(realTime);
        // Refresh the clock every five seconds
        HomePage.getClockHandler(owner).postDelayed(owner.clockTask, 5000L);
    }
}
