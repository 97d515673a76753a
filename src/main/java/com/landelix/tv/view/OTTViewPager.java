/*
 * A ViewPager for D-pad input: it pages only on left and right presses and draws one chosen child
 * above the rest. bringChildToFront records that child's index rather than reordering children.
 * getChildDrawingOrder then swaps that index with the last slot. Clipping is off so the raised
 * child can draw past its bounds.
 */
package com.landelix.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 用于TV端ViewPager控件（使用于多焦点状态下也能进行子项目切换）
 */
public class OTTViewPager extends ViewPager {
	
	public int frontChildIndex = 0;

	public OTTViewPager(Context context) {
		super(context, null);
		setClipChildren(false);
		setChildrenDrawingOrderEnabled(true);		// 设置自定义绘制顺序
	}

	public OTTViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
		setChildrenDrawingOrderEnabled(true);		// 设置自定义绘制顺序
	}
	
	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		// Only key-down D-pad left or right is handled; every other key and every key-up returns
		// false, reporting it unhandled.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return arrowScroll(View.FOCUS_LEFT);
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return arrowScroll(View.FOCUS_RIGHT);
			}
		}
		return false;
	}
	
	@Override
	public void bringChildToFront(View child) {
		frontChildIndex = indexOfChild(child);
		postInvalidate();
		try {
			// Clears ViewPager's private field "mFirstLayout" by reflection, then re-sets the current item.
			// Any failure is only printed.
			Field field = ViewPager.class.getDeclaredField("mFirstLayout");
			field.setAccessible(true);
			field.set(this, false);
			setCurrentItem(getCurrentItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getChildDrawingOrder(int childCount, int i) {		// 自定义绘制顺序，固定顶层View索引
		if (frontChildIndex != -1) {
			if (i == childCount - 1) {
				// If the stored index is past the last slot, it is clamped there: index 5 with 3
				// children becomes 2.
				if (i < frontChildIndex) {
					frontChildIndex = i;
				}
				return frontChildIndex;
			} else if (i == frontChildIndex) {
				return childCount - 1;
			}
		}
		return i;
	}
	
}
