/*
 * RecyclerView adapter for a settings sub list of text rows, with one selected row marked by an
 * icon. Each bound row carries its index as its view id, which the focus, key and click listeners
 * read back. A click on a new row moves the mark with payload updates and posts message 12296,
 * with the row index in arg1, to the handler given at construction. The per-view handlers react to
 * that code.
 */
package app.player.osd.settings;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {

    public Context context;
    public ArrayList<String> items;
    /**
     * Index of the marked row; default_index sets it and onClick moves it.
     */
    public int selected = 0;
    /**
     * Row count captured at construction, used to stop DPAD_DOWN on the last row.
     */
    public int count = 0;
    public Handler handler;

    @SuppressLint("UseSparseArrays")
    public SettingsAdapter(Context context, ArrayList<String> items, Handler handler, int default_index) {
        this.context = context;
        this.handler = handler;
        this.selected = default_index;
        this.count = items.size();
        // Items are copied into a new list, so later changes to the caller's list do not change
        // the rows.
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout params are not applied.
        View view = View.inflate(context, R.layout.player_settings_sub_item, null);
        return new SettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int index,
                                 List<Object> payloads) {
        SettingsViewHolder vh = (SettingsViewHolder) holder;
        // A payload of "0" marks this row as selected and any other string clears the mark; only
        // the first payload is read.
        if (payloads != null && !payloads.isEmpty()) {
            String flag = (String) payloads.get(0);
            if (flag.equals("0")) {
                ViewUtils.showView(vh.getIcon());
                vh.getIcon().setBackgroundResource(R.mipmap.vod_setting_selected);
            } else {
                ViewUtils.hideView(vh.getIcon());
            }
        }
        // The full bind still runs afterwards, so text, icon state and listeners are refreshed and
        // the icon ends up following selected.
        onBindViewHolder(vh, index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        SettingsViewHolder vh = (SettingsViewHolder) holder;
        vh.getName().setText(items.get(index));

        if (this.selected == index) {
            ViewUtils.showView(vh.getIcon());
        } else {
            ViewUtils.hideView(vh.getIcon());
        }

        vh.itemView.setTag(vh);
        // The adapter position is stored as the view id, and every listener below relies on it to
        // know which row fired.
        vh.itemView.setId(index);
        vh.itemView.setOnFocusChangeListener(this);
        vh.itemView.setOnKeyListener(this);
        vh.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final int position = v.getId();
        ImageView image = (ImageView) v.findViewById(R.id.settings_content_icon);
        if (hasFocus) {
            v.setBackgroundColor(ContextCompat.getColor(context, R.color.color_2e2f32));
            // Both branches set the selected icon only on the marked row, so focus changes only
            // the background color.
            if (position == this.selected) {
                image.setBackgroundResource(R.mipmap.vod_setting_selected);
            }
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
            if (position == this.selected) {
                image.setBackgroundResource(R.mipmap.vod_setting_selected);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int position = v.getId();
        int action = event.getAction();
        // Key ups pass through; only key downs are filtered.
        if (action == KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            // Left and right are consumed so that focus cannot leave the list sideways.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up on the first row and down on the last row are consumed to keep focus in the
                // list; with 5 rows, down on row 4 is blocked.
                if (position == 0) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (position == (count - 1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int flag = v.getId();
        // A click on the row that is already marked does nothing and sends no message.
        if (flag == this.selected) {
            return;
        }

        // The old row gets payload "1" to drop its icon and the new row gets "0", so only these
        // two rows rebind.
        notifyItemChanged(this.selected, "1");
        this.selected = flag;
        notifyItemChanged(this.selected, "0");

        Message message = new Message();
        // arg1 carries the newly selected index; obj is not set.
        message.arg1 = this.selected;
        message.what = 12296;
        handler.sendMessage(message);
    }

    /**
     * Holds the row's icon and name views, looked up once per created view.
     */
    class SettingsViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;

        public SettingsViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.settings_content_icon);
            nameView = (TextView) itemView.findViewById(R.id.settings_content_name);
        }

        ImageView getIcon() {
            return icon;
        }

        TextView getName() {
            return nameView;
        }
    }
}
