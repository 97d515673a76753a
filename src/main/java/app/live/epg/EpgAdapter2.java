/*
 * Drives the horizontal row of day tabs in the live EPG, one item per DayItem. Each bound item
 * view gets its list position as its view id, and this adapter as its focus and key listener, so
 * both handlers can look the day up by id. When a tab gains focus, the owning EpgController is
 * told to load that day, unless that day is already the loaded one. Pressing down sets fromBelow
 * before focus moves into the program grid, so the tab being left keeps white text while the
 * others turn grey.
 */
package app.live.epg;

import common.view.util.ViewUtils;
import app.apisetting.util.ThemeUtils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;

import java.util.ArrayList;

public class EpgAdapter2 extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnKeyListener {
    public Context context;
    public ArrayList<DayItem> days;
    /**
     * Fixed at construction from the copied list, and getItemCount reports only this value.
     */
    public int dayCount;
    public DaySelectionListener listener;
    // Set when focus leaves the day grid downwards.
    public boolean fromBelow = false;

    public EpgAdapter2(Context context, ArrayList<DayItem> list, DaySelectionListener selectionListener) {
        this.context = context;
        // The caller's list is copied, so later changes to it do not reach this adapter.
        this.days = new ArrayList<>();
        this.days.addAll(list);
        this.dayCount = this.days.size();
        this.listener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view.
        return new DayHolder(View.inflate(context, R.layout.live_multi_epg_time_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayHolder dayHolder = (DayHolder) holder;
        DayItem item = days.get(position);
        dayHolder.weekText.setText(item.week);
        dayHolder.timeText.setText(item.date);
        dayHolder.itemView.setTag(dayHolder);
        // The view id is overwritten with the position, because onFocusChange and onKey read it
        // back as an index into days.
        dayHolder.itemView.setId(position);
        dayHolder.itemView.setOnFocusChangeListener(this);
        dayHolder.itemView.setOnKeyListener(this);
    }

    @Override
    public int getItemCount() {
        return dayCount;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int pos = view.getId();
        TextView timeText;
        TextView weekText;
        DayItem day = days.get(pos);
        if (hasFocus) {
            // Any tab gaining focus clears the marker left by a down press.
            fromBelow = false;
            timeText = view.findViewById(R.id.live_epg_time);
            weekText = view.findViewById(R.id.live_epg_week);
            timeText.setTextColor(ThemeUtils.getThemeColor(context));
            weekText.setTextColor(ThemeUtils.getThemeColor(context));
            if (this.listener != null) {
                // The listener must be an EpgDelegate; any other implementation would throw
                // ClassCastException here.
                EpgController controller = ((EpgDelegate) this.listener).owner;
                // Refocusing the day that is already loaded does not start a new query; only a
                // different dayOffset updates the controller and reloads.
                if (controller.dayOffset != day.dayOffset) {
                    controller.selectedPosition = pos;
                    controller.currentDate = day.date;
                    controller.dayOffset = day.dayOffset;
                    // getCurrentDate returns day.date, which was stored on the line above, so this
                    // loads exactly the focused day.
                    controller.selectDay(EpgController.getCurrentDate(controller), controller.dayOffset, false);
                    return;
                }
                return;
            }
            return;
        }
        timeText = view.findViewById(R.id.live_epg_time);
        weekText = view.findViewById(R.id.live_epg_week);

        // A down press set fromBelow just before this item lost focus, so it stays white as the
        // chosen day; focus moving sideways turns it grey.
        if (this.fromBelow) {
            timeText.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            weekText.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        } else {
            weekText.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
            timeText.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up events are left to the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        int pos = view.getId();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left on any tab but the first falls through to normal focus search; on the first
                // tab the break leads to return true, so focus cannot leave the row.
                if (pos != 0) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right on the last tab is consumed for the same reason; with seven days that is
                // position 6.
                if (pos == this.days.size() - 1) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up is always consumed, so focus never leaves the row upwards.
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Set before focus moves, so the onFocusChange call for this item sees it while it
                // loses focus.
                this.fromBelow = true;
                if (this.listener != null) {
                    EpgController controller = ((EpgDelegate) this.listener).owner;
                    // The program grid blocks its descendants until this switch; with no schedules
                    // loaded it stays blocked and focus remains on the day row.
                    if (!controller.schedules.isEmpty()) {
                        controller.epgGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        ViewUtils.requestFocus(controller.epgGrid);
                    }
                }
                return true;
            default:
                return false;
        }
        return true;
    }

    public static class DayItem {
        /**
         * Days relative to today: -3 is three days ago and 0 is today.
         */
        public int dayOffset;
        public String date;
        public String week;
    }

    public interface DaySelectionListener {
    }

    public class DayHolder extends RecyclerView.ViewHolder {
        public TextView weekText;
        public TextView timeText;

        public DayHolder(View view) {
            super(view);
            this.weekText = view.findViewById(R.id.live_epg_week);
            this.timeText = view.findViewById(R.id.live_epg_time);
        }
    }
}
