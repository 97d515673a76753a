/*
 * Opens the live-TV activity through Robolectric with the channel given in its Intent, then checks
 * what plays and how the remote's keys switch channels, open the channel list and shift time.
 * watch builds and sets up the activity, and press sends a down-and-up key pair through the
 * window's ViewRootImpl and then idles the main looper. playing and stream turn the player's state
 * and a schedule id into URLs that the awaits compare. channelsLoaded runs before each test here
 * and in the other live test classes, and it waits until ChannelRepository holds channels.
 */
package com.landelix.tv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.live.data.ChannelDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.live.model.ChannelRepository;
import app.settings.SettingsStore;

/**
 * Watching live TV: the channel the caller names, channel up/down, the channel list and the
 * time shift, against the replacement server and its streams.
 */
@RunWith(RobolectricTestRunner.class)
// A full-HD television, the screen the layouts are made for.
@Config(application = StubbedApp.class, qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class LiveWatchTest {

    /**
     * What the start leaves behind: the tenant code the boot stores, and the channel list that
     * ChannelDataService, started by MainApplication, loads from the server.
     */
    @Before
    public void appStarted() {
        channelsLoaded();
    }

    public static void channelsLoaded() {
        // The tenant code is set before the service starts, as the boot does.
        SettingsStore.getInstance().setTenantUrl("tenant");
        // create followed by startCommand runs the service's start the way the application would.
        Robolectric.buildService(ChannelDataService.class).create().startCommand(0, 1);
        StubbedApp.await(() -> !ChannelRepository.getInstance().channels.isEmpty());
    }

    public static ATVActivityOTTLive watch(String channelId, String name, String scheduleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ATVActivityOTTLive.class);
        // A null channelId puts no extras in the Intent, and the activity then plays the first
        // channel of the list.
        if (channelId != null) {
            intent.putExtra("channelId", channelId);
            intent.putExtra("channelName", name);
            intent.putExtra("scheduleId", scheduleId);
        }
        // Window focus is given after setup, matching the state of an activity shown on a real
        // screen.
        return Robolectric.buildActivity(ATVActivityOTTLive.class, intent).setup().windowFocusChanged(true).get();
    }

    /** The stream the player was last started on, once it plays. */
    public static String playing(ATVActivityOTTLive live) {
        // Returns empty while nothing plays, so a comparison with stream() fails until playback
        // starts. The url includes any time-shift query, such as ?offset=60.
        return live.exoPlayer.player != null && live.exoPlayer.player.isPlaying() ? live.exoPlayer.player.url : "";
    }

    public static String stream(String scheduleId) {
        // For example, 101 gives the API base followed by media/101.m3u8.
        return StubbedApp.server.apiBase() + "media/" + scheduleId + ".m3u8";
    }

    /** A remote-control key, through the window as the system delivers it. */
    public static void press(Activity activity, int keyCode) {
        // Dispatching through ViewRootImpl sends the key along the normal route to the focused
        // view and the activity.
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Idling runs whatever the keys posted to the main looper before the caller looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheChannelItIsGivenAndShowsItOnTheController() {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        StubbedApp.await(() -> live.controlPanel.isShowing());
        assertEquals(stream("101"), playing(live));
        // endsWith allows text before the channel name in the same view.
        assertTrue(live.controlPanel.channelNameView.getText().toString().endsWith("City News"));
    }

    @Test
    public void withoutAChannelPlaysTheFirstOfTheList() {
        ATVActivityOTTLive live = watch(null, null, null);
        StubbedApp.await(() -> stream("101").equals(playing(live)));
        // ch1 is the first channel of the list and is streamed as 101.
        assertEquals("ch1", live.curChannel.info.channelId);
    }

    @Test
    public void upAndDownSwitchChannelsWrappingAround() {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        StubbedApp.await(() -> stream("101").equals(playing(live)));
        // Up from the first channel wraps around to the last one, ch3, and down then wraps back to
        // ch1.
        press(live, KeyEvent.KEYCODE_DPAD_UP);
        StubbedApp.await(() -> stream("103").equals(playing(live)));
        assertEquals("ch3", live.curChannel.info.channelId);
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        StubbedApp.await(() -> stream("101").equals(playing(live)));
    }

    @Test
    public void okOpensTheChannelListWithTheServersCategoriesAndPlaysTheChosenChannel() {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        StubbedApp.await(() -> stream("101").equals(playing(live)));
        // OK opens the channel panel with the current channel in slot 7 and the next channel in
        // slot 8.
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(live.channelPanel.isVisible());
        assertEquals("City News", live.channelPanel.panels.get(7).nameText.getText().toString());
        assertEquals("Arena Sports", live.channelPanel.panels.get(8).nameText.getText().toString());
        // Left moves to the categories column, where the server's News and Sports sit at children
        // 1 and 2.
        press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        StubbedApp.await(() -> live.channelPanel.gridView.getChildCount() == 3);
        assertEquals("News", ((TextView) live.channelPanel.gridView.getChildAt(1).findViewById(R.id.live_category_item_name)).getText().toString());
        assertEquals("Sports", ((TextView) live.channelPanel.gridView.getChildAt(2).findViewById(R.id.live_category_item_name)).getText().toString());
        // Right returns to the channels, and up puts Channel Three in slot 7, the list wrapping
        // around above City News.
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(live, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Channel Three", live.channelPanel.panels.get(7).nameText.getText().toString());
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        StubbedApp.await(() -> stream("103").equals(playing(live)));
        assertTrue(!live.channelPanel.isVisible());
    }

    @Test
    public void leftStepsBackInTimeAndRightForwardWithTheLabelBehindNow() {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        StubbedApp.await(() -> live.controlPanel.isShowing());
        // Six steps of ten seconds: a whole minute, which the label shows whatever the seconds.
        String before = label(60);
        for (int i = 0; i < 6; i++) {
            press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        String after = label(60);
        // Read before the shifted stream plays: from then on the label ticks with it.
        String shown = live.controlPanel.timeshiftTimeView.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        // Six ten-second steps give offset 60, and one right press then takes it back to 50.
        StubbedApp.await(() -> (stream("101") + "?offset=60").equals(playing(live)));
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        StubbedApp.await(() -> (stream("101") + "?offset=50").equals(playing(live)));
    }

    @Test
    public void leftOnAChannelWithoutTimeShiftOpensTheMorePanelInstead() {
        ATVActivityOTTLive live = watch("ch3", "Channel Three", "103");
        StubbedApp.await(() -> live.controlPanel.isShowing());
        press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(live.morePanel.isVisible());
        // ch3 has no time shift, so left neither shifts time nor changes the stream.
        assertTrue(!live.isTimeShift);
        assertEquals(stream("103"), playing(live));
    }

    /** The time-shift label for seconds behind now: HH:mm:00. */
    static String label(int secondsBehind) {
        // The seconds are always written as 00. For example, 60 seconds behind 12:34:56 gives the
        // label 12:33:00.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(System.currentTimeMillis() - secondsBehind * 1000L)) + ":00";
    }
}
