/*
 * Shows a sign-up form inside the screen frame that Base provides, styles its labels from the
 * app's custom colors and font, and sends the entered details to the server. The birth date is not
 * typed: a touch on its field makes the parent activity show a date picker, whose choice is held
 * in mYear, mMonth and mDay and written back as text by updateDisplay. Create checks the fields,
 * then calls SyncLogic on a worker thread with the device id and the promotions flag, and reports
 * the outcome in a dialog on the UI thread.
 */
package com.ixratro.sofia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.SyncLogic;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.DrawableManager;

import java.util.Calendar;

public class Registration extends Base{
	
	private EditText etFirstName;
	private EditText etLastName;
	private EditText etPassword;
	private EditText etRetypePassword;
	private EditText etZip;
	private EditText etEmail;
	private TextView etBirthDate;
	private String date_selected;
	private TextView tvFirstname;
	private TextView tvLastname;
	private TextView tvEmail;
	private TextView tvPassword;
	private TextView tvRetypepassword;
	private TextView tvBirthdate;
	private TextView tvEmailannouncements;
	private TextView tvZip;
	private LinearLayout llRegistrationView;
	private Button btnCheck;
	private Button btnCreate;
	/**
	 * Id the touch listener passes to the parent's showDialog; onCreateDialog builds the same
	 * picker whatever id it gets.
	 */
	private static final int DATE_DIALOG_ID = 0;
	/**
	 * Date the picker opens on: today at first, then the last date chosen; mMonth is zero-based,
	 * as Calendar and DatePicker use it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Promotions flag sent with the registration: "0" unless the check button has been tapped,
	 * after which it is "1".
	 */
	private String emailPromotions = "0";

