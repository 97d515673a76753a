/*
 * Adapts a list of title/subtitle rows into a vertical settings menu. Each bound row gets its
 * position as its view id. When a row gains focus, onFocusChange reads that id back as
 * selectedPosition and highlights the row. A click posts the title of the selected row to the
 * supplied handler as message 12296.
 */
package app.player.osd.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;

import java.util.ArrayList;

public class SettingsMenuAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener {
    @SuppressLint("UseSparseArrays")
    public SettingsMenuAdapter(Context context2, ArrayList<SettingItem> items2, Handler playHandler) {
        this.context = context2;
        this.handler = playHandler;
        this.items = new ArrayList<>();
        this.items.addAll(items2);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SettingViewHolder holder = (SettingViewHolder) viewHolder;
        SettingViewHolder.getNameView(holder).setText(this.items.get(position).title);
        SettingViewHolder.getSubtitleView(holder).setText(this.items.get(position).subtitle);
        holder.itemView.setTag(holder);
        // The position doubles as the view id, which onFocusChange reads back as the selected
        // position.
        holder.itemView.setId(position);
        holder.itemView.setNextFocusUpId(View.NO_ID);
        holder.itemView.setNextFocusDownId(View.NO_ID);
        // Pointing the first row's up focus and the last row's down focus at their own ids keeps
        // D-pad focus from leaving the list at either end. Other rows keep NO_ID and use the
        // default focus search.
        if (position == 0) {
            holder.itemView.setNextFocusUpId(position);
        } else if (position == this.items.size() - 1) {
            holder.itemView.setNextFocusDownId(position);
        }
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SettingViewHolder(View.inflate(this.context, R.layout.player_settings_main_item, null));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // A color of 0 is fully transparent, so a row that loses focus drops its highlight.
        int color = 0;
        if (hasFocus) {
            this.selectedPosition = id;
            color = ContextCompat.getColor(this.context, R.color.color_2e2f32);
        }
        v.setBackgroundColor(color);
    }

    @Override
    public void onClick(View view) {
        Message msg = new Message();
        // The title comes from the row that last gained focus, not from the clicked view. So
        // selectedPosition has to be current when the click arrives.
        msg.obj = this.items.get(this.selectedPosition).title;
        msg.what = 12296;
        this.handler.sendMessage(msg);
    }

    public Context context;
    public ArrayList<SettingItem> items;
    public int selectedPosition = 0;
    public Handler handler;

    static class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView subtitleView;

        public SettingViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.setting_menu_name);
            this.subtitleView = (TextView) itemView.findViewById(R.id.setting_menu_subtitle);
        }

        public static TextView getNameView(SettingViewHolder settingViewHolder) {
            return settingViewHolder.nameView;
        }

        public static TextView getSubtitleView(SettingViewHolder settingViewHolder) {
            return settingViewHolder.subtitleView;
        }
    }

    public static class SettingItem {
        public String title;
        public String subtitle;

        public SettingItem(String title2, String subtitle2) {
            this.title = title2;
            this.subtitle = subtitle2;
        }
    }
}
