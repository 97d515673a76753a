/*
 * RecyclerView adapter that shows one channel's program schedule as rows with a time range, a
 * title, an optional description and at most one state icon. The icon is the playing animation on
 * the focusPosition row, the catchup icon for programs that can be replayed, or a reserve/reserved
 * icon for the rest. Every bound row stores its adapter position as its view id and sends focus,
 * key and click events back to this adapter. Clicks start catchup playback or open the reservation
 * dialog through listener, which must be a ReserveClickHandler because the adapter casts it to
 * reach its EpgController owner. channelInfo and catchupLevel are public fields to set before
 * binding, since non-focused rows read channelInfo.isTimeShift without a null check.
 */
package app.live.epg;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.live.ElementChannelInfo;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;

import java.util.ArrayList;
import java.util.List;

public class EpgAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener,
        View.OnKeyListener, View.OnClickListener
{
    /**
     * Caches the row's views from live_multi_epg_content_item once, so binding never repeats
     * findViewById.
     */
    class EpgViewHolder extends RecyclerView.ViewHolder
    {
        public TextView timeView;
        public TextView titleView;
        public ImageView statusIcon;
        public ImageView catchupIcon;
        public TextView descriptionView;  // 节目描述
        public ImageView reserveIcon;
        public ImageView reservedIcon;

        public EpgViewHolder(View itemView)
        {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.live_epg_time);
            titleView = (TextView) itemView.findViewById(R.id.live_epg_des);
            statusIcon = (ImageView) itemView.findViewById(R.id.live_epg_status);
            catchupIcon = (ImageView) itemView.findViewById(R.id.live_epg_catchup_icon);
            descriptionView = (TextView) itemView.findViewById(R.id.live_epg_description);
            reserveIcon = (ImageView) itemView.findViewById(R.id.live_epg_reserve_icon);
            reservedIcon = (ImageView) itemView.findViewById(R.id.live_epg_reserved_icon);
        }
    }

    public interface OnItemActionListener {
        void showReserveDialog(ElementScheduleInfo epgData);
    }

    /**
     * Snapshot of the list size taken in the constructor; onKey uses it for the last-row check
     * while getItemCount reads scheduleList.size(), so the two agree only while scheduleList is
     * not resized.
     */
    public int itemCount = 0;

    public ElementChannelInfo channelInfo; // 频道信息

    public Activity activity;

    /**
     * Position of the row drawn as now playing; the default -1 matches no row.
     */
    public int focusPosition = -1;

    public ArrayList<ElementScheduleInfo> scheduleList;

    /**
     * Values of ElementScheduleInfo.reserveStatus, compared here and in ReserveDialog to pick the
     * icon and the dialog's action.
     */
    public static String STATUS_RESERVE = "0";  // 可预约
    public static String STATUS_RESERVED = "1"; // 已预约

    // below 3: catchup always; 3: only when today's start time has passed; above 3: no catchup
    public int catchupLevel = 0;

    /**
     * Must be a ReserveClickHandler: onClick and onKey cast it to that class, and any other
     * implementation throws ClassCastException there.
     */
    public OnItemActionListener listener;

    /**
     * Copies the elements into a new list, so later adds or removes on the caller's list do not
     * change what this adapter shows.
     */
    @SuppressLint("UseSparseArrays")
    public EpgAdapter(Activity activity, ArrayList<ElementScheduleInfo> scheduleList,
            int focusPosition, OnItemActionListener listener)
    {
        this.activity = activity;
        this.focusPosition = focusPosition;
        this.itemCount = scheduleList.size();
        this.scheduleList = new ArrayList<>();

        for (int i = 0; i < this.itemCount; i++) {
            this.scheduleList.add(scheduleList.get(i));
        }

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        // Inflated with a null parent, so the layout parameters written on the XML root are not
        // applied during inflation.
        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.live_multi_epg_content_item,
                null);
        return new EpgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        EpgViewHolder mHolder = (EpgViewHolder) holder;
        ElementScheduleInfo schedule = scheduleList.get(position);
        // Builds text such as "20:00 - 21:00" from the raw start and end strings.
        mHolder.timeView.setText(new StringBuilder()
                .append(schedule.startTime)
                .append(" - ")
                .append(schedule.endTime)
                .toString());
        mHolder.titleView.setText(schedule.scheduleName);
        // A null or empty description hides the view, so rows without one collapse to time and
        // title.
        if (schedule.description == null || schedule.description.equals("")) {
            mHolder.descriptionView.setVisibility(View.GONE);
        }
        else {
            mHolder.descriptionView.setVisibility(View.VISIBLE);
            mHolder.descriptionView.setText(schedule.description);
        }

        // The focused row hides the other icons and shows the status icon with the playing
        // animation.
        if (focusPosition == position) {
            ViewUtils.hideView(mHolder.catchupIcon);
            ViewUtils.hideView(mHolder.reserveIcon);
            ViewUtils.hideView(mHolder.reservedIcon);
            // The same icon is hidden twice; hiding an already hidden view changes nothing.
            ViewUtils.hideView(mHolder.reservedIcon);
            ViewUtils.showView(mHolder.statusIcon);
            ImageLoader.getInstance().loadResourceImage(
                    mHolder.statusIcon,
                    R.mipmap.atv_live_icon_playgif, activity);
        }
        else {
            // Non-focused rows decide between catchup and reservation; catchupValid stays false
            // unless a branch below sets it.
            ViewUtils.hideView(mHolder.statusIcon);
            boolean catchupValid = false;   // 是否有catchup

            // Catchup needs isTimeShift to be anything other than "no" and catchupLevel at most 3;
            // level 4 or higher never shows catchup.
            if (!channelInfo.isTimeShift.equals("no") && catchupLevel <= 3) {
                // Below 3, every non-focused row of a time-shift channel gets catchup, whatever
                // its start time.
                if (catchupLevel < 3) {
                    catchupValid = true;
                }
                else {
                    // channel time format is yyyy-MM-dd HH:mm:ss
                    String StartTime = new StringBuilder().append(schedule.startTime)
                            .append(":00")
                            .toString();
                    // Both times use today's date, not schedule.date. Example: at 19:00 a row
                    // starting "18:30" becomes today 18:30:00 and gets catchup, while a row
                    // starting "20:00" does not.
                    String nowTime = ViewUtils.formatNow("yyyy-MM-dd HH:mm:ss");  // 当前时间

                    // 根据当前日期，来设定有catchup的日子
                    String cDate = ViewUtils.formatNow("yyyy-MM-dd"); // 当前日期
                    String catchup_startTime = new StringBuilder().append(cDate).append(" ")
                            .append(StartTime)
                            .toString();

                    // 根据上边：告诉当天的节目开始时间， 来设定catchup时间
                    long startTimeMillis = ViewUtils.toMillis(catchup_startTime, "yyyy-MM-dd HH:mm:ss");
                    long nowTimeMillis = ViewUtils.toMillis(nowTime, "yyyy-MM-dd HH:mm:ss");

                    // Strictly later: a program starting in the current second is not yet
                    // replayable.
                    if (nowTimeMillis > startTimeMillis) {
                        catchupValid = true;
                    }
                    else {
                        catchupValid = false;
                    }
                }
            }

            // Catchup rows show only the catchup icon; onClick checks that icon's visibility to
            // decide to start playback.
            if (catchupValid) {
                // 已播放
                ViewUtils.showView(mHolder.catchupIcon);
                ViewUtils.hideView(mHolder.reserveIcon);
                ViewUtils.hideView(mHolder.reservedIcon);
                ViewUtils.hideView(mHolder.statusIcon);
                ViewUtils.hideView(mHolder.reservedIcon);
            }
            else {
                // 未播放
                ViewUtils.hideView(mHolder.catchupIcon);
                // All icons start hidden so a recycled holder keeps none from its previous row.
                ViewUtils.hideView(mHolder.statusIcon);
                ViewUtils.hideView(mHolder.reservedIcon);
                ViewUtils.hideView(mHolder.reserveIcon);

                // Reservation icons follow reserveStatus once the start time passes the check
                String startTime = new StringBuilder()
                        .append(ViewUtils.formatTime(Long.parseLong(schedule.date), "yyyy-MM-dd"))
                        .append(" ")
                        .append(schedule.startTime)
                        .toString();

                // The date comes from schedule.date parsed as a millisecond value, so a
                // non-numeric date throws NumberFormatException. If the check fails, or
                // reserveStatus matches neither constant, both reservation icons stay hidden from
                // the lines above.
                if (ViewUtils.isValidTime(startTime, "yyyy-MM-dd HH:mm")) {
                    if (schedule.reserveStatus.equals(STATUS_RESERVE)) {
                        ViewUtils.showView(mHolder.reserveIcon);
                        ViewUtils.hideView(mHolder.reservedIcon);
                    }
                    else if (schedule.reserveStatus.equals(STATUS_RESERVED)) {
                        ViewUtils.showView(mHolder.reservedIcon);
                        ViewUtils.hideView(mHolder.reserveIcon);
                    }
                }
            }
        }

        // The view id holds the adapter position, and onClick and onKey read it back as an index
        // into scheduleList; this overwrites any id the layout gave the row root.
        mHolder.itemView.setTag(mHolder);
        mHolder.itemView.setId(position);
        // One adapter instance listens for every row and uses the view id to tell rows apart.
        mHolder.itemView.setOnFocusChangeListener(this);
        mHolder.itemView.setOnKeyListener(this);
        mHolder.itemView.setOnClickListener(this);
    }

    /**
     * Partial rebind: a first payload of "0" shows the playing animation, any other string hides
     * it, and the other icons and texts stay as bound. Payloads must hold Strings because the
     * first element is cast. With no payloads the full bind runs.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List payloads)
    {
        EpgViewHolder mHolder = (EpgViewHolder) holder;
        if (payloads != null && !payloads.isEmpty()) {
            if (((String) payloads.get(0)).equals("0")) {
                ViewUtils.showView(mHolder.statusIcon);
                ImageLoader.getInstance().loadResourceImage(
                        mHolder.statusIcon,
                        R.mipmap.atv_live_icon_playgif, activity);
            }
            else {
                ViewUtils.hideView(mHolder.statusIcon);
            }
        }
        else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount()
    {
        return scheduleList.size();
    }

    /**
     * Checks the catchup, reserve and reserved icons in that order. A full bind leaves at most one
     * of them visible, so a click normally triggers at most one action.
     */
    @Override
    public void onClick(View v) {
        // CatchupPlayback
        @SuppressLint("WrongViewCast")
        ImageView catchupView = (ImageView) v.findViewById(R.id.live_epg_catchup_icon);
        final int position = v.getId();

        if (ViewUtils.isViewVisible(catchupView)) {
            if (listener != null) {
                final ElementScheduleInfo schedule = scheduleList.get(position);
                ReserveClickHandler handler = (ReserveClickHandler) listener;
                // Hides the controller's root view before playback starts, then plays the clicked
                // schedule by its scheduleId.
                ViewUtils.hideView(handler.owner.rootView);
                ViewUtils.startPlayback(EpgController.getActivity(handler.owner), "", schedule.scheduleName,
                        null, -1, "", schedule.scheduleId, schedule);
            }
        }

        // Reserve
        @SuppressLint("WrongViewCast")
        ImageView reserveIcon = (ImageView) v.findViewById(R.id.live_epg_reserve_icon);
        final int reservePosition = v.getId();

        // Reserve and reserved rows open the same dialog; ReserveDialog chooses reserve, change or
        // cancel from reserveStatus.
        if (ViewUtils.isViewVisible(reserveIcon)) {
            if (listener != null) {
                final ElementScheduleInfo schedule = scheduleList.get(reservePosition);
                ((ReserveClickHandler)listener).showReserveDialog(schedule);
            }
        }

        // Cancel reserve
        final ImageView cancelReserveIcon = (ImageView) v.findViewById(R.id.live_epg_reserved_icon);
        final int cancelReservePosition = v.getId();

        if (ViewUtils.isViewVisible(cancelReserveIcon)) {
            if (listener != null) {
                final ElementScheduleInfo schedule = scheduleList.get(cancelReservePosition);
                ((ReserveClickHandler)listener).showReserveDialog(schedule);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only non-UP events are handled; returning false on UP leaves the key to default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        final int position = v.getId();

        switch (keyCode) {
            // Up from the first row moves focus to the day grid. For today (dayOffset 0) it also
            // selects the index that ScheduleCache reports for the current channel, if one is
            // found, and consumes the key.
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (position == 0 && listener != null) {
                    ReserveClickHandler handler = (ReserveClickHandler) listener;

                    ViewUtils.requestFocus(handler.owner.dayGrid);
                    int dayOffset = handler.owner.dayOffset;
                    if (dayOffset == 0) {
                        int channelIndex = ScheduleCache.getInstance().findCurrentIndex(
                                EpgController.getCurrentChannel(handler.owner).info.channelId
                        );
                        if (channelIndex != -1) {
                            handler.owner.epgGrid.setSelectedPosition(channelIndex);
                        }
                    }
                    return true;
                }

                return false;
            }
            // Down on the last row is consumed so focus cannot leave the list downward; the check
            // uses the itemCount snapshot.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (position == itemCount - 1) {
                    return true;
                }

                return false;
            }
            // Left and right are always consumed, so horizontal moves never leave a row.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                return true;
            }
        }

        return false;
    }

    /**
     * Focused rows turn theme-colored with marquee scrolling; unfocused rows return to grey with
     * end ellipsis.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        TextView timeView = (TextView) v.findViewById(R.id.live_epg_time);
        TextView titleView = (TextView) v.findViewById(R.id.live_epg_des);
        TextView descriptionView = (TextView) v.findViewById(R.id.live_epg_description);

        if (hasFocus) {
            // setSelected(true) is needed for a MARQUEE ellipsized TextView to actually scroll.
            titleView.setSelected(true);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            timeView.setTextColor(ThemeUtils.getThemeColor(activity));
            titleView.setTextColor(ThemeUtils.getThemeColor(activity));
            descriptionView.setSelected(true);
            descriptionView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            descriptionView.setTextColor(ThemeUtils.getThemeColor(activity));
        }
        else {
            titleView.setSelected(false);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            timeView.setTextColor(ContextCompat.getColor(activity,
                    R.color.color_9b9b9b));
            titleView.setTextColor(
                    ContextCompat.getColor(activity, R.color.color_9b9b9b));
            descriptionView.setSelected(false);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionView.setTextColor(ContextCompat.getColor(activity, R.color.color_9b9b9b));
        }
    }
}
