/*
 * Builds the home screen's apps row. loadApps fills categories with an optional recently used
 * section from the cache and an all apps section from installed Leanback launcher activities, and
 * it pins seven named packages near the front of that section. AppsAdapter turns each section into
 * one grid row, picks a single-row or multi-row page by the section title, and records each bound
 * page in holders by position. The grid blocks focus into its rows until onFocusGained opens it.
 * Loads start from onShown, onFocusGained and onActiveChanged.
 */
package app.home.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import common.view.util.ViewUtils;
import app.apisetting.util.DisplayUtil;
import app.channel.AppInfo;
import app.settings.CacheManager;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AppsCategory
        extends BaseCategory {

    /**
     * Sections shown one per grid row, in order: recently used first when present, then all apps.
     * Rebuilt from empty on every loadApps call.
     */
    public ArrayList<CategoryData> categories;

    public AppsAdapter adapter;

    /**
     * Adapter position mapped to the page last bound there; a rebind at the same position replaces
     * the entry.
     */
    public HashMap<Integer, AbstractPage> holders;

    public AppsCategory(Activity activity, Handler handler) {
        super(activity, handler);

        inflateLayout(R.layout.home_category_apps_content_layout);

        holders = new HashMap<Integer, AbstractPage>();

        categories = new ArrayList<CategoryData>();

        gridView = (VerticalGridView)rootView.findViewById(R.id.apps_gridview);
        // Rows cannot take focus until onFocusGained switches this to FOCUS_AFTER_DESCENDANTS.
        gridView.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
    }

    public static AppsAdapter getAdapter(AppsCategory owner) {
        return owner.adapter;
    }

    public static void reloadApps(AppsCategory owner) {
        owner.loadApps();
    }

    public static ArrayList getCategories(AppsCategory owner) {
        return owner.categories;
    }

    public static HashMap getHolders(AppsCategory owner) {
        return owner.holders;
    }

    @Override
    public boolean hasContent() {
        // After the first loadApps this is true, because the all apps section is added even when
        // no app is found.
        return !categories.isEmpty();
    }

    @Override
    public void refresh() {
        loadApps();
    }

    @Override
    public void onFocusGained() {
        gridView.setDescendantFocusability(VerticalGridView.FOCUS_AFTER_DESCENDANTS);

        // Focus is opened to the rows at once, while the task waits 400 ms on the grid's UI queue.
        gridView.postDelayed(new ConditionalLoadTask(this), 400);
    }

    @Override
    public void onActiveChanged(boolean active) {
        // Only activation reloads; deactivation keeps the current sections.
        if(active)
            loadApps();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFocusChange(View view, boolean b) {
    }

    @Override
    public void onShown() {
        gridView.postDelayed(new LoadTask(this), 100);
    }

    public final void loadApps() {
        // Both sections are rebuilt from scratch, so repeated calls never duplicate them.
        categories.clear();

        //Recently used app
        ArrayList<String> recentUsed = (ArrayList<String>) CacheManager.getInstance().get("recently_used_app");
        // When the cache entry is absent or empty, no recently used section is produced.
        if(recentUsed != null && recentUsed.size()>0)
        {
            ArrayList<AppInfo> apps1 = new ArrayList<AppInfo>();

            for(int i = 0; i < recentUsed.size(); ++i)
            {
                new AppInfo.SortableApp();

                AppInfo a = RecommendAdapter.findLeanbackLauncher(activity, recentUsed.get(i));

                // Cached entries that resolve to no Leanback launcher entry are dropped, and the
                // rest keep the cached order.
                if(a != null)
                    apps1.add(a);
            }

            if(apps1.size() > 0) {
                CategoryData data = new CategoryData();

                data.title = "recentlyUsed";
                data.items = apps1;

                categories.add(data);
            }
        }

        //all apps
        Context context = activity;
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        PackageManager packageManager = context.getPackageManager();
        // Matches activities declaring the MAIN action with the LEANBACK_LAUNCHER category.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LEANBACK_LAUNCHER");

        SortableSlots: ;
        AppInfo app_youtube = null;
        // Counts how many of the seven pinned packages were found; added to apps.size(), it
        // selects the ordering below.
        int g_a_count = 0;
        AppInfo app_gvideos = null;
        AppInfo app_ytmusic = null;
        AppInfo app_ggame = null;
        AppInfo app_netflix = null;
        AppInfo app_gmusic = null;
        AppInfo app_gplay = null;

        // Regular apps keep the order returned by queryIntentActivities; the seven named packages
        // are held in their own slots and placed afterwards.
        for(ResolveInfo info : packageManager.queryIntentActivities(intent, 0))
        {
            ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            // skip this app, the channels app and apps flagged as games (ApplicationInfo.FLAG_IS_GAME)
            if(!applicationInfo.packageName.equals(MainApplication.appContext.getPackageName())
                    && !applicationInfo.packageName.equals("com.xmedia.tv.channels")
                    && (applicationInfo.flags & 0x2000000) == 0)
            {
                if(applicationInfo.packageName.equals("com.android.vending"))
                {
                    ++g_a_count;
                    app_gplay = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                }
                else if(applicationInfo.packageName.equals("com.google.android.music"))
                {
                    ++g_a_count;
                    app_gmusic = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                }
                else if(applicationInfo.packageName.equals("com.google.android.videos"))
                {
                    ++g_a_count;
                    app_gvideos = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                }
                else if(applicationInfo.packageName.equals("com.google.android.youtube.tv"))
                {
                    ++g_a_count;
                    app_youtube = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                }
                else if(applicationInfo.packageName.equals("com.netflix.ninja"))
                {
                    ++g_a_count;
                    app_netflix = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                }
                else if(applicationInfo.packageName.equals("com.google.android.play.games"))
                {
                    ++g_a_count;
                    app_ggame = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                }
                else if(applicationInfo.packageName.equals("com.google.android.youtube.tvmusic"))
                {
                    ++g_a_count;
                    app_ytmusic = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                }
                else if(!applicationInfo.packageName.equals(context.getPackageName()))
                {
                    apps.add(new AppInfo(new AppInfo.AppEntry(context, info, 0L)));
                }
            }
        }

        //reorganize apps
        if(apps.size() + g_a_count >= 14)
        {
            boolean games = apps.size() + g_a_count == 10;
            int index = 2;

            if(app_netflix != null)
            {
                apps.add(0, app_netflix);

                if(games)
                {
                    if(app_ggame != null)
                        apps.add(1, app_ggame);

                    if(app_gplay != null)
                    {
                        apps.add(2, app_gplay);
                        index = 4;
                    }
                    if(app_gvideos != null)
                    {
                        apps.add(index, app_gvideos);
                        index += 2;
                    }
                    if(app_youtube != null)
                    {
                        apps.add(index, app_youtube);
                        index += 2;
                    }
                    if(app_ytmusic != null)
                        apps.add(index, app_ytmusic);
                    else if(app_gmusic != null)
                        apps.add(index, app_gmusic);
                }
                else
                {
                    // Without app_gplay the index stays 2, so the next pinned app follows a single
                    // regular app.
                    if(app_gplay != null)
                    {
                        apps.add(2, app_gplay);
                        index = 4;
                    }
                    if(app_gvideos != null)
                    {
                        apps.add(index, app_gvideos);
                        index += 2;
                    }
                    if(app_youtube != null)
                    {
                        apps.add(index, app_youtube);
                        index += 2;
                    }
                    // Only one music app is pinned: app_ytmusic is preferred, and app_gmusic is
                    // used only when it is absent.
                    if(app_ytmusic != null)
                    {
                        apps.add(index, app_ytmusic);
                        index += 2;
                    }
                    else if(app_gmusic != null)
                    {
                        apps.add(index, app_gmusic);
                        index += 2;
                    }
                    if(app_ggame != null)
                        apps.add(index, app_ggame);
                }
            }
            else
            {
                // Without app_netflix the sequence starts at 0. If app_gplay is missing, the index
                // resets to 0 so app_gvideos takes the front. Example with gplay present and
                // regular A, B: P A B, then gvideos at 2 gives P A V B.
                if(app_gplay != null)
                    apps.add(0, app_gplay);
                else
                    index = 0;

                if(app_gvideos != null)
                {
                    apps.add(index, app_gvideos);
                    index += 2;
                }
                if(app_youtube != null)
                {
                    apps.add(index, app_youtube);
                    index += 2;
                }
                if(app_ytmusic != null)
                {
                    apps.add(index, app_ytmusic);
                    index += 2;
                }
                else if(app_gmusic != null)
                {
                    apps.add(index, app_gmusic);
                    index += 2;
                }
                if(app_ggame != null)
                    apps.add(index, app_ggame);
            }
        }
        else
        {
            // Below 14 apps the pinned ones are grouped at the front. Each is inserted at 0 in
            // reverse of the wanted order, so the list ends as netflix, gplay, gvideos, youtube,
            // the music app, ggame, then the regular apps. Example with only ggame and youtube and
            // regular A: G A, then Y G A.
            if(app_ggame != null )
                apps.add(0, app_ggame);

            if(app_ytmusic != null)
                apps.add(0, app_ytmusic);
            else if(app_gmusic != null)
                apps.add(0, app_gmusic);

            if(app_youtube != null)
                apps.add(0, app_youtube);
            if(app_gvideos != null)
                apps.add(0, app_gvideos);
            if(app_gplay != null)
                apps.add(0, app_gplay);
            if(app_netflix != null)
                apps.add(0, app_netflix);
        }

        CategoryData data = new CategoryData();

        data.title = "allApps";
        data.items = apps;

        categories.add(data);

        //populate to ui
        if(adapter == null) {
            adapter = new AppsAdapter();
            gridView.setAdapter(adapter);
        }
        else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one grid row per entry in categories and holds no data of its own.
     */
    public class AppsAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
            View view = View.inflate(activity, R.layout.home_category_apps_record_item, null);

            return new AppViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            AppViewHolder appViewHolder = (AppViewHolder)holder;
            AbstractPage page = null;
            CategoryData data = categories.get(index);

            // Both grids are hidden first, since a recycled holder may still show the other
            // section type's grid.
            ViewUtils.hideView(appViewHolder.getAllAppsGrid());
            ViewUtils.hideView(appViewHolder.getRecentlyUsedGrid());

            if(data.title.equals("recentlyUsed")) {
                appViewHolder.getTitle().setText(activity.getString(R.string.recently_used));

                page = new SingleRowAppsPage(activity, appViewHolder.getRecentlyUsedGrid(), handler, data);
            } else if(data.title.equals("allApps")) {
                boolean fullhd = DisplayUtil.isFullHd();

                // Uses the same 14 threshold as the ordering in loadApps, so 14 or more items get
                // the taller grid. Full HD values are 1.5 times the others, e.g. 228 × 1.5 = 342
                // and 104 × 1.5 = 156.
                if(data.items.size() >= 14) {
                    int h = fullhd ? 342 : 228;

                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so only the height is fixed.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, h);
                    params.setMargins(0, fullhd ? 72 : 48, 0, fullhd ? 30 : 20);

                    appViewHolder.getAllAppsGrid().setLayoutParams(params);
                } else {
                    int h = fullhd ? 156 : 104;

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, h);
                    params.setMargins(0, fullhd ? 72 : 48, 0, fullhd ? 30 : 20);

                    appViewHolder.getAllAppsGrid().setLayoutParams(params);
                }
                appViewHolder.getTitle().setText(activity.getString(R.string.all_apps));

                page = new MultiRowAppsPage(activity, appViewHolder.getAllAppsGrid(), handler, data);
            }

            // The page is recorded by adapter position so that release can refocus position 0.
            page.bindView();
            page.setViewTag(index);

            holders.put(index, page);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Caches the title and both grid views of one row, so binding does not search the view
         * tree again.
         */
        class AppViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public View allAppsGrid;
            public View recentlyUsedGrid;

            public AppViewHolder(View view) {
                super(view);

                title = (TextView)view.findViewById(R.id.page_apps_title);
                recentlyUsedGrid = view.findViewById(R.id.page_recently_used_gridview);
                allAppsGrid = view.findViewById(R.id.page_all_apps_gridview);
            }

            public TextView getTitle() {
                return title;
            }

            public View getAllAppsGrid() {
                return allAppsGrid;
            }

            public View getRecentlyUsedGrid() {
                return recentlyUsedGrid;
            }
        }
    }

    @Override
    public void release() {
        if(holders.size() <= 0)
            return;

        // Position 0 holds the recently used page when that section exists, otherwise the all apps
        // page.
        AbstractPage record = holders.get(0);
        record.requestFocus();
    }

    @Override
    public void onHide() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false leaves every key event to the default handling.
        return false;
    }
}
