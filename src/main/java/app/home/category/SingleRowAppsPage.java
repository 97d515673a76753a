/*
 * Shows the category's apps in a single-row horizontal grid, launching an app on click and moving
 * its package name to the front of the cached recently used list. bindView creates the inner
 * adapter, whose onBindViewHolder makes the page the focus, click and key listener of each item
 * and sets the item view id to its position so onClick can find the app again. There is no onKey
 * override, so AbstractPage's applies: UP on the first line sends message 4097. appList must be
 * set, which the constructor does only when CategoryData has items and no records or channels.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.MainActivity;
import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.Logger;
import app.channel.AppInfo;
import app.settings.CacheManager;
import common.view.util.ViewUtils;

import java.util.ArrayList;

public class SingleRowAppsPage extends AbstractPage {

    public SingleRowAppsAdapter adapter;
    public ATVHorizontalGridView appGrid;

    public SingleRowAppsPage(Activity activity, View rootView, Handler handler, CategoryData data) {
        super(activity, rootView, handler, data);
    }

    @Override
    public void bindView() {
        ViewUtils.showView(rootView);
        // rootView must be an ATVHorizontalGridView, since it is cast directly; setNumRows is not
        // called, so the row count is whatever the grid already has.
        appGrid = (ATVHorizontalGridView) rootView;
        adapter = new SingleRowAppsAdapter();
        appGrid.removeAllViews();
        appGrid.setAdapter(adapter);
    }

    @Override
    public void requestFocus() {
        // Scrolls to position 0 before looking it up, so focus goes to the first app.
        appGrid.scrollToPosition(0);
        ViewUtils.requestFocus(appGrid.getLayoutManager().findViewByPosition(0));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AnimationHelper.enlarge(v);
        } else {
            AnimationHelper.shrink(v);
        }
    }

    @Override
    public void onClick(View v) {
        // getId() is the adapter position assigned in onBindViewHolder.
        AppInfo appInfo = appList.get(v.getId());
        activity.startActivity(appInfo.appInfo.intent);

        String className = MainActivity.class.getName();
        String packageName = appInfo.appInfo.resolveInfo.activityInfo.packageName;
        Logger.debug(className, packageName);

        ArrayList<String> recentlyUsedApps = (ArrayList<String>) CacheManager.getInstance().get("recently_used_app");
        if (recentlyUsedApps == null) {
            recentlyUsedApps = new ArrayList<String>();
        }
        // Puts packageName first and drops its older entry: cached [x, y, z] with a click on z is
        // stored as [z, x, y]; no cached list means a fresh one holding only this package.
        int appIndex = -1;
        for (int i = 0; i < recentlyUsedApps.size(); i++) {
            String app = recentlyUsedApps.get(i);
            if (app.equals(packageName)) {
                appIndex = i;
                break;
            }
        }
        if (appIndex != -1) {
            recentlyUsedApps.remove(appIndex);
        }
        recentlyUsedApps.add(0, packageName);
        CacheManager.getInstance().put("recently_used_app", recentlyUsedApps);
    }

    public class SingleRowAppsAdapter extends RecyclerView.Adapter {

        public int columns = 7;
        /**
         * Fixed when the adapter is built from appList.
         */
        public int itemCount = appList.size();
        public int pageCount;

        public SingleRowAppsAdapter() {
            // pageCount is itemCount over 7, rounded up: 7 apps give 1 page, 8 give 2, and 0 give
            // 0.
            pageCount = itemCount / columns;
            if ((itemCount % columns) > 0) {
                pageCount++;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SingleRowAppItemHolder(View.inflate(activity, R.layout.home_category_apps_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SingleRowAppItemHolder itemHolder = (SingleRowAppItemHolder) holder;
            AppInfo appInfo = appList.get(position);
            // A null entry leaves the holder unbound, with whatever views, listeners and id it
            // held before.
            if (appInfo != null) {
                // Each branch sets all four views' visibility so a recycled holder shows only one
                // layout: title and icon on the default poster, or the banner alone.
                if (appInfo.appInfo.banner == null) {
                    ViewUtils.showView(SingleRowAppItemHolder.nameOf(itemHolder));
                    ViewUtils.showView(SingleRowAppItemHolder.iconOf(itemHolder));
                    SingleRowAppItemHolder.nameOf(itemHolder).setText(appInfo.appInfo.title);
                    SingleRowAppItemHolder.iconOf(itemHolder).setBackground(appInfo.appInfo.icon);

                    ViewUtils.hideView(SingleRowAppItemHolder.bannerOf(itemHolder));
                    ViewUtils.showView(SingleRowAppItemHolder.posterOf(itemHolder));
                    SingleRowAppItemHolder.posterOf(itemHolder).setBackgroundResource(R.mipmap.atv_item_apps_bg_default);
                } else {
                    SingleRowAppItemHolder.nameOf(itemHolder).setText("");
                    SingleRowAppItemHolder.iconOf(itemHolder).setBackground(null);
                    ViewUtils.hideView(SingleRowAppItemHolder.nameOf(itemHolder));
                    ViewUtils.hideView(SingleRowAppItemHolder.iconOf(itemHolder));
                    ViewUtils.hideView(SingleRowAppItemHolder.posterOf(itemHolder));

                    ViewUtils.showView(SingleRowAppItemHolder.bannerOf(itemHolder));
                    SingleRowAppItemHolder.bannerOf(itemHolder).setBackground(appInfo.appInfo.banner);
                }
                SingleRowAppItemHolder.emptyOf(itemHolder).setText("");
                // Cleared first because holders are recycled; without it, a view could keep a down
                // target set for an earlier position.
                itemHolder.itemView.setNextFocusDownId(View.NO_ID);
                // Example with 10 apps and 2 pages: position 5 has 5 + 7 >= 10 and is on page 1,
                // so down focus goes to id 9; positions 7 to 9 are on the last page and stay at
                // NO_ID.
                if ((position + columns) >= itemCount
                        && (position / columns + 1) != pageCount) {
                    // no item one column step further: focus down goes to the last item
                    itemHolder.itemView.setNextFocusDownId(itemCount - 1);
                }
                itemHolder.itemView.setOnFocusChangeListener(SingleRowAppsPage.this);
                itemHolder.itemView.setOnClickListener(SingleRowAppsPage.this);
                itemHolder.itemView.setOnKeyListener(SingleRowAppsPage.this);
                itemHolder.itemView.setTag(itemHolder);
                // The itemCount - 1 target above refers to this id, which is the view bound to the
                // last app.
                itemHolder.itemView.setId(position);
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Holds the five child views of home_category_apps_item; the static getters return them
         * unchanged.
         */
        class SingleRowAppItemHolder extends RecyclerView.ViewHolder {

            public ImageView posterView;
            public ImageView bannerView;
            public TextView emptyView;
            public ImageView iconView;
            public TextView nameView;

            public SingleRowAppItemHolder (View itemView) {
                super(itemView);
                posterView = itemView.findViewById(R.id.atv_apps_app_item_poster);
                bannerView = itemView.findViewById(R.id.atv_apps_app_item_banner);
                emptyView = itemView.findViewById(R.id.atv_apps_app_item_null);
                iconView = itemView.findViewById(R.id.atv_apps_app_item_icon);
                nameView = itemView.findViewById(R.id.atv_apps_app_item_name);
            }

            public static TextView nameOf(SingleRowAppItemHolder holder) {
                return holder.nameView;
            }
            public static ImageView iconOf(SingleRowAppItemHolder holder) {
                return holder.iconView;
            }
            public static ImageView bannerOf(SingleRowAppItemHolder holder) {
                return holder.bannerView;
            }
            public static ImageView posterOf(SingleRowAppItemHolder holder) {
                return holder.posterView;
            }
            public static TextView emptyOf(SingleRowAppItemHolder holder) {
                return holder.emptyView;
            }
        }
    }
}
