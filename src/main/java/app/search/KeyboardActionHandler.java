package app.search;

import com.landelix.tv.search.XMSearchActivity;

// Key presses for this listener are handled in KeyboardController.onClick
public class KeyboardActionHandler implements KeyboardController.KeyboardActionListener
{
    /**
     * KeyboardController.onClick casts its listener to this class to reach this field, so any
     * listener passed there must be this type.
     */
    public final XMSearchActivity activity;

    public KeyboardActionHandler(XMSearchActivity activity)
    {
        this.activity = activity;
    }
}
