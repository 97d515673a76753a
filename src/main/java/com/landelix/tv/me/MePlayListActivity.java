/*
 * Shows the user's VOD play list as a nine-column grid, with a play button and a play-all button
 * above it. On the first resume with the settings status enabled, a background task fetches the
 * list; on the UI thread the task drops entries without a name, stores the rest in the shared
 * ContentCache and builds the grid adapter. If the status is disabled, a login prompt is shown
 * instead. The play button first switches into a selection mode and only plays on its second
 * press, while play-all either leaves that mode or plays everything. ContentCache.recordedContents
 * is cleared when the activity is destroyed.
 */
package com.landelix.tv.me;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.settings.SettingsStore;
import app.home2.PlayListFocusRunnable;
import app.home2.PlayListNavClickListener;
import app.home2.PlayListFinishClickListener;
import app.home2.PlayListHandler;
import app.home2.PlaylistAdapter;
import app.apisetting.util.ThemeUtils;
import app.vod.playlist.ContentCache;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Shows the user's VOD play list.
 */
public class MePlayListActivity extends BaseActivity implements
        View.OnClickListener, View.OnKeyListener {
    public ATVVerticalGridView gridView;
    public PlaylistAdapter adapter;
    /**
     * True while the selection mode is on; onClick copies it into adapter.editMode after every
     * click.
     */
    public boolean playing = false;
    public Button playButton;
    public Button playAllButton;

    public View loginLayout;
    public Button loginSureButton;
    public Button loginCancelButton;

    public View loadingLayout;
    public View loadingImageLayout;
    public ProgressBar loadingImage;
    public View loadingFailureView;

    /**
     * Stays true until the first load starts, so later resumes don't refetch, and a resume after
     * login still loads once.
     */
    public boolean firstResume = true;

    public LoadPlayListTask loadTask = null;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new PlayListHandler(this);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The first press enters selection mode and relabels the buttons; a later press plays, but
        // only if ContentCache.recordedContents has entries.
        if (id == R.id.play_list_play) {
            if (playing) {
                if (ContentCache.getInstance().recordedContents.isEmpty()) return;
                ViewUtils.playContents(this, false);
            } else {
                playing = true;
                playButton.setText(getString(R.string.play_list_start_play));
                playAllButton.setText(getString(R.string.dialog_cancel));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else if (id == R.id.play_list_playall) {
            // The cancel label is the only sign of selection mode that this branch checks, so the
            // label and the playing flag must stay in step.
            if (playAllButton.getText().toString().equals(getString(R.string.dialog_cancel))) {
                playing = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                playButton.setText(getString(R.string.vod_play));
                playAllButton.setText(getString(R.string.play_list_play_all));
            } else {
                ViewUtils.playContents(this, true);
            }
        }
        if (adapter != null) {
            adapter.editMode = playing;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_playlist_activity);
        firstResume = true;

        playButton = (Button) findViewById(R.id.play_list_play);
        playAllButton = (Button) findViewById(R.id.play_list_playall);
        playButton.setOnClickListener(this);
        playButton.setOnKeyListener(this);
        playAllButton.setOnClickListener(this);
        playAllButton.setOnKeyListener(this);

        gridView = (ATVVerticalGridView) findViewById(R.id.playlist_container);
        // Blocks focus inside the grid so that focus starts on the buttons, until onKey lets it
        // move down.
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Nine columns, which matches the column count passed to PlaylistAdapter.
        gridView.setNumColumns(9);
        loginLayout = findViewById(R.id.playlist_login_layout);
        loginSureButton = (Button) loginLayout.findViewById(R.id.mytv_login_layout_sure);
        ThemeUtils.applyButtonBackground(loginSureButton);
        loginSureButton.setOnClickListener(new PlayListNavClickListener(this));
        loginCancelButton = (Button) loginLayout.findViewById(R.id.mytv_login_layout_cancel);
        ThemeUtils.applyButtonBackground(loginCancelButton);
        loginCancelButton.setOnClickListener(new PlayListFinishClickListener(this));

        loadingLayout = findViewById(R.id.playlist_loading);
        loadingImageLayout = loadingLayout.findViewById(R.id.loading_image_layout);
        loadingImage = (ProgressBar) loadingLayout.findViewById(R.id.loading_imageview);
        loadingFailureView = loadingLayout.findViewById(R.id.loading_failure_textview);
        ((TextView) loadingFailureView).setText(getString(R.string.mytv_no_playlist));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoadTask();
        ContentCache.getInstance().recordedContents.clear();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles only key-down events, so each press is acted on once.
        if (event.getAction() == KeyEvent.ACTION_UP) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // With no cached contents, the down key is consumed so focus can't leave the
                // buttons for an empty grid.
                if (ContentCache.getInstance().contents.isEmpty()) {
                    return true;
                }
                // Unblocks the grid and moves focus into it, then returns false so the event is
                // not marked as consumed.
                gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                ViewUtils.requestFocus(gridView);
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SettingsStore.getInstance().isStatusEnabled()) {
            if (firstResume) {
                firstResume = false;
                loginLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                ViewUtils.showView(loadingImage);
                // Drops any earlier task before a new one starts, so that only one load delivers
                // its result.
                cancelLoadTask();
                loadTask = new LoadPlayListTask();
                // Each load makes a new cached thread pool to run on.
                loadTask.executeOnExecutor(Executors
                        .newCachedThreadPool());
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            loginSureButton.post(new PlayListFocusRunnable(this));
        }
    }

    /**
     * Cancels the task only while it is RUNNING, but always drops the reference, so a pending or
     * finished task is just forgotten.
     */
    public final void cancelLoadTask() {
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    private class LoadPlayListTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        public ReturnDefaultElement doInBackground(Void... params) {
            XMediaVodImp vodImp = new XMediaVodImp();
            // The arguments -1 and 0 are passed to the query exactly as they stand here.
            return vodImp.queryPlayContentList("vod", -1, 0);
        }

        @Override
        public void onPostExecute(ReturnDefaultElement result) {
            ViewUtils.hideView(loadingImage);
            ViewUtils.hideView(loadingImageLayout);
            // On a null or empty result, the loading layout stays up with the spinner hidden, and
            // the "no play list" text shows through it.
            if (result != null && result.contents != null && !result.contents.isEmpty()) {
                loadingLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            } else {
                loadingFailureView.setVisibility(View.VISIBLE);
                return;
            }
            ArrayList<ElementContentInfo> vodContents = new ArrayList<>();
            ArrayList<ElementContentInfo> contents = result.contents;
            for (ElementContentInfo contentInfo : contents) {
                if (!TextUtils.isEmpty(contentInfo.name)) vodContents.add(contentInfo);
            }
            // Filters in place: the result's own list is rewritten, so 3 entries with one empty
            // name leave 2 in result.contents.
            contents.clear();
            contents.addAll(vodContents);
            // If every entry lacked a name, the cache is emptied, the adapter is left unset and the
            // "no play list" text is shown.
            if (contents.isEmpty()) {
                ContentCache.getInstance().setContents(contents);
                gridView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingFailureView.setVisibility(View.VISIBLE);
                return;
            }
            // Here result.contents and contents are the same filtered list, so the cache and the
            // adapter share one list.
            ContentCache.getInstance().setContents(result.contents);
            adapter = new PlaylistAdapter(MePlayListActivity.this,
                    mHandler, contents, 9);
            gridView.setAdapter(adapter);
            super.onPostExecute(result);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // homeKeyPressed is a static flag shared across screens; it is reset here so that only the
        // first paused screen finishes.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            MePlayListActivity.this.finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
