/*
 * Runs when the background category load finishes. It appends the repository's categories after
 * the panel's all-channels entry and asks the category adapter to redraw. When the repository
 * still has no categories, nothing changes.
 */
package app.live.model;

import java.util.ArrayList;

import app.live.task.LoadCategoriesTask;

public class ChannelLoadCallback implements LoadCategoriesTask.LoadListener {

    public final ChannelPanel panel;

    public ChannelLoadCallback(ChannelPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChannelsLoaded() {
        ArrayList<ChannelRepository.ChannelCategory> repositoryCategories = ChannelRepository.getInstance().categories;
        if (!repositoryCategories.isEmpty()) {
            // Appending rather than replacing keeps index 0 as the all-channels entry that hide()
            // reads.
            panel.categories.addAll(repositoryCategories);
            panel.categoryAdapter.channelCategories = panel.categories;
            panel.categoryAdapter.notifyDataSetChanged();
        }
    }
}
