/*
 * Drives a vertical playlist grid of content items and marks the playing entry with an animated
 * icon. setPlaylist copies the list and attaches a new PlaylistAdapter, whose item views use their
 * position as id. Clicking another entry hands it to ATVPlaylistPlayerActivity through the
 * listener's activity. The marker then moves with two payload updates, so only the icon is
 * rebound. selectedIndex is shared by full binds, payload binds and clicks.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;
import app.vod.event.PlaylistPlayerCallback;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.landelix.tv.vod.activity.ATVPlaylistPlayerActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;
import java.util.List;

public class PlaylistPanel {

    public Context context;

    public ArrayList<ElementContentInfo> episodes;

    public PlaylistAdapter adapter;

    public ATVVerticalGridView listGrid;

    public PlaylistListener listener;

    public View view;

    /**
     * Position of the entry that shows the playing icon. setPlaylist does not reset it, so a new
     * list keeps the marker at the same position.
     */
    public int selectedIndex = 0;

    public PlaylistPanel(Context context, View view, PlaylistListener listener) {
        this.context = context;
        this.view = view;
        this.listener = listener;
        listGrid = this.view.findViewById(R.id.play_list_all);
        // With FOCUS_BLOCK_DESCENDANTS, the grid keeps focus from reaching its item views.
        listGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Each call copies into a new list and builds a new adapter, so the grid rebinds every row.
     */
    public void setPlaylist(ArrayList<ElementContentInfo> episodes) {
        this.episodes = new ArrayList<>();
        this.episodes.addAll(episodes);
        adapter = new PlaylistAdapter();
        listGrid.setAdapter(adapter);
    }

    public class PlaylistAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PlaylistHolder holder = new PlaylistHolder(View.inflate(context, R.layout.vod_playlist_content_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PlaylistHolder _holder = (PlaylistHolder) holder;
            ElementContentInfo episode = episodes.get(position);
            _holder.nameText.setText(episode.name);
            _holder.descriptionText.setText(episode.description);
            // A full bind shows the playing icon only at selectedIndex.
            if (selectedIndex == position) {
                ViewUtils.showView(_holder.statusIcon);
                ImageLoader.getInstance().loadResourceImage(_holder.statusIcon, R.mipmap.atv_live_icon_playgif, context);
            } else {
                ViewUtils.hideView(_holder.statusIcon);
            }
            _holder.itemView.setTag(_holder);
            _holder.itemView.setId(position);
            _holder.itemView.setOnFocusChangeListener(this);
            _holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return episodes == null ? 0 : episodes.size();
        }

        /**
         * Only the first payload is read, and it is cast to String. If RecyclerView has gathered
         * several payloads for one item, that first one alone decides. An empty or null list falls
         * back to a full bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            PlaylistHolder _holder = (PlaylistHolder) holder;
            // Payload "0" marks the item now playing, any other value clears it
            if(payloads != null && !payloads.isEmpty()){
                String id  =(String) payloads.get(0);
                if(id.equals("0")){
                    ViewUtils.showView(_holder.statusIcon);
                    ImageLoader.getInstance().loadResourceImage(_holder.statusIcon, R.mipmap.atv_live_icon_playgif, context);
                }else{
                    ViewUtils.hideView(_holder.statusIcon);
                }
            }else{
                onBindViewHolder(_holder,position);
            }
        }

        /**
         * Clicking the playing entry does nothing. Otherwise the listener, which must be a
         * PlaylistPlayerCallback, supplies the activity that sets and plays the new content. The
         * marker moves even when listener is null. For example, with selectedIndex 0 and item 3
         * clicked, item 0 gets "1" (icon hidden), selectedIndex becomes 3, and item 3 gets "0"
         * (icon shown).
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == selectedIndex)
                return;
            ElementContentInfo episode = episodes.get(v.getId());
            if(listener != null) {
                PlaylistPlayerCallback callback = (PlaylistPlayerCallback) listener;
                ATVPlaylistPlayerActivity.setCurrentContent(callback.activity, episode);
                ATVPlaylistPlayerActivity.playCurrent(callback.activity);
            }
            this.notifyItemChanged(selectedIndex, "1");
            selectedIndex = v.getId();
            this.notifyItemChanged(selectedIndex, "0");
        }

        /**
         * A focused item gets a marquee name and a theme background colour chosen by
         * ThemeUtils.themeIndex 0 to 2. Any other index returns before the background is set.
         * Losing focus removes the background.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            PlaylistHolder holder = (PlaylistHolder)v.getTag();
            if (hasFocus) {
                holder.nameText.setSelected(true);
                holder.nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                int colorId;
                switch (ThemeUtils.themeIndex) {
                    case 0:
                        colorId = R.color.color_006aeb;
                        break;
                    case 1:
                        colorId = R.color.color_bd0307;
                        break;
                    case 2:
                        colorId = R.color.color_97BA31;
                        break;
                    default:
                        return;
                }
                v.setBackgroundColor(ContextCompat.getColor(context,colorId));
            } else {
                holder.nameText.setSelected(false);
                holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
                v.setBackground(null);
            }
        }

        /**
         * Keeps the name, description and play-status icon views of one row.
         */
        class PlaylistHolder extends RecyclerView.ViewHolder{

            public PlaylistHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.play_list_name);
                descriptionText = view.findViewById(R.id.play_list_des);
                statusIcon = view.findViewById(R.id.play_list_playstatus);
            }

            public TextView nameText;

            public TextView descriptionText;

            public ImageView statusIcon;
        }
    }

    /**
     * Declares no methods. onClick casts the listener to PlaylistPlayerCallback to reach its
     * activity.
     */
    public interface PlaylistListener {

    }
}
