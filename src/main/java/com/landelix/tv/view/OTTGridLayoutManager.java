/*
 * Replaces the result of a failed focus search in a grid. It runs GridLayoutManager's own search
 * and then a span-overlap scan over the laid-out children. These only decide whether focus may
 * move. The returned view is the child at a position worked out from the focused item's position,
 * the direction and the span count. getDirectionDelta turns the direction into a position step,
 * and getNextIndex applies it with row-edge and end clamping; itemCount, set from outside, is the
 * upper cap.
 */
package com.landelix.tv.view;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 焦点查找失败时按方向和列数计算下一个焦点位置的GridLayoutManager
 */
public class OTTGridLayoutManager extends GridLayoutManager {
	
	public int itemCount;

	@Override
	public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
		View chosenSpanInfo = null;
		// Only a focused view inside an item of this layout can be handled; otherwise no target is
		// returned.
		final View fs = findContainingItemView(focused);
		if (fs == null) {
			return null;
		}
		LayoutParams lp = (LayoutParams) fs.getLayoutParams();
		int prevFocusSpanStart = lp.getSpanIndex();
		int prevFocusSpanEnd = prevFocusSpanStart + lp.getSpanSize();
		// GridLayoutManager's own search lays out further children and gives the view it would pick.
		final View nextFocus = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
		if (nextFocus != null) {
			int start, inc, limit;
			boolean toEnd = focusDirection == View.FOCUS_FORWARD || focusDirection == (getOrientation() == VERTICAL ? View.FOCUS_DOWN : View.FOCUS_RIGHT);
			// The scan starts at the child farthest in the move direction and walks back toward
			// the focused item; reverse layout and horizontal RTL each flip that choice.
			if (toEnd != (getReverseLayout() != (getOrientation() == HORIZONTAL && isLayoutRTL()))) {
				start = getChildCount() - 1;
				inc = -1;
				limit = -1;
			} else {
				start = 0;
				inc = 1;
				limit = getChildCount();
			}
			final boolean preferLastSpan = getOrientation() == VERTICAL && isLayoutRTL();
			final int startSpanIndex = getSpanSizeLookup().getSpanGroupIndex(start, getSpanCount());
			int preferredSpanDiff = 0;
			int preferredSpanFocusable = -1;
			View preferredMatchFocusable = null;
			int preferredSpanIndex = -1;
			int preferredSpanDiffUnfocusable = 0;
			View preferredMatchUnfocusable = null;
			int i = start;
			while (i != limit) {
				final int spanIndex = getSpanSizeLookup().getSpanGroupIndex(i, getSpanCount());
				final View focusable = getChildAt(i);
				if (focusable == fs) {
					break;
				}
				// Candidates are unfocusable children or those in the span group computed for the
				// starting index. A focusable child outside that group ends the scan once a
				// focusable match exists.
				if (!focusable.hasFocusable() || spanIndex == startSpanIndex) {
					lp = (LayoutParams) focusable.getLayoutParams();
					int spanStart = lp.getSpanIndex();
					int spanEnd = spanStart + lp.getSpanSize();
					if (focusable.hasFocusable() && spanStart == prevFocusSpanStart && spanEnd == prevFocusSpanEnd) {
						chosenSpanInfo = focusable;
						break;
					}
					boolean assignAsPrefered;
					if ((focusable.hasFocusable() && preferredMatchFocusable == null) || (!focusable.hasFocusable() && preferredMatchUnfocusable == null)) {
						assignAsPrefered = true;
					} else {
						assignAsPrefered = false;
						int maxStart = Math.max(spanStart, prevFocusSpanStart);
						int minEnd = Math.min(spanEnd, prevFocusSpanEnd);
						// Overlap of span ranges: spans 1–3 against 2–4 overlap by 1. A larger
						// overlap wins; ties go to the later span only in vertical RTL, otherwise
						// to one not later.
						int spanDiff = minEnd - maxStart;
						if (focusable.hasFocusable()) {
							if (spanDiff > preferredSpanDiff) {
								assignAsPrefered = true;
							} else if (spanDiff == preferredSpanDiff
									&& preferLastSpan == (spanStart > preferredSpanFocusable)) {
								assignAsPrefered = true;
							}
						} else if (preferredMatchFocusable == null && isViewPartiallyVisible(focusable, false, true)) {
							if (spanDiff > preferredSpanDiffUnfocusable) {
								assignAsPrefered = true;
							} else if (spanDiff == preferredSpanDiffUnfocusable
									&& preferLastSpan == (spanStart > preferredSpanIndex)) {
								assignAsPrefered = true;
							}
						}
					}
					if (assignAsPrefered) {
						if (focusable.hasFocusable()) {
							preferredSpanFocusable = lp.getSpanIndex();
							preferredSpanDiff = Math.min(spanEnd, prevFocusSpanEnd) - Math.max(spanStart, prevFocusSpanStart);
							preferredMatchFocusable = focusable;
						} else {
							preferredSpanIndex = lp.getSpanIndex();
							preferredSpanDiffUnfocusable = Math.min(spanEnd, prevFocusSpanEnd) - Math.max(spanStart, prevFocusSpanStart);
							preferredMatchUnfocusable = focusable;
						}
					}
				} else if (preferredMatchFocusable != null) {
					break;
				}
				i += inc;
			}

			if (chosenSpanInfo == null) {
				chosenSpanInfo = (preferredMatchFocusable != null) ? preferredMatchFocusable : preferredMatchUnfocusable;
			}
		}
		if (chosenSpanInfo == null) {
			return null;
		}
		
