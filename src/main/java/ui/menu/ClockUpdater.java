/*
 * Builds the menu's clock line from the current time, date and weekday, and writes it to the
 * holder's clock view. It then reposts holder.clockUpdater on that view every five seconds, so the
 * loop continues until MenuHolder.hide removes that callback.
 */
package ui.menu;

import android.app.Activity;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.landelix.tv.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockUpdater implements Runnable {

    public final MenuHolder holder;

    @Override
    public void run() {

        //获取日期
        Date nowDate = Calendar.getInstance().getTime();
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("dd-MM-yyyy");
        String time = nowDate.toString().substring(11, 16);
        String date = simpleFormatter.format(nowDate);

        //获取时间 （小时：分钟）
        Time m = new Time();
        String hm = null;
        m.setToNow();
        // Follows the device's 24-hour setting; in 12-hour mode the localized AM or PM string is
        // appended after the hours and minutes.
        if(DateFormat.is24HourFormat(holder.activity)){
            hm = (String) DateFormat.format("kk:mm", m.toMillis(false));
        }else{
            hm =  (String) DateFormat.format("hh:mm", m.toMillis(false));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            if(calendar.get(Calendar.AM_PM) == Calendar.AM){
                hm += (" "+ holder.activity.getString(R.string.am));
            }else{
                hm += (" "+ holder.activity.getString(R.string.pm));
            }

        }

        //获取星期
        int dayString = 0;
        // Date.toString always starts with a fixed English three-letter day name, so one branch
        // matches and the weekday shown comes from the app's own string resources.
        String week = nowDate.toString().substring(0, 3);
        if ("Mon".equals(week)) {
            dayString = R.string.mon;
        } else if ("Tue".equals(week)) {
            dayString = R.string.tue;
        } else if ("Wed".equals(week)) {
            dayString = R.string.wed;
        } else if ("Thu".equals(week)) {
            dayString = R.string.thu;
        } else if ("Fri".equals(week)) {
            dayString = R.string.fri;
        } else if ("Sat".equals(week)) {
            dayString = R.string.sat;
        } else if ("Sun".equals(week)) {
            dayString = R.string.sun;
        }

        // The text reads hours:minutes, then the optional AM/PM, then the date as dd-MM-yyyy, then
        // the weekday.
        holder.clockView.setText(hm + " " + date + " " + holder.activity.getString(dayString));
        holder.clockView.postDelayed(holder.clockUpdater, 5000L);
    }

    public ClockUpdater(MenuHolder holder) {
        super();
        this.holder = holder;
    }
}
