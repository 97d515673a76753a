/*
 * Shows an on/off choice for the linked setting as a two-row grid. onCreate builds the two
 * SettingItems, marks the one matching SettingsStore.isSettingsLinked, and attaches
 * SettingsAdapter. selectedIndex and each item's selected flag are shared by the activity and the
 * adapter. A click on the other row moves the mark, writes the new value to SettingsStore and
 * rebinds all rows. onPause closes the page when the shared Home-key flag is set.
 */
package com.landelix.tv.setting;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsStore;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;

import java.util.ArrayList;

/**
 *
 * 联动设置页面
 */
public class SettingsActivityLinked extends BaseActivity
{
    public Context appContext;
    public com.landelix.tv.view.ATVVerticalGridView gridView;
    public SettingsAdapter adapter;
    public ArrayList<SettingItem> items;
    /**
     * Index into items of the marked row, where 0 means on and 1 means off; it is -1 only until
     * onCreate sets it.
     */
    public int selectedIndex = -1;

    @Override
    public void onCreate(Bundle arg0) 
    {
        super.onCreate(arg0);
        setContentView(R.layout.settings_linked_activity);

        appContext = getApplicationContext();

        // The list is cleared on each onCreate, so it holds exactly the on and off entries, in
        // that order.
        if (items == null){
            items = new ArrayList();
        }
        items.clear();

        items.add(new SettingItem(appContext.getString(R.string.setting_on), false));
        items.add(new SettingItem(appContext.getString( R.string.setting_off ), false));

        if(SettingsStore.getInstance().isSettingsLinked()){
            selectedIndex=0;
        }else{
            selectedIndex=1;
        }

        // Exactly one item is marked after this line, which onClick relies on when it unmarks the
        // old selection by index.
        items.get(selectedIndex).selected = true;

        gridView = (com.landelix.tv.view.ATVVerticalGridView)findViewById( R.id.atv_settings_linked_gridView );
        gridView.requestFocus();

        adapter = new SettingsAdapter();
        gridView.setAdapter( adapter );

    }

    /**
     * Gridview适配器类
     */
    private class SettingsAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener{

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            SettingItem item = items.get(position);

            itemHolder.iconView.setBackgroundResource( R.mipmap.atv_setting_icon_select);
            // Runs on every bind because holders are recycled; only the selected item then also
            // goes through ViewUtils.showView.
            ViewUtils.hideView(itemHolder.iconView);
            if (item.selected){
                ViewUtils.showView(itemHolder.iconView);
            }

            itemHolder.nameView.setText(item.title);
            itemHolder.itemView.setFocusable(true);
            itemHolder.itemView.setClickable(true);
            itemHolder.itemView.setOnFocusChangeListener(this);
            itemHolder.itemView.setOnClickListener(this);
            // The adapter position becomes the view id, which onClick reads back as the row index;
            // for example, the off row gets id 1.
            itemHolder.itemView.setId(position);
        }

        @Override
        public void onClick(View view) {
            // A click on the row that is already marked returns early, so the store is not written
            // and nothing is redrawn.
            if(selectedIndex == view.getId()){
                return;
            }
            items.get(selectedIndex).selected = false;
            selectedIndex = view.getId();
            items.get(selectedIndex).selected = true;
            // Row 0 is the on entry, so index 0 stores true and index 1 stores false.
            if(selectedIndex==0){
                SettingsStore.getInstance().setSettingsLinked(true);
            }else{
                SettingsStore.getInstance().setSettingsLinked(false);
            }
            // Every row is rebound because two rows change: the old mark must be hidden and the
            // new one shown.
            adapter.notifyDataSetChanged();
        }

        @SuppressLint("InflateParams")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            // With a null parent, the layout params of the item layout's root are not applied to
            // the inflated view.
            View view = inflater.inflate(R.layout.settings_item, null);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP){
            }

            // Returning false leaves every key event to the default handling.
            return false;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            // A focused row gets the color_2e2f32 background, which goes back to transparent when
            // focus leaves.
            View view1 = view.findViewById(R.id.atv_settings_item_layout);
            view1.setBackgroundColor(ContextCompat.getColor(
                    b ? appContext : appContext,
                    b ? R.color.color_2e2f32 : R.color.transparent));
        }
    }

    /*
        每个item对应的holder对象
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView  iconView;
        public TextView   nameView;

        public ItemViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.atv_settings_item_icon24);
            nameView       = (TextView) view.findViewById(R.id.atv_settings_item_name);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        if(XMHomeEventReceiver.homeKeyPressed){
            XMHomeEventReceiver.homeKeyPressed=false;
            this.finish();
        }
    }

    /*
        item属性
     */
    private class SettingItem {
        public String title = "";
        public boolean selected = false;

        public SettingItem(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }
}
