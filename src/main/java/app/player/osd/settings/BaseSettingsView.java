/*
 * Abstract base for one settings sub list: the constructor inflates the shared sub layout and
 * takes its vertical grid, and each subclass supplies setupGrid and getView. The focus, key and
 * click listener methods do nothing here, so a subclass must override them to react.
 */
package app.player.osd.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ReturnDefaultElement;

@SuppressLint("InflateParams")
public abstract class BaseSettingsView implements View.OnFocusChangeListener,
        View.OnKeyListener, View.OnClickListener {

    public Context context;
    public View view;
    public ATVVerticalGridView gridView;
    /**
     * Receives the result messages that subclasses post after the user picks an entry.
     */
    public Handler handler;
    public SettingsAdapter adapter;

    public abstract void setupGrid();

    public abstract View getView();

    public BaseSettingsView(Context context, Handler handler, ReturnDefaultElement returnDefaultElement) {
        this.context = context;
        this.handler = handler;
        // Inflated with a null parent; the view is attached later by whoever adds getView() to a
        // container.
        view = LayoutInflater.from(this.context).inflate(R.layout.player_settings_sub_layout, null);
        gridView = (ATVVerticalGridView) view.findViewById(R.id.osd_settings_content);
        // FOCUS_AFTER_DESCENDANTS lets the grid take focus itself only when no child row wants it,
        // so D-pad focus lands on the rows.
        gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key unconsumed, so default focus handling goes on.
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
