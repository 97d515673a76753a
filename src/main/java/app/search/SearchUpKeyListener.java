/*
 * Moves focus to the activity's search field when up is pressed on a view using this listener.
 */
package app.search;

import common.view.util.ViewUtils;

import android.view.KeyEvent;
import android.view.View;

import com.landelix.tv.search.XMSearchActivity;

import player.control.KeyListener;

public class SearchUpKeyListener implements KeyListener
{
    public final XMSearchActivity activity;

    public SearchUpKeyListener(XMSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View view, final KeyEvent event, int keyCode)
    {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
            ViewUtils.requestFocus(XMSearchActivity.getSearchEdit(activity));
        // Returns false so the key event still gets its normal handling.
        return false;
    }
}
