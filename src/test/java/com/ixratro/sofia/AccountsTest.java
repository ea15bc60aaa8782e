/*
 * Drives the account screens inside the whole app, which AppTest starts from its splash screen,
 * and checks what the user sees against the web service's answers. Most tests reach the login
 * screen through login(), which accepts the first start's prompt. Answers come on the app's own
 * threads, so checks go through waitFor and the answer and message helpers, which skip the
 * progress loader. Dialog buttons are pressed through press, and a restart of the tabs is read
 * from the intents the tabs activity has started.
 */
package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;

import org.junit.Test;

import java.net.ServerSocket;

/** The accounts: the first start's login prompt, login, registration, forgotten password. */
public class AccountsTest extends AppTest {

	@Test
	public void theFirstStartsPromptOpensTheLoginAndIsNotOfferedAgain() {
		startApp();
		Activity settings = screen();
		assertTrue(settings instanceof HomeSettings);
		// The prompt is awaited, as it may show only after startApp has returned.
		AlertDialog prompt = (AlertDialog) waitFor(() -> latestDialog());
		assertEquals("Please Login", shadowOf(prompt).getTitle().toString());
		press(prompt, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen() instanceof MenuSendMail);
		assertEquals("true", context.getSharedPreferences(AppConstants.Appname, Context.MODE_PRIVATE).getString(AppConstants.APP_STATUS, ""));
		pressBack();
		// Back pops the login screen and brings back the very settings activity that the first
		// start made, not a new one.
		assertSame(settings, screen());
		// startApp resets only the static flags, so the home screen on this start comes from what
		// the first start stored in shared preferences.
		startApp();
		assertTrue(screen() instanceof HomeActivity);
	}

	@Test
	public void loginAsksForBothFieldsRefusesAWrongPasswordAndWelcomesTheAccount() {
		MenuSendMail login = login();
		// With both fields blank only the e-mail's error is checked; the password's is checked
		// once the e-mail is filled.
		clickText("Login");
		assertEquals("Please Enter Email Address", field(R.id.etEmail).getError().toString());
		field(R.id.etEmail).setText("guest@sofia.example");
		clickText("Login");
		assertEquals("Please Enter Password", field(R.id.etPassword).getError().toString());
		field(R.id.etPassword).setText("lasagne");
		clickText("Login");
		assertEquals(login.getString(R.string.login_failure), message());
		// The failure dialog must be closed first, or answer() would return it again at once for
		// the next login.
		press((AlertDialog) latestDialog(), AlertDialog.BUTTON_POSITIVE);

		field(R.id.etPassword).setText("tiramisu");
		clickText("Login");
		AlertDialog welcome = answer();
		assertEquals("Welcome\nYou are logged in as\nguest@sofia.example.", shadowOf(welcome).getMessage().toString());
		// The negative button closes the welcome, finishes the login screen and restarts the tabs.
		press(welcome, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(login.isFinishing());
		assertTabsRestart();
	}

	@Test
	public void loginAsksTheServerBehindALoaderWithTheScreenFree() throws Exception {
		MenuSendMail login = login();
		field(R.id.etEmail).setText("guest@sofia.example");
		field(R.id.etPassword).setText("tiramisu");
		// Port 0 binds a free port; the socket takes the connection but never answers, so the call
		// hangs until the socket closes or a timeout ends it.
		ServerSocket silent = new ServerSocket(0);
		AppUrls.SERVICE_URL = "http://localhost:" + silent.getLocalPort() + "/";
		clickText("Login");
		// clickText has returned while the port is silent, so the call runs off the main thread
		// and the loader shows meanwhile.
		assertTrue("the loader, while the server has not answered", latestDialog() instanceof ProgressDialog && latestDialog().isShowing());
		// Closing the socket ends the hanging call; message() waits at most 20 s, less than the
		// parser's 30 s read timeout, so the failure it reads follows from the close.
		silent.close();
		assertEquals(login.getString(R.string.login_failure), message());
	}

	@Test
	public void registrationTakesTheBirthDateFromTheParentsDialogAndTheNewAccountLogsIn() {
		login().btnRight.performClick();
		Registration registration = (Registration) screen();
		clickText("Create Account");
		int[] required = { R.id.etFirstName, R.id.etLastName, R.id.etEmail, R.id.etPassword, R.id.etRetypePassword };
		for (int id : required)
			assertTrue(registration.getResources().getResourceEntryName(id), field(id).getError() != null);
		// Of retype, birth date and zip only the first that fails is flagged, so with the retype
		// blank the birth date carries no error.
		assertNull("only the first of retype, birth date and zip", field(R.id.etBirthDate).getError());

		// A touch down on the birth date field opens the date dialog.
		field(R.id.etBirthDate).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 10, 10, 0));
		DatePickerDialog date = (DatePickerDialog) latestDialog();
		assertSame("made by the group", registration.getParent(), date.getOwnerActivity());
		// DatePicker months count from 0, so month 4 is May and the field reads 5-7-1990.
		date.updateDate(1990, 4, 7);
		press(date, DatePickerDialog.BUTTON_POSITIVE);
		assertEquals("5-7-1990", field(R.id.etBirthDate).getText().toString());
		for (int id : new int[] { R.id.etPassword, R.id.etRetypePassword })
			field(id).setText("gnocchi");
		field(R.id.etZip).setText("62701");
		clickText("Create Account");
		// The latest dialog is still the date picker, so no loader or answer came: the names and
		// e-mail are still blank.
		assertSame("nothing sent while a name or the e-mail is blank", date, latestDialog());

