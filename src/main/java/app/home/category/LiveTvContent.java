/*
 * Builds a home page of live-channel sections titled "favorites", "history" and "all", kept in
 * items and shown through the inner RecordAdapter. reloadItems clears items, adds the "all"
 * section from the channel repository at once and, when the settings store's status flag is on,
 * starts FavoritesLoader. Its onPostExecute inserts favorites at the front, rebuilds the
 * repository's visibleChannels and starts HistoryLoader, whose onPostExecute inserts history at
 * the front and shows the adapter. The final order is history, favorites, all, and with the flag
 * on the grid is shown only at the end of that chain.
 */
package app.home.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.DisplayUtil;
import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import app.settings.SettingsStore;
import com.landelix.tv.R;
import com.landelix.tv.live.ATVActivityOTTLive;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.elements.live.ElementChannelInfo;
import com.tellato.xmedia.requester.XMediaRecordImp;
import common.view.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home category page listing favorite, recently watched and all live channels.
 */
@SuppressLint("UseSparseArrays")
public class LiveTvContent extends BaseCategory {
    static {
        LiveTvContent.class.getSimpleName();
    }

    /**
     * Maps adapter position to the page object last bound there; entries are replaced on rebind
     * and never removed here, and release focuses the one at position 0.
     */
    public HashMap<Integer, AbstractPage> categoryRows;
    public RecordAdapter adapter;
    /**
     * Section list behind RecordAdapter; both loaders insert at index 0, so each later insert
     * lands ahead of the earlier ones.
     */
    public ArrayList<CategoryData> items;

    public FavoritesLoader favoritesLoader;
    public HistoryLoader historyLoader;

    /**
     * Starts true, so onFocusGained skips the time-based reload until onShown has run at least
     * once.
     */
    public boolean loaded = true;
    public Long lastRefreshTime;

