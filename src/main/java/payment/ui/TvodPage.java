/*
 * One page of the payment record screen, listing orders in a vertical grid. init inflates the
 * layout, blocks focus inside the grid and attaches a PayRecordAdapter over a copy of the orders.
 * focusContent later unblocks the grid and moves focus into it. hasData reports whether that copy
 * has entries, which the menu checks on a right press. init must run before getView, showView,
 * focusContent or scrollToStart, because they use rootView and gridView.
 */
package payment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementOrderInfo;

import java.util.ArrayList;

import common.view.util.ViewUtils;

@SuppressLint("InflateParams")
public class TvodPage extends BasePayRecordView {
    public View rootView;
    public ATVVerticalGridView gridView;
    public ArrayList<ElementOrderInfo> orders2;

    public TvodPage(Activity activity, BasePayRecordView.OnOrderActionListener listener, ArrayList<ElementOrderInfo> orders) {
        super(activity, listener, orders);
    }

    @Override
    public void init() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.payment_payrecord_tvod_layout, null);
        gridView = (ATVVerticalGridView) rootView.findViewById(R.id.tvod_content_view);
        // Focus stays blocked until focusContent, so the grid cannot take focus while the menu is
        // in use.
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setupAdapter();
        setupListeners();
    }

    @Override
    public void setupAdapter() {
        orders2 = new ArrayList<ElementOrderInfo>();
        // The adapter gets its own copy, so it and hasData see the orders as they were at setup
        // time.
        orders2.addAll(orders);
        PayRecordAdapter adapter = new PayRecordAdapter(activity, orders2, listener);
        gridView.setAdapter(adapter);
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showView() {
        ViewUtils.showView(rootView);
    }

    @Override
    public boolean hasData() {
        // False before setupAdapter has run, or when there are no orders.
        return !(orders2 == null || orders2.isEmpty());
    }

    @Override
    public void focusContent() {
        gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ViewUtils.requestFocus(gridView);
    }

    @Override
    public void scrollToStart() {
        // Moves the grid's selection back to the first order.
        gridView.setSelectedPosition(0);
    }

    @Override
    public boolean onKey(View convertView, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onFocusChange(View convertView, boolean hasFocus) {

    }

    @Override
    public void onClick(View view) {

    }
}
