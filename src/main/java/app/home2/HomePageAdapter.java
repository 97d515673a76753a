/*
 * RecyclerView adapter for the home page, where each position is one HomeSection drawn in a shared
 * layout. Binding hides every sub-view, shows the title and image views the position calls for,
 * and builds a FocusPresenter for the section type: UserInfoRow for type 0, HomeGridRow on a
 * different grid view for the other handled types. Presenters are kept by position so later calls
 * can move focus into a row. A focus request stored in pendingFocusFirst or pendingFocusLast is
 * carried out when position 1 binds.
 */
package app.home2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;

import common.view.util.ViewUtils;
import app.home.HomeParams;
import app.settings.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePageAdapter extends RecyclerView.Adapter {

    /**
     * Looks up every optional sub-view of one section layout once, so binding only toggles
     * visibility.
     */
    static class HomeViewHolder extends RecyclerView.ViewHolder {
        public View image1View;
        public TextView titleView;
        public View image2View;
        public View userInfoView;
        public View tracksGridView;
        public View vodGridView;
        public View packagesGridView;

        public HomeViewHolder(View itemView) {
            super(itemView);

            image1View = itemView.findViewById(R.id.page_ottme_item_image_1);
            titleView = (TextView)itemView.findViewById(R.id.page_ottme_item_title);
            image2View = itemView.findViewById(R.id.page_ottme_item_image_2);
            userInfoView = itemView.findViewById(R.id.page_ottme_item_userinfo);
            tracksGridView = itemView.findViewById(R.id.page_ottme_tracks_gridview);
            vodGridView = itemView.findViewById(R.id.page_ottme_vod_gridview);
            packagesGridView = itemView.findViewById(R.id.page_ottme_packages_gridview);

        }

        public static TextView getTitleView(HomeViewHolder holder) {
            return holder.titleView;
        }

        public static View getImage2View(HomeViewHolder holder) {
            return holder.image2View;
        }

        public static View getImage1View(HomeViewHolder holder) {
            return holder.image1View;
        }

        public static View getUserInfoView(HomeViewHolder holder) {
            return holder.userInfoView;
        }

        public static View getTracksGridView(HomeViewHolder holder) {
            return holder.tracksGridView;
        }

        public static View getVodGridView(HomeViewHolder holder) {
            return holder.vodGridView;
        }

        public static View getPackagesGridView(HomeViewHolder holder) {
            return holder.packagesGridView;
        }
    }

    /**
     * Drives getItemCount instead of sections.size(), so sections must hold at least this many
     * entries before a bind.
     */
    public int sectionCount = 0;
    public ArrayList<HomeSection> sections;
    public HomeParams pageContext;
    public Handler handler;
    public boolean pendingFocusFirst = false;
    public boolean pendingFocusLast = false;
    /**
     * Presenters keyed by adapter position; binding a position again replaces its entry with a new
     * presenter.
     */
    public HashMap<Integer, FocusPresenter> presenters;

    @SuppressLint("UseSparseArrays")
    public HomePageAdapter(HomeParams pageContext, Handler handler){
        this.pageContext = pageContext;
        this.handler = handler;

        presenters = new HashMap<Integer, FocusPresenter>();
    }

    @Override
    public int getItemCount() {
        return sectionCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so its root takes no layout params from the
        // RecyclerView.
        View view = View.inflate(pageContext.context, R.layout.home_ottme_layout, null);
        HomeViewHolder vh = new HomeViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeViewHolder ottmeHolder = (HomeViewHolder)holder;

        HomeSection section = sections.get(position);

        // 标题
        String title = section.title;
        HomeViewHolder.getTitleView(ottmeHolder).setText(title);
        // The dim title colour is set on every bind, because a recycled holder may keep the bright
        // colour from an earlier focus.
        HomeViewHolder.getTitleView(ottmeHolder).setTextColor(ContextCompat.getColor(pageContext.context, R.color.color_8e8e8e));
        // Every sub-view is hidden first so a recycled holder shows nothing left from the section
        // type it had before.
        ViewUtils.hideView(HomeViewHolder.getImage1View(ottmeHolder));
        ViewUtils.hideView(HomeViewHolder.getTitleView(ottmeHolder));
        ViewUtils.hideView(HomeViewHolder.getImage2View(ottmeHolder));
        ViewUtils.hideView(HomeViewHolder.getTracksGridView(ottmeHolder));
        ViewUtils.hideView(HomeViewHolder.getVodGridView(ottmeHolder));
        ViewUtils.hideView(HomeViewHolder.getPackagesGridView(ottmeHolder));
        ViewUtils.hideView(HomeViewHolder.getUserInfoView(ottmeHolder));

        FocusPresenter presenter = null;

        // With an empty title, the title view shows, along with image 2 on the first section or
        // image 1 elsewhere. Otherwise the title shows and only the first section shows image 1.
        if(TextUtils.isEmpty(section.title)){

            //显示标题
            ViewUtils.showView(HomeViewHolder.getTitleView(ottmeHolder));

            if(position == 0){
                //显示图片2
                ViewUtils.showView(HomeViewHolder.getImage2View(ottmeHolder));
            } else {
                //显示图片1
                ViewUtils.showView(HomeViewHolder.getImage1View(ottmeHolder));
            }
        } else {
            if(position == 0) {
                //显示图片1
                ViewUtils.showView(HomeViewHolder.getImage1View(ottmeHolder));
            }

            //显示文字
            ViewUtils.showView(HomeViewHolder.getTitleView(ottmeHolder));
        }

        switch(section.type) {
            // 用户信息栏目
            case 0:

                UserInfoRow userInfoRow = new UserInfoRow(pageContext, HomeViewHolder.getUserInfoView(ottmeHolder), handler, section);
                presenter = userInfoRow;

                userInfoRow.updateUserInfo();

                break;

            case 1:
                // Type 1 uses the tracks grid view; types 2, 3 and 6 share the VOD grid view, and
                // type 4 uses the packages grid view.
                HomeGridRow tracksRow = new HomeGridRow(pageContext, HomeViewHolder.getTracksGridView(ottmeHolder), handler, section);
                presenter = tracksRow;

                tracksRow.initGrid();

                break;
            case 2:
            case 3:
            case 6:

                HomeGridRow vodRow = new HomeGridRow(pageContext, HomeViewHolder.getVodGridView(ottmeHolder), handler, section);
                presenter = vodRow;

                vodRow.initGrid();

                break;

            // 我的套餐
            case 4:

                HomeGridRow packagesRow = new HomeGridRow(pageContext, HomeViewHolder.getPackagesGridView(ottmeHolder), handler, section);
                presenter = packagesRow;

                packagesRow.initGrid();

                break;
        }

        // Presenters already stored get the current last index, so the down-key shake follows a
        // changed section count. Every stored presenter is updated.
        for(FocusPresenter stored : presenters.values()) {
            stored.lastIndex = sectionCount - 1;
        }

        // index and lastIndex let FocusPresenter.onKey spot the last row; for example, with
        // sectionCount 3 the row at position 2 shakes on a down press.
        presenter.index = position;
        presenter.lastIndex = sectionCount - 1;
        // Giving the presenter this holder's title view lets its focus changes recolour the
        // section title.
        presenter.titleView = HomeViewHolder.getTitleView(ottmeHolder);
        presenters.put(position, presenter);

        // The pending focus request is handled when position 1 binds, since by then positions 0
        // and 1 have usually been bound and stored.
        if(position == 1) {
            //焦点移到第一项
            if(pendingFocusFirst) {
                if(presenters.size() <= 0) {
                    pendingFocusFirst = true;
                } else {
                    pendingFocusFirst = false;

                    // When the status setting is enabled the focus goes to position 1's presenter,
                    // otherwise to position 0's; the flag is cleared first so the request runs
                    // once.
                    if(SettingsStore.getInstance().isStatusEnabled()) {
                        presenters.get(1).focusFirstItem();
                    } else {
                        presenters.get(0).focusFirstItem();
                    }
                }
                //焦点移到最后一项
            } else if(pendingFocusLast) {
                if(presenters.size() <= 0) {
                    pendingFocusLast = true;
                } else {
                    pendingFocusLast = false;

                    if(SettingsStore.getInstance().isStatusEnabled()) {
                        presenters.get(1).focusLastItem();
                    } else {
                        presenters.get(0).focusLastItem();
                    }
                }
            }
        }
    }
}
