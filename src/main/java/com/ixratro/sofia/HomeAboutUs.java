/*
 * Shows the Home Info text from AppConstants.objUserInfo as HTML, styled with the custom label
 * colour and font style. Initialize hides the normal body (llMBody), shows the scrolling middle
 * area and inflates home_about_us into llMiddle. It then fills the title and content views, and
 * the left button closes the screen through the parent AnimatedActivity.
 */
package com.ixratro.sofia;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.DrawableManager;

public class HomeAboutUs extends Base {
    private LinearLayout llHomeAboutUsView, llAlerts, rlHomeAboutUsTitle;
    private TextView tvAbt, tvAboutUs;

    @Override
    public void Initialize() {
        drawableManager = new DrawableManager(this);
        getBackgroundImage("Home Info", 1);
        btnLeft.setBackgroundResource(R.drawable.home);
        btnLeft.setTextColor(Color.WHITE);
        btnLeft.setTypeface(Typeface.DEFAULT_BOLD);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnimatedActivity) getParent()).finishChildActivity(null);
            }
        });
        btnRight.setVisibility(View.GONE);

        llMBody.setVisibility(View.GONE);
        llHomeAboutUsView = (LinearLayout) inflater.inflate(R.layout.home_about_us, null);
        llMiddle.addView(llHomeAboutUsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        svMiddle.setVisibility(View.VISIBLE);
        llSv1.setVisibility(View.VISIBLE);
        tvAbt = (TextView) findViewById(R.id.tvAbt);
        tvAboutUs = (TextView) findViewById(R.id.tvAboutUs);
        tvAbt.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
        String aboutUsContent = AppConstants.objUserInfo.HomeInfoContent;
        // The content is wrapped with the custom MainLabel colour and FontStyle before being
        // rendered as HTML.
        String aboutUs = getformatedTextString(AppConstants.customCollection.MainLabel,
                AppConstants.customCollection.FontStyle,
                aboutUsContent);
        // Html.fromHtml treats plain newlines as whitespace, so each "\n" becomes <br> to keep the
        // line breaks.
        tvAboutUs.setText(Html.fromHtml(aboutUs.replace("\n", "<br>")));
        // The centred title carries the custom FontStyle inline in its body style.
        String aboutUsTitle = "<html><body style='text-align:center;" + AppConstants.customCollection.FontStyle + "'>About Us:</body></html>";
        tvAbt.setText(Html.fromHtml(aboutUsTitle));
        AppConstants.getFontStyle(tvAbt);

    }
}
