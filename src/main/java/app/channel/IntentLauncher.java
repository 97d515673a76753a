package app.channel;

import android.content.Context;
import android.content.Intent;

/**
 * One way of opening a program or app; false when it could not be opened.
 */
public interface IntentLauncher {
    boolean launch(Context context, String packageName, Intent intent);
}
