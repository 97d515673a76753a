/*
 * Handles RecyclerView's request to bring a child rectangle on screen. It measures how far the
 * rectangle lies outside the padded area on each axis. If any part is outside, it scrolls by that
 * amount, lengthened along the axis picked by the public orientation field: 1 extends the
 * horizontal scroll and any other value the vertical one.
 */
package com.landelix.tv.view;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 焦点视图滚动进入屏幕时额外多滚动其三分之二尺寸的布局管理器
 */
public class OTTFocusLayoutManager extends GridLayoutManager {
	
	public int orientation;

	@Override
	public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
		final int parentLeft = getPaddingLeft();
		final int parentTop = getPaddingTop();
		final int parentRight = getWidth() - getPaddingRight();
		final int parentBottom = getHeight() - getPaddingBottom();
		final int childLeft = child.getLeft() + rect.left;
		final int childTop = child.getTop() + rect.top;
		final int childRight = childLeft + rect.width();
		final int childBottom = childTop + rect.height();
		final int offScreenLeft = Math.min(0, childLeft - parentLeft);
		final int offScreenTop = Math.min(0, childTop - parentTop);
		final int offScreenRight = Math.max(0, childRight - parentRight);
		final int offScreenBottom = Math.max(0, childBottom - parentBottom);
		// 布局方向为1时视为从右向左
		final boolean isLtr = ViewCompat.getLayoutDirection(parent) != 1;
		final int dx;
		if (isLtr) {
			dx = offScreenLeft != 0 ? offScreenLeft : offScreenRight;
		} else {
			dx = offScreenRight != 0 ? offScreenRight : offScreenLeft;
		}
		final int dy = offScreenTop != 0 ? offScreenTop : offScreenBottom;
		int scrollVerticalDistance = dy;
		int scrollHorizontalDistance = dx;
		if (dx != 0 || dy != 0) {
			if (orientation == 1) {
				// Example: a 300-wide child 40 px past the right edge gives dx 40 and scrolls 200
				// + 40 = 240; 40 px past the left gives −240.
				scrollHorizontalDistance = dx > 0 ? child.getMeasuredWidth() * 2 / 3 + dx : dx < 0 ? dx - child.getMeasuredWidth() * 2 / 3 : 0;
			} else {
				scrollVerticalDistance = dy > 0 ? child.getMeasuredHeight() * 2 / 3 + dy : dy < 0 ? dy - child.getMeasuredHeight() * 2 / 3 : 0;
			}
			if (immediate) {
				parent.scrollBy(scrollHorizontalDistance, scrollVerticalDistance);
			} else {
				parent.smoothScrollBy(scrollHorizontalDistance, scrollVerticalDistance);
			}
			// True tells RecyclerView the request was handled; false, for a rectangle already
			// fully inside, means no scroll happened.
			return true;
		}
		return false;
	}

	protected OTTFocusLayoutManager() {
		super(null, null, 0, 0);
	}
	
}
