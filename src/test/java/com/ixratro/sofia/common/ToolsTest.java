package com.ixratro.sofia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class ToolsTest {

	@Test
	public void parsesAndComparesCalendarDates() {
		// CalendarView builds unpadded "M/d/yyyy" strings with a 1-based month.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(Tools.dateValue("2/9/2027"));
		assertEquals(2027, calendar.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
		assertEquals(9, calendar.get(Calendar.DAY_OF_MONTH));
		assertTrue(Tools.dateValue("2/10/2027").getTime() > Tools.dateValue("2/9/2027").getTime());
		assertTrue(Tools.dateValue("12/1/2026").getTime() < Tools.dateValue("1/1/2027").getTime());

		// Today compares equal to itself and is not before its own midnight.
		Calendar today = Calendar.getInstance();
		String now = (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH) + "/" + today.get(Calendar.YEAR);
		assertEquals(Tools.dateValue(now).getTime(), Tools.dateValue(Tools.currentDate()).getTime());
	}
}
