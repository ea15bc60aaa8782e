/*
 * Builds a month grid of day buttons, one horizontal LinearLayout per week, and links taps on
 * upcoming event days to the hosting activity. makeCalendar calls addButtonWithDate for each day
 * of the month and addButtonWithOutDate for greyed days of the neighbouring months.
 * addButtonWithDate asks isEventDate whether a day gets a click handler. The handlers share
 * prevView, prevBackground, currentDateView and strCurrentDate to restore the previously
 * highlighted cell and reset today's cell. Selections go out through the CalendarListener the
 * Context implements, and event details through CalendarActivity.makeEventView.
 */
package com.ixratro.sofia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixratro.sofia.businesslayer.EventDateRelationManager;
import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.Tools;
import com.ixratro.sofia.controls.CalendarListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarView extends LinearLayout
{
	private CalendarListener listener;
	private int days;
	private int preDays;
	public int month;
	private int year;
	private LinearLayout llHorizontal;
	private Context context;
	private EventDateRelationManager eventDateRelationManager = new EventDateRelationManager();
	private LinearLayout llBottom;
	private int selDay = 0;
	private Drawable prevBackground;
	private View prevView = null;
	String strCurrentDate = "";
	private View currentDateView = null;
	/**
	 * Seven cells per row share the device width, e.g. 480 / 7 = 68 pixels wide, and each cell is
	 * laid out 5 pixels shorter than it is wide.
	 */
	private int CALENDER_CELL_WIDTH = AppConstants.DEVICE_WIDTH / 7;
	private LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();

	public CalendarView(Context context, int month, int year)
	{
		super(context);
		this.context = context;
		this.month = month;
		this.year = year;
		// The hosting Context must implement CalendarListener, or this cast throws
		// ClassCastException.
		listener = (CalendarListener) context;
		llBottom = new LinearLayout(context);
		llBottom.setOrientation(LinearLayout.VERTICAL);

	}

	/**
	 * Appends week rows to this view and returns it, so a second call would add a second grid
	 * below the first. DAY_OF_WEEK counts Sunday as 1, so currentday - 1 leading cells come from
	 * the previous month.
	 */
	public LinearLayout makeCalendar()
	{
		currentDateView = null;
		/** getting some information about the month to be displayed */
		// get a month and set it according to the properties we determined
		Calendar firstOfMonth = new GregorianCalendar(year, month, 1);

		// determine how many days are to be displayed
		days = firstOfMonth.getActualMaximum(Calendar.DATE);

		// here we get the day of the week
		int currentday = firstOfMonth.get(Calendar.DAY_OF_WEEK);
		// GregorianCalendar is lenient, so month - 1 for January rolls back to December of the
		// previous year and preDays is that month's length.
		firstOfMonth = new GregorianCalendar(year, month - 1, 1);
		preDays = firstOfMonth.getActualMaximum(Calendar.DATE);

		setOrientation(LinearLayout.VERTICAL);

		/** the days of the month */
		// the day number for the content of a cell
		int day = 1;

		/** the days of the week... horizontal display */
		for (int i = 0; day <= days; i++)
		{
			// make a new row and reset cell
			int cell = 0;
			llHorizontal = new LinearLayout(context);
			llHorizontal.setGravity(Gravity.CENTER_HORIZONTAL);

			// the next row displaying a week

			int nextMonthDay = 1;
			// fill the leading cells with the last days of the previous month
			for (int n = 1; n < currentday; n++)
			{
				cell++;
				// Example: a month starting on Wednesday gives currentday 4, so with preDays 30
				// the values for n = 1..3 are 28, 29 and 30.
				llHorizontal.addView(
						addButtonWithOutDate(preDays - (currentday - 1) + n),
						new LinearLayout.LayoutParams(CALENDER_CELL_WIDTH,
								CALENDER_CELL_WIDTH - 5));
			}
			for (int j = cell; j < 7 && day <= days; j++)
			{
				llHorizontal.addView(addButtonWithDate(day),
						new LinearLayout.LayoutParams(CALENDER_CELL_WIDTH,
								CALENDER_CELL_WIDTH - 5));
				cell++;
				day++;
			}
			// fill the remaining cells with the first days of the next month
			for (int j = cell; j < 7; j++)
			{
				// Only the last week can have free cells here, and nextMonthDay restarts at 1 for
				// each row.
				llHorizontal.addView(addButtonWithOutDate(nextMonthDay),
						new LinearLayout.LayoutParams(CALENDER_CELL_WIDTH,
								CALENDER_CELL_WIDTH - 5));
				nextMonthDay++;
			}
			// Zeroing currentday stops the leading-day loop after the first row, so every later
			// row starts at cell 0.
			currentday = 0;
			addView(llHorizontal, new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			// Re-applied after each row, so today's event cell, recorded in addButtonWithDate,
			// ends with the highlighted background.
			if (currentDateView != null)
				currentDateView.setBackgroundResource(R.drawable.cal_round_h);
		}
		// return our compiled calendar :)
		return this;
	}

	public View addButtonWithDate(final int date)
	{
		final Button btnDate = new Button(context);
		btnDate.setId(date);

		btnDate.setText(String.valueOf(date));
		btnDate.setTextSize(16);
		btnDate.setGravity(Gravity.CENTER);
		btnDate.setTypeface(Typeface.DEFAULT_BOLD);

		if (isEventDate(date, month, year))
		{
			// For today with an event, the cell is green and strCurrentDate is set to today as
			// M/D/YYYY with a 1-based month. The first matching entry in vecEventDates is shown,
			// and this button becomes currentDateView.
			if (Calendar.getInstance().get(Calendar.DATE) == date
					&& Calendar.getInstance().get(Calendar.MONTH) == month
					&& Calendar.getInstance().get(Calendar.YEAR) == year)
			{
				btnDate.setBackgroundResource(R.drawable.calgreen_round);
				btnDate.setTextColor(Color.WHITE);
				strCurrentDate = month + 1 + "/" + date + "/" + year;
				for (int i = 0; i < CalendarActivity.vecEventDates.size(); i++)
				{
					if (CalendarActivity.vecEventDates.get(i).eventDate
							.equalsIgnoreCase(strCurrentDate))
					{
						currentDateView = btnDate;
						CalendarActivity.calendarActivity.makeEventView(i);
						break;
					}
				}

			} else
			{
				btnDate.setBackgroundResource(R.drawable.calendar_round);
			}

			// The tag uses the same M/D/YYYY form as eventDate, so the lookups in the handler can
			// match it case-insensitively.
			btnDate.setTag(month + 1 + "/" + date + "/" + year);
			btnDate.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					String tappedDate = v.getTag().toString();

					// Display the selected date
					if (prevView == null)
					{
						prevBackground = btnDate.getBackground();
						prevView = btnDate;
					}
					// Restores the previously tapped cell to the background it had before it was
					// highlighted. On the first tap prevView is this button, so nothing changes.
					prevView.setBackgroundDrawable(prevBackground);
					prevView = btnDate;
					prevBackground = btnDate.getBackground();
					// Today's cell stays highlighted when it is tapped and goes back to green when
					// another day is tapped.
					if (tappedDate.equalsIgnoreCase(strCurrentDate)
							&& currentDateView != null)
					{
						currentDateView
								.setBackgroundResource(R.drawable.cal_round_h);
					} else if (currentDateView != null)
					{
						currentDateView
								.setBackgroundResource(R.drawable.calgreen_round);
					}
					btnDate.setBackgroundResource(R.drawable.cal_round_h);
					selDay = btnDate.getId();
					listener.daySelected(year, month, selDay);
					for (int i = 0; i < CalendarActivity.vecEventDates.size(); i++)
					{
						if (CalendarActivity.vecEventDates.get(i).eventDate
								.equalsIgnoreCase(v.getTag().toString()))
						{
							CalendarActivity.calendarActivity.makeEventView(i);
							break;
						}
					}
				}
			});
		} else
		{
			// Days without an event get no click listener; only today's colour differs.
			if (Calendar.getInstance().get(Calendar.DATE) == date
					&& Calendar.getInstance().get(Calendar.MONTH) == month
					&& Calendar.getInstance().get(Calendar.YEAR) == year)
			{
				btnDate.setBackgroundResource(R.drawable.calorange);
				btnDate.setTextColor(Color.WHITE);
			} else
			{
				btnDate.setBackgroundResource(R.drawable.calendarwh);

			}
			btnDate.setText("" + date);

		}
		return btnDate;
	}

	public Button addButtonWithOutDate(final int date)
	{
		Button btnEmptyDate = new Button(context);
		btnEmptyDate.setTextSize(16);
		btnEmptyDate.setTextColor(Color.GRAY);
		btnEmptyDate.setText(String.valueOf(date));
		btnEmptyDate.setGravity(Gravity.CENTER);
		btnEmptyDate.setTypeface(Typeface.DEFAULT_BOLD);
		btnEmptyDate.setBackgroundResource(R.drawable.cal_tp);
		return btnEmptyDate;
	}

	public int getSelectedDate()
	{
		return selDay;
	}

	/**
	 * Past dates return false without asking eventDateRelationManager. Today and later days are
	 * compared as millisecond values parsed by Tools.dateValue. Example: month index 0 and date 5
	 * produce "1/5/" followed by the year.
	 */
	public boolean isEventDate(int date, int month, int year)
	{
		String strSelected = (month + 1) + "/" + date + "/" + year;
		long selectedDate = Tools.dateValue(strSelected).getTime();
		long currentDate = Tools.dateValue(Tools.currentDate()).getTime();

		if (selectedDate >= currentDate)
			return eventDateRelationManager.isEventDateAvailble(strSelected);
		else
			return false;
	}
}
