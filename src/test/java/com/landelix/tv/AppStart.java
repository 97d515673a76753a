package com.landelix.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;

/**
 * The start command (README): the app as a person starts it, on a 1080p TV box in Robolectric,
 * against the replacement servers that StubbedApp starts. It opens MainActivity from the launcher
 * intent, runs the boot to the home screen, saves a picture of each screen it reaches under
 * target/screens/ and keeps the app running for -Dapp.seconds (default 60). Not a test: surefire
 * runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private File screens;
    private int shots;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // A TV box: D-pad only (no touch mode), on a wired network.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ConnectivityManager cm = (ConnectivityManager) StubbedApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        screens = new File(buildDir(), "screens");
        screens.mkdirs();
        System.out.println("[app] replacement servers at " + StubbedApp.server.apiBase());

        MainActivity activity = StartTest.launch();
        StubbedApp.runStartedServices();
        // The splash picture is drawn once Glide has decoded it.
        StubbedApp.await(() -> activity.bootLayer.bootImage.getDrawable() != null);
        String shown = "boot";
        save(activity, shown);
        boolean home = false;
        long seconds = Long.getLong("app.seconds", 60);
        long end = System.currentTimeMillis() + 1000L * seconds;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StubbedApp.runStartedServices();
            Thread.sleep(50);
            String now = screen(activity);
            if (!now.equals(shown)) {
                shown = now;
                home |= now.equals("home");
                save(activity, now);
            }
        }
        System.out.println("[app] stopped after " + seconds + " s; pictures in " + screens);
        if (!home) {
            throw new AssertionError("the boot did not reach the home screen");
        }
    }

    /** What is on screen: a boot step, the home screen, its full-screen ad or a dialog on top. */
    private static String screen(MainActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return "dialog";
        }
        if (activity.bootLayer.rootView.getVisibility() == View.VISIBLE) {
            return activity.bootLayer.netCheckLayout.isShown() ? "network-check"
                    : activity.bootLayer.authLayout.getVisibility() == View.VISIBLE ? "checking" : "boot";
        }
        if (activity.homeScreen == null) {
            return "boot";
        }
        return activity.homeAd != null && activity.homeAd.isVisible() ? "home-ad" : "home";
    }

    private void save(MainActivity activity, String name) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (root != screen) {
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
        }
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screen: " + file);
    }

    /** The build folder (target/ or -Dbuild.dir), named by the resources this build packed. */
    private static File buildDir() throws Exception {
        Properties config = new Properties();
        try (InputStream in = AppStart.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return new File(config.getProperty("android_resource_apk")).getParentFile();
    }
}
