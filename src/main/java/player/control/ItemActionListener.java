/*
 * Callback for clicks and long clicks, each with item, position and view.
 */
package player.control;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(Object item, int position, View view);
    void onItemLongClick(Object item, int position, View view);
}
