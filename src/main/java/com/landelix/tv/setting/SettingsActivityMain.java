/*
 * Shows the top-level TV settings menu as a vertical grid and sends each selection to another
 * activity, a confirmation dialog, or an immediate close. loadItems builds the SettingItem list,
 * and SettingsAdapter both binds that list and reads it when a row is clicked. onRestart rebuilds
 * the list so subtitles such as lock status and cache size stay current. Clean-cache and reset
 * choices first record actionIndex (0 or 1) and then show the shared ConfirmDialog. The dialog is
 * built with a MainSettingsListener holding this activity. The static accessors give outside code
 * access to actionIndex, the dialog, the items and the cleanCache, resetApp and close actions.
 */
package com.landelix.tv.setting;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.CacheManager;
import app.settings.SettingsStore;
import app.dialog.ConfirmDialog;
import player.control.PlaybackControlListener;
import app.settings2.MainSettingsListener;
import app.apisetting.util.ActivityStack;
import app.apisetting.util.DeviceInfo;
import app.apisetting.util.StorageUtil;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.MainActivity;
import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingsActivityMain extends BaseActivity {
    public ArrayList<SettingItem> items;
    public ATVVerticalGridView gridView;
    public SettingsAdapter adapter;
    /**
     * Static, so it is shared by every instance. closeActivity sets it to true, and no code in
     * this class sets it back.
     */
    public static boolean shouldExit = false;
    /**
     * Position of the row clicked most recently. onRestart refreshes only this row.
     */
    public int selectedIndex = 0;
    public Activity activity;
    public Context context;
    public ConfirmDialog dialogManager;
    /**
     * Stays -1 until a confirmation dialog is opened. It is then 0 for clean cache and 1 for
     * reset.
     */
    public int actionIndex = -1;


    @SuppressLint ({"WrongConstant", "LocalSuppress"})
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        activity = this;
        context = getApplicationContext();
        // callback is a field initializer, so it has already been built when the object was
        // constructed and is non-null here even though it is declared further down.
        dialogManager = new ConfirmDialog(activity, true, callback);

        // Items must be loaded before the adapter is attached, because getItemCount calls
        // items.size() and would fail on a null list.
        loadItems();

        gridView = (ATVVerticalGridView)findViewById(R.id.atv_settings_gridView);
        // Gives the grid the initial D-pad focus.
        gridView.requestFocus();
        adapter = new SettingsAdapter();
        gridView.setAdapter(adapter);

        // keep only this activity in the stack
        ArrayList<Activity> activityList = ActivityStack.getInstance().activities;
        // Empties the shared stack so that this activity becomes its only entry. The null check
        // protects the clear, and the block below creates the list when it does not exist yet.
        if (activityList != null)
            activityList.clear();

        ActivityStack activityStack = ActivityStack.getInstance();
        if (activityStack.activities == null)
            activityStack.activities = new ArrayList<>();
        activityStack.activities.add(activity);
    }

    /**
     * Like the other static setters, this returns the value it stores, the same way an assignment
     * expression does.
     */
    public static int setSelectedIndex(SettingsActivityMain main, int selectedIndex)
    {
        main.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static ConfirmDialog getDialogManager(SettingsActivityMain main)
    {
        return main.dialogManager;
    }

    public static int setActionIndex(SettingsActivityMain main, int actionIndex)
    {
        main.actionIndex = actionIndex;
        return actionIndex;
    }

    public static void requestClose(SettingsActivityMain main)
    {
        main.closeActivity();
    }

    public static int getActionIndex(SettingsActivityMain main)
    {
        return main.actionIndex;
    }

    public static void runCleanCache(SettingsActivityMain main)
    {
        main.cleanCache();
    }

    public static void runResetApp(SettingsActivityMain main)
    {
        main.resetApp();
    }

    public static ArrayList getItems(SettingsActivityMain main)
    {
        return main.items;
    }

    public static Context getAppContext(SettingsActivityMain main)
    {
        return main.context;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The flag is a static shared with the receiver. It is reset to false here so that one
        // home press finishes only the activity that consumes it.
        if (XMHomeEventReceiver.homeKeyPressed)
        {
            XMHomeEventReceiver.homeKeyPressed = false;

            finish();
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // A language or style change makes the rows' strings or look out of date, so the activity
        // finishes instead of refreshing itself.
        if (SettingsStore.getInstance().isLanguageChange() || SettingsStore.getInstance().isXmediaStyleChange() || SettingsStore.getInstance().isXmediaStyleLiveChange())
        {
            finish();
        }
        else
        {
            if (adapter != null)
            {
                loadItems();
                // Payload "1" goes to the three-argument onBindViewHolder, which updates the
                // subtitle of the last clicked row, for example the lock on/off text after
                // returning from the lock screen.
                adapter.notifyItemChanged(selectedIndex, "1");
            }
        }
    }

    public final void cleanCache()
    {
        // Deletion is skipped when rootPath is empty. The activity closes in either case.
        if (!TextUtils.isEmpty(StorageUtil.rootPath))
        {
            File pathFile = new File(StorageUtil.rootPath);
            StorageUtil.deleteRecursive(pathFile);
        }

        closeActivity();
    }

    public final void resetApp()
    {
        //reset settings
        Context appContext = MainApplication.appContext;
        // Removes every key in the "xmediatv.setting" preferences. commit writes synchronously,
        // which matters because the process is killed a few lines later and an asynchronous apply
        // could be lost.
        SharedPreferences settings = appContext.getSharedPreferences("xmediatv.setting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();

        //remove data files
        String dirPath = StorageUtil.getAppFilePath("");
        File file = new File(dirPath);
        StorageUtil.deleteRecursive(file);

        //remove cached data
        StorageUtil.deleteRecursive(appContext.getDatabasePath("DMSPlayerDB.db").getParentFile());
        // Reinitialises StorageUtil after its directories were deleted, then clears the
        // CacheManager cache.
        StorageUtil.init(activity, MainApplication.debugMode);
        CacheManager.getInstance().clearCache(activity);

        //start home activity
        if (!MainApplication.isDefaultLauncher)
        {
            Intent intent = new Intent(this, MainActivity.class);
            // Clear all previous activities
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        //kill application
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Rebuilds the list in place. Order: advanced settings, then parental lock (only if status is
     * enabled), then router (only if its package is installed), then player, linked, version, MAC,
     * clean cache, reload and reset. The conditional entries shift later positions, which is why
     * onClick matches items by title rather than by index.
     */
    public final void loadItems()
    {
        // The same list object is reused and cleared instead of replaced, so every rebuild starts
        // empty and there are no duplicate rows.
        if (items == null)
            items = new ArrayList<SettingItem>();

        items.clear();

        //--------
        SettingItem item = new SettingItem();
        item.iconRes = R.mipmap.atv_setting_icon_advance;
        item.title = getString(R.string.setting_advance);
        //get settings package name & class name by installed app version
        if (ViewUtils.isAppInstalled(context, "com.android.tv.settings"))
        {
            item.packageName = "com.android.tv.settings";
            item.className = "com.android.tv.settings.MainSettings";
        }
        else
        {
            item.packageName = "com.android.settings";
            item.className = "com.android.settings.Settings";
        }
        item.launchable = true;
        items.add(item);

        // The parental lock row appears only when the status flag is enabled. Its subtitle shows
        // on or off from the stored lock state.
        if (SettingsStore.getInstance().isStatusEnabled())
        {
            item = new SettingItem();
            item.iconRes = R.mipmap.atv_setting_icon_lock;
            item.title = getString(R.string.setting_parental_key);

            item.packageName = context.getPackageName();
            item.className = SettingsActivitySolleTix.class.getName();
            item.launchable = true;
            item.subtitle = SettingsStore.getInstance().isSolleTixStatus() ? context.getString(R.string.setting_on) : context.getString(R.string.setting_off);

            items.add(item);
        }
        //--------

        if (ViewUtils.isAppInstalled(context, "com.tellato.apsetting"))
        {
            item = new SettingItem();
            item.iconRes = R.mipmap.atv_setting_icon_router;
            item.title = getString(R.string.setting_router);
            //get settings package name & class name
            item.packageName = "com.tellato.apsetting";
            item.className = "com.tellato.apsetting.MainPageActivity";
            item.launchable = true;
            items.add(item);
        }
        //--------

        item = new SettingItem();
        item.iconRes = R.mipmap.atv_setting_icon_player;
        item.title = getString(R.string.player_screen_scale);
        item.packageName = context.getPackageName();
        item.className = SettingsActivityPlayer.class.getName();
        item.launchable = true;
        items.add(item);

        item = new SettingItem();
        item.iconRes = R.mipmap.atv_setting_icon_linked;
        item.title = getString(R.string.setting_linked);
        item.packageName = context.getPackageName();
        item.className = SettingsActivityLinked.class.getName();
        item.launchable = true;
        items.add(item);
        //--------

        item = new SettingItem();
        item.iconRes = R.mipmap.atv_setting_icon_version;
        item.title = getString(R.string.about_version);
        item.packageName = context.getPackageName();	//Specify the package name to launch, else empty string
        item.className = SettingsActivityAbout.class.getName();	//Specify the full class name to launch, else empty string
        item.launchable = true;
        item.subtitle = DeviceInfo.getAppVersion(this);	//set version name
        items.add(item);

        item = new SettingItem();
        item.iconRes = R.mipmap.atv_setting_icon_mac;
        item.title = getString(R.string.about_mac);
        item.packageName = "";
        item.className = "";
        // Rows that are not launchable either run a dialog or action in onClick, matched by title,
        // or do nothing, like this MAC row.
        item.launchable = false;
        item.subtitle = DeviceInfo.getMacAddress();
        items.add(item);
        //--------

        item = new SettingItem();
        item.iconRes = R.mipmap.atv_setting_icon_clean;
        item.title = getString(R.string.setting_clean_cache);
        item.packageName = "";
        item.className = "";
        item.launchable = false;
        // The subtitle is the formatted size of the whole rootPath tree. It is recalculated on
        // every load, so it reflects a cache that was just cleaned.
        item.subtitle = StorageUtil.formatSize(StorageUtil.getDirectorySize(new File(StorageUtil.rootPath)));
        items.add(item);
        //--------

        item = new SettingItem();
        item.iconRes = R.mipmap.atv_setting_icon_reload;
        item.title = getString(R.string.setting_app_reload);
        item.packageName = "";
        item.className = "";
        item.launchable = false;
        items.add(item);

        item = new SettingItem();
        item.iconRes = R.mipmap.atv_setting_icon_reset;
        item.title = getString(R.string.setting_app_reset);
        item.packageName = "";
        item.className = "";
        item.launchable = false;
        items.add(item);
    }

    /**
     * Built during construction with this activity and handed to the ConfirmDialog in onCreate.
     */
    public PlaybackControlListener callback = new MainSettingsListener(this);

    public final void closeActivity()
    {
        // The static flag is set before finish, so any code that checks shouldExit afterwards sees
        // true.
        shouldExit = true;
        finish();
    }

    //////////////////////////////////////////
    ///GridView item management ///
    //////////////////////////////////////////

    private class SettingViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView titleView;
        public TextView subtitleView;

        public SettingViewHolder(View view)
        {
            super(view);

            icon = (ImageView)view.findViewById(R.id.atv_settings_item_icon36);
            titleView = (TextView)view.findViewById(R.id.atv_settings_item_name);
            subtitleView = (TextView)view.findViewById(R.id.atv_settings_item_subtitle);
        }
    }

    private class SettingItem
    {
        public int iconRes;
        public String title;
        public String packageName;
        public String className;
        public String subtitle;
        public boolean launchable;

        public SettingItem()
        {
            title = "";
            packageName = "";
            className = "";
            subtitle = "";
            launchable = false;
        }
    }

    /**
     * Binds items by position and stores each position as the row view's id. onClick uses that id
     * to look the item up again.
     */
    private class SettingsAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener
    {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
        {
            SettingViewHolder holder1 = (SettingViewHolder) holder;
            // Payload "1" updates only the subtitle, but the full bind below always runs as well,
            // so the payload adds no separate partial path.
            if (payloads != null && !payloads.isEmpty())
            {
                String flag = (String) payloads.get(0);
                if (flag.equals("1"))
                    holder1.subtitleView.setText(items.get(position).subtitle);
            }

            onBindViewHolder(holder1, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            RelativeLayout.LayoutParams params = null;
            SettingViewHolder holder1 = (SettingViewHolder)holder;
            SettingItem item =items.get(position);

            holder1.icon.setBackgroundResource(item.iconRes);
            holder1.titleView.setText(item.title);
            holder1.subtitleView.setText(item.subtitle);

            // A row with no subtitle is 480x66 dp and hides the subtitle view. A row with a
            // subtitle grows to 80 dp and shows it.
            if (item.subtitle.isEmpty())
            {
                params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.dp_480),
                                                context.getResources().getDimensionPixelOffset(R.dimen.dp_66));

                ViewUtils.hideView(holder1.subtitleView);
            }
            else
            {
                params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.dp_480),
                                                       context.getResources().getDimensionPixelOffset(R.dimen.dp_80));

                ViewUtils.showView(holder1.subtitleView);
            }

            holder1.itemView.setLayoutParams(params);
            if (item.launchable)
                holder1.itemView.setClickable(true);
            holder1.itemView.setFocusable(true);

            holder1.itemView.setOnFocusChangeListener(this);
            // setOnClickListener also makes a view clickable, so every row, launchable or not,
            // reaches onClick.
            holder1.itemView.setOnClickListener(this);
            holder1.itemView.setId(position);
        }

        @SuppressLint("InflateParams")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated without a parent. Layout params are set on every bind instead.
            RecyclerView.ViewHolder holder0 = new SettingViewHolder(LayoutInflater.from(context).inflate(R.layout.settings_main_item, null));
            return holder0;
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public void onClick(View v)
        {
            // Stored so that onRestart knows which row to refresh.
            selectedIndex = v.getId();

            SettingItem item = items.get(selectedIndex);

            //-: Clean cache menu item
            if (item.title.equals(context.getString(R.string.setting_clean_cache)))
            {
                // actionIndex must be set before the dialog shows, since it is the only record of
                // which action the confirmation belongs to.
                actionIndex = 0;
                dialogManager.show(context.getString(R.string.setting_clean_cache), context.getString(R.string.setting_clean_cache_tips),
                                                       context.getString(R.string.dialog_sure), context.getString(R.string.dialog_cancel));
                                return;
                            }

            //-: App reload menu item
            if (item.title.equals(context.getString(R.string.setting_app_reload)))
            {
                // Reload only closes this screen, with shouldExit set.
                closeActivity();
                return;
                            }

            //-: App reset menu item
            if (item.title.equals(context.getString(R.string.setting_app_reset)))
            {
                actionIndex = 1;
                dialogManager.show(context.getString(R.string.setting_app_reset), context.getString(R.string.setting_app_reset_tips),
                                                       context.getString(R.string.dialog_sure), context.getString(R.string.dialog_cancel));
                                return;
                            }

            //Only launchable items open another activity
            if (!item.launchable)
                return;

            // Opens the target by the package and class names stored in loadItems.
            ViewUtils.launchActivity(SettingsActivityMain.this, item.packageName, item.className);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            View itemLayout = v.findViewById(R.id.atv_settings_item_layout);
            // The focused row gets the 2e2f32 background and the others become transparent.
            itemLayout.setBackgroundColor(ContextCompat.getColor(context, (hasFocus ? R.color.color_2e2f32 : R.color.transparent)));
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // No key handling happens. Returning false lets every key event continue to default
            // processing.
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
            }
            return false;
        }
    }

}
