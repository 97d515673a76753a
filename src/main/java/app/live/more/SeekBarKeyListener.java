package app.live.more;

import android.view.KeyEvent;
import android.view.View;

import com.landelix.tv.R;

/**
 * The owner argument is not kept; decisions use only the view id and the key.
 */
public class SeekBarKeyListener implements View.OnKeyListener {
    //拖动栏事件监听处理器
    //Drag bar event listener.
    public SeekBarKeyListener(PlayerControlPanel ownerInstance) {
    }

    //焦点在拖动栏上时，上下键被消费
    //Up and down keys are consumed while the drag bar has focus.
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int action = event.getAction();
        int id = view.getId();
        // Key-up is never consumed.
        if (action == KeyEvent.ACTION_UP) {
            //放开的事件交给seekbar处理
            //Release event to seekbar.
            return false;
        } else if (action == KeyEvent.ACTION_DOWN) {
            // Up and down on the seek bar layout are consumed, so focus cannot leave it
            // vertically. Left, right and all other keys get the default handling.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (id == R.id.atv_live_pc_seekbar_layout) {
                        //回看控制器上键不进行响应
                        //The replay controller does not respond to the key.
                        return true;
                    }
                    break;

                // For other views this case leaves the switch and ends at return false.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    //什么都不做，停留在拖动栏
                    //Do nothing, stay on the drag bar.
                    if (id == R.id.atv_live_pc_seekbar_layout) {
                        return true;
                    }
            }
        }
        return false;
    }
}
