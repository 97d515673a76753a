/*
 * Shows the parental lock options as three rows: on, off and edit. A check icon marks the row that
 * matches the lock status stored in SettingsStore. Choosing on takes effect at once and is saved.
 * Choosing off opens a PIN dialog whose SolleTixListener is given this activity, and edit opens a
 * change dialog. selectedIndex and each LockOption.selected flag together mark the current state.
 * The static accessors expose these, the adapter, the dialog and the toast to outside code.
 */
package com.landelix.tv.setting;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import app.player.ToastView;
import app.settings2.SolleTixListener;
import app.solletix.SolleTixChangeDialog;
import app.solletix.SolleTixDialog;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;

import java.util.ArrayList;

public class SettingsActivitySolleTix extends BaseActivity {
    public ATVVerticalGridView gridView;
    public LockAdapter adapter;
    public Context context;
    public Activity activity;
    public ArrayList<LockOption> items;
    /**
     * Stays -1 until onCreate sets it to 0 (on) or 1 (off). It never points at the edit row,
     * because edit is not a state.
     */
    public int selectedIndex = -1;
    public ToastView errorToast;
    public SolleTixDialog pinDialog;


    @SuppressLint ("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_pl_activity);

        activity = this;
        context = getApplicationContext();

        // The null check and the clear mean the list always starts empty and holds exactly the
        // three rows added below.
        if (items == null)
            items = new ArrayList<LockOption>();

        items.clear();

        // append the menu options
        items.add(new LockOption(context.getString(R.string.setting_on), false));
        items.add(new LockOption(context.getString(R.string.setting_off), false));
        items.add(new LockOption(context.getString(R.string.setting_edit), false));


        //initialize selected option
        if (SettingsStore.getInstance().isSolleTixStatus())
            selectedIndex = 0;
        else
            selectedIndex = 1;

        // Indices follow the order the rows were added: 0 is on, 1 is off, 2 is edit.
        items.get(selectedIndex).selected = true;


        // Wraps the error_toast view. This class only creates the toast and exposes it through
        // getErrorToast.
        errorToast = new ToastView(findViewById(R.id.error_toast));

        gridView = (ATVVerticalGridView)findViewById(R.id.atv_settings_pl_gridView);
        gridView.requestFocus();
        adapter = new LockAdapter();
        gridView.setAdapter(adapter);
    }

    public static int setSelectedIndex(SettingsActivitySolleTix lock, int selectedIndex)
    {
        lock.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static SolleTixDialog setPinDialog(SettingsActivitySolleTix lock, SolleTixDialog pinDialog)
    {
        lock.pinDialog = pinDialog;
        return pinDialog;
    }

    public static ArrayList getItems(SettingsActivitySolleTix lock)
    {
        return lock.items;
    }

    public static Context getAppContext(SettingsActivitySolleTix lock)
    {
        return lock.context;
    }

    public static Activity getActivity(SettingsActivitySolleTix lock)
    {
        return lock.activity;
    }

    public static int getSelectedIndex(SettingsActivitySolleTix lock)
    {
        return lock.selectedIndex;
    }

    public static LockAdapter getAdapter(SettingsActivitySolleTix lock)
    {
        return lock.adapter;
    }

    public static SolleTixDialog getPinDialog(SettingsActivitySolleTix lock)
    {
        return lock.pinDialog;
    }

    public static ToastView getErrorToast(SettingsActivitySolleTix lock)
    {
        return lock.errorToast;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same home-key handling as the main settings screen: the shared flag is consumed and the
        // screen finishes.
        if (XMHomeEventReceiver.homeKeyPressed)
        {
            XMHomeEventReceiver.homeKeyPressed = false;

            finish();
        }
    }

    public class LockOption {
        public String text = "";
        /**
         * Decides whether the row's check icon is shown.
         */
        public boolean selected = false;

        public LockOption(String text, boolean selected)
        {
            this.text = text;
            this.selected = selected;
        }
    }

    ///////////////////////////
    //Grid layout adapter ///
    ///////////////////////////
    private class LockViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView titleView;

        public LockViewHolder(View view)
        {
            super(view);

            icon = (ImageView)view.findViewById(R.id.atv_settings_item_icon24);
            titleView = (TextView)view.findViewById(R.id.atv_settings_item_name);
        }
    }

    public class LockAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener
    {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            LockViewHolder holder1 = (LockViewHolder)holder;
            LockOption option = items.get(position);

            holder1.icon.setBackgroundResource(R.mipmap.atv_setting_icon_select);
            // The icon is hidden first and then shown only for the selected row, so a recycled
            // holder never keeps a check mark from an earlier row.
            ViewUtils.hideView(holder1.icon);
            if (option.selected)
                ViewUtils.showView(holder1.icon);

            holder1.titleView.setText(option.text);

            holder1.itemView.setFocusable(true);
            holder1.itemView.setClickable(true);

            holder1.itemView.setOnFocusChangeListener(this);
            holder1.itemView.setOnClickListener(this);
            // The position stored as the view id is what onClick compares with 0, 1 and 2.
            holder1.itemView.setId(position);
        }

        @SuppressLint("InflateParams")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder holder0 = new LockViewHolder(LayoutInflater.from(context).inflate(R.layout.settings_item, null));
            return holder0;
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public void onClick(View v)
        {
            // Id 2 is the edit row. Its dialog is shown only when it exists and is not already
            // showing.
            if (v.getId() == 2)
            {	// Modificar
                SolleTixChangeDialog lcDialog = new SolleTixChangeDialog(activity);

                if (lcDialog.dialog != null && !lcDialog.dialog.isShowing())
                    lcDialog.dialog.show();
            }
            else
            {
                // Clicking the row that is already selected does nothing.
                if (selectedIndex == v.getId())
                    return;

                // Switching to on moves the check: for example, with selectedIndex 1, row 1 is
                // cleared, row 0 is marked, the status is saved as true and every row is rebound.
                if (v.getId() == 0)
                {
                    items.get(selectedIndex).selected = false;
                    selectedIndex = v.getId();
                    items.get(selectedIndex).selected = true;
                    SettingsStore.getInstance().setSolleTixStatus(true);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // Switching to off needs a PIN. The dialog is created once, reused afterwards,
                    // and given a listener that holds this activity. Unlike the on case, nothing
                    // here changes selectedIndex or the stored status.
                    if (pinDialog == null)
                    {
                        pinDialog = new SolleTixDialog(activity);
                        pinDialog.setCallback(new SolleTixListener(SettingsActivitySolleTix.this));
                    }

                    // Opens the PIN dialog at step 0 with the first-step prompt text.
                    pinDialog.show(0, context.getString(R.string.lock_change_step1));
                }
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            View itemLayout = v.findViewById(R.id.atv_settings_item_layout);

            // The focused row gets the 2e2f32 background and the others become transparent.
            itemLayout.setBackgroundColor(ContextCompat.getColor(context, (hasFocus ? R.color.color_2e2f32 : R.color.transparent)));
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // No key handling happens. Returning false lets every key event continue to default
            // processing.
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
            }
            return false;
        }
    }
}
