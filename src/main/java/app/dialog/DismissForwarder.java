/*
 * Passes a dismissal of the ConfirmDialog's window on to its listener's onDismiss, and does
 * nothing when that listener is null.
 */
package app.dialog;

import android.content.DialogInterface;

/*** 转发消失事件
 */
public class DismissForwarder implements DialogInterface.OnDismissListener {

    public final ConfirmDialog owner;

    public DismissForwarder(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (ConfirmDialog.getListener(owner) != null) {
            ConfirmDialog.getListener(owner).onDismiss();
        }
    }

}
