/*
 * Callback taking a view, its key event and key code, returning a boolean.
 */
package player.control;

import android.view.KeyEvent;
import android.view.View;

public interface KeyListener {
    boolean onKey(View view, KeyEvent event, int keyCode);
}
