package app.channel2;

import common.view.util.ViewUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;

import player.control.PlaybackControlListener;

/**
 * Overlay dialog showing a message with sure, cancel and exit buttons.
 */
public class MessageDialog implements View.OnClickListener {

    /**
     * A Dialog owned by the application context, shown as a system overlay window.
     */
    public Dialog dialog = null;
    public TextView titleView = null;
    public TextView contentView = null;
    public Button sureButton = null;
    public Button cancelButton = null;
    public Button exitButton = null;
    public PlaybackControlListener listener = null;

    /**
     * The application context is used, so the dialog can be shown without an activity and needs an
     * overlay window type.
     */
    public Context context = MainApplication.appContext;

    public MessageDialog(boolean hasExit, PlaybackControlListener listener) {
        this.listener = listener;

        dialog = new Dialog(context, R.style.no_title_dialog);

        // TYPE_APPLICATION_OVERLAY is required from API 26; earlier releases use
        // TYPE_SYSTEM_ALERT.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_default_androidtv, null);
        dialog.setContentView(layout);
        // Back only dismisses the dialog when hasExit is true.
        dialog.setCancelable(hasExit);

        titleView = (TextView) layout.findViewById(R.id.atv_dialog_msg_title);
        contentView = (TextView) layout.findViewById(R.id.atv_dialog_msg_content);

        sureButton = (Button) layout.findViewById(R.id.atv_dialog_sure);
        sureButton.setOnClickListener(this);
        cancelButton = (Button) layout.findViewById(R.id.atv_dialog_cancel);
        cancelButton.setOnClickListener(this);
        exitButton = (Button) layout.findViewById(R.id.atv_dialog_exit);
        exitButton.setOnClickListener(this);
        // Fires after any dismissal, including the one in onClick.
        dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    public static PlaybackControlListener getListener(MessageDialog messageDialog) {
        return messageDialog.listener;
    }

    public void show(String title, String content, String sure, String cancel) {
        // A call made while the dialog is already showing is ignored and does not replace the
        // text.
        if(dialog != null && !dialog.isShowing()) {
            if(!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                ViewUtils.showView(titleView);
            } else {
                ViewUtils.hideView(titleView);
            }
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);

            sureButton.setText(sure);
            cancelButton.setText(cancel);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener callback runs before dismiss, and the dismiss listener's onDismiss runs
        // after it.
        switch(v.getId()) {
            case R.id.atv_dialog_cancel:
                if(this.listener != null) this.listener.onHide();
                break;
            case R.id.atv_dialog_exit:
                if(this.listener != null) this.listener.onShow();
                break;
            case R.id.atv_dialog_sure:
                if(this.listener != null) this.listener.onRetry();
                break;
            default:
        }
        // Every button, including an unknown id, closes the dialog.
        if(dialog != null) dialog.dismiss();
    }
}
