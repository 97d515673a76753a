/*
 * Boots the app to its home screen under Robolectric on a TV-box profile before each test, then
 * drives the home screen with simulated remote keys and checks which screens it starts, what it
 * stores and what it publishes. The in-memory TV provider is registered before the launch, so
 * anything the start writes to the TV home lands in it. Each test starts from the boot left in
 * controller and home, with the focus on the carousel's pager. Keys go through press, which idles
 * the main looper after each key so that posted work has run before the next one. Dialogs are
 * found by a view they hold, and started screens are read from the shadow's record of started
 * intents.
 */
package com.landelix.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.apisetting.util.ConfigManager;
import app.apisetting.util.StorageUtil;
import app.channel.ChannelHelper;
import app.channel2.SmsNotifier;
import app.home.category.BaseCategory;
import app.home.category.RecordCategory;
import app.live.model.ChannelRepository;
import app.settings.CacheManager;

import com.landelix.tv.ATV.ATVChannelsService;
import com.landelix.tv.live.ATVActivityOTTLive;
import com.landelix.tv.me.SignIn;
import com.landelix.tv.me.AccountActivity;
import com.landelix.tv.search.XMSearchActivity;
import com.landelix.tv.setting.SettingsActivityMain;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.landelix.tv.vod.home.VodHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** What the home screen does once booted: menu, hidden keys, messages, ad, favourites row, TV channels, logo for other apps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeJobsTest {

    /**
     * Drives the home activity's lifecycle: tests pause and stop it while another screen runs,
     * then restart and resume it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    /**
     * Holds the TV home's channel and programme rows, which the tests read back.
     */
    private TvProvider tv;

    @Before
    public void bootToHome() {
        // Set up before the launch, so the start's channel publishing writes into this provider.
        tv = Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        // Off touch mode, views take focus as on a D-pad device, which the key-driven tests need.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        controller = StartTest.launcher();
        home = controller.get();
        // Runs the services the start has started, so the boot can finish.
        StubbedApp.runStartedServices();
        // Every test's key sequence assumes this starting point: booted, with the carousel's pager
        // focused.
        StubbedApp.await(() -> StartTest.booted(home) && home.homeScreen.recommendPage.detailsPager.hasFocus());
    }

    private void press(int... keys) {
        press(home, keys);
    }

    /** Remote keys: the screen takes each, or else the window moves the focus that way. */
    public static void press(Activity screen, int... keys) {
        // Each key is sent in turn. Keys that are not D-pad keys give direction 0 and are only
        // dispatched.
        for (int key : keys) {
            boolean handled = screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            // A D-pad key that no view takes moves the focus, as the window's input stage does.
            int direction = key == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : key == KeyEvent.KEYCODE_DPAD_LEFT
                    ? View.FOCUS_LEFT : key == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : key == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
            // The focus is read after the down key is dispatched, so a key the screen took is
            // never also moved by this fallback.
            View focused = screen.getWindow().getDecorView().findFocus();
            if (!handled && direction != 0 && focused != null && focused.focusSearch(direction) != null) {
                focused.focusSearch(direction).requestFocus(direction);
            }
            // The up key follows, so screens that act on key release also see it.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // Runs the posted work, such as a dialog showing or the focus changing, before the
            // next key is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Goes to the dialog's own window, with no focus fallback, since the activity would not see
     * these keys.
     */
    private static void press(Dialog dialog, int key) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog that holds the view, if any. */
    private static Dialog shown(int viewId) {
        // The list also keeps dialogs that were shown and later closed, so isShowing skips those.
        // The first showing dialog that holds the view wins, and null means none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Each pass opens the menu from the header, picks one button with a letter key and checks the
     * screen it starts.
     */
    @Test
    public void menuDialogOpensItsScreens() {
        // Waits until the channel list has loaded before driving the menu.
        StubbedApp.await(() -> !ChannelRepository.getInstance().channels.isEmpty());
        // Up from the carousel to the header's menu; its letter keys pick a button, OK opens it.
        int[] picks = {KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_A};
        // Pairs with picks by index: D gives search, C live TV, B the VOD home, E settings and A
        // the account.
        Class<?>[] screens = {XMSearchActivity.class, ATVActivityOTTLive.class, VodHomeActivity.class,
                SettingsActivityMain.class, AccountActivity.class};
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        // Up lands on the header's mobile entry: OK shows the mobile app's QR code; the menu is on its right.
        Dialog mobile = shown(R.id.download_qr);
        // The QR dialog must show before Back can close it.
        assertNotNull(mobile);
        press(mobile, KeyEvent.KEYCODE_BACK);
        // Gives the dialog's closing 200 ms of main-looper time before the focus moves right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Started screens are only recorded by the shadow and never come to the front, so the
        // focus stays on the menu entry and each pass can press OK again.
        for (int i = 0; i < screens.length; i++) {
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            Dialog menu = shown(R.id.menu_name);
            press(menu, picks[i]);
            press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
            // Picking a button closes the menu before its screen starts.
            assertFalse(menu.isShowing());
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void hiddenKeySequenceOpensTheApiSettings() {
        // Up, left, left, right, right, right, OK.
        press(19, 21, 21, 22, 22, 22, 23);
        // The dialog is recognised by its address field, and that field must show the stub
        // server's API base.
        Dialog settings = shown(R.id.atv_api_settings_addr);
        assertEquals(StubbedApp.server.apiBase(), ((TextView) settings.findViewById(R.id.atv_api_settings_addr)).getText().toString());
    }

    /**
     * Covers two bar pages, the apps page and live TV, then a page added from the TV provider.
     */
    @Test
    public void downFromTheBarEntersEachPageAndOkOpensItsFirstEntry() throws Exception {
        StubbedApp.await(() -> !ChannelRepository.getInstance().channels.isEmpty());
        // An app on the box for the apps page.
        ComponentName app = new ComponentName("org.example.player", "org.example.player.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        // The shadow package manager knows the app only as an activity with a leanback launcher
        // filter, which is enough for it to be listed as a TV app.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(app, launcher);
        // The system tells the apps of the install.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        // Down to the bar's apps, then right past continue watching to live TV: down enters each page.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        String[] opened = {app.getClassName(), ATVActivityOTTLive.class.getName()};
        // page * 2 gives contents 0 and 2: apps, then live TV after skipping the continue page.
        // Each pass enters the page's grid, opens its first entry, then goes back up and two
        // entries right.
        for (int page = 0; page < 2; page++) {
            BaseCategory content = home.homeScreen.categoryPage.contents.get(page * 2);
            // The grid fills asynchronously, so the test waits for a child before pressing down
            // into it.
            StubbedApp.await(() -> content.gridView.getChildCount() > 0);
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(content.gridView.hasFocus());
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(opened[page], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        }

        // The app's channel on the TV home, added as a page from the bar's Add dialog.
        ContentValues channel = new ContentValues();
        channel.put(TvContract.Channels.COLUMN_PACKAGE_NAME, app.getPackageName());
        channel.put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Sky Weather");
        ContentValues program = new ContentValues();
        // The channel's id comes from the URI that insert returns. With this provider the channel
        // becomes row 1, and the programme inserted next becomes row 2 with channel_id 1.
        program.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, ContentUris.parseId(home.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel)));
        program.put(TvContract.PreviewPrograms.COLUMN_TITLE, "Storm Watch");
        program.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, "weather://storm");
        home.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, program);
        // Reloads the channels from the provider so the Add dialog can offer the new one.
        ChannelHelper.getInstance().loadChannels(home);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog add = shown(R.id.recommend_controller);
        // OK in the dialog adds the channel as a page, and Back closes the dialog.
        press(add, KeyEvent.KEYCODE_DPAD_CENTER);
        press(add, KeyEvent.KEYCODE_BACK);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // The added page is the fourth of the bar's contents.
        BaseCategory page = home.homeScreen.categoryPage.contents.get(3);
        assertTrue(page.gridView.hasFocus());
        // The focused programme's title shows under its row.
        TextView title = page.gridView.findViewById(R.id.program_title);
        assertTrue(title.isShown());
        assertEquals("Storm Watch", title.getText().toString());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // OK starts the programme's own intent URI as the intent's data.
        assertEquals("weather://storm", shadowOf(home).getNextStartedActivity().getDataString());
        press(KeyEvent.KEYCODE_BACK);
        // Back from the page's grid returns the focus to the category bar.
        assertTrue(home.homeScreen.categoryPage.categoryGrid.hasFocus());
    }

    @Test
    public void messagePollShowsDialogAndNotification() {
        // The poll runs 30 s after home: message 1 is a dialog, message 2 a notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        StubbedApp.await(() -> shown(R.id.atv_dialog_msg_content) != null);
        Dialog message = shown(R.id.atv_dialog_msg_content);
        assertEquals("Welcome to the service.", ((TextView) message.findViewById(R.id.atv_dialog_msg_content)).getText().toString());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        StubbedApp.await(() -> shadowOf(notifications).size() == 1);
        // The notification is looked up by id 2, the number of the message it came from.
        assertEquals("New this week", shadowOf(notifications).getNotification(2).extras.getString("android.title"));

        // The dialog reported message 1 read: the next poll, a minute on, shows it no more.
        press(message, KeyEvent.KEYCODE_DPAD_CENTER);
        // Keeps the first poll's task, so the wait below can tell when a later poll has replaced
        // it and finished.
        Object firstPoll = SmsNotifier.instance.fetchTask;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        StubbedApp.await(() -> {
            Object poll = SmsNotifier.instance.fetchTask;
            return poll != firstPoll && ((AsyncTask<?, ?, ?>) poll).getStatus() == AsyncTask.Status.FINISHED;
        });
        assertNull(shown(R.id.atv_dialog_msg_content));
    }

    /**
     * Needs two starts: the first saves the boot picture, and the second shows it and then the ad.
     */
    @Test
    public void homeAdShowsAfterTheNextBootAndOkFollowsItsLink() throws Exception {
        // The first start saves the boot picture; the next one counts it down, and the ad that
        // ad/content gives for HomeFull loads in the meantime and shows when the boot ends.
        StubbedApp.await(() -> new File(StorageUtil.getAppFilePath("logo.png")).length() > 0);
        MainActivity again = StartTest.launch();
        StubbedApp.await(() -> again.homeAd != null);
        // Online, the saved picture counts down in the clear: no network-check text over it.
        StubbedApp.await(() -> again.bootLayer.countdownText.isShown());
        assertFalse(again.bootLayer.netCheckLayout.isShown());
        assertNull(again.bootLayer.loadLayout.getBackground());
        // The ad's material arrives from outside the main looper, so this loop idles the looper
        // and then sleeps for real until it is set.
        while (again.homeAd.material == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StubbedApp.await(() -> again.homeAd.isVisible());
        assertEquals("ad1", again.homeAd.adInfo.adId);

        // The down key alone follows the link; no up key is needed for the checks below.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(again.homeAd.isVisible());
        assertEquals("https://offers.example/tv", shadowOf(again).getNextStartedActivity().getDataString());
        // The click is reported to the stub server with the ad's id; the wait ends when such a
        // report arrives.
        StubbedApp.await(() -> StubbedApp.server.dmsReports().stream().anyMatch(r -> r.toString().contains("ad1")));
    }

    @Test
    public void favouriteSavedInTheDetailShowsInTheContinueRowBackHome() {
        // The favourite is kept for a signed-in user, so the test signs in first.
        SignIn.withFacebook();
        // OK on the carousel opens the film; its save button keeps it as a favourite.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(home).getNextStartedActivity();
        // Home is paused and stopped while the detail runs, as if the detail had come to the
        // front.
        controller.pause().stop();
        // Built from the intent home recorded, so the detail opens the same film.
        ATVVodDetailActivity film = Robolectric.buildActivity(ATVVodDetailActivity.class, detail).setup().get();
        StubbedApp.await(() -> film.adapter != null && film.gridView.getChildCount() > 0);
        // The save button sits inside the detail's grid and is clicked directly, without keys.
        film.gridView.findViewById(R.id.vod_detail_save_layout).performClick();
        StubbedApp.await(() -> film.contentInfo.isFavorites);

        // Back home: down to the category bar, right to "continue", down into its rows.
        controller.restart().resume();
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        RecordCategory row = (RecordCategory) home.homeScreen.categoryPage.contents.get(1);
        // The row must hold exactly one grid child, showing the film's title.
        StubbedApp.await(() -> row.gridView.getChildCount() == 1 && shows(row.gridView, "The Long Road"));
        assertTrue(shows(row.gridView, home.getString(R.string.mytv_collection)));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Down put the focus on the row; right to the film, OK opens it.
        assertTrue(row.gridView.hasFocus());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        View card = home.getWindow().getDecorView().findFocus();
        // Its grid shows the card whole.
        assertEquals(card.getHeight(), ((View) card.getParent()).getHeight());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(detail.getStringExtra("contentId"), shadowOf(home).getNextStartedActivity().getStringExtra("contentId"));
    }

    @Test
    public void theHeaderNamesAUserWithoutANicknameByTheAccount() {
        // A Google account with no display name registers without a nickname.
        SignIn.withGoogle("new.viewer@mail.example");
        // A full stop and restart lets the header read the new account.
        controller.pause().stop().restart().resume();
        assertEquals("new.viewer@mail.example", StartTest.text(home, R.id.home_head_account));
    }

    @Test
    public void otherAppsReadTheSavedLogoAndNoFileOutsideItsFolder() throws Exception {
        String logo = StorageUtil.getAppFilePath(ConfigManager.enLogoFileName);
        // Downloads the logo from the stub server into the app's folder, where the provider serves
        // it from.
        assertTrue(ConfigManager.getInstance().downloadFile(StubbedApp.server.apiBase() + "pictures/en_logo.png", logo));
        ContentResolver resolver = home.getContentResolver();
        // Robolectric's pipe is a file: the provider's writer runs before it is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        InputStream in = resolver.openInputStream(Uri.parse("content://com.landelix.tv.config/en_logo"));
        assertArrayEquals(Files.readAllBytes(new File(logo).toPath()), in.readAllBytes());
        // The provider is exported, so other apps can reach it.
        assertTrue(home.getPackageManager().resolveContentProvider("com.landelix.tv.config", 0).exported);
        // The encoded "../" segments climb out of the logo folder toward the settings file, and
        // the open must fail with FileNotFoundException.
        Uri settingsFile = Uri.parse("content://com.landelix.tv.config/..%2F..%2Fshared_prefs%2Fxmediatv.setting.xml");
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(settingsFile));
    }

    /** Whether a shown TextView under the root reads the text. */
    private static boolean shows(View root, String text) {
        // isShown needs the view and all its ancestors visible, and contentEquals compares the
        // characters only, so styled text still matches.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        // Searches depth first and stops at the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void previewChannelsArePublishedAfterAStart() {
        // The start's ATVChannelsService publishes the server's channel and its programs.
        StubbedApp.await(() -> tv.rows("preview_program").size() == 2);
        ContentValues channel = tv.rows("channel").get(0);
        assertEquals("Featured", channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        // The internal provider id ties the published channel to the app.
        assertEquals("XMediaTVatv1", channel.getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID));
        ContentValues program = tv.rows("preview_program").get(0);
        assertEquals("The Long Road", program.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
        // Each programme points at the channel row through the channel's _id.
        assertEquals(channel.getAsLong("_id"), program.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID));
        assertTrue(program.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI)
                .startsWith("exampletvchannels://com.landelix.tv/openchannel/"));
        // The programme opened from the TV home while the app runs opens its title.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(program.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI))));
        assertEquals("m1", shadowOf(home).getNextStartedActivity().getStringExtra("contentId"));

        // The VOD home (menu, B) keeps the home menus; the next start's sync adds them as the Quick
        // Navigation channel and updates the rows of the first.
        press(KeyEvent.KEYCODE_DPAD_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog menu = shown(R.id.menu_name);
        press(menu, KeyEvent.KEYCODE_B);
        press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        // The VOD home is built from the recorded intent, so it runs and caches the home menus.
        Robolectric.buildActivity(VodHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        StubbedApp.await(() -> CacheManager.getInstance().get("home_menu") != null);
        // Runs the channel service once more as the next start would, and it finds the cached
        // menus.
        Robolectric.buildService(ATVChannelsService.class).create().startCommand(0, 1);
        StubbedApp.await(() -> tv.rows("channel").size() == 2);
        assertEquals("Quick Navigation", tv.rows("channel").get(1).getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        // Six programme rows in all across the two channels.
        assertEquals(6, tv.rows("preview_program").size());
    }

    /** The system's TV provider, which Robolectric lacks: its tables as rows in memory. */
    public static class TvProvider extends ContentProvider {
        /**
         * A table is named by the URI's first path segment, such as "channel" or
         * "preview_program". Rows are kept in a TreeMap by _id, so they come back in insert order.
         */
        private final Map<String, TreeMap<Long, ContentValues>> tables = new HashMap<>();
        /**
         * Shared by every table, so each _id is unique across the whole provider.
         */
        private long lastId;

        List<ContentValues> rows(String table) {
            // A new list, but of the stored ContentValues, so callers see later updates made to
            // the same rows.
            return new ArrayList<>(tables.computeIfAbsent(table, t -> new TreeMap<>()).values());
        }

        private Collection<ContentValues> select(Uri uri) {
            TreeMap<Long, ContentValues> table = tables.computeIfAbsent(uri.getPathSegments().get(0), t -> new TreeMap<>());
            // A URI with one segment selects the whole table; with two, the second is the row's
            // _id, and an unknown id selects nothing.
            if (uri.getPathSegments().size() < 2) {
                return table.values();
            }
            ContentValues row = table.get(ContentUris.parseId(uri));
            return row == null ? List.of() : List.of(row);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Set<String> columns = new LinkedHashSet<>();
            if (projection != null) {
                columns.addAll(List.of(projection));
            } else {
                // Without a projection, the columns are the union of the selected rows' keys, in
                // first-seen order.
                select(uri).forEach(row -> columns.addAll(row.keySet()));
            }
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : select(uri)) {
                // The home reads one channel's programs.
                if (selection == null || !selection.startsWith("channel_id=?") || args[0].equals(row.getAsString("channel_id"))) {
                    // A row that lacks a column gives null in that column.
                    cursor.addRow(columns.stream().map(row::get).toArray());
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy with _id set, so the caller's values stay unchanged.
            ContentValues row = new ContentValues(values);
            row.put("_id", ++lastId);
            tables.computeIfAbsent(uri.getPathSegments().get(0), t -> new TreeMap<>()).put(lastId, row);
            // Returns the table URI with the new id appended, e.g. .../channel/1, which select
            // then resolves to that row.
            return ContentUris.withAppendedId(uri, lastId);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            Collection<ContentValues> rows = select(uri);
            // Changes the stored rows in place. The selection is not applied, so a table URI
            // updates every row in it.
            rows.forEach(row -> row.putAll(values));
            return rows.size();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The rows are copied first, because removing them while iterating the TreeMap's live
            // values view would fail.
            Collection<ContentValues> rows = new ArrayList<>(select(uri));
            rows.forEach(row -> tables.get(uri.getPathSegments().get(0)).remove(row.getAsLong("_id")));
            return rows.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
