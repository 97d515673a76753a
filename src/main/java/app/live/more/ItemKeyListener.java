/*
 * Keeps D-pad focus inside the row of item views of LiveMorePanel. On any event other than a key
 * release, up and down are always consumed. Left and right are consumed only at the ends of the
 * row.
 */
package app.live.more;

import android.view.KeyEvent;
import android.view.View;

public class ItemKeyListener implements View.OnKeyListener {
    //内容视图键盘处理
    //Key handling for the item views.

    public final LiveMorePanel owner;

    public ItemKeyListener(LiveMorePanel ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_UP){
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // View ids serve as positions. Id 0 is the first item, and the last is
            // owner.actions.size()-1, e.g. 4 with five actions.
            if (view.getId() == 0) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (view.getId() == owner.actions.size()-1) {
                return true;
            }
        }

        return false;
    }

}
