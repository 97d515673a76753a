/*
 * Drives the live-TV activity through Robolectric to check the panels laid over the picture.
 * Remote keys go through the window, and StubbedApp.await then polls until the app's asynchronous
 * work shows up in the views or on the server. Each test reloads the channel list in the @Before
 * step, opens a channel with LiveWatchTest.watch and waits for that channel's stream before
 * pressing further keys. The static helpers (choose, openEpg, focusedDay, day, favourite,
 * reserveStatus) read state back either through the focused view or through the xmedia requester
 * classes, which ask the same server the app uses. LiveRulesTest reuses day, and the outside-live
 * test here reuses its signIn and report.
 */
package com.landelix.tv.live;

import static com.landelix.tv.live.LiveWatchTest.playing;
import static com.landelix.tv.live.LiveWatchTest.press;
import static com.landelix.tv.live.LiveWatchTest.stream;
import static com.landelix.tv.live.LiveWatchTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.live.data.ChannelDataService;
import com.landelix.tv.live.mosaic.ATVActivityMosaic;
import com.landelix.tv.vod.activity.ATVGlobalPlayerActivity;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;
import com.tellato.xmedia.requester.XMediaRecordImp;
import com.tellato.xmedia.requester.XMediaVodImp;
import com.tellato.xmedia.requester.live.XMediaLiveImp;
import com.landelix.tv.receiver.XMEPGEventReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import app.live.epg.EpgController;
import app.player.PlayerWrapper;

/**
 * The panels over the live picture: the more panel and its favourite, the seven-day EPG with its
 * reservations and catch-up, and the EPG key.
 */
