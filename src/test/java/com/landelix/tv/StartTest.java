package com.landelix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/** The boot, as the launcher starts the app: to the home screen, or to the network check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartTest {

    private ConnectivityManager network;

    @Before
    public void tvBox() {
        // D-pad only: the box is never in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        network = (ConnectivityManager) StubbedApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static ActivityController<MainActivity> launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(StubbedApp.appContext, MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    static MainActivity launch() {
        return launcher().get();
    }

    static boolean booted(MainActivity activity) {
        return activity.homeScreen != null && activity.bootLayer.rootView.getVisibility() != View.VISIBLE;
    }

    @Test
    public void bootEndsOnHomeWithTheServersRecommendations() throws Exception {
        MainActivity activity = launch();
        StubbedApp.await(() -> booted(activity));

        // home/recommends holds a film and a live channel: the carousel keeps the film, focused.
        StubbedApp.await(() -> "The Long Road".equals(text(activity, R.id.details_title)));
        assertEquals(1, activity.homeScreen.recommendPage.recommends.size());
        assertTrue(activity.homeScreen.recommendPage.detailsPager.hasFocus());
        // The category bar: apps, continue watching, live and add.
        assertEquals(4, activity.homeScreen.recommendPage.categoryGrid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_category_container).getVisibility());
        // The started app's HTTPS connections check host names, and the check answers: a session
        // whose peer showed no certificate is refused.
        SSLSession unverified = SSLContext.getDefault().createSSLEngine("localhost", 443).getSession();
        assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("localhost", unverified));
    }

    @Test
    public void offlineBootShowsTheNetworkCheckUntilTheNetworkReturns() {
        setConnected(false);
        MainActivity activity = launch();
        StubbedApp.await(() -> activity.bootLayer.netCheckLayout.isShown());
        assertNull(activity.homeScreen);

        // Down opens the offline apps; once the network is back the boot goes on to home.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        setConnected(true);
        StubbedApp.await(() -> booted(activity) && !offline.isShowing());
    }

    private void setConnected(boolean connected) {
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
