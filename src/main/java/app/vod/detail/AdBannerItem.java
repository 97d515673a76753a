/*
 * Detail-page row that shows up to two ad banner images from an ElementADInfo in a horizontal
 * grid. The row object itself is registered as the focus, click and key listener of every banner.
 * The constructor keeps at most the first two materials and sets hasMultipleItems, which then
 * selects the focus zoom, the placeholder image and the banner width. show casts itemView to
 * ATVHorizontalGridView, so the row view passed in must be that type. A click looks up its
 * material by view id, which equals the adapter position, and hands the link and the ad id to
 * SchemeRouter.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.route.SchemeRouter;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;

import java.util.ArrayList;

public class AdBannerItem extends DetailItemBase {
    public ArrayList<ElementMaterialsInfo> materials;
    public String adId = "";

    public ATVHorizontalGridView gridView;
    public BannerAdapter adapter;
    public boolean hasMultipleItems = false;

    public AdBannerItem(Activity activity, Context context, View itemView, ATVVodDetailActivity.RowItem item, Handler detailHandler) {
        super(activity, context, itemView, item, detailHandler);

        // adElement, adDetail and materials are dereferenced directly, so none of them may be
        // null.
        ElementADInfo adElement = item.adElement.adDetail;
        ArrayList<ElementMaterialsInfo> items = adElement.materials;
        adId = adElement.adId;

        // at most two banners are shown
        if (items.size() <= 2) {
            // With two or fewer items the given list itself is used; with five, a new list holds
            // only items 0 and 1.
            materials = items;
        } else {
            materials = new ArrayList<ElementMaterialsInfo>();
            for (int i = 0; i < 2; i++) {
                materials.add(items.get(i));
            }
        }
        // True only when exactly two banners remain, since the list was capped at two above.
        hasMultipleItems = materials.size() > 1;
    }

    public void show() {
        ViewUtils.showView(itemView);
        adapter = new BannerAdapter();
        gridView = (ATVHorizontalGridView) itemView;
        gridView.setAdapter(adapter);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (hasMultipleItems) {
                // Two banners zoom to 1.1 and a single wide banner to 1.05; losing focus animates
                // back from the same factor to 1.
                AnimationHelper.animateScale(view, 1, 1.1f, 1, 1.1f, 200);
            } else {
                AnimationHelper.animateScale(view, 1, 1.05f, 1, 1.05f, 200);
            }
        } else {
            if (hasMultipleItems) {
                AnimationHelper.animateScale(view, 1.1f, 1, 1.1f, 1, 200);
            } else {
                AnimationHelper.animateScale(view, 1.05f, 1, 1.05f, 1, 200);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // View ids equal adapter positions (set in onBindViewHolder), so this selects the clicked
        // banner's material.
        ElementMaterialsInfo material = materials.get(view.getId());
        SchemeRouter.getInstance().handleUrl(activity, material.linkUrl, adId);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key to default handling, such as focus movement.
        return false;
    }

    public class BannerAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            holder.itemView.setId(position);
            holder.itemView.setTag(bannerHolder);

            ElementMaterialsInfo material = materials.get(position);
            int defaultBanner;
            if (hasMultipleItems) {
                defaultBanner = R.mipmap.atv_default_852x200;
            } else {
                defaultBanner = R.mipmap.atv_default_1728x200;
            }
            // The placeholder matches the layout: a half-width default image for two banners, a
            // full-width one for one banner.
            ImageLoader.getInstance().loadImage(bannerHolder.posterImage, material.url, defaultBanner, context);
            bannerHolder.shadowImage.setBackgroundColor(Color.TRANSPARENT);

            holder.itemView.setOnFocusChangeListener(AdBannerItem.this);
            holder.itemView.setOnClickListener(AdBannerItem.this);
            holder.itemView.setOnKeyListener(AdBannerItem.this);

            // Widths in pixels: one banner is 1162, or 1743 on full HD; two banners are 581 or 871
            // each. For example, two full-HD banners take 871 + 871 = 1742, close to the single
            // width of 1743.
            int bannerW = 1162;
            if (DisplayUtil.isFullHd()) {
                bannerW = 1743;
            }

            if (hasMultipleItems) {
                if (DisplayUtil.isFullHd()) {
                    bannerW = 871;
                } else {
                    bannerW = 581;
                }
            }

            // Height is 200 on full HD and 133 otherwise; these new params replace any params from
            // inflation.
            int bannerH = DisplayUtil.isFullHd() ? 200 : 133;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerW, bannerH);
            holder.itemView.setLayoutParams(params);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the size comes only from the params set in
            // onBindViewHolder.
            View view = View.inflate(context, R.layout.vod_detail_banner_item, null);
            RecyclerView.ViewHolder holder = new BannerHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }

        class BannerHolder extends RecyclerView.ViewHolder {
            public ImageView posterImage;
            public ImageView shadowImage;

            public BannerHolder(View view) {
                super(view);

                posterImage = (ImageView) view.findViewById(R.id.vod_detail_banner_item_image);
                shadowImage = (ImageView) view.findViewById(R.id.vod_detail_banner_item_image_shadow);
            }
        }
    }
}
