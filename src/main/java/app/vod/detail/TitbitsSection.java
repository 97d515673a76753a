/*
 * Shows a detail page's titbits as a horizontal grid of poster cards and plays them on click. The
 * titbit list is taken from the row item's content info at construction, and setupViews must run
 * before the grid shows anything. Each card's view id is its position. onClick turns the whole
 * titbit list into an episode list in the same order, so that id is the starting entry passed to
 * playback.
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

public class TitbitsSection extends DetailItemBase {

    public ATVHorizontalGridView clipsGrid;

    /**
     * The same list object as rowItem.defaultElement.contentInfo.titbits; it is not copied.
     */
    public ArrayList<ElementContentInfo.TitbitInfo> titbits;

    public TitbitAdapter titbitAdapter;

    public TitbitsSection(Activity activity, Context context, View itemView, ATVVodDetailActivity.RowItem rowItem, Handler handler) {
        super(activity, context, itemView, rowItem, handler);
        titbits = rowItem.defaultElement.contentInfo.titbits;
    }

    public final String getPoster(ElementContentInfo.TitbitInfo titbit) {
        if (!TextUtils.isEmpty(titbit.poster)) {
            return titbit.poster;
        }
        return titbit.poster;
    }

    public void setupViews() {
        ViewUtils.showView(itemView);
        titbitAdapter = new TitbitAdapter();
        clipsGrid = itemView.findViewById(R.id.vod_detail_clips_gridview);
        clipsGrid.setAdapter(titbitAdapter);
    }

    /**
     * Always returns false, so every key goes to default handling and focus navigation.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Builds a playlist with one episode per titbit, copying contentId and poster, leaving names
     * empty and setting progress to "0". playSource is set to "tidbits" before playback of the
     * detail page's contentId starts at the clicked position. DeviceInfo.playSource is static, so
     * the value stays until something else assigns it.
     */
    @Override
    public void onClick(View view) {
        ElementContentInfo contentInfo = new ElementContentInfo();
        ArrayList<ElementEpisodeInfo> episodes = new ArrayList<>();
        ElementEpisodeInfo episode;
        for (ElementContentInfo.TitbitInfo titbit : titbits) {
            episode = new ElementEpisodeInfo();
            episode.contentId = titbit.contentId;
            episode.name = "";
            episode.poster = titbit.poster;
            episodes.add(episode);
        }
        contentInfo.episodes=episodes;
        contentInfo.playProgress="0";
        contentInfo.name="";
        DeviceInfo.playSource = "tidbits";
        ViewUtils.startPlayback(activity, detailCallback.contentId, contentInfo.name, contentInfo, view.getId(), "", "", null);
    }

    /**
     * Gaining focus starts the title marquee and enlarges the card. Losing focus restores end
     * ellipsis and shrinks it.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TitbitHolder holder = (TitbitHolder)view.getTag();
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

    /**
     * Binds one card per titbit. The list must be non-null, because getItemCount reads its size
     * directly.
     */
    public class TitbitAdapter extends RecyclerView.Adapter {

        public TitbitAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TitbitHolder holder = new TitbitHolder(View.inflate(context, R.layout.vod_detail_photos_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ElementContentInfo.TitbitInfo titbit = titbits.get(position);
            String imgUrl = getPoster(titbit);

            ImageLoader.getInstance().loadImage(((TitbitHolder)holder).poster, imgUrl, R.mipmap.atv_default_420x236, context);
            // The tag gives onFocusChange its holder. The id, equal to the position, picks the
            // starting episode in onClick.
            holder.itemView.setTag((TitbitHolder)holder);
            holder.itemView.setId(position);
            holder.itemView.setOnFocusChangeListener(TitbitsSection.this);
            holder.itemView.setOnClickListener(TitbitsSection.this);
        }

        @Override
        public int getItemCount() {
            return titbits.size();
        }
    }

    /**
     * Poster and title views of one card, found by id in the photos item layout.
     */
    class TitbitHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView title;

        public TitbitHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.vod_detail_hori_item_poster);
            title = view.findViewById(R.id.vod_detail_hori_item_name);
        }
    }
}
