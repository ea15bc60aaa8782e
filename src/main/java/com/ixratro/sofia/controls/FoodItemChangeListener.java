/*
 * Callback told which gallery position is selected once a touch gesture ends.
 */
package com.ixratro.sofia.controls;

public interface FoodItemChangeListener {
	void selectedViewPosition(int pos);
}
