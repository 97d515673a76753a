/*
 * Exercises the account side of the app with Robolectric activities: Facebook sign-in by code, the
 * account screen, the favourites, play-history and play-list screens, messages, and the settings
 * for cache, reset and parental lock. Tests that need a user sign in through SignIn first, and
 * they put data on the server through the xmedia requesters before opening the screen that should
 * show it. row measures and lays out a RecyclerView at 1920 by 1080 before asking its layout
 * manager for a position, so items exist without a window pass. next asserts that an activity was
 * started before its Intent is returned.
 */
package com.landelix.tv.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsStore;
import app.apisetting.util.StorageUtil;

import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.message.XMMessageActivity;
import com.landelix.tv.message.XMMessageDetailActivity;
import com.landelix.tv.payment.PayRecordActivity;
import com.landelix.tv.setting.SettingsActivityMain;
import com.landelix.tv.setting.SettingsActivitySolleTix;
import com.landelix.tv.signin.MeSigninActivity;
import com.tellato.xmedia.requester.XMediaRecordImp;
import com.tellato.xmedia.requester.XMediaSMSImp;
import com.tellato.xmedia.requester.XMediaUserImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Sign-in, the account screens, messages and settings, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class AccountTest {

    @Test
    public void facebookSignInWaitsForApprovalThenRegistersAndStoresTheSession() {
        MeSigninActivity activity = Robolectric.buildActivity(MeSigninActivity.class).setup().get();
        // Clicking the username field starts the Facebook sign-in and shows a dialog holding a
        // code.
        activity.findViewById(R.id.login_username).performClick();
        Dialog dialog = activity.dialogHelper.dialog;
        TextView code = dialog.findViewById(R.id.fc_code);
        // The code arrives from the server after the dialog opens, so the test waits for it.
        StubbedApp.await(() -> code.getText().length() > 0);
        // Unapproved: the status polls go on and nobody is signed in.
        StubbedApp.await(() -> activity.loginPresenter.signInStatusTask != null);
        Object firstPoll = activity.loginPresenter.signInStatusTask;
        // A new signInStatusTask object means a second poll has begun, which shows that polling
        // goes on without approval.
        StubbedApp.await(() -> activity.loginPresenter.signInStatusTask != firstPoll);
        assertFalse(SettingsStore.getInstance().isStatusEnabled());

        // The server approves the shown code, and the activity finishes once the next poll sees
        // the approval.
        StubbedApp.server.approveFacebook(code.getText().toString());
        StubbedApp.await(activity::isFinishing);
        assertTrue(SettingsStore.getInstance().isStatusEnabled());
        assertFalse(SettingsStore.getInstance().getToken().isEmpty());
        // The stored username is "fb" followed by the code.
        assertEquals("fb" + code.getText(), SettingsStore.getInstance().getUsername());
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void accountScreenOffersSignInThenShowsTheUserAndItsEntries() {
        AccountActivity signedOut = Robolectric.buildActivity(AccountActivity.class).setup().get();
        StubbedApp.await(() -> signedOut.adapter != null && row(signedOut.gridView, 0) != null);
        // Signed out, the grid holds only the user row with its sign-in button.
        assertEquals(1, signedOut.adapter.getItemCount());
        row(signedOut.gridView, 0).findViewById(R.id.ottme_userinfo_btn_google_signin).performClick();
        assertEquals(MeSigninActivity.class.getName(), next(signedOut).getComponent().getClassName());

        // After signing in, a second row of account tiles appears.
        SignIn.withFacebook();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        StubbedApp.await(() -> account.adapter != null && account.adapter.getItemCount() == 2 && row(account.gridView, 1) != null);
        assertTrue(text(row(account.gridView, 0), R.id.ottme_userinfo_name).startsWith("Facebook user"));
        // Non-zero widths show that the user info is laid out and not collapsed.
        assertTrue(row(account.gridView, 0).findViewById(R.id.page_ottme_item_userinfo).getWidth() > 0);
        assertTrue(row(account.gridView, 0).findViewById(R.id.ottme_userinfo_name).getWidth() > 0);
        RecyclerView tiles = row(account.gridView, 1).findViewById(R.id.page_ottme_tracks_gridview);
        // There are six tiles, and tile 1 opens the payment records.
        assertEquals(6, tiles.getAdapter().getItemCount());
        StubbedApp.await(() -> row(tiles, 1) != null);
        row(tiles, 1).performClick();
        assertEquals(PayRecordActivity.class.getName(), next(account).getComponent().getClassName());
    }

    @Test
    public void meScreensAskSignedOutUsersToSignIn() {
        Class<?>[] screens = {MeFavoritesActivity.class, MePlayHistoryActivity.class, MePlayListActivity.class};
        // Each screen is paired with its sign-in prompt layout by index.
        int[] prompts = {R.id.favority_login_layout, R.id.playhistory_login_layout, R.id.playlist_login_layout};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass narrows Class<?> to an Activity class so that buildActivity accepts it.
            Activity screen = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            View prompt = screen.findViewById(prompts[i]);
            assertEquals(View.VISIBLE, prompt.getVisibility());
            prompt.findViewById(R.id.mytv_login_layout_sure).performClick();
            assertEquals(MeSigninActivity.class.getName(), next(screen).getComponent().getClassName());
        }
    }

    @Test
    public void favouritesShowTheUsersFavourites() {
        SignIn.withFacebook();
        // Favourite m1 is put on the server before the screen opens, and the screen lists it as
        // The Long Road.
        new XMediaRecordImp().actionFavorites("m1", "vod", 1);
        MeFavoritesActivity favourites = Robolectric.buildActivity(MeFavoritesActivity.class).setup().get();
        StubbedApp.await(() -> favourites.adapter != null && row(favourites.gridView, 0) != null);
        // For a signed-in user, the login prompt stays hidden.
        assertEquals(View.GONE, favourites.loginLayout.getVisibility());
        assertEquals("The Long Road", text(row(favourites.gridView, 0), R.id.category_item_name));
    }

    @Test
    public void playHistoryShowsWhatTheUserPlayed() {
        SignIn.withFacebook();
        // History entry m3 is added on the server before the screen opens.
        new XMediaRecordImp().addPlayHistory("m3", "vod", "m3", "Quiet Rooms", "1", "60", "");
        MePlayHistoryActivity history = Robolectric.buildActivity(MePlayHistoryActivity.class).setup().get();
        StubbedApp.await(() -> history.adapter != null && row(history.gridView, 0) != null);
        assertEquals("Quiet Rooms", text(row(history.gridView, 0), R.id.playhistory_item_name));
    }

    @Test
    public void playListOfASignedInUserWithoutEntriesSaysSo() {
        SignIn.withFacebook();
        MePlayListActivity list = Robolectric.buildActivity(MePlayListActivity.class).setup().get();
        // With no entries, only the failure view shows; the login prompt and the grid both stay
        // gone.
        StubbedApp.await(() -> list.loadingFailureView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.loginLayout.getVisibility());
        assertEquals(View.GONE, list.gridView.getVisibility());
    }

    @Test
    public void messagesListOpenAMessageAndMarkItRead() {
        XMMessageActivity messages = Robolectric.buildActivity(XMMessageActivity.class).setup().get();
        // Waits until both message rows are laid out, with Welcome in row 0.
        StubbedApp.await(() -> messages.contentAdapter != null && row(messages.contentGrid, 1) != null);
        assertEquals("Welcome", text(row(messages.contentGrid, 0), R.id.atv_message_item_title));
        // Opening the second message marks it read on the server, which leaves exactly one unread
        // message.
        row(messages.contentGrid, 1).performClick();
        Intent open = next(messages);
        assertEquals(XMMessageDetailActivity.class.getName(), open.getComponent().getClassName());
        StubbedApp.await(() -> new XMediaSMSImp().getUnReadMessages().messages.size() == 1);
        XMMessageActivity reopened = Robolectric.buildActivity(XMMessageActivity.class).setup().get();
        StubbedApp.await(() -> reopened.contentAdapter != null && row(reopened.contentGrid, 1) != null);
        // The reopened list shows the read state through the title icons, visible on row 1 and
        // gone on row 0.
        assertEquals(View.VISIBLE, row(reopened.contentGrid, 1).findViewById(R.id.atv_message_item_title_icon).getVisibility());
        assertEquals(View.GONE, row(reopened.contentGrid, 0).findViewById(R.id.atv_message_item_title_icon).getVisibility());

        // The detail screen is built from the intent the list sent.
        XMMessageDetailActivity detail = Robolectric.buildActivity(XMMessageDetailActivity.class, open).setup().get();
        assertEquals("Night Harbour is now available.", text(detail.getWindow().getDecorView(), R.id.atv_messages_detail_content));
    }

    @Test
    public void settingsCleanTheCacheOnlyOnceConfirmedAndResetAsksFirst() throws Exception {
        // A file placed under StorageUtil.rootPath shows whether the cache was cleared.
        File cached = new File(StorageUtil.rootPath, "cached.bin");
        assertTrue(cached.createNewFile());
        SettingsActivityMain settings = Robolectric.buildActivity(SettingsActivityMain.class).setup().get();
        settingsRow(settings, R.string.setting_app_reset).performClick();
        // Cancelling the reset dialog keeps the activity open and leaves the stored API address in
        // place.
        ShadowDialog.getLatestDialog().findViewById(R.id.atv_dialog_cancel).performClick();
        assertFalse(settings.isFinishing());
        assertFalse(SettingsStore.getInstance().getApiAddr().isEmpty());

        settingsRow(settings, R.string.setting_clean_cache).performClick();
        // Nothing is deleted before the dialog is confirmed.
        assertTrue(cached.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.atv_dialog_sure).performClick();
        assertFalse(cached.exists());
        // Once confirmed, the file is gone and the settings screen finishes.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void parentalLockTurnsOffOnlyWithTheRightPinAndItsPinCanBeChanged() {
        // A Google user is signed in, so the PIN change can be read back from queryUserInfo below.
        SignIn.withGoogle("demo.user@mail.example");
        SettingsActivityMain settings = Robolectric.buildActivity(SettingsActivityMain.class).setup().get();
        settingsRow(settings, R.string.setting_parental_key).performClick();
        SettingsActivitySolleTix lock = Robolectric.buildActivity(SettingsActivitySolleTix.class, next(settings)).setup().get();
        // Row 0 turns the lock on.
        row(lock.gridView, 0).performClick();
        assertTrue(SettingsStore.getInstance().isSolleTixStatus());

        // Row 1 asks for the PIN to turn the lock off. A wrong PIN leaves the lock on and shows
        // the error toast.
        row(lock.gridView, 1).performClick();
        View pin = ShadowDialog.getLatestDialog().findViewById(R.id.parent_lock_keybord);
        type(pin, "4321");
        assertTrue(SettingsStore.getInstance().isSolleTixStatus());
        assertEquals(View.VISIBLE, lock.errorToast.rootView.getVisibility());
        // The right PIN, 1234, turns the lock off and makes row 1 the selected one.
        type(pin, "1234");
        assertFalse(SettingsStore.getInstance().isSolleTixStatus());
        assertEquals(1, lock.selectedIndex);

        row(lock.gridView, 2).performClick();
        View change = ShadowDialog.getLatestDialog().findViewById(R.id.parent_lock_keybord);
        // The change dialog takes the old PIN 1234 and then the new one 5678. The new PIN is
        // stored both locally and on the server.
        type(change, "1234");
        type(change, "5678");
        StubbedApp.await(() -> SettingsStore.getInstance().getSolleTix().equals("5678"));
        assertEquals("5678", new XMediaUserImp().queryUserInfo().userInfo.parentControlPin);
    }

    private static void type(View keypad, String digits) {
        int[] keys = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};
        for (char c : digits.toCharArray()) {
            // c - '0' turns a digit character into its key index, so '4' clicks keys[4]. Any
            // character other than a digit falls outside the array.
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    public static View settingsRow(SettingsActivityMain settings, int title) {
        for (int i = 0; i < settings.items.size(); i++) {
            View row = row(settings.gridView, i);
            // Rows are matched by their name text against the string resource, and if none matches
            // the loop falls through to an AssertionError.
            if (text(row, R.id.atv_settings_item_name).equals(settings.getString(title))) {
                return row;
            }
        }
        throw new AssertionError("no settings row " + settings.getString(title));
    }

    public static View row(RecyclerView grid, int position) {
        // Measuring and laying out at 1920 by 1080 makes the RecyclerView bind the items that fit.
        // findViewByPosition then returns those items, and null for positions that do not fit.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1920, 1080);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start
        // in turn.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