@RunWith(RobolectricTestRunner.class)
// A full-HD television, the screen the layouts are made for.
@Config(application = StubbedApp.class, qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class LivePanelsTest {

    @Before
    public void appStarted() {
        // The channel list is loaded afresh before every test, so watch below always finds
        // ChannelRepository filled.
        LiveWatchTest.channelsLoaded();
    }

    /**
     * The live favourites are asked from the server through XMediaRecordImp rather than read from
     * app state, so a true result means the request really reached the server. A record matches
     * when its assetId equals the id given. The tests pass the schedule id, e.g. "101" for City
     * News, not the channel id "ch1".
     */
    static boolean favourite(String scheduleId) {
        List<ElementRecordInfo> favourites = new XMediaRecordImp().getFavorites("live", 0, -1).contents;
        for (ElementRecordInfo record : favourites) {
            if (record.assetId.equals(scheduleId)) {
                return true;
            }
        }
        return false;
    }

    /** Moves the focus along the more panel's actions to the one with that title and presses OK. */
    static void choose(ATVActivityOTTLive live, int title) {
        String wanted = live.getString(title);
        // Waits until some more-panel item holds focus. An empty title covers both no focused view
        // and a focused view that lacks the item's name field.
        StubbedApp.await(() -> !focusedTitle(live).isEmpty());
        // Steps right at most eight times, so an action that is never reached ends in the
        // assertion failing below rather than in an endless loop. For example, if the wanted
        // action sits third from the focused one, two presses reach it and the loop stops.
        for (int i = 0; i < 8 && !wanted.equals(focusedTitle(live)); i++) {
            press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(wanted, focusedTitle(live));
        // OK is pressed only after the assertion passes, so a wrong action is never triggered by
        // mistake.
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    static View focused(ATVActivityOTTLive live) {
        // findFocus on the decor view searches the whole window and returns null when no view has
        // focus.
        return live.getWindow().getDecorView().findFocus();
    }

    static String focusedTitle(ATVActivityOTTLive live) {
        View focused = focused(live);
        // Any focused view that is not a more-panel item has no live_more_item_name, so it reads
        // as an empty title, the same as no focus.
        TextView name = focused == null ? null : focused.findViewById(R.id.live_more_item_name);
        return name == null ? "" : name.getText().toString();
    }

    @Test
    public void theMorePanelMarksTheChannelAFavouriteOnTheServerAndBack() {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        StubbedApp.await(() -> stream("101").equals(playing(live)));
        // Right on the plain picture opens the more panel, and choose then walks along its
        // actions.
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        choose(live, R.string.live_favorites);
        // The favourite is polled on the server under the schedule id 101, because the request
        // completes asynchronously.
        StubbedApp.await(() -> favourite("101"));
        // Focus stays on the favourite action, so a second OK toggles the favourite off again.
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        StubbedApp.await(() -> !favourite("101"));
    }

    /** The EPG key, as the remote's key service broadcasts it. */
    static void epgKey() {
        // The EPG action is sent as an application-wide broadcast. It therefore reaches the
        // receiver whether or not the live activity is open, which the outside-live test below
        // depends on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XMEPGEventReceiver.EPG_ACTION));
    }

    /** Opens the EPG with the EPG key and waits for the day's programmes of the playing channel. */
    static EpgController openEpg(ATVActivityOTTLive live) {
        // Waits for the current channel's own stream first, so the EPG opens on a channel that has
        // settled.
        StubbedApp.await(() -> stream(live.curChannel.info.scheduleId).equals(playing(live)));
        epgKey();
        EpgController epg = live.epgController;
        // The EPG counts as ready only when its root shows, its grid holds at least one programme
        // row and today's day cell (offset 0) has focus. Every later key press in the tests starts
        // from that focus.
        StubbedApp.await(() -> epg.isRootVisible() && epg.epgGrid.getChildCount() > 0 && focusedDay(live) == 0);
        return epg;
    }

    /** The day offset of the focused day in the EPG's day strip, or -9 when none has focus. */
    static int focusedDay(ATVActivityOTTLive live) {
        View focused = focused(live);
        // Day cells carry ids three above their day offset, so id 3 is today, 2 is yesterday and 4
        // is tomorrow. -9 means the focus lies outside the day strip.
        return focused != null && focused.getParent() == live.epgController.dayGrid ? focused.getId() - 3 : -9;
    }

    static String programme(EpgController epg, int row) {
        // Reads the description of the given row. It assumes that row is laid out, because
        // getChildAt returns null past the last child.
        return ((TextView) epg.epgGrid.getChildAt(row).findViewById(R.id.live_epg_des)).getText().toString();
    }

    @Test
    public void theEpgKeyShowsTheDaysProgrammesAndPlaysAPastOneAsCatchUp() {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        EpgController epg = openEpg(live);
        // The EPG heading names the playing channel.
        assertEquals("City News", epg.channelNameView.getText().toString());
        // Left from today's focused cell moves to yesterday. Its first schedule id is then 101-
        // followed by yesterday's date in yyyyMMdd and -0.
        press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        StubbedApp.await(() -> epg.schedules.get(0).scheduleId.equals("101-" + day(-1) + "-0"));
        StubbedApp.await(() -> "Morning News".equals(programme(epg, 0)));
        // Down leaves the day strip for the first programme row. That programme lies in the past,
        // so OK plays it as catch-up.
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // Catch-up leaves the live activity for the global player. The programme travels as a
        // serializable extra inside the playBundle extra.
        Intent catchUp = shadowOf(live).getNextStartedActivity();
        assertEquals(ATVGlobalPlayerActivity.class.getName(), catchUp.getComponent().getClassName());
        ElementScheduleInfo schedule = (ElementScheduleInfo) catchUp.getBundleExtra("playBundle").getSerializable("scheduleInfo");
        assertEquals("101-" + day(-1) + "-0", schedule.scheduleId);
        // Starting catch-up also hides the EPG.
        assertTrue(!epg.isRootVisible());

        // Played and stopped, the catch-up is reported to the DMS server once, with its channel, programme and programme start.
        ActivityController<ATVGlobalPlayerActivity> player = Robolectric.buildActivity(ATVGlobalPlayerActivity.class, catchUp).setup();
        // The player is built from the exact intent the EPG sent. At least one second of playback
        // is awaited before it is torn down, so there is a real watch to report.
        StubbedApp.await(() -> player.get().playerController.getPosition() >= 1000);
        // The report is looked for only after pause, stop and destroy, the order in which an
        // activity ends.
        player.pause().stop().destroy();
        StubbedApp.await(() -> LiveRulesTest.report("catchUp") != null);
        assertEquals("ch1", LiveRulesTest.report("catchUp").get("channelId").getAsString());
        assertEquals(schedule.scheduleId, LiveRulesTest.report("catchUp").get("programId").getAsString());
        // catchUpTime must equal the schedule's date string exactly as the EPG passed it on.
        assertEquals(schedule.date, LiveRulesTest.report("catchUp").get("catchUpTime").getAsString());
        // Exactly one entry among all DMS reports may carry the catchUp path, so ending the player
        // must not report the same watch twice.
        assertEquals(1, StubbedApp.server.dmsReports().stream().filter(r -> r.get("path").getAsString().equals("catchUp")).count());
    }

    @Test
    public void aComingProgrammeIsReservedFromTheEpgAndCancelledAgain() throws InterruptedException {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        EpgController epg = openEpg(live);
        // Right from today focuses tomorrow, whose programmes all lie ahead and can therefore be
        // reserved.
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Tomorrow's second programme has index 1, so its id is 101- followed by tomorrow's date
        // and -1.
        String second = "101-" + day(1) + "-1";
        // Checking the id of entry 1 tells tomorrow's list apart from today's, which was loaded
        // first and still fills the grid for a moment.
        StubbedApp.await(() -> epg.schedules.size() > 1 && epg.schedules.get(1).scheduleId.equals(second));
        // The first down goes from the day strip to row 0, and the second reaches row 1, the
        // programme checked above.
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // OK on a coming programme opens the reservation dialog, taken here as the latest dialog
        // shown.
        Dialog reserve = ShadowDialog.getLatestDialog();
        assertTrue(reserve.isShowing());
        reserve.findViewById(R.id.tv_epg_submit).performClick();
        // Once the reservation is made, the server reports status "1" for tomorrow's entry 1.
        StubbedApp.await(() -> !reserve.isShowing() && "1".equals(reserveStatus(1)));
        // The row's reserved icon follows the server state after the list reloads.
        StubbedApp.await(() -> reservedIconShown(epg, 1));

        // The reloaded list puts the focus back on its first programme.
        StubbedApp.await(() -> focused(live) == epg.epgGrid.getChildAt(0));
        // A reservation kept on the server that falls due this minute (with seconds left for the check).
        while (LocalTime.now().getSecond() > 50) {
            // Sleeping in 200 ms steps while past second 50 leaves at least ten seconds of the
            // minute for the check. For example, at second 55 it waits until second 0 of the next
            // minute, so the reservation's minute is not already over.
            Thread.sleep(200);
        }
        // Channel 103's programme is reserved directly on the server, with a due time of the
        // current UTC minute and the seconds set to 00.
        new XMediaVodImp().setPlaylistRecord("103-" + day(0) + "-0", "103", "live", "reserve",
                LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:00")));
        // Down from the first row, where the reload left the focus, reaches the reserved second
        // programme again.
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog cancel = ShadowDialog.getLatestDialog();
        // A programme that is already reserved opens a different dialog from the reservation one.
        assertTrue(cancel != reserve && cancel.isShowing());
        cancel.findViewById(R.id.tv_epg_cancel_reminder).performClick();
        // Cancelling sets tomorrow's entry 1 back to status "0" on the server.
        StubbedApp.await(() -> "0".equals(reserveStatus(1)));

        // The check of the minute reminds of the one due.
        LiveRulesTest.playUntil(() -> live.reminderDialog != null && live.reminderDialog.dialog.isShowing());
        // The reminder shows the epg_reserve_dialog text.
        assertEquals(live.getString(R.string.epg_reserve_dialog), live.reminderDialog.contentView.getText().toString());
    }

    /** The reservation state the server gives for tomorrow's programme at that index. */
    static String reserveStatus(int index) {
        // ch1's list is fetched afresh on every call, so the awaits above always see the server's
        // current state. An index past the end of the list throws.
        return new XMediaLiveImp().queryChannelEpgList("ch1", "0", 1).schedules.get(index).reserveStatus;
    }

    static boolean reservedIconShown(EpgController epg, int row) {
        View item = epg.epgGrid.getChildAt(row);
        // A row that is not laid out counts as showing no icon instead of failing, so await can
        // simply retry.
        return item != null && item.findViewById(R.id.live_epg_reserved_icon).getVisibility() == View.VISIBLE;
    }

    static String day(int offset) {
        // BASIC_ISO_DATE formats the local date, shifted by the offset in days, as yyyyMMdd, the
        // form the schedule ids carry. An offset of -1 gives yesterday.
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    @Test
    public void theEpgKeyOutsideLiveTvPlaysTheLastWatchedChannel() {
        // Signing in first lets the watched channels be recorded in the server's play history, as
        // LiveRulesTest shows.
        LiveRulesTest.signIn();
        // ch1 is watched first and ch3 second, so ch3 is the last one watched.
        for (String[] channel : new String[][] {{"ch1", "City News", "101"}, {"ch3", "Channel Three", "103"}}) {
            ActivityController<ATVActivityOTTLive> watched = Robolectric.buildActivity(ATVActivityOTTLive.class,
                    new Intent(RuntimeEnvironment.getApplication(), ATVActivityOTTLive.class).putExtra("channelId", channel[0])
                            .putExtra("channelName", channel[1]).putExtra("scheduleId", channel[2])).setup();
            // Each activity is ended only after its stream plays, so both watches count.
            StubbedApp.await(() -> stream(channel[2]).equals(playing(watched.get())));
            watched.pause().stop().destroy();
        }
        // The channel data service reloads the play history from the server.
        StubbedApp.await(() -> new XMediaRecordImp().getPlayHistory("live", 0, -1).contents.size() == 2);
        // The service is started the way the application starts it. extraTask reaching FINISHED is
        // then taken as the end of the reload.
        ChannelDataService reload = Robolectric.buildService(ChannelDataService.class).create().startCommand(0, 1).get();
        StubbedApp.await(() -> reload.extraTask != null && reload.extraTask.getStatus() == AsyncTask.Status.FINISHED);
        // The EPG key now arrives while no live activity is open.
        epgKey();
        // The started activity is read from the application, because no activity built in this
        // test sent it.
        StubbedApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ATVActivityOTTLive.class.getName(), live.getComponent().getClassName());
        // The live activity is asked for ch3, the later of the two watches.
        assertEquals("ch3", live.getStringExtra("channelId"));
    }

    static String mainStream(ATVActivityMosaic mosaic) {
        // Returns empty unless the mosaic's main player exists and is playing, so the awaits wait
        // for real playback.
        PlayerWrapper player = mosaic.mainPlayer.player;
        return player != null && player.isPlaying() ? player.url : "";
    }

    static String tileName(View tile) {
        return ((TextView) tile.findViewById(R.id.mosaic_item_channelname)).getText().toString();
    }

    @Test
    public void theMosaicPlaysTheChannelFillsATileFromTheListAndSwapsItIn() {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        StubbedApp.await(() -> stream("101").equals(playing(live)));
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The mosaic action starts ATVActivityMosaic with the current channel in its intent.
        choose(live, R.string.live_mosaic);
        Intent opened = shadowOf(live).getNextStartedActivity();
        assertEquals("ch1", opened.getStringExtra("channelId"));
        // The mosaic is built from the intent that was sent and given window focus, just as watch
        // does for the live activity.
        ATVActivityMosaic mosaic = Robolectric.buildActivity(ATVActivityMosaic.class, opened).setup().windowFocusChanged(true).get();
        StubbedApp.await(() -> stream("101").equals(mainStream(mosaic)));

        // With the first tile focused, OK opens the channel picker for that tile.
        mosaic.item1View.requestFocus();
        press(mosaic, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog channels = ShadowDialog.getLatestDialog();
        ViewGroup list = channels.findViewById(R.id.live_mosaic_dialog_channels_gridView);
        // The picker lists three channels, and child 2, Channel Three, is clicked into the tile.
        StubbedApp.await(() -> list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        assertEquals("Channel Three", tileName(mosaic.item1View));

        // OK on the filled tile swaps it with the main picture, so the main player moves to 103
        // and the tile takes City News.
        press(mosaic, KeyEvent.KEYCODE_DPAD_CENTER);
        StubbedApp.await(() -> stream("103").equals(mainStream(mosaic)));
        assertEquals("City News", tileName(mosaic.item1View));
    }
}
