/*
 * Asks for the four-digit parental-lock code in a dialog fed only by the on-screen keypad through
 * a hidden EditText. show opens it with a title and a result value, and each text change reaches
 * afterTextChanged, which mirrors the digits into four slots. At four digits the code is compared
 * with the stored one. A match reports onPasswordCorrect and resets the dialog; a mismatch reports
 * onPasswordWrong and clears the input.
 */
package app.solletix;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.settings.SettingsStore;

import com.landelix.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长锁对话框
 */
public class SolleTixDialog implements TextWatcher {
    /**
     * Set by show and handed back unchanged in onPasswordCorrect; the dialog itself never reads
     * it.
     */
    public int pendingResult = 0;
    public TextView titleView;
    public EditText passwordEdit; // 用于屏蔽系统键盘
    public View keyboardContainer;
    public KeypadController keyboard;
    public List<RelativeLayout> passwordSlots = new ArrayList<RelativeLayout>();

    /**
     * Digits accepted so far, zero to four; compared with the field's text to tell deletions from
     * additions.
     */
    public String inputPassword = "";

    public Handler handler = new Handler();
    /**
     * Slot showing its digit in clear, or null.
     */
    public PasswordSlotReveal activeSlot;
    public Dialog dialog = null;

    public Activity activity;

    public SolleTixDialog(Activity activity) {
        this.activity = activity;

        dialog = new Dialog(this.activity, R.style.no_title_dialog);

        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_parental_lock, null);
        dialog.setContentView(view);


        /*
		 * 密码框
		 */
        passwordSlots.add((RelativeLayout) view.findViewById(R.id.password_1));
        passwordSlots.add((RelativeLayout) view.findViewById(R.id.password_2));
        passwordSlots.add((RelativeLayout) view.findViewById(R.id.password_3));
        passwordSlots.add((RelativeLayout) view.findViewById(R.id.password_4));

        // Not cancelable, so Back is handled only by SolleTixKeyListener, which reports
        // onCancel before dismissing.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new SolleTixKeyListener(this));

