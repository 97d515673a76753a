/*
 * Shows purchased packages as a vertical grid on the payment record screen. The init override
 * inflates the layout and finds the grid before building the adapter. This matters because the
 * base constructor calls init, and setupAdapter needs the grid. The adapter gets a further copy of
 * the orders. The grid keeps its items unfocusable until focusContent opens them up.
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

import common.view.util.ViewUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PackageListView extends BasePayRecordView {
	private View rootView;
	private ATVVerticalGridView packageGrid;

	/**
	 * Own copy of the orders, filled in setupAdapter; hasData reports on this list.
	 */
	private ArrayList<ElementOrderInfo> packages;

	public PackageListView(Activity activity, OnOrderActionListener listener, ArrayList<ElementOrderInfo> orderList) {
		super(activity, listener, orderList);
	}

	@Override
	public void init() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.payment_payrecord_package_layout, null);
		packageGrid = (ATVVerticalGridView) rootView.findViewById(R.id.package_content_view);
		// Blocked so no grid item can take focus until focusContent allows it.
		packageGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		setupAdapter();
		setupListeners();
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
	public void focusContent() {
		// Letting descendants take focus is what allows requestFocus to pass focus to an item
		// inside the grid.
		packageGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		ViewUtils.requestFocus(packageGrid);
	}

	@Override
	protected void setupAdapter() {
		packages = new ArrayList<ElementOrderInfo>();
		packages.addAll(orders);
		PayRecordAdapter adapter = new PayRecordAdapter(activity, packages, listener);
		packageGrid.setAdapter(adapter);
	}

	@Override
	protected void setupListeners() {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void scrollToStart() {
		// Selects the first row, scrolling the grid back to its start.
		packageGrid.setSelectedPosition(0);
	}

	@Override
	public boolean hasData() {
		// False when the order list was empty; packages is set during construction, so the null
		// check only guards an unset list.
		if (null != packages && !packages.isEmpty()) {
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

}
