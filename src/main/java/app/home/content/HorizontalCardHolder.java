/*
 * Shows the recommendation items as a horizontal row of landscape cards. bindGrid takes the
 * holder's root view as the grid, clears any children it still holds and sets a HorizontalAdapter.
 * That adapter binds one poster per item, stores the item index as the view id, and wires focus
 * styling plus this holder's click and key listeners. Unlike the other card rows, a click passes
 * the whole list and the clicked index to ContentOpener, and focus always lands on the first card.
 */
package app.home.content;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ElementMenuInfo;

public class HorizontalCardHolder extends PageAbstract {


    public ATVHorizontalGridView gridView;

    public HorizontalCardHolder(Activity act_, View view_, Handler h_, RecommendArgs ra_) {
        super(act_, view_, h_, ra_);
    }

    @Override
    public void load() {

    }

    @Override
    public void focus() {
        // The grid is scrolled to the start before position 0's view is looked up, so focus goes
        // to the first card rather than to the child the grid would pick itself.
        gridView.scrollToPosition(0);
        View v = gridView.getLayoutManager().findViewByPosition(0);
        ViewUtils.requestFocus(v);
    }

    @Override
    public void reset() {
        // Scrolls back to the first card so the row starts from the beginning when revisited.
        gridView.scrollToPosition(0);
    }

    public void bindGrid() {
        ViewUtils.showView(this.view);
        gridView = (ATVHorizontalGridView) this.view;
        HorizontalAdapter adapter = new HorizontalAdapter();
        // Any child views still attached from an earlier binding are dropped before the new
        // adapter is set.
        gridView.removeAllViews();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The id is the adapter position set in onBindViewHolder, so it indexes items directly.
        ElementMenuInfo.MenuRecommendContentInfo _info = items.get(v.getId());
        // The opener gets the full list and the clicked position, with progress 0 and an empty
        // play id.
        ContentOpener opener = new ContentOpener();
        opener.playId = "";
        opener.contentName = _info.title;
        opener.progress = 0;
        opener.recContents = items;
        // Example: clicking the third card passes episodeIndex 2 together with the full
        // recContents list, so the opener knows both the list and where it started.
        opener.episodeIndex = v.getId();
        opener.openContent(this.activity, _info);
    }

    public class HorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnFocusChangeListener {
        public HorizontalAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every card is inflated from the same layout without a parent.
            return new HorizontalViewHolder(View.inflate(HorizontalCardHolder.this.activity, R.layout.page_hor_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HorizontalViewHolder viewHolder = (HorizontalViewHolder) holder;
            ElementMenuInfo.MenuRecommendContentInfo _info = items.get(position);
            ImageLoader.getInstance().loadImage(HorizontalViewHolder.getPoster(viewHolder),
                    _info.poster, R.mipmap.atv_default_316x180, HorizontalCardHolder.this.activity);
            viewHolder.itemView.setTag(viewHolder);
            // The position is stored as the id on each bind, so recycled views always map back to
            // their current item.
            viewHolder.itemView.setId(position);
            viewHolder.itemView.setOnFocusChangeListener(this);
            viewHolder.itemView.setOnKeyListener(HorizontalCardHolder.this);
            viewHolder.itemView.setOnClickListener(HorizontalCardHolder.this);
        }

        @Override
        public int getItemCount() {
            // The count is itemCount, while onBindViewHolder indexes items, so the two are
            // expected to agree.
            return itemCount;
        }

        /* 焦点改变事件触发
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The focus frame is set on the inner hor_item view while the card itself scales by
            // 1.2; on blur the scale is reversed first and the frame is then cleared.
            View top_id = v.findViewById(R.id.hor_item);
            if (hasFocus) {
                top_id.setBackgroundResource(R.mipmap.page_normal_bg_focus);
                AnimationHelper.scaleTo(v, 1.2f);
            } else {
                AnimationHelper.scaleFrom(v, 1.2f);
                top_id.setBackground(null);
            }
        }

        class HorizontalViewHolder extends RecyclerView.ViewHolder {
            public ImageView posterView;

            public HorizontalViewHolder(View itemView) {
                super(itemView);
                posterView = itemView.findViewById(R.id.hor_poster);
            }

            public static ImageView getPoster(HorizontalCardHolder.HorizontalAdapter.HorizontalViewHolder vh) {
                return vh.posterView;
            }
        }
    }
}
