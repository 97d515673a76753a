/*
 * Builds a picker for the player's picture scale. onCreate fills a list of four options, marks the
 * one whose index equals the stored scale, and hands the list to a focusable vertical grid. The
 * adapter draws each option as a row, with a tick icon on the selected entry and an optional
 * subtitle. Its click handler moves the selection, writes the clicked row's index back to the
 * settings store and redraws. The list index, the row's view id and the stored scale value are the
 * same number, so the order of the four options must stay fixed.
 */
package com.landelix.tv.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsStore;
import common.view.util.ViewUtils;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;

import java.util.ArrayList;
import java.util.Iterator;

public class SettingsActivityPlayer extends BaseActivity {

    /**
     * Shared by onCreate and the adapter; the position of each option in this list is the scale
     * value that gets stored, 0 to 3.
     */
    public ArrayList<PlayerOption> options;
    public Context context;
    public ATVVerticalGridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_player_activity);
        context = getApplicationContext();
        if (options == null) {
            options = new ArrayList();
        }
        // Cleared before refilling so the list holds exactly the four rows added below.
        options.clear();
        int scale = SettingsStore.getInstance().getScale();
        // Only the first row has a subtitle, so only it shows the type label; all four share group
        // 1, which makes them a single exclusive choice.
        options.add(new PlayerOption(context.getString(R.string.osd_setting_scale_full), 1, context.getString(R.string.player_scale), false));
        options.add(new PlayerOption(context.getString(R.string.osd_setting_scale_best), 1, "", false));
        options.add(new PlayerOption(context.getString(R.string.osd_setting_scale_169), 1, "", false));
        options.add(new PlayerOption(context.getString(R.string.osd_setting_scale_43), 1, "", false));
        // The stored scale must be 0 to 3 or this lookup throws; a stored 2, for example, ticks
        // the third row.
        options.get(scale).selected = true;
        gridView = (ATVVerticalGridView)findViewById(R.id.atv_settings_player_gridView);
        gridView.requestFocus();
        gridView.setAdapter(new SettingsAdapter());
    }

    private class SettingViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView typeView;

        public SettingViewHolder(View view) {
            super(view);
            this.icon = (ImageView)view.findViewById(R.id.atv_settings_item_icon24);
            this.nameView = (TextView)view.findViewById(R.id.atv_settings_item_name);
            this.typeView = (TextView)view.findViewById(R.id.atv_settings_item_type);
        }

    }

    /**
     * One row of the picker; clicking an option clears the selection of every option with the same
     * group value.
     */
    private class PlayerOption {
        public String title;
        public int group;
        public String subtitle;
        public boolean selected;

        public PlayerOption(String title, int group, String subtitle, boolean selected) {
            this.title = "";
            this.selected = false;
            this.subtitle = "";
            this.title = title;
            this.group = group;
            this.subtitle = subtitle;
            this.selected = selected;
        }
    }

    private class SettingsAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

        public SettingsAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SettingViewHolder holder = (SettingViewHolder)viewHolder;
            PlayerOption option = options.get(position);
            // The tick icon is hidden first and shown again only for the selected option, because
            // a recycled row may still show an earlier state.
            holder.icon.setBackgroundResource(R.mipmap.atv_setting_icon_select);
            ViewUtils.hideView((View)holder.icon);
            if (option.selected) {
                ViewUtils.showView((View)holder.icon);
            }

            // The subtitle gets the same reset, so an empty or null subtitle leaves it hidden.
            ViewUtils.hideView((View)holder.typeView);
            if (!TextUtils.isEmpty(option.subtitle)) {
                holder.typeView.setText(option.subtitle);
                ViewUtils.showView((View)holder.typeView);
            }

            holder.nameView.setText(option.title);
            holder.itemView.setFocusable(true);
            holder.itemView.setClickable(true);
            holder.itemView.setOnFocusChangeListener(this);
            holder.itemView.setOnClickListener(this);
            // The row id is its list position, which onClick uses both as the index into options
            // and as the scale value to save.
            holder.itemView.setId(position);
        }

        @Override
        @SuppressLint("InflateParams")
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SettingViewHolder(LayoutInflater.from(context).inflate(R.layout.settings_item, (ViewGroup)null));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Paints the focused row's inner layout dark and sets it back to transparent when
            // focus leaves.
            View layout = view.findViewById(R.id.atv_settings_item_layout);
            if (hasFocus) {
                layout.setBackgroundColor(ContextCompat.getColor(SettingsActivityPlayer.this.context, R.color.color_2e2f32));
            } else {
                layout.setBackgroundColor(ContextCompat.getColor(SettingsActivityPlayer.this.context, R.color.transparent));
            }

        }

        @Override
        public void onClick(View view) {
            PlayerOption clicked  = options.get(view.getId());
            // Clicking the row that is already selected does nothing, so the store is written only
            // when the choice changes.
            if (!clicked.selected) {
                Iterator iterator = options.iterator();

                while(iterator.hasNext()) {
                    PlayerOption option = (PlayerOption)iterator.next();
                    // Clears every option in the clicked one's group; since all four use group 1,
                    // clicking row 0 while row 2 is ticked clears row 2, ticks row 0 and saves 0.
                    if (option.group == clicked.group) {
                        option.selected = false;
                    }
                }

                clicked.selected = true;
                SettingsStore.getInstance().setScale(view.getId());
                // A full rebind, so both the old row and the new row update their tick icon.
                notifyDataSetChanged();
            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
            }

            return false;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // The home-key flag is static and shared across screens; it is reset before finishing so
        // later pauses do not act on the same press.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }
}
