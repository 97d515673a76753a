/*
 * Shows the page's channels as a focusable horizontal grid of posters, six per row, where clicking
 * a poster plays that channel. bindView must run after channelList is filled, because
 * ChannelAdapter reads its size only once, when created. Each item view's id is set to its list
 * position, and onClick and the down-focus rule use that id to find the channel.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.live.ElementChannelInfo;

import java.util.ArrayList;

import common.view.util.ViewUtils;
import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;

public class LiveTvCategory extends AbstractPage {

    public ATVHorizontalGridView channelGrid;

    public ChannelAdapter adapter;

    public LiveTvCategory(Activity context, View gridView, Handler handler, CategoryData dtv_lock) {
        super(context, gridView, handler, dtv_lock);
    }

    @Override
    public void bindView() {
        ViewUtils.showView(rootView);
        // The root view is cast to the grid, so it must be an ATVHorizontalGridView.
        channelGrid = (ATVHorizontalGridView) rootView;
        adapter = new ChannelAdapter();
        // Clears any children left from an earlier binding before the new adapter is attached.
        channelGrid.removeAllViews();
        channelGrid.setAdapter(adapter);
    }

    @Override
    public void requestFocus() {
        channelGrid.setSelectedPosition(0);
        ViewUtils.requestFocus(channelGrid.getLayoutManager().findViewByPosition(0));
    }

    @Override
    public void onClick(View v) {
        // The view id is the adapter position set in onBindViewHolder.
        ElementChannelInfo showItem = channelList.get(v.getId());
        ViewUtils.playChannel(activity, -1, showItem.channelId, showItem.channelName, showItem.scheduleId, null);
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            AnimationHelper.enlarge(view);
        } else {
            AnimationHelper.shrink(view);
        }
    }

    /**
     * Item count and row count are fixed at construction; a later change to channelList is only
     * seen after bindView makes a new adapter.
     */
    public class ChannelAdapter extends RecyclerView.Adapter {

        public int columns;
        public int itemCount;
        public int pageCount;

        public ChannelAdapter() {
            this.columns = 6;
            this.itemCount = channelList.size();
            // pageCount is the number of rows, rounded up: 14 channels give 14 / 6 = 2 full rows
            // plus one partial row, so 3.
            this.pageCount = this.itemCount / columns;
            if (itemCount % columns > 0) this.pageCount++;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChannelViewHolder vituralChannelHolder = (ChannelViewHolder) holder;
            ElementChannelInfo showItem = channelList.get(position);
            String detailPoster = showItem.poster;
            // Without a poster, take the one of the channel with the same id from the full channel list
            if (detailPoster == null || detailPoster.equals("")) {
                ArrayList<ChannelItem> itemList = ChannelRepository.getInstance().channels;
                ArrayList<ElementChannelInfo> fullList = new ArrayList<>();
                if (itemList != null && !itemList.isEmpty()) {
                    for (ChannelItem item : itemList) {
                        fullList.add(item.info);
                    }
                }
                // The loop does not stop at the first match, so the last channel with that id
                // supplies the poster. Writing the poster into showItem means later binds of this
                // item skip the lookup when that poster is non-empty.
                for (ElementChannelInfo channelItem : fullList) {
                    if (channelItem.channelId.equals(showItem.channelId)) {
                        showItem.poster = channelItem.poster;
                    }
                }
            }
            ImageLoader.getInstance().loadImage(ChannelViewHolder.posterOf(vituralChannelHolder), showItem.poster, R.mipmap.atv_default_275x160, activity);
            // An item with no cell below it, outside the last row, sends down-focus to the last item
            vituralChannelHolder.itemView.setNextFocusDownId(View.NO_ID);
            // Example with 14 channels: positions 8 to 11 sit in row 2 with nothing below them, so
            // down leads to id 13, the last item. Position 12 is in row 3, the last row, and keeps
            // NO_ID.
            if (position + columns >= itemCount && position / columns + 1 != pageCount)
                vituralChannelHolder.itemView.setNextFocusDownId(itemCount - 1);
            vituralChannelHolder.itemView.setOnFocusChangeListener(LiveTvCategory.this);
            vituralChannelHolder.itemView.setOnClickListener(LiveTvCategory.this);
            vituralChannelHolder.itemView.setOnKeyListener(LiveTvCategory.this);
            vituralChannelHolder.itemView.setTag(vituralChannelHolder);
            // Using the position as the id lets setNextFocusDownId and onClick address items by
            // index.
            vituralChannelHolder.itemView.setId(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(View.inflate(activity, R.layout.home_category_livetv_item, null));
        }

        class ChannelViewHolder extends RecyclerView.ViewHolder {

            public ImageView poster;

            public ChannelViewHolder(View itemView) {
                super(itemView);
                poster = itemView.findViewById(R.id.atv_ottlive_item_poster);
            }

            public static ImageView posterOf(ChannelViewHolder holder) {
                return holder.poster;
            }
        }
    }
}
