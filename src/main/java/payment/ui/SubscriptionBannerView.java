/*
 * Shows up to two advertising banners from a subscription list item in a horizontal grid. Clicking
 * a banner opens its link. The constructor trims the ad's materials to the first two and records
 * whether more than one remains. That flag picks the placeholder image, halves each banner's width
 * and sets a larger focus zoom. setupBanner must run before anything is shown, since it creates
 * the adapter and attaches it to the item view.
 */
package payment.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.payment.SubscriptionAtivity;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.route.SchemeRouter;
import common.view.util.ViewUtils;

import java.util.ArrayList;

public class SubscriptionBannerView extends BaseSubscriptionView {
    private ArrayList<ElementMaterialsInfo> materials;

    /**
     * Passed to the router along with the clicked banner's link.
     */
    private String adId = "";

    private ATVHorizontalGridView bannerGrid;
    private BannerAdapter adapter;

    /**
     * True only when two banners remain after trimming; it drives the width, placeholder and zoom.
     */
    private boolean hasMultiple = false;

    public SubscriptionBannerView(Activity activity, View rootView, SubscriptionAtivity.ListItem data) {
        super(activity, rootView, data);

        ElementADInfo adInfo = data.adElement.adDetail;
        ArrayList<ElementMaterialsInfo> mMaterials = adInfo.materials;
        adId=adInfo.adId;
        // at most two banners are shown
        if (mMaterials.size() <= 2) {
            // A list of two or fewer is used as is; a longer one is copied into a new two-item
            // list, so five materials yield the first two.
            materials = mMaterials;
        } else {
            materials = new ArrayList<ElementMaterialsInfo>();
            for (int i = 0; i < 2; i++) {
                materials.add(mMaterials.get(i));
            }
        }
        // A list with one item, or none, leaves this false.
        hasMultiple = materials.size() > 1;
    }

    public void setupBanner() {
        ViewUtils.showView(itemView);
        adapter = new BannerAdapter();
        // The item view itself is the grid, so this cast requires it to be an
        // ATVHorizontalGridView.
        bannerGrid = (ATVHorizontalGridView) itemView;

        bannerGrid.setAdapter(adapter);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView posterImage, shadowImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.vod_detail_banner_item_image);
            shadowImage = (ImageView) itemView.findViewById(R.id.vod_detail_banner_item_image_shadow);
        }
    }

    public class BannerAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

            // Position stored as view id so onClick can find the matching material.
            bannerViewHolder.itemView.setId(position);
            bannerViewHolder.itemView.setTag(bannerViewHolder);

            ElementMaterialsInfo mElementMaterialsInfo = materials.get(position);

            int defPosterRes = hasMultiple ? R.mipmap.atv_default_852x200 : R.mipmap.atv_default_1728x200;

            ImageLoader.getInstance().loadImage(bannerViewHolder.posterImage, mElementMaterialsInfo.url, defPosterRes, activity);

            bannerViewHolder.shadowImage.setBackgroundColor(Color.TRANSPARENT);
            bannerViewHolder.itemView.setOnFocusChangeListener(SubscriptionBannerView.this);
            bannerViewHolder.itemView.setOnClickListener(SubscriptionBannerView.this);
            bannerViewHolder.itemView.setOnKeyListener(SubscriptionBannerView.this);
            // Sizes in pixels are 1743x200 on full HD and 1162x133 otherwise. With two banners,
            // integer division halves the width: 1743/2 = 871 and 1162/2 = 581.
            int w = 1743;
            int h = 200;
            if (!DisplayUtil.isFullHd()) {
                w = 1162;
                h = 133;
            }
            if (hasMultiple) {
                w = w / 2;
            }
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(w, h);
            bannerViewHolder.itemView.setLayoutParams(itemParams);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BannerViewHolder(View.inflate(activity, R.layout.vod_detail_banner_item, null));
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused banner scales to 1.1 when two are shown, or to 1.05 when one full-width banner
        // is shown. Losing focus runs the same scale in reverse.
        if (hasFocus) {
            if (hasMultiple) {
                AnimationHelper.animateScale(v, 1.0f, 1.1f, 1.0f, 1.1f, 200);
            } else {
                AnimationHelper.animateScale(v, 1.0f, 1.05f, 1.0f, 1.05f, 200);
            }
        } else {
            if (hasMultiple) {
                AnimationHelper.animateScale(v, 1.1f, 1.0f, 1.1f, 1.0f, 200);
            } else {
                AnimationHelper.animateScale(v, 1.05f, 1.0f, 1.05f, 1.0f, 200);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The view id set during bind is the index into materials.
        int position = v.getId();
        ElementMaterialsInfo mInfo = materials.get(position);
        SchemeRouter.getInstance().handleUrl(activity, mInfo.linkUrl,adId);
    }

}
