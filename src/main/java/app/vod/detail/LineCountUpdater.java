package app.vod.detail;

import android.widget.TextView;

import common.view.util.ViewUtils;

/**
 * Reads the brief text's line count, which is only known after layout.
 */
public class LineCountUpdater implements Runnable {

    public final VodDetailBriefPage presenter;
    public final TextView titleView;
    public final boolean expanded;

    public LineCountUpdater(VodDetailBriefPage presenter, TextView titleView, boolean expanded) {
        this.presenter = presenter;
        this.titleView = titleView;
        this.expanded = expanded;
    }

    @Override
    public void run() {
        presenter.selectedIndex = titleView.getLineCount();

        // When not expanded, the brief layout is hidden below 6 lines and shown at 6 or more. When
        // expanded, its visibility is left as is.
        if (!expanded) {
            if (presenter.selectedIndex < 6) {
                ViewUtils.hideView(presenter.briefLayout);
            } else {
                ViewUtils.showView(presenter.briefLayout);
            }
        }
    }
}