		// The target is the child at the computed adapter position, or null when that position is
		// not laid out.
		View nextFocusedView = findViewByPosition(getNextIndex(getPosition(fs), focusDirection));
		return nextFocusedView;
	}
	
	/**
	 * Example with 4 spans, vertical: position 7 with FOCUS_RIGHT gives column 3 + 1 = 4, past the
	 * row, so 7 is returned. FOCUS_DOWN gives 11, capped at itemCount − 1. Stepping below 0 also
	 * returns the same position.
	 */
	public int getNextIndex(int index, int direction) {
		int dir = getDirectionDelta(direction);
		int count = getSpanCount();
		boolean isDirectionCol = Math.abs(dir) == 1;
		boolean islastindex;
		int nextIndex = -1;
		if (isDirectionCol) {
			int startIndex = index % count + dir;
			islastindex = startIndex < 0 || startIndex >= count;
		} else {
			int startIndex = index + dir;
			islastindex = startIndex < 0;
		}

		if (islastindex) {
			nextIndex = index;
			return nextIndex;
		}
		nextIndex= index + dir;
		if (nextIndex >= itemCount) {
			nextIndex = itemCount - 1;
		}
		return nextIndex;
	}
	
	/**
	 * Vertical grids step 1 within a row and spanCount between rows; horizontal grids swap these.
	 * Unrecognised directions give 0.
	 */
	public int getDirectionDelta(final int direction) {
		int count = getSpanCount();
		int dir = 0;			
		int orientation = getOrientation();
		if (orientation == VERTICAL) {
			if (direction == View.FOCUS_LEFT) {
				dir = -1;
			} else if (direction == View.FOCUS_UP) {
				dir = -count;
			} else if (direction == View.FOCUS_RIGHT) {
				dir = 1;
			} else if (direction == View.FOCUS_DOWN) {
				dir = count;
			}
		} else if (orientation == HORIZONTAL) {
			if (direction == View.FOCUS_LEFT) {
				dir = -count;
			} else if (direction == View.FOCUS_UP) {
				dir = -1;
			} else if (direction == View.FOCUS_RIGHT) {
				dir = count;
			} else if (direction == View.FOCUS_DOWN) {
				dir = 1;
			}
		}
		return dir;
	}

	protected OTTGridLayoutManager() {
		super(null, null, 0, 0);
	}
	
}
