/*
 * Shows the recommendation items as a horizontal row of portrait cards. bindGrid takes the
 * holder's root view as the grid and sets a VerticalAdapter. For each item the adapter binds the
 * portrait poster, or the landscape poster when no portrait one exists, and stores the item index
 * as the view id. It also wires focus styling and this holder's click and key listeners, so
 * onClick can read the id back to open the item. focus and reset rely on bindGrid having assigned
 * gridView.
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

public class VerticalCardHolder extends PageAbstract {

    public ATVHorizontalGridView gridView;

    public VerticalCardHolder(Activity act_, View view_, Handler h_, RecommendArgs ra_) {
        super(act_, view_, h_, ra_);
    }

    @Override
    public void load() {

    }

    @Override
    public void focus() {
        // Requires bindGrid to have run, since gridView is only assigned there.
        ViewUtils.requestFocus(gridView);
    }

    @Override
    public void reset() {
        // Returns the row to its first card so a revisited section starts at the beginning.
        gridView.scrollToPosition(0);
    }

    public void bindGrid() {
        ViewUtils.showView(this.view);
        // The root view handed to the constructor must itself be an ATVHorizontalGridView, or this
        // cast fails.
        gridView = (ATVHorizontalGridView) this.view;
        VerticalAdapter adapter = new VerticalAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The id is the adapter position set in onBindViewHolder, so it indexes items directly.
        ElementMenuInfo.MenuRecommendContentInfo _info = items.get(v.getId());
        new ContentOpener().openContent(this.activity, _info);
    }

    public class VerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnFocusChangeListener {
        public VerticalAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VerticalViewHolder(View.inflate(VerticalCardHolder.this.activity, R.layout.page_ver_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VerticalViewHolder viewHolder = (VerticalViewHolder) holder;
           ElementMenuInfo.MenuRecommendContentInfo _info = items.get(position);
            // The portrait poster is preferred. Example: an item with an empty vPoster shows its
            // landscape poster in this portrait slot, with the 180x236 default resource as the
            // fallback.
            String imgUrl = _info.vPoster;
            if(imgUrl.isEmpty()) {
                imgUrl = _info.poster;
            }
            ImageLoader.getInstance().loadImage(VerticalViewHolder.getPoster(viewHolder),
                    imgUrl, R.mipmap.atv_default_180x236, VerticalCardHolder.this.activity);
            viewHolder.itemView.setTag(viewHolder);
            // The position is rewritten on every bind, so a recycled view always maps to the item
            // it currently shows.
            viewHolder.itemView.setId(position);
            viewHolder.itemView.setOnFocusChangeListener(this);
            viewHolder.itemView.setOnKeyListener(VerticalCardHolder.this);
            viewHolder.itemView.setOnClickListener(VerticalCardHolder.this);
        }

        @Override
        public int getItemCount() {
            // The count is itemCount, while onBindViewHolder indexes items, so both must describe
            // the same list.
            return itemCount;
        }

        /* 焦点改变的时候触发
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The focus frame goes on the inner item view and the whole card is enlarged; on blur
            // the card shrinks first and the frame is then cleared.
            View item = v.findViewById(R.id.item);
            if (hasFocus) {
                item.setBackgroundResource(R.mipmap.page_normal_bg_focus);
                AnimationHelper.enlarge(v);
            } else {
                AnimationHelper.shrink(v);
                item.setBackground(null);
            }
        }

        class VerticalViewHolder extends RecyclerView.ViewHolder {
            public ImageView posterView;

            public VerticalViewHolder(View itemView) {
                super(itemView);
                // The poster view is looked up once per holder and reused on every later bind.
                posterView = itemView.findViewById(R.id.poster);
            }

            public static ImageView getPoster(VerticalCardHolder.VerticalAdapter.VerticalViewHolder vh) {
                return vh.posterView;
            }
        }
    }
}