	/**
	 * Works on views that Base supplies, so btnLeft, llMiddle, inflater and the rest must already
	 * be set before this runs; it swaps the standard body for the inflated form and wires every
	 * control.
	 */
	@Override
	public void Initialize() {
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Login", 1);
		btnLeft.setBackgroundResource(R.drawable.home);
		// The home button closes this screen through the parent, which must be an AnimatedActivity
		// or the cast throws ClassCastException.
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((AnimatedActivity)getParent()).finishChildActivity(null);
			}
		});
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.newbtn);
	
		tvSubTitle.setVisibility(View.GONE);
		tvTitle.setVisibility(View.VISIBLE);
		llMBody.setVisibility(View.GONE);
		
		llRegistrationView= (LinearLayout)inflater.inflate(R.layout.loginregistration, null);

		// The form goes into llMiddle while llMBody is hidden, and svMiddle is made visible to
		// hold it.
		llMiddle.addView(llRegistrationView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		svMiddle.setVisibility(View.VISIBLE);
		
		llSv1.setVisibility(View.VISIBLE);
		
	    tvFirstname = (TextView)llRegistrationView.findViewById(R.id.tvFirstname);
		tvLastname = (TextView)llRegistrationView.findViewById(R.id.tvLastname);
		tvEmail = (TextView)llRegistrationView.findViewById(R.id.tvEmail);
		tvPassword = (TextView)llRegistrationView.findViewById(R.id.tvPassword);
		tvRetypepassword = (TextView)llRegistrationView.findViewById(R.id.tvRetypepassword);
		tvBirthdate = (TextView)llRegistrationView.findViewById(R.id.tvBirthdate);
		tvEmailannouncements = (TextView)llRegistrationView.findViewById(R.id.tvEmailannouncements);
		tvZip = (TextView)llRegistrationView.findViewById(R.id.tvZip);
		
		// Color.parseColor throws IllegalArgumentException if MainLabel is not a color string it
		// accepts, such as "#RRGGBB".
		tvFirstname.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvLastname.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvEmail.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvPassword.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvRetypepassword.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvBirthdate.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvEmailannouncements.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvZip.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		
		AppConstants.getFontStyle(tvFirstname);
		AppConstants.getFontStyle(tvLastname);
		AppConstants.getFontStyle(tvEmail);
		AppConstants.getFontStyle(tvPassword);
		AppConstants.getFontStyle(tvRetypepassword);
		AppConstants.getFontStyle(tvBirthdate);
		AppConstants.getFontStyle(tvEmailannouncements);
		AppConstants.getFontStyle(tvZip);
	
		btnCreate=(Button)llRegistrationView.findViewById(R.id.btnCreate);
		btnCheck=(Button)llRegistrationView.findViewById(R.id.btnCheck);
		etFirstName =(EditText)llRegistrationView.findViewById(R.id.etFirstName);
		etLastName =(EditText)llRegistrationView.findViewById(R.id.etLastName);
		etPassword =(EditText)llRegistrationView.findViewById(R.id.etPassword);
		etRetypePassword =(EditText)llRegistrationView.findViewById(R.id.etRetypePassword);
		etBirthDate=(TextView)llRegistrationView.findViewById(R.id.etBirthDate);
		etZip=(EditText)llRegistrationView.findViewById(R.id.etZip);
		etEmail=(EditText)llRegistrationView.findViewById(R.id.etEmail);
		
		// Seeds the picker with today's date, so the first time it opens it shows the current day.
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        
		// The birth date is a TextView filled by the picker, so a touch opens the dialog instead
		// of a keyboard.
		etBirthDate.setOnTouchListener(bdListener);
		
		btnCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnCheck.setBackgroundResource( R.drawable.check);
				emailPromotions = "1";
			}
		});
		
		btnCreate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each of the first four checks runs on its own, so every blank one among them is
				// flagged in one press, and isBlank remembers that any was.
				boolean isBlank = false;
				// trim makes a field holding only spaces count as blank.
				if(etFirstName.getText().toString()!=null && etFirstName.getEditableText().toString().trim().length()==0)
				{
					etFirstName.setError("Please Enter First Name");
					isBlank = true;
				}
				  if(etLastName.getText().toString()!=null && etLastName.getEditableText().toString().trim().length()==0)
				{
					etLastName.setError("Please Enter Last Name");
					isBlank = true;
				}
				if(etEmail.getText().toString()!=null && etEmail.getEditableText().toString().trim().length()==0)
				{
					etEmail.setError("Please Enter Email ");
					isBlank = true;
				}
				if(etPassword.getText().toString()!=null && etPassword.getEditableText().toString().trim().length()==0)
				{
					etPassword.setError("Please Type Password");
					isBlank = true;
				}
				
				// Only the first blank field among retype, birth date and zip gets an error, or else
				// a retyped password that differs; the last branch runs only when no field is blank
				// and the passwords match.
				if(etRetypePassword.getText().toString()!=null && etRetypePassword.getEditableText().toString().trim().length()==0)
				{
				    etRetypePassword.setError("Please Retype Password");
				}
				else if(etBirthDate.getText().toString()!=null && etBirthDate.getEditableText().toString().trim().length()==0)
				{
					etBirthDate.setError("Please Enter BirthDate");
				}
				
				else if(etZip.getText().toString()!=null && etZip.getEditableText().toString().trim().length()==0)
				{
					etZip.setError("Please Enter Zip");
				}
				else if(!etRetypePassword.getText().toString().equals(etPassword.getText().toString()))
				{
					etRetypePassword.setError("Passwords Do Not Match");
				}
				else if(!isBlank)
				{
					final String FirstName=etFirstName.getText().toString();
					final String LastName=etLastName.getText().toString();
					final String Email=etEmail.getText().toString();
					final String Password=etPassword.getText().toString();
					final String BirthDate=etBirthDate.getText().toString();
					final String Zip=etZip.getText().toString();
					 
					final SyncLogic logic=new SyncLogic(Registration.this);
					// The device id from TelephonyManager is sent as the uid alongside the form
					// values.
					TelephonyManager tManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);     
				   	final String uid=tManager.getDeviceId();
				   	// The server is asked off the UI thread, behind the loader; its answer is shown
				   	// back on the UI thread, the welcome only when the account was added.
				   	showLoader();
				   	new Thread() {
				   		public void run() {
				   			// callServerForRegister blocks on this worker thread; its boolean
				   			// alone picks which dialog appears.
				   			final boolean registered = logic.callServerForRegister(FirstName, LastName, Email, Password, emailPromotions, BirthDate, Zip,uid);
				   			runOnUiThread(new Runnable() {
				   				public void run() {
				   					hideLoader();
				   					if(registered)
				   						showDialogMessage("", "Welcome"+"\n"+"You are logged in as"+"\n"+Email+".");
				   					else
				   						showDialogMessage("", "Registration failed. This email address may already have an account.");
				   				}
				   			});
				   		}
				   	}.start();
					
					
				}
			}
		});
		
	}
	
		/**
		 * Every touch event on the birth-date field, not only a completed tap, calls showDialog; a
		 * managed dialog with the same id is reused, and returning false leaves the event
		 * unconsumed.
		 */
		private View.OnTouchListener bdListener=new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				getParent().showDialog(DATE_DIALOG_ID);
				return false;
			}
		};
		
		
		/**
		 * Writes the held date as month-day-year without zero padding; year 1990, mMonth 0 and
		 * mDay 5 give "1-5-1990", which is the text later sent as BirthDate.
		 */
		private void updateDisplay() {
	        etBirthDate.setText(
	            new StringBuilder()
	                    // Month is 0 based so add 1
	                    .append(mMonth + 1).append("-")
	                    .append(mDay).append("-")
	                    .append(mYear));
	    }
		
		/**
		 * Stores the picked date and refreshes the field text from it.
		 */
		private DatePickerDialog.OnDateSetListener mDateSetListener =new DatePickerDialog.OnDateSetListener() 
	    {

	        @Override
	        public void onDateSet(DatePicker view, int year, 
	                                         int monthOfYear, int dayOfMonth) 
	        {
	            mYear = year;
	            mMonth = monthOfYear;
	            mDay = dayOfMonth;
	            updateDisplay();
	        }  
	    };

		/** The birth-date dialog, which the parent shows for DATE_DIALOG_ID in its own window. */
		@Override
		protected Dialog onCreateDialog(int id) {
			// The id is not checked, so any id yields a date picker; it opens on the date held in
			// mYear, mMonth and mDay when the dialog is first built.
			return new DatePickerDialog(getParent(), mDateSetListener, mYear, mMonth, mDay);
		}

}
