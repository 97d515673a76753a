/*
 * Builds the episode row of a video detail page: a horizontal grid of episode cards and, for
 * content not marked VARIETY, a strip of range tabs above it that splits the episodes into pages.
 * The constructor copies the row's episode list. setupViews must then run before any focus, key or
 * click callback, because it creates the adapter, adds the tabs and loads page 0. getEpisodes
 * slices pages from the full list and caches each one by page index. Every card uses the panel as
 * its click, key and focus listener, and a click turns the card's position in the page plus the
 * selected tab into an absolute episode index.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class EpisodePanel extends DetailItemBase {

    public ATVHorizontalGridView gridView;
    public LinearLayout titleLayout;
    public View titleView;

    public EpisodeAdapter adapter;

    public String contentId = "";
    /**
     * Holds 1024 plus the selected tab's index; it stays 0 when no tabs are built, as in VARIETY
     * mode.
     */
    public int selectedTabId = 0;
    public TextView selectedTab = null;
    /**
     * Set to true when DPAD_UP on a card sends focus up to the tabs.
     */
    public boolean tabsFocused = false;

    /**
     * Each tab TextView built in setupViews gets these two listeners, both created with this
     * panel.
     */
    public android.view.View.OnKeyListener keyListener = new TabKeyListener(this);
    public android.view.View.OnFocusChangeListener focusListener = new TabFocusListener(this);

    public ElementContentInfo contentInfo;
    public int pageSize; // 每组显示数量
    public int groupCount; // 共分几组
    public int episodeCount; // 总共数量
    public ArrayList<ElementEpisodeInfo> episodes = new ArrayList<>();

    /**
     * Maps a page index to its slice of episodes, filled lazily by getEpisodes so each page list
     * is built once and then reused.
     */
    public HashMap<Integer, ArrayList<ElementEpisodeInfo>> episodeCache = new HashMap<>();

    /**
     * Reads contentInfo and episodeCount, so it must run after the constructor; the callbacks
     * below rely on the adapter and views it sets up.
     */
    public void setupViews() {
        // Shown as soon as its views are set up.
        ViewUtils.showView(itemView);

        adapter = new EpisodeAdapter();

        gridView = (ATVHorizontalGridView) itemView.findViewById(R.id.vod_detial_espiod_gridview);
        titleView = itemView.findViewById(R.id.vod_detial_espiod_title);
        titleLayout = (LinearLayout) itemView.findViewById(R.id.vod_detial_espiod_title_layout);

        // Only the exact string VARIETY gives one unpaged grid of all episodes; pageSize keeps its
        // default 0 in that branch.
        if (contentInfo.templateModel.equals("VARIETY")) {
            // 栏目
            ViewUtils.hideView(titleView);
            adapter.setEpisodes(episodes);
        } else {
            // 电视剧
            boolean isFullHd = DisplayUtil.isFullHd();
            // Sizes are raw pixels, larger on full-HD screens: each tab is 190 wide with a 30
            // right gap there, otherwise 126 and 20.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(isFullHd ? 190 : 126, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0,0,isFullHd?30:20,0);

            groupCount = computeGroupCount();
            // Up to 80 episodes use fixed pages of 10; above that the episodes are split over 8
            // pages, rounding up. For 95 episodes, 95 / 8 is 11 remainder 7, so pageSize is 12 and
            // the tabs run from 1-12 to 85-95.
            if (episodeCount <= 80) {
                pageSize = 10; // 每页10个
            } else {
                pageSize = episodeCount / groupCount;
                if ((episodeCount % groupCount) != 0) {
                    pageSize++;
                }
            }

            for (int i = 0; i < groupCount; i++) {
                TextView tv = new TextView(context);
                int end = (i + 1) * pageSize;
                // Clips the last tab's end to the episode count, so 45 episodes give a final label
                // of 41-45.
                if (end >= episodeCount) {
                    end = episodeCount;
                }
                tv.setText((i * pageSize + 1) + "-" + end);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(isFullHd ? 20:13);
                tv.setTextColor(Color.parseColor("#8E8E8E"));
                tv.setBackgroundColor(Color.TRANSPARENT);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // Only the first tab starts out focusable, so focus enters the strip through it.
                if (i == 0) {
                    tv.setFocusable(true);
                    tv.setFocusableInTouchMode(true);
                } else {
                    tv.setFocusable(false);
                    tv.setFocusableInTouchMode(false);
                }
                tv.setSingleLine();
                tv.setOnFocusChangeListener(focusListener);
                tv.setOnKeyListener(keyListener);
                // Tab ids start at 1024; onClick subtracts 1024 from selectedTabId to recover the
                // tab index.
                tv.setId(1024 + i);
                titleLayout.addView(tv, params);
                // Right-focus on the last tab points to itself; on every other tab it points to
                // the next tab's id.
                tv.setNextFocusRightId(i == computeGroupCount() - 1 ? tv.getId() : tv.getId() + 1);
                if (i == 0) {
                    selectedTab = tv;
                    selectedTabId = 1024 + i;
                }
            }

            adapter.setEpisodes(getEpisodes(0));
            ViewUtils.showView(titleView);
        }

        gridView.setAdapter(adapter);
    }

    /**
     * Returns the cached list itself, so a caller that changes it changes the cache too. A page
     * past the end yields an empty list, because start then exceeds the clipped end.
     */
    public final ArrayList<ElementEpisodeInfo> getEpisodes(int page) {
        if (episodeCache.containsKey(page)) {
            return episodeCache.get(page);
        } else {
            ArrayList<ElementEpisodeInfo> items = new ArrayList<>();
            int start = page * pageSize;
            int end = (page + 1) * pageSize;
            if (end >= episodeCount) {
                end = episodeCount;
            }
            for (int i = start; i < end; i++) {
                items.add(episodes.get(i));
            }
            episodeCache.put(page, items);
            return items;
        }
    }

    /**
     * Returns the number of tabs: episodeCount / 10 rounded up for up to 80 episodes, so 45 gives
     * 5 and 80 gives 8, and a fixed 8 above that. Zero episodes give 0 tabs.
     */
    public final int computeGroupCount() {
        if (episodeCount <= 80) {
            return episodeCount / 10 + ((episodeCount % 10 != 0) ? 1 : 0);
        } else {
            return 8;
        }
    }

    /**
     * Handles keys on the cards and reacts only to key-down. On DPAD_UP outside VARIETY it marks
     * the tabs as focused, moves focus to the selected tab and consumes the event. Every other key
     * returns false, so default focus handling goes on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
            if (contentInfo.templateModel.equals("VARIETY")) {
                return false;
            } else {
                tabsFocused = true;
                ViewUtils.requestFocus(selectedTab);
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the row's episodes into the panel's own list and counts them; that count drives all
     * the paging math.
     */
    public EpisodePanel(Activity activity, Context context, View rootView, ATVVodDetailActivity.RowItem row, Handler handler) {
        super(activity, context, rootView, row, handler);

        contentId = row.contentId;
        contentInfo = row.defaultElement.contentInfo;
        episodes.clear();
        episodes.addAll(contentInfo.episodes);
        episodeCount = contentInfo.episodes.size();
    }

    /**
     * Each static accessor reads or writes one field of the given panel, and each setter returns
     * the value it stored.
     */
    public static int setSelectedTabId(EpisodePanel panel, int selectedTabId) {
        panel.selectedTabId = selectedTabId;
        return selectedTabId;
    }

    public static TextView setSelectedTab(EpisodePanel panel, TextView selectedTab) {
        panel.selectedTab = selectedTab;
        return selectedTab;
    }

    public static boolean isTabsFocused(EpisodePanel panel) {
        return panel.tabsFocused;
    }

    public static boolean setTabsFocused(EpisodePanel panel, boolean tabsFocused) {
        panel.tabsFocused = tabsFocused;
        return tabsFocused;
    }

    public static LinearLayout getTitleLayout(EpisodePanel panel) {
        return panel.titleLayout;
    }

    public static ArrayList getEpisodes(EpisodePanel panel, int page) {
        return panel.getEpisodes(page);
    }

    public static int getGroupCount(EpisodePanel panel) {
        return panel.groupCount;
    }

    public static int getSelectedTabId(EpisodePanel panel) {
        return panel.selectedTabId;
    }

    public static EpisodeAdapter getAdapter(EpisodePanel panel) {
        return panel.adapter;
    }

    public static ATVHorizontalGridView getGridView(EpisodePanel panel) {
        return panel.gridView;
    }

    @Override
    public void onClick(View view) {
        appLookup:
        {
            // The index is the tab index times pageSize plus the card's position in its page,
            // which onBindViewHolder stores as the view id. Tab 1025 with pageSize 10 and card 3
            // gives 13. In VARIETY mode pageSize is 0, so the index is just the position.
            int index = (selectedTabId - 1024) * pageSize + view.getId();
            if (!contentInfo.appContents.isEmpty()){
                for (ElementContentInfo.AppContentInfo appContent : contentInfo.appContents){
                    // For a YouTube entry, a link at that index is opened instead of local
                    // playback; a null or too-short link list breaks out of the block to local
                    // playback below.
                    if (!TextUtils.isEmpty(appContent.appPackage) && appContent.appPackage.equals("com.google.android.youtube")){
                        if (appContent.polymerics != null && index < appContent.polymerics.size()){
                            ElementContentInfo.PolymericsInfo polymeric = appContent.polymerics.get(index);
                            ViewUtils.openUrl(activity, polymeric.playUrl);
                        } else {
                            // no link for this item: fall back to playing the episode
                            break appLookup;
                        }
                    }
                }
                return;
            }
        }

        // 播放选中的电视剧episode
        ViewUtils.startPlay(activity, contentId, contentInfo, ((selectedTabId - 1024) * pageSize + view.getId()), false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The name view is looked up inside the card. Marking it selected is what lets the MARQUEE
        // ellipsize scroll, and losing focus restores END truncation.
        TextView textView = (TextView) v.findViewById(R.id.vod_episode_item_name);
        if (hasFocus) {
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            AnimationHelper.enlarge(v);
        } else {
            textView.setSelected(false);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            AnimationHelper.shrink(v);
        }
    }

    class EpisodeAdapter extends RecyclerView.Adapter {
        /**
         * Holds its own list of the page being shown, replaced by setEpisodes.
         */
        public ArrayList<ElementEpisodeInfo> episodes = new ArrayList<>();

        public EpisodeAdapter() {

        }

        @Override
        public int getItemCount() {
            return episodes.size();
        }

        /**
         * Copies the entries into the adapter's own list, so adding to or removing from a cached
         * page does not reach it; null counts as an empty list.
         */
        public void setEpisodes(ArrayList<ElementEpisodeInfo> infos) {
            if (infos == null) {
                infos = new ArrayList<>();
            }

            episodes.clear();
            episodes.addAll(infos);
        }

        @SuppressLint("InflateParams")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.vod_detail_episode_item, null);
            return new EpisodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
            ElementEpisodeInfo episode = episodes.get(position);
            holder.getName().setText(episode.name);
            String duration = episode.duration;
            if (!TextUtils.isEmpty(duration)) {
                // Integer.valueOf throws NumberFormatException on a non-numeric duration. A
                // leading zero hour or digit is cut, so a formatted 00:45:10 would show as 45:10
                // and 01:05:00 as 1:05:00.
                duration = ViewUtils.formatDuration(Integer.valueOf(duration));
                if (duration.startsWith("00:")) {
                    duration = duration.substring(3);
                } else if (duration.startsWith("0")) {
                    duration = duration.substring(1);
                }

                holder.getDuration().setText(duration);
            } else {
                holder.getDuration().setText("");
            }
            ImageLoader.getInstance().loadImage(holder.getPoster(), episode.poster,
                    R.mipmap.atv_default_376x212, activity);

            // The panel itself handles focus, click and key events for every card.
            holder.itemView.setOnFocusChangeListener(EpisodePanel.this);
            holder.itemView.setOnClickListener(EpisodePanel.this);
            holder.itemView.setOnKeyListener(EpisodePanel.this);
            // The id is the position in the current page, not in the whole series; onClick adds
            // the page offset.
            holder.itemView.setId(position);
            // The first card's left and the last card's right focus point to themselves, so
            // horizontal focus stops at the row ends.
            if (position == 0) {
                holder.itemView.setNextFocusLeftId(position);
            } else {
                holder.itemView.setNextFocusLeftId(position -1);
            }

            if (position == episodes.size() - 1) {
                holder.itemView.setNextFocusRightId(position);
            } else {
                holder.itemView.setNextFocusRightId(position + 1);
            }
        }

        class EpisodeViewHolder extends RecyclerView.ViewHolder {
            public ImageView posterView;
            public TextView nameView;
            public TextView durationView;

            public EpisodeViewHolder(View itemView) {
                super(itemView);

                posterView = (ImageView) itemView.findViewById(R.id.vod_episode_item_poster);
                nameView = (TextView) itemView.findViewById(R.id.vod_episode_item_name);
                durationView = (TextView) itemView.findViewById(R.id.vod_episode_item_duration);
            }

            public ImageView getPoster() {
                return posterView;
            }

            public TextView getName() {
                return nameView;
            }

            public TextView getDuration() {
                return durationView;
            }
        }
    }
}
