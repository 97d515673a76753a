/*
 * Shows a non-cancelable overlay prompt with a yes and a no button, and counts down on the no
 * button's label. DialogHandler fills in the title and listener, shows the dialog and posts
 * message 1 to the CountdownHandler made here. That handler lowers secondsLeft once a second and,
 * at zero, dismisses the dialog and calls the listener's onHide. Yes clears BrisaViaManager's play
 * counter and calls onRetry, while no calls onHide. Both buttons then dismiss, which also drops
 * any pending countdown tick. The static accessors give the handler classes access to the fields.
 */
package app.brisavia;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;

import player.control.PlaybackControlListener;

public class BrisaViaDialog implements View.OnClickListener
{
    public TextView titleView;

    public PlaybackControlListener listener;

    public Dialog dialog = null;
    public Button noButton;
    public Button yesButton;

    /**
     * Countdown length in seconds; DialogHandler sets it back to 120 before each show, and
     * CountdownHandler lowers it by one per tick.
     */
    public int secondsLeft = 120;
    public Handler timerHandler = null;

    /**
     * Read from MainApplication.appContext when the object is built, so the dialog and inflater
     * use the application context rather than an Activity.
     */
    public Context context = MainApplication.appContext;

    public BrisaViaDialog()
    {
        // Bound to the main looper so countdown ticks run on the UI thread, where the no button's
        // text is changed.
        this.timerHandler = new CountdownHandler(this, Looper.getMainLooper());

        dialog = new Dialog(context, R.style.no_title_dialog);
        // The application-overlay window type is what lets a dialog built on a non-Activity
        // context be shown.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_longtime_play, null);
        titleView = (TextView) layout.findViewById(R.id.atv_dialog_longtime_play_title);

        yesButton = (Button) layout.findViewById(R.id.atv_dialog_longtime_play_yes);
        noButton = (Button) layout.findViewById(R.id.atv_dialog_longtime_play_no);

        // Yes and no form a vertical pair: each D-pad direction that would leave the pair points
        // back at the same button, so focus stays inside the dialog.
        yesButton.setNextFocusLeftId(yesButton.getId());
        yesButton.setNextFocusRightId(yesButton.getId());
        yesButton.setNextFocusUpId(yesButton.getId());
        yesButton.setNextFocusDownId(noButton.getId());
        yesButton.setOnClickListener(this);

        noButton.setNextFocusLeftId(noButton.getId());
        noButton.setNextFocusRightId(noButton.getId());
        noButton.setNextFocusUpId(yesButton.getId());
        noButton.setNextFocusDownId(noButton.getId());
        noButton.setOnClickListener(this);

        dialog.setContentView(layout);
        // With cancel disabled the back key does not close it; the buttons and the countdown
        // reaching zero are the only ways out.
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.atv_dialog_longtime_play_no:
                if (this.listener != null)
                {
                    this.listener.onHide();
                }
                break;

            case R.id.atv_dialog_longtime_play_yes:
                // Reset the count before retry is triggered.
                BrisaViaManager.getInstance().counter = 0;

                if (this.listener != null)
                {
                    this.listener.onRetry();
                }
                break;
        }

        // Runs after either branch, and also for any other clicked id, so every click closes the
        // dialog.
        dismissDialog();
    }

    public void dismissDialog()
    {
        if (timerHandler != null)
        {
            // Pending tick messages are removed before dismissing, so a queued tick cannot relabel
            // the button, post itself again or fire a timeout after the dialog has closed.
            timerHandler.removeMessages(1);
        }

        if (dialog == null)
        {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Called by CountdownHandler after it has dismissed the dialog, so a timeout reaches the
     * listener the same way as pressing no.
     */
    public static void notifyTimeout(BrisaViaDialog dialog)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onHide();
        }
    }

    public static int getSecondsLeft(BrisaViaDialog dialog)
    {
        return dialog.secondsLeft;
    }

    /**
     * Post-decrement returns the value before lowering it; with 120 it returns 120 and leaves 119.
     */
    public static int decrementSeconds(BrisaViaDialog dialog)
    {
        return dialog.secondsLeft--;
    }

    public static Handler getTimerHandler(BrisaViaDialog dialog)
    {
        return dialog.timerHandler;
    }

    public static Context getContext(BrisaViaDialog dialog)
    {
        return dialog.context;
    }

    public static Button getNoButton(BrisaViaDialog dialog)
    {
        return dialog.noButton;
    }
}
