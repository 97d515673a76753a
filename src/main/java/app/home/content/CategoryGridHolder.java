/*
 * Lays out the recommendation items as a horizontal row of category posters. bindGrid treats the
 * holder's root view itself as the ATVHorizontalGridView and gives it a CategoryAdapter. For each
 * item the adapter binds a poster, stores the item index as the view id, and attaches its own
 * focus scaling together with this holder's click and key listeners. onClick reads that id back to
 * open the matching item, and focus and reset both need bindGrid to have run first.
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

public class CategoryGridHolder extends PageAbstract {
    public ATVHorizontalGridView gridView;

    public CategoryGridHolder(Activity act_, View view_, Handler h_, RecommendArgs ra_) {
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
        // Returns the row to its first item, so a section revisited later starts from the
        // beginning.
        gridView.scrollToPosition(0);
    }

    public void bindGrid() {
        ViewUtils.showView(this.view);
        // The root view passed to the constructor must itself be an ATVHorizontalGridView, or this
        // cast fails.
        gridView = (ATVHorizontalGridView) this.view;
        CategoryAdapter adapter = new CategoryAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The id is the adapter position written in onBindViewHolder, so it indexes items
        // directly.
        ElementMenuInfo.MenuRecommendContentInfo _info = items.get(v.getId());
        new ContentOpener().openContent(this.activity, _info);
    }

    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnFocusChangeListener {
        public CategoryAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout is inflated without a parent, so every holder is created the same
            // way regardless of the grid.
            return new CategoryViewHolder(View.inflate(CategoryGridHolder.this.activity, R.layout.page_category_hor_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            ElementMenuInfo.MenuRecommendContentInfo _info = items.get(position);
            ImageLoader.getInstance().loadImage(CategoryViewHolder.getPoster(viewHolder),
                    _info.poster, R.mipmap.atv_default_274x168, CategoryGridHolder.this.activity);
            // A recycled item view gets a new id on every bind, so a click always resolves to the
            // item that view currently shows.
            viewHolder.itemView.setTag(viewHolder);
            viewHolder.itemView.setId(position);
            viewHolder.itemView.setOnFocusChangeListener(this);
            viewHolder.itemView.setOnKeyListener(CategoryGridHolder.this);
            viewHolder.itemView.setOnClickListener(CategoryGridHolder.this);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the item list, so an empty list gives an empty row.
            return items.size();
        }

        /* 焦点改变的时候触发
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // A focused card is enlarged through AnimationHelper and shrunk back when it loses
                // focus.
                AnimationHelper.enlarge(v);
            } else {
                AnimationHelper.shrink(v);
            }
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView posterView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                posterView = itemView.findViewById(R.id.category_poster);
            }

            public static ImageView getPoster(CategoryGridHolder.CategoryAdapter.CategoryViewHolder vh) {
                return vh.posterView;
            }
        }
    }
}
