/*
 * Shows a detail page's trailers as a horizontal grid of poster cards under a trailers heading,
 * and starts playback on click. The trailer list comes from the row item's content info at
 * construction. setupViews sets the heading and attaches the adapter. Card view ids equal their
 * positions, and onClick converts every trailer, in order, into an episode, so the clicked id
 * names the first one to play.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;
import app.player.osd.DeviceInfo;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.ArrayList;

public class TrailersSection extends DetailItemBase {

    public ATVHorizontalGridView clipsGrid;

    /**
     * Shares the row item's trailers list rather than copying it. getItemCount reads it directly,
     * so it must be non-null.
     */
    public ArrayList<ElementContentInfo.TrailerInfo> trailers;
    public TrailerAdapter trailerAdapter;

    public TrailersSection(Activity activity, Context context, View itemView, ATVVodDetailActivity.RowItem rowItem, Handler handler) {
        super(activity, context, itemView, rowItem, handler);
        trailers = rowItem.defaultElement.contentInfo.trailers;
    }

    /**
     * Must run before the grid can show cards, since it creates the adapter and attaches it.
     */
    public void setupViews() {
        ViewUtils.showView(itemView);
        TextView moduleTitle = itemView.findViewById(R.id.vod_detail_title);
        moduleTitle.setText(context.getString(R.string.showcase_trailers));
        trailerAdapter = new TrailerAdapter();
        clipsGrid = itemView.findViewById(R.id.vod_detail_clips_gridview);
        clipsGrid.setAdapter(trailerAdapter);
    }

    /**
     * Returns false for every key and leaves navigation to the default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Each trailer becomes an episode with its contentId and poster and an empty name, with
     * progress "0". DeviceInfo.playSource, a static field, is set to "trailer" before playback of
     * the detail page's contentId starts at the clicked index.
     */
    @Override
    public void onClick(View view) {
        ElementContentInfo contentInfo = new ElementContentInfo();
        ArrayList<ElementEpisodeInfo> episodes = new ArrayList<>();
        ElementEpisodeInfo episode;
        for(ElementContentInfo.TrailerInfo trailer : trailers) {
            episode = new ElementEpisodeInfo();
            episode.contentId = trailer.contentId;
            episode.name = "";
            episode.poster = trailer.poster;
            episodes.add(episode);
        }
        contentInfo.episodes=episodes;
        contentInfo.playProgress="0";
        contentInfo.name="";

        DeviceInfo.playSource = "trailer";
        ViewUtils.startPlayback(activity, detailCallback.contentId, contentInfo.name, contentInfo, view.getId(), "", "", null);
    }

    /**
     * Gaining focus sets a marquee title and enlarges the card. Losing focus restores end ellipsis
     * and shrinks the card.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TrailerHolder holder = (TrailerHolder)view.getTag();
        if(hasFocus){
            holder.title.setSelected(true);
            holder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            AnimationHelper.enlarge(view);
        }else{
            holder.title.setSelected(false);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            AnimationHelper.shrink(view);
        }
    }

    public class TrailerAdapter extends RecyclerView.Adapter {

        public TrailerAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TrailerHolder holder = new TrailerHolder(View.inflate(context, R.layout.vod_detail_photos_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Trailer cards use only the poster field as the image url, with the horizontal
            // default placeholder.
            String imgUrl = trailers.get(position).poster;

            ImageLoader.getInstance().loadImage(((TrailerHolder)holder).poster, imgUrl, R.mipmap.atv_default_420x236, context);
            // The tag lets onFocusChange reach the holder. The id, set to the position, is the
            // starting index in onClick.
            holder.itemView.setTag((TrailerHolder)holder);
            holder.itemView.setId(position);
            holder.itemView.setOnFocusChangeListener(TrailersSection.this);
            holder.itemView.setOnClickListener(TrailersSection.this);
        }

        @Override
        public int getItemCount() {
            return trailers.size();
        }
    }

    /**
     * Holds one card's poster and title views from the photos item layout.
     */
    class TrailerHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView title;

        public TrailerHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.vod_detail_hori_item_poster);
            title = view.findViewById(R.id.vod_detail_hori_item_name);
        }
    }
}
