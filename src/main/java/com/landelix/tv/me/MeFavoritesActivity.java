/*
 * Lists the user's favorite records in a nine-column grid, or asks the user to log in. onResume
 * decides: with the settings status enabled it starts LoadFavoritesTask on the first resume or
 * after needReload is set; otherwise it shows the login layout and focuses its button. The task
 * fetches records off the main thread. onPostExecute either shows the no-collection message or
 * drops unnamed entries and binds the rest to a FavoritesAdapter. cancelLoadTask discards any
 * earlier task before a new one starts, and again on destroy.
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
import app.home2.FavoritesAdapter;
import app.home2.FavoritesFinishClickListener;
import app.home2.FavoritesFocusFirstRunnable;
import app.home2.FavoritesFocusRunnable;
import app.home2.FavoritesNavClickListener;
import app.home2.FavoritesPageListener;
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

public class MeFavoritesActivity extends BaseActivity {

    /**
     * Static, so another screen can ask for a refresh; it is read and cleared only in onResume
     * while the status is enabled.
     */
    public static boolean needReload = false;

    public View titleLayout;
    public ATVVerticalGridView gridView;
    public FavoritesAdapter adapter;
    public View loginLayout;
    public Button loginButton;
    public Button cancelButton;
    public View loadingLayout;
    public View loadingImageLayout;
    public ProgressBar loadingProgress;
    public View failureView;

    /**
     * True until the first load starts; onCreate sets it again so a recreated activity always
     * loads once.
     */
    public boolean firstLoad = true;
    /**
     * Created once per activity and handed to each adapter this activity builds.
     */
    public ItemActionListener itemListener = new FavoritesPageListener(this);
    public LoadFavoritesTask loadTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_favorites_activity);

        firstLoad = true;
        titleLayout = findViewById(R.id.favority_title_layout);
        gridView = (ATVVerticalGridView) findViewById(R.id.favority_container);
        // Must match the column count of 9 passed to FavoritesAdapter in onPostExecute.
        gridView.setNumColumns(9);

        loginLayout = findViewById(R.id.favority_login_layout);
        loginButton = (Button) loginLayout.findViewById(R.id.mytv_login_layout_sure);
        ThemeUtils.applyButtonBackground(loginButton);
        loginButton.setOnClickListener(new FavoritesNavClickListener(this));
        cancelButton = (Button) loginLayout.findViewById(R.id.mytv_login_layout_cancel);
        ThemeUtils.applyButtonBackground(cancelButton);
        cancelButton.setOnClickListener(new FavoritesFinishClickListener(this));

        loadingLayout = findViewById(R.id.favority_loading);
        loadingImageLayout = loadingLayout.findViewById(R.id.loading_image_layout);
        loadingProgress = (ProgressBar) loadingLayout.findViewById(R.id.loading_imageview);
        // The failure view doubles as the empty-list message, so its text is set once here.
        failureView = loadingLayout.findViewById(R.id.loading_failure_textview);
        ((TextView) failureView).setText(getString(R.string.mytv_no_collection));
    }

    public static void setupGrid(MeFavoritesActivity activity) {
        activity.gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Posting defers the focus request until after the current UI work, so it runs once the
        // grid has taken the new adapter.
        activity.gridView.post(new FavoritesFocusFirstRunnable(activity));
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
                // A running earlier task is cancelled, so AsyncTask sends its result to
                // onCancelled instead of onPostExecute and it cannot overwrite this load.
                cancelLoadTask();
                loadTask = new LoadFavoritesTask();
                // Each load gets a new cached thread pool rather than the shared AsyncTask
                // executor.
                loadTask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            // Focus is posted so that it lands after the login layout has become visible.
            loginButton.post(new FavoritesFocusRunnable(this));
        }
    }

    private class LoadFavoritesTask extends AsyncTask<Void, Void,
            ReturnRecordElement> {
        @Override
        public ReturnRecordElement doInBackground(Void... voids) {
            // Runs on a background thread; a null result is treated like an empty one in
            // onPostExecute.
            ReturnRecordElement response = new XMediaRecordImp().getFavorites(
                    "vod", 0, 60);
            return response;
        }

        @Override
        public void onPostExecute(ReturnRecordElement element) {
            // Progress and image are hidden on every outcome; on failure the loading layout stays
            // visible so its message can show.
            ViewUtils.hideView(loadingProgress);
            ViewUtils.hideView(loadingImageLayout);

            if (element == null || element.contents == null ||
                    element.contents.isEmpty()) {
                failureView.setVisibility(View.VISIBLE);
                return;
            }

            loadingLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            // Entries with a null or empty name are dropped and the list is rewritten in place: of
            // 4 records with one blank name, 3 remain. When none remain, no adapter is built.
            ArrayList<ElementRecordInfo> clean = new ArrayList<ElementRecordInfo>();
            for (ElementRecordInfo info : element.contents)
                if (!TextUtils.isEmpty(info.name))
                    clean.add(info);
            element.contents.clear();
            element.contents.addAll(clean);
            ArrayList<ElementRecordInfo> items = element.contents;
            if (items.isEmpty())
                return;

            adapter = new FavoritesAdapter(MeFavoritesActivity.this, items, 9);
            // Set before setAdapter so that the adapter already has its listener when the grid
            // binds its first items.
            adapter.itemFocusListener = itemListener;
            gridView.setAdapter(adapter);
            setupGrid(MeFavoritesActivity.this);

            super.onPostExecute(element);
        }
    }

    public final void cancelLoadTask() {
        // Only a task in the RUNNING state is cancelled, with interruption; the reference is
        // cleared in every case.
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

        // The home-key flag is static and shared: the first activity to pause after it is set
        // clears it and finishes.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }

    public static Button getLoginButton(MeFavoritesActivity act) {
        return act.loginButton;
    }

    public static View getTitleLayout(MeFavoritesActivity act) {
        return act.titleLayout;
    }

    public static FavoritesAdapter getAdapter(MeFavoritesActivity act) {
        return act.adapter;
    }

    /**
     * Returns its argument so that a caller can store and use the adapter in one expression.
     */
    public static FavoritesAdapter storeAdapter(MeFavoritesActivity act,
                                                   FavoritesAdapter adapter) {
        act.adapter = adapter;
        return adapter;
    }

    public static ATVVerticalGridView getGridView(MeFavoritesActivity act) {
        return act.gridView;
    }

    public static View getFailureView(MeFavoritesActivity act) {
        return act.failureView;
    }

    public static View getLoadingLayout(MeFavoritesActivity act) {
        return act.loadingLayout;
    }

    public static View getLoadingImageLayout(MeFavoritesActivity act) {
        return act.loadingImageLayout;
    }

    public static ProgressBar getLoadingProgress(MeFavoritesActivity act) {
        return act.loadingProgress;
    }

    public static ItemActionListener getItemListener(MeFavoritesActivity act) {
        return act.itemListener;
    }

}
