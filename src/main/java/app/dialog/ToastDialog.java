/*
 * Holds a message dialog built on the application context rather than an activity, shown as an
 * overlay window that cannot take focus. Its ToastHandler closes it when any message arrives, and
 * dismiss clears queued messages before closing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;

public class ToastDialog {

    public Dialog dialog = null;

    public TextView messageView;

    public Handler handler = new ToastHandler(this);

    public Context context;

    public ToastDialog() {
        context = MainApplication.appContext;

        dialog = new Dialog(context, R.style.no_bg_dialog);
        // TYPE_APPLICATION_OVERLAY lets a window owned by the application context appear; Android
        // requires the draw-over-other-apps permission for this window type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        // Not focusable, so key events keep going to the window beneath.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_toast, null);
        messageView = (TextView) layout.findViewById(R.id.atv_dialog_toast_message);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        // Clears pending messages first so that a queued one cannot reach ToastHandler and dismiss
        // the dialog again later.
        handler.removeCallbacksAndMessages(null);
        dialog.dismiss();
    }

}
