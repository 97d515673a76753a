/*
 * Plays titles in the VOD, catch-up and global players under Robolectric and checks both the
 * screen and what the stub server received. play is the shared entry. It signs the device in to
 * the AD server and fetches the remote config, waits until the device sign and the preview length
 * exist, opens the detail screen, clicks play, and builds the player from the Intent that click
 * started. Tests then poll the player position, the dialogs and the server's recorded reports with
 * StubbedApp.await. key sends a whole key press.
 */
package com.landelix.tv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.me.AccountTest;
import com.landelix.tv.me.SignIn;
import com.landelix.tv.payment.PackageListActivity;
import com.landelix.tv.setting.SettingsActivityMain;
import com.landelix.tv.setting.SettingsActivityPlayer;
import com.landelix.tv.signin.MeSigninActivity;
import com.landelix.tv.vod.activity.ATVGlobalPlayerActivity;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.landelix.tv.vod.activity.ATVVodPlayerActivity;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;
import com.tellato.xmedia.requester.ADXMediaApiUtil;
import com.tellato.xmedia.requester.XMediaRecordImp;

import app.apisetting.util.ApiInitializer;
import app.apisetting.util.ConfigManager;
import app.player.osd.DeviceInfo;
import app.settings.SettingsStore;
import app.vod.player.ad.AdState;
import common.view.util.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Playing a title: authorisation, the pre-roll, what is kept on the server, and the refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w960dp-h540dp-land-television")
public class VodPlayTest {

    /**
     * The player as the detail screen's play button starts it, once the device has signed in to
     * the AD server and read the operator's settings (the preview length) as MainActivity has it
     * do at start.
     */
    public static ActivityController<ATVVodPlayerActivity> play(String contentId) {
        // Both calls complete in the background. The await keeps the player from opening before
        // the device sign is set and getVodDuration is positive. Ad queries are refused while the
        // device is unsigned, as ApiClientTest shows, and the preview test seeks to
        // getVodDuration.
        ApiInitializer.getInstance().startAdInit();
        ConfigManager.getInstance().fetchRemoteData();
        StubbedApp.await(() -> !ADXMediaApiUtil.getDeviceSign().isEmpty() && SettingsStore.getInstance().getVodDuration() > 0);
        ATVVodDetailActivity detail = VodDetailTest.open(contentId);
        detail.gridView.findViewById(R.id.vod_detail_play_layout).performClick();
        // Idling the main looper lets the click's queued work start the player Intent before the
        // shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Returns the controller rather than the activity, so callers can later drive pause, stop
        // and destroy.
        return Robolectric.buildActivity(ATVVodPlayerActivity.class, intent).setup();
    }

