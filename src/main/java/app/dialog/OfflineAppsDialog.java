/*
 * Builds a dialog that cannot be cancelled and lists the device's leanback launcher apps in a
 * six-column grid, then starts the one the user picks. The constructor inflates the layout and
 * queries the package manager twice. It orders the results into appItems and only then creates
 * AppsAdapter, which reads that list's size once. The adapter binds each cell and stores the
 * cell's position as its view id, and the click and key listeners use that id to find the item and
 * its row. Pressing Up in the first row moves focus to the header setting layout, which stays
 * unfocusable until then.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.Logger;
import app.channel.AppInfo;
import common.view.util.ViewUtils;
import player.control.PlayerCallbackTag;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * app offline 状态下 app 列表
 */
public class OfflineAppsDialog {

    public Activity activity;
    public Dialog offlineDialog = null;

    public PlayerCallbackTag presenter;
    public TextView timeText;
    public View headSettingLayout, netTipsLayout;
    public ATVVerticalGridView appsGrid;

    /**
     * Grid contents in display order. The constructor fills this list before it creates the
     * adapter, and the adapter looks items up in it by view id.
     */
    public ArrayList<AppInfo> appItems;

    @SuppressLint("HandlerLeak")
    public Handler handler = new PollHandler(this);
    public Runnable runnable = new ClockUpdater(this);

    public OfflineAppsDialog(Activity activity, PlayerCallbackTag presenter) {
        this.activity = activity;
        this.presenter = presenter;
        offlineDialog = new Dialog(this.activity, R.style.no_title_dialog);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_offline, null);
        offlineDialog.setContentView(view);
        // Because the dialog is not cancelable, the Back key does not dismiss it. Building it here
        // does not show it either.
        offlineDialog.setCancelable(false);

