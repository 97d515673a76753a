/*
 * Shows a modal confirmation with an optional title, a message and up to three buttons, and turns
 * each button press into a PlaybackControlListener call followed by a dismiss. The sure button
 * calls onRetry, cancel calls onHide and exit calls onShow. Every dismissal, whether from a button
 * or from cancelling, also reaches the listener's onDismiss through DismissForwarder, so one
 * button press produces two callbacks.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.view.util.ViewUtils;

import com.landelix.tv.R;

import player.control.PlaybackControlListener;

public class ConfirmDialog implements View.OnClickListener {

    public Activity activity;
    public Dialog dialog = null;
    public TextView titleView;
    public TextView contentView;
    public Button sureButton;
    public Button cancelButton;
    public Button exitButton;

    /**
     * May be null; each callback site checks it before calling.
     */
    public PlaybackControlListener listener;

    public ConfirmDialog(Activity activity, boolean cancelable, PlaybackControlListener listener) {
        this.activity = activity;
        this.listener = listener;

        dialog = new Dialog(this.activity, R.style.no_title_dialog);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View layout = inflater.inflate(R.layout.dialog_default_androidtv, null);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        titleView = (TextView) layout.findViewById(R.id.atv_dialog_msg_title);
        contentView = (TextView) layout.findViewById(R.id.atv_dialog_msg_content);
        sureButton = (Button) layout.findViewById(R.id.atv_dialog_sure);
        sureButton.setOnClickListener(this);
        cancelButton = (Button) layout.findViewById(R.id.atv_dialog_cancel);
        cancelButton.setOnClickListener(this);
        exitButton = (Button) layout.findViewById(R.id.atv_dialog_exit);
        exitButton.setOnClickListener(this);

        // Registered once here, so both the dismiss in onClick and a back-key cancel end in
        // listener.onDismiss.
        dialog.setOnDismissListener(new DismissForwarder(this));

    }

    /**
     * Static accessor that DismissForwarder uses to read the listener at dismiss time, so a later
     * change to the field is picked up.
     */
    public static PlaybackControlListener getListener(ConfirmDialog confirmDialog) {
        return confirmDialog.listener;
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Sets the exit text and passes the button to ViewUtils.showView. Call it before show.
     */
    public void setExitText(String exitButtonText) {
        exitButton.setText(exitButtonText);
        ViewUtils.showView(exitButton);
    }

    public void show(String atv_dialog_msg_title, final String atv_dialog_msg_content, final String sureBtnText, String cancelbtnText) {
        // Skips the call while the dialog is already up, so texts passed in a second call are
        // dropped rather than replacing the visible ones.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        // A null or empty title hides the title view instead of showing a blank line.
        if (!TextUtils.isEmpty(atv_dialog_msg_title)) {
            titleView.setText(atv_dialog_msg_title);
            ViewUtils.showView(titleView);
        } else {
            ViewUtils.hideView(titleView);
        }

        contentView.setVisibility(View.VISIBLE);
        contentView.setText(atv_dialog_msg_content);
        sureButton.setText(sureBtnText);
        cancelButton.setText(cancelbtnText);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atv_dialog_cancel: {
                if (listener != null) {
                    listener.onHide();
                }
                break;
            }
            case R.id.atv_dialog_sure: {
                if (listener != null) {
                    listener.onRetry();
                }
                break;
            }
            case R.id.atv_dialog_exit: {
                if (listener != null) {
                    listener.onShow();
                }
                break;
            }
            default:
                break;
        }
        // Runs after every click, including ids outside the three cases, and comes after the
        // button's callback, so onDismiss always follows it.
        dismiss();
    }
}
