/*
 * Always reports itself focused and ignores focus changes. TextView behaviour that needs focus,
 * such as marquee scrolling, therefore keeps running whether or not the view really has focus.
 */
package com.landelix.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯显示的TextView
 */
public class OTTMarqueeTextView extends AppCompatTextView {

	public OTTMarqueeTextView(Context context) {
		super(context, null, android.R.attr.textViewStyle);
	}

	public OTTMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);
	}

	public OTTMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
	}
	
}
