/*
 * Finishes a successful login: stores userCode as the username, clears the manager's codes, closes
 * the dialog, posts a StateHolder event and finishes the activity.
 */
package app.login.facebook;

import app.home.StateHolder;
import app.settings.SettingsStore;
import org.greenrobot.eventbus.EventBus;

public class LoginTaskCallback implements LoginTask.LoginCallback {
    public final FacebookLoginManager controller;

    public LoginTaskCallback(FacebookLoginManager controller) {
        this.controller = controller;
    }

    public void onLoginSuccess(int resultCode) {
        // This runs before userCode is cleared below, so the stored username is the Graph user id.
        SettingsStore.getInstance().setUsername(FacebookLoginManager.getUserCode(this.controller));
        this.controller.userCode = "";
        this.controller.userId = "";
        this.controller.verificationCode = "";
        if (this.controller.fbDialog.dialog != null) {
            this.controller.fbDialog.qrImage.setBackground(null);
            // Dismissing also fires DialogDismissHandler, which clears any pending poll on the
            // handler.
            this.controller.fbDialog.dialog.dismiss();
        }
        // tell listeners that the login finished
        EventBus.getDefault().post(new StateHolder(8210, Boolean.valueOf(true)));
        // The activity is finished only after the dialog is closed and the event posted.
        this.controller.activity.finish();
    }
}
