/*
 * Runs a TV search screen where the user enters text through an on-screen keyboard or by voice,
 * then searches remote vod content, live channels and installed launcher apps. startSearch cancels
 * a running SearchTask, hides the keyboard and grid, shows the loading bar and starts a new task.
 * The task fetches vod results in the background. Its onPostExecute builds up to three
 * SearchSection entries, hands them to a new SearchAdapter on the grid and reports the query
 * through DmsRequestManager. Helper objects built with this activity (handler, keyboard and voice
 * listeners) reach its views through the public fields and static accessors, and the searchTask
 * field is the state that startSearch, onDestroy and the task share.
 */
package com.landelix.tv.search;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;
import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import app.playback.DmsRequestManager;
import app.playback.SessionInfo;
import app.player.ToastView;
import app.search.AppsSection.AppItem;
import app.search.KeyboardActionHandler;
import app.search.KeyboardController;
import app.search.SearchAdapter;
import app.search.SearchHandler;
import app.search.SearchUpKeyListener;
import app.search.VoiceRecognitionListener;
import player.control.KeyListener;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.search.ElementSearchContents;
import com.tellato.xmedia.elements.search.ReturnSearchElement;
import com.tellato.xmedia.requester.search.XMediaSearchImp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Acts as the focus, click and key listener for its own voice button, listening icon and search
 * field. Every view field is null until onCreate runs.
 */
