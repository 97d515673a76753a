/*
 * Builds and shows a "more" panel for a live channel. bindProgram fills a horizontal grid with
 * action buttons chosen for that channel and shows the channel's number, name and poster along
 * with its current and next schedule entries. ActionAdapter renders the shared actions list and
 * attaches the panel's focus, key and click listeners to every row, and PanelActionListener maps a
 * click back into that list. FavoriteToggleTask changes the channel's favourite state off the main
 * thread and then refreshes just the favourite button. timeShiftUrl must be set before bindProgram
 * for the start-over button to appear.
 */
package app.live.more;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ImageLoader;
import app.live.epg.ScheduleCache;
import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import common.view.util.ViewUtils;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.requester.XMediaRecordImp;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveMorePanel {

    /**
     * Action codes stored in PanelAction.actionType and switched on by PanelActionListener; they
     * are not adapter positions, which depend on which buttons bindProgram adds.
     */
    static final int ACTION_START_PLAY = 0;
    static final int ACTION_START_OVER = 1;
    static final int ACTION_SETTING_FAVORITE = 2;
    static final int ACTION_7DAYS_EPG = 3;
    static final int ACTION_PLAYER_INAPP = 4;//应用内画中画
    static final int ACTION_MOSAIC = 5; //马赛克
    static final int ACTION_SETTING_PANEL = 6;//设置面板
    static final int ACTION_SETTINGS = 7;
    /**
     * Supplied by the constructor; PanelActionListener casts it to ActivityHolder and skips every
     * action except the favourite toggle when it is null.
     */
    protected PanelHost host;
    /**
     * Most recent favourite request; PanelActionListener cancels it if it is still running before
     * starting a new one.
     */
    protected FavoriteToggleTask favoriteTask;
    public View rootView;
    /**
     * Channel last passed to bindProgram, or the repository copy that replaced it;
     * FavoriteToggleTask and PanelActionListener read it when they run.
     */
    public ChannelItem currentProgram;
    /**
     * Must be non-empty before bindProgram is called, or the start-over button is not added.
     */
    public String timeShiftUrl = "";
    /**
     * Rebuilt on each bindProgram call; its indexes match adapter positions and the item view ids
     * set in onBindViewHolder.
     */
    public ArrayList<PanelAction> actions;
    ActionAdapter adapter;
    // 列表的itemView得到焦点和失去焦点的监听
    private View.OnFocusChangeListener focusListener;
    // 列表的itemView的按键事件
    private View.OnKeyListener keyListener;
    // 列表的itemView的点击处理
    private View.OnClickListener clickListener;
    private ATVHorizontalGridView gridView; //控按钮
    Context context; //上下文对象
    private TextView channelNoView; //播放频道号
    private TextView channelNameView; //播放频道名称
    private ImageView epgNowIconView;
    private TextView epgNowNameView;
    private TextView epgNowTimeView;
    private ImageView epgNextIconView;
    private TextView epgNextNameView;
    private TextView epgNextTimeView;

    private ImageView channelImageView; //播放频道图标

    /**
     * 获取上下文，给内部类使用
     */
    private static Context getContext(LiveMorePanel panel) {
        return panel.context;
    }

    public LiveMorePanel(Context context, View rootView, PanelHost host) {
        super();
        // Each listener is created once and shared by every row the adapter binds.
        focusListener = new ItemFocusListener(this);
        keyListener = new ItemKeyListener(this);
        clickListener = new PanelActionListener(this);

        this.context = context;
        this.rootView = rootView;
        this.host = host;

        gridView = this.rootView.findViewById(R.id.atv_live_more_gridview);
        channelNoView = this.rootView.findViewById(R.id.atv_live_more_channel_no);
        channelNameView = this.rootView.findViewById(R.id.atv_live_more_channel_name);
        epgNowIconView = this.rootView.findViewById(R.id.atv_live_more_epg_now_icon);
        epgNowNameView = this.rootView.findViewById(R.id.atv_live_more_epg_now_name);
        epgNowTimeView = this.rootView.findViewById(R.id.atv_live_more_epg_now_time);
        epgNextIconView = this.rootView.findViewById(R.id.atv_live_more_epg_next_icon);
        epgNextNameView = this.rootView.findViewById(R.id.atv_live_more_epg_next_name);
        epgNextTimeView = this.rootView.findViewById(R.id.atv_live_more_epg_next_time);
        ImageView adImageView = this.rootView.findViewById(R.id.atv_live_more_ad_image);
        channelImageView = this.rootView.findViewById(R.id.atv_live_more_channel_image);
    }


    public boolean isVisible() {
        return ViewUtils.isViewVisible(rootView);
    }

    /**
     * 设置信息并显示
     */
    public void bindProgram(ChannelItem program, String curChannelId) {
        // When channelNumber is -1, the repository's entry for the same channel id is used
        // instead, if one exists; otherwise the passed item is kept.
        if (program.channelNumber == -1) {
            ChannelItem item = ChannelRepository.getInstance().findChannel(program.info.channelId);
            if (item != null) {
                program = item;
            }
        }
        currentProgram = program;
        //每次设置Program时先显示面板
        ViewUtils.showView(rootView);

        ScheduleCache cache = ScheduleCache.getInstance();
        ScheduleCache.Program nowProgram = cache.getCurrentProgram(program.info.channelId);

        // The order of additions below decides positions. For a channel other than the playing one
        // with start over available, the list is play 0, start over 1, favourite 2, 7-day EPG 3.
        // For the playing channel without start over, it is favourite 0, 7-day EPG 1, mosaic 2,
        // settings 3.
        actions = new ArrayList();

        //如果点播的内容就是当前播放的内容，则不展示开始播放按钮
        boolean isCurProgram = currentProgram.info.channelId.equals(curChannelId);

        //start play
        PanelAction action;
        // Increments with each added action, so every PanelAction records its own adapter position
        // for later notifyItemChanged calls.
        int index = 0;
        if (!isCurProgram) {
            action = new PanelAction(context.getString(R.string.live_startpplay), R.mipmap.live_icon_play, ACTION_START_PLAY, index++);
            actions.add(action);
        }

        //时移
        if (currentProgram.selected && nowProgram != null && !TextUtils.isEmpty(timeShiftUrl)) {
            action = new PanelAction(context.getString(R.string.live_startpover), R.mipmap.live_icon_startover, ACTION_START_OVER, index++);
            actions.add(action);
        }

        //set favorite
        action = new PanelAction(context.getString(R.string.live_favorites), R.mipmap.live_icon_save, ACTION_SETTING_FAVORITE, index++);
        // The favourite icon reflects repository membership at bind time; FavoriteToggleTask
        // updates it afterwards.
        if (ChannelRepository.getInstance().containsChannel(currentProgram.info.channelId)) {
            action.iconRes = R.mipmap.live_icon_saved;
        }
        actions.add(action);

        //7days epg
        action = new PanelAction(context.getString(R.string.live_7days_epg), R.mipmap.live_icon_epg, ACTION_7DAYS_EPG, index++);
        actions.add(action);

        // Mosaic and settings are offered only for the channel that is already playing.
        if (isCurProgram) {
            action = new PanelAction(context.getString(R.string.live_mosaic), R.mipmap.live_icon_mosaic, ACTION_MOSAIC, index++);
            actions.add(action);

            action = new PanelAction(context.getString(R.string.live_settings), R.mipmap.live_icon_settings, ACTION_SETTINGS, index++);
            actions.add(action);
        }

        // A new adapter on each bind makes the grid rebind every row from the fresh actions list.
        adapter = new ActionAdapter();
        gridView.setAdapter(adapter);

        // 有第一项时让第一项获取焦点，否则让列表获取焦点
        RecyclerView.ViewHolder firstHolder = gridView.findViewHolderForAdapterPosition(0);
        // Right after setAdapter the grid may not have laid out any rows yet, so the holder for
        // position 0 can be missing; in that case the grid itself takes focus.
        ViewUtils.requestFocus(firstHolder != null ? firstHolder.itemView : gridView);

        channelNoView.setText(program.channelId);
        channelNameView.setText(program.info.channelName);
        String poster = program.info.poster;
        // A null or empty poster hides the image view instead of loading anything.
        if (null == poster || poster.equals("")) {
            ViewUtils.hideView(channelImageView);
        } else {
            ViewUtils.showView(channelImageView);
            ImageLoader.getInstance().loadDefaultImage(channelImageView, program.info.poster, context);
        }

        //epg_icon.
        if (null == nowProgram) {
            // Without a current entry there is no end time to measure from, so both the current
            // and next rows are hidden and the method ends.
            ViewUtils.hideView(epgNowIconView);
            ViewUtils.hideView(epgNowNameView);
            ViewUtils.hideView(epgNowTimeView);
            ViewUtils.hideView(epgNextIconView);
            ViewUtils.hideView(epgNextNameView);
            ViewUtils.hideView(epgNextTimeView);
            return;
        }
        ImageLoader.getInstance().loadResourceImage(epgNowIconView, R.mipmap.atv_live_icon_playgif, context);
        epgNowNameView.setText(nowProgram.name);
        epgNowTimeView.setText(nowProgram.startTime);

        ViewUtils.showView(epgNowIconView);
        ViewUtils.showView(epgNowNameView);
        ViewUtils.showView(epgNowTimeView);

        String channelId = program.info.channelId;
        // The cached programmes for this channel; only those on the same date as the current one
        // are considered below.
        ArrayList<ScheduleCache.Program> dayProgramList = cache.programs.get(channelId);

        ScheduleCache.Program nextProgram = null;
        if (dayProgramList != null) {
            Long curEndTime;

            // The current programme's end in milliseconds, built from its date and end time in
            // yyyy-MM-dd HH:mm form.
            curEndTime = ViewUtils.toMillis(nowProgram.date + " " + nowProgram.endTime, "yyyy-MM-dd HH:mm");
            // A value of -1 means no candidate has been found yet.
            int minIntervalValue = -1;
            int intervalValue;
            Long nextStartTime = 0L;
            // 找出同一天中离当前节目结束时间最近的下一个节目
            for (ScheduleCache.Program pm : dayProgramList) {
                if (!pm.date.equals(nowProgram.date)) {
                    continue;
                }
                nextStartTime = ViewUtils.toMillis(pm.date + " " + pm.startTime, "yyyy-MM-dd HH:mm");
                // The gap from the current end to this programme's start; negative gaps are
                // earlier programmes and are skipped. For example, if the current programme ends
                // at 20:00, starts at 19:00, 20:00 and 20:30 give -3600000, 0 and 1800000, so the
                // 20:00 entry wins.
                intervalValue = (int) (nextStartTime - curEndTime);
                if (intervalValue < 0) {
                    continue;
                }
                if (minIntervalValue == -1) {
                    minIntervalValue = intervalValue;
                    nextProgram = pm;
                    continue;
                }
                // Equal gaps fall through to the assignment, so among ties the later entry in the
                // list is kept.
                if (intervalValue > minIntervalValue) {
                    continue;
                }
                minIntervalValue = intervalValue;
                nextProgram = pm;
            }
        }
        // With no later programme that day, only the current row stays visible.
        if (nextProgram == null) {
            ViewUtils.hideView(epgNextIconView);
            ViewUtils.hideView(epgNextNameView);
            ViewUtils.hideView(epgNextTimeView);
            return;
        }
        epgNextIconView.setBackgroundResource(R.mipmap.atv_live_icon_next);
        epgNextNameView.setText(nextProgram.name);
        epgNextTimeView.setText(nextProgram.startTime);

        ViewUtils.showView(epgNextIconView);
        ViewUtils.showView(epgNextNameView);
        ViewUtils.showView(epgNextTimeView);

    }

    /**
     * Declares no members; PanelActionListener expects the actual host object to be an
     * ActivityHolder.
     */
    public interface PanelHost {

    }

    // 表示一个Action项
    class PanelAction {

        /**
         * actionType holds one of the ACTION_ codes; position is the action's index in actions and
         * its row in the adapter.
         */
        int actionType;
        int iconRes;
        int position;
        String title = "";

        public PanelAction(String title, int iconRes, int actionType, int position) {
            this.title = title;
            this.iconRes = iconRes;
            this.actionType = actionType;
            this.position = position;
        }

    }

    // 切换当前频道的收藏状态
    class FavoriteToggleTask extends AsyncTask<Void, Void, ReturnRecordElement> {

        FavoriteToggleTask() {

        }

        @Override
        protected ReturnRecordElement doInBackground(Void... params) {
            // Cancellation is checked only once, before any repository change or request is made.
            if (isCancelled()) {
                return null;
            }
            XMediaRecordImp recordimp = new XMediaRecordImp();
            ChannelRepository repo = ChannelRepository.getInstance();
            // A channel that is already a favourite is removed from visibleChannels and the
            // request is sent with 0; otherwise it is added if absent and the request is sent with
            // 1. The local list changes before the request, whatever its result.
            if (repo.containsChannel(currentProgram.info.channelId)) { //频道已收藏
                int index = repo.indexOfChannel(currentProgram);
                if (index != -1) {
                    repo.visibleChannels.remove(index);
                }
                return recordimp.actionFavorites(currentProgram.info.scheduleId, "live", 0);
            } else {
                ChannelItem item = currentProgram;
                int index = repo.indexOfChannel(item);
                if (index == -1) {
                    repo.visibleChannels.add(item);
                }
                return recordimp.actionFavorites(currentProgram.info.scheduleId, "live", 1);
            }
        }

        @Override
        protected void onPostExecute(ReturnRecordElement result) {
            // Runs on the main thread and is skipped after cancellation; only a resultCode of 0
            // refreshes the button.
            if (result != null && result.resultCode == 0) {
                PanelAction action = null;
                ChannelRepository repo = ChannelRepository.getInstance();

                // The favourite action is found by its code because its position depends on which
                // buttons were added.
                Iterator<PanelAction> it = actions.iterator();
                PanelAction tempAction;
                while (it.hasNext()) {
                    tempAction = it.next();
                    if (tempAction.actionType == ACTION_SETTING_FAVORITE) {
                        action = tempAction;
                        break;
                    }
                }
                if (action == null) {
                    return;
                }
                // The icon follows the repository state as it is now, which doInBackground has
                // already changed.
                if (repo.containsChannel(currentProgram.info.channelId)) {
                    action.iconRes = R.mipmap.live_icon_saved;
                } else {
                    action.iconRes = R.mipmap.live_icon_save;
                }
                // Rebinds only that row, using the position stored when the action was created.
                adapter.notifyItemChanged(action.position);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Shows one row per PanelAction in actions.
     */
    class ActionAdapter extends RecyclerView.Adapter {

        // 创建ViewHolder
        class ActionViewHolder extends RecyclerView.ViewHolder {

            ImageView iconView;
            TextView titleView;

            public ActionViewHolder(View view) {
                super(view);
                // Rows are made focusable so they can take focus and receive the focus and key
                // listeners set in onBindViewHolder.
                view.setFocusable(true);
                iconView = view.findViewById(R.id.live_more_item_icon);
                titleView = view.findViewById(R.id.live_more_item_name);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row is not attached here; the grid adds it
            // itself.
            ActionViewHolder holder = new ActionViewHolder(View.inflate(getContext(LiveMorePanel.this), R.layout.live_more_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ActionViewHolder viewHolder = (ActionViewHolder) holder;
            PanelAction action = actions.get(position);
            viewHolder.titleView.setText(action.title);
            viewHolder.iconView.setBackgroundResource(action.iconRes);

            // The view id is set to the position so PanelActionListener can find the action with
            // actions.get(v.getId()).
            viewHolder.itemView.setId(position);
            viewHolder.itemView.setOnFocusChangeListener(focusListener);
            viewHolder.itemView.setOnKeyListener(keyListener);
            viewHolder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            // actions must already exist, which bindProgram ensures by filling it before creating
            // the adapter.
            return actions.size();
        }
    }

}
