/*
 * Dialog that creates, changes or cancels a reminder for one scheduled program. onCreate builds
 * six lead-time options of 5 to 30 minutes and preselects one: the first for an unreserved
 * program, or the one matching the cached reservation for a reserved program. Submit on an
 * unreserved program runs SaveReservationTask with action "reserve", submit on a reserved one runs
 * ChangeTimeTask, and the cancel button runs SaveReservationTask with "cancel". Each task
 * subtracts the chosen lead time from the start, converts the result to UTC and calls XMediaVodImp
 * in the background. On success it shows the server description, refreshes through the listener
 * and ChannelLoader, and dismisses. action, selectedIndex and utcTime are set on the UI thread and
 * read or written by the tasks.
 */
package app.live.epg;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.apisetting.util.Logger;
import app.apisetting.util.ThemeUtils;
import app.channel2.ChannelLoader;
import app.live.model.ChannelItem;
import app.settings.CacheManager;

import common.util.text.format.StringUtils;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ReserveDialog extends Dialog
        implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener
{
    /**
     * dateText comes from schedule.date parsed as epoch milliseconds, so a non-numeric date throws
     * NumberFormatException here, before the dialog is shown.
     */
    public ReserveDialog(Activity activity, ElementScheduleInfo epgData, ChannelItem channel,
            OnReserveListener listener)
    {
        super(activity, R.style.no_title_dialog);
        this.activity = activity;
        this.scheduleInfo = new ElementScheduleInfo();
        this.scheduleInfo = epgData;
        this.channel = new ChannelItem();
        this.channel = channel;
        dateText = ViewUtils.formatTime(Long.parseLong(scheduleInfo.date), "yyyy-MM-dd");
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_epg_reserve);
        setCancelable(true);

        showNameView = (TextView) findViewById(R.id.tv_epg_show_name);
        showTimeView = (TextView) findViewById(R.id.tv_epg_show_time);
        earlyTimeView = (TextView) findViewById(R.id.epg_early_time);
        submitView = (TextView) findViewById(R.id.tv_epg_submit);
        cancelView = (TextView) findViewById(R.id.tv_epg_cancel_reminder);
        backView = (TextView) findViewById(R.id.tv_epg_back);

        // The lead-time view gets focus and key listeners but no click listener; its value only
        // changes with left and right keys.
        earlyTimeView.setOnFocusChangeListener(this);
        submitView.setOnFocusChangeListener(this);
        cancelView.setOnFocusChangeListener(this);
        backView.setOnFocusChangeListener(this);

        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        backView.setOnClickListener(this);

        earlyTimeView.setOnKeyListener(this);

        // An unreserved program has nothing to cancel, so the cancel button is hidden.
        if (scheduleInfo.reserveStatus.equals(EpgAdapter.STATUS_RESERVE)) {
            ViewUtils.hideView(cancelView);
        }

        // Cleared so that a second onCreate does not duplicate entries. The option at index i is 5
        // × (i + 1) minutes, a mapping the preselection below depends on.
        earlyOptions.clear();
        EarlyOption e5 = new EarlyOption();
        e5.label = activity.getString(R.string.five_early);
        e5.minutes = 5;
        earlyOptions.add(e5);

        EarlyOption e10 = new EarlyOption();
        e10.label = activity.getString(R.string.ten_early);
        e10.minutes = 10;
        earlyOptions.add(e10);

        EarlyOption e15 = new EarlyOption();
        e15.label = activity.getString(R.string.fifteen_early);
        e15.minutes = 15;
        earlyOptions.add(e15);

        EarlyOption e20 = new EarlyOption();
        e20.label = activity.getString(R.string.twenty_early);
        e20.minutes = 20;
        earlyOptions.add(e20);

        EarlyOption e25 = new EarlyOption();
        e25.label = activity.getString(R.string.twenty_five_early);
        e25.minutes = 25;
        earlyOptions.add(e25);

