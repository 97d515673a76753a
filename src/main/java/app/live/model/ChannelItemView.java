/*
 * Binds one channel slot of the nine-slot grid. Type 0 slots show number, logo, name and a playing
 * marker. Any other type, which ChannelPanel uses only for slot 7, also shows the running
 * program's name, start and end times and a progress bar, all taken from ScheduleCache. bind
 * blanks the slot for an item with no channel id and marks the slot whose channel id equals
 * playingChannelId. setFocused switches the name between focused and normal styling.
 */
package app.live.model;

import common.view.util.ViewUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;
import app.live.epg.ScheduleCache;

import androidx.core.content.ContextCompat;

import com.landelix.tv.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ChannelItemView {
    /**
     * Written by ChannelPanel.setSelectedChannelId for every slot and compared with info.channelId
     * in bind to pick the playing icon.
     */
    public String playingChannelId = "";
    public View rootView;
    public Context context;
    public TextView noText;
    public ImageView iconView;
    public TextView nameText;
    public ImageView playStatusView;
    public TextView epgNameText;
    public TextView startTimeText;
    public TextView endTimeText;
    public SeekBar progressBar;
    /**
     * Only filled in bind for non-zero types; both are reset on each bind of a channel.
     */
    public ArrayList<ScheduleCache.Program> programs = null;
    public ScheduleCache.Program currentProgram = null;
    /**
     * 0 selects the compact layout ids, and any other value selects the focused layout ids.
     */
    public int type;

    public ChannelItemView(Context context, int type, View rootView, int position) {
        this.context = context;
        this.type = type;
        this.rootView = rootView;
        // Type 0 returns here, so its program views stay null and bind must not touch them.
        if (this.type == 0) {
            noText = (TextView) this.rootView.findViewById(R.id.channel_normal_item_no);
            iconView = (ImageView) this.rootView.findViewById(R.id.channel_normal_item_icon);
            nameText = (TextView) this.rootView.findViewById(R.id.channel_normal_item_name);
            playStatusView = (ImageView) this.rootView.findViewById(R.id.channel_normal_item_playstatus);
            return;
        }
        noText = (TextView) this.rootView.findViewById(R.id.channel_focused_item_no);
        iconView = (ImageView) this.rootView.findViewById(R.id.channel_focused_item_icon);
        nameText = (TextView) this.rootView.findViewById(R.id.channel_focused_item_name);
        ThemeUtils.applyThemeColor(this.context, nameText);
        playStatusView = (ImageView) this.rootView.findViewById(R.id.channel_focused_item_playstatus);
        epgNameText = (TextView) this.rootView.findViewById(R.id.channel_focused_item_epg_name);
        startTimeText = (TextView) this.rootView.findViewById(R.id.channel_focused_item_seekbar_starttime);
        endTimeText = (TextView) this.rootView.findViewById(R.id.channel_focused_item_seekbar_endtime);
        // Themes 0, 1 and 2 each have their own colored seek bar in the layout.
        if (ThemeUtils.themeIndex == 0) {
            progressBar = (SeekBar) this.rootView.findViewById(R.id.channel_focused_item_seekbar);
        } else if (ThemeUtils.themeIndex == 1) {
            progressBar = (SeekBar) this.rootView.findViewById(R.id.channel_focused_item_seekbar_red);
        } else if (ThemeUtils.themeIndex == 2) {
            progressBar = (SeekBar) this.rootView.findViewById(R.id.channel_focused_item_seekbar_green);
        }
    }

    public void bind(ChannelItem channel) {
        // An item whose info has an empty channel id blanks every view of the slot.
        if (TextUtils.isEmpty(channel.info.channelId)) {
            ViewUtils.hideView(noText);
            ViewUtils.hideView(iconView);
            ViewUtils.hideView(nameText);
            ViewUtils.hideView(playStatusView);
            // Type 0 slots have no program views.
            if (type == 0) {
                return;
            }
            ViewUtils.hideView(epgNameText);
            ViewUtils.hideView(startTimeText);
            ViewUtils.hideView(endTimeText);
            ViewUtils.hideView(progressBar);
            return;
        }
        ViewUtils.showView(noText);
        ViewUtils.showView(iconView);
        ViewUtils.showView(nameText);
        ViewUtils.showView(playStatusView);
        if (type == 0) {
            // channel.channelId is the zero-padded display number built in
            // ChannelRepository.buildChannelList, while info.channelId is the id used for
            // matching.
            noText.setText(channel.channelId);
            ImageLoader.getInstance().loadImage(iconView, channel.info.logo, R.mipmap.atv_default_274x192, context);
            nameText.setText(channel.info.channelName);
            if (channel.info.channelId.equals(playingChannelId)) {
                ViewUtils.showView(playStatusView);
                ImageLoader.getInstance().loadResourceImage(playStatusView, R.mipmap.atv_live_icon_playgif, context);
                return;
            }
            ViewUtils.hideView(playStatusView);
            return;
        }
        noText.setText(channel.channelId);
        nameText.setText(channel.info.channelName);
        // A TextView only scrolls a marquee while it is selected, so selection must be set for the
        // long name to move.
        nameText.setSelected(true);
        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        ImageLoader.getInstance().loadImage(iconView, channel.info.logo, R.mipmap.atv_default_274x192, context);
        if (channel.info.channelId.equals(playingChannelId)) {
            ViewUtils.showView(playStatusView);
            ImageLoader.getInstance().loadResourceImage(playStatusView, R.mipmap.atv_live_icon_playgif, context);
        } else {
            ViewUtils.hideView(playStatusView);
        }
        // Cleared first so a program found for the previous channel is not shown for one that has
        // none running.
        currentProgram = null;
        programs = ScheduleCache.getInstance().getPrograms(channel.info.channelId);
        // Find the program running at the current time
        if (programs != null && !programs.isEmpty()) {
            // Now and every program bound are parsed with the same "HH:mm" pattern, so only times
            // of day are compared. The first program whose range contains now wins, and both ends
            // count.
            long tmp = ViewUtils.currentTime("HH:mm");
            for (Iterator it = programs.iterator(); it.hasNext(); ) {
                ScheduleCache.Program item = (ScheduleCache.Program) it.next();
                long start = ViewUtils.toMillis(item.startTime, "HH:mm");
                long end = ViewUtils.toMillis(item.endTime, "HH:mm");
                if (start <= tmp && end >= tmp) {
                    this.currentProgram = item;
                    break;
                }
            }
        }
        if (currentProgram == null) {
            ViewUtils.hideView(epgNameText);
            ViewUtils.hideView(startTimeText);
            ViewUtils.hideView(endTimeText);
            ViewUtils.hideView(progressBar);
            return;
        }
        epgNameText.setText(currentProgram.name);
        epgNameText.setSelected(true);
        epgNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        ViewUtils.showView(epgNameText);
        startTimeText.setText(currentProgram.startTime);
        endTimeText.setText(currentProgram.endTime);
        ViewUtils.showView(startTimeText);
        ViewUtils.showView(endTimeText);
        String startTime = currentProgram.startTime;
        String curTime = ViewUtils.formatNow("HH:mm");
        // Program 20:00 to 21:00 at 20:15 gives total 75600 - 72000 = 3600, ratio (72900 - 72000)
        // * 100 = 90000, and progress 25.
        int total = timeToMinutes(currentProgram.endTime) - timeToMinutes(startTime);
        int ratio = (timeToMinutes(curTime) - timeToMinutes(startTime)) * 100;
        // A zero or negative length would divide by zero or flip the sign, so it is forced to 1;
        // the clamp below then caps the result.
        if (total <= 0) {
            total = 1;
        }
        int progress = ratio / total;
        // The current time may lie outside the program's range, so progress is kept within 0 to
        // 100.
        if (progress >= 100) {
            progress = 100;
        } else if (progress <= 0) {
            progress = 0;
        }
        ViewUtils.showView(progressBar);
        progressBar.setProgress(progress);
    }

    // Returns the seconds since midnight for an "HH:mm" string
    public final int timeToMinutes(String time) {
        // "20:15" gives 20 * 3600 + 15 * 60 = 72900. A string without a colon throws
        // ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
        String[] strs = time.split(":");
        return (Integer.valueOf(strs[0]).intValue() * 60 * 60) + (Integer.valueOf(strs[1]).intValue() * 60);
    }

    /**
     * Focused uses theme color, bold (style 1) and size 24 or 16; unfocused uses grey, normal
     * (style 0) and size 20 or 13, the larger size on full HD.
     */
    public void setFocused(boolean focused) {
        if (focused) {
            ThemeUtils.applyThemeColor(context, nameText);
            nameText.setTypeface(Typeface.defaultFromStyle(1));
            nameText.setTextSize((float) (DisplayUtil.isFullHd() ? 24 : 16));
            return;
        }
        nameText.setTextColor(ContextCompat.getColor(context, R.color.color_acacac));
        nameText.setTypeface(Typeface.defaultFromStyle(0));
        nameText.setTextSize((float) (DisplayUtil.isFullHd() ? 20 : 13));
    }
}
