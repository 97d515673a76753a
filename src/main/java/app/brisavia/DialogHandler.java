/*
 * Turns the manager's message 0 into a shown prompt on the main looper. It checks the play window
 * again, creates the BrisaViaDialog on first use and keeps reusing it. Only when that dialog is
 * not already on screen does it copy in the listener and message, reset the countdown, focus yes,
 * show the dialog and start the ticks.
 */
package app.brisavia;

import common.view.util.ViewUtils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import player.control.PlaybackControlListener;

public class DialogHandler extends Handler
{
	public final BrisaViaManager manager;
	
	public DialogHandler(BrisaViaManager manager, Looper looper)
	{
		super(looper);
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			// The check is repeated because the message is handled after it was posted, and the
			// time may have left the window by then.
			if (!BrisaViaManager.isWithinPlayPeriod(manager))
			{
				return;
			}
			
			if (BrisaViaManager.getDialog(manager) == null)
				BrisaViaManager.setDialog(manager, new BrisaViaDialog());
			
			BrisaViaDialog dialog = BrisaViaManager.getDialog(manager);
			String message = manager.message;
			PlaybackControlListener listener = BrisaViaManager.getListener(manager);
			
			Dialog shownDialog = dialog.dialog;
			// The isShowing check lets repeated messages from PlayTimer fall through while the
			// prompt is open.
			if (shownDialog != null && !shownDialog.isShowing())
			{
				dialog.listener = listener;
				dialog.titleView.setText(message);

				// The dialog object is reused, so the countdown is reset here to give each showing
				// a full 120 seconds.
				dialog.secondsLeft = 120;

				ViewUtils.requestFocus(dialog.yesButton);
				dialog.dialog.show();

				// Sent without delay, so the first tick runs right after show and starts the
				// per-second chain.
				dialog.timerHandler.sendEmptyMessage(1);
			}
		}
	}
}
