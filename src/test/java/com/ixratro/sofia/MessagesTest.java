/*
 * Checks the Alerts list, the events calendar with its event and offer details, and push delivery,
 * by editing the service's data files, starting the app and tapping through. add() splices records
 * in before a file's last closing tag, and write() overwrites a file. Dates in that data are
 * written as offsets from today, and day() and date() compute the expected text from the same
 * offsets. External launches are read from the tab host's shadow through started(), and web pages
 * from the last URL loaded by a WebView on the screen.
 */
package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The messages, the event calendar with the event and offer details, and push. */
public class MessagesTest extends AppTest {

	@Test
	public void messagesOpenTheirEventOfferOrWebsiteAndNoMessagesSayNoAlerts() throws Exception {
		// O2's description is switched off, so "Not shown" must not appear, while its video, phone
		// and web link are on. It is tied to location 2, whose name the offer shows.
		add("Offer.xml", "<Offer><OfferId>O2</OfferId><OfferTypeId>T2</OfferTypeId><OfferText>Two pizzas for one</OfferText>"
				+ "<IsDescription>0</IsDescription><Description>Not shown</Description><IsVideo>1</IsVideo><Video>http://video.example/pizza</Video>"
				+ "<IsPhoneNo>1</IsPhoneNo><PhoneNo>555-0199</PhoneNo><IsWebLink>1</IsWebLink><WebLinkUrl>sofia.example/pizza</WebLinkUrl>"
				+ "<Modified>2025-01-06T09:00:00</Modified></Offer>");
		add("eventlocationrelation.xml", "<eventlocationrelation><offerid>O2</offerid><locationid>2</locationid><Modified>2025-01-06T09:00:00</Modified></eventlocationrelation>");
		// There are four messages, one for each link kind: Event (the sample's E1), Offer, Website
		// and None.
		write("PushAlertMessage.xml", "<ArrayOfPushAlertMessage>" + message("Jazz Night is next week: book a table!", "Event", "<EventId>E1</EventId>")
				+ message("Pizza night at the harbour.", "Offer", "<OfferId>O2</OfferId>")
				+ message("Our new website is up.", "Website", "<WebsiteUrl>sofia.example</WebsiteUrl>")
				+ message("Thank you for a great year!", "None", "") + "</ArrayOfPushAlertMessage>");
		// The first start offers the login; once it is declined, the next start opens the home screen.
		startAtHome();
		clickText("Extras");
		clickText("Alerts");
		assertTrue(waitFor(() -> shows("Thank you for a great year!")));
		clickText("Thank you for a great year!");
		// A message whose link is None stays on HomeMessages.
		assertTrue(screen() instanceof HomeMessages);

		clickText("Jazz Night is next week: book a table!");
		assertTrue(screen() instanceof HomeEventDetail);
		assertTrue(shows("A trio plays standards all evening."));
		pressBack();

		clickText("Our new website is up.");
		assertEquals("http://sofia.example", loadedUrl());
		pressBack();

		clickText("Pizza night at the harbour.");
		assertTrue(screen() instanceof OfferInfoActivity);
		assertTrue(waitFor(() -> shows("Two pizzas for one")));
		assertTrue(shows("Sofia Harbour."));
		assertFalse(shows("Not shown"));
		clickText("Video");
		assertEquals("http://video.example/pizza", started().getDataString());
		clickText("Call");
		AlertDialog call = (AlertDialog) latestDialog();
		assertEquals("Call 555-0199?", shadowOf(call).getMessage().toString());
		// The test taps BUTTON_NEGATIVE and then expects the dial intent with the number.
		call.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("tel:555-0199", started().getDataString());
		clickText("Website");
		assertEquals("http://sofia.example/pizza", loadedUrl());
		pressBack();
		pressBack();
		pressBack();

		write("PushAlertMessage.xml", "<ArrayOfPushAlertMessage></ArrayOfPushAlertMessage>");
		clickText("Alerts");
		// When the message list is empty, reopening Alerts shows the no-alerts text.
		assertTrue(waitFor(() -> shows("No alerts - check again soon!")));
	}

