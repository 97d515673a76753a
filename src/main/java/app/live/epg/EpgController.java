/*
 * Loads a channel's program schedule for one chosen day and shows it in the EPG grid beneath a row
 * of seven day tabs. setChannel must come first, because selectDay does nothing while
 * currentChannel is null. selectDay records the day and calls loadEpg, which cancels a running
 * LoadTask and starts a new one. When that task succeeds, the schedules go into ScheduleCache, and
 * updateSchedules refills the shared schedules list and the program adapter. EpgAdapter2 reaches
 * back through EpgDelegate to change currentDate, dayOffset and selectedPosition, and it reads
 * schedules to decide whether focus may move down.
 */
package app.live.epg;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.apisetting.util.Logger;
import app.live.model.ChannelItem;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;
import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.requester.live.XMediaLiveImp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;

// A controller that fills data to the live TV EPG view.
public class EpgController {
    // Cache of programs of the currently showing channel.
    public ArrayList<ElementScheduleInfo> schedules;

    public Activity activity;
    public View rootView;
    public ChannelItem currentChannel;
    public EpgAdapter scheduleAdapter;
    public EpgAdapter2 dayAdapter;
    public TextView channelNameView;
    public ATVVerticalGridView epgGrid;
    public ATVHorizontalGridView dayGrid;

    /**
     * The latest task is kept so that the next loadEpg call can cancel it.
     */
    public LoadTask loadTask;
    // Date of the selected day.
    public String currentDate = "";
    // The offset to current date. Current date is 0, the day after is 1, the day after the day after
    // is 2 and so on.
    public int dayOffset = 0;
    // Position of the selected day in the day grid.
    public int selectedPosition = 3;

    public EpgController(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.schedules = new ArrayList<>();
        this.channelNameView = rootView.findViewById(R.id.live_channel_name);
        this.dayGrid = rootView.findViewById(R.id.live_epg_time_gridview);
        this.epgGrid = rootView.findViewById(R.id.live_epg_gridview);
        // Ignore child focus of epgGrid and dayGrid.
        dayGrid.setDescendantFocusability(ATVHorizontalGridView.FOCUS_BLOCK_DESCENDANTS);
        epgGrid.setDescendantFocusability(ATVHorizontalGridView.FOCUS_BLOCK_DESCENDANTS);

        ArrayList<EpgAdapter2.DayItem> items = new ArrayList<>();
        // Offsets -3 to 3 give seven tabs, and a tab's position is its offset plus 3, so today
        // sits at position 3, which is the starting value of selectedPosition.
        for (int i = -3; i < 4; i++) {
            EpgAdapter2.DayItem item = new EpgAdapter2.DayItem();
            String date = ViewUtils.formatDay(i, "MM/dd");
            // The same day is formatted again as yyyy-MM-dd only so that getDateStart can parse it
            // into a weekday label.
            String week = getDateStart((Context) this.activity, ViewUtils.formatDay(i, "yyyy-MM-dd"));
            item.date = date;
            item.week = week;
            item.dayOffset = i;
            items.add(item);
        }
        this.dayAdapter = new EpgAdapter2(this.activity, items, this.dayListener);
        this.dayGrid.setAdapter(this.dayAdapter);
        // Starts on today, in the same MM/dd form as the tab dates.
        this.currentDate = ViewUtils.formatDay(0, "MM/dd");
    }

    /**
     * Maps a yyyy-MM-dd string to a localized weekday name. Calendar.DAY_OF_WEEK runs from 1 for
     * Sunday to 7 for Saturday, so subtracting 1 indexes WEEK, which is ordered sun to sat; for
     * example, Wednesday is 4, giving index 3, giving wed. If parsing fails, the calendar keeps
     * the current time, so the result is today's weekday.
     */
    private String getDateStart(Context context, String dateStr) {
        String[] WEEK = {context.getString(R.string.sun), context.getString(R.string.mon), context.getString(R.string.tue), context.getString(R.string.wed), context.getString(R.string.thu), context.getString(R.string.fri), context.getString(R.string.sat)};
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return WEEK[dayOfWeek];
    }

    /**
     * Sets channel info to fill program info and start query EPG with the selected date.
     */
    public void setChannel(ChannelItem channelItem) {
        currentChannel = channelItem;
        channelNameView.setText(currentChannel.info.channelName);
        if (!ViewUtils.isViewVisible(rootView)) {
            ViewUtils.showView(rootView);
        }
        // Reloads the day already chosen, so switching channels keeps the selected day.
        selectDay(currentDate, dayOffset, false);
        // The focus change runs 100 ms later on the day grid's message queue rather than right
        // away.
        dayGrid.postDelayed(new FocusRunnable(this), 100L);
    }