    /**
     * Row descendants stay unfocusable until onFocusGained, so focus cannot land inside this page
     * while it is only being laid out.
     */
    public LiveTvContent(Activity activity, Handler handler) {
        super(activity, handler);
        inflateLayout(R.layout.home_category_livetv_content_layout);
        categoryRows = new HashMap<>();

        items = new ArrayList<>();
        gridView = (VerticalGridView) rootView.findViewById(R.id.live_record_gridview);
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFocusGained() {
        gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Both runnables are posted to the grid's queue with a delay, so they run on the main
        // thread after this method returns and after the focusability change above.
        gridView.postDelayed(new ConditionalLoadRunnable(this), 100);
        // loaded is set false only in onShown, which also sets lastRefreshTime, so the Long below
        // is never null when it is unboxed. The clock value is the time in milliseconds, cut to
        // whole seconds by the pattern, so a difference of 3000 is three seconds.
        if (!loaded) {
            // reload when more than 3000 ms have passed since the focus last left the page
            if (ViewUtils.currentTime("yyyyMMddHHmmss") - lastRefreshTime > 3000) {
                gridView.postDelayed(new LoadRunnable(this), 100);
            }
        }
    }

    @Override
    public boolean hasContent() {
        return !items.isEmpty();
    }

    @Override
    public void refresh() {
        // Reloads only when one of the two static flags on the live activity is set, then clears
        // both, so a second refresh with no new flag does nothing.
        if (ATVActivityOTTLive.isLoaded || ATVActivityOTTLive.isVisibleForeground) {
            reloadItems();
            ATVActivityOTTLive.isLoaded = false;
            ATVActivityOTTLive.isVisibleForeground = false;
        }
    }

    @Override
    public void onShown() {
        // Marks the page as shown but not yet refreshed and stamps the time that onFocusGained
        // compares against.
        loaded = false;
        lastRefreshTime = ViewUtils.currentTime("yyyyMMddHHmmss");
    }

    @Override
    public void release() {
        // With no rows bound yet there is nothing to focus.
        if (categoryRows.size() <= 0) return;
        categoryRows.get(0).requestFocus();
    }

    public void reloadItems() {
        /* For update the item state(favorite item) */
        items.clear();
        // Notifying right after the clear makes the grid drop its old rows before the loaders
        // refill items.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // A history load still running belongs to an earlier reload; cancelling it keeps its
        // onPostExecute, which returns early when cancelled, from inserting stale rows.
        if (historyLoader != null && historyLoader.getStatus() == AsyncTask.Status.RUNNING) {
            historyLoader.cancel(true);
        }
        // With the flag on, favorites and history are fetched in the background and the adapter is
        // shown at the end of that chain; with it off, only "all" is added and shown by the check
        // at the end of this method.
        if (SettingsStore.getInstance().isStatusEnabled()) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (favoritesLoader != null && favoritesLoader.getStatus() == AsyncTask.Status.RUNNING) {
                favoritesLoader.cancel(true);
            }
            // A new task each time, because an AsyncTask instance can be executed only once.
            favoritesLoader = new FavoritesLoader();
            favoritesLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // The "all" section is added synchronously, so it is the first entry of items until the
        // loaders insert ahead of it; with no repository channels no "all" section is added.
        ArrayList<ChannelItem> allChannels = ChannelRepository.getInstance().channels;
        if (allChannels != null && !allChannels.isEmpty()) {
            ArrayList<ElementChannelInfo> channels = new ArrayList<>();
            for (ChannelItem item : allChannels) {
                channels.add(item.info);
            }
            CategoryData data = new CategoryData();
            data.title = "all";
            data.channels = channels;
            items.add(data);
        }
        if (!SettingsStore.getInstance().isStatusEnabled()) {
            showAdapter();
        }
    }

    /**
     * Creates and attaches the adapter on the first call; later calls only notify, so the grid
     * keeps the same adapter instance.
     */
    private void showAdapter() {
        if (adapter == null) {
            adapter = new RecordAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onHide() {
        // Brings the grid back to its first row so the page reopens at the top.
        gridView.scrollToPosition(0);
    }

    @Override
    public void onActiveChanged(boolean visible) {
        // Each time the page becomes visible the sections are rebuilt; becoming hidden does
        // nothing here.
        if (visible) {
            reloadItems();
        }
    }


    /**
     * Static helper that FavoritesLoader uses to chain the history fetch; cancelling a running
     * history load first means only the newest load's result reaches items.
     */
    public static void reloadHistory(LiveTvContent liveTvContent) {
        if (liveTvContent.historyLoader != null && liveTvContent.historyLoader.getStatus() == AsyncTask.Status.RUNNING) {
            liveTvContent.historyLoader.cancel(true);
        }
        // The qualified new is required because HistoryLoader is an inner class bound to one page
        // instance.
        liveTvContent.historyLoader = liveTvContent.new HistoryLoader();
        liveTvContent.historyLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests live favorites in the background; unless cancelled, onPostExecute runs on the main
     * thread and starts the history load on both of its branches.
     */
    private class FavoritesLoader extends AsyncTask<Void, Void, ReturnRecordElement> {
        @Override
        public ReturnRecordElement doInBackground(Void... params) {
            XMediaRecordImp record = new XMediaRecordImp();
            return record.getFavorites("live", 0, 15);
        }

        @Override
        public void onPostExecute(ReturnRecordElement returnRecordElement) {
            if (isCancelled()) {
                return;
            }
            ArrayList<ElementChannelInfo> channels;
            // Only a non-empty result adds a section and rebuilds visibleChannels; a null or empty
            // result goes straight to the history load.
            if (returnRecordElement != null && returnRecordElement.contents != null && !returnRecordElement.contents.isEmpty()) {
                channels = new ArrayList<>();
                if (!returnRecordElement.contents.isEmpty()) {
                    for (int i = 0; i < returnRecordElement.contents.size(); i++) {
                        // Copies logo, name, poster, channel id and schedule id from each record
                        // into a fresh ElementChannelInfo, the type the row pages receive.
                        ElementChannelInfo channel = new ElementChannelInfo();
                        channel.logo = returnRecordElement.contents.get(i).logo;
                        channel.channelName = returnRecordElement.contents.get(i).channelName;
                        channel.poster = returnRecordElement.contents.get(i).poster;
                        channel.channelId = returnRecordElement.contents.get(i).channelId;
                        channel.scheduleId = returnRecordElement.contents.get(i).scheduleId;
                        channels.add(channel);
                    }
                    CategoryData data = new CategoryData();
                    data.title = "favorites";
                    data.channels = channels;
                    // Inserted at index 0 ahead of "all"; history is later inserted at 0 as well
                    // and so ends up first.
                    items.add(0, data);
                }
                // Rebuilds the repository's favorite list from the returned records. Ids the
                // repository cannot resolve are skipped. On an empty or null result this branch is
                // not reached, so the previous visibleChannels stay as they were.
                ChannelRepository manager = ChannelRepository.getInstance();
                ArrayList<ElementRecordInfo> records = returnRecordElement.contents;
                if (manager.visibleChannels == null) {
                    manager.visibleChannels = new ArrayList<>();
                }
                manager.visibleChannels.clear();
                for (ElementRecordInfo record : records) {
                    ChannelItem item = manager.findChannel(record.channelId);
                    if (item == null) {
                        continue;
                    }
                    manager.visibleChannels.add(item);
                }
                reloadHistory(LiveTvContent.this);
                super.onPostExecute(returnRecordElement);
            } else {
                reloadHistory(LiveTvContent.this);
            }
        }
    }

    private class HistoryLoader extends AsyncTask<Void, Void, ReturnRecordElement> {
        /**
         * Stays 0 in the shown code, so every load asks for play history from the start.
         */
        public int offset = 0;

        @Override
        public ReturnRecordElement doInBackground(Void... params) {
            XMediaRecordImp record = new XMediaRecordImp();
            return record.getPlayHistory("live", offset, 15);
        }

        @Override
        public void onPostExecute(ReturnRecordElement returnRecordElement) {
            if (isCancelled()) {
                return;
            }
            ArrayList<ElementChannelInfo> channels;
            if (returnRecordElement != null && returnRecordElement.contents != null && !returnRecordElement.contents.isEmpty()) {
                channels = new ArrayList<>();
                if (!returnRecordElement.contents.isEmpty()) {
                    for (int i = 0; i < returnRecordElement.contents.size(); i++) {
                        ElementChannelInfo channel = new ElementChannelInfo();
                        channel.logo = returnRecordElement.contents.get(i).logo;
                        channel.channelName = returnRecordElement.contents.get(i).channelName;
                        channel.poster = returnRecordElement.contents.get(i).poster;
                        channel.channelId = returnRecordElement.contents.get(i).channelId;
                        channel.scheduleId = returnRecordElement.contents.get(i).scheduleId;
                        channels.add(channel);
                    }
                    CategoryData data = new CategoryData();
                    data.title = "history";
                    data.channels = channels;
                    items.add(0, data);
                }
                // Both branches show the adapter, so with the status flag on this is where the
                // grid first gets its adapter or its refresh.
                showAdapter();
                super.onPostExecute(returnRecordElement);
            } else {
                showAdapter();
            }
        }
    }

    /**
     * Binds each section to a holder with three grid views; hideView is applied to all three, then
     * the section title chooses which page object fills one of them.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordViewHolder(View.inflate(activity, R.layout.home_category_livetv_record_item, null));
        }

        @Override
        public void onBindViewHolder(RecordViewHolder holder, int position) {
            CategoryData data = items.get(position);
            ViewUtils.hideView(holder.allGrid);
            ViewUtils.hideView(holder.historyGrid);
            ViewUtils.hideView(holder.favoritesGrid);
            AbstractPage tvCategory = null;
            if (data.title.equals("history")) {
                holder.title.setText(activity.getString(R.string.recently_watching));
                tvCategory = new LiveTvCategory(activity, holder.historyGrid, handler, data);
            } else if (data.title.equals("all")) {
                // Margins are 72 top and 30 bottom when isFullHd is true and 48 and 20 otherwise,
                // in both branches below.
                int gridRowTop = 72;
                int gridRowBottom = 30;
                boolean hd = DisplayUtil.isFullHd();
                RelativeLayout.LayoutParams params;
                // height first holds the channel count only to pick a branch, then is reused for
                // the pixel height: with 12 or more channels it is 342 or 228, with fewer 156 or
                // 104. Example: 5 channels without full HD give height 104 and margins 48 and 20.
                int height = data.channels.size();
                if (height >= 12) {
                    height = hd ? 342 : 228;
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
                    gridRowTop = hd ? 72 : 48;
                    gridRowBottom = hd ? 30 : 20;
                } else {
                    height = hd ? 156 : 104;
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
                    gridRowTop = hd ? 72 : 48;
                    gridRowBottom = hd ? 30 : 20;
                }
                params.setMargins(0, gridRowTop, 0, gridRowBottom);
                holder.allGrid.setLayoutParams(params);
                holder.title.setText(activity.getString(R.string.live_all_channels));
                tvCategory = new LiveTvCategoryView(activity, holder.allGrid, handler, data);
            } else if (data.title.equals("favorites")) {
                holder.title.setText(activity.getString(R.string.live_favorite_channels));
                tvCategory = new LiveTvCategory(activity, holder.favoritesGrid, handler, data);
            }
            // The page object is rebuilt on every bind and stored by position, replacing the page
            // bound there before, so release reaches the current row 0.
            tvCategory.bindView();
            tvCategory.setViewTag(position);
            categoryRows.put(position, tvCategory);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class RecordViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public View historyGrid;
            public View allGrid;
            public View favoritesGrid;

            public RecordViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.page_livetv_title);
                historyGrid = itemView.findViewById(R.id.page_history_gridview);
                allGrid = itemView.findViewById(R.id.page_all_gridview);
                favoritesGrid = itemView.findViewById(R.id.page_favorites_gridview);
            }
        }
    }
}
