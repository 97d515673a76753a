package com.landelix.tv;

import android.content.Context;
import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app as its users start it, with its server settings pointed at the replacement servers of
 * stubs/server on 127.0.0.1 before MainApplication.onCreate reads them. Tests name it in
 * {@code @Config(application = StubbedApp.class)}.
 */
public class StubbedApp extends MainApplication {

    /** One server per test JVM (surefire forks one JVM per test class). */
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = StubServer.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("xmediatv.setting", Context.MODE_PRIVATE).edit()
                .putString("api_addr", server.apiBase()).putBoolean("api_addr_defaut", true)
                .putString("ad_api_addr", server.adBase()).putBoolean("ad_api_addr_default", true)
                .putString("spare_api_addr", server.apiBase())
                .putString("dms_api_addr", server.dmsBase())
                .putString("facebook_graph_addr", server.facebookBase())
                .putString("boot_install_addr", server.installsUrl())
                .putString("apk_addr", server.apiBase())
                .commit();
        // Statics outlive the test that set them: drop the settings of the previous test's app.
        app.settings.SettingsStore.instance = null;
        app.settings.CacheManager.instance = null;
        super.onCreate();
    }

    /**
     * Runs the main looper in 50 ms steps of the app's clock, and lets the app's background
     * threads answer, until the condition holds; fails after fifteen real seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Does what the system does with the services the app has started since the last call: creates
     * each one and hands it its start command.
     */
    public static void runStartedServices() {
        android.content.Intent intent;
        while ((intent = Shadows.shadowOf((android.app.Application) appContext).getNextStartedService()) != null) {
            try {
                org.robolectric.Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
