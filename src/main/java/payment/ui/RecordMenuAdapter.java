/*
 * Drives the side menu of the payment record screen. Each row is a page name, and focusing a row
 * swaps the matching page into the activity's control layout. Rows store their position as their
 * view id, which the focus and key handlers read back. Pressing right moves focus into the current
 * page's content when that page has data. rightPressed tells the focus-loss handler whether to
 * keep the row highlighted. Up and down are stopped at the first and last rows.
 */
package payment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.payment.PayRecordActivity;

import java.util.ArrayList;

import app.apisetting.util.ThemeUtils;
import common.view.util.ViewUtils;

public class RecordMenuAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnKeyListener {

    public Activity activity;
    public ArrayList<String> items;
    /**
     * itemCount is fixed from the constructor's list and is used for the last-row check;
     * selectedIndex is the most recently focused row.
     */
    public int itemCount = 0, selectedIndex = 0;
    /**
     * Set by a right press and cleared on the next focus gain; when it is set, a focus loss keeps
     * the row's highlight and hides only its icon.
     */
    public boolean rightPressed = false;
    /**
     * When not null, this must be a PayRecordCallback, because the handlers cast it to reach the
     * activity.
     */
    public BasePayRecordView.OnOrderActionListener listener;

    @SuppressLint("UseSparseArrays")
    public RecordMenuAdapter(Activity activity, ArrayList<String> items, BasePayRecordView.OnOrderActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        itemCount = items.size();
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View convertView = View.inflate(activity, R.layout.payment_payrecord_menu_item, null);
        return new MenuViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        String item = items.get(position);
        MenuViewHolder.getNameView(viewHolder).setText(item);

        viewHolder.itemView.setTag(viewHolder);
        // The position is stored as the view id, which onFocusChange and onKey read back.
        viewHolder.itemView.setId(position);
        viewHolder.itemView.setOnFocusChangeListener(this);
        viewHolder.itemView.setOnKeyListener(this);
    }

    @Override
    public void onFocusChange(View convertView, boolean hasFocus) {
        int position = convertView.getId();
        View layout = convertView.findViewById(R.id.purchase_menu_layout);
        if (hasFocus) {
            // A fresh focus gain cancels any pending right press.
            rightPressed = false;
            selectedIndex = position;
            ViewUtils.showView(convertView.findViewById(R.id.purchase_menu_icon));
            if (listener != null) {
                PayRecordCallback callback = (PayRecordCallback) listener;
                // The page is rebuilt only when the focused row differs from the activity's
                // current index, so refocusing the same row after leaving its content keeps that
                // page. Pages are looked up by row position, so page order must match menu order.
                if (selectedIndex != callback.activity.getCurrentIndex()) {
                    callback.activity.setCurrentIndex(selectedIndex);
                    callback.activity.getControlLayout().removeAllViews();
                    BasePayRecordView view = callback.activity.getPages().get(callback.activity.getCurrentIndex());
                    callback.activity.getControlLayout().addView(view.getView());
                    view.showView();
                }
            }
            // The highlight colour follows theme index 0, 1 or 2; any other index leaves the
            // background unchanged.
            switch (ThemeUtils.themeIndex) {
                case 0:
                    layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_006aeb));
                    break;
                case 1:
                    layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bd0307));
                    break;
                case 2:
                    layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_97BA31));
                    break;
                default:
                    break;
            }
        } else {
            // After a right press, the row keeps its highlight to mark the page whose content now
            // has focus. Otherwise only the background is cleared.
            if (rightPressed) {
                ViewUtils.hideView(convertView.findViewById(R.id.purchase_menu_icon));
            } else {
                layout.setBackground(null);
            }
        }
    }

    @Override
    public boolean onKey(View convertView, int keyCode, KeyEvent event) {
        // Key-up is ignored; every other action goes on to the checks below.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        int position = convertView.getId();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Consumed at the first row so that focus stays in the menu.
                if (position == 0) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Consumed at the last row as well; with itemCount 4, down is swallowed at
                // position 3.
                if (position == (itemCount - 1)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                rightPressed = true;
                if (listener != null) {
                    PayRecordCallback callback = (PayRecordCallback) listener;
                    BasePayRecordView view = callback.activity.getPages().get(callback.activity.getCurrentIndex());
                    // With data, the menu is marked as shown and the page takes focus. Without
                    // data, the menu adapter's rightPressed is reset and focus goes back to the
                    // menu grid.
                    if (view.hasData()){
                        callback.activity.setMenuShown(true);
                        view.focusContent();
                    } else {
                        callback.activity.setMenuShown(false);
                        callback.activity.getMenuAdapter().rightPressed = false;
                        ViewUtils.requestFocus(callback.activity.getMenuGrid());
                    }
                }
                // Right is always consumed, even when there is no listener.
                return true;
            default:
                break;
        }
        return false;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public static TextView getNameView(MenuViewHolder holder) {
            return holder.nameView;
        }

        public MenuViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.purchase_menu_name);
        }
    }

}
