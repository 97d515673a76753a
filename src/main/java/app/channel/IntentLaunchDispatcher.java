package app.channel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.apisetting.util.Logger;

import java.net.URISyntaxException;

/**
 * Opens the uri of a home-screen program: url holds the intent of the last uri parsed, for the
 * launchers to fall back on.
 */
public class IntentLaunchDispatcher {
    private static final String TAG = "IntentLaunchDispatcher";

    public Context context;
    public Intent url;
    public IntentLauncher fallbackLauncher = new TvRecommendationsLauncher();
    public IntentLauncher appLauncher = new AppLauncher();
    public IntentLauncher storeLauncher = new StoreLauncher();

    public IntentLaunchDispatcher(Context context) {
        this.context = context;
    }

    /**
     * With intentScheme, "intent:" uris give their own intent; any other uri, or any uri without
     * it, gives a VIEW intent on the uri. Null when the uri can't be parsed.
     */
    public Intent parseUrl(String uri, boolean intentScheme) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (!intentScheme) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        try {
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            Logger.error(TAG, "Bad uri: " + uri, e);
            return null;
        }
    }

    /**
     * Opens uri in packageName's app, unless the uri names its own package.
     */
    public boolean tryOpen(String packageName, String uri, boolean intentScheme) {
        url = parseUrl(uri, intentScheme);
        if (url == null) {
            return false;
        }
        if (!TextUtils.isEmpty(packageName) && url.getPackage() == null && url.getComponent() == null) {
            url.setPackage(packageName);
        }
        // Only this app's own programs may open its non-exported activities.
        ResolveInfo target = context.getPackageManager().resolveActivity(url, 0);
        if (target != null && target.activityInfo != null && !target.activityInfo.exported
                && context.getPackageName().equals(target.activityInfo.packageName)
                && !context.getPackageName().equals(packageName)) {
            url = null;
            return false;
        }
        return openUrl();
    }

    /**
     * Starts the activity of url; false when there is none or nothing handles it.
     */
    public boolean openUrl() {
        if (url == null) {
            return false;
        }
        url.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(url);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.error(TAG, "Activity not found for intent: " + url);
            return false;
        }
    }

    /**
     * Opens a direct ad: its uri when that works, else its app. Returns the uri opened, or null
     * when none was.
     */
    public String launchMediaIntent(String packageName, String uri) {
        if (!TextUtils.isEmpty(uri) && tryOpen(packageName, uri, true)) {
            return uri;
        }
        if (!TextUtils.isEmpty(packageName)) {
            appLauncher.launch(context, packageName, null);
        }
        return null;
    }

    /**
     * Starts an installed app at its TV launch activity, or its ordinary one.
     */
    public static class AppLauncher implements IntentLauncher {
        @Override
        public boolean launch(Context context, String packageName, Intent intent) {
            Intent launch = context.getPackageManager().getLeanbackLaunchIntentForPackage(packageName);
            if (launch == null) {
                launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            if (launch == null) {
                Logger.error(TAG, "No launch activity in " + packageName);
                return false;
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(launch);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Opens the app store's page of a package.
     */
    public static class StoreLauncher implements IntentLauncher {
        @Override
        public boolean launch(Context context, String packageName, Intent intent) {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(store);
                return true;
            } catch (ActivityNotFoundException e) {
                Logger.error(TAG, "No store for " + packageName);
                return false;
            }
        }
    }
}
