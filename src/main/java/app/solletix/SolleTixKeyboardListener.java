/*
 * Feeds keypad presses into the parental-lock dialog's password EditText. "clear" empties it,
 * "delete" removes the character before the cursor, and other values are inserted at the cursor,
 * which triggers the dialog's text watcher.
 */
package app.solletix;

import app.apisetting.util.Logger;

/**
 * 密码键盘监听器
 */
public class SolleTixKeyboardListener implements KeypadController.KeypadListener {

    public final SolleTixDialog owner;

    public SolleTixKeyboardListener(SolleTixDialog solleTixDialog) {
        owner = solleTixDialog;
    }

    @Override
	public void onKeyValue(String value)
	{
        Logger.debug("XMDialogSolleTix", "key pressed");
        if (value == "clear") {
            SolleTixDialog.getPasswordEdit(owner).setText("");
        } else if (value == "delete") {
            SolleTixDialog.deleteLastCharFrom(owner, SolleTixDialog.getPasswordEdit(owner));
        } else {
            SolleTixDialog.insertTextInto(owner, SolleTixDialog.getPasswordEdit(owner), value);
        }
    }
}
