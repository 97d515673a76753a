package app.live.more;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.live.epg.ScheduleCache;
import app.live.model.ChannelItem;
import app.liveplayer.LiveExoPlayer;
import app.apisetting.util.Logger;
import app.apisetting.util.ThemeUtils;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;

import java.util.ArrayList;

/**
 * 播放器的控制面板
 * PlayerControlPanel
 * Player control panel
 */
public class PlayerControlPanel {

    //引用各控件
    //Reference each controls.
    //起始时间文字信息
    //Start time text information.
    public TextView startTimeView;
    //结束时间显示
    //End time text information.
    public TextView endTimeView;
    //播放中的频道信息
    //Channel text information for playback.
    public TextView channelNameView;
    //播放中的节目信息
    //Program text information for playback.
    public TextView epgNameView;
    //回看时间
    //Timeshift time text.
    public TextView timeshiftTimeView;
    //系统时间
    //System time.
    public TextView systemTimeView;
    //暂停/播放控件
    //Pause/continue control.
    public View pauseView;
    //状态栏
    //Status bar.
    public RelativeLayout seekBarLayout;
    //进度条
    //Progress bar.
    public SeekBar seekBar;
    //本地播放器根容器
    //Local player root container.
    public View rootView;
    //本地播放器状态
    //Local player status.
    public LiveExoPlayer playbackState;
    //当前显示的频道
    //Channel currently shown.
    public ChannelItem playbackInfo;
    //回看时间是否每秒递增
    //Whether the timeshift time text advances every second.
    public boolean timeshiftTicking=false;
    //主事件发送渠道，接收自动隐藏事件
    //Main handler, receives the auto-hide event.
    public Handler eventHandler;

    /**
     * 拖动条是否有焦点
     * Whether the drag bar has focus.
     */
    public boolean seekFocused = false;
    //播放类型 0：直播，其他：回看
    //Playing type 0: live, otherwise timeshift.
    public int playMode = 0;
    //当前播放的节目
    //Program currently playing.
    public ScheduleCache.Program currentProgram = null;
    //拖动条焦点变化事件处理器
    //Drag bar focus change event handler.
    public View.OnFocusChangeListener seekBarFocusListener = new SeekBarFocusListener(this);
    //拖动栏事件监听处理器
    //Drag bar key event handler.
    public View.OnKeyListener seekBarKeyListener;
    //继承Handler 重定义handleMessage
    //Inherits Handler redefines handleMessage.
    @SuppressLint("HandlerLeak")
    public Handler tickHandler;

    public PlayerControlPanel(Context context, View rootContainer, Handler mainHandler) {
        seekBarKeyListener = new SeekBarKeyListener(this);
        tickHandler = new ProgressTickHandler(this);
        rootView = rootContainer;
        eventHandler=mainHandler;
        startTimeView = (TextView) rootView.findViewById(R.id.atv_live_pc_start_time);
        endTimeView = (TextView) rootView.findViewById(R.id.atv_live_pc_end_time);
        channelNameView = (TextView) rootView.findViewById(R.id.atv_live_pc_channel_name);
        epgNameView = (TextView) rootView.findViewById(R.id.atv_live_pc_epg_name);
        timeshiftTimeView = (TextView) rootView.findViewById(R.id.atv_live_pc_timeshift_time);
        systemTimeView = (TextView) rootView.findViewById(R.id.atv_live_pc_system_time);
        pauseView = rootView.findViewById(R.id.atv_live_pc_pause);
        seekBarLayout = (RelativeLayout) rootView.findViewById(R.id.atv_live_pc_seekbar_layout);
        // Picks the seek bar for theme index 0, 1 or 2; any other index leaves seekBar null.
        if (ThemeUtils.themeIndex == 0) {
            seekBar = (SeekBar) rootView.findViewById(R.id.atv_live_pc_seekbar);
        } else if (ThemeUtils.themeIndex == 1) {
            seekBar = (SeekBar) rootView.findViewById(R.id.atv_live_pc_seekbar_red);
        } else if (ThemeUtils.themeIndex == 2) {
            seekBar = (SeekBar) rootView.findViewById(R.id.atv_live_pc_seekbar_green);
        }
        ViewUtils.showView(seekBar);
        // Listeners go on the layout, not the SeekBar itself; both check the layout id.
        seekBarLayout.setOnFocusChangeListener(seekBarFocusListener);
        seekBarLayout.setOnKeyListener(seekBarKeyListener);
    }

