/*
 * Returns a content panel to its starting state: it selects the first grid position and calls
 * reset on every stored page, skipping null ones.
 */
package app.home.menu;

import app.home.content.PageAbstract;

import java.util.Iterator;
import java.util.Map;

/**
 * 内容面板的第一个节目设置成默认选中，并重置各页面
 */
public class PanelResetTask implements Runnable {
    public final ContentPanel panel;


    public PanelResetTask(ContentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ContentPanel.getGridView(panel).setSelectedPosition(0);
        // Needs an adapter, which a panel whose recommendations never arrived does not have;
        // VodHomeHandler posts this task 50 ms after focus returns to the menu.
        for (Iterator<Map.Entry<Integer, PageAbstract>> iterator = ContentPanel.getAdapter(panel).pageByPosition.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, PageAbstract> entry = iterator.next();
            PageAbstract pageAbstract = entry.getValue();
            if (pageAbstract != null) {
                pageAbstract.reset();
            }
        }
    }
}
