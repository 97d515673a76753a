/*
 * Checks the rules around playing live TV through Robolectric: the prompts a guest or a signed-in
 * user without a purchase gets, the server's play history, the DMS reports, a refused catch-up and
 * the long-play limit. Tests that need a user call signIn, which passes a sign-in result Intent to
 * GoogleSignInHelper and waits for SettingsStore. Outcomes are read either from views, through
 * prompt and LiveWatchTest.playing, or from the server, through report and the xmedia requesters.
 * playUntil advances the main looper's clock in steps so the app's timed checks run, and
 * LivePanelsTest reuses it along with signIn and report.
 */
package com.landelix.tv.live;

import static com.landelix.tv.live.LiveWatchTest.playing;
import static com.landelix.tv.live.LiveWatchTest.press;
import static com.landelix.tv.live.LiveWatchTest.stream;
import static com.landelix.tv.live.LiveWatchTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.payment.PackageListActivity;
import com.landelix.tv.signin.MeSigninActivity;
import com.landelix.tv.vod.VodPlayTest;
import com.landelix.tv.vod.activity.ATVGlobalPlayerActivity;
import com.landelix.tv.vod.activity.ATVVodPlayerActivity;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;
import com.tellato.xmedia.requester.XMediaProductImp;
import com.tellato.xmedia.requester.XMediaRecordImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.apisetting.util.ConfigManager;
import app.brisavia.BrisaViaDialog;
import app.brisavia.BrisaViaManager;
import app.settings.SettingsStore;
import app.signin.GoogleSignInHelper;
import common.view.util.ViewUtils;

/**
 * The rules live TV rests on: play authorisation (sign-in and purchase), the play history and the
 * DMS reports of what was watched.
 */
