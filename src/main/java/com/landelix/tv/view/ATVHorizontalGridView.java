/*
 * A leanback HorizontalGridView subclass that adds no behaviour; the shorter constructors chain to
 * the three-argument one, which passes everything to the parent.
 */
package com.landelix.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.HorizontalGridView;

public class ATVHorizontalGridView extends HorizontalGridView {
	
	public ATVHorizontalGridView(Context context) {
		this(context, null);
	}

	public ATVHorizontalGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ATVHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
