/*
 * Shows an array of address strings as rows of a RecyclerView and acts as each row's focus, key
 * and click listener. Binding writes the row's text and sets the row view's id to its position. A
 * click uses that id to look up the string and sends it to the supplied Handler as a message with
 * what=1. Gaining focus paints the row's inner layout with a color chosen by
 * ThemeUtils.themeIndex, and losing focus resets it.
 */
package app.apisetting.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;

/**
 * A single instance listens to every row, so the listener methods tell rows apart only by the view
 * passed in, and onClick relies on the id set during binding.
 */
public class AddressAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

    public Context context;

    /**
     * Must be non-null once the adapter is attached, because getItemCount reads its length and
     * onBindViewHolder and onClick index into it.
     */
    public String[] items = null;

    /**
     * Receives the what=1 messages posted by onClick, which ApiSettingsHandler treats as a picked
     * address.
     */
    public Handler handler;

    class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public AddressViewHolder(View view) {
            super(view);
            // Rows are made focusable so D-pad navigation can land on them and fire the focus and
            // click listeners.
            view.setFocusable(true);
            this.titleView = view.findViewById(R.id.api_setting_item_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout parameters of the XML root are not
        // resolved against the RecyclerView.
        View itemView = View.inflate(this.context, R.layout.dialog_apisetting_item, null);
        RecyclerView.ViewHolder viewHolder = new AddressViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addrViewHolder = (AddressViewHolder) holder;
        // RecyclerView passes only positions below getItemCount, so the index stays in range of
        // items.
        addrViewHolder.titleView.setText(this.items[position]);
        // The item position doubles as the view id so onClick can look up the address
        ((AddressViewHolder) holder).itemView.setId(position);
        ((AddressViewHolder) holder).itemView.setOnFocusChangeListener(this);
        ((AddressViewHolder) holder).itemView.setOnKeyListener(this);
        ((AddressViewHolder) holder).itemView.setOnClickListener(this);


    }

    @Override
    public int getItemCount() {
        // One row per array element; a stored string split on "|" such as "a|b" gives 2 rows.
        return items.length;
    }

    /**
     * The array is stored as given, so later changes to it show up on the next bind.
     */
    public AddressAdapter(Context context, String[] items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {

        // The what value 1 must match the case in ApiSettingsHandler that copies the address into
        // an edit field.
        Message msg = new Message();
        msg.what = 1;
        // The view id was set to the row position in onBindViewHolder, so it indexes straight into
        // items.
        msg.obj = items[view.getId()];
        handler.sendMessage(msg);

    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Stays 0 when focus is lost, and a color value of 0 is fully transparent, which clears
        // the highlight.
        int bgColor = 0;
        View tag = view.findViewById(R.id.api_setting_item_layout);

        if (hasFocus) {
            if (ThemeUtils.themeIndex == 0) {
                bgColor = ContextCompat.getColor(this.context, R.color.color_006aeb);
            } else if (ThemeUtils.themeIndex == 1) {
                bgColor = ContextCompat.getColor(this.context, R.color.color_bd0307);
            } else if (ThemeUtils.themeIndex == 2) {
                bgColor = ContextCompat.getColor(this.context, R.color.color_97BA31);
            } else {
                // With a theme index other than 0, 1 or 2, gaining focus leaves the current
                // background unchanged.
                return;
            }
        }
        tag.setBackgroundColor(bgColor);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed, so D-pad movement and the click key
        // keep their default handling.
        return false;
    }

}
