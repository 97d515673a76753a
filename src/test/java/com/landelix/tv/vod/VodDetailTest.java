/*
 * Drives the VOD detail activity under Robolectric against the stub application, and checks the
 * screen's state or the Intent a click starts. Every test opens the screen through open, which
 * waits until the asynchronous load has put rows in gridView, and then clicks layouts found inside
 * that grid. The series tests also wait for the episodes panel's season menu adapter before
 * touching the panel. The resume test first uses VodPlayTest.play to leave a play history on the
 * server. back sends the down and up halves of one key press.
 */
package com.landelix.tv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.me.SignIn;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.landelix.tv.vod.activity.ATVVodPlayerActivity;
import com.tellato.xmedia.requester.XMediaRecordImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The detail screen: what it shows, the seasons of a series, and the favourite kept on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w960dp-h540dp-land-television")
public class VodDetailTest {

    /**
     * Builds the activity with the contentId extra and runs setup, which creates, starts and
     * resumes it. The await then blocks until the adapter exists and the grid has children, so
     * callers can look up views in gridView as soon as this returns.
     */
    static ATVVodDetailActivity open(String contentId) {
        ATVVodDetailActivity a = Robolectric.buildActivity(ATVVodDetailActivity.class,
                new Intent().putExtra("contentId", contentId)).setup().get();
        StubbedApp.await(() -> a.adapter != null && a.gridView.getChildCount() > 0);
        return a;
    }

    @Test
    public void movieDetailShowsItsInfoAndRelatedTitlesAndPlays() {
        ATVVodDetailActivity a = open("m1");
        assertNotNull(Views.withText(a.gridView, "The Long Road"));
        // The title is in the grid once open returns, but the related titles arrive later, so they
        // need their own wait.
        StubbedApp.await(() -> Views.withText(a.gridView, "Night Harbour") != null);
        // A movie has no episodes, so the episodes item stays GONE.
        assertEquals(View.GONE, a.gridView.findViewById(R.id.vod_detail_episodes_item).getVisibility());

        a.gridView.findViewById(R.id.vod_detail_play_layout).performClick();
        // getNextStartedActivity removes the Intent it returns from the shadow's queue, so each
        // started Intent can be read only once.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(ATVVodPlayerActivity.class.getName(), play.getComponent().getClassName());
        Bundle bundle = play.getBundleExtra("playBundle");
        assertEquals("m1", bundle.getString("contentId"));
        // isseasons is false for a single title; the series test below expects it true.
        assertFalse(bundle.getBoolean("isseasons"));
    }

    @Test
    public void seriesDetailLoadsItsSeasonsAndPlaysTheChosenEpisode() {
        ATVVodDetailActivity a = open("s1");
        View episodes = a.gridView.findViewById(R.id.vod_detail_episodes_item);
        assertEquals(View.VISIBLE, episodes.getVisibility());
        // The panel is clicked only after its season menu adapter exists, so the wait below can
        // see the two season rows.
        StubbedApp.await(() -> a.episodesPanel.seasonMenuAdapter != null);
        episodes.performClick();
        StubbedApp.await(() -> a.episodesPanel.rootView.getVisibility() == View.VISIBLE
                && a.episodesPanel.seasonMenuGrid.getChildCount() == 2);
        // Focusing the first season row, rather than clicking it, is the step followed by the wait
        // for that season's two episodes.
        a.episodesPanel.seasonMenuGrid.getChildAt(0).requestFocus();
        RecyclerView episodeGrid = a.episodesPanel.episodeGrid;
        StubbedApp.await(() -> episodeGrid.getChildCount() == 2);
        assertEquals("The Storm", ((TextView) episodeGrid.getChildAt(1).findViewById(R.id.episodes_content_name)).getText().toString());

        // Clicking the row at index 1 yields episodeIndex 1, and the bundle carries the whole
        // series in vodContent, whose episodes list holds e102 at that same index.
        episodeGrid.getChildAt(1).performClick();
        Bundle bundle = shadowOf(a).getNextStartedActivity().getBundleExtra("playBundle");
        assertEquals(1, bundle.getInt("episodeIndex"));
        assertTrue(bundle.getBoolean("isseasons"));
        assertEquals("e102", ((com.tellato.xmedia.elements.ElementContentInfo) bundle.getSerializable("vodContent")).episodes.get(1).contentId);
    }

