/*
 * Lists the user's play history in a nine-column grid, or asks the user to log in. It follows the
 * same lifecycle as the favorites page: onResume starts LoadPlayHistoryTask when the status is
 * enabled and this is the first load or needReload is set. Otherwise it shows the login layout and
 * posts focus to its button. onPostExecute shows the no-play-history message for an empty result,
 * or filters unnamed records into a PlayHistoryAdapter. cancelLoadTask keeps at most one task
 * referenced and runs again on destroy.
 */
package com.landelix.tv.me;

import common.view.util.ViewUtils;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.apisetting.util.ThemeUtils;
import app.home2.PlayHistoryAdapter;
import app.home2.PlayHistoryFinishClickListener;
import app.home2.PlayHistoryFocusFirstRunnable;
import app.home2.PlayHistoryFocusRunnable;
import app.home2.PlayHistoryNavClickListener;
import app.home2.PlayHistoryPageListener;
import app.settings.SettingsStore;
import player.control.ItemActionListener;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.requester.XMediaRecordImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class MePlayHistoryActivity extends BaseActivity {

    /**
     * Static request flag for a refresh, consumed and cleared only by onResume while the status is
     * enabled.
     */
    public static boolean needReload = false;

    public View titleLayout;
    public ATVVerticalGridView gridView;
    public PlayHistoryAdapter adapter;
    public View loginLayout;
    public Button loginButton;
    public Button cancelButton;
    public View loadingLayout;
    public View loadingImageLayout;
    public ProgressBar loadingProgress;
    public View failureView;

    /**
     * Set again in onCreate, so each new instance performs one load even if needReload is false.
     */
    public boolean firstLoad = true;
    /**
     * One listener per activity, attached to the adapter each time the list is rebuilt.
     */
    public ItemActionListener itemListener = new PlayHistoryPageListener(this);
    public LoadPlayHistoryTask loadTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_playhistory_activity);

        firstLoad = true;
        titleLayout = findViewById(R.id.playhistory_title_layout);
        gridView = (ATVVerticalGridView) findViewById(R.id.playhistory_container);
        // Kept equal to the column count of 9 that onPostExecute passes to PlayHistoryAdapter.
        gridView.setNumColumns(9);

        loginLayout = findViewById(R.id.playhistory_login_layout);
        loginButton = (Button) loginLayout.findViewById(R.id.mytv_login_layout_sure);
        ThemeUtils.applyButtonBackground(loginButton);
        loginButton.setOnClickListener(new PlayHistoryNavClickListener(this));
        cancelButton = (Button) loginLayout.findViewById(R.id.mytv_login_layout_cancel);
        ThemeUtils.applyButtonBackground(cancelButton);
        cancelButton.setOnClickListener(new PlayHistoryFinishClickListener(this));

        loadingLayout = findViewById(R.id.playhistory_loading);
        loadingImageLayout = loadingLayout.findViewById(R.id.loading_image_layout);
        loadingProgress = (ProgressBar) loadingLayout.findViewById(R.id.loading_imageview);
        // The shared loading layout's failure text is replaced here with the play-history empty
        // message.
        failureView = loadingLayout.findViewById(R.id.loading_failure_textview);
        ((TextView) failureView).setText(getString(R.string.mytv_no_playhistory));
    }

    public static void setupGrid(MePlayHistoryActivity activity) {
        activity.gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The focus runnable is queued rather than run now, so it executes after the grid has
        // received its adapter.
        activity.gridView.post(new PlayHistoryFocusFirstRunnable(activity));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SettingsStore.getInstance().isStatusEnabled()) {
            if (firstLoad || needReload) {
                firstLoad = false;
                needReload = false;
                loginLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                ViewUtils.showView(loadingProgress);
                // An earlier running task is cancelled first, so its onPostExecute never runs and
                // cannot replace the result of this load.
                cancelLoadTask();
                loadTask = new LoadPlayHistoryTask();
                // A fresh cached thread pool is created for every load instead of using the
                // default AsyncTask executor.
                loadTask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            // Posted so that the button is focused after the login layout becomes visible.
            loginButton.post(new PlayHistoryFocusRunnable(this));
        }
    }

    private class LoadPlayHistoryTask extends AsyncTask<Void, Void,
            ReturnRecordElement> {
        @Override
        public ReturnRecordElement doInBackground(Void... voids) {
            // Background call; a null response is handled like an empty one in onPostExecute.
            ReturnRecordElement response = new XMediaRecordImp().getPlayHistory(
                    "vod", 0, -1);
            return response;
        }

        @Override
        public void onPostExecute(ReturnRecordElement element) {
            // Both loading indicators are hidden on every outcome, while the loading layout stays
            // up on failure to show its message.
            ViewUtils.hideView(loadingProgress);
            ViewUtils.hideView(loadingImageLayout);

            if (element == null || element.contents == null ||
                    element.contents.isEmpty()) {
                failureView.setVisibility(View.VISIBLE);
                return;
            }

            loadingLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            // Only records with a non-empty name are kept, and element.contents is rewritten in
            // place: 5 records with 2 blank names leave 3. If the filter leaves nothing, the
            // method returns before any adapter is built.
            ArrayList<ElementRecordInfo> clean = new ArrayList<ElementRecordInfo>();
            for (ElementRecordInfo info : element.contents)
                if (!TextUtils.isEmpty(info.name))
                    clean.add(info);
            element.contents.clear();
            element.contents.addAll(clean);
            ArrayList<ElementRecordInfo> items = element.contents;
            if (items.isEmpty())
                return;

            adapter = new PlayHistoryAdapter(MePlayHistoryActivity.this, items, 9);
            // The listener is attached before setAdapter so that it is in place when the first
            // items are bound.
            adapter.itemFocusListener = itemListener;
            gridView.setAdapter(adapter);
            setupGrid(MePlayHistoryActivity.this);

            super.onPostExecute(element);
        }
    }

    public final void cancelLoadTask() {
        // Cancels with interruption only when the task is RUNNING; other states are simply dropped
        // by clearing the reference.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
        loadTask = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoadTask();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Consumes the static home-key flag, so only the first activity to pause after a home
        // press finishes because of it.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }

    public static Button getLoginButton(MePlayHistoryActivity act) {
        return act.loginButton;
    }

    public static View getTitleLayout(MePlayHistoryActivity act) {
        return act.titleLayout;
    }

    public static PlayHistoryAdapter getAdapter(MePlayHistoryActivity act) {
        return act.adapter;
    }

    /**
     * Stores the adapter on the activity and hands the same object back for use in one expression.
     */
    public static PlayHistoryAdapter storeAdapter(MePlayHistoryActivity act,
                                                   PlayHistoryAdapter adapter) {
        act.adapter = adapter;
        return adapter;
    }

    public static ATVVerticalGridView getGridView(MePlayHistoryActivity act) {
        return act.gridView;
    }

    public static View getFailureView(MePlayHistoryActivity act) {
        return act.failureView;
    }

    public static View getLoadingLayout(MePlayHistoryActivity act) {
        return act.loadingLayout;
    }

    public static View getLoadingImageLayout(MePlayHistoryActivity act) {
        return act.loadingImageLayout;
    }

    public static ProgressBar getLoadingProgress(MePlayHistoryActivity act) {
        return act.loadingProgress;
    }

    public static ItemActionListener getItemListener(MePlayHistoryActivity act) {
        return act.itemListener;
    }

}
