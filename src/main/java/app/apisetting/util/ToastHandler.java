/*
 * Hides the holder's toast view on any message, first removing pending what-0 messages from the
 * holder's handler so a queued hide does not run again.
 */
package app.apisetting.util;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;

public class ToastHandler extends Handler {
    public final ToastHolder holder;

    public ToastHandler(ToastHolder owner) {
        this.holder = owner;
    }

    @Override
    public void handleMessage(Message message) {
        this.holder.handler.removeMessages(0);
        ViewUtils.hideView(this.holder.view);
    }
}
