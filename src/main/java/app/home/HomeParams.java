/*
 * Bundles a context, an activity and a handler for passing together; index stays -1 until a caller
 * sets it.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class HomeParams{
    public Context context;
    public Activity activity;
    public Handler handler;

    public HomeParams(Activity activity,Context paramContext,Handler paramHandler){
        this.context = paramContext;
        this.activity = activity;
        this.handler = paramHandler;
    }

    public int index = -1;
}
