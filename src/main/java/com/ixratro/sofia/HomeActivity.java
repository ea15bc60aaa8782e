/*
 * Builds a configurable home screen inside a parent AnimatedActivity and swaps it with a tip
 * calculator that a shake reveals. Initialize creates the DrawableManager and calls homeView.
 * homeView fills llBody with buttons placed and iconed from AppConstants.objUserInfo and location
 * data, keeps each phone number or URL in its button's tag, and wires listeners that pass child
 * screens to the parent through startChildActivity. When the shake feature is on, a shake calls
 * calViewShake, which puts the calculator in llBody and points the shake callback and the left
 * button back to homeView, so the two views alternate. onResume and onStop register and unregister
 * the shake listener, and setDelay briefly blocks repeat taps.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.EventDateRelationManager;
import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.businesslayer.OffersBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.common.ShakeEventListener;
import com.ixratro.sofia.common.Tools;
import com.ixratro.sofia.objects.EventCell;
import com.ixratro.sofia.objects.EventCellComparator;
import com.ixratro.sofia.objects.EventDateRelation;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Vector;

public class HomeActivity extends BaseForHome {

	private LinearLayout llHomeView;
	/**
	 * Panels that the Extras button shows or hides together; each run of homeView makes them
	 * INVISIBLE again.
	 */
	private LinearLayout llSocializer, llLoyalty, llMedia, llMessages,
			llEventCalendar;
	private Button btnReservation, btnTellAFriend, btnCall, btnOnlineOrder,
			btnExtras;
	/**
	 * Stays null until a Top or Bottom shake position is configured with the feature on; the null
	 * checks in homeView, onResume and onStop rely on that.
	 */
	private SensorManager mSensorManager;
	private ShakeEventListener mSensorListener;
	/**
	 * Percentage buttons of the calculator, looked up again each time calViewShake inflates it.
	 */
	private Button btnTip5, btnTip10, btnTip15, btnTip20;
	private LinearLayout llHomeCalView;
	private TextView btnTipCalculator;
	/**
	 * Calendar website of the selected location, read when Extras expands and used later by the
	 * event calendar click; empty means the location has none.
	 */
	String calendarWebsite = "";
	/**
	 * Click-sound player of the Extras button, kept so that each tap can release the player of the
	 * tap before.
	 */
	private MediaPlayer mp;

	@Override
	public void Initialize() {
		// Must exist before homeView runs, because homeView fetches the button icons through it.
		drawableManager = new DrawableManager(this);
		homeView();
	}

	/**
	 * Rebuilds the whole home view from nothing. It runs from Initialize and again each time the
	 * user leaves the calculator, so every layout value, tag and listener set here is applied
	 * again on each run.
	 */
	private void homeView() {

		getBackgroundHomeImage("HomDefaultImage");
		llBody.removeAllViews();
		// The header buttons are reset here because calViewShake gives the left button another
		// icon and action and hides the right one.
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDelay();
				Intent intent = new Intent(HomeActivity.this,
						HomeSettings.class);
				((AnimatedActivity) getParent()).startChildActivity(
						"HomeSettings", intent);
			}
		});

		btnLeft.setBackgroundResource(R.drawable.info_icon);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDelay();
				Intent intent = new Intent(HomeActivity.this,
						HomeAboutUs.class);
				((AnimatedActivity) getParent()).startChildActivity(
						"HomeAboutUs", intent);
			}
		});
		llHomeView = (LinearLayout) inflater.inflate(R.layout.home_view1, null);
		llBody.addView(llHomeView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		btnTipCalculator = (TextView) llHomeView
				.findViewById(R.id.btnTipCalculator);

		// The shake listener is registered only when the tip calculator is enabled, so
		// mSensorManager stays null otherwise. onResume and onStop check for that. The listener of
		// the home view built before (homeView also runs on leaving the calculator) goes first.
		if (mSensorManager != null)
			mSensorManager.unregisterListener(mSensorListener);
		// Only the value 1, in any case, turns on the shake feature. Top also shows the header
		// text, Bottom uses the footnote, and any other position hides the footnote and registers
		// no listener.
		if (AppConstants.objUserInfo.TipCal.equalsIgnoreCase("1")) {

			if (AppConstants.objUserInfo.ShakeViewPosition
					.equalsIgnoreCase("Top")) {

				btnTipCalculator.setVisibility(View.VISIBLE);
				headnote("Shake Phone for a Secret Tip Calculator");
				mSensorListener = new ShakeEventListener();
				mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				mSensorManager.registerListener(mSensorListener,
						mSensorManager
								.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
				// A shake while the home view shows opens the calculator; calViewShake later
				// replaces this callback on the same listener object.
				mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
					public void onShake() {
						new Handler().postDelayed(new Runnable() {
							public void run() {
							}
						}, 300);
						calViewShake();

					}
				});

			} else if (AppConstants.objUserInfo.ShakeViewPosition
					.equalsIgnoreCase("Bottom")) {
				footnoteHome("Shake Phone for Secret Tip Calculator");
				mSensorListener = new ShakeEventListener();
				mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				mSensorManager.registerListener(mSensorListener,
						mSensorManager
								.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
				mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
					public void onShake() {
						new Handler().postDelayed(new Runnable() {
							public void run() {
							}
						}, 300);
						calViewShake();

					}
				});
			} else {
				llFootNote.setVisibility(View.GONE);
			}

		}

		btnTellAFriend = (Button) llHomeView.findViewById(R.id.btnTellAFriend);
		btnCall = (Button) llHomeView.findViewById(R.id.btnCall);
		btnOnlineOrder = (Button) llHomeView.findViewById(R.id.btnOnlineOrder);
		btnExtras = (Button) llHomeView.findViewById(R.id.btnExtras);
		btnReservation = (Button) llHomeView.findViewById(R.id.btnReservation);
		llSocializer = (LinearLayout) llHomeView
				.findViewById(R.id.llSocializer);
		llLoyalty = (LinearLayout) llHomeView.findViewById(R.id.llLoyalty);
		llMedia = (LinearLayout) llHomeView.findViewById(R.id.llMedia);
		llMessages = (LinearLayout) llHomeView.findViewById(R.id.llMessages);
		llEventCalendar = (LinearLayout) llHomeView
				.findViewById(R.id.llEventCalendar);

		// All five panels start hidden but keep their space, which matches the tag value 1 given
		// to btnExtras below, meaning collapsed.
		llSocializer.setVisibility(View.INVISIBLE);
		llLoyalty.setVisibility(View.INVISIBLE);
		llMedia.setVisibility(View.INVISIBLE);
		llMessages.setVisibility(View.INVISIBLE);
		llEventCalendar.setVisibility(View.INVISIBLE);

		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		String phonenum = locationBusinessLayer
				.selectLocationPhoneNo(AppConstants.getSelectedLocationId());
		// Each button below is placed on the AbsoluteLayout from design coordinates. x is scaled
		// from a 320-wide layout, y goes through getYcoordinateValue, and an empty value means 0.
		// For example, x 160 on a 480-wide device gives 160 * 480 / 320 = 240.
		AbsoluteLayout.LayoutParams absParams;
		// The call button is set up only when the flag is 1 and the location has a phone number;
		// the number goes into the tag for the click listener.
		if (AppConstants.objUserInfo.isCallUs == 1
				&& !phonenum.equalsIgnoreCase("")) {
			btnCall.setTag(phonenum);
			absParams = (AbsoluteLayout.LayoutParams) btnCall.getLayoutParams();

			if (!AppConstants.objUserInfo.CallusX.equalsIgnoreCase("")) {
				absParams.x = Integer
						.parseInt(AppConstants.objUserInfo.CallusX)
						* AppConstants.DEVICE_WIDTH / 320;
			} else {
				absParams.x = 0;
			}
			if (!AppConstants.objUserInfo.CallusY.equalsIgnoreCase("")) {
				absParams.y = getYcoordinateValue(Integer
						.parseInt(AppConstants.objUserInfo.CallusY));
			} else {
				absParams.y = 0;
			}
			btnCall.setLayoutParams(absParams);
			btnCall.setVisibility(View.VISIBLE);

			// A configured icon is fetched from the upload path at 130 by 130 on devices wider
			// than 320, else at 60 by 60. With no icon, the bundled drawable is used. The three
			// buttons below follow the same rule.
			if (!AppConstants.objUserInfo.CallusIcon.equalsIgnoreCase("")) {
				if (AppConstants.DEVICE_WIDTH > 320) {
					drawableManager.fetchDrawableOnThreadView(
							AppUrls.uploadImagePath
									+ AppConstants.objUserInfo.CallusIcon,
							btnCall, 130, 130);
				} else {
					drawableManager.fetchDrawableOnThreadView(
							AppUrls.uploadImagePath
									+ AppConstants.objUserInfo.CallusIcon,
							btnCall, 60, 60);
				}
			} else {
				btnCall.setBackgroundResource(R.drawable.home_call);
			}

		}

		// Tell a Friend depends only on its flag, not on any location data.
		if (AppConstants.objUserInfo.isTellAFriend == 1) {
			absParams = (AbsoluteLayout.LayoutParams) btnTellAFriend
					.getLayoutParams();

			if (!AppConstants.objUserInfo.TellFriendX.equalsIgnoreCase("")) {
				absParams.x = Integer
						.parseInt(AppConstants.objUserInfo.TellFriendX)
						* AppConstants.DEVICE_WIDTH / 320;
			} else {
				absParams.x = 0;
			}
			if (!AppConstants.objUserInfo.TellFriendY.equalsIgnoreCase("")) {
				absParams.y = getYcoordinateValue(Integer
						.parseInt(AppConstants.objUserInfo.TellFriendY));
			} else {
				absParams.y = 0;
			}

			btnTellAFriend.setLayoutParams(absParams);
			btnTellAFriend.setVisibility(View.VISIBLE);

			if (!AppConstants.objUserInfo.tellFriendIcon.equalsIgnoreCase("")) {
				if (AppConstants.DEVICE_WIDTH > 320) {
					drawableManager
							.fetchDrawableOnThreadView(
									AppUrls.uploadImagePath
											+ AppConstants.objUserInfo.tellFriendIcon,
									btnTellAFriend, 130, 130);
				} else {
					drawableManager
							.fetchDrawableOnThreadView(
									AppUrls.uploadImagePath
											+ AppConstants.objUserInfo.tellFriendIcon,
									btnTellAFriend, 60, 60);
				}
			} else {
				btnTellAFriend.setBackgroundResource(R.drawable.home_tell);
			}

		}

		// An empty reservation or order link leaves that button unconfigured; a non-empty one is
		// stored in the button's tag.
		LocationBusinessLayer locationBusinessLayer1 = new LocationBusinessLayer();
		String reservationURL = locationBusinessLayer1
				.selectLocationReservationUrl(AppConstants
						.getSelectedLocationId());
		String orderLinkURL = locationBusinessLayer1
				.selectLocationOrderLink(AppConstants.getSelectedLocationId());
		if (!reservationURL.equalsIgnoreCase("")) {
			btnReservation.setTag(reservationURL);

			absParams = (AbsoluteLayout.LayoutParams) btnReservation
					.getLayoutParams();
			if (!AppConstants.objUserInfo.ReservationLinkX.equalsIgnoreCase("")) {
				absParams.x = Integer
						.parseInt(AppConstants.objUserInfo.ReservationLinkX)
						* AppConstants.DEVICE_WIDTH / 320;
			} else {
				absParams.x = 0;
			}
			if (!AppConstants.objUserInfo.ReservationLinkY.equalsIgnoreCase("")) {
				absParams.y = getYcoordinateValue(Integer
						.parseInt(AppConstants.objUserInfo.ReservationLinkY));
			} else {
				absParams.y = 0;
			}
			btnReservation.setLayoutParams(absParams);
			btnReservation.setVisibility(View.VISIBLE);

			if (!AppConstants.objUserInfo.ReservationLinkIcon
					.equalsIgnoreCase("")) {
				if (AppConstants.DEVICE_WIDTH > 320) {
					drawableManager.fetchDrawableOnThreadView(
							AppUrls.uploadImagePath
									+ AppConstants.objUserInfo.ReservationLinkIcon,
							btnReservation, 130, 130);
				} else {
					drawableManager.fetchDrawableOnThreadView(
							AppUrls.uploadImagePath
									+ AppConstants.objUserInfo.ReservationLinkIcon,
							btnReservation, 60, 60);
				}
			} else {
				btnReservation.setBackgroundResource(R.drawable.home_reservation);
			}

		}

		if (!orderLinkURL.equalsIgnoreCase("")) {
			btnOnlineOrder.setTag(orderLinkURL);

			absParams = (AbsoluteLayout.LayoutParams) btnOnlineOrder
					.getLayoutParams();

			if (!AppConstants.objUserInfo.OnlineOrderX.equalsIgnoreCase("")) {
				absParams.x = Integer
						.parseInt(AppConstants.objUserInfo.OnlineOrderX)
						* AppConstants.DEVICE_WIDTH / 320;
			} else {
				absParams.x = 0;
			}
			if (!AppConstants.objUserInfo.OnlineOrderY.equalsIgnoreCase("")) {
				absParams.y = getYcoordinateValue(Integer
						.parseInt(AppConstants.objUserInfo.OnlineOrderY));
			} else {
				absParams.y = 0;
			}
			btnOnlineOrder.setLayoutParams(absParams);
			btnOnlineOrder.setVisibility(View.VISIBLE);

			if (!AppConstants.objUserInfo.OnlineOrderIcon
					.equalsIgnoreCase("")) {
				if (AppConstants.DEVICE_WIDTH > 320) {
					drawableManager.fetchDrawableOnThreadView(
							AppUrls.uploadImagePath
									+ AppConstants.objUserInfo.OnlineOrderIcon,
							btnOnlineOrder, 130, 130);
				} else {
					drawableManager.fetchDrawableOnThreadView(
							AppUrls.uploadImagePath
									+ AppConstants.objUserInfo.OnlineOrderIcon,
							btnOnlineOrder, 60, 60);
				}
			} else {
				btnOnlineOrder.setBackgroundResource(R.drawable.home_onlineorder);
			}

		}
		// Reads the URL saved in the tag above and opens it in WebViewDemo3 under the
		// SocializerLink extra.
		btnReservation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String resURL = v.getTag().toString();
				Intent intent = new Intent(HomeActivity.this,
						WebViewDemo3.class);
				intent.putExtra("SocializerLink", resURL);
				((AnimatedActivity) getParent()).startChildActivity(
						"HomeActivity", intent);
			}
		});

		// Opens the order link in WebViewDemo, with ActivityName marking it as the online order
		// screen.
		btnOnlineOrder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String orderURL = v.getTag().toString();
				AppConstants.setDelay(v);
				Intent intent = new Intent(HomeActivity.this, WebViewDemo.class);
				intent.putExtra("ActivityName", "OnlineOrder");
				intent.putExtra("SocializerLink", orderURL);
				((AnimatedActivity) getParent()).startChildActivity(
						"HomeActivity", intent);
			}
		});

		// Asks for confirmation before dialing the number kept in the tag.
		btnCall.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				AppConstants.setDelay(v);
				final String phonenum = v.getTag().toString();

				AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
						getParent());
				alertDialog1.setTitle(AppConstants.objUserInfo.BusinessName);
				alertDialog1.setMessage("Call " + phonenum + "?");
				// The positive slot carries the No label and only dismisses; the negative slot,
				// labelled Yes, places the call.
				alertDialog1.setPositiveButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alertDialog1.setNegativeButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								AppConstants.isDefaultHomeClickable = false;
								String sURL = "tel:" + phonenum;
								// ACTION_CALL dials at once rather than opening the dialer, and
								// Android allows it only with the CALL_PHONE permission.
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri.parse(sURL));
								startActivity(intent);
							}
						});

				alertDialog1.show();
			}
		});

		btnTellAFriend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
						getParent());
				alertDialog1.setTitle("Tell a Friend");
				alertDialog1.setMessage("Do you want to open email?");
				alertDialog1.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The body is an HTML link to the sTellaFriend value, and the
								// intent is aimed at the Gmail compose activity by class name.
								final Intent int_email = new Intent(
										Intent.ACTION_SEND);
								int_email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<a href="
										+ AppConstants.objUserInfo.sTellaFriend
										+ ">CLICK HERE TO DOWNLOAD IT!</a>"));
								int_email.setType("plain/html");
								int_email
										.putExtra(
												android.content.Intent.EXTRA_EMAIL,
												new String[] { "" });
								int_email
										.putExtra(
												android.content.Intent.EXTRA_CC,
												new String[] { "" });
								int_email
										.putExtra(
												android.content.Intent.EXTRA_EMAIL,
												new String[] { "" });
								int_email
										.putExtra(
												android.content.Intent.EXTRA_SUBJECT,
												new String[] { "" });
								int_email
										.setClassName("com.google.android.gm",
												"com.google.android.gm.ComposeActivityGmail");
								startActivity(int_email);
							}
						});
				alertDialog1.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				alertDialog1.show();
			}
		});

		// The tag switches between 1, meaning the panels are hidden and the next tap shows them,
		// and 0, meaning they are shown and the next tap hides them.
		btnExtras.setTag(1);
		btnExtras.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {

				// The click sound is optional: any failure while creating or playing it is
				// swallowed, so the toggle below still runs.
				try {
					// The player of the tap before is released before a new one is made.
					if (mp != null)
						mp.release();
					mp = MediaPlayer.create(getApplicationContext(),
							R.raw.mouseclick);
					mp.start();
				} catch (Throwable t) {
				}
				int status = (Integer) v.getTag();
				// Expanding shows each enabled panel and removes each disabled one with GONE;
				// Messages is shown in every case.
				if (status == 1) {
					if (AppConstants.objUserInfo.IsSocializer
							.equalsIgnoreCase("1")) {
						llSocializer.setVisibility(View.VISIBLE);
					} else {
						llSocializer.setVisibility(View.GONE);
					}
					if (AppConstants.objUserInfo.IsLoyalty
							.equalsIgnoreCase("1")) {
						llLoyalty.setVisibility(View.VISIBLE);
					} else {
						llLoyalty.setVisibility(View.GONE);
					}
					if (AppConstants.objUserInfo.isMediaManager
							.equalsIgnoreCase("1")) {
						llMedia.setVisibility(View.VISIBLE);
					} else {
						llMedia.setVisibility(View.GONE);
					}

					// A calendar website takes precedence over the local event calendar. The
					// chosen mode is left in the panel's tag for its click listener, and with
					// neither one the panel is removed.
					if (AppConstants.objUserInfo.EventCalendarActive
							.equalsIgnoreCase("1")) {
						LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
						calendarWebsite = locationBusinessLayer
								.selectCalendarWebsite(AppConstants
										.getSelectedLocationId());

						Log.e("website", calendarWebsite);

						if (!calendarWebsite.equalsIgnoreCase("")) {
							llEventCalendar.setVisibility(View.VISIBLE);
							llEventCalendar.setTag("website");
						} else if (getEventDataSize() > 0) {
							llEventCalendar.setVisibility(View.VISIBLE);
							llEventCalendar.setTag("calendar");
						} else {
							llEventCalendar.setVisibility(View.GONE);
						}
					} else {
						llEventCalendar.setVisibility(View.GONE);
					}
					llMessages.setVisibility(View.VISIBLE);
					v.setTag(0);
				} else {
					// Collapsing makes all five panels INVISIBLE again, the same state homeView
					// leaves them in.
					llEventCalendar.setVisibility(View.INVISIBLE);
					llSocializer.setVisibility(View.INVISIBLE);
					llLoyalty.setVisibility(View.INVISIBLE);
					llMedia.setVisibility(View.INVISIBLE);
					llMessages.setVisibility(View.INVISIBLE);
					v.setTag(1);
				}

			}
		});

		llSocializer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDelay();
				Intent intent = new Intent(HomeActivity.this,
						HomeSocial.class);
				((AnimatedActivity) getParent()).startChildActivity(
						"HomeSocializer", intent);
			}
		});

		llLoyalty.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDelay();
				Intent intent = new Intent(HomeActivity.this,
						HomeLoyalty.class);
				((AnimatedActivity) getParent()).startChildActivity(
						"HomeLoyalty", intent);

			}
		});
		llMessages.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDelay();
				Intent intent = new Intent(HomeActivity.this,
						HomeMessages.class);
				((AnimatedActivity) getParent()).startChildActivity(
						"HomeMessages", intent);

			}
		});

		llMedia.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setDelay();
				// GroupByMedia 1 opens the category list; any other value opens the flat media
				// list.
				if (AppConstants.objUserInfo.GroupByMedia == 1) {
					Intent intent = new Intent(HomeActivity.this,
							HomeMediaCategory.class);
					((AnimatedActivity) getParent()).startChildActivity(
							"HomeMediaCategory", intent);
				} else {
					Intent intent = new Intent(HomeActivity.this,
							HomeMedia.class);
					((AnimatedActivity) getParent()).startChildActivity(
							"HomeMedia", intent);
				}
			}
		});

		llEventCalendar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDelay();
				// The tag is website or calendar, as set when Extras was last expanded.
				if (v.getTag().toString().equalsIgnoreCase("website")) {
					Intent intent = new Intent(HomeActivity.this,
							WebViewDemo2.class);
					intent.putExtra(AppConstants.LINK, calendarWebsite);
					intent.putExtra(AppConstants.DRAWABLE, R.drawable.home);
					intent.putExtra(AppConstants.TITLE, "Calendar Website");
					((AnimatedActivity) getParent()).startChildActivity(
							"HomeActivity", intent);
				} else {

					Intent intent = new Intent(HomeActivity.this,
							CalendarActivity.class);
					((AnimatedActivity) getParent()).startChildActivity(
							"HomeActivity", intent);
				}
			}
		});

	}

	/**
	 * Counts the offers of an upcoming event date; the Extras button uses this count to decide
	 * whether the local calendar has anything to show. The method clones all event-date relations,
	 * sorts the copy with the date comparator and, for each relation dated today or later, builds
	 * an EventCell holding the offer of every relation with that date. Only the cell of the last
	 * such date outlives the loop, so the result is that date's offer count.
	 */
	public static int getEventDataSize() {

		OffersBusinessLayer offersBusinessLayer = new OffersBusinessLayer();
		EventDateRelationManager relationManager = new EventDateRelationManager();
		// The sort reorders this clone, not the vector SelectAll returns.
		Vector<EventDateRelation> vecEventDateRelation = (Vector<EventDateRelation>) relationManager
				.SelectAll().clone();// getting all dates from relation table

		EventCellComparator eventCellComparator = new EventCellComparator(
				"date");
		Collections.sort(vecEventDateRelation, eventCellComparator);

		EventCell eventCell = null;
		int count;
		for (int i = 0; i < vecEventDateRelation.size(); i++) {

			// Dates before today are skipped; both sides go through Tools.dateValue so they
			// compare as millisecond times.
			if (Tools.dateValue(vecEventDateRelation.get(i).eventDate.trim())
					.getTime() >= Tools.dateValue(Tools.currentDate()).getTime()) {

				eventCell = new EventCell();
				count = 0;
				eventCell.eventDate = vecEventDateRelation.get(i).eventDate;

				for (int j = 0; j < vecEventDateRelation.size(); j++) {
					if (vecEventDateRelation.get(j).eventDate
							.equalsIgnoreCase(eventCell.eventDate)) {

						// getting event related to relative id regarding
						// eventId of relative object
						eventCell.vecOffersEvent.add(offersBusinessLayer
								.SelectOffer(vecEventDateRelation.get(j).EventId));
						count++;
						// Each extra match moves i on once, so when repeats of a date sit next to
						// each other the outer loop passes over them. For example, with dates B,
						// B, C starting at index 1: at i = 1 both B rows are gathered, i becomes 2
						// and then 3, and C is built next with one offer, so 1 is returned.
						if (count > 1) {
							i++; // if date is getting redundant then skip the
									// iteration
						}
					}
				}
			}
		}

		// Gives 0 when no relation is dated today or later, or when the last cell holds no offers.
		return (eventCell != null && eventCell.vecOffersEvent != null
				&& eventCell.vecOffersEvent.size() > 0) ? eventCell.vecOffersEvent
				.size() : 0;

	}

	/**
	 * Converts a y coordinate designed for a 480-high screen into this device's AbsoluteLayout y,
	 * then shifts it up by twice the status bar height plus a margin.
	 */
	private int getYcoordinateValue(int yCooValue) {

		if (AppConstants.DEVICE_HEIGHT == 480) {

			// On a 480-high device the scale is 1, so the value is only shifted. For example, y
			// 300 with a 25-pixel bar gives 300 - 65 = 235.
			return AppConstants.DEVICE_HEIGHT * yCooValue / 480
					- ((AppConstants.STATUS_BAR_HEIGHT * 2) + 15);
		} else {

			// On other heights the scaled y is capped: anything past three fifths of the height
			// minus 100 becomes three fifths minus 80. With height 800, bar 25 and y 400: top is
			// 380, the scaled y is 666, which is capped to 400, and 400 - 80 gives 320. A y of 100
			// scales to 166 and gives 86.
			int top = AppConstants.DEVICE_HEIGHT * 3 / 5 - 100;

			int yCoo = AppConstants.DEVICE_HEIGHT * yCooValue / 480;
			yCoo = yCoo > top ? AppConstants.DEVICE_HEIGHT * 3 / 5 - 80 : yCoo;

			return yCoo - ((AppConstants.STATUS_BAR_HEIGHT * 2) + 30);
		}

	}

	/*
	 * PART FOR SHAKE FUNCTIONALITY
	 */

	// Header Note of Home View
	public void headnote(String message) {
		// The text and background colors come from the custom color collection, so each must be a
		// string that Color.parseColor accepts.
		btnTipCalculator.setText(message);
		AppConstants.getFontStyle(btnTipCalculator);

		btnTipCalculator.setTextColor(Color
				.parseColor(AppConstants.customCollection.DivideBarText));
		btnTipCalculator.setBackgroundColor(Color
				.parseColor(AppConstants.customCollection.LargeDivide));
	}

	/**
	 * Replaces the home view in llBody with the tip calculator. The left button becomes a home
	 * button and the shake callback is swapped, so either a tap or a second shake calls homeView,
	 * which rebuilds the home screen and registers a new listener.
	 */
	private void calViewShake() {
		llBody.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_right_cal));

		llFootNote.setVisibility(View.GONE);
		getBackgroundImage("shake", 3);
		llFootNote.setVisibility(View.GONE);
		llBody.removeAllViews();
		btnLeft.setBackgroundResource(R.drawable.home);
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTypeface(Typeface.DEFAULT_BOLD);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
					}
				}, 300);
				homeView();

			}
		});
		// The settings button stays hidden while the calculator shows; homeView makes it visible
		// again.
		btnRight.setVisibility(View.GONE);
		llHomeCalView = (LinearLayout) inflater.inflate(
				R.layout.home_tipcalculator, null);
		llBody.addView(llHomeCalView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		// mSensorListener is set here, because this method is reached only from a shake callback
		// registered in homeView.
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
			public void onShake() {
				homeView();

			}
		});

		btnTip5 = (Button) findViewById(R.id.home_tip_5);
		btnTip10 = (Button) findViewById(R.id.home_tip_10);
		btnTip15 = (Button) findViewById(R.id.home_tip_15);
		btnTip20 = (Button) findViewById(R.id.home_tip_20);

		final EditText homeBill = (EditText) findViewById(R.id.home_tip_bill);
		final TextView homeTip = (TextView) findViewById(R.id.home_tip);

		// Each percentage button computes the tip as the bill minus the bill times (1 - rate). At
		// 5% a bill of 40 gives 40 - 38 = 2. The #.## format shows at most two decimals and drops
		// trailing zeros, so 2 prints as 2.
		btnTip5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank or whitespace-only bill puts an error on the field, and no tip is
				// computed.
				if (homeBill.getText().toString() != null
						&& homeBill.getEditableText().toString().trim()
								.length() == 0) {

					homeBill.setError("Please Enter Bill Amount");

				} else {
					Double billAmount = Double.parseDouble(homeBill.getText()
							.toString());
					Double tip = billAmount * (0.95);
					tip = billAmount - tip;
					DecimalFormat df = new DecimalFormat("#.##");
					homeTip.setText(df.format(tip));
					AppConstants.getFontStyle(homeTip);
				}

			}
		});

		// The same computation at 10%: a bill of 40 gives 40 - 36 = 4.
		btnTip10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeBill.getText().toString() != null
						&& homeBill.getEditableText().toString().trim()
								.length() == 0) {

					homeBill.setError("Please Enter Bill Amount");

				} else {
					Double billAmount = Double.parseDouble(homeBill.getText()
							.toString());
					Double tip = billAmount * (0.90);
					tip = billAmount - tip;
					DecimalFormat df = new DecimalFormat("#.##");
					homeTip.setText(df.format(tip));
					AppConstants.getFontStyle(homeTip);
				}

			}
		});
		// The same computation at 15%: a bill of 45 gives 45 - 38.25 = 6.75.
		btnTip15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (homeBill.getText().toString() != null
						&& homeBill.getEditableText().toString().trim()
								.length() == 0) {

					homeBill.setError("Please Enter Bill Amount");

				} else {
					Double billAmount = Double.parseDouble(homeBill.getText()
							.toString());
					Double tip = billAmount * (0.85);
					tip = billAmount - tip;
					DecimalFormat df = new DecimalFormat("#.##");
					homeTip.setText(df.format(tip));
					AppConstants.getFontStyle(homeTip);
				}

			}
		});

		// The same computation at 20%: a bill of 50 gives 50 - 40 = 10.
		btnTip20.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeBill.getText().toString() != null
						&& homeBill.getEditableText().toString().trim()
								.length() == 0) {

					homeBill.setError("Please Enter Bill Amount");

				} else {
					Double billAmount = Double.parseDouble(homeBill.getText()
							.toString());
					Double tip = billAmount * (0.80);
					tip = billAmount - tip;
					DecimalFormat df = new DecimalFormat("#.##");
					homeTip.setText(df.format(tip));
					AppConstants.getFontStyle(homeTip);
				}

			}
		});

	}

	/**
	 * Registers the shake listener again after onStop dropped it, but only for a Top or Bottom
	 * position and only once the manager was obtained.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AppConstants.objUserInfo.ShakeViewPosition
				.equalsIgnoreCase("Bottom")
				|| AppConstants.objUserInfo.ShakeViewPosition
						.equalsIgnoreCase("Top")) {

			if (mSensorManager != null) {
				mSensorManager.registerListener(mSensorListener,
						mSensorManager
								.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
			}
		}

	}

	/**
	 * Unregisters the listener while the screen is stopped, so the accelerometer stops sending
	 * shakes to this activity.
	 */
	@Override
	protected void onStop() {
		if (AppConstants.objUserInfo.ShakeViewPosition
				.equalsIgnoreCase("Bottom")
				|| AppConstants.objUserInfo.ShakeViewPosition
						.equalsIgnoreCase("Top")) {

			if (mSensorManager != null)
				mSensorManager.unregisterListener(mSensorListener);
		}

		super.onStop();
	}

	/**
	 * Disables the header buttons, the five panels and the call, order and tell-a-friend buttons
	 * for 300 ms, then enables them again, so a second tap in that window does nothing. The header
	 * buttons and the panels call it before opening a child screen.
	 */
	public void setDelay() {
		llSocializer.setClickable(false);
		llLoyalty.setClickable(false);
		llMessages.setClickable(false);
		llMedia.setClickable(false);
		llEventCalendar.setClickable(false);
		btnLeft.setClickable(false);
		btnRight.setClickable(false);
		btnCall.setClickable(false);
		btnOnlineOrder.setClickable(false);
		btnTellAFriend.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				llSocializer.setClickable(true);
				llLoyalty.setClickable(true);
				llMessages.setClickable(true);
				llMedia.setClickable(true);
				llEventCalendar.setClickable(true);
				btnLeft.setClickable(true);
				btnRight.setClickable(true);
				btnCall.setClickable(true);
				btnOnlineOrder.setClickable(true);
				btnTellAFriend.setClickable(true);
			}
		}, 300);

	}

}
