/*
 * Covers the About screen's upgrade dialog, app downloads and the boot installer, run under
 * StubbedApp against its replacement server. Robolectric only records the activity and service
 * starts the app requests, so the tests take each intent from the shadow application's queue and
 * build the activity or service themselves. For services, the helper started finds the intent and
 * download creates the service and gives it a start command. Results are read from the package
 * installer's sessions, and StubbedApp.await polls for them while the main looper and the
 * background work run.
 */
package com.landelix.tv.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.apisetting.util.StorageUtil;
import app.download.DownloadManager;
import app.download.DownloadTask;

import com.landelix.tv.MainActivity;
import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.bootinstall.BootInstallService;
import com.landelix.tv.me.AccountTest;
import com.landelix.tv.receiver.BootReceiver;
import com.landelix.tv.setting.SettingsActivityAbout;
import com.landelix.tv.setting.SettingsActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** App upgrades, app downloads and the boot installer, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class InstallTest {

    @Test
    public void aboutScreenOffersTheNewestVersionOfThisAppAndAnEnforcedOneCannotBeDeclined() {
        SettingsActivityMain settings = Robolectric.buildActivity(SettingsActivityMain.class).setup().get();
        // Finds the About row by its label through the shared helper in AccountTest.
        AccountTest.settingsRow(settings, R.string.about_version).performClick();
        // The click only records the start; the test builds the About screen from that intent
        // itself.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivityAbout.class.getName(), open.getComponent().getClassName());
        SettingsActivityAbout about = Robolectric.buildActivity(SettingsActivityAbout.class, open).setup().get();
        about.findViewById(R.id.about_button_check_update).performClick();
        // The update check answers later, so the main looper runs until a dialog is showing.
        StubbedApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.2", ((TextView) dialog.findViewById(R.id.upgrade_version)).getText().toString());
        assertEquals("Security fixes.", ((TextView) dialog.findViewById(R.id.upgrade_release_note)).getText().toString());
        // An enforced upgrade cannot be dismissed: it is not cancelable, has no cancel button, and
        // stays open after back.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_cancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void downloadedAppIsInstalledOnlyWhenItsDownloadSucceeds() {
        Application app = RuntimeEnvironment.getApplication();
        // This download is expected to fail: the test waits for the manager to drop the task, then
        // checks that no installer session was opened.
        DownloadTask failing = new DownloadTask(0, "1", "No file", "com.example.nofile", StorageUtil.getAppFilePath("nofile.apk"));
        download(app, failing);
        StubbedApp.await(() -> DownloadManager.getInstance().findTask(failing) == null);
        assertTrue(sessions(app).isEmpty());

        DownloadTask extra = new DownloadTask(0, "2", "TV extra", "com.example.tvextra", StorageUtil.getAppFilePath("tvextra.apk"));
        download(app, extra);
        // On success an installer session opens for the task's package, and the manager's task
        // list is empty.
        StubbedApp.await(() -> !sessions(app).isEmpty());
        assertEquals("com.example.tvextra", sessions(app).get(0).getAppPackageName());
        assertTrue(DownloadManager.getInstance().tasks.isEmpty());
    }

    @Test
    public void bootInstallsTheMissingAppsOfTheServersList() {
        Application app = RuntimeEnvironment.getApplication();
        // At boot the app opens itself; its start gives the installer the operator's tenant.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The receiver only starts the main activity; building that activity runs the app's start,
        // which requests BootInstallService.
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent start = started(app, BootInstallService.class);
        // Robolectric does not run services by itself, so the test creates it and delivers start
        // id 1.
        Robolectric.buildService(BootInstallService.class, start).create().startCommand(0, 1);
        StubbedApp.await(() -> !sessions(app).isEmpty());
        assertEquals("com.example.other", sessions(app).get(0).getAppPackageName());
    }

    /** As the home screen's app tiles do: the manager starts the download service. */
    private static void download(Application app, DownloadTask task) {
        // addTask must accept the task and request the download service, which the next two lines
        // run.
        assertTrue(DownloadManager.getInstance().addTask(app, task, null));
        Intent start = started(app, XMDownloadService.class);
        Robolectric.buildService(XMDownloadService.class, start).create().startCommand(0, 1);
    }

    /** The next start of that service, past those the app's start made. */
    private static Intent started(Application app, Class<?> service) {
        // Each call removes an intent from the queue, so starts of other services made earlier are
        // discarded. If no start of the wanted service is found, the test fails.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent().getClassName().equals(service.getName())) {
                return start;
            }
        }
        throw new AssertionError(service.getName() + " not started");
    }

    private static List<PackageInstaller.SessionInfo> sessions(Application app) {
        // The tests count every session of Robolectric's package installer as an install.
        return app.getPackageManager().getPackageInstaller().getAllSessions();
    }
}
