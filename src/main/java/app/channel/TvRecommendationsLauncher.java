/*
 * Sends an intent as a broadcast to the recommendations package, but only if a receiver in that
 * package matches it.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.apisetting.util.Logger;

import java.util.List;

public class TvRecommendationsLauncher implements IntentLauncher {
    private static final String TAG = "TvRecommendationsIntentLauncher";

    public boolean launch(Context context, String action, Intent intent) {
        if (intent == null) {
            return false;
        }

        // Sets the package on the caller's own intent, so the restriction remains after the call.
        // With no matching receiver, the failure is logged and false is returned; a null intent
        // returns false without logging.
        intent.setPackage("com.google.android.tvrecommendations");
        List<ResolveInfo> activities = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (activities != null) {
            if (activities.size() > 0) {
                context.sendBroadcast(intent);
                return true;
            }
        }
        Logger.error(TAG, "Activity not found for intent: " + intent);
        return false;
    }
}
