/*
 * On any message, whatever its what value, clears the remaining queue on the owner's handler and
 * dismisses the owner's dialog if it exists.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

/*** 收到消息时关闭提示框
 */
public class ToastHandler extends Handler {

    public final ToastDialog owner;

    public ToastHandler(ToastDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.dialog != null) {
            owner.handler.removeCallbacksAndMessages(null);
            owner.dialog.dismiss();
        }
    }

}
