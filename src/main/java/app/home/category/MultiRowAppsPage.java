/*
 * Shows the category's apps in a horizontal grid of one or two rows, launching an app on click and
 * moving its package name to the front of the cached recently used list. bindView builds the inner
 * adapter from appList, which the page constructor fills only when CategoryData has items and no
 * records or channels. The adapter makes the page the focus, click and key listener of each item
 * view and sets the view id to the adapter position, which onClick and onKey use to find the app
 * again. Focused items are enlarged, and shrunk back when they lose focus.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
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

public class MultiRowAppsPage extends AbstractPage {

    public MultiRowAppsAdapter adapter;
    public ATVHorizontalGridView appGrid;

    public MultiRowAppsPage(Activity activity, View rootView, Handler handler, CategoryData data) {
        super(activity, rootView, handler, data);
    }

    @Override
    public void bindView() {
        ViewUtils.showView(rootView);
        appGrid = (ATVHorizontalGridView) rootView;
        // 14 or more apps get two rows and fewer get one: 13 apps give 1 row, 14 give 2. onKey
        // uses the same threshold of 14.
        int row = (appList.size() >= 14) ? 2 : 1;
        appGrid.setNumRows(row);
        adapter = new MultiRowAppsAdapter();
        appGrid.removeAllViews();
        appGrid.setAdapter(adapter);
    }

    @Override
    public void requestFocus() {
        // Scrolls back to position 0 first so the item that gets focus is the first app.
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
        // The view id is the adapter position set in onBindViewHolder, so it indexes appList
        // directly.
        AppInfo appInfo = appList.get(v.getId());
        activity.startActivity(appInfo.appInfo.intent);

        String className = MainActivity.class.getName();
        String packageName = appInfo.appInfo.resolveInfo.activityInfo.packageName;
        Logger.debug(className, packageName);

        ArrayList<String> recentlyUsedApps = (ArrayList<String>) CacheManager.getInstance().get("recently_used_app");
        if (recentlyUsedApps == null) {
            recentlyUsedApps = new ArrayList<String>();
        }
        // Moves packageName to the front without duplicates: with cached [a, b, c], a click on b
        // stores [b, a, c], and a new package d gives [d, a, b, c]. A missing cache entry starts
        // from an empty list.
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

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == event.ACTION_UP) {
            return false;
        }
        // Only DPAD_UP can be consumed here; every other key returns false and is left to default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (viewTag == 0) {
                    // On the first line, UP leaves the grid only when there are fewer than 14 apps
                    // or the item id is even. Otherwise it is not consumed.
                    if (appList.size() < 14 || v.getId() % 2 == 0) {
                        handler.sendEmptyMessage(4097);
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    public class MultiRowAppsAdapter extends RecyclerView.Adapter {

        /**
         * Seven columns per page; pageCount is itemCount divided by 7, rounded up: 16 apps give 2
         * + 1 = 3 pages, 14 give 2, and none give 0.
         */
        public int columns = 7;
        /**
         * Read once when the adapter is created, so it matches appList as it was when bindView
         * ran.
         */
        public int itemCount = appList.size();
        public int pageCount;

        public MultiRowAppsAdapter() {
            pageCount = itemCount / columns;
            if (itemCount % columns > 0) {
                pageCount++;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppItemHolder(View.inflate(activity, R.layout.home_category_apps_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AppItemHolder itemHolder = (AppItemHolder) holder;
            AppInfo appInfo = appList.get(position);
            // Both branches set the visibility of name, icon, banner and poster, so a recycled
            // holder never keeps the other layout's views. Without a banner, title and icon show
            // over the default poster; with one, only the banner shows.
            if (appInfo.appInfo.banner == null) {
                ViewUtils.showView(AppItemHolder.nameOf(itemHolder));
                ViewUtils.showView(AppItemHolder.iconOf(itemHolder));
                AppItemHolder.nameOf(itemHolder).setText(appInfo.appInfo.title);
                AppItemHolder.iconOf(itemHolder).setBackground(appInfo.appInfo.icon);

                ViewUtils.hideView(AppItemHolder.bannerOf(itemHolder));
                ViewUtils.showView(AppItemHolder.posterOf(itemHolder));
                AppItemHolder.posterOf(itemHolder).setBackgroundResource(R.mipmap.atv_item_apps_bg_default);
            } else {
                AppItemHolder.nameOf(itemHolder).setText("");
                AppItemHolder.iconOf(itemHolder).setBackground(null);
                ViewUtils.hideView(AppItemHolder.nameOf(itemHolder));
                ViewUtils.hideView(AppItemHolder.iconOf(itemHolder));
                ViewUtils.hideView(AppItemHolder.posterOf(itemHolder));

                ViewUtils.showView(AppItemHolder.bannerOf(itemHolder));
                AppItemHolder.bannerOf(itemHolder).setBackground(appInfo.appInfo.banner);
            }
            AppItemHolder.emptyOf(itemHolder).setText("");

            // Worked case with 16 apps and 3 pages: position 10 has 10 + 7 >= 16 and is on page 2
            // of 3, so down focus goes to id 15; position 15 is on page 3, the last, and is not
            // given a target here.
            if (position + columns >= itemCount
                    && (position / columns + 1) != pageCount) {
                // no item one column step further: focus down goes to the last item
                itemHolder.itemView.setNextFocusDownId(itemCount - 1);
            }

            itemHolder.itemView.setOnFocusChangeListener(MultiRowAppsPage.this);
            itemHolder.itemView.setOnClickListener(MultiRowAppsPage.this);
            itemHolder.itemView.setOnKeyListener(MultiRowAppsPage.this);
            itemHolder.itemView.setTag(itemHolder);
            // The itemCount - 1 target set above resolves against these ids, so it points at the
            // view bound to the last app.
            itemHolder.itemView.setId(position);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Caches the five child views of home_category_apps_item; the static getters just return
         * them.
         */
        class AppItemHolder extends RecyclerView.ViewHolder {

            public ImageView posterView;
            public ImageView bannerView;
            public TextView emptyView;
            public ImageView iconView;
            public TextView nameView;

            public AppItemHolder(View itemView) {
                super(itemView);
                posterView = itemView.findViewById(R.id.atv_apps_app_item_poster);
                bannerView = itemView.findViewById(R.id.atv_apps_app_item_banner);
                emptyView = itemView.findViewById(R.id.atv_apps_app_item_null);
                iconView = itemView.findViewById(R.id.atv_apps_app_item_icon);
                nameView = itemView.findViewById(R.id.atv_apps_app_item_name);
            }
            public static TextView nameOf(AppItemHolder holder) {
                return holder.nameView;
            }
            public static ImageView iconOf(AppItemHolder holder) {
                return holder.iconView;
            }
            public static ImageView bannerOf(AppItemHolder holder) {
                return holder.bannerView;
            }
            public static ImageView posterOf(AppItemHolder holder) {
                return holder.posterView;
            }
            public static TextView emptyOf(AppItemHolder holder) {
                return holder.emptyView;
            }
        }
    }
}
