package app.install2;

import android.content.Context;

import common.view.util.ViewUtils;

/**
 * Installs a downloaded APK through the system PackageInstaller in a session, as
 * ViewUtils.installApk does for the app's own upgrade; the system asks the user to confirm.
 */
public class SessionInstaller {
    public final Context context;

    public SessionInstaller(Context context) {
        this.context = context;
    }

    public void install(UpgradeInfoSnapshot info) {
        ViewUtils.installApk(context, info);
    }
}
