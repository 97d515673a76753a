/*
 * Draws the focused child last, above its siblings, by enabling custom drawing order in every
 * constructor.
 */
package com.landelix.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OTTLinearLayout extends LinearLayout {
	
	public OTTLinearLayout(Context context) {
		super(context);
		setChildrenDrawingOrderEnabled(true);
	}

	public OTTLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
	}
	
	public OTTLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setChildrenDrawingOrderEnabled(true);
	}
	
	@Override
	public int getChildDrawingOrder(int childCount, int i) {
		int posi = indexOfChild(getFocusedChild());
		if (posi != -1) {
			// Swaps the focused child with the last slot: 4 children with child 1 focused draw in
			// the order 0, 3, 2, 1.
			if (posi == i) {
				return childCount - 1;
			} else if (i == childCount - 1) {
				return posi;
			}
		}
		return i;
	}
	
}