        EarlyOption e30 = new EarlyOption();
        e30.label = activity.getString(R.string.thirty_early);
        e30.minutes = 30;
        earlyOptions.add(e30);

        if (scheduleInfo.reserveStatus.equals(EpgAdapter.STATUS_RESERVE)) {
            earlyTimeView.setText(earlyOptions.get(0).label);
            selectedIndex = 0;
        } else if (scheduleInfo.reserveStatus.equals(EpgAdapter.STATUS_RESERVED)) {
            // Reads the reservation list cached under "channel_reservation" and looks for this
            // program's scheduleId among the content ids.
            ReturnDefaultElement def = (ReturnDefaultElement) CacheManager.getInstance().get("channel_reservation");
            if (def != null && !def.contents.isEmpty() && def.contents.size() > 0) {
                for (ElementContentInfo contentInfo : def.contents) {
                    if (contentInfo.contentId.equals(scheduleInfo.scheduleId)) {
                        String reserveTime = ViewUtils.formatTime(Long.parseLong(contentInfo.reservationTime),
                                "yyyy-MM-dd HH:mm:ss");
                        // channel time format is yyyy-MM-dd HH:mm:ss
                        String channelTime = new StringBuilder().append(dateText).append(" ")
                                .append(scheduleInfo.startTime).append(":00").toString();
                        // Both start at 100, so if either parse fails they stay equal, diff
                        // becomes 0 and no option is preselected.
                        long reserve = 100, channel = 100;
                        try {
                            reserve = ViewUtils.parseTime(reserveTime, "yyyy-MM-dd HH:mm:ss");
                            channel = ViewUtils.parseTime(channelTime, "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            // ignore
                        }
                        // Minutes from reminder to start. Example: start 20:00:00 and reminder
                        // 19:45:00 give 900000 ms, 15 minutes and index 15/5 − 1 = 2, the
                        // fifteen-minute option.
                        long diff = (channel - reserve) / (1000*60);
                        int d = new Long(diff).intValue();
                        StringUtils.log(new StringBuilder().append("reserve time is ")
                                .append(reserveTime)
                                .append("    start time is ")
                                .append(channelTime)
                                .append("   calc min is "), d, TAG);

                        // Integer division rounds down, so 17 minutes selects index 2 (15
                        // minutes). Values outside 5 to 30 keep index 0 and leave the label as the
                        // layout set it.
                        if (d >= 5 && d <= 30) {
                            selectedIndex = (d / 5) - 1;
                            earlyTimeView.setText(earlyOptions.get(selectedIndex).label);
                        }
                        // Stops at the first matching reservation.
                        break;
                    }
                }
            }
        }

        showNameView.setText(channel.info.channelName);
        showTimeView.setText(new StringBuilder().append(dateText).append(" ")
                .append(scheduleInfo.startTime)
                .append("-")
                .append(scheduleInfo.endTime)
                .toString());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // The three buttons fall back to a transparent background when focus leaves; any other
        // view, here the lead-time view, falls back to atv_btn_normal.
        if (v.getId() == R.id.tv_epg_submit || v.getId() == R.id.tv_epg_cancel_reminder ||
                v.getId() == R.id.tv_epg_back) {
            if (hasFocus) {
                ThemeUtils.applyFocusBackground(v);
            }
            else {
                v.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            }

            return;
        }

        if (hasFocus) {
            ThemeUtils.applyFocusBackground(v);
        }
        else {
            v.setBackground(activity.getDrawable(R.drawable.atv_btn_normal));
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            // reserveStatus decides between creating a reservation and moving an existing one; any
            // other status does nothing beyond setting action.
            case R.id.tv_epg_submit: {
                action = "reserve";
                // 预约
                if (scheduleInfo.reserveStatus.equals(EpgAdapter.STATUS_RESERVE)) {
                    Logger.debug(TAG, "action reserve");
                    startSaveTask();
                }
                else if (scheduleInfo.reserveStatus.equals(EpgAdapter.STATUS_RESERVED)) {
                    // 修改预约时间
                    Logger.debug(TAG, "action change reservation time");
                    // Cancels a change task that is still running before starting a new one. Each
                    // task runs on a newly created cached thread pool.
                    if (changeTimeTask != null && changeTimeTask.getStatus() == AsyncTask.Status.RUNNING) {
                        changeTimeTask.cancel(true);
                    }
                    changeTimeTask = null;
                    changeTimeTask = new ChangeTimeTask();
                    changeTimeTask.executeOnExecutor(Executors.newCachedThreadPool());
                }
                break;
            }
            // Cancelling reuses SaveReservationTask; with action "cancel" it skips the time check.
            case R.id.tv_epg_cancel_reminder: {
                action = "cancel";
                startSaveTask();
                break;
            }
            case R.id.tv_epg_back: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Reacts on key release. Left and right step selectedIndex within 0 to 5 and return false
        // at either end so focus can move; other keys are not consumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (v.getId()) {
            case R.id.epg_early_time:
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (selectedIndex <= 0) {
                        return false;
                    }

                    selectedIndex--;
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (selectedIndex >= earlyOptions.size() - 1) {
                        return false;
                    }

                    selectedIndex++;
                }
                else {
                    return false;
                }

                earlyTimeView.setText(earlyOptions.get(selectedIndex).label);
                StringUtils.log(new StringBuilder().append("mTimeIndex is ")
                        .append(selectedIndex)
                        .append(" current early time is "),
                        earlyOptions.get(selectedIndex).minutes,
                        TAG);
                return true;
            }
        }

        return false;
    }

    /**
     * Cancels a running save before starting a fresh one, so the latest click decides the request.
     */
    private void startSaveTask()
    {
        if (saveTask != null
                && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            saveTask.cancel(true);
        }

        saveTask = null;
        saveTask = new SaveReservationTask();
        saveTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private static class EarlyOption
    {
        public String label;
        public int minutes;
    }

    public ArrayList<EarlyOption> earlyOptions = new ArrayList<>();

    public interface OnReserveListener {
        void refresh();
    }

    public TextView showNameView;
    public TextView showTimeView;
    public TextView earlyTimeView;
    public TextView submitView;    // 确定
    public TextView cancelView;    // 取消预约
    public TextView backView;      // 返回

    public Activity activity;

    /**
     * Log tag, the class's fully qualified name.
     */
    public String TAG = ReserveDialog.class.getName();

    public SaveReservationTask saveTask;
    public ChangeTimeTask changeTimeTask;
    public String dateText;
    public ElementScheduleInfo scheduleInfo;

    public int selectedIndex = 0;

    /**
     * Written by the tasks on their background thread: first the local reminder time, then its UTC
     * form that is sent.
     */
    public String utcTime;

    public OnReserveListener listener;

    public ChannelItem channel;

    /**
     * Creates or cancels a reservation according to action and reports the result on the UI
     * thread.
     */
    private class SaveReservationTask extends AsyncTask<Void, Void, ReturnDefaultElement>
    {
        @Override
        public ReturnDefaultElement doInBackground(Void... params)
        {
            if (isCancelled()) {
                return null;
            }

            // channel time format is yyyy-MM-dd HH:mm:ss
            String channelTime = new StringBuilder().append(dateText).append(" ")
                    .append(scheduleInfo.startTime).append(":00")
                    .toString();

            // Example: dateText D, start "20:00" and the fifteen-minute option give "D 20:00:00"
            // shifted by −900 seconds, then "D 19:45" + ":00".
            utcTime = ViewUtils.addTime(channelTime, -earlyOptions.get(selectedIndex).minutes * 60,
                    "yyyy-MM-dd HH:mm") + ":00";

            Logger.debug("EPGReserveDialog", "EPG Reserve local Time:" + utcTime);
            // 验证预约时间：本地时间格式
            if (action.equals("reserve")) {
                // Only new reservations are time-checked; a failed check posts its own toast and
                // sets timeWrong so onPostExecute skips the generic one.
                if (!ViewUtils.isValidTime(utcTime, "yyyy-MM-dd HH:mm:ss")) {
                    // This marks that a time-specific toast has already been posted, so
                    // onPostExecute skips the generic failure toast.
                    timeWrong = true;
                    activity.runOnUiThread(() -> ViewUtils.showToast(activity, activity.getString(R.string.epg_reserve_time_wrong)));
                    return null;
                }
                else {
                    timeWrong = false;
                }
            }

            // Sends the program id, the channel's scheduleId, the type "live", action and the UTC
            // reminder time.
            utcTime = ViewUtils.toUtc(utcTime);
            Logger.debug("EPGReserveDialog", "EPG Reserve UTC Time:" + utcTime);
            return new XMediaVodImp().setPlaylistRecord(scheduleInfo.scheduleId,
                    channel.info.scheduleId, "live", action, utcTime);
        }

        @Override
        public void onPostExecute(ReturnDefaultElement response)
        {
            // A null result comes from a cancelled task, a failed time check or a null response;
            // the dialog is dismissed in every case.
            if (response == null) {
                if (!timeWrong) {
                    ViewUtils.showToast(activity, activity.getString(R.string.epg_reserve_fail));
                }
                dismiss();
                return;
            }

            ViewUtils.showToast(activity, response.description);
            ((ReserveCallback) listener).refresh();
            ChannelLoader.getInstance().refresh();
            dismiss();

            super.onPostExecute(response);
        }
    }

    /**
     * Moves an existing reservation to a new lead time; unlike SaveReservationTask it always
     * validates the time and sends no action.
     */
    private class ChangeTimeTask extends AsyncTask<Void, Void, ReturnDefaultElement>
    {
        @Override
        public ReturnDefaultElement doInBackground(Void... params)
        {
            if (isCancelled()) {
                return null;
            }

            String channelTime = new StringBuilder().append(dateText).append(" ")
                    .append(scheduleInfo.startTime).append(":00")
                    .toString();

            utcTime = ViewUtils.addTime(channelTime, -earlyOptions.get(selectedIndex).minutes * 60,
                    "yyyy-MM-dd HH:mm") + ":00";

            Logger.debug("EPGReserveDialog", "EPG Reserve local Time:" + utcTime);
            // 验证预约时间：本地时间格式
            if (!ViewUtils.isValidTime(utcTime, "yyyy-MM-dd HH:mm:ss")) {
                activity.runOnUiThread(() -> ViewUtils.showToast(activity, activity.getString(R.string.epg_reserve_time_wrong)));
                return null;
            }

            utcTime = ViewUtils.toUtc(utcTime);
            Logger.debug("EPGReserveDialog", "EPG Reserve UTC Time:" + utcTime);
            return new XMediaVodImp().setPlayListReservationTime(scheduleInfo.scheduleId,
                    channel.info.scheduleId, "live", utcTime);
        }

        @Override
        public void onPostExecute(ReturnDefaultElement response)
        {
            // A null response here covers a cancelled task and a failed request. An invalid time
            // has already posted its own toast from doInBackground, and this toast is shown as well.
            if (response == null) {
                ViewUtils.showToast(activity, activity.getString(R.string.epg_reserve_fail));
                dismiss();
                return;
            }

            // Success path matches SaveReservationTask: the server's description is shown, then
            // the EPG and the channel list reload before dismissal.
            ViewUtils.showToast(activity, response.description);
            ((ReserveCallback) listener).refresh();
            ChannelLoader.getInstance().refresh();
            dismiss();

            super.onPostExecute(response);
        }
    }

    /**
     * Set on the UI thread in onClick before a save task starts, and read by that task in
     * doInBackground.
     */
    public String action = "reserve";

    /**
     * Set only by SaveReservationTask's time check and read in its onPostExecute to suppress the
     * generic failure toast.
     */
    public boolean timeWrong = false;
}
