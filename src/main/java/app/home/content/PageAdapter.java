/*
 * Supplies the vertical list of home-page rows: each bind inflates a shared layout holding one
 * sub-view per row style, hides them all and builds the PageAbstract subclass chosen by the row's
 * style string on the matching sub-view. The built page learns its row index and the last index,
 * which its key handling uses to find the top and bottom rows, and is stored by position in
 * pageByPosition. Rows are filtered and counted once in the constructor, so later changes to the
 * source list are not reflected.
 */
package app.home.content;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.util.text.format.StringUtils;
import app.apisetting.util.Logger;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页专辑适配器
 */
public class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageViewHolder> {
    public Activity activity;
    public ArrayList<RecommendArgs> items;
    /**
     * Latest page built for each adapter position; rebinding a position replaces its entry.
     */
    public HashMap<Integer, PageAbstract> pageByPosition;
    public Handler handler;
    /**
     * Row count after filtering, fixed at construction; getItemCount and the last-row checks both
     * use it.
     */
    public int itemCount = 0;

    @SuppressLint("UseSparseArrays")
    public PageAdapter(Activity activity, ArrayList<RecommendArgs> datas, Handler handler) {
        this.activity = activity;
        this.items = new ArrayList<>();
        // Each row is copied into a new RecommendArgs that shares the same info object, and kept
        // only when it has at least one content entry or a non-empty title; e.g. an empty list
        // with title "" is dropped, with title "News" kept. title must be non-null.
        for (RecommendArgs info : datas) {
            RecommendArgs args = new RecommendArgs();
            args.info = info.info;
            args.title = info.title;
            ArrayList<ElementMenuInfo.MenuRecommendContentInfo> rlist = args.info.rContent;
            if ((rlist != null && rlist.isEmpty() == false) || args.title.isEmpty() == false) {
                this.items.add(args);
            }
        }
        this.handler = handler;
        itemCount = this.items.size();
        pageByPosition = new HashMap<>();
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout_ attributes are not applied and
        // RecyclerView supplies default layout params.
        View itemView = View.inflate(activity, R.layout.page_default_layout, null);
        return new PageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // Every sub-view is hidden first because a recycled holder keeps whatever visibility its
        // previous row left.
        RecommendArgs args = items.get(position);
        ElementMenuInfo.MenuRecommendInfo data = items.get(position).info;
        String title = data.title;
        PageViewHolder.getTitle(holder).setText(title);
        ViewUtils.showView(PageViewHolder.getTitle(holder));
        ViewUtils.hideView(PageViewHolder.getEndView(holder));
        ViewUtils.hideView(PageViewHolder.getViewPagerLayout(holder));
        ViewUtils.hideView(PageViewHolder.getCategoryGrid(holder));
        ViewUtils.hideView(PageViewHolder.getVerItem(holder));
        ViewUtils.hideView(PageViewHolder.getHorItem(holder));
        ViewUtils.hideView(PageViewHolder.getAdsItem(holder));
        ViewUtils.hideView(PageViewHolder.getBigAdItem(holder));
        // Only the value N, in either case, hides the title; the banner styles below hide it again
        // regardless of this flag.
        if (data.isDisplayTitle.equalsIgnoreCase("N")) {
            ViewUtils.hideView(PageViewHolder.getTitle(holder));
        } else {
            ViewUtils.showView(PageViewHolder.getTitle(holder));
        }

        PageAbstract pageAbstract;
        StringUtils.log(StringUtils.builder("style==>"), data.style, "Tan");
        final String style = data.style;
        // Banner, vertical-card, big-ad, special and category styles each get their own holder;
        // any other style, including an unknown one, falls back to horizontal cards.
        if (style.equals("style_hot") || style.equals("pagevoddetails") || style.equals("full_screen_video")) {// 海报样式
            // 隐藏标题显示banner
            ViewUtils.hideView(PageViewHolder.getTitle(holder));
            BannerHolder bannerHolder = new BannerHolder(activity, PageViewHolder.getViewPagerLayout(holder), handler, args);
            bannerHolder.bindPager();
            pageAbstract = bannerHolder;
        } else if (style.equals("style_vod")
                    || style.equals("style_rec")
                    || style.equals("style_youtube_ver")
                    || style.equals("style_youtube_category")
                    || style.equals("style_youtube_hori")
                    || style.equals("style_youtube_menu")) {// 竖向样式
            VerticalCardHolder verHolder = new VerticalCardHolder(activity, PageViewHolder.getVerItem(holder), handler, args);
            verHolder.bindGrid();
            pageAbstract = verHolder;
        } else if (style.equals("b_horizontal") || style.equals("ad")) {
            BigAdHolder bigHolder = new BigAdHolder(activity, PageViewHolder.getBigAdItem(holder), handler, args);
            bigHolder.bindAd();
            pageAbstract = bigHolder;
        } else if (style.equals("style_special")) {
            SpecialPage defaultAdsHolder = new SpecialPage(activity, PageViewHolder.getAdsItem(holder), handler, args);
            defaultAdsHolder.initView();
            pageAbstract = defaultAdsHolder;
        } else if (style.equals("style_category")) {// 分类样式
            CategoryGridHolder categoryHolder = new CategoryGridHolder(activity, PageViewHolder.getCategoryGrid(holder), handler, args);
            categoryHolder.bindGrid();
            pageAbstract = categoryHolder;
        } else {
            HorizontalCardHolder horHolder = new HorizontalCardHolder(activity, PageViewHolder.getHorItem(holder), handler, args);
            horHolder.bindGrid();
            pageAbstract = horHolder;
        }

        // Example: with 5 rows viewMaxTag is 4, so the page at position 4 treats down as the
        // bottom edge and the page at position 0 treats up as the top.
        int viewMaxTag = itemCount - 1;
        pageAbstract.viewTag = position;
        pageAbstract.viewMaxTag = viewMaxTag;
        Logger.debug("DefaultPageAbstract", StringUtils.builder("setViewTag : mViewTag :").append(pageAbstract.viewTag).toString());
        Logger.debug("DefaultPageAbstract", "setViewTag : mViewMaxTag :" + pageAbstract.viewMaxTag);
        PageViewHolder.getTitle(holder);

        pageByPosition.put(position, pageAbstract);

        // The end marker appears only under the last row and is hidden elsewhere, so a recycled
        // holder does not carry it over.
        if(position == itemCount - 1){
            ViewUtils.showView(PageViewHolder.getEndView(holder));
        }else{
            ViewUtils.hideView(PageViewHolder.getEndView(holder));
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Looks up each style-specific sub-view of page_default_layout once per holder, so later binds
     * reuse them.
     */
    static class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View endView;
        public View viewPagerLayout;
        public View categoryGrid;
        public View verItem;
        public View horItem;
        public View adsItem;
        public View bigAdItem;

        public static View getCategoryGrid(PageViewHolder holder) {
            return holder.categoryGrid;
        }

        public static View getVerItem(PageViewHolder holder) {
            return holder.verItem;
        }

        public static View getHorItem(PageViewHolder holder) {
            return holder.horItem;
        }

        public static View getAdsItem(PageViewHolder holder) {
            return holder.adsItem;
        }

        public static View getBigAdItem(PageViewHolder holder) {
            return holder.bigAdItem;
        }

        public static View getViewPagerLayout(PageViewHolder holder) {
            return holder.viewPagerLayout;
        }

        public static TextView getTitle(PageViewHolder holder) {
            return holder.title;
        }

        public static View getEndView(PageViewHolder holder){
            return holder.endView;
        }

        public PageViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.page_default_item_title);
            endView = itemView.findViewById(R.id.page_default_item_end_view);
            viewPagerLayout = itemView.findViewById(R.id.page_default_item_viewpager_layout);
            categoryGrid = itemView.findViewById(R.id.page_category_grideview);
            verItem = itemView.findViewById(R.id.page_ver_item);
            horItem = itemView.findViewById(R.id.page_hor_item);
            adsItem = itemView.findViewById(R.id.page_ads_item);
            bigAdItem = itemView.findViewById(R.id.page_bigad_item);
        }
    }
}
