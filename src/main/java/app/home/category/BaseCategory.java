/*
 * Base for home-screen categories. It holds the activity, a handler, an inflated root view and the
 * category's vertical grid, and it declares the lifecycle callbacks subclasses must answer.
 * hasContent defaults to false.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

public abstract class BaseCategory
        implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {

    public Activity activity;
    public Handler handler;

    public View rootView;
    public VerticalGridView gridView;

    public BaseCategory(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void inflateLayout(int layoutId) {
        // Inflated with no parent, so the root view stays detached; subclasses call this before
        // looking up the grid.
        rootView = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public abstract void refresh();

    public abstract void onShown();

    public abstract void onHide();

    public abstract void release();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActiveChanged(boolean active);

    public abstract void onFocusGained();

    public boolean hasContent() {
        return false;
    }
}
