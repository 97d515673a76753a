/*
 * Handles Back for the parental-lock dialog. On key down it calls the callback's onCancel, if a
 * callback is set, then resets and dismisses the dialog and consumes the key. Key-up events and
 * other keys are passed on.
 */
package app.solletix;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键取消家长锁
 *
 */
public class SolleTixKeyListener implements DialogInterface.OnKeyListener {
    public final SolleTixDialog dialog;

    public SolleTixKeyListener(SolleTixDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        // 其他的键值不再判断
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SolleTixDialog.getCallback(this.dialog) != null) {
                SolleTixDialog.getCallback(this.dialog).onCancel();
            }
            this.dialog.reset();
            return true;
        }
        return false;
    }
}