    /**
     * Sends the down and up events of one press, so handlers on either edge of the key see it.
     */
    static void key(ATVVodPlayerActivity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void freeTitlePlaysAndIsRecordedOnTheServer() {
        // The display mode picked in the settings (4:3) is the player's from its start.
        SettingsActivityMain settings = Robolectric.buildActivity(SettingsActivityMain.class).setup().get();
        AccountTest.settingsRow(settings, R.string.player_screen_scale).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivityPlayer.class.getName(), open.getComponent().getClassName());
        SettingsActivityPlayer scales = Robolectric.buildActivity(SettingsActivityPlayer.class, open).setup().get();
        // Picking the row at index 3 in the player settings list should leave DeviceInfo.scale at
        // 3 once the player starts.
        AccountTest.row(scales.gridView, 3).performClick();
        ActivityController<ATVVodPlayerActivity> c = play("m1");
        ATVVodPlayerActivity a = c.get();
        assertEquals(3, DeviceInfo.scale);
        // exoPlayer stays null while the pre-roll plays, so this wait covers the ad as well as the
        // first 3000 ms of the title.
        StubbedApp.await(() -> a.playerController.player.exoPlayer != null && a.playerController.getPosition() >= 3000);
        assertEquals(StubbedApp.server.apiBase() + "media/m1.m3u8", a.playerController.player.url);
        // Waits for the control layout to hide by itself, so the two back presses always start
        // from the same state; the activity is finishing after both.
        StubbedApp.await(() -> a.playlistManager.controlLayout.getVisibility() != View.VISIBLE);
        key(a, KeyEvent.KEYCODE_BACK);
        key(a, KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());
        // Once the player is torn down, the await polls the server until the vod history holds a
        // record.
        c.pause().stop().destroy();
        StubbedApp.await(() -> !new XMediaRecordImp().getPlayHistory("vod", 0, 10).contents.isEmpty());
        ElementRecordInfo record = new XMediaRecordImp().getPlayHistory("vod", 0, 10).contents.get(0);
        assertEquals("m1", record.assetId);
        // playProgress is a string counted in seconds. After more than 3000 ms of play it parses
        // to at least 3.
        assertTrue(Integer.parseInt(record.playProgress) >= 3);
        // playDurations holds one JSON object per report. The first one for m1 must also count at
        // least 3 seconds.
        JsonObject duration = StubbedApp.server.playDurations().stream()
                .filter(d -> d.get("contentId").getAsString().equals("m1")).findFirst().get();
        assertTrue(duration.get("playDuration").getAsInt() >= 3);
        // The detail hands the player the progress the server kept, to resume from.
        assertEquals(record.playProgress, VodDetailTest.open("m1").contentInfo.playProgress);
        ATVVodPlayerActivity again = play("m1").get();
        // Playing m1 again, now that the server keeps a progress for it, shows the
        // playerController.stats dialog.
        StubbedApp.await(() -> again.playerController.stats != null && again.playerController.stats.dialog.isShowing());
    }