	@Test
	public void theCalendarShowsTheLocationsComingEventsWhoseDetailsOpenTheirLinks() throws Exception {
		// Without a calendar website the Events row opens the calendar.
		write("LocationObject.xml", read("LocationObject.xml").replaceAll("<CalenderWebsite>[^<]*", "<CalenderWebsite>"));
		startApp();
		declineLogin();
		// Events added after the first start come with the next start's download of changes.
		String changed = "<Modified>{today+1:yyyy-MM-dd}T00:00:00</Modified>";
		add("Offer.xml", "<Offer><OfferId>E3</OfferId><OfferTypeId>T1</OfferTypeId><EventName>Opera Brunch</EventName>"
				+ "<EventStartTime>11:00 AM</EventStartTime><EventDate>{today+14}</EventDate><EventURL>http://sofia.example/opera</EventURL>"
				+ "<EventVedio>http://video.example/opera</EventVedio><EventDes>Arias with brunch.</EventDes>" + changed + "</Offer>");
		add("eventlocationrelation.xml", "<eventlocationrelation><offerid>E3</offerid><locationid>1</locationid>" + changed + "</eventlocationrelation>");
		// E3 falls 3 days ago, in 14 days and in 45 days. The past day never appears in the list.
		add("EventDateRelation.xml", eventDate(-3, changed) + eventDate(14, changed) + eventDate(45, changed));
		startApp();
		clickText("Extras");
		clickText("Events");
		assertTrue(screen() instanceof CalendarActivity);
		// Day cells use the day of the month as their view id. Today's cell lists no events.
		screen().findViewById(R.id.llCalendar).findViewById(LocalDate.now().getDayOfMonth()).performClick();
		assertEquals("", texts(screen().findViewById(R.id.llEvents)));

		showMonthOf(7);
		// Cells of event days are tagged with their date in M/d/yyyy form. Day 10's event belongs
		// to location 2, so location 1's calendar has no cell tagged for it.
		assertNull("another location's event", dayCell(10));
		dayCell(7).performClick();
		assertEquals(date(7) + "\nJazz Night  8:00 PM - 11:00 PM\n", texts(screen().findViewById(R.id.llEvents)));
		showMonthOf(45);
		dayCell(45).performClick();
		assertEquals(date(45) + "\nOpera Brunch  11:00 AM\n", texts(screen().findViewById(R.id.llEvents)));
		screen().findViewById(R.id.btnList).performClick();
		// The list view shows each coming event day in date order, with both events on day 14. Day
		// -3 is absent.
		assertEquals(date(7) + "\nJazz Night  8:00 PM - 11:00 PM\n" + date(14) + "\nJazz Night  8:00 PM - 11:00 PM\nOpera Brunch  11:00 AM\n"
				+ date(45) + "\nOpera Brunch  11:00 AM\n", texts(screen().findViewById(R.id.llEvents)));
		screen().findViewById(R.id.btnMonth).performClick();
		showMonthOf(14);
		dayCell(14).performClick();

		// Opera Brunch's detail offers Website (its EventURL) and Watch Video (its EventVedio).
		clickText("Opera Brunch  11:00 AM");
		assertTrue(screen() instanceof HomeEventDetail);
		clickText("Website");
		assertEquals("http://sofia.example/opera", loadedUrl());
		pressBack();
		clickText("Watch Video");
		assertEquals("http://video.example/opera", started().getDataString());
		pressBack();
		// Jazz Night's detail, from the sample, has Tickets, Call and an image that opens a
		// preview.
		clickText("Jazz Night  8:00 PM - 11:00 PM");
		clickText("Tickets");
		assertEquals("http://sofia.example/jazz", loadedUrl());
		pressBack();
		clickText("Call");
		assertEquals("tel:555-0101", started().getDataString());
		screen().findViewById(R.id.ivEventImage).performClick();
		idle();
		assertTrue(screen() instanceof HomeEventImagePreview);
		assertTrue(shows("Jazz Night"));
		pressBack();
		pressBack();
		pressBack();

		// Another location, chosen in Find Us: the calendar shows its events.
		clickTab(2);
		screen().findViewById(R.id.btnFindUsList).performClick();
		// Location rows are tagged with their id. The tap changes the location behind a loader,
		// and the wait lets the loader finish.
		waitFor(() -> screen().getWindow().getDecorView().<View>findViewWithTag("2")).performClick();
		waitFor(() -> !((ProgressDialog) latestDialog()).isShowing());
		clickTab(0);
		clickText("Extras");
		clickText("Events");
		screen().findViewById(R.id.btnList).performClick();
		// Only location 2's event remains in the list.
		assertEquals(date(10) + "\nWine Tasting  6:00 PM - 8:00 PM\n", texts(screen().findViewById(R.id.llEvents)));
	}

