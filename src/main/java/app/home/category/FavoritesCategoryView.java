/*
 * Shows favorite records as a horizontal row of poster cards on the home screen and routes clicks.
 * bindView attaches a fresh adapter over the inherited recordList, and each bound card carries its
 * adapter position as its view id so onClick can map it back to a record. The first card opens the
 * full favorites activity; records named "all" show a fixed icon and label instead of a poster and
 * title. Focused cards are enlarged and let their title wrap to two lines.
 */
package app.home.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;

import com.landelix.tv.R;
import com.landelix.tv.me.MeFavoritesActivity;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ElementRecordInfo;

import common.view.util.ViewUtils;

public class FavoritesCategoryView extends AbstractPage {
    public ATVHorizontalGridView gridView;
    public FavoritesAdapter adapter;

    public FavoritesCategoryView(Activity activity, View rootView, Handler handler, CategoryData data) {
        super(activity, rootView, handler, data);
    }

    @Override
    public void bindView() {
        // The grid is shown whenever it is bound.
        ViewUtils.showView(rootView);
        // rootView must be an ATVHorizontalGridView or this cast throws.
        gridView = (ATVHorizontalGridView) rootView;
        adapter = new FavoritesAdapter(null);
        gridView.removeAllViews();
        gridView.setAdapter(adapter);
    }

    @Override
    public void requestFocus() {
        // Focus goes to the first card, found through the layout manager by adapter position.
        gridView.scrollToPosition(0);
        ViewUtils.requestFocus(gridView.getLayoutManager().findViewByPosition(0));
    }

    @Override
    public void onClick(View view) {
        // View ids equal adapter positions set in onBindViewHolder; id 0 opens the favorites
        // activity and any other id opens the record at that position.
        int pos = view.getId();
        if (pos == 0) {
            ViewUtils.startActivity(activity, MeFavoritesActivity.class);
        } else {
            ElementRecordInfo rec = recordList.get(view.getId());
            ViewUtils.openDetail(activity, rec.contentId, rec.name);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The title is looked up inside the card, because the card's own id was replaced by its
        // position.
        TextView textView = (TextView) v.findViewById(R.id.atv_ottme_item_text_vod_name);

        if (hasFocus) {
            textView.setSingleLine(false);
            textView.setMaxLines(2);
            AnimationHelper.enlarge(v);
        } else {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            AnimationHelper.shrink(v);
        }

    }

    private class FavoritesAdapter extends RecyclerView.Adapter {
        /**
         * The tag argument is ignored; rows come from the outer page's recordList.
         */
        FavoritesAdapter(FavoritesAdapterTag tag) {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PosterViewHolder h = (PosterViewHolder) holder;
            final View v = h.itemView;
            // The position as id serves onClick; the holder is kept as the tag and all three
            // listeners are the enclosing page.
            v.setId(position);
            v.setTag(h);
            v.setOnFocusChangeListener(FavoritesCategoryView.this);
            v.setOnClickListener(FavoritesCategoryView.this);
            v.setOnKeyListener(FavoritesCategoryView.this);

            // Card size in pixels: 193 wide by 244 high on full HD, otherwise 129 by 163.
            int sw = DisplayUtil.isFullHd() ? 193: 129;
            int min_width = DisplayUtil.isFullHd() ? 244: 163;
            v.setLayoutParams(new RelativeLayout.LayoutParams(sw, min_width));

            final ElementRecordInfo rec = recordList.get(position);

            View tmp;
            // rec.name must be non-null. Each branch hides one of the label or title block and
            // shows the other, since a recycled holder keeps the visibility from its last record.
            if (rec.name.equals("all")) {
                h.getPoster(h).setBackgroundResource(R.mipmap.atv_me_icon_favorites_all);
                ViewUtils.hideView(h.getVodLayout(h));
                tmp = h.getAllText(h);
            } else {
                // Poster source falls back from vPosterTV to posterTvVerpic to poster, skipping
                // null or empty values.
                String poster = rec.vPosterTV;
                if (TextUtils.isEmpty(poster)) {
                    poster = rec.posterTvVerpic;
                    if (TextUtils.isEmpty(poster)) {
                        poster = rec.poster;
                    }
                }
                ImageLoader.getInstance().loadImage(h.getPoster(h), poster, R.mipmap.atv_default_274x365, activity);
                h.getVodName(h).setText(rec.name);
                ViewUtils.hideView(h.getAllText(h));
                tmp = h.getVodLayout(h);
            }

            ViewUtils.showView(tmp);

            // Whatever its name, the first card ends with the favorites-all icon as its image, and
            // the loader is called again with that icon.
            if (position == 0) { // All
                h.getPoster(h).setImageResource(R.mipmap.atv_me_icon_favorites_all);
                ImageLoader.getInstance().loadImage(h.getPoster(h), "", R.mipmap.atv_me_icon_favorites_all, activity);
            }

        }

        @SuppressLint("InflateParams")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating with a null parent drops the root's layout params, which onBindViewHolder
            // replaces with explicit ones.
            View v = LayoutInflater.from(activity).inflate(R.layout.home_ottme_item, null);
            PosterViewHolder h = new PosterViewHolder(v);
            return h;
        }

        @Override
        public int getItemCount() {
            return recordList.size();
        }
    }

    private class PosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView allText;
        public TextView vodName;
        public View vodLayout;

        PosterViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.atv_ottme_item_poster);
            allText = (TextView) itemView.findViewById(R.id.atv_ottme_item_text_all);
            vodLayout = itemView.findViewById(R.id.atv_ottme_item_text_vod_layout);
            vodName = (TextView) itemView.findViewById(R.id.atv_ottme_item_text_vod_name);
        }

        private View getVodLayout(PosterViewHolder h) {
            return h.vodLayout;
        }

        private TextView getAllText(PosterViewHolder h) {
            return h.allText;
        }


        private TextView getVodName(PosterViewHolder h) {
            return h.vodName;
        }

        private ImageView getPoster(PosterViewHolder h) {
            return h.poster;
        }
    }
}