		// The retype differs from the password only in its last letter, to trip the mismatch
		// check.
		String[] form = { "Nora", "Neri", "guest@sofia.example", "gnocchi", "gnocchj" };
		for (int i = 0; i < required.length; i++)
			field(required[i]).setText(form[i]);
		clickText("Create Account");
		assertSame("nothing sent while the passwords differ", date, latestDialog());
		assertEquals("Passwords Do Not Match", field(R.id.etRetypePassword).getError().toString());
		field(R.id.etRetypePassword).setText("gnocchi");
		clickText("Create Account");
		// This address already has an account, the one the login test uses, so registration is
		// refused.
		assertEquals("Registration failed. This email address may already have an account.", message());
		press((AlertDialog) latestDialog(), AlertDialog.BUTTON_POSITIVE);
		field(R.id.etEmail).setText("nora@sofia.example");
		clickText("Create Account");
		assertEquals("Welcome\nYou are logged in as\nnora@sofia.example.", message());
		press((AlertDialog) latestDialog(), AlertDialog.BUTTON_POSITIVE);

		// Back returns to the login screen, where the new account logs in with the password it was
		// made with.
		pressBack();
		field(R.id.etEmail).setText("nora@sofia.example");
		field(R.id.etPassword).setText("gnocchi");
		clickText("Login");
		assertEquals("Welcome\nYou are logged in as\nnora@sofia.example.", message());
	}

	@Test
	public void forgotPasswordFindsARegisteredEmailOnly() {
		login();
		clickText("Forgot Password?");
		assertTrue(screen() instanceof ForgotPassword);
		clickText("Send My Password");
		assertEquals("Please Enter Email Address", field(R.id.etEmail).getError().toString());
		field(R.id.etEmail).setText("nobody@sofia.example");
		clickText("Send My Password");
		AlertDialog notFound = (AlertDialog) latestDialog();
		assertEquals("Invalid Email", shadowOf(notFound).getTitle().toString());
		assertEquals("email address not found", shadowOf(notFound).getMessage().toString());
		press(notFound, AlertDialog.BUTTON_POSITIVE);

		field(R.id.etEmail).setText("guest@sofia.example");
		clickText("Send My Password");
		AlertDialog found = (AlertDialog) latestDialog();
		// A new dialog, not the dismissed one, shows for a registered address.
		assertTrue(found != notFound && found.isShowing());
		press(found, AlertDialog.BUTTON_NEGATIVE);
		assertTabsRestart();
	}

	/** The login screen, opened from the first start's prompt. */
	private MenuSendMail login() {
		startApp();
		press((AlertDialog) waitFor(() -> latestDialog()), AlertDialog.BUTTON_POSITIVE);
		return (MenuSendMail) screen();
	}

	/** The dialog that the server's answer brings, once it shows. */
	private static AlertDialog answer() {
		// latestDialog is the last dialog made, so while that is the loader the supplier gives
		// null and waitFor keeps idling.
		return (AlertDialog) waitFor(() -> latestDialog().isShowing() && !(latestDialog() instanceof ProgressDialog) ? latestDialog() : null);
	}

	private static String message() {
		return shadowOf(answer()).getMessage().toString();
	}

	private EditText field(int id) {
		// Looks in whatever screen is on top now, so a field is found again after navigation.
		return (EditText) screen().findViewById(id);
	}

	/** The tabs started again on the Home tab, above all else. */
	private void assertTabsRestart() {
		// The restart is read from the intents the tabs activity started; masking the flags lets
		// other flags be set alongside clear-top.
		Intent tabsAgain = shadowOf((Activity) tabs).getNextStartedActivity();
		assertEquals(TabActivityDemo.class.getName(), tabsAgain.getComponent().getClassName());
		assertEquals(0, tabsAgain.getIntExtra("selectedId", -1));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tabsAgain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