    @Test
    public void seriesOffersToResumeTheEpisodePlayedLast() {
        // Signs in first, so the play below and the later detail open run under the same user.
        SignIn.withFacebook();
        ActivityController<ATVVodPlayerActivity> player = VodPlayTest.play("s1");
        // The player runs past 2000 ms and is then taken through pause, stop and destroy. The
        // await polls the server's vod history until it is no longer empty.
        StubbedApp.await(() -> player.get().playerController.getPosition() >= 2000);
        player.pause().stop().destroy();
        StubbedApp.await(() -> !new XMediaRecordImp().getPlayHistory("vod", 0, 10).contents.isEmpty());
        ATVVodDetailActivity a = open("s1");
        StubbedApp.await(() -> a.episodesPanel.seasonMenuAdapter != null);
        a.gridView.findViewById(R.id.vod_detail_play_layout).performClick();
        // Idling the main looper runs the tasks queued by the click, so the dialog has been shown
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.exitDialog != null && a.exitDialog.dialog.isShowing());
        assertTrue(a.exitDialog.contentView.getText().toString().contains("Season 1"));
        // The play started at the first episode, which the prompt counts from 1.
        assertTrue(a.exitDialog.contentView.getText().toString().endsWith(a.getString(R.string.episodes) + "1?"));
    }

    @Test
    public void backClosesTheOpenPanelsBeforeLeaving() {
        // Each back press should close only the top open layer: first the brief, then the episodes
        // panel; only the third press finishes the activity.
        ATVVodDetailActivity a = open("s1");
        StubbedApp.await(() -> a.episodesPanel.seasonMenuAdapter != null);
        a.gridView.findViewById(R.id.vod_detail_brief_layout).performClick();
        StubbedApp.await(() -> a.briefLayout.getVisibility() == View.VISIBLE);
        back(a);
        assertEquals(View.GONE, a.briefLayout.getVisibility());
        a.gridView.findViewById(R.id.vod_detail_episodes_item).performClick();
        StubbedApp.await(() -> a.episodesPanel.rootView.getVisibility() == View.VISIBLE);
        back(a);
        assertEquals(View.GONE, a.episodesPanel.rootView.getVisibility());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    /**
     * Sends ACTION_DOWN and then ACTION_UP for the back key, as one press of a remote does, so
     * handlers on either event see it.
     */
    static void back(ATVVodDetailActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void favouriteNeedsSignInAndIsKeptOnTheServer() {
        // As a guest, clicking save only shows the not-signed-in toast.
        ATVVodDetailActivity guest = open("m2");
        guest.gridView.findViewById(R.id.vod_detail_save_layout).performClick();
        StubbedApp.await(() -> guest.toast.isShowing());
        assertEquals(guest.getString(R.string.vod_user_not_sign), guest.toast.messageView.getText().toString());

        SignIn.withFacebook();
        ATVVodDetailActivity a = open("m2");
        // The favourite flag is read from the server each time the screen opens, so the fresh open
        // on the next lines checks what the server kept, not this screen's own state.
        assertFalse(a.contentInfo.isFavorites);
        a.gridView.findViewById(R.id.vod_detail_save_layout).performClick();
        StubbedApp.await(() -> a.toast.isShowing());
        assertEquals(a.getString(R.string.vod_add_favority_success), a.toast.messageView.getText().toString());
        assertTrue(open("m2").contentInfo.isFavorites);

        a.gridView.findViewById(R.id.vod_detail_save_layout).performClick();
        // A second click on the same screen removes the favourite. The await waits on the
        // in-memory flag, and a fresh open then confirms the server has dropped it too.
        StubbedApp.await(() -> !a.contentInfo.isFavorites);
        assertFalse(open("m2").contentInfo.isFavorites);
    }
}
