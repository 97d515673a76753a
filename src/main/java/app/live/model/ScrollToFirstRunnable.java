/*
 * Moves the category grid's selection to position 0 and focuses that row.
 * findViewHolderForAdapterPosition returns null when row 0 is not laid out, and then only the
 * selection changes.
 */
package app.live.model;

import common.view.util.ViewUtils;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollToFirstRunnable implements Runnable {

    public final ChannelPanel panel;

    public ScrollToFirstRunnable(ChannelPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.gridView.setSelectedPosition(0);
        RecyclerView.ViewHolder holder = panel.gridView.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            ViewUtils.requestFocus(holder.itemView);
        }
    }
}
