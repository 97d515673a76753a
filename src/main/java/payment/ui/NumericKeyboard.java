/*
 * Shows an on-screen digit keypad in a dialog and feeds its keys into the password field of a
 * post-paid panel. The constructor inflates the layout, labels the ten digit keys and registers
 * this object as click listener on all twelve keys. It fills a map of key values through chained
 * helper calls, and onClick reads that map by view id. A click either deletes the character before
 * the cursor, finishes entry, or inserts the key's text at the cursor. Every branch works through
 * the callback cast to PostPaidCallback.
 */
package payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landelix.tv.R;

import app.payment.prepay.PasswordInputController;
import app.payment.prepay.PostPaidCallback;
import app.payment.prepay.PostPaidPanel;
import player.control.PlayerMarker;
import common.util.text.format.StringUtils;

import java.util.HashMap;

/**
 * 数字键盘
 */
public class NumericKeyboard implements View.OnClickListener {
    private Activity activity;
    public Dialog dialog = null;

    /**
     * Declared as PlayerMarker, but every branch of onClick casts it to PostPaidCallback, so it
     * must be that type.
     */
    public PlayerMarker callback;

    private View key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyDel, keyOk;

    /**
     * Key text by view id; onClick ignores clicks from views whose id is not a key in this map.
     */
    private HashMap<Integer, String> keyValues;

    public NumericKeyboard(Activity activity, boolean cancelable, PlayerMarker callback) {
        this.activity = activity;
        this.callback = callback;

        dialog = new Dialog(this.activity, R.style.no_title_dialog);

        View dialoginflate = LayoutInflater.from(this.activity).inflate(R.layout.dialog_keyboard_layout, null);
        dialog.setContentView(dialoginflate);

        // Decides whether the Back key may dismiss the dialog.
        dialog.setCancelable(cancelable);

        keyValues = new HashMap<Integer, String>();

        key0 = dialoginflate.findViewById(R.id.keyboard_0);
        TextView keyTxt0 = (TextView) key0.findViewById(R.id.keyboard_txt);
        keyTxt0.setText("0");
        key0.setOnClickListener(this);

        // Each bindKey call takes the previous key and its value, plus the id of the next key to
        // find; its result becomes that next key.
        key1 = StringUtils.bindKey(key0, keyValues, "0", dialoginflate, R.id.keyboard_1);
        TextView keyTxt1 = (TextView) key1.findViewById(R.id.keyboard_txt);
        keyTxt1.setText("1");
        key1.setOnClickListener(this);

        key2 = StringUtils.bindKey(key1, keyValues, "1", dialoginflate, R.id.keyboard_2);
        TextView keyTxt2 = (TextView) key2.findViewById(R.id.keyboard_txt);
        keyTxt2.setText("2");
        key2.setOnClickListener(this);
        key3 = StringUtils.bindKey(key2, keyValues, "2", dialoginflate, R.id.keyboard_3);
        TextView keyTxt3 = (TextView) key3.findViewById(R.id.keyboard_txt);
        keyTxt3.setText("3");
        key3.setOnClickListener(this);

        key4 = StringUtils.bindKey(key3, keyValues, "3", dialoginflate, R.id.keyboard_4);
        TextView keyTxt4 = (TextView) key4.findViewById(R.id.keyboard_txt);
        keyTxt4.setText("4");
        key4.setOnClickListener(this);
        key5 = StringUtils.bindKey(key4, keyValues, "4", dialoginflate, R.id.keyboard_5);
        TextView keyTxt5 = (TextView) key5.findViewById(R.id.keyboard_txt);
        keyTxt5.setText("5");
        key5.setOnClickListener(this);
        key6 = StringUtils.bindKey(key5, keyValues, "5", dialoginflate, R.id.keyboard_6);
        TextView keyTxt6 = (TextView) key6.findViewById(R.id.keyboard_txt);
        keyTxt6.setText("6");
        key6.setOnClickListener(this);

        key7 = StringUtils.bindKey(key6, keyValues, "6", dialoginflate, R.id.keyboard_7);
        TextView keyTxt7 = (TextView) key7.findViewById(R.id.keyboard_txt);
        keyTxt7.setText("7");
        key7.setOnClickListener(this);
        key8 = StringUtils.bindKey(key7, keyValues, "7", dialoginflate, R.id.keyboard_8);
        TextView keyTxt8 = (TextView) key8.findViewById(R.id.keyboard_txt);
        keyTxt8.setText("8");
        key8.setOnClickListener(this);
        key9 = StringUtils.bindKey(key8, keyValues, "8", dialoginflate, R.id.keyboard_9);
        TextView keyTxt9 = (TextView) key9.findViewById(R.id.keyboard_txt);
        keyTxt9.setText("9");
        key9.setOnClickListener(this);

        // The delete and OK keys keep their layout content; only the digit keys get their label
        // set here.
        keyDel = StringUtils.bindKey(key9, keyValues, "9", dialoginflate, R.id.keyboard_del);
        keyDel.setOnClickListener(this);
        keyOk = StringUtils.bindKey(keyDel, keyValues, "del", dialoginflate, R.id.keyboard_ok);
        keyOk.setOnClickListener(this);
        // OK is the last key, so it is registered with putKey instead of another chained bindKey
        // call.
        StringUtils.putKey(keyOk, keyValues, "ok");

        // Pressing right on 0 moves focus to 1.
        key0.setNextFocusRightId(R.id.keyboard_1);
    }

    @Override
    public void onClick(View v) {
        // A null callback also makes every click a no-op.
        if (null != callback && null != keyValues && keyValues.containsKey(v.getId())) {
            int keyId = v.getId();

            if (keyId == R.id.keyboard_del) {

                PasswordInputController passwordInput = ((PostPaidCallback) callback).panel.passwordInput;
                EditText passwordEdit = passwordInput.codeEdit;

                // remove the character before the cursor
                if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    // Deletes the range from cursor-1 to cursor: with text "123" and the cursor at
                    // 3, "3" is removed; at cursor 0 nothing changes.
                    int cursor = passwordInput.getSelectionStart(passwordEdit);
                    if (cursor != 0) {
                        passwordEdit.getText().delete(cursor - 1, cursor);
                    }
                }
            } else if (keyId == R.id.keyboard_ok) {

                PostPaidCallback paymentCallback = (PostPaidCallback) callback;

                // Closes the panel's verification dialog if one exists. Focus then moves to the
                // verify button only when the password has exactly four characters; with three,
                // focus is not moved.
                Dialog tempDialog = paymentCallback.panel.verifyDialog.dialog;
                if (tempDialog != null) {
                    tempDialog.dismiss();
                }

                String strPassword = paymentCallback.panel.passwordInput.password;

                if (strPassword.length() == 4) {
                    paymentCallback.panel.verifyButton.requestFocus();
                }

            } else {
                // Inserts the key's text at the cursor: typing "5" between "1" and "2" of "12"
                // gives "152".
                String key = keyValues.get(v.getId());
                PasswordInputController passwordInput = ((PostPaidCallback) callback).panel.passwordInput;
                EditText passwordEdit = passwordInput.codeEdit;
                passwordEdit.getText().insert(passwordInput.getSelectionStart(passwordEdit), key);
            }
        }

    }

}
