/*
 * Drops its drawable when detached from a window; the display-hint and visibility overrides only
 * call the superclass.
 */
package com.landelix.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OTTRecyclerImageView extends AppCompatImageView {

	public OTTRecyclerImageView(Context context) {
		this(context, null);
	}

	public OTTRecyclerImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public void onDetachedFromWindow() {
		// Cleared before the superclass detach, so a reattached view stays blank until an image is
		// set again.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void onDisplayHint(int hint) {
		super.onDisplayHint(hint);
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

}