public class XMSearchActivity extends BaseActivity
        implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    private static final String SEARCHTYPE_VOD = "vod";
    /**
     * Passed with a start of 0 in every SearchTask query, so each search asks for one fixed window
     * of results.
     */
    private static final int MAX_SEARCH_PAGE = 50;
    /**
     * Sent as the silence-length extra when voice recognition starts.
     */
    private static final long VOICE_COMPLETED_TIME = 3000;
    /**
     * Sent as the minimum-length extra. It is also the base of the watchdog delay in onClick:
     * 10000 + 5000 = 15000 ms.
     */
    private static final long VOICE_TOTAL_TIME = 10000;

    public Activity activity;
    public Context context;
    public KeyboardController keyboard;
    public EditText searchEdit;
    public View voiceView;
    public ImageView voiceListeningIcon;
    public ImageView voiceIcon;
    public View editLayout;
    public ATVVerticalGridView gridView;
    public SearchAdapter adapter;
    public ProgressBar loadingBar;
    public ToastView toast;
    public TextView noDataView;

    /**
     * onClick posts message 0 to this handler as a voice timeout, and onDestroy clears every
     * pending message and callback.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new SearchHandler(this);

    public KeyListener dataListener = new SearchUpKeyListener(this);

    public SpeechRecognizer speechRecognizer;

    /**
     * This and the listeners on the lines around it are built during construction, before onCreate
     * assigns any view, so each one receives the activity itself rather than views.
     */
    public KeyboardController.KeyboardActionListener keyboardListener = new KeyboardActionHandler(this);

    public RecognitionListener speechListener = new VoiceRecognitionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.search_activity);
        activity = this;
        context = getApplicationContext();

        voiceView = findViewById(R.id.search_voice_layout);
        voiceView.setOnClickListener(this);
        // The voice button and the search field both send click, key and focus events to this
        // activity. The listening icon only gets key events.
        voiceView.setOnKeyListener(this);
        voiceView.setOnFocusChangeListener(this);
        voiceIcon = findViewById(R.id.search_voice_icon);
        voiceListeningIcon = findViewById(R.id.search_voice_listenning_icon);
        voiceListeningIcon.setOnKeyListener(this);
        ViewUtils.showView(voiceView);

        editLayout = findViewById(R.id.search_edittext_layout);
        searchEdit = findViewById(R.id.search_edittext);
        searchEdit.setOnFocusChangeListener(this);
        searchEdit.setOnClickListener(this);
        searchEdit.setOnKeyListener(this);

        gridView = findViewById(R.id.search_gridview);

        loadingBar = findViewById(R.id.search_loading_image);
        // Key presses on the on-screen keyboard go to keyboardListener. Its root view is shown and
        // hidden by onClick, dispatchKeyEvent and startSearch.
        keyboard = new KeyboardController(this, findViewById(R.id.search_keybord), keyboardListener);
        toast = new ToastView(findViewById(R.id.vod_osd_toast));

        noDataView = findViewById(R.id.search_no_data);

        // TYPE_NULL stops the system soft keyboard from opening, so text enters only through
        // KeyboardController or voice.
        searchEdit.setInputType(InputType.TYPE_NULL);

    }

    @Override
    public void onDestroy() {
        // Cancelling makes onPostExecute return early, so a finished search does not touch views
        // of a destroyed activity.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        // Passing null drops every pending message, including the 15000 ms voice watchdog.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (hasFocus) {
            switch (id) {
                case R.id.search_voice_layout:
                    voiceIcon.setBackgroundResource(R.mipmap.atv_search_icon_voice_focus);
                    // themeIndex 0, 1 and 2 each pick a focused background. Any other value leaves
                    // the previous background in place.
                    if (ThemeUtils.themeIndex == 0) {
                        voiceView.setBackgroundResource(R.mipmap.head_icon_focus_bg);
                    }else if (ThemeUtils.themeIndex == 1) {
                        voiceView.setBackgroundResource(R.mipmap.head_icon_focus_bg_red);
                    } else if (ThemeUtils.themeIndex == 2) {
                        voiceView.setBackgroundResource(R.mipmap.head_icon_focus_bg_green);
                    }
                    break;
                case R.id.search_edittext:
                    ThemeUtils.applyFocusBackground(editLayout);
                    if (ThemeUtils.themeIndex == 0) {
                        searchEdit.setHintTextColor(ContextCompat.getColor(context, R.color.color_eeeeee));
                    } else if (ThemeUtils.themeIndex == 1) {
                        searchEdit.setHintTextColor(ContextCompat.getColor(context, R.color.white));
                    } else if (ThemeUtils.themeIndex == 2) {
                        searchEdit.setHintTextColor(ContextCompat.getColor(context, R.color.white));
                    }

                    break;
                default:
                    break;
            }
        } else {
            // On focus loss, both views go back to one normal look that does not depend on the
            // theme.
            switch (id) {
                case R.id.search_voice_layout:
                    voiceIcon.setBackgroundResource(R.mipmap.atv_search_icon_voice);
                    voiceView.setBackgroundResource(R.mipmap.head_icon_normal_bg);
                    break;
                case R.id.search_edittext:
                    editLayout.setBackgroundResource(R.drawable.atv_me_edittext_normal);
                    searchEdit.setHintTextColor(ContextCompat.getColor(context, R.color.color_575757));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The recognizer is released on every pause, so voice input never continues in the
        // background.
        stopSpeech();

        // The flag is static and set elsewhere. It is reset before finish so a later instance is
        // not closed by a stale flag.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        // Back while the keyboard holds focus only hides the keyboard. The true return stops the
        // activity from closing.
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboard.hasRootFocus()) {
                ViewUtils.hideView(keyboard.rootView);
                // With no results grid visible, focus would be left on the hidden keyboard, so it
                // moves to the search field.
                if (!ViewUtils.isViewVisible(gridView)) {
                    ViewUtils.requestFocus(searchEdit);
                }
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.search_edittext:
                // A second click while the keyboard already holds focus does nothing.
                if (keyboard.hasRootFocus() == false) {
                    ViewUtils.showView(keyboard.rootView);
                    ViewUtils.requestFocus(keyboard.key1);
                }
                break;
            case R.id.search_voice_layout:
                // The listening icon replaces the voice button and takes focus before the button
                // is hidden, so focus always has a visible target.
                ViewUtils.showView(voiceListeningIcon);
                ImageLoader.getInstance().loadResourceImage(voiceListeningIcon,
                        R.mipmap.atv_search_icon_voice_listenning, context);
                ViewUtils.requestFocus(voiceListeningIcon);
                ViewUtils.hideView(voiceView);

                // Any earlier recognizer is destroyed first, so only one is alive at a time.
                stopSpeech();
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(XMSearchActivity.this);
                speechRecognizer.setRecognitionListener(speechListener);
                Intent recognizeIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                recognizeIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", Locale.getDefault().getLanguage());
                recognizeIntent.putExtra("calling_package", getPackageName());
                recognizeIntent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                recognizeIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", VOICE_COMPLETED_TIME); // 如果静音 则自动推出
                recognizeIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", VOICE_TOTAL_TIME); // 最短识别时长
                speechRecognizer.startListening(recognizeIntent);
                // Restarts the watchdog: an older pending message 0 is dropped and a new one fires
                // after 15000 ms.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, VOICE_TOTAL_TIME + 5000);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events are not handled, and false lets the framework process them.
        int action = event.getAction();

        switch (action) {
            case KeyEvent.ACTION_UP:
                return false;
            default:
                break;
        }

        int id = v.getId();
        // focusId records where focus should move. 0 means no redirect.
        int focusId = 0;
        switch (id) {
            case R.id.search_voice_layout:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up on the voice button, the search field or the listening icon refocuses
                        // the same view, which keeps focus from leaving the row upward.
                        focusId = R.id.search_voice_layout;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        focusId = R.id.search_edittext;
                        break;
                    default:
                        break;
                }
                break;
            case R.id.search_edittext:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        focusId = R.id.search_voice_layout;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        focusId = R.id.search_edittext;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // When the grid is visible and hasRootFocus reports true, Down is consumed
                        // and does nothing.
                        if (ViewUtils.isViewVisible(gridView) && keyboard.hasRootFocus()) {
                            return true;
                        }
                        if (keyboard.hasRootFocus()) {
                            // Otherwise Down goes back to the last focused key, or to key1 if none
                            // has been recorded yet.
                            View focusView = keyboard.focusedView;
                            ViewUtils.requestFocus(focusView == null ? keyboard.key1 : focusView);
                            return true;
                        }
                        break;
                    default:
                        break;
                }

                break;
            case R.id.search_voice_listenning_icon:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        ViewUtils.requestFocus(searchEdit);
                        // Moving right or down off the listening icon cancels voice input. Right
                        // also moves focus to the search field.
                        stopSpeech();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        stopSpeech();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        focusId = R.id.search_voice_listenning_icon;
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }

        if (focusId != 0) {
            switch (focusId) {
                case R.id.search_voice_layout:
                    ViewUtils.requestFocus(voiceView);
                    break;
                case R.id.search_voice_listenning_icon:
                    ViewUtils.requestFocus(voiceListeningIcon);
                    break;
                case R.id.search_edittext:
                    ViewUtils.requestFocus(searchEdit);
                    break;
                default:
                    break;
            }
        }

        // Returns false even after moving focus, so the framework's own handling of the key still
        // runs.
        return false;
    }

    /**
     * Deletes the character just before the cursor, not the last character of the text. For "abc"
     * with the cursor at 2 the result is "ac". It does nothing on empty text or with the cursor at
     * 0.
     */
    public final void deleteLastChar(EditText editText) {
        String str = editText.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        int index = editText.getSelectionStart();
        if (index == 0) {
            return;
        }
        editText.getText().delete(index - 1, index);
    }

    /**
     * Inserts at the cursor. With "ac", cursor 1 and text "b", the result is "abc".
     */
    public final void insertText(EditText editText, String text) {
        int index = editText.getSelectionStart();
        editText.getText().insert(index, text);
    }

    public final void reportQuery(String keyword, String type, int total) {
        // SessionInfo is created lazily, so the first report builds the shared instance.
        if (SessionInfo.instance == null) {
            SessionInfo.instance = new SessionInfo();
        }
        SessionInfo sessionInfo = SessionInfo.instance;
        // The query is stored in the shared SessionInfo fields searchKeyword, searchType and
        // contentSize before being read back out as task parameters.
        sessionInfo.searchKeyword = keyword;
        sessionInfo.searchType = type;
        sessionInfo.contentSize = total;
        DmsRequestManager manager = DmsRequestManager.getInstance();
        String searchKeyword = sessionInfo.searchKeyword;
        String searchType = sessionInfo.searchType;
        int contentSize = sessionInfo.contentSize;
        // Cancel any pending history request before starting a new one
        manager.cancelTask(manager.searchTask);
        // Replaces the manager's task with a new inner task. The total goes in as a decimal
        // string, so 3 becomes "3".
        manager.searchTask = manager.new SearchTask();
        manager.searchTask.executeOnExecutor(Executors.newCachedThreadPool(),
                new String[]{searchKeyword, searchType, Integer.toString(contentSize)});
        // The task already holds the values copied into locals above, so clearing the shared
        // searchKeyword here does not change what gets reported.
        sessionInfo.searchKeyword = "";
    }

    public final void stopSpeech() {
        // Can be called when no recognizer exists. The field always ends null, so the next voice
        // click creates a fresh recognizer.
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
        speechRecognizer = null;
    }

    /**
     * One result group for the adapter: type 0 is movies and uses element, type 1 is apps and uses
     * apps, type 2 is channels and uses channels. The unused fields stay null.
     */
    public static class SearchSection {
        public String title = "";
        public int type = 0;
        public ReturnSearchElement element ;
        public ArrayList<ChannelItem> channels;
        public ArrayList<AppItem> apps;
    }

    public static void startSearch(final XMSearchActivity activity, String searchText, boolean initSearchText) {

        // Only a task in RUNNING state is cancelled before the new task replaces the field.
        if (activity.searchTask != null && activity.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.searchTask.cancel(true);
        }

        ViewUtils.hideView(activity.keyboard.rootView);

        // When initSearchText is true, focus is left where it is instead of moving to the search
        // field.
        if (!initSearchText) {
            ViewUtils.requestFocus(activity.searchEdit);
        }
        ViewUtils.hideView(activity.gridView);
        // The loading bar stays visible until onPostExecute calls hideLoading.
        ViewUtils.showView(activity.loadingBar);
        activity.searchTask = activity.new SearchTask(searchText);
        activity.searchTask.executeOnExecutor(Executors.newCachedThreadPool());
    }


    /**
     * Captures the query at construction, looks up vod content off the main thread, then builds
     * every section on the main thread.
     */
    private class SearchTask extends AsyncTask<Void, Void, ReturnSearchElement> {
        public String onSearchQuery = "";

        public SearchTask(String cmd) {
            this.onSearchQuery = cmd;
        }

        @Override
        public ReturnSearchElement doInBackground(Void... params) {
            // Cancellation is checked only before the remote call. A cancel that arrives during
            // the call is caught by onPostExecute.
            if (isCancelled()) {
                return null;
            }

            ReturnSearchElement result = null;
            result = new XMediaSearchImp().search(SEARCHTYPE_VOD, MAX_SEARCH_PAGE, 0, onSearchQuery, "tv");
            return result;
        }

        @Override
        public void onPostExecute(ReturnSearchElement result) {
            // A cancelled task leaves the views untouched, so the loading state set by a newer
            // startSearch is kept.
            if (isCancelled()) {
                return;
            }

            String strText = onSearchQuery;
            // Old results are cleared before the new adapter is set.
            gridView.removeAllViews();
            ArrayList<SearchSection> sections = new ArrayList<SearchSection>();
            boolean hasVod = false;
            if (result != null && result.contents != null && !result.contents.isEmpty()) {
                // Only the first vod group decides whether the movies section is shown
                for (ElementSearchContents contents : result.contents) {
                    if (contents.type.equals(SEARCHTYPE_VOD)) {
                        hasVod = contents.content != null && contents.content.size() > 0;
                        break;
                    }
                }
            }

            // Sections are added in this order: movies, channels, apps. The adapter receives them
            // in that order.
            if (hasVod) {
                SearchSection section = new SearchSection();
                section.title = getContext(XMSearchActivity.this).getString(R.string.search_movies);
                section.type = 0;
                section.element = result;
                sections.add(section);
            }

            ChannelRepository channelRepository = ChannelRepository.getInstance();
            // Every known channel is tested with matches against its channel name.
            final ArrayList<ChannelItem> channelNames = channelRepository.channels;
            ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
            for (int i = 0; i < channelNames.size(); i++) {
                ChannelItem ci = channelNames.get(i);
                if (matches(strText, ci.info.channelName)) {
                    channels.add(ci);
                }
            }

            if (!channels.isEmpty()) {
                SearchSection channelSection = new SearchSection();
                channelSection.title = getContext(XMSearchActivity.this).getString(R.string.search_channel);
                channelSection.type = 2;
                channelSection.channels = channels;
                sections.add(channelSection);
            }

            // Builds the app list from launcher activities. An app with several launcher
            // activities gives one item per activity.
            ArrayList<AppItem> installedList = new ArrayList<AppItem>();
            {
                PackageManager pm = getContext(XMSearchActivity.this).getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                final List<ResolveInfo> installedAppList = pm.queryIntentActivities(mainIntent, 0);
                for (ResolveInfo info : installedAppList) {
                    String packageName = info.activityInfo.packageName;

                    // This app's own package and one hard-coded package are never offered as
                    // results.
                    if (packageName.equalsIgnoreCase("com.xmedia.tv.ems")

                            || packageName.equalsIgnoreCase(MainApplication.appContext.getPackageName())) {
                        continue;
                    }
                    AppItem item = new AppItem();
                    item.packageName = info.activityInfo.packageName;
                    item.className = info.activityInfo.name;
                    item.icon = info.loadIcon(pm);
                    item.appName = (String) info.loadLabel(pm);
                    // Apps are matched on their label, loaded here from the package manager.
                    item.searchName = item.appName;
                    installedList.add(item);
                }
            }

            if (!installedList.isEmpty()) {
                ArrayList<AppItem> apps = new ArrayList<AppItem>();
                for (AppItem item : installedList) {
                    if (matches(strText, item.searchName)) {
                        apps.add(item);
                    }
                }

                if (!apps.isEmpty()) {
                    SearchSection appsSection = new SearchSection();
                    appsSection.title = getContext(XMSearchActivity.this).getString(R.string.search_apps);
                    appsSection.type = 1;
                    appsSection.apps = apps;
                    sections.add(appsSection);
                }
            }

            // The no-data view shows only when none of the three sections was added.
            if (sections.isEmpty()) {
                ViewUtils.showView(noDataView);
            } else {
                ViewUtils.hideView(noDataView);
            }

            // A new adapter is built on every search and also stored in the adapter field.
            adapter = new SearchAdapter(getActivity(XMSearchActivity.this), getContext(XMSearchActivity.this),
                    sections, dataListener);
            gridView.setAdapter(adapter);
            // The query is reported only when the remote call returned a result, with its
            // pageCount as the total.
            if (result != null) {
                reportQuery(strText, SEARCHTYPE_VOD, result.pageCount);
            }
            // The loading bar is hidden before the grid is shown, so the two never appear
            // together.
            hideLoading(XMSearchActivity.this);
            ViewUtils.showView(gridView);
            super.onPostExecute(result);
        }

        // True when every character of a occurs in b in the same order, ignoring case
        public final boolean matches(String a, String b) {
            // Example: "abc" against "xaybzc" finds A, then B in the rest, then C, so the result
            // is true. "ba" against "abc" finds B, leaving "C", and A is missing, so the result is
            // false. An empty query matches every name.
            char[] array = a.toUpperCase().toCharArray();
            b = b.toUpperCase();
            for (char c : array) {
                // Once the remaining text is empty, any character still to be matched cannot be
                // found.
                if (TextUtils.isEmpty(b)) {
                    return false;
                }

                int i = b.indexOf(c);
                if (i < 0) {
                    return false;
                } else {
                    // Searching continues after the matched character, so the matches must be in
                    // order and each character of b is used at most once.
                    i++;
                    b = b.substring(i);
                }
            }
            return true;
        }
    }

    /**
     * Shared by startSearch, which replaces it, and onDestroy, which cancels it. It is null until
     * the first search.
     */
    public SearchTask searchTask;

    /**
     * These static accessors give helper classes that hold the activity access to its views and
     * state.
     */
    public static void hideLoading(XMSearchActivity activity) {
        ViewUtils.hideView(activity.loadingBar);
    }

    public static ToastView getToast(XMSearchActivity activity) {
        return activity.toast;
    }

    public static EditText getSearchEdit(XMSearchActivity activity) { return activity.searchEdit; }

    /**
     * Stores the adapter on the activity and returns the same instance.
     */
    public static SearchAdapter setAdapter(XMSearchActivity activity, SearchAdapter adapter) {
        activity.adapter = adapter;
        return activity.adapter;
    }

    public static void insertText(XMSearchActivity activity, EditText editText, String text) {
        activity.insertText(editText, text);
    }

    public static void deleteLastChar(XMSearchActivity activity, EditText editText) {
        activity.deleteLastChar(editText);
    }

    public static void reportQuery(XMSearchActivity activity, String keyword, String type, int total) {
        activity.reportQuery(keyword, type, total);
    }

    public static View getVoiceView(XMSearchActivity activity) { return activity.voiceView; }

    public static ImageView getVoiceListeningIcon(XMSearchActivity activity) { return activity.voiceListeningIcon; }

    public static ATVVerticalGridView getGridView(XMSearchActivity activity) { return activity.gridView; }

    public static Context getContext(XMSearchActivity activity) { return activity.context; }

    public static SearchAdapter getAdapter(XMSearchActivity activity) { return activity.adapter; }

    public static Activity getActivity(XMSearchActivity activity) { return activity.activity; }

    public static KeyListener getListener(XMSearchActivity activity) { return activity.dataListener; }

    public static TextView getNoDataView(XMSearchActivity activity) { return activity.noDataView; }

    public static Handler getHandler(XMSearchActivity activity) { return activity.mHandler; }
}
