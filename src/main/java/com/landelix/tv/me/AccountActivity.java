/*
 * Shows the account page as a grid of home sections. loadAccount starts an AccountLoadThread bound
 * to this activity. sendItems wraps a section list and an append flag into a message for the
 * handler, and handleItemsMessage turns that message format into a new or extended HomePageAdapter
 * on the grid. buildMenu separately fills menuItems with fixed entries, and only while the
 * settings status is enabled. The static needRefresh flag lets other screens ask for a reload that
 * runs the next time this activity restarts.
 */
package com.landelix.tv.me;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import app.home.HomeParams;
import app.home2.AccountHandler;
import app.home2.AccountLoadThread;
import app.home2.HomePageAdapter;
import app.home2.HomeSection;
import app.settings.SettingsStore;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.message.XMMessageActivity;
import com.landelix.tv.payment.PayRecordActivity;
import com.landelix.tv.payment.SubscriptionAtivity;
import com.landelix.tv.view.ATVVerticalGridView;

import java.util.ArrayList;

public class AccountActivity extends BaseActivity {

    /**
     * Latest section list taken from a message; after handleItemsMessage the adapter's sections
     * field points at this same list.
     */
    public ArrayList<HomeSection> items;
    /**
     * Created lazily and emptied on each buildMenu call, so it stays empty while the status is
     * disabled.
     */
    public ArrayList<HomeSection.SectionEntry> menuItems;

    public ATVVerticalGridView gridView;
    public HomePageAdapter adapter;

    /**
     * Static so it can be set without an instance; onRestart consumes it, and onCreate clears it
     * because creation already loads.
     */
    public static boolean needRefresh = false;
    /**
     * Carries the what=1 item messages built by sendItems; the handler is given this activity when
     * it is constructed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new AccountHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        gridView = (ATVVerticalGridView) findViewById(R.id.account_gridview);
        gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        loadAccount();

        needRefresh = false;
    }

    /**
     * Posts instead of touching views, so it can be called off the main thread; arg1 is 1 for
     * append and 0 for rebuild, and obj is the list itself.
     */
    public final void sendItems(ArrayList<HomeSection> items, boolean append) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = append ? 1 : 0;
        msg.obj = items;
        handler.sendMessage(msg);
    }

    // arg1 == 0 rebuilds the adapter; otherwise the new sections are appended to the current one.
    @SuppressWarnings("unchecked")
    public static void handleItemsMessage(AccountActivity activity, Message message) {
        // The old count is read before sections are replaced so that the append branch reports
        // only the tail; with no adapter yet it counts as 0.
        HomePageAdapter current = activity.adapter;
        int oldCount;
        if (current != null) {
            oldCount = current.sectionCount;
        } else {
            oldCount = 0;
        }
        activity.items = (ArrayList<HomeSection>) message.obj;
        if (message.arg1 == 0) {
            // Stale child views are cleared before a fresh adapter is attached, built on new
            // HomeParams that share this activity's handler.
            activity.gridView.removeAllViews();
            HomeParams params = new HomeParams(activity, activity, activity.handler);
            activity.adapter = new HomePageAdapter(params, params.handler);
            HomePageAdapter newAdapter = activity.adapter;
            newAdapter.sections = activity.items;
            newAdapter.sectionCount = newAdapter.sections.size();
            activity.gridView.setAdapter(activity.adapter);
            ViewUtils.showView(activity.gridView);
        } else {
            // This branch expects an adapter from an earlier rebuild and a new list that begins
            // with the old sections: with 3 sections before and 5 in the message, only
            // notifyItemRangeInserted(3, 2) is sent.
            HomePageAdapter existing = activity.adapter;
            existing.sections = activity.items;
            existing.sectionCount = existing.sections.size();
            existing.notifyItemRangeInserted(oldCount, activity.items.size() - oldCount);
        }
    }

    public static void buildMenu(AccountActivity activity) {
        if (activity.menuItems == null) {
            activity.menuItems = new ArrayList<>();
        }
        // Clearing before refilling keeps repeated calls from duplicating entries.
        activity.menuItems.clear();

        // All six entries are added together or none are, in the order of these adds.
        if (SettingsStore.getInstance().isStatusEnabled()) {
            HomeSection.SectionEntry buyEntry = new HomeSection.SectionEntry();
            buyEntry.iconResId = R.mipmap.atv_me_icon_packages_140x140;
            buyEntry.labelResId = R.mipmap.atv_me_icon_packages_140x140_bg;
            buyEntry.columns = R.string.mytv_my_package;
            buyEntry.targetClass = SubscriptionAtivity.class;
            activity.menuItems.add(buyEntry);

            HomeSection.SectionEntry payRecEntry = new HomeSection.SectionEntry();
            payRecEntry.iconResId = R.mipmap.atv_me_icon_payrecord_140x140;
            payRecEntry.labelResId = R.mipmap.atv_me_icon_payrecord_140x140_bg;
            payRecEntry.columns = R.string.mytv_payrecord;
            payRecEntry.targetClass = PayRecordActivity.class;
            activity.menuItems.add(payRecEntry);

            HomeSection.SectionEntry playHisEntry = new HomeSection.SectionEntry();
            playHisEntry.iconResId = R.mipmap.atv_me_icon_history_140x140;
            playHisEntry.labelResId = R.mipmap.atv_me_icon_integral_140x140_bg;
            playHisEntry.columns = R.string.mytv_playhistory;
            playHisEntry.targetClass = MePlayHistoryActivity.class;
            activity.menuItems.add(playHisEntry);

            HomeSection.SectionEntry colEntry = new HomeSection.SectionEntry();
            colEntry.iconResId = R.mipmap.atv_me_icon_favorite_140x140;
            colEntry.labelResId = R.mipmap.atv_me_icon_coupon_140x140_bg;
            colEntry.columns = R.string.mytv_collection;
            colEntry.targetClass = MeFavoritesActivity.class;
            activity.menuItems.add(colEntry);

            HomeSection.SectionEntry messageEntry = new HomeSection.SectionEntry();
            messageEntry.iconResId = R.mipmap.atv_me_icon_messages_140x140;
            messageEntry.labelResId = R.mipmap.atv_me_icon_messages_140x140_bg;
            messageEntry.columns = R.string.mytv_messages;
            messageEntry.targetClass = XMMessageActivity.class;
            activity.menuItems.add(messageEntry);

            HomeSection.SectionEntry signoutEntry = new HomeSection.SectionEntry();
            signoutEntry.iconResId = R.mipmap.atv_me_icon_logout_140x140;
            signoutEntry.labelResId = R.mipmap.atv_me_icon_logout_140x140_bg;
            signoutEntry.columns = R.string.mytv_sign_out;
            // Sign-out is the only entry without a target activity.
            signoutEntry.targetClass = null;
            activity.menuItems.add(signoutEntry);
        }

    }

    public static void reload(AccountActivity activity) {
        activity.loadAccount();
    }

    public static void postItems(AccountActivity activity, ArrayList<HomeSection> items, boolean append) {
        activity.sendItems(items, append);
    }

    public static ArrayList<HomeSection.SectionEntry> getMenuItems(AccountActivity activity) {
        return activity.menuItems;
    }

    public final void loadAccount() {
        // Each call starts a new thread, and nothing here stops one that is still running.
        AccountLoadThread loadThread = new AccountLoadThread(this);
        loadThread.start();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (needRefresh) {
            // Reset before loading so that one request triggers exactly one reload.
            needRefresh = false;
            loadAccount();
        }
    }

}
