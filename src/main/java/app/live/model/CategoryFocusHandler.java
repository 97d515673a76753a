/*
 * Reacts to a category row gaining focus by making that category's list the panel's current
 * channels and redrawing the nine-slot grid around the selected channel. Focus loss is ignored.
 * The first gain after ChannelPanel.hide clears skipNextFocus is also ignored.
 */
package app.live.model;

public class CategoryFocusHandler implements CategoryAdapter.CategoryListener {

    public final ChannelPanel panel;

    public CategoryFocusHandler(ChannelPanel panel) {
        this.panel = panel;
    }

    public void onCategoryFocused(ChannelRepository.ChannelCategory category, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        // The first focus after the panel is reset is ignored
        if (!panel.skipNextFocus) {
            panel.skipNextFocus = true;
            return;
        }
        panel.channels = category.channels;
        // findSelectedIndex now searches the new category's list and returns 0 when the selected
        // channel id is not in it.
        panel.refreshChannelList(panel.channels, panel.findSelectedIndex());
        if (panel.channels.size() == 0) {
            panel.selectedIndex = -1;
        } else {
            // After buildGridChannels, slot 7 holds the channel at the selection, so its
            // channelNumber becomes the new selectedIndex.
            panel.selectedIndex = panel.gridChannels.get(7).channelNumber;
        }
    }
}
