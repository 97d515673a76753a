package app.vod.event;

import common.view.util.ViewUtils;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landelix.tv.vod.activity.ATVVodCategoryActivity;

/**
 * Key handling for category menu rows. As in CategoryFocusListener, view ids are list indexes.
 */
public class CategoryKeyListener implements View.OnKeyListener {
    public final ATVVodCategoryActivity activity;

    public CategoryKeyListener(ATVVodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Key-up is passed on. Everything below acts on key-down only.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        // Cleared on every key-down. Only a successful move to the right sets it again.
        activity.focusRestore = false;
        // DPAD_UP on the first row and DPAD_DOWN on the last row are consumed, so focus
        // cannot leave the menu.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (view.getId() == 0) {
                return true;
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (view.getId() == activity.categories.size() - 1) {
                return true;
            }
            return false;
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        } else {
            // DPAD_RIGHT is consumed while the target list is hidden or has no children, so
            // focus stays on the menu.
            if (activity.isHorizontal) {
                if (!ViewUtils.isViewVisible(activity.horizontalGrid) || activity.horizontalGrid.getChildCount() == 0) {
                    return true;
                }
            } else if (!ViewUtils.isViewVisible(activity.contentGrid) || activity.contentGrid.getChildCount() == 0) {
                return true;
            }
            activity.focusRestore = true;
            if (activity.isHorizontal) {
                // FOCUS_AFTER_DESCENDANTS lets the children take focus
                // before the first child is focused.
                activity.horizontalGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                activity.horizontalGrid.scrollToPosition(0);
                ViewUtils.requestFocus(activity.horizontalGrid.getLayoutManager().findViewByPosition(0));
            } else {
                activity.contentGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                activity.contentGrid.scrollToPosition(0);
                ViewUtils.requestFocus(activity.contentGrid.getLayoutManager().findViewByPosition(0));
            }
            // Returns false even after moving focus, so the event still reaches default handling.
            return false;
        }
    }
}
