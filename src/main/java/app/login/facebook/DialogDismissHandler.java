/*
 * Listens for the code dialog closing by any route and then clears the login manager's handler, so
 * no status poll or queued message runs after the dialog is gone.
 */
package app.login.facebook;

import android.content.DialogInterface;

import app.login.facebook.FacebookCodeDialog.DialogCallback;

public class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final FacebookCodeDialog owner;

    public DialogDismissHandler(FacebookCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cast requires the dialog to have been built with a LoginDialogCallback; any other
        // DialogCallback fails here.
        DialogCallback callback = FacebookCodeDialog.getCallback(owner);
        LoginDialogCallback loginCallback = (LoginDialogCallback) callback;
        loginCallback.controller.handler.removeMessages(2);
        callback = FacebookCodeDialog.getCallback(owner);
        loginCallback = (LoginDialogCallback) callback;
        // A null token removes every pending message and posted callback on this handler, not only
        // what 2.
        loginCallback.controller.handler.removeCallbacksAndMessages(null);
    }
}
