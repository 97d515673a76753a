/*
 * Limits D-pad movement in the category column. Up on the first row and Down on the last row are
 * consumed so focus stays in the list. Left and Right are always consumed, and every other key
 * returns false.
 */
package app.live.model;

import android.view.KeyEvent;
import android.view.View;

public class CategoryKeyListener implements View.OnKeyListener {

    public final CategoryAdapter adapter;

    public CategoryKeyListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only down and repeat events are filtered; key-up events always pass through unhandled.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (view.getId() == 0) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The last row's id is size() - 1. With three categories, Down on the row with id
                // 2 is consumed.
                if (view.getId() == adapter.channelCategories.size() - 1) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
        }
        return false;
    }
}
