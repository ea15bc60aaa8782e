/*
 * Shows the forgot-password form and asks the server to handle the entered email address.
 * Initialize sets up the Base title bar, inflates the form into llBody and wires three buttons:
 * home, close and resend. Resend checks that the field is not blank, then calls
 * SyncLogic.callServerForForgotPassword and uses its boolean result to choose between a
 * confirmation dialog and an invalid-email message. The home button and the dialog's OK both
 * finish this screen and reopen TabActivityDemo with selectedId 0 and FLAG_ACTIVITY_CLEAR_TOP.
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

public class ForgotPassword extends Base {
    EditText address, subject;
    Button send;
    private TextView tvEmail;
    private EditText etEmail;
    private Button btnResend;
    private LinearLayout llForgotPasswordView;

    EditText emailtext;

    @Override
    public void Initialize() {

        drawableManager = new DrawableManager(this);
        getBackgroundImage("Login", 1);

        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setBackgroundResource(R.drawable.home);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity, then returns to the tab host at tab 0;
                // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing TabActivityDemo
                // instead of stacking a new one on top of them.
                finish();
                Intent intent = new Intent(ForgotPassword.this, TabActivityDemo.class);
                intent.putExtra("selectedId", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnRight.setBackgroundResource(R.drawable.newbtn);
        // The close action goes through the parent AnimatedActivity's finishChildActivity rather
        // than finish().
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnimatedActivity) getParent()).finishChildActivity(null);
            }
        });

        tvTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setVisibility(View.GONE);
        tvTitle.setText("Forgot Password");
        llForgotPasswordView = (LinearLayout) inflater.inflate(R.layout.forgot_password, null);
        llBody.addView(llForgotPasswordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        btnResend = (Button) llForgotPasswordView.findViewById(R.id.btnResend);
        etEmail = (EditText) llForgotPasswordView.findViewById(R.id.etEmail);
        tvEmail = (TextView) llForgotPasswordView.findViewById(R.id.tvEmail);
        tvEmail.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
        AppConstants.getFontStyle(tvEmail);
        btnResend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only input such as "   " trims to length 0 and shows the field error;
                // any other text is sent as typed, without trimming.
                if (etEmail.getText().toString() != null && etEmail.getEditableText().toString().trim().length() == 0) {
                    etEmail.setError("Please Enter Email Address");
                } else {
                    hideSoftKeyBoard(v);
                    String userEmailID = etEmail.getText().toString();
                    // True leads to the confirmation dialog; false shows the invalid_email and
                    // email_address_not_found strings.
                    boolean forgotPasswordStatus = new SyncLogic(ForgotPassword.this).callServerForForgotPassword(userEmailID);
                    if (forgotPasswordStatus) {
						String alertMsg="Welcome\nYou are logged in as\n"+userEmailID+".";
						// The dialog is built on getParent(), the activity hosting this one,
						// rather than on this activity.
						AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getParent());
						alertDialog1.setMessage(alertMsg);
						alertDialog1.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// OK closes the dialog and repeats the home button's
										// navigation back to tab 0.
										finish();
					            		Intent intent = new Intent(ForgotPassword.this,TabActivityDemo.class);
					            		intent.putExtra("selectedId", 0);
					            		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					            		startActivity(intent);
								}
							});
							alertDialog1.show();
                    } else {
                        showDialogMessage(getResources().getString(R.string.invalid_email), getResources().getString(R.string.email_address_not_found));
                    }
                }
            }
        });
    }
}