@RunWith(RobolectricTestRunner.class)
// A full-HD television, the screen the layouts are made for.
@Config(application = StubbedApp.class, qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class LiveRulesTest {

    @Before
    public void appStarted() {
        LiveWatchTest.channelsLoaded();
    }

    /** The demo user signs in with Google: the sign-in screen's result, handed to the app's helper. */
    static void signIn() {
        Intent result = new Intent().putExtra("Id", "demo.user@mail.example").putExtra("Email", "demo.user@mail.example")
                .putExtra("DisplayName", "Demo User").putExtra("IdToken", "id-token");
        // The helper gets null in place of an activity and only the result Intent, as the sign-in
        // screen would hand it back.
        new GoogleSignInHelper(null).handleSignInResult(result);
        // Being signed in is judged by SettingsStore's status flag, which is set once the helper's
        // work completes.
        StubbedApp.await(() -> SettingsStore.getInstance().isStatusEnabled());
    }

    static String prompt(ATVActivityOTTLive live) {
        // A null confirmDialog counts as not yet shown, so it is checked before isShowing is
        // called.
        StubbedApp.await(() -> live.confirmDialog != null && live.confirmDialog.dialog.isShowing());
        return live.confirmDialog.contentView.getText().toString();
    }

    @Test
    public void aPaidChannelAsksAGuestToSignIn() {
        ATVActivityOTTLive live = watch("ch2", "Arena Sports", "102");
        // A guest on the paid channel ch2 gets player_not_login and no stream at all.
        assertEquals(live.getString(R.string.player_not_login), prompt(live));
        assertEquals("", playing(live));
        // The confirm button leads to the sign-in screen.
        live.confirmDialog.sureButton.performClick();
        StubbedApp.await(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals(MeSigninActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidChannelOffersItsPackagesUntilTheOrderIsPaid() {
        signIn();
        ATVActivityOTTLive live = watch("ch2", "Arena Sports", "102");
        // Once signed in but without a purchase, the prompt becomes player_paid.
        assertEquals(live.getString(R.string.player_paid), prompt(live));
        live.confirmDialog.sureButton.performClick();
        StubbedApp.await(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent packages = shadowOf(live).getNextStartedActivity();
        assertEquals(PackageListActivity.class.getName(), packages.getComponent().getClassName());
        // The package list opens for content 102 with product type live.
        assertEquals("102", packages.getStringExtra("contentId"));
        assertEquals("live", packages.getStringExtra("productType"));
        live.finish();

        // An order for package p1 is placed through the product requester but is not yet paid.
        ReturnDefaultElement order = new XMediaProductImp().purchase("p1", "", "base", "qrpay", "");
        ATVActivityOTTLive unpaid = watch("ch2", "Arena Sports", "102");
        // An unpaid order still leaves the channel locked behind the same prompt.
        assertEquals(live.getString(R.string.player_paid), prompt(unpaid));
        unpaid.finish();

        // After the server marks the order paid, the next watch must play stream 102.
        assertNotNull(StubbedApp.server.markPaid(order.orderId));
        ATVActivityOTTLive paid = watch("ch2", "Arena Sports", "102");
        StubbedApp.await(() -> stream("102").equals(playing(paid)));
    }

    @Test
    public void aWatchedChannelGoesIntoTheServersPlayHistory() {
        signIn();
        ATVActivityOTTLive live = watch("ch3", "Channel Three", "103");
        StubbedApp.await(() -> stream("103").equals(playing(live)));
        StubbedApp.await(() -> {
            List<ElementRecordInfo> plays = new XMediaRecordImp().getPlayHistory("live", 0, -1).contents;
            // Entry 0 must carry asset id 103. A null or empty list just keeps the wait going.
            return plays != null && !plays.isEmpty() && plays.get(0).assetId.equals("103");
        });
    }

    @Test
    public void theDmsServerGetsTheLiveWatchAndTheTimeShiftWatch() {
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        // Left only shifts time while the controller shows, so the test waits for it first.
        StubbedApp.await(() -> live.controlPanel.isShowing());
        press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        // One left press is a ten-second shift, which shows up as ?offset=10 on the stream.
        StubbedApp.await(() -> playing(live).endsWith("?offset=10"));
        // The live watch is reported under the path epg.
        StubbedApp.await(() -> report("epg") != null);
        assertEquals("ch1", report("epg").get("channelId").getAsString());
        // It lists the programme on air while watched (two if the watch crosses a half hour),
        // none of the day's earlier ones.
        assertTrue(JsonParser.parseString(report("epg").get("programs").getAsString()).getAsJsonArray().size() <= 2);

        // The time-shift status shows once the shifted stream plays.
        StubbedApp.await(() -> live.statusText.getVisibility() == View.VISIBLE);
        // Back is pressed until the live stream of 101 plays again. That ends the time-shift
        // watch, which is then reported under timeShift.
        press(live, KeyEvent.KEYCODE_BACK);
        press(live, KeyEvent.KEYCODE_BACK);
        press(live, KeyEvent.KEYCODE_BACK);
        StubbedApp.await(() -> stream("101").equals(playing(live)));
        StubbedApp.await(() -> report("timeShift") != null);
        assertEquals("ch1", report("timeShift").get("channelId").getAsString());
    }

    @Test
    public void aRefusedCatchUpLeavesTheNextFilmAVodPlay() {
        // A guest's catch-up of a programme of the paid channel (its date in ms, as the server sends it), as the EPG starts it.
        ElementScheduleInfo programme = new ElementScheduleInfo();
        // This is yesterday's first programme of channel 102, in the id form that
        // LivePanelsTest.day builds.
        programme.scheduleId = "102-" + LivePanelsTest.day(-1) + "-0";
        // Yesterday's local midnight, expressed in epoch milliseconds.
        programme.date = String.valueOf(java.time.LocalDate.now().minusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        // A bare Activity serves as the starter, and ViewUtils.startPlayback is handed the
        // schedule id and the programme.
        Activity epg = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUtils.startPlayback(epg, "", "Match of the Day", null, -1, "", programme.scheduleId, programme);
        ActivityController<ATVGlobalPlayerActivity> refused = Robolectric.buildActivity(ATVGlobalPlayerActivity.class,
                shadowOf(epg).getNextStartedActivity()).setup();
        // authTask is cast to AsyncTask only to read its status. The wait ends once authorisation
        // has finished.
        StubbedApp.await(() -> ((AsyncTask<?, ?, ?>) refused.get().playerController.authTask).getStatus() == AsyncTask.Status.FINISHED);
        // A refused authorisation leaves the ExoPlayer uncreated.
        assertNull(refused.get().playerController.player.exoPlayer);
        refused.pause().stop().destroy();

        // The next play is a film started through VodPlayTest.play. It must play the VOD stream
        // media/m1.m3u8 from the API base, with nothing left over from the refused catch-up.
        ATVVodPlayerActivity film = VodPlayTest.play("m1").get();
        StubbedApp.await(() -> film.playerController.getPosition() >= 1000);
        assertEquals(StubbedApp.server.apiBase() + "media/m1.m3u8", film.playerController.player.url);
    }

    /**
     * Returns the first DMS report with that path, or null when there is none. Callers poll it
     * with await until it is non-null.
     */
    static JsonObject report(String path) {
        for (JsonObject report : StubbedApp.server.dmsReports()) {
            if (report.get("path").getAsString().equals(path)) {
                return report;
            }
        }
        return null;
    }

    @Test
    public void afterTheAllowedPlayTimeTheLongPlayPromptAsksAndNoStopsThePicture() {
        // What MainActivity does at start: the operator's play limits (two minutes in a day-long period).
        ConfigManager.getInstance().fetchRemoteData();
        StubbedApp.await(() -> BrisaViaManager.maxPlaySeconds == 120);
        // A later fetch that finds the server out of reach keeps the limit.
        XMediaAPIManager api = XMediaAPIManager.newInstance();
        // The working address is saved so it can be put back for the rest of the test.
        String address = api.getAPIAddress();
        // Both the main and the spare address are changed, so neither route can reach the server.
        api.setAPIAddress("http://127.0.0.1:1/");
        api.setSpareApiAddress("http://127.0.0.1:1/");
        // Zeroing the limit lets the await below notice when the failed fetch has finished with
        // it.
        BrisaViaManager.maxPlaySeconds = 0;
        ConfigManager.getInstance().fetchRemoteData();
        StubbedApp.await(() -> BrisaViaManager.maxPlaySeconds != 0);
        api.setAPIAddress(address);
        api.setSpareApiAddress(address);
        // With the addresses restored, the limit must still be 120 seconds.
        assertEquals(120, BrisaViaManager.maxPlaySeconds);
        ATVActivityOTTLive live = watch("ch1", "City News", "101");
        StubbedApp.await(() -> stream("101").equals(playing(live)));
        // A limit of 120 seconds at 1950 ms per playUntil step takes about 62 steps before the
        // prompt appears.
        playUntil(() -> longPlayPrompt() != null);
        // The prompt's title is the channel name.
        assertEquals("City News", BrisaViaManager.getInstance().dialog.titleView.getText().toString());
        // No stops the picture and closes the prompt at once.
        BrisaViaManager.getInstance().dialog.noButton.performClick();
        assertEquals("", playing(live));
        assertNull(longPlayPrompt());
    }

    static Dialog longPlayPrompt() {
        BrisaViaDialog prompt = BrisaViaManager.getInstance().dialog;
        // Returns null when there is no prompt or it is hidden, so tests can either await the
        // prompt or assert that it is gone.
        return prompt != null && prompt.dialog.isShowing() ? prompt.dialog : null;
    }

    /** Lets the app play on, two seconds of its clock at a time, until the condition holds. */
    static void playUntil(BooleanSupplier condition) {
        StubbedApp.await(() -> {
            // Each round moves the main looper's clock on by 1950 ms and runs whatever falls due
            // before the condition is checked. await repeats this until the condition holds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1950));
            return condition.getAsBoolean();
        });
    }
}
