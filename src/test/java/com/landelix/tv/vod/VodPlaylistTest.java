/*
 * Checks the user's play list screen and the playlist player it starts, for a signed-in user whose
 * list the stub server holds as two entries. Each test builds MePlayListActivity, waits for both
 * rows, presses a button, and builds ATVPlaylistPlayerActivity from the Intent that button
 * started. Play all plays every entry in list order and closes after the last one. Play with a
 * selection plays only the picked rows.
 */
package com.landelix.tv.vod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.me.MePlayListActivity;
import com.landelix.tv.me.SignIn;
import com.landelix.tv.vod.activity.ATVPlaylistPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signed-in user's play list, as the server keeps it: the list screen and its player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w960dp-h540dp-land-television")
public class VodPlaylistTest {

    @Test
    public void playAllPlaysTheUsersPlaylistFromItsFirstEntry() {
        // Signing in selects the list the server keeps for that account.
        SignIn.withGoogle("demo.user@mail.example");
        MePlayListActivity list = Robolectric.buildActivity(MePlayListActivity.class).setup().get();
        StubbedApp.await(() -> list.gridView.getVisibility() == View.VISIBLE && list.gridView.getChildCount() == 2);
        // The server's entries, newest first.
        assertEquals("Quiet Rooms", ((TextView) list.gridView.getChildAt(0).findViewById(R.id.playlist_item_name)).getText().toString());
        assertEquals("The Long Road", ((TextView) list.gridView.getChildAt(1).findViewById(R.id.playlist_item_name)).getText().toString());
        // Play all starts at row 0, Quiet Rooms, which the player streams as m3.
        list.playAllButton.performClick();
        ATVPlaylistPlayerActivity a = Robolectric.buildActivity(ATVPlaylistPlayerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StubbedApp.await(() -> a.playerController.getPosition() >= 1000);
        assertEquals(StubbedApp.server.apiBase() + "media/m3.m3u8", a.playerController.player.url);
        // At the end of an entry the next one plays; after the last the player closes.
        a.playerController.player.exoPlayer.seekTo(a.playerController.player.exoPlayer.getDuration() - 500);
        StubbedApp.await(() -> a.playerController.player.url.endsWith("/m1.m3u8") && a.playerController.getPosition() >= 1000);
        assertEquals(StubbedApp.server.apiBase() + "media/m1.m3u8", a.playerController.player.url);
        a.playerController.player.exoPlayer.seekTo(a.playerController.player.exoPlayer.getDuration() - 500);
        // Once the last entry ends, the activity finishes.
        StubbedApp.await(a::isFinishing);
    }

    @Test
    public void playPlaysOnlyThePickedEntries() {
        SignIn.withGoogle("demo.user@mail.example");
        MePlayListActivity list = Robolectric.buildActivity(MePlayListActivity.class).setup().get();
        StubbedApp.await(() -> list.gridView.getChildCount() == 2);
        // The first press starts picking; a press with nothing picked starts nothing.
        list.playButton.performClick();
        list.playButton.performClick();
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        // Clicking row 1 picks The Long Road. The next press plays only that entry, so the
        // controller holds one episode and the URL is m1.
        list.gridView.getChildAt(1).performClick();
        list.playButton.performClick();
        ATVPlaylistPlayerActivity a = Robolectric.buildActivity(ATVPlaylistPlayerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StubbedApp.await(() -> a.playerController.getPosition() >= 1000);
        assertEquals(StubbedApp.server.apiBase() + "media/m1.m3u8", a.playerController.player.url);
        assertEquals(1, a.mPlaylistController.episodes.size());
    }
}
