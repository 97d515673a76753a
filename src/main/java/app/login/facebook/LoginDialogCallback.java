/*
 * Holds the login manager so the dialog and its dismiss listener can reach its handler.
 */
package app.login.facebook;

public class LoginDialogCallback implements FacebookCodeDialog.DialogCallback {
    public final FacebookLoginManager controller;

    public LoginDialogCallback(FacebookLoginManager controller) {
        this.controller = controller;
    }
}
