/*
 * A leanback VerticalGridView subclass with no added behaviour; each constructor hands its
 * arguments straight to the matching parent constructor.
 */
package com.landelix.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

public class ATVVerticalGridView extends VerticalGridView {

	public ATVVerticalGridView(Context context) {
		super(context);
	}

	public ATVVerticalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ATVVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
