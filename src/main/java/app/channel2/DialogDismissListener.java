package app.channel2;

import android.content.DialogInterface;

/**
 * Forwards a dialog dismissal to the owner's listener.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MessageDialog dialog;

    public DialogDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A dialog built with a null listener dismisses without any callback.
        if (MessageDialog.getListener(dialog) != null) {
            MessageDialog.getListener(dialog).onDismiss();
        }
    }
}
