package app.channel2;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landelix.tv.message.XMMessageActivity;

/**
 * Key handling for category rows; each row's view id must equal its position in the category list.
 */
public class ActivityKeyListener implements View.OnKeyListener {
    public final XMMessageActivity activity;

    public ActivityKeyListener(XMMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are acted on.
        if(event.getAction() == KeyEvent.ACTION_UP) return false;
        // Cleared on every key-down and set again only by a right press that reaches the content
        // grid.
        activity.categoryFocused = false;
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Returning true consumes the key, so focus cannot move above the first or below the
            // last category.
            return v.getId() == 0;
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return v.getId() == activity.categories.size() - 1;
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // With no messages there is nothing to focus, so the right press is swallowed.
            if(activity.messages == null || activity.messages.isEmpty()) return true;
            activity.categoryFocused = true;
            // Lets the grid pass focus on to its items.
            activity.contentGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return false;
    }
}