    public static String getCurrentDate(EpgController controller) {
        return controller.currentDate;
    }

    public static ChannelItem getCurrentChannel(EpgController controller) {
        return controller.currentChannel;
    }

    public static Activity getActivity(EpgController controller) {
        return controller.activity;
    }

    /**
     * Query EPG.
     */
    public final void loadEpg(String date, int dayOffset) {
        // Only a task in RUNNING state is cancelled; a finished task is simply replaced.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        String channelId = currentChannel.info.channelId;
        // With an empty channel id nothing is queried, and the schedules already shown stay on
        // screen.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        loadTask = new LoadTask(channelId, dayOffset, date);
        // Each call runs on a newly created cached thread pool.
        loadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Selects a date to query EPG.
     */
    public final void selectDay(String date, int dayOffset, boolean focusToEpg) {
        // Until setChannel has run there is no channel to query, so the call is only logged.
        if (currentChannel == null) {
            Logger.debug("mCurrentChannelInfo is null", "");
            return;
        }

        currentDate = date;
        this.dayOffset = dayOffset;

        loadEpg(date, dayOffset);
    }

    /**
     * Fill program info for current channel.
     */
    private class LoadTask extends AsyncTask<Void, Void, ReturnLiveElement> {
        public String date;
        public String channelId;
        public int dayOffset;

        public LoadTask(String channelId, int dayOffset, String date) {
            this.channelId = channelId;
            this.dayOffset = dayOffset;
            this.date = date;
        }

        @Override
        protected ReturnLiveElement doInBackground(Void... params) {
            // A task cancelled before it starts skips the network query.
            if (isCancelled()) {
                return null;
            }
            return new XMediaLiveImp().queryChannelEpgList(channelId, "0", dayOffset);
        }

        @Override
        protected void onPostExecute(ReturnLiveElement element) {
            // A failed, empty or cancelled result leaves the current grid unchanged. A good result
            // is cached under date and dayOffset joined with no separator, then shown.
            if (isCancelled() || element == null || element.resultCode != 0 || element.schedules == null) {
                return;
            }

            // Save schedules objects to the ScheduleCache instance.
            ScheduleCache.getInstance().storeSchedules(channelId, date + dayOffset, element.schedules);

            // Process returned result,
            updateSchedules(element.schedules);
            super.onPostExecute(element);
        }
    }

    /**
     * Shows the loaded schedules in the EPG grid and selects the program to focus.
     */
    private void updateSchedules(ArrayList<ElementScheduleInfo> newSchedules) {
        int focusPosition = -1;
        // The list is refilled in place rather than replaced, because EpgAdapter2 reads this same
        // object to decide whether down may enter the grid.
        schedules.clear();
        schedules.addAll(newSchedules);

        // Try to focus to EPG program on current timepoint if it is today.
        if (dayOffset == 0) {
            // Only today's schedule has a current program, so on other days focusPosition stays
            // -1.
            ScheduleCache cache = ScheduleCache.getInstance();
            focusPosition = cache.findCurrentIndex(currentChannel.info.channelId);
        }

        if (scheduleAdapter == null) {
            // The first load creates and attaches the adapter; later loads refill it and notify it
            // instead.
            scheduleAdapter = new EpgAdapter(activity, newSchedules, focusPosition, scheduleListener);
            epgGrid.setAdapter(scheduleAdapter);
        } else {
            scheduleAdapter.focusPosition = focusPosition;
            scheduleAdapter.scheduleList.clear();
            scheduleAdapter.scheduleList.addAll(newSchedules);
            scheduleAdapter.itemCount = newSchedules.size();
            scheduleAdapter.notifyDataSetChanged();
        }
        // Passes the tab position (0 to 6) of the selected day to the adapter.
        scheduleAdapter.catchupLevel = selectedPosition;
        scheduleAdapter.channelInfo = currentChannel.info;
        // With no current program, -1 becomes the first row.
        epgGrid.setSelectedPosition(focusPosition == -1 ? 0 : focusPosition);
    }

    public boolean isRootVisible() {
        return ViewUtils.isViewVisible(rootView);
    }

    /**
     * A listener gets notified whenever focus is changed on day grid.
     */
    public EpgAdapter2.DaySelectionListener dayListener = new EpgDelegate(this);

    /**
     * A listener for actions on program items in EPG.
     */
    public EpgAdapter.OnItemActionListener scheduleListener = new ReserveClickHandler(this);
}
