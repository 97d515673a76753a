/*
 * Renders a special-style home row as a horizontal grid of poster cards, one per recommendation,
 * and opens the clicked entry through ContentOpener. initView must run before focus or reset,
 * since it assigns gridView and attaches a new SpecialAdsAdapter; PageAdapter calls it right after
 * construction. Each card's view id is set to its position, so the click handler and the inherited
 * edge-key handling can map a view back to its item.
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

public class SpecialPage extends PageAbstract {
    public ATVHorizontalGridView gridView;
    public SpecialAdsAdapter adapter;

    public SpecialPage(Activity activity, View rootView, Handler handler,
                              RecommendArgs data) {
        super(activity, rootView, handler, data);
    }

    @Override
    public void load() {
    }

    @Override
    public void focus() {
        // Scrolls back to the start, then moves focus to the first card.
        gridView.scrollToPosition(0);
        ViewUtils.requestFocus(gridView.getLayoutManager().findViewByPosition(0));
    }

    @Override
    public void reset() {
        gridView.scrollToPosition(0);
    }

    public void initView(){
        ViewUtils.showView(view);
        gridView = (ATVHorizontalGridView)view;
        adapter = new SpecialAdsAdapter();
        // Clears views left from a previous binding before the new adapter is attached.
        gridView.removeAllViews();
        gridView.setAdapter(adapter);
    }

    public class SpecialAdsAdapter extends RecyclerView.Adapter
            implements View.OnFocusChangeListener{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(activity, R.layout.page_ads_item, null);
            return new AdsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AdsViewHolder adsHolder = (AdsViewHolder)holder;
            // Items and the count come from the outer page, so itemCount entries of items are
            // shown; the vertical poster is used, and the regular poster only when vPoster is
            // empty.
            ElementMenuInfo.MenuRecommendContentInfo info = items.get(position);
            String poster = info.vPoster;
            if (poster.isEmpty()) {
                poster = info.poster;
            }
            ImageLoader.getInstance().loadImage(
                    AdsViewHolder.getPoster(adsHolder), poster, R.mipmap.atv_default_566x192, activity);
            adsHolder.itemView.setTag(adsHolder);
            adsHolder.itemView.setId(position);
            adsHolder.itemView.setOnFocusChangeListener(this);
            // Key and click listeners are the outer page, so onKey sees this card's id and onClick
            // maps it back to items.
            adsHolder.itemView.setOnKeyListener(SpecialPage.this);
            adsHolder.itemView.setOnClickListener(SpecialPage.this);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                AnimationHelper.enlarge(v);
            } else {
                AnimationHelper.shrink(v);
            }
        }

        static class AdsViewHolder extends RecyclerView.ViewHolder {

            public ImageView posterView;

            public static ImageView getPoster(AdsViewHolder holder) {
                return holder.posterView;
            }

            public AdsViewHolder(View itemView) {
                super(itemView);
                posterView = (ImageView) itemView.findViewById(R.id.ads_poster);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ElementMenuInfo.MenuRecommendContentInfo info = items.get(v.getId());
        // A new opener is made per click, so recContents is null and playId empty: a news entry
        // gets no playlist from the row and starts without a playId.
        ContentOpener opener = new ContentOpener();
        opener.openContent(this.activity, info);
    }
}
