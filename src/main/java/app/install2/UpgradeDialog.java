package app.install2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landelix.tv.R;

import common.view.util.ViewUtils;
import player.control.PlaybackControlListener;

/**
 * Offers an app upgrade: the new version, its release note and the download progress. Upgrade
 * calls onRetry and leaves the dialog open for the progress; Cancel calls onHide and closes it.
 * An enforced upgrade is not cancelable: Back does nothing and Cancel is hidden.
 */
public class UpgradeDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public TextView versionText;
    public TextView releaseNoteText;
    public ProgressBar progressBar;
    public Button confirmButton;
    public Button cancelButton;
    public PlaybackControlListener callback;

    public UpgradeDialog(Activity activity, boolean cancelable, PlaybackControlListener callback) {
        this.activity = activity;
        this.callback = callback;
        dialog = new Dialog(activity, R.style.no_title_dialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        versionText = (TextView) root.findViewById(R.id.upgrade_version);
        releaseNoteText = (TextView) root.findViewById(R.id.upgrade_release_note);
        progressBar = (ProgressBar) root.findViewById(R.id.upgrade_progress);
        confirmButton = (Button) root.findViewById(R.id.upgrade_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) root.findViewById(R.id.upgrade_cancel);
        cancelButton.setOnClickListener(this);
        if (!cancelable) {
            ViewUtils.hideView(cancelButton);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upgrade_confirm) {
            if (callback != null) {
                callback.onRetry();
            }
        } else if (v.getId() == R.id.upgrade_cancel) {
            if (callback != null) {
                callback.onHide();
            }
            dialog.dismiss();
        }
    }

    /**
     * Closes the dialog. The download thread calls it too, so the dismissal is run on the UI
     * thread.
     */
    public void dismiss() {
        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
