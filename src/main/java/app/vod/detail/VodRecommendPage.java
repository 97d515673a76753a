/*
 * Shows recommended titles in a horizontal grid and opens a new detail screen for the one clicked.
 * RecommendAdapter binds each ElementContentInfo from contents to a poster and a name. It gives
 * each item view its list position as id and its holder as tag, which onClick and onFocusChange
 * read back to find the content and the name view. bindViews must run before the grid shows
 * anything, and contents must be non-null because getItemCount reads its size.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;

public class VodRecommendPage extends DetailItemBase {
    /**
     * Same list object as rowItem.defaultElement.contents; adapter positions index into it
     * directly.
     */
    public ArrayList<ElementContentInfo> contents;
    public ATVHorizontalGridView recommendGrid;
    public RecommendAdapter recommendAdapter;

    public VodRecommendPage(Activity mActivity, Context mContext, View contentView, final ATVVodDetailActivity.RowItem rowItem, Handler parentHandler) {
        super(mActivity, mContext, contentView, rowItem, parentHandler);
        contents = rowItem.defaultElement.contents;
    }

    public void bindViews() {
        ViewUtils.showView(itemView);
        recommendAdapter = new RecommendAdapter();
        recommendGrid = (ATVHorizontalGridView) itemView.findViewById(R.id.vod_detail_recomand_gridview);
        recommendGrid.setAdapter(recommendAdapter);
    }

    @Override
    public void onClick(View v) {
        // The view id is the adapter position set in onBindViewHolder, so it indexes contents
        // directly.
        ElementContentInfo contentInfo = contents.get(v.getId());
        Intent intent = new Intent();
        // The new detail activity receives only the id and the name as extras.
        intent.putExtra("contentId", contentInfo.contentId);
        intent.putExtra("contentName", contentInfo.name);
        intent.setClass(activity, ATVVodDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The tag holds the holder set during binding. A focused item is enlarged and its name
        // runs as a marquee, which needs setSelected(true); an unfocused one shrinks and
        // ellipsizes.
        RecommendViewHolder holder = (RecommendViewHolder) v.getTag();
        if (hasFocus) {
            holder.nameView.setSelected(true);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            AnimationHelper.enlarge(v);
        } else {
            holder.nameView.setSelected(false);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
            AnimationHelper.shrink(v);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // No key is consumed, so D-pad movement is left to the grid.
        return false;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView nameView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            posterView = (ImageView) itemView.findViewById(R.id.category_item_poster);
            nameView = (TextView) itemView.findViewById(R.id.category_item_name);
        }
    }

    public class RecommendAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root's layout_ attributes are not applied.
            RecommendViewHolder viewHolder = new RecommendViewHolder(View.inflate(context, R.layout.vod_category_content_vertical_item, null));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            ElementContentInfo contentInfo = contents.get(position);
            recommendViewHolder.nameView.setText(contentInfo.name);
            String poster = pickPosterUrl(contentInfo);
            ImageLoader.getInstance().loadImage(recommendViewHolder.posterView, poster,
                    R.mipmap.atv_default_274x365, activity);
            // Tag, id and listeners are set on every bind because recycled views are reused for
            // other positions.
            recommendViewHolder.itemView.setTag(recommendViewHolder);
            recommendViewHolder.itemView.setId(position);
            recommendViewHolder.itemView.setOnFocusChangeListener(VodRecommendPage.this);
            recommendViewHolder.itemView.setOnClickListener(VodRecommendPage.this);
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }
    }

    /**
     * The first non-empty poster wins: vPosterTV, then vPoster, then poster, which is returned
     * even if empty.
     */
    public final String pickPosterUrl(ElementContentInfo contentInfo) {
        if (!TextUtils.isEmpty(contentInfo.vPosterTV)) {
            return contentInfo.vPosterTV;
        }
        if (!TextUtils.isEmpty(contentInfo.vPoster)) {
            return contentInfo.vPoster;
        }
        return contentInfo.poster;
    }
}
