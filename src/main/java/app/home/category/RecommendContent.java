/*
 * Home page for one recommendation category: the constructor fetches that category's channels from
 * ChannelHelper into a ChannelGroup once, and the ChannelAdapter is created on the first
 * onFocusGained and kept afterwards. release resets the grid, takes focus and posts a scroll to
 * the top so it runs after the reset.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;

import app.channel.ChannelData;
import app.channel.ChannelHelper;
import com.landelix.tv.R;
import common.view.util.ViewUtils;

import java.util.ArrayList;

public class RecommendContent extends BaseCategory {
    public ChannelAdapter channelAdapter;
    public String category;
    public ChannelGroup items;

    public RecommendContent(Activity activity, Handler handler, String category) {
        super(activity, handler);
        this.category = category;
        inflateLayout(R.layout.home_category_recommend_content_layout);
        gridView = (VerticalGridView) rootView.findViewById(R.id.recommend_content);

        items = new ChannelGroup();
        items.setTitle(category);
        ArrayList<ChannelData> channels = ChannelHelper.getInstance().getProgramsFor(category);
        // Fetched only here; refresh and onShown do nothing, so the list is not refetched while
        // the page lives, and the adapter and hasContent read this same list.
        items.channels = channels;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onFocusGained() {
        gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Built only once; later focus gains only reopen descendant focus on the grid.
        if (channelAdapter == null) {
            channelAdapter = new ChannelAdapter(activity, handler, items.channels);
            gridView.setAdapter(channelAdapter);
        }
    }

    @Override
    public void onHide() {
        gridView.scrollToPosition(0);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onShown() {

    }

    @Override
    public boolean hasContent() {
        return !items.channels.isEmpty();
    }

    @Override
    public void release() {
        ViewUtils.resetView(gridView);
        gridView.requestFocus();
        gridView.post(new ScrollToTopRunnable(this));
    }

    @Override
    public void onActiveChanged(boolean visible) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

}
