/*
 * Drives the live channel overlay: a category column and nine channel slots, where slot 7 holds
 * the selection and shows program details. loadChannels starts a session by resetting lists and
 * the playing id, then uses channels already in ChannelRepository or fetches them in the
 * background. applyChannelData then builds the categories with an all-channels entry first and
 * loads more categories if needed. The selection is kept as selectedChannelId and as
 * selectedIndex, a position in channels that matches each item's channelNumber after renumbering.
 * buildGridChannels maps the selection onto the nine slots and refreshPanels binds them.
 * CategoryFocusHandler, ChannelLoadCallback and ScrollToFirstRunnable read and write these public
 * fields directly.
 */
package app.live.model;

import common.view.util.ViewUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.requester.live.XMediaLiveImp;

import app.live.task.LoadCategoriesTask;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ChannelPanel {

    /**
     * Nine slot views whose indexes 0 to 8 match the positions in gridChannels.
     */
    public ArrayList<ChannelItemView> panels;
    public CategoryAdapter categoryAdapter;
    public ArrayList<ChannelRepository.ChannelCategory> categories;
    /**
     * Holds exactly nine items after buildGridChannels, which refreshPanels indexes 0 to 8.
     */
    public ArrayList<ChannelItem> gridChannels;
    /**
     * The list now shown: either the all-channels list or a focused category's own list.
     */
    public ArrayList<ChannelItem> channels;
    public String selectedChannelId = "";
    /**
     * Position in channels; CategoryFocusHandler sets it to -1 after focusing an empty category.
     */
    public int selectedIndex = 0;
    /**
     * hide() clears it; CategoryFocusHandler sets it on the first focus it receives and acts only
     * on later ones.
     */
    public boolean skipNextFocus = false;
    public CategoryAdapter.CategoryListener categoryListener = new CategoryFocusHandler(this);
    public LoadCategoriesTask.LoadListener loadCallback = new ChannelLoadCallback(this);
    public Context context;
    public Handler handler;
    public View categoryLayout;
    public ATVVerticalGridView gridView;
    public View leftArrow;
    public View rootView;
    public View moreView;
    public LoadCategoriesTask loadTask;
    public FetchChannelsTask fetchTask;

    public ChannelPanel(Context context, View rootView, Handler handler) {
        this.context = context;
        this.rootView = rootView;
        this.handler = handler;
        categoryLayout = this.rootView.findViewById(R.id.atv_channels_category_layout);
        gridView = (ATVVerticalGridView) this.rootView.findViewById(R.id.atv_channels_category_gridview);
        leftArrow = this.rootView.findViewById(R.id.atv_channels_left_arrow);
        panels = new ArrayList<>();
        panels.add(new ChannelItemView(this.context, 0, this.rootView.findViewById(R.id.atv_channels_0), 0));
        panels.add(new ChannelItemView(this.context, 0, this.rootView.findViewById(R.id.atv_channels_1), 1));
        panels.add(new ChannelItemView(this.context, 0, this.rootView.findViewById(R.id.atv_channels_2), 2));
        panels.add(new ChannelItemView(this.context, 0, this.rootView.findViewById(R.id.atv_channels_3), 3));
        panels.add(new ChannelItemView(this.context, 0, this.rootView.findViewById(R.id.atv_channels_4), 4));
        panels.add(new ChannelItemView(this.context, 0, this.rootView.findViewById(R.id.atv_channels_5), 5));
        panels.add(new ChannelItemView(this.context, 0, this.rootView.findViewById(R.id.atv_channels_6), 6));
        // Only slot 7 uses type 1, the layout with program name, times and progress bar.
        panels.add(new ChannelItemView(this.context, 1, this.rootView.findViewById(R.id.atv_channels_7), 7));
        panels.add(new ChannelItemView(this.context, 0, this.rootView.findViewById(R.id.atv_channels_8), 8));
        moreView = this.rootView.findViewById(R.id.atv_channels_7_more);
    }

    /**
     * Needs channels and gridChannels from loadChannels; it is called from there directly or from
     * FetchChannelsTask once the list arrives.
     */
    public final void applyChannelData(ChannelRepository repo) {
        // addAll copies references, so renumbering channelNumber later changes the same item
        // objects the repository holds.
        channels.addAll(repo.channels);
        // The last match wins; with no match, selectedIndex keeps its earlier value.
        for (ChannelItem item : channels) {
            if (item.info.channelId.equals(selectedChannelId)) {
                selectedIndex = item.channelNumber;
            }
        }
        buildGridChannels(selectedIndex);
        categories = new ArrayList<>();
        // Category 0 is always all channels and shares the same channels list object. hide()
        // relies on it being at index 0.
        categories.add(new ChannelRepository.ChannelCategory("-1", context.getString(R.string.live_all_channels), channels));
        // Each call builds a new adapter and replaces the grid's previous one.
        categoryAdapter = new CategoryAdapter(context);
        categoryAdapter.listener = categoryListener;
        categoryAdapter.channelCategories = categories;
        gridView.setAdapter(categoryAdapter);
        ArrayList<ChannelRepository.ChannelCategory> repositoryCategories = repo.categories;
        if (!repositoryCategories.isEmpty()) {
            categories.addAll(repositoryCategories);
            categoryAdapter.channelCategories = categories;
            categoryAdapter.notifyDataSetChanged();
            return;
        }
        if (LoadCategoriesTask.loaded) {
            return;
        }
        // A still-running earlier load is cancelled, and a cancelled AsyncTask skips
        // onPostExecute, so only the newest task reports to loadCallback.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadCategoriesTask();
        loadTask.listener = loadCallback;
        loadTask.executeOnExecutor(Executors.newCachedThreadPool(),new Void[] {});
    }

    /**
     * Keeps every slot's playingChannelId in step with the selection so bind marks the right slot.
     */
    public void setSelectedChannelId(String channelId) {
        selectedChannelId = channelId;
        for (ChannelItemView cv : panels) {
            cv.playingChannelId = channelId;
        }
    }

    /**
     * Must run before the other methods, because it creates channels and gridChannels.
     */
    public void loadChannels(String channelId) {
        channels = new ArrayList<>();
        gridChannels = new ArrayList<>();
        setSelectedChannelId(channelId);
        ChannelRepository repo = ChannelRepository.getInstance();
        if (repo.channels != null && !repo.channels.isEmpty()) {
            applyChannelData(repo);
        } else {
            if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                fetchTask.cancel(true);
            }
            fetchTask = new FetchChannelsTask();
            fetchTask.executeOnExecutor(Executors.newCachedThreadPool(),new Void[] {});
        }
    }

    /**
     * Linear search by info.channelId that returns the channelNumber of the last match, or 0 when
     * nothing matches or the list is empty.
     */
    public final int findSelectedIndex() {
        int result = 0;
        for (ChannelItem item : channels) {
            if (item.info.channelId.equals(selectedChannelId)) {
                result = item.channelNumber;
            }
        }
        return result;
    }

    // Fills the nine slots: the selected channel goes to slot 7, the next one to slot 8
    // and the preceding channels (wrapping around) fill the slots before it.
    public final void buildGridChannels(int selectedIndex) {
        gridChannels.clear();
        int count = channels.size();
        // With no channels, all nine slots are blank; slot 7 has no id, so refreshPanels hides
        // moreView.
        if (count == 0) {
            for (int i = 0; i < 9; i++) {
                ChannelItem item = new ChannelItem();
                gridChannels.add(item);
            }
        } else if (count == 1) {
            for (int i = 0; i < 7; i++) {
                ChannelItem item = new ChannelItem();
                gridChannels.add(item);
            }
            gridChannels.add(channels.get(0));
            gridChannels.add(new ChannelItem());
        } else if (count >= 2 && count <= 9) {
            // Example with 4 channels and selectedIndex 1: left is 5 blanks, source[3] = ch2, then
            // source[2] = ch1 and source[1] = ch0, and the wrap loop sets source[0] = ch3. The
            // grid reads 5 blanks, ch3, ch0, ch1, ch2, with ch1 in slot 7.
            int left = 9 - count;
            for (int i = 0; i < left; i++) {
                ChannelItem item = new ChannelItem();
                gridChannels.add(item);
            }
            ArrayList<ChannelItem> source = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                source.add(new ChannelItem());
            }
            int index = selectedIndex + 1;
            if (index >= count) {
                index = 0;
            }
            int sourceIndex = count - 1;
            source.set(sourceIndex, channels.get(index));
            int previous = selectedIndex;
            while (previous >= 0 && sourceIndex > 0) {
                sourceIndex--;
                source.set(sourceIndex, channels.get(previous));
                previous--;
            }
            for (int i = count - 1; i >= 0 && sourceIndex > 0; i--) {
                sourceIndex--;
                source.set(sourceIndex, channels.get(i));
            }
            for (ChannelItem item : source) {
                gridChannels.add(item);
            }
        } else if (count > 9) {
            for (int i = 0; i < 9; i++) {
                gridChannels.add(new ChannelItem());
            }
            int current = selectedIndex + 1;
            if (current >= count) {
                current = 0;
            }
            gridChannels.set(8, channels.get(current));
            int previous = selectedIndex;
            int slot = 8;
            while (previous >= 0 && slot > 0) {
                slot--;
                gridChannels.set(slot, channels.get(previous));
                previous--;
            }
            for (int i = count - 1; i >= 0 && slot > 0; i--) {
                slot--;
                gridChannels.set(slot, channels.get(i));
            }
        }
    }

    /**
     * Renumbers the given list so each channelNumber equals its position, which findSelectedIndex
     * and CategoryFocusHandler read back. The grid itself is built from the channels field, and
     * both callers pass that same list.
     */
    public final void refreshChannelList(ArrayList<ChannelItem> sourceChannels, int selectedIndex) {
        int i = 0;
        for (ChannelItem item : sourceChannels) {
            item.channelNumber = i;
            i++;
        }
        buildGridChannels(selectedIndex);
        refreshPanels();
    }

    /**
     * After renumbering, the selection is recomputed from selectedChannelId, unless the passed
     * channel's channelNumber is -1, which keeps selectedIndex. The panel is then shown.
     */
    public void playChannel(ChannelItem channel) {
        if (channels.isEmpty()) {
            return;
        }
        int i = 0;
        for (ChannelItem item : channels) {
            item.channelNumber = i;
            i++;
        }
        if (channel.channelNumber == -1) {
            ChannelItem selectedChannel = channels.get(selectedIndex);
        } else {
            selectedIndex = findSelectedIndex();
        }
        buildGridChannels(selectedIndex);
        refreshPanels();
        ViewUtils.showView(rootView);
    }

    /**
     * Returns null while the category column is visible, and otherwise the channel at
     * selectedIndex.
     */
    public ChannelItem getCurrentChannel() {
        if (ViewUtils.isViewVisible(categoryLayout)) {
            return null;
        }
        return channels.get(selectedIndex);
    }

    /**
     * Wraps around without changing selectedIndex: with 5 channels and selectedIndex 4, it returns
     * index 0.
     */
    public ChannelItem getNextChannel() {
        if (channels.isEmpty()) {
            return null;
        }
        int index = selectedIndex + 1;
        if (index >= channels.size()) {
            index = 0;
        }
        return channels.get(index);
    }

    public ChannelItem getPreviousChannel() {
        if (channels.isEmpty()) {
            return null;
        }
        // With selectedIndex 0 and 5 channels, it wraps to index 4.
        int index = selectedIndex - 1;
        if (index < 0) {
            index = channels.size() - 1;
        }
        return channels.get(index);
    }

    public void hide() {
        // The reset makes CategoryFocusHandler ignore the first category focus after showing.
        // categories must already exist, since applyChannelData creates it. The panel closes on
        // the channel grid of all channels, with the category column folded away.
        skipNextFocus = false;
        ViewUtils.hideView(rootView);
        ViewUtils.hideView(categoryLayout);
        ViewUtils.showView(leftArrow);
        // Category 0's list is the same object applyChannelData filled, so this restores the full
        // list in its current order.
        channels = categories.get(0).channels;
        selectedIndex = findSelectedIndex();
        refreshChannelList(channels, selectedIndex);
        // Slot 7 holds the selection after the refresh, so it gets the focused styling.
        panels.get(7).setFocused(true);
    }

    public boolean isVisible() {
        return ViewUtils.isViewVisible(rootView);
    }

    public void refreshPanels() {
        // Binds each slot. moreView is hidden when slot 7 is empty and shown only while the
        // category column is hidden. When slot 7 has a channel and the column is visible, moreView
        // is left as it is.
        for (int i = 0; i < 9; i += 1) {
            ChannelItemView panelView = panels.get(i);
            panelView.bind(gridChannels.get(i));
        }
        if (TextUtils.isEmpty(gridChannels.get(7).info.channelId)) {
            ViewUtils.hideView(moreView);
        } else if (!ViewUtils.isViewVisible(categoryLayout)) {
            ViewUtils.showView(moreView);
        }
    }

    /**
     * Fetches the full channel list off the main thread, and onPostExecute then stores it in the
     * repository and applies it on the main thread. A null result, a non-zero result code or an
     * empty list leaves the panel without channels.
     */
    private class FetchChannelsTask extends AsyncTask<Void, Void, ReturnLiveElement> {

        @Override
        public ReturnLiveElement doInBackground(Void[] voids) {
            return new XMediaLiveImp().queryChannelList(0, -1, "");
        }

        @Override
        public void onPostExecute(ReturnLiveElement returnLiveElement) {
            if (returnLiveElement != null
                    && returnLiveElement.resultCode == 0
                    && returnLiveElement.channels != null
                    && !returnLiveElement.channels.isEmpty()) {
                ChannelRepository repo = ChannelRepository.getInstance();
                repo.setChannels(returnLiveElement.channels);
                applyChannelData(repo);
                super.onPostExecute(returnLiveElement);
            }
        }
    }
}
