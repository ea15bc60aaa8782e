/*
 * Initialize groups the stored events into vecEventDates, builds the frame's buttons and the
 * calendar layout in llBody, and opens on today's month. The month and year fields hold the month
 * last drawn; the previous, next and month buttons all work from them. showMonth and showList take
 * turns over llCalendar and llEvents, each clearing llEvents first. Tapping an event opens
 * HomeEventDetail as the next child of the parent AnimatedActivity, with the offer under the
 * "OfferEvent" extra.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.EventDateRelationManager;
import com.ixratro.sofia.businesslayer.OffersBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.common.Tools;
import com.ixratro.sofia.controls.CalendarListener;
import com.ixratro.sofia.objects.EventCell;
import com.ixratro.sofia.objects.EventCellComparator;
import com.ixratro.sofia.objects.EventDateRelation;
import com.ixratro.sofia.objects.Offer;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Collections;
import java.util.Vector;

/**
 * The selected location's event calendar: a month grid that marks the event dates, where a date
 * lists its events, and a list of every coming event; the header's list and month buttons switch
 * between them. An event opens its details.
 */
public class CalendarActivity extends Base implements CalendarListener {
	/** The selected location's coming event dates, oldest first, each with its events. */
	public static Vector<EventCell> vecEventDates = new Vector<EventCell>();
	/**
	 * The instance last initialized, set at the start of Initialize.
	 */
	public static CalendarActivity calendarActivity;
	/**
	 * month is a Calendar month, 0 to 11, after showMonth has normalised it.
	 */
	private int month, year;
	private LinearLayout llMonthHeader, llCalendar, llEvents;
	private TextView tvMonth;

	/** Reloads vecEventDates for the selected location; it may run on any thread. */
	public static void getEventData() {
		OffersBusinessLayer offersBusinessLayer = new OffersBusinessLayer();
		Vector<EventDateRelation> relations = new EventDateRelationManager().SelectAll();
		// Sorting puts relations of one date next to each other, which the grouping below relies
		// on, since it only compares with the last cell made.
		Collections.sort(relations, new EventCellComparator("date"));
		long today = Tools.dateValue(Tools.currentDate()).getTime();
		Vector<EventCell> eventDates = new Vector<EventCell>();
		EventCell eventCell = null;
		for (EventDateRelation relation : relations) {
			// The test is strictly less than, so events dated today still show.
			if (Tools.dateValue(relation.eventDate).getTime() < today)
				continue;
			// A new cell starts only when the date differs from the previous cell's; relations
			// dated A, A, B give two cells, the first with two offers.
			if (eventCell == null || !eventCell.eventDate.equalsIgnoreCase(relation.eventDate)) {
				eventCell = new EventCell();
				eventCell.eventDate = relation.eventDate;
				eventDates.add(eventCell);
			}
			eventCell.vecOffersEvent.add(offersBusinessLayer.SelectOffer(relation.EventId));
		}
		// The field is swapped for the finished list instead of being filled in place, so the list
		// it pointed to before is left unchanged.
		vecEventDates = eventDates;
	}

	@Override
	public void Initialize() {
		calendarActivity = this;
		// The splash screen loads the events only on a start without changes, so the calendar loads them.
		getEventData();
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Event", 1);
		btnLeft.setBackgroundResource(R.drawable.home);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});
		btnRight.setVisibility(View.GONE);
		rlCalTitle.setVisibility(View.VISIBLE);

		View view = inflater.inflate(R.layout.calendar_events, null);
		llBody.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		llMonthHeader = (LinearLayout) view.findViewById(R.id.llMonthHeader);
		llCalendar = (LinearLayout) view.findViewById(R.id.llCalendar);
		llEvents = (LinearLayout) view.findViewById(R.id.llEvents);
		tvMonth = (TextView) view.findViewById(R.id.tvMonth);
		tvMonth.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		AppConstants.getFontStyle(tvMonth);
		view.findViewById(R.id.btnPrevMonth).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This may pass -1 or 12; showMonth rolls it into the previous or next year.
				showMonth(month - 1);
			}
		});
		view.findViewById(R.id.btnNextMonth).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showMonth(month + 1);
			}
		});
		btnList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showList();
			}
		});
		btnMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes back to the month last shown, not to today's month.
				showMonth(month);
			}
		});

		Calendar today = Calendar.getInstance();
		// year must be set before showMonth, which builds its date from it.
		year = today.get(Calendar.YEAR);
		showMonth(today.get(Calendar.MONTH));
	}

	/** The month grid (the month counted from January of the year shown, so -1 is last December). */
	private void showMonth(int newMonth) {
		Calendar calendar = Calendar.getInstance();
		// Day 1 keeps a long day of the current month from spilling over; the lenient Calendar
		// turns (year, -1, 1) into December of year - 1 and (year, 12, 1) into January of year +
		// 1.
		calendar.set(year, newMonth, 1);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		btnMonth.setBackgroundResource(R.drawable.month2);
		btnList.setBackgroundResource(R.drawable.list);
		llMonthHeader.setVisibility(View.VISIBLE);
		tvMonth.setText(new DateFormatSymbols().getMonths()[month] + " " + year);
		// Both are cleared so that a date's events listed before don't stay under the new month.
		llEvents.removeAllViews();
		llCalendar.removeAllViews();
		llCalendar.setVisibility(View.VISIBLE);
		llCalendar.addView(new CalendarView(this, month, year).makeCalendar());
	}

	/** Every coming event, under its date. */
	private void showList() {
		// The image ending in 2 marks the active view, here the list.
		btnMonth.setBackgroundResource(R.drawable.month);
		btnList.setBackgroundResource(R.drawable.list2);
		llMonthHeader.setVisibility(View.GONE);
		llCalendar.setVisibility(View.GONE);
		llEvents.removeAllViews();
		for (EventCell eventCell : vecEventDates)
			addEvents(eventCell);
	}

	@Override
	public void daySelected(int year, int month, int day) {
		// The date given is not used here; selecting a day only clears the listed events.
		llEvents.removeAllViews();
	}

	/** Lists the events of vecEventDates.get(index) below the month grid. */
	public void makeEventView(int index) {
		llEvents.removeAllViews();
		// An index outside vecEventDates makes Vector.get throw ArrayIndexOutOfBoundsException.
		addEvents(vecEventDates.get(index));
	}

	private void addEvents(EventCell eventCell) {
		TextView tvDate = new TextView(this);
		tvDate.setText(Tools.changingDateFormat(eventCell.eventDate));
		tvDate.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		tvDate.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		tvDate.setPadding(8, 4, 8, 4);
		AppConstants.getFontStyle(tvDate);
		llEvents.addView(tvDate);
		for (final Offer offer : eventCell.vecOffersEvent) {
			TextView tvEvent = new TextView(this);
			// The end time shows only when it isn't empty: "Quiz  19:00 - 22:00", or "Quiz  19:00"
			// without one.
			tvEvent.setText(offer.EventName + "  " + offer.EventStartTime
					+ (offer.EventEndTime.equals("") ? "" : " - " + offer.EventEndTime));
			tvEvent.setTextColor(Color.parseColor(AppConstants.customCollection.ListText));
			tvEvent.setPadding(12, 12, 12, 12);
			AppConstants.getFontStyle(tvEvent);
			tvEvent.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AppConstants.setDelay(v);
					Intent intent = new Intent(CalendarActivity.this, HomeEventDetail.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("OfferEvent", offer);
					intent.putExtras(bundle);
					((AnimatedActivity) getParent()).startChildActivity("CalendarActivity", intent);
				}
			});
			llEvents.addView(tvEvent);
		}
	}
}
