/*
 * Mirrors a four-digit code typed into an edit field onto four slot views, one digit per slot, and
 * marks the next slot to fill in red while the entry has focus. Text changes drive
 * afterTextChanged, which writes the newest digit and then redraws every slot through
 * refreshItems; focus changes on the focus button also redraw them. Clicks and D-pad keys on that
 * button go to the listener, which is cast to PostPaidPanel, so a listener set here must be that
 * type. The password field holds the current field text for the panel to read.
 */
package app.payment.prepay;

import common.view.util.ViewUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landelix.tv.R;

import java.util.ArrayList;
import java.util.List;

import payment.ui.NumericKeyboard;

public class PasswordInputController implements TextWatcher, View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener{
    public Context                 context;
    public  PasswordListener     listener;

    public View                rootView;

    public String               password = "";
    public EditText            codeEdit;
    public Button              focusButton;

    public List<View> passwordItems = new ArrayList<>();

    interface PasswordListener {
    }

    public PasswordInputController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;

        passwordItems.add(rootView.findViewById(R.id.password_1));
        passwordItems.add(rootView.findViewById(R.id.password_2));
        passwordItems.add(rootView.findViewById(R.id.password_3));
        passwordItems.add(rootView.findViewById(R.id.password_4));

        codeEdit = rootView.findViewById(R.id.code_edit);
        focusButton = rootView.findViewById(R.id.password_focus_btn);
        // Pointing right focus at itself keeps D-pad right from moving focus off the button.
        focusButton.setNextFocusRightId(R.id.password_focus_btn);
        focusButton.setOnClickListener(this);
        focusButton.setOnKeyListener(this);
        focusButton.setOnFocusChangeListener(this);

        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
        codeEdit.addTextChangedListener(this);
        // This runs after the watcher is attached, so afterTextChanged fires with empty text:
        // password becomes empty, all slot texts are cleared and the first slot is drawn red.
        codeEdit.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        password = editable.toString();
        // Only lengths 1 to 4 write a digit, and the last character must be a digit because it
        // goes through parseInt. For text 472 the length is 3, so the slot at index 2 gets 2, then
        // refreshItems draws the slot at index 3 red.
        if (password.length() > 0 && password.length() <= 4) {
            // Show the last typed digit in its slot
            String[] numberList = password.split("");
            int lastFigure = Integer.parseInt(numberList[numberList.length - 1]);
            View targetView = null;
            int targetViewIndex = password.length();
            if (targetViewIndex > 0) {
                targetView = passwordItems.get(targetViewIndex - 1);
            } else {
                targetView = null;
            }
            if (targetView != null) {
                TextView passwordText = targetView.findViewById(R.id.password_text);
                passwordText.setText("" + lastFigure);
            }
        }

        // This also runs for deletions and empty text, where no digit is written and refreshItems
        // clears the slots past the new length.
        refreshItems(true);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a listener is set. The panel's keyboard dialog is created once and
        // reused; it is shown only if its dialog exists and is hidden, and focus then goes to its
        // first key.
        if (listener != null) {

            PostPaidPanel postPaidPanel = (PostPaidPanel) listener;

            if (postPaidPanel.verifyDialog == null){
                postPaidPanel.verifyDialog = new NumericKeyboard(postPaidPanel.activity, true, new PostPaidCallback(postPaidPanel));
            }
            NumericKeyboard keyboard = postPaidPanel.verifyDialog;
            Dialog dialog = keyboard.dialog;
            if (dialog != null && !dialog.isShowing()) {
                keyboard.dialog.show();
                ViewUtils.requestFocus(keyboard.dialog.findViewById(R.id.keyboard_1));
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts on key-down only. Up and left go to the panel's onUp and onLeft. Down moves focus
        // to the verify button only when four digits are entered, but the key is consumed either
        // way. Other keys, key-up events and a null listener return false, so default handling
        // applies.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (listener != null) {
                        ((PostPaidPanel) listener).onUp();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (listener != null) {
                        PostPaidPanel postPaidPanel = (PostPaidPanel) listener;
                        if (postPaidPanel.passwordInput.password.length() == 4) {
                            ViewUtils.requestFocus(postPaidPanel.verifyButton);
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (listener != null) {
                        ((PostPaidPanel) listener).onLeft();
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        refreshItems(hasFocus);
    }

    public final int getSelectionStart(EditText editText) {
        return editText.getSelectionStart();
    }

    /**
     * Without focus, every slot gets the plain background and keeps its text. With focus, slots at
     * or past the length lose their text and one slot is drawn red: the next one to fill, or the
     * last when all four are full. For length 2, indexes 2 and 3 are cleared and index 2 is red.
     */
    public final void refreshItems(boolean inputHasFocus) {
        int passwordLength = password.length();
        if (!inputHasFocus) {
            for (int i = 0; i < passwordItems.size(); i++) {
                passwordItems.get(i).findViewById(R.id.password_item).setBackgroundResource(R.drawable.post_input_keyboard_bg);
            }
            return;
        }
        for (int i = 0; i < passwordItems.size(); i++) {
            View targetView = passwordItems.get(i);
            View bgItem = targetView.findViewById(R.id.password_item);
            TextView passwordText = targetView.findViewById(R.id.password_text);
            if (i > passwordLength - 1) {
                passwordText.setText("");
            }
            if (passwordLength == 4 ? i == 3 : i == passwordLength){
                bgItem.setBackgroundResource(R.drawable.post_input_keyboard_red_bg);
            } else {
                bgItem.setBackgroundResource(R.drawable.post_input_keyboard_bg);
            }
        }
    }
}
