/*
 * Gallery that splits each drag between horizontal paging and vertical scrolling of a scroll view
 * inside the selected item. onInterceptTouchEvent refreshes currScrollView from the selected item
 * before touches reach onTouchEvent. onTouchEvent records the start point on ACTION_DOWN and locks
 * the gesture to one axis on ACTION_MOVE. onScroll then either hands the drag to Gallery or
 * scrolls currScrollView by the vertical distance. On ACTION_UP the selected position is reported
 * to the listener after a short delay.
 */
package com.ixratro.sofia.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class FriendlyGallery extends Gallery {

	int selectedPosition;
	private FoodItemChangeListener viewChangeListener;
	/**
	 * Set once the gesture's axis is locked, and cleared on each ACTION_DOWN.
	 */
	public boolean isFired;

	public FriendlyGallery(Context context) {
		super(context);
		// With no spacing and no fading edge, items sit edge to edge.
		super.setSpacing(0);
		super.setFadingEdgeLength(0);
		super.setAnimationCacheEnabled(true);
		super.setUnselectedAlpha(100);
	}

	public FriendlyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setSpacing(0);
		super.setFadingEdgeLength(0);
		super.setAnimationCacheEnabled(true);
		super.setUnselectedAlpha(100);
	}

	public void setListener(FoodItemChangeListener viewChangeListener) {
		this.viewChangeListener = viewChangeListener;
	}

	int movX;
	int movY;
	boolean isHorizontalScroll = false;
	boolean isScrollChanged;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isFired = false;
			isHorizontalScroll = false;
			offsetX = (int) event.getRawX();
			offsetY = (int) event.getRawY();
			selectedPosition = getSelectedItemPosition();
			isScrollChanged = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			movX = rawX - offsetX;
			movY = rawY - offsetY;

			// A move of more than 2 px locks the gesture horizontal, while vertical needs more
			// than 5 px, and X is tested first: a move of (3, 8) from the start locks horizontal.
			// Once the gesture is locked, later moves in it cannot switch axis.
			if ((movX > 2 || movX < -2) && !isFired) {
				isFired = true;
				isHorizontalScroll = true;
			}

			if ((movY > 5 || movY < -5) && !isFired) {
				isFired = true;
				isHorizontalScroll = false;
			}

			if (!isScrollChanged && movY < -5) {
				selectedPosition = getSelectedItemPosition();
				selectedPosition = selectedPosition % 5;
				isScrollChanged = true;
			} else if (!isScrollChanged && movY > 5) {
				selectedPosition = getSelectedItemPosition();
				isScrollChanged = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			// Waits 200 ms on the current thread's handler before reading getSelectedItemPosition,
			// so the position is read after the release has been processed.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					selectedPosition = getSelectedItemPosition();
					if (viewChangeListener != null) {
						viewChangeListener.selectedViewPosition(selectedPosition);
					}
				}
			}, 200);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The selected item is either the scroll view itself or a LinearLayout whose child at
		// index 1 must be a FriendlyScrollView, or the cast throws.
		View scrollView = getCurrScrollView();
		if (scrollView instanceof FriendlyScrollView) {
			currScrollView = (FriendlyScrollView) scrollView;
		} else if (scrollView instanceof LinearLayout) {
			currScrollView = (FriendlyScrollView) ((LinearLayout) scrollView).getChildAt(1);
		}
		return super.onInterceptTouchEvent(ev);
	}

	FriendlyGallery anotherGallery;
	FriendlyScrollView currScrollView;
	HorizontalScrollView hsv;
	int offsetX;
	int offsetY;

	public void setScrollView(HorizontalScrollView hsv) {
		this.hsv = hsv;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// Vertical drags never move the gallery; distanceY is the finger's movement since the last
		// event, applied to the inner scroll view.
		if (isHorizontalScroll) {
			super.onScroll(e1, e2, distanceX, distanceY);
		} else {
			if (currScrollView != null) {
				currScrollView.scrollBy(0, (int) distanceY);
			}
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning true without calling super means Gallery never runs its fling movement.
		return true;
	}

	private View getCurrScrollView() {
		int position = getFirstVisiblePosition();
		// Returns null when there is no adapter or when the first visible position equals the item
		// count.
		if (getAdapter() != null && position != getAdapter().getCount()) {
			return getSelectedView();
		} else {
			return null;
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	private int childWidth;

	public void setFriendlyGallery(FriendlyGallery g) {
		this.anotherGallery = g;
	}

	public void setFriendlyScrollView(FriendlyScrollView scrollView) {
		this.currScrollView = scrollView;
	}

}
