/*
 * Shows the user's push and alert messages as a list, fetched in the background when the screen
 * starts. Initialize sets up the header and the loader. A worker thread then clears the shared
 * static message vector, fills it through parsingOfAlertMessages and posts runShowList to the UI
 * thread. runShowList builds the ListView over that vector and hides the loader.
 * HomeMessagesListAdapter draws one row per message, or a single placeholder row when the fetch
 * found nothing or failed, and each message's LinkName decides where a tap on its row leads.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.OffersBusinessLayer;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLPushAndAlertMessagesV2;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.common.NetworkUtility;
import com.ixratro.sofia.common.Tools;
import com.ixratro.sofia.objects.AlertType;
import com.ixratro.sofia.objects.Offer;
import com.ixratro.sofia.objects.PushAlertMessage;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;
import com.ixratro.sofia.utilities.xmlparsers.XMLParser;

import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;

public class HomeMessages extends Base {

    public Vector<AlertType> vectAlertType = new Vector<AlertType>();

    /**
     * These point at the date and text views of the row most recently built by getView; every
     * getView call reassigns them, so afterwards they do not identify any particular row.
     */
    private TextView tvCreationDate, tvMessageText;
    private ListView lvMessages;
    private HomeMessagesListAdapter homeMessagesListAdapter;
    /**
     * Created in Initialize and used by the Event row click handler to look up the Offer to open.
     */
    private OffersBusinessLayer offersBusinessLayer;
    private LinearLayout llHomeView, llMsgList;
    /**
     * Static, so its contents outlive this activity instance. The worker thread clears it before
     * each fetch, and parsingOfAlertMessages may replace it with a clone of the parser's vector,
     * so code must read the reference after parsing finishes, as showlist does.
     */
    public static Vector<PushAlertMessage> vectPushAlertMessage = new Vector<PushAlertMessage>();

    /**
     * Sets up the header buttons and title, adds the home_msg body, then starts the background
     * fetch. llMsgList must be looked up before the thread starts, because showlist, posted from
     * that thread, adds the list into it.
     */
    @Override
    public void Initialize() {
        // The loader stays up until runShowList hides it after the list is built.
        showLoader();
        offersBusinessLayer = new OffersBusinessLayer();
        drawableManager = new DrawableManager(this);

        // Setting the header status bar
        getBackgroundImage("Alert", 1);
        llAlerts = (LinearLayout) findViewById(R.id.llAlerts);
        llAlerts.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setBackgroundResource(R.drawable.home);
        // The home button closes this screen through the parent AnimatedActivity's
        // finishChildActivity.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnimatedActivity) getParent()).finishChildActivity(null);
            }
        });
        tvTitle.setText(AppConstants.objUserInfo.BusinessName);
        // Setting the HomeView
        llHomeView = (LinearLayout) inflater.inflate(R.layout.home_msg, null);
        llBody.addView(llHomeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        llMsgList = (LinearLayout) llHomeView.findViewById(R.id.llMsgList);
        // The network fetch runs off the UI thread, and only the final step is posted back with
        // runOnUiThread, because views may only be changed on the UI thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                // Clearing first means an empty or failed fetch leaves the vector empty, which is
                // what makes the placeholder row appear instead of messages left over from an
                // earlier visit.
                vectPushAlertMessage.clear();
                parsingOfAlertMessages();   // parsing of Push & Alert messages .
                runOnUiThread(runShowList);
            }
        };
        t.start();
    }

    // updates the views on the UI thread once parsing is done
    Runnable runShowList = new Runnable() {
        @Override
        public void run() {
            // showlist reads the static vector here, after the worker thread has finished filling
            // or replacing it.
            showlist();
            hideLoader();
        }
    };

    /**
     * Method for showing List of messages *
     */
    private void showlist() {
        // A new ListView is built in code each time and added to llMsgList, with dividers, fading
        // edge, scrollbar and selector highlight removed.
        lvMessages = new ListView(this);
        lvMessages.setPadding(0, 0, 0, 0);
        lvMessages.setDivider(null);
        lvMessages.setDividerHeight(0);
        lvMessages.setCacheColorHint(0);
        lvMessages.setFadingEdgeLength(0);
        lvMessages.setVerticalScrollBarEnabled(false);
        lvMessages.setSmoothScrollbarEnabled(true);
        lvMessages.setScrollingCacheEnabled(false);
        lvMessages.setSelector(R.drawable.transparent);
        llMsgList.addView(lvMessages, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The adapter holds the same Vector object the static field points to at this moment, so a
        // later reassignment of that field does not reach the adapter unless refreshListView is
        // called with the new vector.
        homeMessagesListAdapter = new HomeMessagesListAdapter(vectPushAlertMessage);
        lvMessages.setAdapter(homeMessagesListAdapter);
    }

    /************** parsing of Push & Alert messages .*******************/
    private boolean parsingOfAlertMessages()

    {
        // Fetches the messages for AppUrls.UserId_x into the static vector and returns true only
        // when parsing finished without throwing. With no connection, nothing is fetched or added
        // and false is returned, so the list has no rows at all, not even the placeholder.
        boolean isParsed = false;
        if (NetworkUtility.isInternetOn(this)) {
            XMLParser parser = ParserManager.getParser(ParserManager.ParserType.ANDROID_SAX);
            // The request parameters name the user and send LastSyncDate with no value.
            String xmlString = "UserId=" + AppUrls.UserId_x + "&LastSyncDate=";
            try {
                XMLPushAndAlertMessagesV2 xmlPushAndAlertMessagesV2 = new XMLPushAndAlertMessagesV2();
                parser.parse("PushAndAlertMessagesV2", xmlString, xmlPushAndAlertMessagesV2, this);
                // The parser fills the static vector of XMLPushAndAlertMessagesV2, and a clone is
                // taken so that later parses into that vector do not change the list shown here;
                // when the parser's vector is empty, the cleared vector is kept.
                if (XMLPushAndAlertMessagesV2.vectPushAlertMessage.size() > 0) {
                    vectPushAlertMessage = (Vector<PushAlertMessage>) XMLPushAndAlertMessagesV2.vectPushAlertMessage.clone();
                }
                // An empty result becomes one placeholder message whose EventId of -1 makes
                // getView draw the no-alerts cell instead of a message row.
                if (vectPushAlertMessage.size() == 0) {
                    PushAlertMessage pushAlertMessage = new PushAlertMessage();
                    pushAlertMessage.MessageText = "No alerts - check again soon!";
                    pushAlertMessage.EventId = "-1";
                    vectPushAlertMessage.add(pushAlertMessage);
                }
                Log.e("vecpush size", vectPushAlertMessage.size() + "");
                isParsed = true;
            } catch (FactoryConfigurationError e) {
                if (vectPushAlertMessage.size() == 0) {
                    PushAlertMessage pushAlertMessage = new PushAlertMessage();
                    pushAlertMessage.MessageText = "No alerts - check again soon!";
                    pushAlertMessage.EventId = "-1";
                    vectPushAlertMessage.add(pushAlertMessage);
                }
                Log.e("vecpush size", vectPushAlertMessage.size() + "");
                isParsed = false;
                e.printStackTrace();
            } catch (Exception e) {
                if (vectPushAlertMessage.size() == 0) {
                    PushAlertMessage pushAlertMessage = new PushAlertMessage();
                    pushAlertMessage.MessageText = "No alerts - check again soon!";
                    pushAlertMessage.EventId = "-1";
                    vectPushAlertMessage.add(pushAlertMessage);
                }
                Log.e("vecpush size", vectPushAlertMessage.size() + "");
                isParsed = false;
                e.printStackTrace();
            }
        }
        return isParsed;
    }

    /**
     * Draws each PushAlertMessage as one row, inflating a fresh layout on every getView call
     * instead of reusing convertView.
     */
    public class HomeMessagesListAdapter extends BaseAdapter {
        private Vector<PushAlertMessage> vecPushAlertMessage = new Vector<PushAlertMessage>();

        public HomeMessagesListAdapter(Vector<PushAlertMessage> vectPushAlertMessage) {
            vecPushAlertMessage = vectPushAlertMessage;
        }

        public int getCount() {
            return vecPushAlertMessage != null ? vecPushAlertMessage.size() : 1;
        }

        /**
         * getItem and getItemId both return the position itself, not the message.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // The row layout depends on the message: an EventId of -1, compared ignoring case,
            // gives the placeholder cell, and anything else gives a dated message cell.
            final PushAlertMessage pushAlertMessage = vecPushAlertMessage.get(position);
            if (pushAlertMessage.EventId.equalsIgnoreCase("-1")) {
                LinearLayout llCategoryNotes = (LinearLayout) inflater.inflate(R.layout.menucategorynotes_cell, null);
                view = llCategoryNotes;
                TextView tvCategoryName = (TextView) llCategoryNotes.findViewById(R.id.tvCategoryName);
                tvCategoryName.setText("No alerts - check again soon!");
                tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
                AppConstants.getFontStyle(tvCategoryName);
                llCategoryNotes.setBackgroundResource(0);
            } else {
                LinearLayout llHomeMessagesCell = (LinearLayout) inflater.inflate(R.layout.home_messages_cell, null);
                view = llHomeMessagesCell;
                LinearLayout llArrow = (LinearLayout) llHomeMessagesCell.findViewById(R.id.llArrow);
                View lineSeperator = llHomeMessagesCell.findViewById(R.id.lineSeperator);
                lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
                tvCreationDate = (TextView) llHomeMessagesCell.findViewById(R.id.TextViewCreationDate);
                tvMessageText = (TextView) llHomeMessagesCell.findViewById(R.id.tvMessageText);
                // converting date into perticular formate...
                String creationDate = pushAlertMessage.CreationDate.substring(0, 10);
                // CreationDate was cut to its first ten characters just above, so a shorter value
                // makes that substring throw StringIndexOutOfBoundsException before the row is
                // drawn.
                tvCreationDate.setText(Tools.changingDateFormat(creationDate));
                tvMessageText.setText(pushAlertMessage.MessageText);
                tvMessageText.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
                tvCreationDate.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
                AppConstants.getFontStyle(tvMessageText);
                AppConstants.getFontStyle(tvCreationDate);
                // LinkName, compared ignoring case, picks the tap action. The row's tag carries
                // the id or URL that its listener reads back, so each listener works from its own
                // row. A value matching none of the four branches gets no click listener and keeps
                // the arrow visibility set by the layout.
                if (pushAlertMessage.LinkName.equalsIgnoreCase("Event")) {
                    llArrow.setVisibility(View.VISIBLE);
                    llHomeMessagesCell.setTag(pushAlertMessage.EventId);
                    llHomeMessagesCell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppConstants.setDelay(v);
                            // The tag holds the EventId, which is passed to SelectOffer. The Offer
                            // it returns goes to HomeEventDetail as the Serializable extra
                            // OfferEvent, and that screen opens as a child of the parent
                            // AnimatedActivity.
                            Offer offerobj = offersBusinessLayer.SelectOffer(v.getTag().toString());
                            Intent intent = new Intent(HomeMessages.this, HomeEventDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OfferEvent", offerobj);
                            intent.putExtras(bundle);
                            ((AnimatedActivity) getParent()).startChildActivity("HomeEventDetail", intent);
                        }
                    });
                } else if (pushAlertMessage.LinkName.equalsIgnoreCase("Offer")) {
                    llArrow.setVisibility(View.VISIBLE);
                    llHomeMessagesCell.setTag(pushAlertMessage.OfferId);
                    llHomeMessagesCell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offer rows hand their OfferId to TabActivityDemo.getOffers instead
                            // of starting a screen here.
                            TabActivityDemo.getOffers(v.getTag().toString());
                        }
                    });
                } else if (pushAlertMessage.LinkName.equalsIgnoreCase("Website")) {
                    llHomeMessagesCell.setTag(pushAlertMessage.WebsiteUrl);
                    llArrow.setVisibility(View.VISIBLE);
                    llHomeMessagesCell.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AppConstants.setDelay(v);
                            // Website rows open WebViewDemo with the URL in SocializerLink and
                            // Alert as ActivityName, registered with the parent under the key
                            // FindUsLocationDetailActivity.
                            Intent i = new Intent(HomeMessages.this, WebViewDemo.class);
                            i.putExtra("SocializerLink", v.getTag().toString());
                            i.putExtra("ActivityName", "Alert");
                            ((AnimatedActivity) getParent()).startChildActivity("FindUsLocationDetailActivity", i);
                        }
                    });
                } else if (pushAlertMessage.LinkName.equalsIgnoreCase("None")) {
                    llArrow.setVisibility(View.GONE);
                    // Rows with no link lose their arrow and background, and they get no click
                    // listener.
                    view.setBackgroundResource(0);
                }
            }
            return view;
        }

        /**
         * Swaps in a new vector and redraws. The notification goes through the activity's
         * homeMessagesListAdapter field, so this only works after showlist has set that field to
         * this adapter.
         */
        public void refreshListView(Vector<PushAlertMessage> vecPushAlertMessage) {
            this.vecPushAlertMessage = vecPushAlertMessage;
            // tells the adapter that the data has been update
            homeMessagesListAdapter.notifyDataSetChanged();
        }
    }
}
