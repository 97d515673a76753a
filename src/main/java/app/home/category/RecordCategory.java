/*
 * Shows favorites and play history as up to two grid rows. loadFavorites clears records and starts
 * FavoritesTask, which appends a favorites section when results arrive and then starts
 * HistoryTask. HistoryTask puts a playlist section in front and calls trimAndNotify to publish the
 * list. Loading runs only while SettingsStore reports status enabled; otherwise records is emptied
 * and the grid shows no rows.
 */
package app.home.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import common.view.util.ViewUtils;
import app.apisetting.dialog.ApiSettingsDefaults;
import app.settings.SettingsStore;
import app.vod.detail.VodDetailBriefPage;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.requester.XMediaRecordImp;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class RecordCategory
        extends BaseCategory {

    /**
     * Stays null until loadFavorites or a disabled-status branch creates it; the adapter is
     * created only in trimAndNotify, after this list exists.
     */
    public ArrayList<CategoryData> records;
    /**
     * Cleared by onShown; while true, onFocusGained skips the time-based favorites reload.
     */
    public boolean firstLoad = true;

    public RecordsAdapter adapter;
    public HashMap<Integer, AbstractPage> holders;
    /**
     * At most one task of each kind is tracked; a new load cancels one that is still running.
     */
    public FavoritesTask favoritesTask;
    public HistoryTask historyTask;
    /**
     * Set together with firstLoad in onShown; null before that.
     */
    public Long lastLoadTime;

    public RecordCategory(Activity activity, Handler handler) {
        super(activity, handler);

        inflateLayout(R.layout.home_category_record_content_layout);

        holders = new HashMap<Integer, AbstractPage>();

        gridView = (VerticalGridView)rootView.findViewById(R.id.vod_record_gridview);
        gridView.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public boolean hasContent() {
        // records is null before the first load, so it is checked before its size.
        return records != null && records.size() > 0;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFocusChange(View view, boolean b) {
    }

    @Override
    public void onFocusGained() {
        if(SettingsStore.getInstance().isStatusEnabled()) {
            gridView.setDescendantFocusability(VerticalGridView.FOCUS_AFTER_DESCENDANTS);
            // RecordRefreshRunnable decides for itself whether to reload; the favorites reload
            // below is a separate, time-based one.
            gridView.postDelayed(new RecordRefreshRunnable(this), 150);
            // firstLoad is false only after onShown has set lastLoadTime, so unboxing here never
            // meets null. The gap is in the units currentTime returns for this pattern.
            if (!firstLoad
                    && ViewUtils.currentTime("yyyyMMddHHmmss") - lastLoadTime > 3000) {
                gridView.postDelayed(new FavoritesLoadRunnable(this), 100);
            }
        }else{
            // The emptied list still goes through trimAndNotify, so the grid is created or
            // refreshed with zero rows.
            if(records == null) {
                records = new ArrayList<CategoryData>();
            }
            records.clear();
            trimAndNotify();
        }
    }

    @Override
    public void onActiveChanged(boolean active) {
    }

    @Override
    public void onShown() {
        firstLoad = false;
        lastLoadTime = ViewUtils.currentTime("yyyyMMddHHmmss");
    }

    @Override
    public void onHide() {
    }

    @Override
    public void release() {
        if(holders.size() > 0)
            holders.get(0).requestFocus();
    }

    @Override
    public void onPause() {
        if(SettingsStore.getInstance().isStatusEnabled()) {
            // Either flag triggers a reload; both are cleared as soon as the load starts, not when
            // it finishes.
            if(ApiSettingsDefaults.recordsChanged || VodDetailBriefPage.favoriteChanged) {
                loadFavorites();
                ApiSettingsDefaults.recordsChanged = false;
                VodDetailBriefPage.favoriteChanged = false;
            }
        }else{
            if(records == null) {
                records = new ArrayList<CategoryData>();
            }
            records.clear();
            trimAndNotify();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    public final void loadFavorites() {
        if(records == null) {
            records = new ArrayList<CategoryData>();
        }
        records.clear();

        // A cancelled task adds nothing, since its onPostExecute checks isCancelled.
        if (favoritesTask != null && favoritesTask.getStatus() == AsyncTask.Status.RUNNING) {
            favoritesTask.cancel(true);
        }
        favoritesTask = new FavoritesTask();
        favoritesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final void trimAndNotify() {
        // Caps the rows at two by dropping the front entry, one per call. A normal load yields
        // playlist then favorites, size 2, so nothing is removed; with three entries, index 0
        // goes.
        if(records.size() > 2) {
            records.remove(0);
        }

        if(adapter == null) {
            adapter = new RecordsAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only after a favorites result has been handled, so history is fetched second.
     */
    public static void loadHistory(RecordCategory owner) {
        if (owner.historyTask != null && owner.historyTask.getStatus() == AsyncTask.Status.RUNNING) {
            owner.historyTask.cancel(true);
        }
        owner.historyTask = owner.new HistoryTask();
        owner.historyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public static void reloadFavorites(RecordCategory owner) {
        owner.loadFavorites();
    }

    public static RecordsAdapter getAdapter(RecordCategory owner) {
        return owner.adapter;
    }

    public static ArrayList getRecords(RecordCategory owner) {
        return owner.records;
    }

    public static HashMap getHolders(RecordCategory owner) {
        return owner.holders;
    }

    public static void refreshRecords(RecordCategory owner) {
        owner.trimAndNotify();
    }

    public class RecordsAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
            View view = View.inflate(activity, R.layout.home_category_record_item, null);
            return new RecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            RecordViewHolder recordViewHolder = (RecordViewHolder)holder;
            CategoryData data = records.get(index);
            AbstractPage page = null;

            ViewUtils.hideView(recordViewHolder.getFavoritesGrid());
            ViewUtils.hideView(recordViewHolder.getPlaylistGrid());

            // The title chooses the page type and grid; the tasks write only 'favorites' and
            // 'playlist'.
            if(data.title.equals("favorites")) {
                recordViewHolder.getTitle().setText(activity.getString(R.string.mytv_collection));

                page = new FavoritesCategoryView(activity, recordViewHolder.getFavoritesGrid(), handler, data);
                ((FavoritesCategoryView) page).bindView();
            } else if(data.title.equals("playlist")) {
                recordViewHolder.getTitle().setText(activity.getString(R.string.mytv_playhistory));

                page = new PlayHistoryCategoryView(activity, recordViewHolder.getPlaylistGrid(), handler, data);
                ((PlayHistoryCategoryView) page).bindView();
            }

            holders.put(index, page);
            page.setViewTag(index);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class RecordViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public View favoritesGrid;
            public View playlistGrid;

            public RecordViewHolder(View view) {
                super(view);

                title = (TextView)view.findViewById(R.id.page_vod_title);
                favoritesGrid = view.findViewById(R.id.page_favorites_gridview);
                playlistGrid = view.findViewById(R.id.page_playlist_gridview);
            }

            public TextView getTitle() {
                return title;
            }

            public View getFavoritesGrid() {
                return favoritesGrid;
            }

            public View getPlaylistGrid() {
                return playlistGrid;
            }
        }
    }

    private class FavoritesTask
            extends AsyncTask<Void, Integer, ReturnRecordElement> {

        protected ReturnRecordElement doInBackground(Void... nothing) {
            return (new XMediaRecordImp()).getFavorites("vod", 0, 15);
        }

        protected void onPostExecute(ReturnRecordElement result) {
            if(!isCancelled()) {
                // An 'all' placeholder goes first, with a mipmap resource id as a decimal string
                // in poster. History is loaded next in both branches.
                if(result != null && result.contents != null && !result.contents.isEmpty()) {
                    ElementRecordInfo hybridItem = new ElementRecordInfo();
                    hybridItem.name = "all";
                    hybridItem.poster = Integer.toString(R.mipmap.atv_me_icon_favorites_all);

                    result.contents.add(0, hybridItem);

                    CategoryData data = new CategoryData();
                    data.title = "favorites";
                    data.setRecords(result.contents);

                    // Appended, so the playlist section inserted at 0 afterwards ends up in front
                    // of it.
                    records.add(data);

                    loadHistory(RecordCategory.this);

                    super.onPostExecute(result);
                } else {
                    loadHistory(RecordCategory.this);
                }
            }
        }
    }

    private class HistoryTask
            extends AsyncTask<Void, Integer, ReturnRecordElement> {
        /**
         * Passed as the second request argument; the constructor starts it at 0.
         */
        public int page;

        public HistoryTask() {
            this.page = 0;
        }

        protected ReturnRecordElement doInBackground(Void... nothing) {
            return (new XMediaRecordImp()).getPlayHistory("vod", page, 15);
        }

        protected void onPostExecute(ReturnRecordElement result) {
            if(!isCancelled()) {
                if(result != null && result.contents != null && !result.contents.isEmpty()) {
                    ElementRecordInfo hybridItem = new ElementRecordInfo();
                    hybridItem.name = "all";
                    hybridItem.poster = Integer.toString(R.mipmap.atv_me_icon_playhistory_all);

                    result.contents.add(0, hybridItem);

                    CategoryData data = new CategoryData();
                    data.title = "playlist";
                    data.setRecords(result.contents);

                    records.add(0, data);

                    // Both branches end in trimAndNotify, so the list is published even when
                    // history is empty.
                    refreshRecords(RecordCategory.this);

                    super.onPostExecute(result);
                } else {
                    refreshRecords(RecordCategory.this);
                }
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the default handling.
        return false;
    }
}
