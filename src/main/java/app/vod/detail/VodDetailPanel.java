/*
 * Shows the detail screen for a video item with several seasons: a season menu grid, an episode
 * grid and text and background views, all found in the root view passed to the constructor.
 * SeasonLoadTask fetches season data off the main thread, then fills seasonItems and
 * episodesBySeason, records the playing season and episode for playId, and installs a fresh
 * SeasonMenuAdapter. When a season row gains focus, the SeasonItem is posted to messageHandler,
 * and the right key moves focus into the episode grid. Clicking an episode passes the shared
 * episodes list and its position to the listener. contentInfo must be set before the task finishes
 * and before showSeasonDetail runs, because both read it.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;
import app.vod.event.EpisodeSelectCallback;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.tellato.xmedia.elements.ElementSeasonsDetailInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class VodDetailPanel {

    public ATVVerticalGridView seasonMenuGrid;
    public ATVVerticalGridView episodeGrid;
    public View rootView;
    public Context context;

    public TextView nameText;
    public TextView yearText;
    public TextView typeText;
    public TextView seasonsText;
    public TextView qualityText;
    public TextView descriptionText;
    public ImageView backgroundImage;

    public SeasonMenuAdapter seasonMenuAdapter;
    public EpisodeAdapter episodeAdapter;

    // 保存當前內容顯示的信息，包括背景圖片和詳情信息
    public ElementContentInfo contentInfo;
    public String title = "";
    // 當前電影中的播放 ID
    public String playId = "";
    // 季列表信息
    public ArrayList<SeasonItem> seasonItems;
    // 當前顯示的劇集列表
    public ArrayList<ElementEpisodeInfo> episodes;
    // 按季名稱分類的劇集
    public HashMap<String, ArrayList<ElementEpisodeInfo>> episodesBySeason;
    // 當前選擇季的位置
    public int currentSeasonIndex = 0;
    // 播放中的季名稱
    public String playingSeasonName = "";
    // 播放中的季位置
    public int playingSeasonIndex = 0;
    // 播放中的集位置
    public int playingEpisodeIndex = 0;

    public boolean autoPlay = true;
    // 消息處理
    public Handler messageHandler;
    public Handler parentHandler;
    // 回調函數
    public EpisodeSelectListener listener;

    /**
     * Every view is looked up once in pRootView, so the layout passed in must contain all these
     * ids.
     */
    public VodDetailPanel(Context pContext, View pRootView, Handler pHandler, EpisodeSelectListener selectListener) {

        context = pContext;
        rootView = pRootView;
        parentHandler = pHandler;
        listener = selectListener;

        // Created before any adapter exists, because SeasonMenuAdapter posts the focused season to
        // this handler.
        messageHandler = new PlayMessageHandler(this);
        backgroundImage = (ImageView) rootView.findViewById(R.id.vod_episodes_bg);
        nameText = (TextView) rootView.findViewById(R.id.detail_name_icon);
        yearText = (TextView) rootView.findViewById(R.id.detail_year);
        typeText = (TextView) rootView.findViewById(R.id.detail_type);
        seasonsText = (TextView) rootView.findViewById(R.id.detail_seasons);
        qualityText = (TextView) rootView.findViewById(R.id.detail_quality);
        descriptionText = (TextView) rootView.findViewById(R.id.detail_des);
        seasonMenuGrid = (ATVVerticalGridView) rootView.findViewById(R.id.vod_episodes_menu);
        episodeGrid = (ATVVerticalGridView) rootView.findViewById(R.id.vod_episodes_content);
    }

    /**
     * Returns "" until a loaded season holds an episode whose contentId equals playId.
     * playingEpisodeIndex is the list position from the match loop, so it starts at 0; the prompt
     * counts from 1. For season "S2" at position 3 the result is the prompt, "S2 ", the episodes
     * label and "4".
     */
    public String getResumePrompt() {
        if (playingSeasonName.isEmpty()) {
            return "";
        }
        return context.getString(R.string.vod_play_continue_or_not, playingSeasonName
                + " " + context.getString(R.string.episodes) + (playingEpisodeIndex + 1));
    }

    /**
     * 顯示季信息
     * @param item 季信息對象
     */
    public final void showSeasonDetail(SeasonItem item) {

        // The season's own background wins, and contentInfo.background is the fallback when the
        // season has none, so contentInfo must already be set.
        ElementSeasonsDetailInfo.SeasonsContentInfo ci = item.seasonContent;

        if (ci.background.isEmpty()) {
            ImageLoader.getInstance().loadDefaultImage(backgroundImage, contentInfo.background, context);
        } else {
            ImageLoader.getInstance().loadDefaultImage(backgroundImage, ci.background, context);
        }

        yearText.setText(ci.onlineyear);
        typeText.setText(ci.classification);
        seasonsText.setText(ci.seasonsTotalNum + "");
        qualityText.setText(ci.quality);
        nameText.setText(ci.title);
        descriptionText.setText(ci.description);
    }

    public interface EpisodeSelectListener {
        // 當選中集數後的行為
    }

    /**
     * Non-static inner class, so instances are made from within the panel, as the load task does.
     * Its title is also the key into episodesBySeason.
     */
    public class SeasonItem {
        // 季信息
        public String title;
        // 季集數詳情
        public String episodeCountText;
        // 某季的詳情內容
        public ElementSeasonsDetailInfo.SeasonsContentInfo seasonContent;
    }

    /**
     * 查詢當前内容的季、集信息
     */
    public class SeasonLoadTask extends AsyncTask {
        /**
         * The caller must pass a String[] whose first element is the id given to
         * queryDetailSeasons, since doInBackground casts the whole parameter array.
         */
        public SeasonLoadTask() {
        }

        @Override
        public Object doInBackground(Object[] paramArrayOfParams) {
            String[] pramArray = (String[]) paramArrayOfParams;
            // Checking for cancellation before the request skips the network query when the task
            // was cancelled before it started.
            if (isCancelled()) {
                return null;
            }
            return new XMediaVodImp().queryDetailSeasons(pramArray[0]);
        }

        @Override
        public void onPostExecute(Object paramObject) {
            ReturnDefaultElement rde = (ReturnDefaultElement) paramObject;

            // On cancellation, a missing result, a nonzero resultCode or no seasonsDetail, the
            // panel state is left untouched.
            if (isCancelled() || rde == null || rde.resultCode != 0 || rde.seasonsDetail == null) {
                return;
            }

            ArrayList<ElementSeasonsDetailInfo.SeasonsContentInfo> seasons = rde.seasonsDetail.contents;

            // playId is stored even when the season list is empty, but in that case no collections
            // or adapter are rebuilt.
            playId = rde.playId;
            if (seasons != null && !seasons.isEmpty()) {
                // Each successful load replaces the collections. episodes starts empty here and
                // this task never fills it, so the right key stays blocked until other code fills
                // it.
                episodesBySeason = new HashMap<>();
                seasonItems = new ArrayList<>();
                episodes = new ArrayList<>();

                for (int i = 0; i < seasons.size(); i++) {
                    ElementSeasonsDetailInfo.SeasonsContentInfo itemInfo = seasons.get(i);
                    SeasonItem si = new SeasonItem();
                    si.seasonContent = itemInfo;
                    si.title = itemInfo.title;
                    // For a season with 10 episodes, the label is "10" followed by the episodes
                    // string.
                    si.episodeCountText = itemInfo.episodes.size() + context.getString(R.string.episodes);
                    seasonItems.add(si);
                    for (int j = 0; j < itemInfo.episodes.size(); j++) {
                        ElementEpisodeInfo ei = itemInfo.episodes.get(j);
                        // contentId is overwritten with assetId, so the playId match below
                        // compares against asset ids.
                        ei.contentId = ei.assetId;
                    }
                    // If two seasons share a title, the later season's list replaces the earlier
                    // one in the map, while seasonItems keeps both entries.
                    getEpisodesBySeason(VodDetailPanel.this).put(si.title, itemInfo.episodes);
                }

                // 確認當前播放的季和集位置
                VodDetailPanel panel = VodDetailPanel.this;
                // currentSeasonIndex becomes the season whose title equals contentInfo.name. With
                // an empty playId the scan stops at the first such title; otherwise a later
                // matching title overwrites it. Neither loop breaks on an episode match, so the
                // last match wins. If playId matches episode 2 of season 1, playingSeasonIndex is
                // 1 and playingEpisodeIndex is 2. With no match the playing fields keep their
                // earlier values, so getResumePrompt still returns "" on a first load.
                for (int i = 0; i < panel.seasonItems.size(); i++) {
                    SeasonItem si = panel.seasonItems.get(i);
                    if (panel.contentInfo.name.equals(si.title)) {
                        panel.currentSeasonIndex = i;
                        if (panel.playId.isEmpty()) {
                            break;
                        }
                    }
                    for (int j = 0; j < si.seasonContent.episodes.size(); j++) {
                        ElementEpisodeInfo ei = si.seasonContent.episodes.get(j);
                        if (panel.playId.equals(ei.contentId)) {
                            panel.playingSeasonName = si.title;
                            panel.playingSeasonIndex = i;
                            panel.playingEpisodeIndex = j;
                        }
                    }
                }

                // A new adapter is built on every successful load, so its count reflects the
                // seasonItems just filled.
                seasonMenuAdapter = new SeasonMenuAdapter();
                seasonMenuGrid.setAdapter(seasonMenuAdapter);

                super.onPostExecute(rde);
            }
        }
    }

    /**
     * Returns the raw map, which lets the load task put typed lists into it without generic
     * checks. It is null until a load has filled it.
     */
    public static HashMap getEpisodesBySeason(VodDetailPanel panel) {
        return panel.episodesBySeason;
    }

    /**
     * 季介面內容適配器
     */
    public class SeasonMenuAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnKeyListener {

        // 焦點是否進入劇集列表
        public boolean contentFocused = false;

        class SeasonViewHolder extends RecyclerView.ViewHolder {
            public TextView typeText;
            public TextView countText;

            public SeasonViewHolder(View itemView) {
                super(itemView);
                typeText = (TextView) itemView.findViewById(R.id.episodes_type);
                countText = (TextView) itemView.findViewById(R.id.episodes_count);
            }

            public static TextView getTypeText(SeasonViewHolder holder) {
                return holder.typeText;
            }

            public static TextView getCountText(SeasonViewHolder holder) {
                return holder.countText;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout parameters from the item's root XML element are
            // not applied.
            return new SeasonViewHolder(View.inflate(context, R.layout.vod_detail_episodes_menu_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SeasonViewHolder seasonHolder = (SeasonViewHolder) holder;
            SeasonItem item = seasonItems.get(position);
            SeasonViewHolder.getTypeText(seasonHolder).setText(item.title);
            SeasonViewHolder.getCountText(seasonHolder).setText(item.episodeCountText);
            // The position stored as the view id is how onFocusChange and onKey find the season.
            // Clearing the background stops a recycled row from keeping an old highlight.
            seasonHolder.itemView.setTag(seasonHolder);
            seasonHolder.itemView.setId(position);
            seasonHolder.itemView.setBackground(null);
            seasonHolder.itemView.setOnFocusChangeListener(this);
            seasonHolder.itemView.setOnKeyListener(this);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            View view = v.findViewById(R.id.episodes_item);
            if (hasFocus) {
                // Any season gaining focus resets the flag, even when focus returns from the
                // episode grid by the left key.
                contentFocused = false;
                ThemeUtils.applyFocusBackground(view);
                // 將獲得焦點的季交給消息處理
                Message msg = new Message();
                // Sends a message with what 4096 carrying the focused SeasonItem, so
                // messageHandler can react to each season focus change.
                msg.what = 4096;
                msg.obj = seasonItems.get(v.getId());
                messageHandler.sendMessage(msg);
            } else {
                // When focus went right into the episodes, the row keeps the normal button
                // drawable, so the chosen season stays marked; otherwise its background is
                // cleared.
                if (contentFocused) {
                    view.setBackgroundResource(R.drawable.atv_btn_normal);
                } else {
                    view.setBackground(null);
                }
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only key-down events are handled; key-up events go back to the system unconsumed.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }

            int pos = v.getId();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // The right key is consumed even when there are no episodes, so focus does not
                    // move anywhere else.
                    if (episodes == null || episodes.isEmpty()) {
                        return true;
                    }
                    contentFocused = true;
                    ViewUtils.requestFocus(episodeGrid);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // 處於列表最後一項時禁止
                    if (pos == (seasonItems.size() - 1)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public int getItemCount() {
            // Relies on seasonItems being set, which the load task does before creating this
            // adapter.
            return seasonItems.size();
        }
    }

    /**
     * 季到集的列表適配器
     */
    public class EpisodeAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sends the whole current episodes list and the position from the view id. The
            // listener must also implement EpisodeSelectCallback for the cast to succeed.
            if (listener != null) {
                ((EpisodeSelectCallback) listener).onEpisodesSelected(episodes, v.getId());
            }
        }

        class EpisodeViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public TextView descriptionText;
            public ImageView posterView;

            public EpisodeViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.episodes_content_name);
                descriptionText = (TextView) itemView.findViewById(R.id.episodes_content_des);
                posterView = (ImageView) itemView.findViewById(R.id.episodes_poster);

            }

            public static TextView getNameText(EpisodeViewHolder holder) {
                return holder.nameText;
            }

            public static TextView getDescriptionText(EpisodeViewHolder holder) {
                return holder.descriptionText;
            }

            public static ImageView getPosterView(EpisodeViewHolder holder) {
                return holder.posterView;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EpisodeViewHolder(View.inflate(context, R.layout.vod_detail_episodes_content_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EpisodeViewHolder eHolder = (EpisodeViewHolder) holder;
            ElementEpisodeInfo item = episodes.get(position);
            EpisodeViewHolder.getNameText(eHolder).setText(item.name);
            // An empty description is still written, as "", so a recycled row never shows text
            // from an earlier episode.
            if (!item.description.isEmpty()) {
                EpisodeViewHolder.getDescriptionText(eHolder).setText(item.description);
            } else {
                EpisodeViewHolder.getDescriptionText(eHolder).setText("");
            }
            ImageView mImageView = EpisodeViewHolder.getPosterView(eHolder);
            String imgUrl = item.hPosterTV;
            // The TV landscape poster is preferred, then the plain poster, with a default
            // placeholder image while loading or on failure.
            if (imgUrl.isEmpty()) {
                imgUrl = item.poster;
            }
            ImageLoader.getInstance().loadImage(mImageView, imgUrl, R.mipmap.atv_default_274x168, context);
            eHolder.itemView.setTag(eHolder);
            // The position stored as the view id is the index onClick passes to the listener.
            eHolder.itemView.setId(position);
            eHolder.itemView.setOnFocusChangeListener(this);
            eHolder.itemView.setOnKeyListener(this);
            eHolder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            // episodes must be non-null before this adapter is attached.
            return episodes.size();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            View view = v.findViewById(R.id.episodes_content_item);
            if (hasFocus) {
                ThemeUtils.applyFocusBackground(view);
            } else {
                view.setBackground(null);
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }

            // The left key returns focus to the season grid. The season row that gains focus then
            // resets contentFocused in its own focus handler.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                ViewUtils.requestFocus(seasonMenuGrid);
                return true;
            }

            return false;
        }
    }
}
