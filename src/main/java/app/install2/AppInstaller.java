package app.install2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installs a downloaded APK on Android before 9 by opening the system's package installer on the
 * file; the system asks the user to confirm. The file uri may leave the app because
 * MainApplication clears the StrictMode VM policy, and the downloader makes the file readable.
 */
public class AppInstaller {
    public final Context context;

    public AppInstaller(Context context) {
        this.context = context;
    }

    public void install(UpgradeInfoSnapshot info) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(info.apkPath)), "application/vnd.android.package-archive");
        // The application context has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
