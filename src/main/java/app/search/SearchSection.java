/*
 * Base for one row of search results: it holds that row's data, scales items on focus and handles
 * D-pad presses at the row's edges. The constructor takes contents for type 0, and for type 1
 * takes the app list and sets itemCount; subclasses fill in other types, and SearchAdapter sets
 * position and lastIndex after construction. onKey reacts only to key-down events. It gives UP on
 * the first row to the listener and shakes an item for DOWN on the last row. At the first or last
 * item it shakes for LEFT or RIGHT on one press and swallows the next without animating. Every
 * other case returns false, leaving navigation to the default focus search.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import app.apisetting.util.AnimationHelper;
import com.landelix.tv.search.XMSearchActivity;
import com.tellato.xmedia.elements.search.ElementSearchContents;
import player.control.KeyListener;

import java.util.ArrayList;

public abstract class SearchSection
        implements View.OnFocusChangeListener,
        View.OnClickListener,
        View.OnKeyListener
{
    public ArrayList<ElementSearchContents> contents;

    public ArrayList<AppsSection.AppItem> appItems;

    public Activity activity;

    public Context context;

    public View container;

    public int position;

    public int lastIndex;

    public int itemCount;

    public KeyListener listener;

    /**
     * Alternates on edge presses of LEFT or RIGHT. Example: at the last item, RIGHT shakes it and
     * sets the flag, the next RIGHT is consumed silently and clears it, and a third shakes again.
     * Any other key clears it, and the one flag is shared by both edges.
     */
    public boolean keyPressed = false;

    public SearchSection(Activity activity, Context context, View container, XMSearchActivity.SearchSection section, KeyListener listener)
    {
        this.activity = activity;

        this.context = context;

        this.container = container;

        if (section.type == 0)
        {
            contents = section.element.contents;
        }
        else if (section.type == 1)
        {
            appItems = section.apps;

            // itemCount for apps is fixed here from the list size.
            itemCount = appItems.size();
        }

        this.listener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            AnimationHelper.enlarge(view);
        }
        else
        {
            AnimationHelper.shrink(view);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Up events return false, so each press is handled once on its down event. Holding a key
        // sends repeated down events, so the edge shake alternates while the key is held.
        if (event.getAction() == KeyEvent.ACTION_UP)
            return false;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP:
                keyPressed = false;

                if (position == 0)
                {
                    // Returning true after forwarding stops the default focus move out of the
                    // first row, so the listener decides what UP does there.
                    listener.onKey(view, event, keyCode);

                    return true;
                }
                else
                {
                    return false;
                }

            case KeyEvent.KEYCODE_DPAD_DOWN:

                keyPressed = false;

                if (position == lastIndex)
                {
                    // Returning true at the last row keeps focus in place and shows the vertical
                    // shake instead.
                    Animation anim = AnimationHelper.getShakeVerAnimation(context);

                    view.startAnimation(anim);

                    return true;
                }
                else
                {
                    return false;
                }

            case KeyEvent.KEYCODE_DPAD_LEFT:

                // The view id is the item position set by the subclass adapters, so id 0 is the
                // first item in the row.
                if (view.getId() == 0)
                {
                    if (keyPressed)
                    {
                        keyPressed = false;
                        return true;
                    }
                    else
                    {
                        keyPressed = true;

                        Animation anim = AnimationHelper.getShakeHoriAnimation(context);

                        view.startAnimation(anim);

                        return true;
                    }
                }
                else
                {
                    keyPressed = false;

                    return false;
                }

            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // itemCount - 1 is the last position, for example 4 for a row of five items.
                if (view.getId() == itemCount - 1)
                {
                    if (keyPressed)
                    {
                        keyPressed = false;
                        return true;
                    }
                    else
                    {
                        keyPressed = true;

                        Animation anim = AnimationHelper.getShakeHoriAnimation(context);

                        view.startAnimation(anim);

                        return true;
                    }
                }
                else
                {
                    keyPressed = false;

                    return false;
                }

            default:

                keyPressed = false;

                return false;
        }
    }
}
