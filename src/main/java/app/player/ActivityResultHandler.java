/*
 * Abstract receiver for a ReturnDefaultElement result. It holds the Activity and Handler that
 * subclasses can use when onResult is called.
 */
package app.player;

import android.app.Activity;
import android.os.Handler;

import com.tellato.xmedia.elements.ReturnDefaultElement;

public abstract class ActivityResultHandler {
    public Activity activity;
    public Handler handler;

    public abstract void onResult(ReturnDefaultElement returnDefaultElement);

    public ActivityResultHandler(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
