/*
 * Shows or hides activity.topLayout as the content grid reports item positions. It stays visible
 * near the top of the list or when the list is short.
 */
package app.vod.event;

import common.view.util.ViewUtils;

import android.view.View;

import player.control.ItemActionListener;

import com.landelix.tv.vod.activity.ATVVodCategoryActivity;

public class CategoryScrollCallback implements ItemActionListener {
    public final ATVVodCategoryActivity activity;

    public CategoryScrollCallback(ATVVodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object item, int position, View view) {
        // The threshold is 8 in horizontal style and 7 otherwise. With 7 and 20 contents, position
        // 9 is past it and 20 > 14, so topLayout is hidden; with 14 contents it stays shown.
        int rowCount = activity.isHorizontal ? 8 : 7;
        if (position < rowCount) {
            if (!ViewUtils.isViewVisible(activity.topLayout)) {
                ViewUtils.showView(activity.topLayout);
            }
        } else if (activity.contents.size() <= rowCount * 2) {
            if (!ViewUtils.isViewVisible(activity.topLayout)) {
                ViewUtils.showView(activity.topLayout);
            }
        } else if (ViewUtils.isViewVisible(activity.topLayout)) {
            ViewUtils.hideView(activity.topLayout);
        }
    }

    @Override
    public void onItemLongClick(Object item, int position, View view) {

    }
}
