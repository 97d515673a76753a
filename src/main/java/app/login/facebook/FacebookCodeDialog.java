/*
 * Builds the device login dialog from a layout and wires its cancel button to this object and its
 * dismissal to DialogDismissHandler. The callback passed in is expected to be a
 * LoginDialogCallback. Both the cancel click and the dismiss listener reach the login manager's
 * handler through that callback to stop polling. Callers show the dialog through the public dialog
 * field. qrImage's background is cleared whenever the dialog is closed from here.
 */
package app.login.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landelix.tv.R;

public class FacebookCodeDialog implements View.OnClickListener {
    public Dialog dialog = null;
    public Activity activity;
    public Button cancelButton;
    public DialogCallback callback = null;
    public ImageView qrImage;

    /**
     * Marker type with no methods; code that uses it casts it to LoginDialogCallback.
     */
    public interface DialogCallback {
    }

    public FacebookCodeDialog(Activity activity, DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = new Dialog(this.activity, R.style.no_title_dialog);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.me_fc_dialog_layout, null);
        this.dialog.setContentView(view);
        // Being cancelable lets Back close the dialog; that skips onClick but still fires the
        // dismiss listener.
        this.dialog.setCancelable(true);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.fc_load_image);
        TextView code = (TextView) view.findViewById(R.id.fc_code);
        this.qrImage = (ImageView) view.findViewById(R.id.fc_qr);
        this.cancelButton = (Button) view.findViewById(R.id.fc_cancel);
        this.cancelButton.setOnClickListener(this);
        this.dialog.setOnDismissListener(new DialogDismissHandler(this));
    }

    /**
     * Static accessor that DialogDismissHandler uses to reach the callback.
     */
    public static DialogCallback getCallback(FacebookCodeDialog fb) {
        return fb.callback;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button clears the handler here, but any click reaching this listener
        // goes on to dismiss the dialog.
        if (view.getId() == R.id.fc_cancel) {
            if (this.callback != null) {
                LoginDialogCallback loginCallback = (LoginDialogCallback) this.callback;
                loginCallback.controller.handler.removeMessages(2);
                loginCallback = (LoginDialogCallback) this.callback;
                loginCallback.controller.handler.removeCallbacksAndMessages(null);
            }
        }
        if (this.dialog != null) {
            // The background is cleared first to drop the image shown there. dismiss then fires
            // DialogDismissHandler, which clears the handler again.
            this.qrImage.setBackground(null);
            this.dialog.dismiss();
        }
    }
}
