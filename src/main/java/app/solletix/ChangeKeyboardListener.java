/*
 * Routes on-screen keypad presses into the change-password dialog's hidden EditText. "clear"
 * empties it, "delete" removes the character before the cursor, and any other value is inserted at
 * the cursor. The text watcher on that EditText then updates the dialog.
 */
package app.solletix;

import app.apisetting.util.Logger;

/**
 * 密码键盘监听器
 */
public class ChangeKeyboardListener implements KeypadController.KeypadListener {

    public final SolleTixChangeDialog owner;

    public ChangeKeyboardListener(SolleTixChangeDialog solleTixChangeDialog) {
        owner = solleTixChangeDialog;
    }

    @Override
	public void onKeyValue(String value)
	{
        Logger.debug("XMDialogSolleTix", "key pressed");
        if (value == "clear") {
            SolleTixChangeDialog.getPasswordEdit(owner).setText("");
        } else if (value == "delete") {
            SolleTixChangeDialog.deleteLastCharFrom(owner, SolleTixChangeDialog.getPasswordEdit(owner));
        } else {
            SolleTixChangeDialog.insertTextInto(owner, SolleTixChangeDialog.getPasswordEdit(owner), value);
        }
    }
}
