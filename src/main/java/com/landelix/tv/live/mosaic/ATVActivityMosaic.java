/*
 * Mosaic screen with a main player (slot 0) and seven preview tiles (slots 1–7). onCreate looks up
 * the channel named in the intent and plays it in the main player through a play-auth request. It
 * fills the tiles from ChannelCache, fetching the full list first if ChannelRepository is empty.
 * Each filled tile carries a ChannelTag holding its item and its own preview player; a null tag
 * marks an empty tile. Clicking a filled tile moves its channel into the main player and the
 * previous main channel into that tile. Empty tiles and long clicks open MosaicDialog. Pause
 * cancels running tasks and resume restarts them.
 */
package com.landelix.tv.live.mosaic;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.apisetting.util.Logger;
import app.apisetting.util.ThemeUtils;
import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import app.live.mosaic.ChannelCache;
import app.live.mosaic.FocusBackgroundListener;
import app.live.mosaic.MosaicDialog;
import app.live.mosaic.MosaicKeyListener;
import app.live.mosaic.MosaicListener;
import app.live.mosaic.MosaicPlayer;
import app.live.mosaic.MosaicPlayer2;
import app.player.PlayInfoSelector;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.requester.XMediaPlayImp;
import com.tellato.xmedia.requester.live.XMediaLiveImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ATVActivityMosaic extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener, View.OnLongClickListener {
    public static final String TAG = "ATVActivityMosaic";
    /**
     * Set true in onResume and false in onPause.
     */
    public static boolean isResumed = false;

    /**
     * Attached only to the main view. The tiles use this activity's own focus, click and
     * long-click handlers.
     */
    public View.OnKeyListener keyListener = new MosaicKeyListener(this);

    /**
     * Passed to every MosaicDialog this activity opens.
     */
    public MosaicDialog.MosaicHost popupListener = new MosaicListener(this);
    public View.OnFocusChangeListener focusListener = new FocusBackgroundListener(this);

    /**
     * Read from the "channelId" intent extra; loadExtraChannel uses it to choose the channel for
     * the main player.
     */
    public String channelId;
    public Activity activity;

    /**
     * After refreshMosaic this is the very list object held by ChannelCache, not a copy.
     */
    public ArrayList<ChannelItem> channelItems;
    public View mainView, item1View, item2View, item3View, item4View, item5View, item6View, item7View;
    public MosaicPlayer mainPlayer;
    /**
     * Channel currently shown in the main player; null until a lookup or a tile click sets it.
     */
    public ChannelItem currentItem;
    /**
     * Tiles get ids 1–7 from bindItemView, so for a tile this equals its slot number.
     */
    public int clickedViewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_mosaic_activity);
        activity = this;
        channelId = getIntent().getStringExtra("channelId");
        Logger.debug(TAG, "mExtraChannelId: " + channelId);
        mainView = findViewById(R.id.live_mosaic_0);
        mainView.setFocusable(true);
        mainView.setOnFocusChangeListener(focusListener);
        mainView.setClickable(true);
        mainView.setOnClickListener(this);
        mainView.setOnKeyListener(keyListener);
        // Main-slot player, built from the main view's player view and loading image.
        mainPlayer = new MosaicPlayer(activity, findViewById(R.id.live_mosaic_0_playerview), findViewById(R.id.live_mosaic_0_load_image));
        item1View = findViewById(R.id.live_mosaic_1);
        item2View = findViewById(R.id.live_mosaic_2);
        item3View = findViewById(R.id.live_mosaic_3);
        item4View = findViewById(R.id.live_mosaic_4);
        item5View = findViewById(R.id.live_mosaic_5);
        item6View = findViewById(R.id.live_mosaic_6);
        item7View = findViewById(R.id.live_mosaic_7);
        // With channels already loaded, playback and tiles can start at once. Otherwise both wait
        // for ChannelListTask to fill the repository.
        ArrayList<ChannelItem> channels = ChannelRepository.getInstance().channels;
        if (null != channels && !channels.isEmpty()) {
            // Starts the auth request first, so the main player's request is already running while
            // the tile previews are being set up.
            loadExtraChannel();
            refreshMosaic();
            ViewUtils.resetView(mainView);
        } else {
            loadChannelList();
        }
    }

    @Override
    public void onDestroy() {
        // The main view only resets mainPlayer; each tile stops its own preview player.
        releaseView(mainView);
        releaseView(item1View);
        releaseView(item2View);
        releaseView(item3View);
        releaseView(item4View);
        releaseView(item5View);
        releaseView(item6View);
        releaseView(item7View);
        super.onDestroy();
    }

    /**
     * These static forwarders give other classes access to this activity's fields and methods
     * through an instance argument.
     */
    public static View getMainView(ATVActivityMosaic mosaic) {
        return mosaic.mainView;
    }

    public static View getViewAt(ATVActivityMosaic mosaic, int index) {
        return mosaic.getViewAt(index);
    }

    /**
     * Returns the same list it stores, so callers can chain on it.
     */
    public static ArrayList<ChannelItem> setChannelItems(ATVActivityMosaic mosaic, ArrayList<ChannelItem> items) {
        mosaic.channelItems = items;
        return items;
    }

    public static void bindItemView(ATVActivityMosaic mosaic, View view, ChannelItem item, int index) {
        mosaic.bindItemView(view, item, index);
    }

    public static void swapItem(ATVActivityMosaic mosaic, ChannelItem target, int viewId) {
        mosaic.swapItem(target, viewId);
    }

    public static View getItem4View(ATVActivityMosaic mosaic) {
        return mosaic.item4View;
    }

    public static void refreshMosaic(ATVActivityMosaic mosaic) {
        mosaic.refreshMosaic();
    }

    public static MosaicPlayer getMainPlayer(ATVActivityMosaic mosaic) {
        return mosaic.mainPlayer;
    }

    public static View getItem1View(ATVActivityMosaic mosaic) {
        return mosaic.item1View;
    }

    public static int getClickedViewId(ATVActivityMosaic mosaic) {
        return mosaic.clickedViewId;
    }

    public static ArrayList<ChannelItem> getChannelItems(ATVActivityMosaic mosaic) {
        return mosaic.channelItems;
    }

    public static void loadExtraChannel(ATVActivityMosaic mosaic) {
        mosaic.loadExtraChannel();
    }

    public void loadChannelList() {
        cancelChannelTask();
        channelListTask = new ChannelListTask();
        channelListTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * The field is cleared even when the task has already finished. onPause therefore reads the
     * task's status before calling this.
     */
    public final void cancelChannelTask() {
        if (null != channelListTask && channelListTask.getStatus() == AsyncTask.Status.RUNNING) {
            channelListTask.cancel(true);
        }
        channelListTask = null;
    }

    public ChannelListTask channelListTask;

    private class ChannelListTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected Object doInBackground(Void... params) {
            if (isCancelled()) return null;
            XMediaLiveImp xMediaLiveImp = new XMediaLiveImp();
            ReturnLiveElement queryChannelList = xMediaLiveImp.queryChannelList(0, -1, "");
            return queryChannelList;
        }

        @Override
        protected void onPostExecute(Object obj) {
            if (isCancelled()) return;
            ReturnLiveElement returnElement = (ReturnLiveElement) obj;
            // On failure nothing is retried here, and the tiles stay unbound.
            if (null == returnElement || 0 != returnElement.resultCode || null == returnElement.channels || returnElement.channels.isEmpty()) {
                return;
            }
            if (null == channelItems) {
                channelItems = new ArrayList<>();
            }
            // Filling the repository first lets findChannel in loadExtraChannel find the intent's
            // channel.
            ChannelRepository.getInstance().setChannels(returnElement.channels);
            loadExtraChannel();
            refreshMosaic();
            super.onPostExecute(returnElement);
        }
    }

    /**
     * Rebuilds the cache with the repository's current objects, keeping each cached entry's slot.
     * For example, suppose the cache holds A in slot 2 and B in slot 5, but the repository has
     * only A. The cache becomes just A in slot 2, and tile 5 shows the add icon. After that, all
     * seven tiles are rebound.
     */
    public final void refreshMosaic() {
        // Replace the cached entries with the matching items of the full channel list
        ChannelCache cache = ChannelCache.getInstance();
        ArrayList<ChannelItem> cacheChannel = cache.channels;
        if (null != cacheChannel && !cacheChannel.isEmpty()) {
            ArrayList<ChannelItem> allChannels = ChannelRepository.getInstance().channels;
            if (null != allChannels && !allChannels.isEmpty()) {
                ArrayList<ChannelItem> cachedData = new ArrayList<>();
                for (int i = 0; i < cache.channels.size(); i++) {
                    ChannelItem temp = cache.channels.get(i);
                    for (ChannelItem channel : allChannels) {
                        if (temp.info.channelId.equals(channel.info.channelId)) {
                            // The repository item takes over the slot the cached entry held.
                            channel.channelNumber = temp.channelNumber;
                            cachedData.add(channel);
                            break;
                        }
                    }
                }
                // Clearing and refilling keeps the same list object, so anything holding
                // ChannelCache's list sees the new contents.
                cache.channels.clear();
                cache.channels.addAll(cachedData);
            }
        }
        channelItems = cache.channels;
        for (int i = 1; i < 8; i++) {
            View itemView = null;
            if (i == 1) {
                itemView = item1View;
            } else if (i == 2) {
                itemView = item2View;
            } else if (i == 3) {
                itemView = item3View;
            } else if (i == 4) {
                itemView = item4View;
            } else if (i == 5) {
                itemView = item5View;
            } else if (i == 6) {
                itemView = item6View;
            } else if (i == 7) {
                itemView = item7View;
            } else {
                continue;
            }
            // findItemAt returns null for an unassigned slot, and the tile is then drawn as empty.
            bindItemView(itemView, findItemAt(i), i);
        }
    }

    /**
     * The third argument is the slot index, not a channel number. It becomes both the item's
     * channelNumber and the view id. Each call starts a new MosaicPlayer2 on the tile. For any
     * non-zero slot the preview plays with the true flag and is muted, so the tiles bound by
     * refreshMosaic (slots 1–7) are always muted.
     */
    public final void bindItemView(View view, ChannelItem item, int channelNumber) {
        Logger.debug(TAG, "initItemView index: " + channelNumber);
        View bottomLayout = view.findViewById(R.id.mosaic_item_bottom_layout);
        TextView channelNum = (TextView) view.findViewById(R.id.mosaic_item_channelnum);
        TextView channelName = (TextView) view.findViewById(R.id.mosaic_item_channelname);
        ImageView imgAdd = (ImageView) view.findViewById(R.id.mosaic_item_add);
        View playerView = view.findViewById(R.id.mosaic_item_qqplayer);
        if (null == item) {
            ViewUtils.showView(imgAdd);
            ViewUtils.hideView(bottomLayout);
            view.setTag(null);
        } else {
            item.channelNumber = channelNumber;
            ViewUtils.hideView(imgAdd);
            // The text shown comes from item.info.channelNumber, which is separate from the int
            // slot stored in item.channelNumber.
            channelNum.setText(item.info.channelNumber);
            channelName.setText(item.info.channelName);
            ViewUtils.showView(bottomLayout);
            MosaicPlayer2 playerer = new MosaicPlayer2(activity, playerView);
            playerer.play(item.info.previewUrl, channelNumber != 0 ? true : false);
            playerer.playerView.player.setMute(channelNumber != 0 ? true : false);
            // The tag is what onClick, onFocusChange, swapItem and releaseView use to tell a
            // filled tile from an empty one.
            view.setTag(new ChannelTag(item, playerer));
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setClickable(true);
        view.setOnFocusChangeListener(this);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // Giving tiles ids 1–7 lets getViewAt(v.getId()) and findItemAt(clickedViewId) map a
        // clicked view back to its slot.
        view.setId(channelNumber);
    }

    /**
     * Linear search by slot number, returning the first match or null. channelItems must be
     * non-null, so refreshMosaic or setChannelItems has to run first.
     */
    public final ChannelItem findItemAt(int number) {
        if (channelItems.isEmpty()) {
            return null;
        }
        for (ChannelItem item : channelItems) {
            if (item.channelNumber == number) {
                return item;
            }
        }
        return null;
    }

    /**
     * Puts target into slot viewId in place of the item there. The tile must already carry a
     * ChannelTag and hold an item. The old entry is removed from channelItems and from the cache.
     * target is added with the slot number, and the tile's existing preview player is restarted on
     * the new URL.
     */
    public final void swapItem(ChannelItem target, int viewId) {
        View view = getViewAt(viewId);
        View bottomLayout = view.findViewById(R.id.mosaic_item_bottom_layout);
        TextView channelName = (TextView) view.findViewById(R.id.mosaic_item_channelname);
        TextView channelNum = (TextView) view.findViewById(R.id.mosaic_item_channelnum);
        ChannelTag tag = (ChannelTag) view.getTag();
        tag.item = target;
        ChannelItem old = findItemAt(viewId);
        channelItems.remove(old);
        ArrayList<ChannelItem> cacheChannel = ChannelCache.getInstance().channels;
        // The cache is searched by channelId instead of by object, since its entries may be
        // different instances from old.
        int pos = -1;
        for (int i = 0; i < cacheChannel.size(); i++) {
            ChannelItem temp = cacheChannel.get(i);
            if (null == temp) continue;
            if (old.info.channelId.equals(temp.info.channelId)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            cacheChannel.remove(pos);
        }
        // Without this, findItemAt(viewId) would no longer find the tile's item.
        target.channelNumber = viewId;
        channelItems.add(tag.item);
        ChannelCache.getInstance().addChannel(tag.item);
        tag.player.playerView.stop();
        tag.player.play(tag.item.info.previewUrl, true);
        channelName.setText(tag.item.info.channelName);
        channelNum.setText(tag.item.info.channelNumber);
        ViewUtils.showView(bottomLayout);
    }

    /**
     * Index 0 is the main view and 1–7 are the tiles; any other index gives null.
     */
    public final View getViewAt(int index) {
        View view = null;
        switch (index) {
            case 0:
                view = mainView;
                break;
            case 1:
                view = item1View;
                break;
            case 2:
                view = item2View;
                break;
            case 3:
                view = item3View;
                break;
            case 4:
                view = item4View;
                break;
            case 5:
                view = item5View;
                break;
            case 6:
                view = item6View;
                break;
            case 7:
                view = item7View;
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * The main view is recognised by id, because its tag is never set.
     */
    public final void releaseView(View itemView) {
        if (itemView.getId() == mainView.getId()) {
            mainPlayer.reset();
            return;
        }
        ChannelTag tag = (ChannelTag) itemView.getTag();
        // Empty tiles have no preview player to stop.
        if (null == tag) return;
        if (null != tag.player) {
            tag.player.playerView.stop();
        }
        itemView.setTag(null);
    }

    public PlayAuthTask authTask = null;

    /**
     * Requests playback rights for the given id with type "live". Only when resultCode is 0 and a
     * URL list exists does it pick one entry through PlayInfoSelector and start mainPlayer. If
     * nothing is selected, playback starts with an empty URL. Any other result leaves the main
     * player untouched.
     */
    private class PlayAuthTask extends AsyncTask<String, Void, Object> {
        public String authChannelId = "";

        @Override
        protected Object doInBackground(String... params) {
            if (isCancelled()) return null;
            authChannelId = params[0];
            XMediaPlayImp xMediaPlayImp = new XMediaPlayImp();
            ReturnDefaultElement returnDefaultElement = xMediaPlayImp.playAuth(authChannelId, "live", "");
            return returnDefaultElement;
        }

        @Override
        protected void onPostExecute(Object obj) {
            if (isCancelled()) return;
            ReturnDefaultElement element = (ReturnDefaultElement) obj;
            if (null == element) return;
            if (0 == element.resultCode) {
                if (null == element.playUrlList) return;
                ElementPlayInfo selectPlayInfo = PlayInfoSelector.getInstance().selectPlayInfo(element.playUrlList);
                String playUrl = "";
                if (null != selectPlayInfo) {
                    playUrl = selectPlayInfo.playUrl;
                }
                mainPlayer.showContainer();
                // A non-empty drmCode passes the DRM code and auth URL; otherwise both are sent as
                // empty strings.
                if (!element.drmCode.equals("")) {
                    mainPlayer.startPlay(playUrl, element.drmCode, element.drmAuthUrl);
                } else {
                    mainPlayer.startPlay(playUrl, "", "");
                }
            }
            super.onPostExecute(element);
        }
    }

    public final void cancelAuthTask() {
        if (null != authTask && authTask.getStatus() == AsyncTask.Status.RUNNING) {
            authTask.cancel(true);
        }
        authTask = null;
    }

    /**
     * The previous request is cancelled even when the new id is empty, so an empty id only stops a
     * pending request. The id is kept in authScheduleId so onResume can repeat the request.
     */
    public final void startAuth(String scheduleId) {
        cancelAuthTask();
        Logger.debug(TAG, "startAuthTask:" + scheduleId);
        if (TextUtils.isEmpty(scheduleId)) {
            return;
        }
        authScheduleId = scheduleId;
        authTask = new PlayAuthTask();
        authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, scheduleId);
    }

    /**
     * If the intent's channel is not in the repository, currentItem stays null and the main player
     * gets nothing to play.
     */
    public final void loadExtraChannel() {
        currentItem = ChannelRepository.getInstance().findChannel(channelId);
        if (null == currentItem) return;
        startAuth(currentItem.info.scheduleId);
    }

    /**
     * For empty tiles, only the add icon changes. themeIndex 0, 1 and 2 give the blue, red and
     * green focus icons; any other value returns without changing the icon. For filled tiles,
     * focus turns on marquee scrolling of the name and sets a themed background. Losing focus
     * stops the marquee and clears the background.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TextView textName = (TextView) v.findViewById(R.id.mosaic_item_channelname);
        ImageView imgAdd = (ImageView) v.findViewById(R.id.mosaic_item_add);
        if (null == v.getTag()) {
            int drawableId = R.mipmap.atv_live_icon_mosaic_add_normal;
            if (hasFocus) {
                if (0 == ThemeUtils.themeIndex) {
                    drawableId = R.mipmap.atv_live_icon_mosaic_add_focus_blue;
                } else if (1 == ThemeUtils.themeIndex) {
                    drawableId = R.mipmap.atv_live_icon_mosaic_add_focus_red;
                } else if (2 == ThemeUtils.themeIndex) {
                    drawableId = R.mipmap.atv_live_icon_mosaic_add_focus_green;
                } else {
                    return;
                }
            }
            imgAdd.setBackgroundResource(drawableId);
        } else {
            if (hasFocus) {
                textName.setSelected(true);
                textName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                int backgrondId;
                if (0 == ThemeUtils.themeIndex) {
                    backgrondId = R.mipmap.atv_home_ott_live_focus;
                } else if (1 == ThemeUtils.themeIndex) {
                    backgrondId = R.mipmap.atv_home_ott_live_focus_red;
                } else if (2 == ThemeUtils.themeIndex) {
                    backgrondId = R.mipmap.atv_home_ott_live_focus_green;
                } else {
                    return;
                }
                v.setBackgroundResource(backgrondId);
            } else {
                textName.setSelected(false);
                textName.setEllipsize(null);
                v.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        // The main view is already playing, so clicking it does nothing.
        if (clickedViewId == mainView.getId()) return;
        Object object = v.getTag();
        if (null == object) {
            new MosaicDialog(activity, true, popupListener).show();
        } else {
            // Taken before currentItem is overwritten, so the old main channel can move into the
            // clicked tile. For example, if the main player shows A and tile 3 shows B, clicking
            // tile 3 plays B in the main player and puts A into tile 3.
            String prevChannelId = null == currentItem ? null : currentItem.info.channelId;
            currentItem = ((ChannelTag) object).item;
            // Resetting and showing the progress bar gives feedback while the new auth request is
            // pending.
            mainPlayer.reset();
            if (!ViewUtils.isViewVisible(mainPlayer.progressBar)) {
                ViewUtils.showView(mainPlayer.progressBar);
            }
            startAuth(currentItem.info.scheduleId);
            if (null != prevChannelId) {
                swapItem(ChannelRepository.getInstance().findChannel(prevChannelId), clickedViewId);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        clickedViewId = v.getId();
        // Tile ids start at 1, so 0 would be a view with no assigned slot. Returning false reports
        // the long click as not consumed.
        if (clickedViewId == 0) return false;
        new MosaicDialog(activity, true, popupListener).show();
        return false;
    }

    /**
     * Pairs a tile's channel with the preview player created for it in bindItemView.
     */
    private class ChannelTag {
        public ChannelTag(ChannelItem i, MosaicPlayer2 p) {
            item = i;
            player = p;
        }

        public ChannelItem item;
        public MosaicPlayer2 player;
    }

    /**
     * Set in onPause so onResume restarts only the tasks that were still running.
     */
    private boolean resumeChannelTask, resumeAuthTask;
    private String authScheduleId;

    @Override
    public void onPause() {
        isResumed = false;
        // Status is read before the cancel methods run, because they null the task fields.
        resumeChannelTask = null != channelListTask && channelListTask.getStatus() == AsyncTask.Status.RUNNING;
        resumeAuthTask = null != authTask && authTask.getStatus() == AsyncTask.Status.RUNNING;
        cancelChannelTask();
        cancelAuthTask();
        // When the receiver has flagged a home key press, the flag is cleared and the screen
        // closes instead of just pausing.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (resumeChannelTask) {
            resumeChannelTask = false;
            loadChannelList();
        }
        if (resumeAuthTask) {
            resumeAuthTask = false;
            startAuth(authScheduleId);
        }
    }

    @Override
    public void onStop() {
        // Each time the activity stops, ChannelCache is asked to save its list, which holds the
        // current tile assignments.
        ChannelCache.getInstance().saveToCache();
        super.onStop();
    }
}
