/*
 * Lists payment method names in a RecyclerView and links row focus to the pay screen's content
 * area. Each row's view id is its position, which also serves as the index into the activity's
 * pages, so focusing a row swaps that page's panel into the control layout. D-pad right on a row
 * blocks focus in the menu and hands it to the current panel through onCreate. menuFocused records
 * that hand-over, so the row losing focus keeps its highlighted background. The navigator is cast
 * to PayMainCallback wherever it is used.
 */
package app.payment.prepay;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.payment.PayMainActivity;

import java.util.ArrayList;

import payment.ui.PayMainCallback;
import player.control.PayCallback;

public class PaymentMenuAdapter extends RecyclerView.Adapter
        implements View.OnFocusChangeListener,
        View.OnKeyListener {
    /**
     * Taken from the list size at construction and used only for the bottom-row key check, while
     * getItemCount reads menuItems.
     */
    public int     itemCount   = 0;
    public int     focusedId   = 0;
    public boolean menuFocused = false;

    public ArrayList<String> menuItems;
    public Activity          activity;
    public PayCallback navigator;

    @SuppressLint("UseSparseArrays")
    public PaymentMenuAdapter(Activity activity,
                              ArrayList<String> paymentItems,
                              PayCallback controller) {
        this.activity = activity;
        this.navigator = controller;
        this.itemCount = paymentItems.size();
        // Rows come from a copy, so later changes to the caller's list do not alter the menu.
        menuItems = new ArrayList<>();
        menuItems.addAll(paymentItems);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.payment_menu_item, null);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        String          item            = menuItems.get(position);
        menuViewHolder.nameText.setText(item);
        menuViewHolder.itemView.setTag(menuViewHolder);
        // The id set here is read back in onFocusChange and onKey as both the row position and the
        // page index.
        menuViewHolder.itemView.setId(position);
        menuViewHolder.itemView.setOnFocusChangeListener(this);
        menuViewHolder.itemView.setOnKeyListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int     id         = v.getId();
        View itemLayout = v.findViewById(R.id.menu_layout);

        if (hasFocus) {
            // Cleared whenever a row gains focus, so a later loss of focus removes the highlight
            // again.
            menuFocused = false;
            focusedId = id;
            ViewUtils.showView(v.findViewById(R.id.menu_icon));
            if (navigator != null) {
                PayMainCallback callback = (PayMainCallback) navigator;
                // Swap the content area to the panel of the newly focused menu entry
                if (focusedId != callback.activity.getCurrentIndex()) {
                    PaymentPanel oldPanel = callback.activity.getPages().get(callback.activity.getCurrentIndex());
                    oldPanel.onHide();
                    callback.activity.setCurrentIndex(focusedId);
                    callback.activity.getControlLayout().removeAllViews();
                    PaymentPanel panel = callback.activity.getPages().get(callback.activity.getCurrentIndex());
                    callback.activity.getControlLayout().addView(panel.getView());
                    panel.onShow();
                }
            }
            itemLayout.setBackgroundResource(R.mipmap.payment_menu_bg_focus);
        } else {
            // After D-pad right, the row losing focus hides only its icon and keeps its focus
            // background.
            if (menuFocused) {
                ViewUtils.hideView(v.findViewById(R.id.menu_icon));
                return;
            }
            itemLayout.setBackground(null);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        int    id = v.getId();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // The top row consumes up and the row at itemCount - 1 consumes down, so focus
                // cannot leave the list vertically; other rows fall through to default focus
                // search.
                if (id == 0) {
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (id == itemCount -  1) {
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right is consumed even with no navigator, so default focus search never moves
                // focus to the right.
                menuFocused = true;
                if (navigator != null) {
                    PayMainCallback callback = (PayMainCallback) navigator;
                    // Lock the menu and move focus into the current panel
                    callback.activity.getMenuGrid().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    PaymentPanel panel = callback.activity.getPages().get(callback.activity.getCurrentIndex());
                    callback.activity.setMenuShown(true);
                    panel.onCreate();
                }
                return true;
        }
        return false;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public MenuViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.menu_name);
        }
    }
}
