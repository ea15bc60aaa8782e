/*
 * Runs a settings screen that swaps three views in and out of llBody: the setting toggles, the
 * terms of service text and an in-app web page. Initialize builds the toggles through
 * showSettingView and, after a short delay, may show a one-time login prompt controlled by a
 * stored preference. From the toggles the user can open the terms or the web page, and both of
 * those turn btnRight into a button that rebuilds the toggles. The back key walks the web page's
 * history while the page is shown. The location and text-notification choices are held in
 * AppConstants flags, which showSettingView reads to draw each toggle's on or off images.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.DrawableManager;
import com.urbanairship.push.PushManager;

public class HomeSettings extends Base {

    private LinearLayout llHomeSettingsView, llHomePowerdByView;
    private ImageView btnOnCurrentLoc, btnOffCurrentLoc, btnOnTextNotif, btnOffTextNotif,
            btnOnBadgeNotif, btnOffBadgeNotif, btnPoweredBy;
    private Button btnTermsofService;
    private TextView tvTermsOfService;
    private WebView webView;
    /**
     * Holds the address loaded by showPowerdBy, which sets it each time the web view opens.
     */
    private String url = "";
    private TextView tvLoc, tvBadNot, tvPusNot, tvTerms;
    /**
     * The preferences and their editor are opened in Initialize and kept as fields so the dialog
     * button handlers can write APP_STATUS after Initialize has returned.
     */
    private SharedPreferences myPrefs;
    private SharedPreferences.Editor myPrefsEdit;

    /**
     * Sets up the home button, schedules the login prompt, then shows the toggles. Because the
     * prompt is posted rather than shown at once, showSettingView runs first and the dialog opens
     * over the finished view.
     */
    @Override
    public void Initialize() {
        drawableManager = new DrawableManager(this);
        llBodymain.setBackgroundResource(R.drawable.bg);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setBackgroundResource(R.drawable.home);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnimatedActivity) getParent()).finishChildActivity(null);
            }
        });
        myPrefs = getSharedPreferences(AppConstants.Appname, MODE_PRIVATE);
        myPrefsEdit = myPrefs.edit();
        // APP_STATUS equal to false, in any letter case, is the only value that shows the prompt;
        // a missing key reads as an empty string and shows nothing.
        final String appStatus = myPrefs.getString(AppConstants.APP_STATUS, "");
        // The dialog is built 500 ms later on the parent activity's context.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appStatus.equalsIgnoreCase("false")) {
                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getParent());
                    alertDialog1.setTitle("Please Login");
                    alertDialog1.setMessage("To maximize your App enjoyment, create a login to access food and staff popularity and reviews!");
                    alertDialog1.setPositiveButton("Login",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons store APP_STATUS as true before acting, so the
                                    // prompt appears at most once until something sets it back to
                                    // false; Login then opens MenuSendMail as a child screen.
                                    myPrefsEdit.putString(AppConstants.APP_STATUS, "true");
                                    myPrefsEdit.commit();
                                    Intent intent = new Intent(HomeSettings.this, MenuSendMail.class);
                                    ((AnimatedActivity) getParent()).startChildActivity("MenuSendMail", intent);
                                }
                            });
                    alertDialog1.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    myPrefsEdit.putString(AppConstants.APP_STATUS, "true");
                                    myPrefsEdit.commit();
                                }
                            });
                    alertDialog1.show();
                }
            }
        }, 500);
        showSettingView();
    }

    /**
     * Rebuilds the toggle view from scratch, and is also the target of btnRight on the other two
     * views. llBody is emptied first so views never stack. Views are then found through the
     * activity, which works because the inflated layout has just been added to llBody.
     */
    private void showSettingView() {
        llBody.removeAllViews();
        // Sub title shows the selected location's name
        LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
        // Resets the subtitle to the selected location's name, which showPowerdBy replaces with
        // website.
        tvSubTitle.setText(locationBusinessLayer.selectLocationName(AppConstants.getSelectedLocationId()));
        btnRight.setBackgroundResource(R.drawable.settings2);
        // btnRight may still carry the listener set by the terms view or the web view; turning off
        // clicking keeps that listener from rebuilding this view again.
        btnRight.setClickable(false);
        llHomeSettingsView = (LinearLayout) inflater.inflate(R.layout.home_settings, null);
        llBody.addView(llHomeSettingsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        btnOnCurrentLoc = (ImageView) findViewById(R.id.btnOnCurrentLoc);
        btnOffCurrentLoc = (ImageView) findViewById(R.id.btnOffCurrentLoc);
        btnOnBadgeNotif = (ImageView) findViewById(R.id.btnOnBadgeNotif);
        btnOffBadgeNotif = (ImageView) findViewById(R.id.btnOffBadgeNotif);
        btnTermsofService = (Button) findViewById(R.id.btnTermsofService);
        btnOnTextNotif = (ImageView) findViewById(R.id.btnOnTextNotif);
        btnOffTextNotif = (ImageView) findViewById(R.id.btnOffTextNotif);
        btnPoweredBy = (ImageView) findViewById(R.id.btnPoweredBy);
        tvLoc = (TextView) findViewById(R.id.tvLoc);
        tvBadNot = (TextView) findViewById(R.id.tvBadNot);
        tvPusNot = (TextView) findViewById(R.id.tvPusNot);
        tvLoc.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
        tvBadNot.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
        tvPusNot.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
        // Each label is wrapped in a font tag carrying the configured FontStyle and then parsed by
        // Html.fromHtml.
        tvLoc.setText(Html.fromHtml("<font style='" + AppConstants.customCollection.FontStyle + "'>Allow Use of current Location</font>"));
        tvBadNot.setText(Html.fromHtml("<font style='" + AppConstants.customCollection.FontStyle + "'>Accept Push Badge Notification</font>"));
        tvPusNot.setText(Html.fromHtml("<font style='" + AppConstants.customCollection.FontStyle + "'>Accept Push Text Notification</font>"));
        AppConstants.getFontStyle(tvLoc);
        AppConstants.getFontStyle(tvBadNot);
        AppConstants.getFontStyle(tvPusNot);
        btnPoweredBy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstants.setDelay(v);
                showPowerdBy();
            }
        });
        btnTermsofService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstants.setDelay(v);
                showTermsOfServices();
            }
        });


        // Set values for settings....
        if (AppConstants.settings_AllowUseofcurrentlocation) {
            // on1 with off1 marks a setting as on, and on2 with off2 marks it as off; the toggle
            // handlers below use the same pairs.
            btnOnCurrentLoc.setBackgroundResource(R.drawable.on1);
            btnOffCurrentLoc.setBackgroundResource(R.drawable.off1);
        } else {
            btnOnCurrentLoc.setBackgroundResource(R.drawable.on2);
            btnOffCurrentLoc.setBackgroundResource(R.drawable.off2);
        }

        if (AppConstants.settings_AcceptPushTextNotfi) {
            btnOnTextNotif.setBackgroundResource(R.drawable.on1);
            btnOffTextNotif.setBackgroundResource(R.drawable.off1);
        } else {
            btnOnTextNotif.setBackgroundResource(R.drawable.on2);
            btnOffTextNotif.setBackgroundResource(R.drawable.off2);
        }


        // The location buttons only update the AppConstants flag and their images; nothing here
        // writes the choice to SharedPreferences.
        btnOnCurrentLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.settings_AllowUseofcurrentlocation = true;
                btnOnCurrentLoc.setBackgroundResource(R.drawable.on1);
                btnOffCurrentLoc.setBackgroundResource(R.drawable.off1);

            }
        });
        btnOffCurrentLoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstants.settings_AllowUseofcurrentlocation = false;

                btnOnCurrentLoc.setBackgroundResource(R.drawable.on2);
                btnOffCurrentLoc.setBackgroundResource(R.drawable.off2);

            }
        });
        btnOnBadgeNotif.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnOnBadgeNotif.setBackgroundResource(R.drawable.on1);
                btnOffBadgeNotif.setBackgroundResource(R.drawable.off1);

            }
        });
        btnOffBadgeNotif.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnOnBadgeNotif.setBackgroundResource(R.drawable.on2);
                btnOffBadgeNotif.setBackgroundResource(R.drawable.off2);

            }
        });
        btnOnTextNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning text notifications on re-enables push through the Urban Airship
                // PushManager before setting the flag.
                PushManager.enablePush();
                AppConstants.settings_AcceptPushTextNotfi = true;
                btnOnTextNotif.setBackgroundResource(R.drawable.on1);
                btnOffTextNotif.setBackgroundResource(R.drawable.off1);

            }
        });
        btnOffTextNotif.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Turning them off stops push delivery, removes every notification this app has
                // already posted, then clears the flag.
                PushManager.disablePush();
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();
                AppConstants.settings_AcceptPushTextNotfi = false;
                btnOnTextNotif.setBackgroundResource(R.drawable.on2);
                btnOffTextNotif.setBackgroundResource(R.drawable.off2);

            }
        });


    }

    /**
     * Replaces the body with the terms of service. btnRight is made visible and clickable again,
     * because showSettingView leaves it unclickable, and it is pointed back to showSettingView.
     */
    private void showTermsOfServices() {
        llBody.removeAllViews();
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.home_settings_img);
        btnRight.setClickable(true);
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSettingView();

            }
        });
        // TOS layout to be shown
        llHomeSettingsView = (LinearLayout) inflater.inflate(R.layout.home_termsofservice, null);
        llBody.addView(llHomeSettingsView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        btnPoweredBy = (ImageView) llHomeSettingsView.findViewById(R.id.btnPoweredBy);
        tvTerms = (TextView) findViewById(R.id.tvTerms);
        tvTermsOfService = (TextView) findViewById(R.id.tvTermsOfService);
        tvTermsOfService.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
        tvTermsOfService.setText(Html.fromHtml("<font style='" + AppConstants.customCollection.FontStyle + "'>Terms of Service :-</font>"));
        AppConstants.getFontStyle(tvTermsOfService);
        tvTerms.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
        // The tos text from the user info is placed inside the HTML string, so any markup it
        // contains is rendered rather than shown as text.
        tvTerms.setText(Html.fromHtml("<font style='" + AppConstants.customCollection.FontStyle + "'>" + AppConstants.objUserInfo.tos + "</font>"));
        AppConstants.getFontStyle(tvTerms);
        // The terms layout has its own powered-by button, found within llHomeSettingsView, which
        // opens the same web view as the one on the toggles.
        btnPoweredBy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstants.setDelay(v);
                showPowerdBy();
            }
        });
    }

    /**
     * Shows a fixed web address inside this screen and sets btnRight to return to the toggles. A
     * fresh WebView is inflated each time, so history from an earlier visit is not kept.
     */
    private void showPowerdBy() {
        llBody.removeAllViews();
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.home_settings_img);
        btnRight.setClickable(true);
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSettingView();

            }
        });
        // Sub title for the website view
        tvSubTitle.setText("website");
        url = "m.vendor.example";

        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        llHomePowerdByView = (LinearLayout) inflater.inflate(R.layout.webview, null);
        llBody.addView(llHomePowerdByView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        webView = (WebView) llHomePowerdByView.findViewById(R.id.webview_compontent);
        // JavaScript and built-in zoom are turned on for the loaded page, which starts at medium
        // zoom density.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);


        // to override the browser of the mobile with loading the url inside the application.
        webView.setWebViewClient(new SldWebViewClient());

        if (!url.equalsIgnoreCase(""))
            webView.loadUrl(url);
        else
            webView.loadUrl("http://www.google.com");
    }

    /********** Managing Back button functionality **************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps to the previous web page when there is one; every other key, and back with no
        // earlier page, goes to the default handling.
        boolean handled = false;
        // webView only exists once the website view has been opened, and walks back only while
        // that view is shown
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.isShown() && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else
            handled = super.onKeyDown(keyCode, event);

        return handled;
    }

    /******
     * Inner class to override the browser of the mobile with loading the url inside the application
     ******/
    private class SldWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading each requested URL into the same view and returning true tells WebView the
            // navigation has been handled, so links stay inside the app.
            view.loadUrl(url);
            return true;
        }
    }
}
