/*
 * Shows an episode picker over playback as a horizontal grid of cards, each with the episode name,
 * a shortened duration and a poster, plus a playing icon on the card whose position equals
 * DeviceInfo.episodeIndex. showEpisodes builds a fresh adapter from the list and attaches it.
 * focusCurrentEpisode then rebinds, scrolls to and focuses the current card and reveals rootView.
 * Each card's view id is its position, and its left and right focus ids point to its neighbours,
 * clamped at both ends. Clicks go to one shared EpisodeClickListener built with this panel, and
 * focus changes go to an EpisodeFocusListener built with the adapter.
 */
package app.player.osd;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ImageLoader;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.ArrayList;

/**
 * Episode picker shown over playback. It marks and focuses the item at DeviceInfo.episodeIndex.
 */
public class EpisodeListPanel {
    public Activity activity;

    public View rootView;
    public ATVHorizontalGridView episodeList;
    public EpisodeAdapter adapter;

    /**
     * One instance serves every card; cards differ only by the view id set in onBindViewHolder,
     * which equals their adapter position.
     */
    public View.OnClickListener itemClickListener = new EpisodeClickListener(this);

    public VodPlayer loadingLayer;

    /**
     * Call showEpisodes first, otherwise adapter is null. Rebinding every item first moves the
     * playing icon to the current DeviceInfo.episodeIndex. Only then is that item scrolled to
     * and focused, and the panel shown.
     */
    public void focusCurrentEpisode() {
        adapter.notifyDataSetChanged();
        int selectedIdx = DeviceInfo.episodeIndex;
        episodeList.scrollToPosition(selectedIdx);
        View itemView = episodeList.getLayoutManager().findViewByPosition(selectedIdx);
        ViewUtils.requestFocus(itemView);
        ViewUtils.showView(rootView);
    }

    public EpisodeListPanel(Activity activity, View view, ATVHorizontalGridView gridView) {
        this.activity = activity;
        this.rootView = view;
        this.episodeList = gridView;
    }

    /**
     * Each call replaces the adapter; setEpisodes copies the items into the adapter's own list,
     * and a null list gives an empty grid.
     */
    public void showEpisodes(ArrayList<ElementEpisodeInfo> episodes) {
        adapter = new EpisodeAdapter();
        adapter.setEpisodes(episodes);
        episodeList.setAdapter(adapter);
    }

    public boolean isShowing() {
        return ViewUtils.isViewVisible(rootView);
    }

    public class EpisodeAdapter extends RecyclerView.Adapter {
        public View.OnFocusChangeListener focusListener = new EpisodeFocusListener(this);
        public ArrayList<ElementEpisodeInfo> episodes = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
            ElementEpisodeInfo episodeInfo = episodes.get(position);

            // The name is always set, but the duration text is set only when duration is
            // non-empty.
            EpisodeViewHolder.getNameView(viewHolder).setText(episodeInfo.name);
            String durationStr = episodeInfo.duration;
            if (!TextUtils.isEmpty(durationStr)) {
                // Duration is read as whole seconds; text that is not an integer makes
                // Integer.valueOf throw NumberFormatException.
                int seconds = Integer.valueOf(durationStr).intValue();
                String timeStr = ViewUtils.formatDuration(seconds);
                // Trims leading zeros from the formatted string: "00:45:10" drops three characters
                // and becomes "45:10", while "01:20:00" drops one and becomes "1:20:00".
                if (timeStr.startsWith("00:"))
                    timeStr = timeStr.substring(3);
                else if (timeStr.startsWith("0"))
                    timeStr = timeStr.substring(1);
                EpisodeViewHolder.getDurationView(viewHolder).setText(timeStr);
            }
            ImageLoader.getInstance().loadImage(EpisodeViewHolder.getPosterView(viewHolder), episodeInfo.poster, R.mipmap.atv_default_376x212, activity);
            viewHolder.itemView.setOnFocusChangeListener(focusListener);
            viewHolder.itemView.setOnClickListener(itemClickListener);
            // The position doubles as the view id, so the neighbour focus ids below can name
            // adjacent cards directly.
            viewHolder.itemView.setId(position);
            // The first card points left to itself so focus stays put; for example position 3
            // points left to 2, position 0 to 0.
            if (position == 0) {
                viewHolder.itemView.setNextFocusLeftId(position);
            } else {
                viewHolder.itemView.setNextFocusLeftId(position - 1);
            }

            // With 5 episodes, position 4 points right to itself and position 2 points right to 3.
            if (position == episodes.size() - 1) {
                viewHolder.itemView.setNextFocusRightId(position);
            } else {
                viewHolder.itemView.setNextFocusRightId(position + 1);
            }
            // Every bind sets the icon either shown or hidden, so after notifyDataSetChanged a
            // recycled card never keeps an icon from its previous position.
            if (DeviceInfo.episodeIndex == position) {
                ViewUtils.showView(EpisodeViewHolder.getPlayingIcon(viewHolder));
                ImageLoader.getInstance().loadResourceImage(EpisodeViewHolder.getPlayingIcon(viewHolder), R.mipmap.atv_live_icon_playgif, activity);
            } else {
                ViewUtils.hideView(EpisodeViewHolder.getPlayingIcon(viewHolder));
            }
        }

        @SuppressLint("InflateParams")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root's layout attributes from XML are not
            // applied; the suppression silences lint about that.
            View view = LayoutInflater.from(activity).inflate(R.layout.vod_detail_episode_item, null);
            RecyclerView.ViewHolder holder = new EpisodeViewHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            return episodes.size();
        }

        public void setEpisodes(ArrayList<ElementEpisodeInfo> episodes) {
            ArrayList<ElementEpisodeInfo> list = episodes;
            if (episodes == null) {
                list = new ArrayList<>();
            }
            this.episodes.clear();
            this.episodes.addAll(list);
        }

        /**
         * Looks up the four subviews once per holder so binding does not search the view tree
         * again.
         */
        class EpisodeViewHolder extends RecyclerView.ViewHolder {

            public ImageView posterView;
            public TextView nameView;
            public TextView durationView;
            public ImageView playingIcon;

            public EpisodeViewHolder(View itemView) {
                super(itemView);
                posterView = (ImageView) itemView.findViewById(R.id.vod_episode_item_poster);
                nameView = (TextView) itemView.findViewById(R.id.vod_episode_item_name);
                durationView = (TextView) itemView.findViewById(R.id.vod_episode_item_duration);
                playingIcon = (ImageView) itemView.findViewById(R.id.vod_episode_item_playing);
            }

            public static TextView getNameView(EpisodeViewHolder holder) {
                return holder.nameView;
            }

            public static TextView getDurationView(EpisodeViewHolder holder) {
                return holder.durationView;
            }

            public static ImageView getPosterView(EpisodeViewHolder holder) {
                return holder.posterView;
            }

            public static ImageView getPlayingIcon(EpisodeViewHolder holder) {
                return holder.playingIcon;
            }

        }
    }
}
