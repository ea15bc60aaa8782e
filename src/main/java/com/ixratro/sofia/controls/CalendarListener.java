/*
 * Callback receiving the year, month and day of a chosen calendar day.
 */
package com.ixratro.sofia.controls;

public interface CalendarListener {
	void daySelected(int year, int month, int day);
}