    @Test
    public void pauseShowsTheReportedPauseAdAndPlayHidesIt() {
        ATVVodPlayerActivity a = play("m3").get();
        StubbedApp.await(() -> a.playerController.getPosition() >= 1000);
        View ad = a.findViewById(R.id.vod_player_image_adview);
        // Play/pause toggles. The first press pauses and shows the image ad view, and the server
        // must record ad4 for m3. The second press resumes playback and hides the ad.
        key(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        StubbedApp.await(() -> ad.getVisibility() == View.VISIBLE);
        StubbedApp.await(() -> StubbedApp.server.adReports().stream().anyMatch(r ->
                r.get("adId").getAsString().equals("ad4") && r.get("contentId").getAsString().equals("m3")));
        key(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        StubbedApp.await(() -> ad.getVisibility() == View.GONE);
    }

    @Test
    public void seriesPlaysAPreviewOfItsFirstEpisodeToAnUnpaidUserUntilThePurchaseGate() {
        SignIn.withFacebook();
        ATVVodPlayerActivity a = play("s1").get();
        StubbedApp.await(() -> a.playerController.getPosition() >= 1000);
        assertEquals(StubbedApp.server.apiBase() + "media/e101.m3u8", a.playerController.player.url);
        // The signed-in user has not paid for the series, so playback starts at e101 and no dialog
        // is shown yet.
        assertEquals(null, a.dialog);
        // getVodDuration is in seconds, so it is multiplied by 1000 for seekTo. For example, a
        // preview of 300 seeks to 300000 ms, the preview's end, and the paid prompt shows.
        a.playerController.player.exoPlayer.seekTo(SettingsStore.getInstance().getVodDuration() * 1000L);
        StubbedApp.await(() -> a.dialog != null && a.dialog.dialog.isShowing());
        assertEquals(a.getString(R.string.player_paid), a.dialog.contentView.getText().toString());
    }

    @Test
    public void preRollKeepsTheKeysAndIsReportedBeforeTheTitlePlays() {
        // Counts the reports already on the server, so the checks below skip them and see only
        // this test's reports.
        int reported = StubbedApp.server.adReports().size();
        ATVVodPlayerActivity a = play("m1").get();
        // AdState.adPlaying is static and is true while the pre-roll plays; during that time the
        // title's exoPlayer does not exist yet.
        StubbedApp.await(() -> AdState.adPlaying);
        assertEquals(View.VISIBLE, a.findViewById(R.id.vod_player_video_adview).getVisibility());
        assertEquals(null, a.playerController.player.exoPlayer);
        // Up and centre pressed during the ad neither end it nor bring up the control layout.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdState.adPlaying);
        assertEquals(View.GONE, a.playlistManager.controlLayout.getVisibility());
        // Once the title's player exists, adPlaying has been cleared and the video ad view is
        // gone.
        StubbedApp.await(() -> a.playerController.player.exoPlayer != null);
        assertFalse(AdState.adPlaying);
        assertEquals(View.GONE, a.findViewById(R.id.vod_player_video_adview).getVisibility());
        // The detail screen's banner (ad3) is reported too; the pre-roll is ad2.
        StubbedApp.await(() -> StubbedApp.server.adReports().stream().skip(reported).anyMatch(r -> r.get("adId").getAsString().equals("ad2")));
        JsonObject report = StubbedApp.server.adReports().stream().skip(reported).filter(r -> r.get("adId").getAsString().equals("ad2")).findFirst().get();
        assertEquals("m1", report.get("contentId").getAsString());
    }

    @Test
    public void catchUpOfAPastProgrammePlaysInTheGlobalPlayer() {
        ElementScheduleInfo programme = new ElementScheduleInfo();
        // The scheduleId carries yesterday's date in BASIC_ISO_DATE form, so the programme lies in
        // the past, which is what makes it catch-up.
        programme.scheduleId = "101-" + LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "-0";
        programme.scheduleName = "Morning News";
        programme.channelId = "ch1";
        // A bare Activity acts as the caller, so the Intent that startPlayback starts can be read
        // from its shadow.
        Activity epg = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUtils.startPlayback(epg, "", programme.scheduleName, null, -1, "", programme.scheduleId, programme);
        ATVGlobalPlayerActivity a = Robolectric.buildActivity(ATVGlobalPlayerActivity.class,
                shadowOf(epg).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.player_catch_up).getVisibility());
        StubbedApp.await(() -> a.playerController.getPosition() >= 1000);
        // For catch-up, the stream URL is built from the scheduleId, and no pre-roll view is
        // shown.
        assertEquals(StubbedApp.server.apiBase() + "media/" + programme.scheduleId + ".m3u8", a.playerController.player.url);
        assertEquals(View.GONE, a.findViewById(R.id.vod_player_video_adview).getVisibility());
    }

    @Test
    public void paidTitleAsksAGuestToSignIn() {
        ATVVodPlayerActivity a = play("m2").get();
        // For a guest, the paid title gets the not-logged-in dialog and no player. Confirming the
        // dialog leads to the sign-in screen.
        StubbedApp.await(() -> a.dialog != null && a.dialog.dialog.isShowing());
        assertEquals(a.getString(R.string.player_not_login), a.dialog.contentView.getText().toString());
        assertEquals(null, a.playerController.player.exoPlayer);
        a.dialog.sureButton.performClick();
        StubbedApp.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MeSigninActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidTitleOffersAnUnpaidUserThePurchase() {
        SignIn.withFacebook();
        // For a signed-in user who has not paid, the paid dialog appears instead. Confirming it
        // opens the package list with the title's contentId.
        ATVVodPlayerActivity a = play("m2").get();
        StubbedApp.await(() -> a.dialog != null && a.dialog.dialog.isShowing());
        assertEquals(a.getString(R.string.player_paid), a.dialog.contentView.getText().toString());
        assertEquals(null, a.playerController.player.exoPlayer);
        a.dialog.sureButton.performClick();
        StubbedApp.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent purchase = shadowOf(a).getNextStartedActivity();
        assertEquals(PackageListActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("m2", purchase.getStringExtra("contentId"));
    }
}