    //显示控制面板
    //Show control panel.
    public void show(ChannelItem channelItem, boolean context, boolean isPause) {
        if (MainApplication.suppressControlPanel == true) {
            return;
        }
        // Tick 257 restarts on every call, even when channelItem is null or the panel is reported
        // visible. Removing it first keeps a single loop.
        tickHandler.removeMessages(257);
        tickHandler.sendEmptyMessage(257);
        if (isPause) {
            ViewUtils.showView(pauseView);
        } else {
            ViewUtils.hideView(pauseView);
            // When isPause is false, tick 256 is stopped.
            tickHandler.removeMessages(256);
        }
        if (channelItem == null) {
            return;
        }
        // Channel and program fields are refreshed unless rootView is reported visible for the same channel.
        if (ViewUtils.isViewVisible(rootView) && channelItem == playbackInfo) {
            return;
        }
        //保留频道的引用
        //Keep the channel reference.
        playbackInfo = channelItem;
        //直播时由参数决定拖动条是否获得焦点
        //In live mode the parameter decides whether the drag bar takes focus.
        if (playMode==0) {
            if (context==false) {
                //拖动条禁用焦点监听
                //Disable drag bar focus monitoring.
                seekBarLayout.setFocusable(false);
                seekBarLayout.setFocusableInTouchMode(false);
                seekFocused = false;
            }else{
                //焦点转到拖动条
                //Move focus to the drag bar.
                ViewUtils.requestFocus(seekBarLayout);
                seekFocused = true;
            }
        }else{
                seekBarLayout.setFocusable(false);
                seekBarLayout.setFocusableInTouchMode(false);
                seekFocused = true;
        }

        // loadCurrentProgram reads playbackInfo, so playbackInfo must be assigned first.
        loadCurrentProgram();
        ScheduleCache.Program currentEvent = currentProgram;
        // A null program becomes an empty Program so the setText calls get default fields. The EPG
        // line is skipped when startTime is empty.
        if (currentEvent == null) {
            currentEvent = new ScheduleCache.Program();
        }
        startTimeView.setText(currentEvent.startTime);
        endTimeView.setText(currentEvent.endTime);

        StringBuffer channelName = new StringBuffer();
        if (!TextUtils.isEmpty(channelItem.channelId)) {
            channelName.append(channelItem.channelId);
            channelName.append(" ");
        }
        channelName.append(channelItem.info.channelName);
        tickHandler.removeMessages(256);
        channelNameView.setText(channelName.toString());

        if (!currentEvent.startTime.isEmpty()) {
            epgNameView.setText(currentEvent.startTime + "-" + currentEvent.endTime + "/" + currentEvent.name);
        } else {
            epgNameView.setText("");
        }

        if (!ViewUtils.isViewVisible(rootView)) {
            ViewUtils.showView(rootView);
        }
        //超时后关闭显示
        //如果非暂停+10秒后关闭面板
        if (!ViewUtils.isViewVisible(pauseView)) {
            // Posts 101 to the main handler after 10 s, only when the pause view is reported not
            // visible. Any pending 101 is removed first, so only one is queued.
            eventHandler.removeMessages(101);
            eventHandler.sendEmptyMessageDelayed(101, 10000L);
        }
    }

    /**
     * Live mode takes the current program from the cache. Timeshift mode matches the timeshift
     * clock text against the channel's programs. Empty text returns early and leaves
     * currentProgram unchanged.
     */
    public final void loadCurrentProgram() {
        //保存当前正在播放的节目单
        if(playMode==0) {
            currentProgram = ScheduleCache.getInstance().getCurrentProgram(playbackInfo.info.channelId);
        }else {
            Logger.debug("Rowan", "initCurEpg==>" + timeshiftTimeView.getText().toString());
            if(timeshiftTimeView.getText().toString().isEmpty()) {
                return;
            }
            String currentTime = ViewUtils.formatNow("yyyy-MM-dd");
            String timeEventTime = timeshiftTimeView.getText().toString();
            // Uses today's date plus the HH:mm of the timeshift text, e.g. "13:45:20" gives
            // "<today> 13:45". The text needs at least 5 characters.
            String startTime = currentTime+" "+timeEventTime.substring(0,5);
            ScheduleCache cache = ScheduleCache.getInstance();
            ArrayList<ScheduleCache.Program> programs = cache.getPrograms(playbackInfo.info.channelId);
            ScheduleCache.Program found = null;
            if (programs != null) {
                for (int index = 0; index < programs.size(); index++) {
                    ScheduleCache.Program p = programs.get(index);
                    String epgItemStartTime = p.date+" "+p.startTime;
                    String epgItemEndTime = p.date+" "+p.endTime;
                    // For a program whose end is earlier than its start, an end of "00:00" becomes
                    // "24:00" on the same date; any other end gets today's date.
                    if (p.endTime.compareTo(p.startTime)<0){
                        if (p.endTime.equals("00:00")){
                            epgItemEndTime = p.date+" 24:00";
                        }else {
                            epgItemEndTime = ViewUtils.formatNow("yyyy-MM-dd")+" "+p.endTime;
                        }
                    }
                    // The first match wins; no match sets currentProgram to null.
                    if (cache.isInRange(startTime,epgItemStartTime,epgItemEndTime)) {
                        found = p;
                        break;
                    }
                }
            }
            currentProgram = found;
        }
    }

    //显示回看播放时间
    //Show the timeshift play time.
    public void showTimeshiftTime(int offset) {
        timeshiftTicking = false;
        Logger.debug("Rowan", "showTimeShiftPlayTime==>" + offset);
        if (offset == 0) {
            timeshiftTimeView.setText("");
            seekBar.setProgress(100);
            return;
        }
        int progress = 100 - offset * 100 / (Integer.valueOf(playbackInfo.sequence).intValue() * 360);
        // Only a result of exactly -1 is skipped.
        if (progress != -1) {
            seekBar.setProgress(progress);
        }
        String startTime = ViewUtils.addTime(ViewUtils.formatNow("HH:mm:ss"), -offset * 10, "HH:mm");
        Logger.debug("Rowan", "initStartTime==>" + startTime);
        // Shows minutes only; seconds are always ":00".
        timeshiftTimeView.setText(startTime + ":00");
    }

    /**
     * Stops tick 256 only; the clock tick 257 keeps running.
     */
    public void hide(boolean immediately) {
        ViewUtils.hideView(rootView);
        tickHandler.removeMessages(256);
    }

    public boolean isShowing() {
        return ViewUtils.isViewVisible(rootView);
    }

    //拖动条放弃焦点，不再拖动
    //The drag bar gives up the focus and stops seeking.
    public void cancelSeek() {
        seekBarLayout.setFocusable(false);
        seekBarLayout.setFocusableInTouchMode(false);
        seekFocused = false;
    }

    //控制面板是否已准备好
    //Control panel is ready.
    public boolean isReady() {
        // Always true.
        return true;
    }

}
