/*
 * Returns false for every key event, on down, up or any other action, so the change-password
 * dialog's default key handling stays in effect, including Back cancelling it.
 */
package app.solletix;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按键不作处理，交由系统默认处理
 *   
 */
public class ChangeDialogKeyListener implements DialogInterface.OnKeyListener
{
	
	public ChangeDialogKeyListener(SolleTixChangeDialog dialog)
	{
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
        switch(event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return false;
            case KeyEvent.ACTION_UP:
                return false;
        }
		return false;
	}
}
