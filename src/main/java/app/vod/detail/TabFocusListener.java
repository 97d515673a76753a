/*
 * Focus handler for EpisodePanel group tabs. When a tab other than the selected one gains focus,
 * it becomes the selected tab. Its group index, the view id minus 1024, selects the episodes that
 * are loaded into the shared adapter; for example, id 1026 loads group 2. The grid is then cleared
 * and the adapter re-attached. If the tabsFocused flag is set, it is cleared and that one focus
 * event is swallowed without switching groups or restyling. A focused tab gets the highlight text
 * color and the theme background. On losing focus it keeps the highlight text only while focus
 * sits inside the episode grid; otherwise it gets a fixed dim color.
 */
package app.vod.detail;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;

public class TabFocusListener implements View.OnFocusChangeListener {

    public final EpisodePanel owner;

    public TabFocusListener(EpisodePanel episodePanel) {
        this.owner = episodePanel;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TextView tabView = (TextView) v;
        if (hasFocus) {
            if (EpisodePanel.getSelectedTabId(owner) != v.getId()) {
                if (EpisodePanel.isTabsFocused(owner)) {
                    EpisodePanel.setTabsFocused(owner, false);
                    return;
                }

                EpisodePanel.setSelectedTabId(owner, v.getId());

                // tab view ids start at 1024
                int groupIndex = EpisodePanel.getSelectedTabId(owner) - 1024;
                EpisodePanel.getAdapter(owner).setEpisodes(EpisodePanel.getEpisodes(owner, groupIndex));
                // Removing the old child views and setting the adapter again forces the grid to
                // rebuild its cards for the new group.
                EpisodePanel.getGridView(owner).removeAllViews();
                EpisodePanel.getGridView(owner).setAdapter(EpisodePanel.getAdapter(owner));
            }
            EpisodePanel.setSelectedTab(owner, tabView);
            tabView.setTextColor(ContextCompat.getColor(owner.context, R.color.color_eeeeee));
            ThemeUtils.applyFocusBackground(tabView);
        } else {
            boolean displayed = false;
            // A null grid or no focused descendant counts as not displayed, which gives the dim
            // color.
            if (owner.gridView != null) {
                View gridViewFocus = owner.gridView.findFocus();
                if (gridViewFocus != null) {
                    displayed = true;
                }
            }
            if (displayed) {
                tabView.setTextColor(ContextCompat.getColor(owner.context, R.color.color_eeeeee));
            } else {
                tabView.setTextColor(Color.parseColor("#8E8E8E"));
            }
            tabView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
