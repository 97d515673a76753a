/*
 * Shows a content's screenshots in a horizontal grid and opens a photo viewer at the one clicked.
 * The constructor copies each screenshot URL into photoUrls in list order, so one adapter position
 * indexes both screenShots and photoUrls. Each item view has its position as id and its holder as
 * tag. onClick passes that id as the index along with the whole URL list, and onFocusChange uses
 * the tag to scroll or ellipsize the name and to enlarge or shrink the item. bindViews must run
 * before the grid shows anything.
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
import com.landelix.tv.vod.photo.XMPhotoShowTransActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;

public class VodScreenshotsPage extends DetailItemBase {
    /**
     * Same list as the row's contentInfo.screenShot; it must be non-null, since the constructor
     * iterates it.
     */
    public ArrayList<ElementContentInfo.ScreenShotInfo> screenShots;
    /**
     * Built once in the constructor, so later changes to screenShots do not reach the URL list
     * sent to the viewer.
     */
    public ArrayList<String> photoUrls;
    public ATVHorizontalGridView photoGrid;
    public ScreenShotAdapter photoAdapter;

    public VodScreenshotsPage(Activity mActivity, Context mContext, View contentView, final ATVVodDetailActivity.RowItem rowItem, Handler parentHandler) {
        super(mActivity, mContext, contentView, rowItem, parentHandler);
        screenShots = rowItem.defaultElement.contentInfo.screenShot;
        photoUrls = new ArrayList<>();
        for (ElementContentInfo.ScreenShotInfo ph : screenShots) {
            photoUrls.add(ph.url);
        }

    }

    public void bindViews() {
        ViewUtils.showView(itemView);
        photoAdapter = new ScreenShotAdapter();
        photoGrid = (ATVHorizontalGridView) itemView.findViewById(R.id.vod_detail_screenshots_gridview);
        photoGrid.setAdapter(photoAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // index is the clicked position and contents the full URL list in the same order.
        intent.putExtra("index", v.getId());
        intent.putStringArrayListExtra("contents", photoUrls);
        intent.setClass(context, XMPhotoShowTransActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus runs a marquee on the name and enlarges the item; losing focus ellipsizes the name
        // and shrinks the item.
        ScreenShotViewHolder holder = (ScreenShotViewHolder) v.getTag();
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

    class ScreenShotViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView nameView;

        public ScreenShotViewHolder(View itemView) {
            super(itemView);
            posterView = (ImageView) itemView.findViewById(R.id.vod_detail_hori_item_poster);
            nameView = (TextView) itemView.findViewById(R.id.vod_detail_hori_item_name);

        }
    }

    public class ScreenShotAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent view, so the root's layout_ attributes are not applied.
            ScreenShotViewHolder viewHolder = new ScreenShotViewHolder(View.inflate(context, R.layout.vod_detail_photos_item, null));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ScreenShotViewHolder screenShotViewHolder = (ScreenShotViewHolder) holder;
            ElementContentInfo.ScreenShotInfo screenShotInfo = screenShots.get(position);
            // Only the poster image is bound from screenShotInfo.
            ImageLoader.getInstance().loadImage(screenShotViewHolder.posterView, screenShotInfo.url,
                    R.mipmap.atv_default_420x236, activity);
            screenShotViewHolder.itemView.setTag(screenShotViewHolder);
            // The position as id lets onClick report which screenshot was chosen; it is set on
            // every bind because views are recycled.
            screenShotViewHolder.itemView.setId(position);
            screenShotViewHolder.itemView.setOnFocusChangeListener(VodScreenshotsPage.this);
            screenShotViewHolder.itemView.setOnClickListener(VodScreenshotsPage.this);
        }

        @Override
        public int getItemCount() {
            return screenShots.size();
        }
    }
}