	@Test
	public void aPushReachesTheReceiverAndOpeningItStartsTheApp() throws Exception {
		// The push manager hands the message to the app's receiver. The receiver logs it under the
		// tag Push and posts a notification.
		PushManager.shared().deliverPush(context, "Tonight: live jazz");
		idle();
		assertTrue(ShadowLog.getLogsForTag("Push").stream().anyMatch(log -> log.msg.equals("Received: Tonight: live jazz")));

		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Tonight: live jazz", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the content intent starts SplashScreen from the application context, as a new
		// task.
		notification.contentIntent.send();
		idle();
		Intent launch = shadowOf((Application) context).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// A splash built with that intent goes on to the tabs activity. The wait covers any delay
		// before it starts the next screen.
		final Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		Intent tabs = waitFor(() -> shadowOf(splash).getNextStartedActivity());
		assertEquals(TabActivityDemo.class.getName(), tabs.getComponent().getClassName());
	}

	private boolean shows(String text) {
		// The text must end a line, because texts() puts a newline after each shown text.
		return texts(screen().getWindow().getDecorView()).contains(text + "\n");
	}

	/** The intent of the external screen the app started last (a child's start goes up to the tabs). */
	private Intent started() {
		return shadowOf((Activity) tabs).getNextStartedActivity();
	}

	private String loadedUrl() {
		return shadowOf(find(screen().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
	}

	/**
	 * Depth-first search that returns the first view of the type, the root included, or null.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Moves the calendar to the month of the day n days from today. */
	private void showMonthOf(int n) {
		// Reads the shown month from tvMonth and steps one month at a time, forward or back, until
		// it matches the target.
		DateTimeFormatter format = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US);
		YearMonth target = YearMonth.from(LocalDate.now().plusDays(n));
		while (true) {
			YearMonth shown = YearMonth.parse(((TextView) screen().findViewById(R.id.tvMonth)).getText(), format);
			if (shown.equals(target))
				return;
			screen().findViewById(shown.isBefore(target) ? R.id.btnNextMonth : R.id.btnPrevMonth).performClick();
		}
	}

	/** The shown month's cell of the day n days from today, if it is a marked event day. */
	private View dayCell(int n) {
		// findViewWithTag returns null when no cell carries that date tag, and a test uses this to
		// check that a day has no event.
		return screen().findViewById(R.id.llCalendar).findViewWithTag(day(n, "M/d/yyyy"));
	}

	private static String date(int n) {
		return day(n, "MMM d, yyyy");
	}

	private static String day(int n, String pattern) {
		return LocalDate.now().plusDays(n).format(DateTimeFormatter.ofPattern(pattern, Locale.US));
	}

	private static String message(String text, String linkName, String link) {
		return "<PushAlertMessage><MessageText>" + text + "</MessageText><LinkName>" + linkName
				+ "</LinkName>" + link + "<CreationDate>{today-2:yyyy-MM-dd}T10:00:00</CreationDate></PushAlertMessage>";
	}

	private static String eventDate(int n, String modified) {
		// A negative n already carries its minus sign, so only a plus is added: -3 gives {today-3}
		// and 14 gives {today+14}.
		return "<EventDateRelation><EventId>E3</EventId><eventDate>{today" + (n < 0 ? "" : "+") + n + "}</eventDate>" + modified + "</EventDateRelation>";
	}

	/** Adds records at the end of a data file. */
	private void add(String file, String records) throws Exception {
		String xml = read(file);
		// The records go before the last "</", which is the root's closing tag, followed by a
		// newline.
		int end = xml.lastIndexOf("</");
		write(file, xml.substring(0, end) + records + "\n" + xml.substring(end));
	}

	private String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(data, file).toPath()), StandardCharsets.UTF_8);
	}

	private void write(String file, String xml) throws Exception {
		Files.write(new File(data, file).toPath(), xml.getBytes(StandardCharsets.UTF_8));
	}
}
