/*
 * Any message, whatever its what value, hides the toast view this handler was built for.
 */
package app.player;

import android.os.Handler;
import android.os.Message;

public class ToastHandler extends Handler {

    public final ToastView toast;
    public ToastHandler(final ToastView toast) {
        this.toast = toast;
    }

    @Override
    public void handleMessage(Message msg) {
        toast.hide();
    }
}
