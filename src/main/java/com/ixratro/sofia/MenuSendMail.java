/*
 * Shows a login form as a child screen of the parent AnimatedActivity, with blank-input checks
 * before anything is sent. A filled-in email and password go to SyncLogic.callServerForLogin on a
 * worker thread, and the result is handled on the UI thread. Success shows a welcome dialog whose
 * OK clears isDefaultHomeClickable, finishes this screen and starts TabActivityDemo with
 * selectedId 0. Failure shows the login_failure string. The forgot-password and right title
 * buttons open ForgotPassword and Registration as child screens, and the left button finishes this
 * child.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.SyncLogic;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.DrawableManager;

public class MenuSendMail extends Base{
	
	
	private LinearLayout rlHomeAboutUsTitle;
	private LinearLayout llLoginView;
	private EditText etEmail;
	private EditText etPassword;
	
	private Button btnForgotPassword;
	
	
	private Button btnLogin;
	private TextView tvEmail;
	private TextView tvPassword;
	Button send;
 EditText address, subject, emailtext;
	
	@Override
	public void Initialize() {

		drawableManager = new DrawableManager(this);
    	
    	getBackgroundImage("Login",1);
    	
		btnLeft.setBackgroundResource(R.drawable.home);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});
    	
		
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.newbtn);
		
    	tvTitle.setVisibility(View.VISIBLE); 
		tvSubTitle.setVisibility(View.GONE);
		
		// The body comes from menu_writereview, which must contain btnLogin, etEmail, etPassword,
		// tvEmail, tvPassword and btnForgotPassword, since each is used without a null check.
		llLoginView = (LinearLayout)inflater.inflate(R.layout.menu_writereview, null);
	    llBody.addView(llLoginView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
	    
	    btnLogin=(Button)llLoginView.findViewById(R.id.btnLogin);
	    etEmail=(EditText)llLoginView.findViewById(R.id.etEmail);
	    etPassword=(EditText)llLoginView.findViewById(R.id.etPassword);
	    tvEmail=(TextView)llLoginView.findViewById(R.id.tvEmail);
	    tvPassword=(TextView)llLoginView.findViewById(R.id.tvPassword);
	    
	    
	    tvEmail.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	    tvPassword.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	    tvEmail.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	    btnForgotPassword=(Button)llLoginView.findViewById(R.id.btnForgotPassword);
	    
	    
	    AppConstants.getFontStyle(tvEmail);
	    AppConstants.getFontStyle(tvPassword);
	    
	  
btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
   	 // toString never returns null, so the test is whether the trimmed text is empty;
   	 // whitespace-only input counts as blank, and the email is checked first so only one error
   	 // shows at a time.
   	 if(etEmail.getText().toString()!=null && etEmail.getEditableText().toString().trim().length()==0){
   		etEmail.setError("Please Enter Email Address");
					}
					
					
					else if(etPassword.getText().toString()!=null && etPassword.getEditableText().toString().trim().length()==0)
					{
						etPassword.setError("Please Enter Password");
					}
					else{
					
						// The raw, untrimmed field text is what gets sent to the server.
						final String eMail = etEmail.getText().toString();
						final String password = etPassword.getText().toString();
						final SyncLogic logic = new SyncLogic(MenuSendMail.this);
						
						// The server is asked off the UI thread, behind the loader; its answer is
						// shown back on the UI thread.
						showLoader();
						new Thread() {
							public void run() {
								// The blocking login call stays on the worker thread; its result
								// is held in a final local so the UI runnable can read it.
								final boolean loggedIn = logic.callServerForLogin(eMail, password);
								runOnUiThread(new Runnable() {
									public void run() {
										hideLoader();
										if(loggedIn)
										{
											String message = "Welcome"+"\n"+"You are logged in as"+"\n"+eMail+".";
						     
										     // The dialog is built on the parent activity, the
										     // window that hosts this child screen.
										     AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getParent());
												alertDialog1.setMessage(message);
												alertDialog1.setNegativeButton("OK",
												  new DialogInterface.OnClickListener() {
												  public void onClick(DialogInterface dialog, int which) {
													  AppConstants.isDefaultHomeClickable=false;
													  dialog.dismiss();
													  // This screen is finished before TabActivityDemo is
													  // started.
													  finish();
									  
													     Intent intent = new Intent(MenuSendMail.this,TabActivityDemo.class);     
													     intent.putExtra("selectedId",0 );					     
														 // FLAG_ACTIVITY_CLEAR_TOP clears any activities
														 // above an existing TabActivityDemo in the task, so
														 // it receives this intent on top.
														 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														 startActivity(intent);
												  }
												});
												alertDialog1.show();
							
										}
										else
										{
							
							
											// The failure message is shown with an empty title.
											showDialogMessage("",getResources().getString(R.string.login_failure));
										}
									}
								});
							}
						}.start();
						
					}
			}
		});


btnForgotPassword.setOnClickListener(new View.OnClickListener() {
	
	public void onClick(View v) {
		AppConstants.setDelay(v);
		Intent intent = new Intent(MenuSendMail.this, ForgotPassword.class);
		((AnimatedActivity) getParent()).startChildActivity("MenuSendMail", intent);
	} });

// The right title button, set to the newbtn image above, opens Registration as a child screen.
btnRight.setOnClickListener(new View.OnClickListener()
{ public void onClick(View v) 
{
	AppConstants.setDelay(v);
	
	Intent intent = new Intent(MenuSendMail.this, Registration.class);
	((AnimatedActivity) getParent()).startChildActivity("MenuSendMail", intent);
	
	
} 
});
		
	}

}
