/*
 * Shows the detail page for one video-on-demand item, identified by the contentId intent extra, as
 * a vertical grid of typed rows. Loading runs as a chain of background tasks. The detail query
 * fills the detail, episode, titbit, screenshot and trailer rows, then a banner ad query may
 * insert an ad row under the detail row, and then a similar-content query appends a last row. A
 * parental lock can halt the chain after the detail query by showing a password dialog or a login
 * prompt, and a successful login event over EventBus restarts the chain. The back key closes the
 * brief overlay or the season panel before calling finishAll on the shared activity stack.
 */
package com.landelix.tv.vod.activity;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import player.control.PlaybackControlListener;
import app.dialog.ConfirmDialog;
import app.home.StateHolder;
import app.route.PlayRecordReporter;
import app.settings.SettingsStore;
import app.signin.GoogleSignInHelper;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;
import app.vod.detail.ActivityStack;
import app.vod.detail.DetailAdapter;
import app.vod.detail.VodDetailPanel;
import app.vod.event.DetailDialogCallback;
import app.vod.event.DetailHandler;
import app.vod.event.DetailPasswordCallback;
import app.vod.event.DetailResultCallback;
import app.vod.event.EpisodeSelectCallback;
import app.vod.event.ShareCallback;
import app.solletix.SolleTixDialog;
import app.player.osd.DeviceInfo;
import app.player.ToastView;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.signin.MeSigninActivity;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.ADXMediaADImp;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * vod详情
 */