        timeText = view.findViewById(R.id.offline_time);
        headSettingLayout = view.findViewById(R.id.offline_head_setting_layout);
        netTipsLayout = view.findViewById(R.id.offline_net_tips_layout);
        // Starts unfocusable so grid navigation cannot land on the header. onKey makes it
        // focusable only when Up is pressed in the first row.
        headSettingLayout.setFocusable(false);
        headSettingLayout.setOnClickListener(new SettingsClickListener(this));
        appsGrid = view.findViewById(R.id.offline_apps);
        // This column count must agree with AppsAdapter.columns and with the literal 6 in onKey,
        // because all three assume the same row width.
        appsGrid.setNumColumns(6);
        appItems = new ArrayList<>();
        Context context = this.activity;
        ArrayList<AppInfo> listAppInfo = new ArrayList<>();
        AppInfo playstore = null;
        AppInfo youtube_tv = null;
        AppInfo youtube_tvmusic = null;
        AppInfo youtube_music = null;
        AppInfo movie = null;
        AppInfo netflix = null;
        AppInfo googlegames = null;

        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LEANBACK_LAUNCHER");
        // Returns one ResolveInfo per matching activity, so an app with several launcher
        // activities yields several entries.
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo info : apps) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            if (appInfo.packageName.equals(MainApplication.appContext.getPackageName())) {
                continue;
            }
            if (appInfo.packageName.equals("com.xmedia.tv.channels")) {
                continue;
            }
            // Apps with the 0x2000000 flag are skipped here and added by the second pass below, so
            // each one appears once and only at the end.
            if ((appInfo.flags & 0x2000000) != 0) {
                continue;
            }
            if (appInfo.packageName.equals("com.android.vending")) {
                // Pinned packages are held aside instead of being listed, so the block after the
                // loop can put them first. If a pinned package has two launcher activities, the
                // later one replaces the earlier.
                playstore = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                continue;
            }
            if (appInfo.packageName.equals("com.google.android.music")) {
                youtube_music = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                continue;
            }
            if (appInfo.packageName.equals("com.google.android.videos")) {
                movie = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                continue;
            }
            if (appInfo.packageName.equals("com.google.android.youtube.tv")) {
                youtube_tv = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                continue;
            }
            if (appInfo.packageName.equals("com.netflix.ninja")) {
                netflix = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                continue;
            }
            if (appInfo.packageName.equals("com.google.android.play.games")) {
                googlegames = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                continue;
            }
            if (appInfo.packageName.equals("com.google.android.youtube.tvmusic")) {
                youtube_tvmusic = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
                continue;
            }
            // A second own-package check, this time against the dialog's context rather than the
            // application context. It runs after the pinned checks.
            if (appInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            AppInfo item = new AppInfo(new AppInfo.AppEntry(context, info, 0L));
            listAppInfo.add(item);
        }
        //常用应用放到最前面；google music 只在没有 youtube tvmusic 时放入
        if (googlegames != null) {
            // Each add(0, ...) shifts the entries already inserted to the right, so the final
            // order is the reverse of these checks. For example, if only this first entry and the
            // one in the last block exist, the list reads: last-block entry, this entry, then the
            // unpinned apps.
            listAppInfo.add(0, googlegames);
        }
        if (youtube_tvmusic != null) {
            listAppInfo.add(0, youtube_tvmusic);
        } else if (youtube_music != null) {
            listAppInfo.add(0, youtube_music);
        }
        if (youtube_tv != null) {
            listAppInfo.add(0, youtube_tv);
        }
        if (movie != null) {
            listAppInfo.add(0, movie);
        }
        if (playstore != null) {
            listAppInfo.add(0, playstore);
        }
        if (netflix != null) {
            listAppInfo.add(0, netflix);
        }

        //apps flagged 0x2000000 go to the end of the list
        ArrayList<AppInfo> settingsItems = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LEANBACK_LAUNCHER");
        // Runs the same query again but keeps only flagged apps. None of the first loop's
        // exclusions apply here, so a flagged app is added even if its package matched one of
        // those checks.
        List<ResolveInfo> installedApps = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : installedApps) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            if ((appInfo.flags & 0x2000000) != 0) {
                settingsItems.add(new AppInfo(new AppInfo.AppEntry(context, info, 0L)));
            }
        }
        listAppInfo.addAll(settingsItems);
        appItems.clear();
        // Clearing first keeps appItems equal to exactly this build's result.
        appItems.addAll(listAppInfo);

        // Created last because the adapter reads its count from appItems in its constructor; items
        // added to the list afterwards would not show.
        appsGrid.setAdapter(new AppsAdapter());
    }

    public class AppsAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

        /**
         * Must match the grid column count set in the constructor. The row count and the
         * focus-down rule depend on it.
         */
        public int columns = 6;
        /**
         * Fixed when the adapter is built. getItemCount returns this value, not the list's current
         * size.
         */
        public int count = appItems.size();

        public int rowCount;

        public AppsAdapter() {
            // Ceiling of count / columns. For example, 14 items give 2 full rows with a remainder
            // of 2, so rowCount is 3; 0 items give 0.
            rowCount = count / columns;
            int rem = count % columns;
            if (rem > 0) {
                rowCount += 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(activity, R.layout.home_category_apps_item, null);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AppViewHolder holder = (AppViewHolder) viewHolder;
            AppInfo item = appItems.get(position);
            // The RecyclerView reuses holders, so both branches set every child's visibility and
            // content to clear what an earlier item left. Without a banner the cell shows the
            // name, icon and default poster; with one it shows only the banner.
            if (item.appInfo.banner == null) {
                ViewUtils.showView(holder.getNameText());
                ViewUtils.showView(holder.getIconView());
                holder.getNameText().setText(item.appInfo.title);
                holder.getIconView().setBackground(item.appInfo.icon);
                ViewUtils.hideView(holder.getBannerView());
                ViewUtils.showView(holder.getPosterView());
                holder.getPosterView().setBackgroundResource(R.mipmap.atv_item_apps_bg_default);
            } else {
                holder.getNameText().setText("");
                holder.getIconView().setBackground(null);
                ViewUtils.hideView(holder.getNameText());
                ViewUtils.hideView(holder.getIconView());
                ViewUtils.hideView(holder.getPosterView());
                ViewUtils.showView(holder.getBannerView());
                holder.getBannerView().setBackground(item.appInfo.banner);
            }
            holder.getNullText().setText("");
            // When no cell lies directly below and this is not the last row, Down goes to the view
            // whose id is count - 1, the last item, because ids equal positions. With 14 items,
            // position 10 gives 16 >= 14 in row 2 of 3, so Down goes to id 13. Position 12 is in
            // the last row and position 7 has a cell below it, so both use NO_ID.
            if (position + columns >= count && position / columns + 1 != rowCount) {
                holder.itemView.setNextFocusDownId((count - 1));
            } else {
                holder.itemView.setNextFocusDownId(View.NO_ID);
            }
            holder.itemView.setOnFocusChangeListener(this);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnKeyListener(this);
            holder.itemView.setTag(holder);
            // The position doubles as the view id. onClick and onKey read it back to find the item
            // and its row, and the nextFocusDownId above relies on it.
            holder.itemView.setId(position);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        /** item focus **/
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                AnimationHelper.enlarge(view);
            } else {
                AnimationHelper.shrink(view);
            }
        }

        /** item click **/
        @Override
        public void onClick(View view) {
            // The view id is the adapter position set in onBindViewHolder.
            AppInfo item = appItems.get(view.getId());
            try {
                // Only a missing activity is caught and logged; any other exception propagates.
                // Nothing here dismisses the dialog, so it stays open after a launch.
                activity.startActivity(item.appInfo.intent);
            } catch (ActivityNotFoundException e) {
                Logger.error("StyleBDefaultPageApps", e.toString());
            }
        }

        /** item 按键 **/
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            //不拦截up按键
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Key-up events go to default handling, so only key-down events are acted on
                // below.
                return false;
            }

            int index = view.getId();
            switch (keyCode) {
                //上
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The literal 6 is the column count, so ids 0 to 5 form the first row.
                    // Returning true consumes the key so the grid does not also move focus.
                    if (index < 6) {//第一行
                        headSettingLayout.setFocusable(true);
                        ViewUtils.requestFocus(headSettingLayout);
                        return true;
                    }
                    break;
            }
            // Every other key, and Up outside the first row, falls through to the grid's own
            // navigation.
            return false;
        }

        class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView poster;
            public ImageView banner;
            public TextView nullText;
            public ImageView icon;
            public TextView name;

            public AppViewHolder(View itemView) {
                super(itemView);
                poster = itemView.findViewById(R.id.atv_apps_app_item_poster);
                banner = itemView.findViewById(R.id.atv_apps_app_item_banner);
                nullText = itemView.findViewById(R.id.atv_apps_app_item_null);
                icon = itemView.findViewById(R.id.atv_apps_app_item_icon);
                name = itemView.findViewById(R.id.atv_apps_app_item_name);
            }

            public TextView getNullText() {
                return nullText;
            }

            public TextView getNameText() {
                return name;
            }

            public ImageView getIconView() {
                return icon;
            }

            public ImageView getBannerView() {
                return banner;
            }

            public ImageView getPosterView() {
                return poster;
            }
        }
    }
}
