/*
 * Adapter for the vertical detail page. Every row inflates the same vod_detail_layout, which has
 * one container per section. onBindViewHolder hides all six containers, then builds the presenter
 * for the row's type on the matching container and starts it. Types 4 and 6 share the clips
 * container. Presenters are kept in presenters keyed by adapter position. setItems must run before
 * binding; itemCount caches the list size at that call. getItemViewType is not overridden, so all
 * rows share one view type and any holder may be rebound to any section type.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public Context context;
    public Handler handler;

    public ArrayList<ATVVodDetailActivity.RowItem> items;
    public HashMap<Integer, DetailItemBase> presenters;
    /**
     * Size snapshot from setItems; changes made to the list afterwards are not seen until setItems
     * is called again.
     */
    public int itemCount = 0;

    /**
     * Silences lint's suggestion of SparseArray for the Integer-keyed map.
     */
    @SuppressLint("UseSparseArrays")
    public DetailAdapter(Activity activity, Context context, Handler detailHandler) {
        this.activity = activity;
        this.context = context;
        this.handler = detailHandler;

        presenters = new HashMap<Integer, DetailItemBase>();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Keeps the list reference rather than a copy; a null list throws NullPointerException at
     * size().
     */
    public void setItems(ArrayList<ATVVodDetailActivity.RowItem> items) {
        this.items = items;
        itemCount = this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailItemHolder itemHolder = (DetailItemHolder) holder;

        ATVVodDetailActivity.RowItem item = items.get(position);

        // Holders are reused across row types, so a holder that last showed episodes may now
        // receive a banner row; hiding everything first leaves only the new section's container
        // visible once its presenter shows it, as AdBannerItem.show does.
        ViewUtils.hideView(DetailItemHolder.getInfoLayout(itemHolder));
        ViewUtils.hideView(DetailItemHolder.getEpisodeLayout(itemHolder));
        ViewUtils.hideView(DetailItemHolder.getRelatedLayout(itemHolder));
        ViewUtils.hideView(DetailItemHolder.getScreenshotsLayout(itemHolder));
        ViewUtils.hideView(DetailItemHolder.getBannerLayout(itemHolder));
        ViewUtils.hideView(DetailItemHolder.getClipsLayout(itemHolder));
        // Stays null for a type outside 0 to 6, which leaves every container hidden and records
        // nothing.
        DetailItemBase presenter = null;
        // row types: 0 info, 1 episodes, 2 related, 3 banner, 4 clips, 5 screenshots, 6 trailers
        if (item.type == 0) {
            // A new presenter is built on every bind, including rebinding the same position after
            // scrolling.
            VodDetailBriefPage infoPage = new VodDetailBriefPage(activity, context, DetailItemHolder.getInfoLayout(itemHolder), item, handler);
            presenter = infoPage;

            infoPage.bindViews();
        } else if (item.type == 1) {
            EpisodePanel episodePanel = new EpisodePanel(activity, context, DetailItemHolder.getEpisodeLayout(itemHolder), item, handler);
            presenter = episodePanel;
            episodePanel.setupViews();
        } else if (item.type == 2) {
            VodRecommendPage recommendPage = new VodRecommendPage(activity, context, DetailItemHolder.getRelatedLayout(itemHolder), item, handler);
            presenter = recommendPage;

            recommendPage.bindViews();
        } else if (item.type == 3) {
            AdBannerItem bannerItem = new AdBannerItem(activity, context, DetailItemHolder.getBannerLayout(itemHolder), item, handler);
            presenter = bannerItem;

            bannerItem.show();
        } else if (item.type == 4) {
            TitbitsSection titbitsSection = new TitbitsSection(activity, context, DetailItemHolder.getClipsLayout(itemHolder), item, handler);
            presenter = titbitsSection;

            titbitsSection.setupViews();
        } else if (item.type == 5) {
            VodScreenshotsPage screenshotsPage = new VodScreenshotsPage(activity, context, DetailItemHolder.getScreenshotsLayout(itemHolder), item, handler);
            presenter = screenshotsPage;

            screenshotsPage.bindViews();
        } else if (item.type == 6) {
            TrailersSection trailersSection = new TrailersSection(activity, context, DetailItemHolder.getClipsLayout(itemHolder), item, handler);
            presenter = trailersSection;

            trailersSection.setupViews();
        }

        if (presenter != null) {
            // A rebind replaces the entry for that position; entries for rows that scrolled away
            // stay in the map.
            presenters.put(position, presenter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so XML layout attributes of the root are not applied.
        View view = View.inflate(context, R.layout.vod_detail_layout, null);
        RecyclerView.ViewHolder holder = new DetailItemHolder(view);
        return holder;
    }

    /**
     * Caches the six section containers of one row view.
     */
    class DetailItemHolder extends RecyclerView.ViewHolder {
        public View infoLayout;
        public View episodeLayout;
        public View relatedLayout;
        public View clipsLayout;
        public View screenshotsLayout;

        public View bannerLayout;

        public DetailItemHolder(View item) {
            super(item);

            infoLayout = item.findViewById(R.id.atv_vod_detail_item_info_layout);
            episodeLayout = item.findViewById(R.id.atv_vod_detail_item_episode);
            relatedLayout = item.findViewById(R.id.atv_vod_detail_item_releated);
            clipsLayout = item.findViewById(R.id.atv_vod_detail_item_clips);
            screenshotsLayout = item.findViewById(R.id.atv_vod_detail_item_screenshots);
            bannerLayout = item.findViewById(R.id.atv_vod_detail_item_banner);
        }

        public static View getInfoLayout(DetailItemHolder holder) {
            return holder.infoLayout;
        }

        public static View getEpisodeLayout(DetailItemHolder holder) {
            return holder.episodeLayout;
        }

        public static View getRelatedLayout(DetailItemHolder holder) {
            return holder.relatedLayout;
        }

        public static View getBannerLayout(DetailItemHolder holder) {
            return holder.bannerLayout;
        }

        public static View getClipsLayout(DetailItemHolder holder) {
            return holder.clipsLayout;
        }

        public static View getScreenshotsLayout(DetailItemHolder holder) {
            return holder.screenshotsLayout;
        }
    }
}
