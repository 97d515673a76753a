/*
 * Draws the focused child last, above its siblings, by swapping its drawing slot with the final
 * one; without a focused child the normal order holds.
 */
package com.landelix.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OTTRelativeLayout extends RelativeLayout {
	
	public OTTRelativeLayout(Context context) {
		super(context);
		setChildrenDrawingOrderEnabled(true);
	}

	public OTTRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	public int getChildDrawingOrder(int childCount, int i) {
		int posi = indexOfChild(getFocusedChild());
		if (posi != -1) {
			if (posi == i) {
				return childCount - 1;
			} else if (i == childCount - 1) {
				return posi;
			}
		}
		return i;
	}
	
}
