package app.apisetting.dialog;

import common.view.util.ViewUtils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ApiSettingsDialog apiDialog;

    public BackKeyListener(ApiSettingsDialog apiSettingsDialog) {
        this.apiDialog = apiSettingsDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press is acted on once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the address picker first and returns focus to its button
            if (ViewUtils.isViewVisible(this.apiDialog.addrLayout)) {
                ViewUtils.hideView(this.apiDialog.addrLayout);
                ViewUtils.requestFocus(this.apiDialog.focusTarget);
            }
            // Back is always consumed. With the dialog not cancelable, Back never closes it.
            return true;
        } else {
            return false;
        }
    }
}