        titleView = (TextView) view.findViewById(R.id.parent_lock_title);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        final InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system keyboard once the dialog is shown, so that input comes only from the on-screen keypad.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                inputManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
            }
        });

		/*
		 * 键盘框
		 */
        keyboardContainer = view.findViewById(R.id.parent_lock_keybord);
        // keyboardListener is a field initializer, run before this constructor body, so it is
        // non-null here even though it is declared further down.
        keyboard = new KeypadController(this.activity, keyboardContainer, keyboardListener);
        ViewUtils.requestFocus(keyboard.key1);

        passwordEdit.addTextChangedListener(this);

        refreshPasswordSlots();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String newInputPassword = s.toString();

        // Shorter text means a delete or a clear: inputPassword follows, the pending reveal is
        // dropped and the slots are redrawn.
        if (newInputPassword.length() < inputPassword.length()) {
            // 删除字符。
            inputPassword = newInputPassword;
            clearActiveSlot(R.mipmap.atv_icon_password_normal); //不处于编辑中
            refreshPasswordSlots();
        } else if ((newInputPassword.length() > 0) && (newInputPassword.length() <= 4)) {
            // split("") gives one string per character, so "47" yields "7". A non-digit would make
            // parseInt throw.
            String newCharTemp = newInputPassword.split("")[newInputPassword.split("").length - 1];
            final int newChar = Integer.parseInt(newCharTemp);
            if (inputPassword.length() < 4) {
                inputPassword = newInputPassword;

                RelativeLayout activeSlotView = null;
                if (inputPassword.length() > 0) {
                    activeSlotView = passwordSlots.get(inputPassword.length() - 1);
                }

                // Ends the previous slot's reveal at once, masked with the selected icon, before
                // the new slot shows its digit.
                clearActiveSlot(R.mipmap.atv_icon_password_sel); //取消之前处于编辑中的

                if (activeSlotView != null) {
                    ImageView slotView = (ImageView) activeSlotView.findViewById(R.id.password_icon);
                    TextView textView = (TextView) activeSlotView.findViewById(R.id.password_text);
                    activeSlot = new PasswordSlotReveal(slotView, textView);

                    activeSlot.slotIcon.setVisibility(View.INVISIBLE);
                    activeSlot.getSlotText().setText("" + newChar);

                    handler.postDelayed(activeSlot, 1000);
                }
                refreshPasswordSlots();
            }
        }

        if (inputPassword.length() == 4) //已输入4位
        {
            if (SettingsStore.getInstance().getSolleTix().equals(inputPassword)) {
                if (callback != null) {
                    callback.onPasswordCorrect(pendingResult);
                }
                // reset dismisses the dialog and clears the input, so the next show starts empty.
                reset();
            } else {
                if (callback != null) {
                    callback.onPasswordWrong();
                }
                // Clearing re-enters afterTextChanged, whose deletion branch empties inputPassword
                // before the lines below run.
                passwordEdit.setText("");
                refreshPasswordSlots();
                clearActiveSlot(R.mipmap.atv_icon_password_normal); //取消之前处于编辑中的
            }
        }
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Dismisses first; the state below is cleared so that a later show starts with no digits
        // and with focus on the first key.
        dialog.dismiss();
        // Emptied before the field is cleared, so the nested afterTextChanged sees equal, empty
        // lengths and changes nothing.
        inputPassword = "";
        if (null != passwordEdit) {
            passwordEdit.setText("");
        }
        clearActiveSlot(R.mipmap.atv_icon_password_normal);
        refreshPasswordSlots();
        if (null != keyboard) {
            ViewUtils.requestFocus(keyboard.key1);
        }
    }

    /**
     * 在password EditText光标后面添加一个字符
     */
    private void insertText(EditText passwordEdit, String value) {
        passwordEdit.getText().insert(passwordEdit.getSelectionStart(), value);
    }

    public KeypadController.KeypadListener keyboardListener = new SolleTixKeyboardListener(this);

    /**
     * Reveals a digit briefly; run, posted a second later, clears the text and shows the selected
     * icon.
     */
    private class PasswordSlotReveal implements Runnable {
        public TextView slotText;
        public ImageView slotIcon;

        public PasswordSlotReveal(ImageView slotIcon, TextView slotText) {
            this.slotIcon = slotIcon;
            this.slotText = slotText;
        }

        public TextView getSlotText() {
            return slotText;
        }

        public void run() {
            slotIcon.setVisibility(View.VISIBLE);
            slotIcon.setBackgroundResource(R.mipmap.atv_icon_password_sel);
            slotText.setText("");
        }
    }

    /**
     * Ends a pending reveal at once and removes the posted runnable so that it cannot overwrite
     * the given icon; no-op when no slot is active.
     */
    private void clearActiveSlot(int imgsNormalSel) {
        if (activeSlot != null) {
            activeSlot.slotText.setText("");
            activeSlot.slotIcon.setVisibility(View.VISIBLE);
            activeSlot.slotIcon.setBackgroundResource(imgsNormalSel);
            handler.removeCallbacks(activeSlot);
            activeSlot = null;
        }
    }

    /**
     * May be null; every call site checks before notifying.
     */
    public SolleTixCallback callback;

    /**
     * Static accessors give the key and keypad listeners access to the callback, the field and the
     * private edit helpers.
     */
    public static SolleTixCallback getCallback(
            SolleTixDialog solleTixDialog) {
        return solleTixDialog.callback;
    }

    /**
     * 删除password EditText光标前面一个字符
     */
    private void deleteLastChar(EditText passwordEdit) {
        // An empty field, or a cursor at position 0, leaves the text as it is.
        if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
            int index = passwordEdit.getSelectionStart();
            if (index == 0) {
                return;
            } else {
                passwordEdit.getText().delete(index - 1, index);
            }
        }
    }

    public static void deleteLastCharFrom(SolleTixDialog solleTixDialog,
            EditText passwordEdit) {
        solleTixDialog.deleteLastChar(passwordEdit);
    }

    public static void insertTextInto(SolleTixDialog solleTixDialog,
            EditText passwordEdit, String value) {
        solleTixDialog.insertText(passwordEdit, value);
    }

    public static EditText getPasswordEdit(SolleTixDialog solleTixDialog) {
        return solleTixDialog.passwordEdit;
    }

    /**
     * 显示对话框
     */
    public void show(int result, String title) {
        // A second call while the dialog is showing is ignored, keeping its title and pending
        // result.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // A null or empty title keeps the title already shown.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        this.pendingResult = result;
        this.dialog.show();
    }

    public void setCallback(SolleTixCallback callback) {
        this.callback = callback;
    }

    /**
     * Highlights the line of the next slot to fill, whose index equals the digit count, for
     * example index 2 after two digits; slots from that index on get the normal icon.
     */
    private void refreshPasswordSlots() {
        int step = inputPassword.length();

        for (int i = 0; i < passwordSlots.size(); i++) {
            RelativeLayout slotItem = passwordSlots.get(i);
            View slotLine = slotItem.findViewById(R.id.password_line);
            View slotIcon = slotItem.findViewById(R.id.password_icon);

            if (step == i) {
                slotLine.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_ff1d58));
            } else {
                slotLine.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_757575));
            }

            if (i >= step)
                slotIcon.setBackgroundResource(R.mipmap.atv_icon_password_normal);

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Receives the outcomes: onPasswordWrong after four wrong digits, onPasswordCorrect with the
     * value given to show, and onCancel when Back closes the dialog.
     */
    public interface SolleTixCallback {

        void onPasswordWrong();

        void onPasswordCorrect(int pendingResult);

        void onCancel();
    }
}