public class ATVVodDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final int SIMILAR_REQUEST_COUNT = 10; // 同类影片请求总数

    /**
     * Read by onKeyDown while the brief layout is visible: when true, up and down presses are not
     * consumed there. Changed through setNavigationLocked.
     */
    public boolean navigationLocked = false;
    public ImageView backgroundImage;
    public ImageView backgroundShadow;
    public LinearLayout loadLayout;
    public ATVVerticalGridView gridView;
    public ProgressBar loadProgress;
    public DetailLoadTask detailTask;
    public AdLoadTask adTask;
    public SimilarLoadTask similarTask;
    public VodDetailPanel episodesPanel;
    /**
     * Row model shared with the adapter. bindContent rebuilds it, the ad task inserts at index 1
     * and the similar task appends at the end, so its order is the order the grid shows.
     */
    public ArrayList<RowItem> rows;
    public String contentId;
    /**
     * Stored from the detail result before checkParentLock and bindContent run; both dereference
     * it without a null check and rely on DetailLoadTask having rejected a null contentInfo.
     */
    public ElementContentInfo contentInfo;
    public ReturnDefaultElement detailElement;
    public DetailAdapter adapter;
    public ConfirmDialog reserveDialog;
    public ConfirmDialog exitDialog;
    public String pendingTitle = "";
    public ElementContentInfo pendingContentInfo;
    public Activity hostActivity;
    public View briefLayout;
    public View briefView;
    public ToastView toast;
    public View loginItem;
    public TextView titleView;
    public Button loginButton;
    public GoogleSignInHelper signinHelper;
    public SolleTixDialog parentLockDialog;

    /**
     * Each callback object and the handler is built with this activity. They are handed to the
     * panels, adapter, dialogs and sign-in helper created in this class.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new DetailHandler(this);
    public SolleTixDialog.SolleTixCallback parentLockListener = new DetailPasswordCallback(this);
    public PlaybackControlListener dialogCallback = new DetailDialogCallback(this);
    public VodDetailPanel.EpisodeSelectListener episodesListener = new EpisodeSelectCallback(this);
    public GoogleSignInHelper.SignInCallback signinListener = new DetailResultCallback(this);

    /**
     * The exit dialog is created on first use and reused afterwards, while its texts are set again
     * on every call so each call shows its own title and message.
     */
    public void showExitDialog(String title, String message) {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(hostActivity, false, dialogCallback);
        }
        exitDialog.setExitText(hostActivity.getString(R.string.vod_play_exit));
        exitDialog.show(title, message, hostActivity.getString(R.string.vod_play_continue),
                hostActivity.getString(R.string.vod_play_replay));
    }

    /**
     * First task of the load chain: it queries the detail for contentId and, on success, binds the
     * page unless the parental lock intervenes.
     */
    private class DetailLoadTask extends AsyncTask<Void, Void, Object> {

        @Override
        public Object doInBackground(Void... params) {
            // A cancel seen before the query returns null without making any request.
            if (isCancelled()) return null;
            XMediaVodImp imp = new XMediaVodImp();
            return imp.queryContentDetailInfo(getContentId());
        }

        @Override
        public void onPostExecute(Object result) {
            ReturnDefaultElement element = (ReturnDefaultElement) result;

            if (isCancelled()) {
                hideLoadingViews();
                return;
            }
            // A missing element, a non-zero result code or no contentInfo ends the chain here: the
            // spinner is hidden and no rows, ad or similar query follow.
            if (element == null || element.resultCode != 0 || element.contentInfo == null) {
                hideLoadingViews();
                return;
            }

            // Both are stored before checkParentLock, which reads contentInfo, and before
            // bindContent, which reads both.
            setDetailElement(element);
            setContentInfo(element.contentInfo);

            // When checkParentLock returns true no rows are built; the login-result event in Event
            // later reruns loadDetail from the start.
            if (!checkParentLock()) bindContent();

            super.onPostExecute(result);
        }
    }

    public void hideLoadingViews() {
        ViewUtils.hideView(loadLayout);
        ViewUtils.hideView(loadProgress);
    }

    public void setContentInfo(ElementContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setDetailElement(ReturnDefaultElement element) {
        this.detailElement = element;
    }

    public void setPendingContentInfo(ElementContentInfo info) {
        this.pendingContentInfo = info;
    }

    public void setPendingTitle(String title) {
        this.pendingTitle = title;
    }

    public void setNavigationLocked(boolean locked) {
        this.navigationLocked = locked;
    }

    public ToastView getToast() {
        return toast;
    }

    public View getBriefLayout() {
        return briefLayout;
    }

    public ElementContentInfo getPendingContentInfo() {
        return pendingContentInfo;
    }

    public String getContentId() {
        return contentId;
    }

    public View getBriefView() {
        return briefView;
    }

    public ArrayList<RowItem> getRows() {
        return rows;
    }

    public View getLoginItem() {
        return loginItem;
    }

    public VodDetailPanel getEpisodesPanel() {
        return episodesPanel;
    }

    public DetailAdapter getAdapter() {
        return adapter;
    }

    public String getPendingTitle() {
        return pendingTitle;
    }

    public ElementContentInfo getContentInfo() {
        return contentInfo;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Rebuilds rows from the stored detail. Clearing first keeps a reload after login from
     * duplicating rows. The fixed order is detail, episodes, titbits, screenshots, trailers, and
     * the tasks started at the end add the ad and similar rows.
     */
    public void bindContent() {
        rows.clear();
        rows.add(new RowItem(RowItem.TYPE_DETAIL, getContentId(), detailElement));

        // A flat episode row appears only when there are episodes and no seasonsAssetId. For
        // example, five episodes with a null seasonsAssetId give the row; the same list with a
        // season id does not, since that content uses the season panel below.
        if (contentInfo.episodes != null && contentInfo.episodes.size() > 0
                && (contentInfo.seasonsAssetId == null || contentInfo.seasonsAssetId.isEmpty()))
            rows.add(new RowItem(RowItem.TYPE_EPISODE, getContentId(), detailElement));

        if (contentInfo.titbits != null && contentInfo.titbits.size() > 0)
            rows.add(new RowItem(RowItem.TYPE_TITBIT, getContentId(), detailElement));

        if (contentInfo.screenShot != null && contentInfo.screenShot.size() > 0)
            rows.add(new RowItem(RowItem.TYPE_SCREEN, getContentId(), detailElement));

        if (contentInfo.trailers != null && contentInfo.trailers.size() > 0)
            rows.add(new RowItem(RowItem.TYPE_TRAILER, getContentId(), detailElement));

        // The panel's contentInfo is set to the detail's info before its SeasonLoadTask starts
        // with that info's season id.
        if (contentInfo.seasonsAssetId != null && !contentInfo.seasonsAssetId.isEmpty()) {
            episodesPanel = new VodDetailPanel(hostActivity, findViewById(R.id.vod_episodes_view), mHandler, episodesListener);
            ElementContentInfo info = episodesPanel.contentInfo = detailElement.contentInfo;
            episodesPanel.new SeasonLoadTask().execute(new String[]{info.seasonsAssetId});
        }

        hideLoading();

        // rows.get(0) is the detail row added above, so the background comes from the detail
        // element.
        ImageLoader.getInstance().loadDefaultImage(backgroundImage, rows.get(0).defaultElement.contentInfo.background, hostActivity);
        ViewUtils.showView(backgroundShadow);
        // Views left from an earlier binding are removed before the new adapter is attached.
        gridView.removeAllViews();

        adapter = new DetailAdapter(hostActivity, ATVVodDetailActivity.this, mHandler);
        adapter.setItems(rows);
        gridView.setAdapter(adapter);

        // The ad query starts only after the adapter exists, because the ad and similar tasks
        // insert into it. Each task runs on its own new cached thread pool.
        cancelTask(adTask);
        adTask = new AdLoadTask();
        adTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Second task of the chain: it asks for ads of the "Banner" adsense and, unless cancelled,
     * always goes on to the similar-content query.
     */
    private class AdLoadTask extends AsyncTask<Void, Void, Object> {
        @Override
        public Object doInBackground(Void... params) {
            if (isCancelled()) return null;
            ADXMediaADImp imp = new ADXMediaADImp();
            return imp.queryAdsByAdsense("Banner");
        }

        @Override
        public void onPostExecute(Object result) {
            ReturnADElement element = (ReturnADElement) result;

            // A cancelled ad load hides the loading views and stops the chain; the similar query
            // is not started.
            if (isCancelled()) {
                hideLoadingViews();
                return;
            }

            // A failed result or an ad without materials skips the ad row but keeps the chain
            // going.
            if (element == null || element.resultCode != 0
                    || element.adDetail == null
                    || element.adDetail.materials == null
                    || element.adDetail.materials.isEmpty()) {
                startSimilarTask();
                return;
            }

            // The shown ad is reported with its ad id, the first material's id and the content
            // being viewed, before the row is inserted.
            PlayRecordReporter.getInstance().recordPlay(element.adDetail.adId, Integer.toString(element.adDetail.materials.get(0).materialId), "", "0", "ok", contentInfo.contentId,
                    contentInfo.name, contentInfo.type);
            // Index 1 places the ad right under the detail row and above every other row, matching
            // the single insert announced at position 1.
            rows.add(1, new RowItem(RowItem.TYPE_AD, getContentId(), element));
            adapter.setItems(rows);
            adapter.notifyItemInserted(1);

            startSimilarTask();

            super.onPostExecute(result);
        }
    }

    /**
     * Reached from the ad task whether or not an ad was found. A running similar task is cancelled
     * first so only the newest one appends its row.
     */
    public void startSimilarTask() {
        cancelTask(similarTask);
        similarTask = new SimilarLoadTask();
        similarTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private class SimilarLoadTask extends AsyncTask<Void, Void, Object> {
        @Override
        public Object doInBackground(Void... params) {
            if (isCancelled()) return null;
            XMediaVodImp imp = new XMediaVodImp();
            // Requests SIMILAR_REQUEST_COUNT similar items for the same contentId.
            return imp.querySimilarContentList(getContentId(), SIMILAR_REQUEST_COUNT, 0);
        }

        @Override
        public void onPostExecute(Object result) {
            ReturnDefaultElement element = (ReturnDefaultElement) result;
            // Last task of the chain, so the loading views are hidden here on every outcome,
            // including cancellation and an empty list.
            hideLoadingViews();

            if (isCancelled() || element == null || element.contents == null || element.contents.isEmpty()) return;

            rows.add(new RowItem(RowItem.TYPE_SIMILAR, getContentId(), element));
            // itemCount is read before setItems, so it is the count the grid last knew; the range
            // from there to rows.size() is announced. For example, itemCount 3 with four rows
            // announces one item at position 3.
            int position = adapter.itemCount;
            adapter.setItems(rows);
            adapter.notifyItemRangeInserted(position, rows.size() - position);

            super.onPostExecute(result);
        }
    }

    /**
     * Accepts null. Only a task in RUNNING state is cancelled, with interruption of its background
     * thread allowed; PENDING and FINISHED tasks are left alone.
     */
    public final void cancelTask(AsyncTask task) {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) task.cancel(true);
    }

    /**
     * Hides the same two loading views as hideLoadingViews; bindContent calls this one.
     */
    public final void hideLoading() {
        ViewUtils.hideView(loadLayout);
        ViewUtils.hideView(loadProgress);
    }

    /**
     * One grid row whose type selects how the adapter presents it. The constructor used decides
     * which element field is filled and leaves the other null; here only TYPE_AD rows are built
     * with adElement.
     */
    public static class RowItem {
        public static final int TYPE_DETAIL = 0;
        public static final int TYPE_EPISODE = 1;
        public static final int TYPE_SIMILAR = 2;
        public static final int TYPE_AD = 3;
        public static final int TYPE_TITBIT = 4;
        public static final int TYPE_SCREEN = 5;
        public static final int TYPE_TRAILER = 6;

        public int type;
        public String contentId;
        public ReturnADElement adElement;
        public ReturnDefaultElement defaultElement;

        public RowItem(int type, String contentId, ReturnADElement element) {
            this.type = type;
            this.contentId = contentId;
            this.adElement = element;
        }

        public RowItem(int type, String contentId, ReturnDefaultElement element) {
            this.type = type;
            this.contentId = contentId;
            this.defaultElement = element;
        }
    }

    /**
     * Starts or restarts the chain from the detail query after cancelling a running earlier detail
     * task. Called from onCreate and after a successful login event.
     */
    public final void loadDetail() {
        cancelTask(detailTask);
        detailTask = new DetailLoadTask();
        detailTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the innermost layer first, the brief layout and then the season panel. Only
        // when neither is visible does it call finishAll on the activity stack and pass the key to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ViewUtils.isViewVisible(briefLayout)) {
                ViewUtils.hideView(briefLayout);
                // The first presenter (the brief page) is put back at rest only when one exists.
                if (adapter.presenters.size() > 0) {
                    adapter.presenters.get(0).reset();
                }
                return true;
            }
            if (episodesPanel != null && ViewUtils.isViewVisible(episodesPanel.rootView)) {
                episodesPanel.parentHandler.sendEmptyMessage(2);
                // No episode list exists until a season row has taken focus.
                if (episodesPanel.episodeAdapter != null) episodesPanel.episodeAdapter.notifyDataSetChanged();
                ViewUtils.hideView(episodesPanel.rootView);
                return true;
            }
            ActivityStack.getInstance().finishAll();
        } else if (ViewUtils.isViewVisible(briefLayout)) {
            // While the brief layout is visible other keys never reach the superclass: they return
            // true, except up and down while navigationLocked, which return false.
            return !(navigationLocked && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when binding is held back: the content is flagged "Y" for parental lock and the
     * lock feature is on in settings. With status enabled a password dialog is shown, created once
     * and reused; otherwise the title and a login prompt appear with focus on the login button.
     * Unlocked content hides the prompt and returns false.
     */
    public boolean checkParentLock() {
        if (contentInfo.isParentLock.equals("Y") && SettingsStore.getInstance().isSolleTixStatus()) {
            if (SettingsStore.getInstance().isStatusEnabled()) {
                if (parentLockDialog == null) {
                    parentLockDialog = new SolleTixDialog(hostActivity);
                    parentLockDialog.setCallback(parentLockListener);
                }
                parentLockDialog.show(0, "");

            } else {
                titleView.setText(contentInfo.name);
                ViewUtils.showView(loginItem);
                ViewUtils.requestFocus(loginButton);
            }
            return true;
        }

        ViewUtils.hideView(loginItem);
        return false;
    }

    /**
     * EventBus delivers on the main thread, so views can be changed and loadDetail started
     * directly. Null events are ignored and other codes fall through to default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StateHolder eventRefrence) {
        if (eventRefrence == null)
            return;

        switch (eventRefrence.code) {
            case 8210: // login result
                // Only a successful login result hides the prompt and restarts the whole load
                // chain.
                if (eventRefrence.flag) {
                    ViewUtils.hideView(loginItem);
                    loadDetail();
                }

                break;

            case 8213: // reserve reminder

                // The payload is cast without a check, so a reserve event has to carry an
                // ElementContentInfo.
                final ElementContentInfo info = (ElementContentInfo) eventRefrence.payload;

                // Created for each event so the callback is bound to the programme of this event.
                reserveDialog = new ConfirmDialog(ATVVodDetailActivity.this, false, new ShareCallback(this, info));

                // The heading joins the channel name and programme title with a space.
                reserveDialog.show(info.channelName + " " + info.title,
                        getString(R.string.epg_reserve_dialog),
                        getString(R.string.epg_dialog_sure),
                        getString(R.string.dialog_cancel));

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView, and rows is created before loadDetail so
        // bindContent has a list to fill.
        setContentView(R.layout.vod_detail_activity);
        hostActivity = ATVVodDetailActivity.this;
        // Registered here and unregistered in onDestroy, so Event receives login and reserve
        // events for the activity's whole life.
        EventBus.getDefault().register(this);
        backgroundImage = (ImageView) findViewById(R.id.atv_vod_detail_bg);
        backgroundShadow = (ImageView) findViewById(R.id.atv_vod_detail_bg_shadow);
        loadLayout = (LinearLayout) findViewById(R.id.atv_vod_detail_load_layout);
        gridView = (ATVVerticalGridView) findViewById(R.id.atv_vod_detail_gridview);
        briefLayout = findViewById(R.id.vod_detail_all_brief_layout);
        briefView = findViewById(R.id.vod_detail_all_brief);
        loadProgress = (ProgressBar) findViewById(R.id.atv_vod_detail_load_image);
        loginItem = findViewById(R.id.atv_detail_login_item);
        titleView = (TextView) findViewById(R.id.vod_title);
        loginButton = (Button) findViewById(R.id.vod_login);
        loginButton.setOnClickListener(this);
        ThemeUtils.applyButtonBackground(loginButton);

        // The loading views shown here are hidden by whichever task ends the chain.
        ViewUtils.showView(loadLayout);
        ViewUtils.showView(loadProgress);

        signinHelper = new GoogleSignInHelper(this);
        // Sign-in results reach signinListener through the helper.
        signinHelper.callback = signinListener;

        getIntent().getBooleanExtra("recomandActivity", false);
        // Added to the shared stack that onKeyDown's finishAll call works on.
        ActivityStack.getInstance().activities.add(this);

        toast = new ToastView(findViewById(R.id.atv_vod_detail_toast));

        // Read once and used by all three queries; a missing extra leaves it null.
        contentId = getIntent().getStringExtra("contentId");
        rows = new ArrayList<>();

        loadDetail();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

        // Only tasks still running are cancelled, so their results are not applied after the
        // activity is gone.
        cancelTask(detailTask);
        cancelTask(similarTask);
        cancelTask(adTask);
        cancelTask((AsyncTask) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the current page as "vod" in the shared device info on every resume.
        DeviceInfo.currentPage = "vod";
    }

    @Override
    public void onClick(View v) {
        // Opens the sign-in screen; in this class the listener is set only on the login button.
        ViewUtils.startActivity(hostActivity, MeSigninActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 9002 hands the returned data to the sign-in helper; other codes are
            // ignored.
            case 9002:
                signinHelper.handleSignInResult(data);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A home press flagged by the receiver finishes this activity on pause; the flag is
        // cleared first so it affects only one pause.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }
}
