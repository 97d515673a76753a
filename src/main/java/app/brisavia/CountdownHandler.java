/*
 * Runs the prompt's countdown on the given looper: each message 1 lowers secondsLeft, writes the
 * remaining seconds onto the no button and posts itself again after a second, until zero dismisses
 * the dialog and reports a timeout.
 */
package app.brisavia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landelix.tv.R;

public class CountdownHandler extends Handler
{
	public final BrisaViaDialog dialog;
	
	public CountdownHandler(BrisaViaDialog dialog, Looper looper)
	{
		super(looper);
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			// The first message arrives with no delay at show time, so the label reads 119 at
			// once. The value reaches 0 on the message about 119 seconds later.
			BrisaViaDialog.decrementSeconds(dialog);
			
			if (BrisaViaDialog.getSecondsLeft(dialog) > 0)
			{
				BrisaViaDialog.getNoButton(dialog).setText(BrisaViaDialog.getContext(dialog).getString(R.string.player_brisavia_no) + " (" + BrisaViaDialog.getSecondsLeft(dialog) + ")");
				BrisaViaDialog.getTimerHandler(dialog).sendEmptyMessageDelayed(1, 1000);
			}
			else
			{
				// Dismissing first also removes any stray tick before the listener is told, so the
				// dialog is already closed when onHide runs.
				dialog.dismissDialog();
				
				BrisaViaDialog.notifyTimeout(dialog);
			}
		}
	}
}
