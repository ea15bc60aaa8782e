/*
 * Shows a swipeable detail page for a list of food items and keeps the title bar, favourite star
 * and tap-to-enlarge image in step with the selected item. Initialize reads a FoodItemDetailObject
 * from the intent and builds the header. It then posts gallery setup and arrow wiring to the UI
 * thread. After that, arrow taps and the gallery's listener callback both go through
 * selectedViewPosition, which updates the shared itemPosition. FoodItemsAdapter builds one
 * scrollable cell per item with prices, action buttons and pairings, and a pairing row opens
 * either a web page or this same screen on the paired list.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.FoodItemPairingManager;
import com.ixratro.sofia.businesslayer.FoodItemsManager;
import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.businesslayer.MenuFavouritesManager;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.common.NetworkUtility;
import com.ixratro.sofia.controls.FoodItemChangeListener;
import com.ixratro.sofia.controls.FriendlyGallery;
import com.ixratro.sofia.controls.FriendlyScrollView;
import com.ixratro.sofia.objects.FavFoodTable;
import com.ixratro.sofia.objects.FoodItemDetailObject;
import com.ixratro.sofia.objects.FoodItempairings;
import com.ixratro.sofia.objects.FoodItems;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Runs as a child of an AnimatedActivity parent, since getParent() is cast to it for every
 * navigation. It also registers itself as the gallery's FoodItemChangeListener, so a swipe in the
 * gallery reaches selectedViewPosition.
 */
public class MenuItemDetailActivity extends Base implements FoodItemChangeListener {
	/**
	 * Holds the instance most recently initialized. Initialize assigns it and nothing here clears
	 * it, so other code can reach the detail screen through it.
	 */
	public static MenuItemDetailActivity menuItemDetailActivity;

	private LinearLayout llHomeView;
	private LinearLayout llArrowTitlebar;
	/**
	 * Created in gallListView, which runs in a posted UI runnable, so it is null until that
	 * runnable has run.
	 */
	public FriendlyGallery foodItemsGallery;
	private FoodItemsAdapter foodItemsAdapter;
	private Button btnSignature, btnInfo, btnEMail, btnMenuCall, btnNutrition,
			btnMediaPhotos, btnWebLink, btnVideo;
	private Button btnLeftArrow, btnRightArrow;
	private TextView tvBrowseGroupName, itemName, tvCurrency, tvPriceLabel1,
			tvDescription;
	private LinearLayout llTitle, llItemInfo, llServingSize, llCalories,
			llCaloriesFromFat, llTotalFat, llSaturatedFat, llTransFat,
			llCholestral, llSodium, llTotalCarbohydrate, llDietaryFiber,
			llSugar, llProtien, llVitaminA, llVitaminC, llCalcium, llIron;
	private TextView tvInfoNote, tvServingSize, tvCalories, tvCaloriesFromFat,
			tvTotalFat, tvSaturatedFat, tvTransFat, tvCholestral, tvSodium,
			tvTotalCarbohydrate, tvDietaryFiber, tvSugar, tvProtien,
			tvVitaminA, tvVitaminC, tvCalcium, tvIron;
	private TextView tvPairing, tvWriteReview, tvBeFirstReview;
	private ImageView ivMask, ivFaves;
	FoodItemDetailObject foodItemDetailObject;
	/**
	 * Index of the shown item in foodItemDetailObject.vectFoodItemsForSelected. Every handler
	 * indexes the vector with it, so it must stay within 0 to size minus 1. It starts from the
	 * intent object's itemPosition.
	 */
	public int itemPosition = 0;
	/**
	 * The "fav" default is replaced in Initialize by the intent object's parentName. That value
	 * becomes the group title and is passed on to screens opened from pairing rows.
	 */
	private String parentName = "fav";
	/**
	 * One reference shared by the image popups and the nutrition popup. Opening any popup
	 * overwrites it, and closing an image popup sets it back to null.
	 */
	private PopupWindow mPopupWindow = null;
	private MenuFavouritesManager menuFavouritesManager;
	private Intent int_email;
	private String Phone;
	private LinearLayout llPairing, llPairingView;
	private FoodItemPairingManager foodItemPairingManager;
	/**
	 * Last enlarged image. It is written on the download thread and read by the UI runnable that
	 * thread posts right after decoding.
	 */
	private Bitmap givenImg;
	private TextView tvCurrency1, tvCurrency2;
	/**
	 * Currency text of the selected location. Each cell built by the adapter copies it into its
	 * three currency labels.
	 */
	private String currencyType = "";
	/**
	 * Kept so llInfoUnSelected can give btnLeft back the same return-to-list handler after the
	 * info panel replaced it with a back handler.
	 */
	private OnClickListener itemsListener;

	@Override
	public void Initialize() {
		// Set-up order matters here: drawableManager, the favourites manager and
		// foodItemDetailObject must all exist before any header view is filled, because the header
		// steps below read all of them.
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Menu Item",1);
		foodItemPairingManager = new FoodItemPairingManager();
		menuItemDetailActivity = this;

		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		// Looks up the currency once per screen for the location id currently held in
		// AppConstants.
		currencyType = locationBusinessLayer
				.selectLocationCurrency(AppConstants.getSelectedLocationId());

		// The intent must carry the foodItemDetailObject extra. Without it the field stays null
		// and reading its itemPosition below throws, so every caller in this file puts that extra
		// in a Bundle.
		Bundle bundles = getIntent().getExtras();
		if (bundles != null) {
			foodItemDetailObject = (FoodItemDetailObject) getIntent()
					.getExtras().get("foodItemDetailObject");
		}
		itemPosition = foodItemDetailObject.itemPosition;
		parentName = foodItemDetailObject.parentName;

		menuFavouritesManager = new MenuFavouritesManager();
		// btnLeft and btnRight belong to the base class. Here the left one is styled as the items
		// button and the right one as the favourites button.
		btnLeft.setBackgroundResource(R.drawable.items);
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.faves);

		// Under "Browse This Category" (the favourites' own name, not the search results' "Browse
		// this Category") the faves button is still shown, but no click listener is attached to it.
		if(!parentName.equals("Browse This Category"))
		{
			// Opens the favourites list as a child activity of the parent, under the child id
			// "MenuItemDetailActivity", with the extra type set to "details".
			btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppConstants.setDelay(v);
				Intent intent = new Intent(MenuItemDetailActivity.this,
						FavouriteFoodItemsListActivity.class);
				intent.putExtra("type","details");
				AnimatedActivity pActivity = ((AnimatedActivity) getParent());
				pActivity.startChildActivity("MenuItemDetailActivity", intent);
			}
			});
		}
		// The assignment inside the call stores the listener in itemsListener, so it can be
		// reattached later. A click asks the parent AnimatedActivity to finish this child.
		btnLeft.setOnClickListener(itemsListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			AnimatedActivity pActivity = ((AnimatedActivity) getParent());
			pActivity.finishChildActivity(null);
		}
		});
		llHomeView = (LinearLayout) inflater.inflate(
				R.layout.menu_item_detail, null);

		llBody.addView(llHomeView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		RelativeLayout rlItemImage = (RelativeLayout)llHomeView.findViewById(R.id.rlItemImage);
		
		// A value of "0" for IsEnableDefaultImg hides the whole image area. Any other value leaves
		// it at its layout visibility.
		if (AppConstants.objUserInfo.IsEnableDefaultImg.equalsIgnoreCase("0")) {
			rlItemImage.setVisibility(View.GONE);
		}
		tvBrowseGroupName = (TextView) llHomeView
				.findViewById(R.id.tvBrowseGroupName);
		llArrowTitlebar = (LinearLayout) llHomeView
				.findViewById(R.id.llArrowTitlebar);
		// Colours come from theme strings in customCollection, and Color.parseColor throws
		// IllegalArgumentException on any string it cannot parse.
		tvBrowseGroupName
				.setTextColor(Color
						.parseColor(AppConstants.customCollection.DivideBarText));
		llArrowTitlebar
				.setBackgroundColor(Color
						.parseColor(AppConstants.customCollection.LargeDivide));
		llTitle = (LinearLayout) llHomeView
		.findViewById(R.id.llTitle);
		itemName = (TextView) llHomeView.findViewById(R.id.itemName);
		ivFaves = (ImageView) llHomeView.findViewById(R.id.ivFaves);
		itemName.setTextColor(Color
				.parseColor(AppConstants.customCollection.BannerText));
		String pageName = "Menu Item Banner";
		String getpath = "";
		// Takes the first page whose name equals "Menu Item Banner", ignoring case. With no match,
		// getpath stays empty and no banner is fetched.
		for (int i = 0; i < AppConstants.vectPageInfo.size(); i++) {
			if (AppConstants.vectPageInfo.get(i).pageName
					.equalsIgnoreCase(pageName)) {
				getpath = AppConstants.vectPageInfo.get(i).imagePath;
				break;
			}
		}

		if (!getpath.equalsIgnoreCase("")) {
		// Loads the banner as the background of llTitle, sized to the device width and 60 high.
		drawableManager.fetchDrawableOnThreadView(AppUrls.uploadImagePath
				+ getpath, llTitle, AppConstants.DEVICE_WIDTH,60);	
		}	
		ivMask = (ImageView) llHomeView.findViewById(R.id.ivMask);
		// The large image URL is derived by replacing every "Small" in the image name with "Larg",
		// so dishSmall.jpg becomes dishLarg.jpg. The small image loads now at 40 by 40, and the
		// large one only when the image is tapped.
		String imgName = foodItemDetailObject.vectFoodItemsForSelected.get(
				itemPosition).ItemImageName.replace("Small", "Larg");

		drawableManager.fetchDrawableOnThread(
				AppUrls.ServerImagePath
						+ foodItemDetailObject.vectFoodItemsForSelected.get(
								itemPosition).ItemImageName, ivMask, 40, 40);

		// The tag carries the large-image URL to the ivMask click handler. selectedViewPosition
		// rewrites it whenever the selection changes.
		ivMask.setTag(AppUrls.ServerImagePath + imgName);
		String itemNameValue = foodItemDetailObject.vectFoodItemsForSelected
				.get(itemPosition).ItemName;
		// Picks a title size from the name length. A 20-character name gets 17, a 30-character
		// name gets 14, and a name of 35 or more characters gets 12. The three branches together
		// cover every length.
		if (itemNameValue.length() > 25 && itemNameValue.length() < 35) {
			itemName.setTextSize(14);
		} else if (itemNameValue.length() >= 35) {
			itemName.setTextSize(12);
		} else if (itemNameValue.length() <= 25) {
			itemName.setTextSize(17);
		}
		itemName.setText(itemNameValue);
		AppConstants.getFontStyle(itemName);

		// The star shows whether this item's ItemId is stored as a favourite. The tag set below
		// lets the click handler toggle the item that is actually shown.
		if (menuFavouritesManager
				.isFavorite(foodItemDetailObject.vectFoodItemsForSelected.get(
						itemPosition).ItemId)) {
			ivFaves.setBackgroundResource(R.drawable.faves_icon);
		} else {
			ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
		}
		ivFaves.setTag(foodItemDetailObject.vectFoodItemsForSelected
				.get(itemPosition));
		
		// The thread only posts a runnable, so the gallery build, adapter refresh, selection and
		// arrow wiring all run later on the UI thread, with the loader showing until then.
		// arrowfunction has to run before any call to selectedViewPosition, because that method
		// sets the visibility of the arrow buttons arrowfunction looks up.
		showLoader();
		new Thread() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						gallListView();
						// Refreshes the new adapter with the same vector and then selects
						// itemPosition, so the gallery opens on the item from the intent instead
						// of the first one.
						foodItemsAdapter.refreshListView(foodItemDetailObject.vectFoodItemsForSelected);
						foodItemsGallery.setSelection(itemPosition);
						arrowfunction();
						hideLoader();
					}
				});
			}
		}.start();
		
		// Toggles the favourite of the item in the view's tag. If it is not yet a favourite, a
		// record with empty CatId and MenuId is inserted and the filled star is shown. Otherwise
		// the record is deleted by ItemId and the empty star is shown.
		ivFaves.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FoodItems foodItemObj = (FoodItems) v.getTag();
				if (!menuFavouritesManager.isFavorite(foodItemObj.ItemId)) {
					FavFoodTable objFavFoodTable = new FavFoodTable();
					objFavFoodTable.FoodId = foodItemObj.ItemId;
					objFavFoodTable.CatId = "";
					objFavFoodTable.MenuId = "";
					menuFavouritesManager.Insert(objFavFoodTable);
					ivFaves.setBackgroundResource(R.drawable.faves_icon);
				} else {
					menuFavouritesManager
							.deleteFooditem(foodItemObj.ItemId);
					ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
				}
			}
		});

		// Enlarges the item image. The download runs on a new thread, and each outcome posts its
		// UI work back, hiding the loader first.
		ivMask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String bigImgPath = v.getTag().toString();
				showLoader();

				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// When there is no connection, no request is made and the same
						// internet_needed message is shown that a failed download produces.
						if(!NetworkUtility.isInternetOn(MenuItemDetailActivity.this)){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hideLoader();
									showDialogMessage("",
											getResources().getString(
													R.string.internet_needed));
								}
							});
						}else{
							try {
								// Any exception, such as a malformed URL or a network error, goes
								// to the catch below and shows the internet_needed message. On
								// success the stream is closed on the UI thread after the popup is
								// shown.
								URL newurl = new URL(bigImgPath);
								final InputStream imageStream = newurl
										.openConnection().getInputStream();
                                givenImg = BitmapFactory
										.decodeStream(imageStream);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										hideLoader();
										showPopup(givenImg);
										try {
											imageStream.close();
										} catch (IOException e1) {
											e1.printStackTrace();
										}
									}
								});
							} catch (final Exception e) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										hideLoader();
										showDialogMessage("",
												getResources().getString(
														R.string.internet_needed));
										e.printStackTrace();
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});

	}

	/**
	 * Looks up the gallery and the info panel, registers this activity as the gallery's listener
	 * and attaches a new adapter over the intent's list. llInfoSelected and arrowfunction use
	 * views looked up here, so this must run first.
	 */
	private void gallListView() {
		foodItemsGallery = (FriendlyGallery) llHomeView
				.findViewById(R.id.foodItemsGallery);
		llItemInfo = (LinearLayout) llHomeView.findViewById(R.id.llItemInfo);
		tvInfoNote = (TextView) llHomeView.findViewById(R.id.tvInfoNote);
		
		foodItemsGallery.setFadingEdgeLength(0);
		foodItemsGallery.setListener(this);
		foodItemsGallery.setDrawingCacheBackgroundColor(0);
		foodItemsAdapter = new FoodItemsAdapter(
				foodItemDetailObject.vectFoodItemsForSelected);
		foodItemsGallery.setAdapter(foodItemsAdapter);
		// This local variable shadows the field of the same name. The group title shows parentName
		// in the app font.
		TextView tvBrowseGroupName = (TextView) findViewById(R.id.tvBrowseGroupName);
		tvBrowseGroupName.setText(parentName);
		AppConstants.getFontStyle(tvBrowseGroupName);
	}

	/**
	 * Replaces the gallery with the info panel showing note and turns btnLeft into a back button.
	 * Both arrows become unclickable, so itemPosition cannot change while the panel is open. It
	 * reads btnLeftArrow, so arrowfunction must already have run.
	 */
	private void llInfoSelected(String note) {
		foodItemsGallery.setVisibility(View.GONE);
		llItemInfo.setVisibility(View.VISIBLE);
		tvInfoNote.setText(note);
		AppConstants.getFontStyle(tvInfoNote);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.back1);
		btnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				llInfoUnSelected();
			}
		});
		btnLeftArrow.setClickable(false);
		btnRightArrow.setClickable(false);

	}

	/**
	 * Called only from the back handler set in llInfoSelected. It relies on itemsListener still
	 * holding the listener stored in Initialize.
	 */
	private void llInfoUnSelected() {
		// This restores the gallery, the items button and arrow clicks.
		foodItemsGallery.setVisibility(View.VISIBLE);
		llItemInfo.setVisibility(View.GONE);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.items);
		btnLeft.setOnClickListener(itemsListener);
		btnLeftArrow.setClickable(true);
		btnRightArrow.setClickable(true);
	}

	/**
	 * Looks up the arrow buttons, wires their handlers and sets their first visibility. With 5
	 * items at position 0, left is hidden and right is shown. At position 4, right is hidden. With
	 * 1 item, both arrows are hidden.
	 */
	private void arrowfunction() {
		btnLeftArrow = (Button) findViewById(R.id.btnLeftArrow);
		btnRightArrow = (Button) findViewById(R.id.btnRightArrow);
		btnLeftArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trace of the left handler: at position 1, the test 1 - 1 == 0 hides the left
				// arrow, and then the selection moves to 0. At position 3 of 5, it moves to 2, and
				// selectedViewPosition shows both arrows. At position 0 the range check fails and
				// nothing moves.
				if (itemPosition - 1 == 0) {
					btnLeftArrow.setVisibility(View.INVISIBLE);
				}
				if (foodItemDetailObject.vectFoodItemsForSelected.size() > itemPosition - 1
						&& itemPosition - 1 >= 0) {
					foodItemsGallery.setSelection(--itemPosition);
					selectedViewPosition(itemPosition);
				}
				// After a step left, the right arrow is shown again whenever the list holds more
				// than one item.
				if (itemPosition >= 0) {
					if (foodItemDetailObject.vectFoodItemsForSelected.size() > 1) {
						btnRightArrow.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		if (itemPosition > 0) {
			btnLeftArrow.setVisibility(View.VISIBLE);
		} else {
			btnLeftArrow.setVisibility(View.INVISIBLE);
		}

		btnRightArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves right only while the next index is at most size minus 1. With 5 items at
				// position 3, it moves to 4, and since 4 equals size minus 1, the right arrow is
				// hidden.
				if (itemPosition + 1 <= foodItemDetailObject.vectFoodItemsForSelected
						.size() - 1) {
					foodItemsGallery.setSelection(++itemPosition);
					selectedViewPosition(itemPosition);
				}
				if (itemPosition == foodItemDetailObject.vectFoodItemsForSelected
						.size() - 1) {
					btnRightArrow.setVisibility(View.INVISIBLE);
				}

			}

		});

		// First visibility of the right arrow: shown when the item is not the last one and the
		// list holds more than one item. For example, position 2 of 3 hides it and position 0 of 3
		// shows it.
		if (itemPosition < foodItemDetailObject.vectFoodItemsForSelected.size() - 1
				&& foodItemDetailObject.vectFoodItemsForSelected.size() != 1) {
			btnRightArrow.setVisibility(View.VISIBLE);
		} else {
			btnRightArrow.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Makes position the current item and rebuilds all header state that depends on it: the star
	 * image, its click handler and tag, the title text and size, the small image, the large-image
	 * tag and both arrows. It is called by the arrow handlers and as the gallery listener
	 * callback, and position must be a valid index.
	 */
	@Override
	public void selectedViewPosition(int position) {
		itemPosition = position;
		if (menuFavouritesManager
				.isFavorite(foodItemDetailObject.vectFoodItemsForSelected.get(
						itemPosition).ItemId)) {
			ivFaves.setBackgroundResource(R.drawable.faves_icon);
		} else {
			ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
		}

		// The listener is attached again on each selection. It does the same toggle as in
		// Initialize and reads the item from the tag set just below.
		ivFaves.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FoodItems foodItemObj = (FoodItems) v.getTag();
				if (!menuFavouritesManager.isFavorite(foodItemObj.ItemId)) {
					FavFoodTable objFavFoodTable = new FavFoodTable();
					objFavFoodTable.FoodId = foodItemObj.ItemId;
					objFavFoodTable.CatId = "";
					objFavFoodTable.MenuId = "";
					menuFavouritesManager.Insert(objFavFoodTable);
					ivFaves.setBackgroundResource(R.drawable.faves_icon);
				} else {
					menuFavouritesManager
							.deleteFooditem(foodItemObj.ItemId);
					ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
				}

			}
		});

		ivFaves.setTag(foodItemDetailObject.vectFoodItemsForSelected
				.get(itemPosition));

		String itemNameValue = foodItemDetailObject.vectFoodItemsForSelected
				.get(itemPosition).ItemName;
		// Same length-to-size rule as in Initialize. For example, a 26-character name gets size
		// 14.
		if (itemNameValue.length() > 25 && itemNameValue.length() < 35) {
			itemName.setTextSize(14);
		} else if (itemNameValue.length() >= 35) {
			itemName.setTextSize(12);
		} else if (itemNameValue.length() <= 25) {
			itemName.setTextSize(17);
		}
		itemName.setText(itemNameValue);
		AppConstants.getFontStyle(itemName);
		// Here the small image is requested at 50 by 50, while Initialize requests it at 40 by 40.
		drawableManager.fetchDrawableOnThread(
				AppUrls.ServerImagePath
						+ foodItemDetailObject.vectFoodItemsForSelected.get(
								itemPosition).ItemImageName, ivMask, 50, 50);
		// The large image name is derived again with the Small-to-Larg replacement, so the enlarge
		// tap follows the new selection.
		String imgName = foodItemDetailObject.vectFoodItemsForSelected.get(
				itemPosition).ItemImageName.replace("Small", "Larg");
		ivMask.setTag(AppUrls.ServerImagePath + imgName);

		// Same arrow rule as in arrowfunction. At position 0 of 3, the left arrow is hidden and
		// the right one is shown.
		if (itemPosition > 0) {
			btnLeftArrow.setVisibility(View.VISIBLE);
		} else {
			btnLeftArrow.setVisibility(View.INVISIBLE);
		}
		if (itemPosition < foodItemDetailObject.vectFoodItemsForSelected.size() - 1
				&& foodItemDetailObject.vectFoodItemsForSelected.size() != 1) {
			btnRightArrow.setVisibility(View.VISIBLE);
		} else {
			btnRightArrow.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Backs the gallery with a vector of FoodItems. getView inflates a fresh cell on every call
	 * without reusing convertView, and it writes the activity's button and label fields, so those
	 * fields always point at the most recently built cell.
	 */
	public class FoodItemsAdapter extends BaseAdapter {
		Vector<FoodItems> vecFoodItems = null;

		public FoodItemsAdapter(Vector<FoodItems> vecFoodItems) {
			this.vecFoodItems = vecFoodItems;
		}

		/**
		 * A null vector counts as empty, so the gallery shows no cells instead of throwing.
		 */
		@Override
		public int getCount() {
			if (vecFoodItems != null) {
				return vecFoodItems.size();
			}
			return 0;
		}

		/**
		 * Returns the position itself, not the FoodItems object. Code that needs the item reads
		 * the vector directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// position indexes vecFoodItems directly, so it must be below getCount().
			final FoodItems foodItems = vecFoodItems.get(position);
			FriendlyScrollView itemView = (FriendlyScrollView) inflater
					.inflate(R.layout.item_detail_cell, null);
			View lineSeparatorView = itemView.findViewById(R.id.lineSeperator2);
			lineSeparatorView.setBackgroundColor(Color
					.parseColor(AppConstants.customCollection.LineSeparator));
			btnSignature = (Button) itemView.findViewById(R.id.btnSignature);
			btnInfo = (Button) itemView.findViewById(R.id.btnInfo);
			btnEMail = (Button) itemView.findViewById(R.id.btnEmail);
			btnMenuCall = (Button) itemView.findViewById(R.id.btnMenuCall);
			btnNutrition = (Button) itemView.findViewById(R.id.btnNutrition);
			btnMediaPhotos = (Button) itemView
					.findViewById(R.id.btnMediaPhotos);
			btnWebLink = (Button) itemView.findViewById(R.id.btnWebLink);
			btnVideo = (Button) itemView.findViewById(R.id.btnVideo);
			tvCurrency = (TextView) itemView.findViewById(R.id.tvCurrency);
			tvCurrency1 = (TextView) itemView.findViewById(R.id.tvCurrency1);
			tvCurrency2 = (TextView) itemView.findViewById(R.id.tvCurrency2);
			
			// All three currency labels get the same location currency, whichever price rows end
			// up visible.
			tvCurrency.setText(currencyType);
			tvCurrency1.setText(currencyType);
			tvCurrency2.setText(currencyType);
			tvPriceLabel1 = (TextView) itemView.findViewById(R.id.tvPriceLabel1);
			tvDescription = (TextView) itemView
					.findViewById(R.id.tvDescription);
			tvCurrency.setTextColor(Color
					.parseColor(AppConstants.customCollection.MainLabel));
			tvCurrency1.setTextColor(Color
					.parseColor(AppConstants.customCollection.MainLabel));
			tvCurrency2.setTextColor(Color
					.parseColor(AppConstants.customCollection.MainLabel));
			llPairing = (LinearLayout) itemView.findViewById(R.id.llPairing);
			tvPairing = (TextView) itemView.findViewById(R.id.tvPairing);
			llPairingView = (LinearLayout) itemView
					.findViewById(R.id.llPairingView);
			tvPairing.setBackgroundColor(Color
					.parseColor(AppConstants.customCollection.LargeDivide));

			AppConstants.getFontStyle(tvPairing);
			tvPairing.setTextColor(Color
					.parseColor(AppConstants.customCollection.DivideBarText));

			// Loads the pairings for this item. When there are any, pairingListItemsShow adds one
			// row per resolved paired item and returns that count. The section is hidden when
			// there are no pairings, and also when the pairings resolve to zero items.
			Vector<FoodItempairings> vecFoodItempairing = foodItemPairingManager
					.getFoodItempairings(foodItems.ItemId);
			int pairCount = 0;
			if (vecFoodItempairing.size() > 0) {
				pairCount = pairingListItemsShow(vecFoodItempairing,
						llPairingView);
			} else {
				llPairing.setVisibility(View.GONE);
			}

			if (pairCount == 0) {
				llPairing.setVisibility(View.GONE);
			}
			tvPriceLabel1.setTextColor(Color
					.parseColor(AppConstants.customCollection.MainLabel));
			tvDescription.setTextColor(Color
					.parseColor(AppConstants.customCollection.MainLabel));

			AppConstants.getFontStyle(tvPriceLabel1);
			AppConstants.getFontStyle(tvDescription);
			// The description is shown only when it is not empty. Otherwise it keeps its layout
			// visibility. equalsIgnoreCase is called on the field, so the description must not be
			// null.
			if (!foodItems.Description.equalsIgnoreCase("")) {
				tvDescription.setVisibility(View.VISIBLE);
				tvDescription.setTextColor(Color
						.parseColor(AppConstants.customCollection.MainLabel));
				tvDescription.setText(foodItems.Description);
				AppConstants.getFontStyle(tvDescription);
			}

			// The flags are compared in different ways. IsMoreInfo and WebLink are ints equal to
			// 1, while Email, Phone and IsSignature are the text "true", ignoring case. The info
			// note travels to the click handler in btnInfo's tag.
			if (foodItems.IsMoreInfo == 1) {
				btnInfo.setTag(foodItems.MoreInfo);

			} else {
				btnInfo.setVisibility(View.GONE);
			}

			if (foodItems.Email.equalsIgnoreCase("true")) {
				btnEMail.setVisibility(View.VISIBLE);

			} else {
				btnEMail.setVisibility(View.GONE);
			}

			if (foodItems.Phone.equalsIgnoreCase("true")) {
				btnMenuCall.setVisibility(View.VISIBLE);
				// The Phone field ends up holding the number of the most recently built cell. The
				// call button reads its own tag instead, so each cell dials its own item's number.
				Phone = foodItems.PhoneNumber.toString();

			} else {
				btnMenuCall.setVisibility(View.GONE);
			}

			// The signature icon image comes from the page named "Signature Icon" and is loaded at
			// 39 by 39. With no matching page, the button keeps its layout background.
			if (foodItems.IsSignature.equalsIgnoreCase("true")) {
				btnSignature.setVisibility(View.VISIBLE);
				String pageName = "Signature Icon";
				String getpath = "";
				for (int i = 0; i < AppConstants.vectPageInfo.size(); i++) {
					if (AppConstants.vectPageInfo.get(i).pageName
							.equalsIgnoreCase(pageName)) {
						getpath = AppConstants.vectPageInfo.get(i).imagePath;
						break;
					}
				}
				if (!getpath.equalsIgnoreCase("")) {
				drawableManager.fetchDrawableOnThreadView(AppUrls.uploadImagePath
						+ getpath, btnSignature, 39, 39);
				}	
	
			} else {
				btnSignature.setVisibility(View.GONE);
			}


			if (foodItems.IsNutrition.equalsIgnoreCase("1")) {
				btnNutrition.setVisibility(View.VISIBLE);

			} else {
				btnNutrition.setVisibility(View.GONE);
			}

			// The photos button is shown only for items that have an image name.
			if (!foodItems.ItemImageName.equalsIgnoreCase("")) {
				btnMediaPhotos.setVisibility(View.VISIBLE);

			} else {
				btnMediaPhotos.setVisibility(View.GONE);
			}
			
			if (foodItems.IsNutrition.equalsIgnoreCase("1")) {
				btnNutrition.setVisibility(View.VISIBLE);

			} else {
				btnNutrition.setVisibility(View.GONE);
			}
			
			// The video path travels in the button's tag, and the click handler reads the tag.
			if (!foodItems.VideoPath.equalsIgnoreCase("")) {
				btnVideo.setVisibility(View.VISIBLE);
				btnVideo.setTag(foodItems.VideoPath);

			} else {
				btnVideo.setVisibility(View.GONE);
			}
			
			// When WebLink is 1 but the URL is empty, the button keeps its layout visibility. Any
			// other WebLink value hides it.
			if (foodItems.WebLink == 1) {
				if (!foodItems.WebLinkURL.equalsIgnoreCase("")) {
					btnWebLink.setVisibility(View.VISIBLE);
				}

			} else {
				btnWebLink.setVisibility(View.GONE);
			}

			// Price precedence: any non-empty location special price wins. Failing that,
			// DefaultPrice is used, and failing that, Price1 to Price3. For example, with an empty
			// LocSpecialPrice and a LocSpecialPrice2 of 9.99, only row 2 is filled, labelled with
			// PriceLabel2.
			if ((foodItems.LocSpecialPrice != null && !foodItems.LocSpecialPrice
					.equalsIgnoreCase(""))
					|| (foodItems.LocSpecialPrice2 != null && !foodItems.LocSpecialPrice2
							.equalsIgnoreCase(""))
					|| (foodItems.LocSpecialPrice3 != null && !foodItems.LocSpecialPrice3
							.equalsIgnoreCase(""))) {

				if (foodItems.LocSpecialPrice != null
						&& !foodItems.LocSpecialPrice.equalsIgnoreCase("")) {
					LinearLayout llPrice1 = (LinearLayout) itemView
							.findViewById(R.id.llPrice1);
					llPrice1.setVisibility(View.VISIBLE);
					TextView tvPriceLabel1 = (TextView) itemView
							.findViewById(R.id.tvPriceLabel1);
					// In the special-price branch, row 1 gets the fixed label "Special Price :",
					// while rows 2 and 3 use PriceLabel2 and PriceLabel3.
					tvPriceLabel1.setText("Special Price :");
					TextView tvPrice1 = (TextView) itemView
							.findViewById(R.id.tvPrice1);
					tvPrice1.setTextColor(Color
							.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice1.setVisibility(View.VISIBLE);
					tvCurrency.setVisibility(View.VISIBLE);
					// Special and default prices get a trailing space before the currency, but
					// Price1 to Price3 below are shown as stored.
					tvPrice1.setText(foodItems.LocSpecialPrice + " ");
					AppConstants.getFontStyle(tvPriceLabel1);
					AppConstants.getFontStyle(tvPrice1);
					AppConstants.getFontStyle(tvCurrency);
				}

				if (foodItems.LocSpecialPrice2 != null
						&& !foodItems.LocSpecialPrice2.equalsIgnoreCase("")) {
					LinearLayout llPrice2 = (LinearLayout) itemView
							.findViewById(R.id.llPrice2);
					llPrice2.setVisibility(View.VISIBLE);
					TextView tvPriceLabel2 = (TextView) itemView
							.findViewById(R.id.tvPriceLabel2);
					tvPriceLabel2.setTextColor(Color
							.parseColor(AppConstants.customCollection.MainLabel));
					tvPriceLabel2.setText(foodItems.PriceLabel2);
					TextView tvPrice2 = (TextView) itemView
							.findViewById(R.id.tvPrice2);
					tvPrice2.setTextColor(Color
							.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice2.setText(foodItems.LocSpecialPrice2 + " ");
					AppConstants.getFontStyle(tvPriceLabel2);
					AppConstants.getFontStyle(tvPrice2);
				}

				if (foodItems.LocSpecialPrice3 != null
						&& !foodItems.LocSpecialPrice3.equalsIgnoreCase("")) {
					LinearLayout llPrice3 = (LinearLayout) itemView
							.findViewById(R.id.llPrice3);
					llPrice3.setVisibility(View.VISIBLE);
					TextView tvPriceLabel3 = (TextView) itemView
							.findViewById(R.id.tvPriceLabel3);
					tvPriceLabel3.setTextColor(Color
							.parseColor(AppConstants.customCollection.MainLabel));
					tvPriceLabel3.setText(foodItems.PriceLabel3);
					TextView tvPrice3 = (TextView) itemView
							.findViewById(R.id.tvPrice3);
					tvPrice3.setTextColor(Color
							.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice3.setText(foodItems.LocSpecialPrice3 + " ");
					AppConstants.getFontStyle(tvPriceLabel3);
					AppConstants.getFontStyle(tvPrice3);
				}

			} else if (foodItems.DefaultPrice != null
					&& !foodItems.DefaultPrice.equalsIgnoreCase("")) {

				// The default price fills only row 1 and does not set its label text, so the label
				// keeps whatever text the layout gives it.
				LinearLayout llPrice1 = (LinearLayout) itemView
						.findViewById(R.id.llPrice1);
				llPrice1.setVisibility(View.VISIBLE);
				TextView tvPrice1 = (TextView) itemView
						.findViewById(R.id.tvPrice1);
				tvPrice1.setTextColor(Color
						.parseColor(AppConstants.customCollection.MainLabel));
				tvPrice1.setVisibility(View.VISIBLE);
				tvCurrency.setVisibility(View.VISIBLE);
				tvCurrency.setTextColor(Color
						.parseColor(AppConstants.customCollection.MainLabel));
				tvPrice1.setText(foodItems.DefaultPrice + " ");
				AppConstants.getFontStyle(tvPrice1);
				AppConstants.getFontStyle(tvCurrency);
			} else {

				// Price1, Price2 and Price3 each fill their own row independently. An item with
				// only Price2 shows row 2 alone.
				if (foodItems.Price1 != null
						&& !foodItems.Price1.equalsIgnoreCase("")) {
					LinearLayout llPrice1 = (LinearLayout) itemView
							.findViewById(R.id.llPrice1);
					llPrice1.setVisibility(View.VISIBLE);
					TextView tvPriceLabel1 = (TextView) itemView
							.findViewById(R.id.tvPriceLabel1);
					tvPriceLabel1.setText(foodItems.PriceLabel1);
					tvPriceLabel1
							.setTextColor(Color
									.parseColor(AppConstants.customCollection.MainLabel));
					TextView tvPrice1 = (TextView) itemView
							.findViewById(R.id.tvPrice1);
					tvPrice1.setVisibility(View.VISIBLE);
					tvCurrency.setVisibility(View.VISIBLE);
					tvPrice1.setTextColor(Color
							.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice1.setText(foodItems.Price1);
					AppConstants.getFontStyle(tvPriceLabel1);
					AppConstants.getFontStyle(tvPrice1);
					AppConstants.getFontStyle(tvCurrency);
				}

				if (foodItems.Price2 != null
						&& !foodItems.Price2.equalsIgnoreCase("")) {
					LinearLayout llPrice2 = (LinearLayout) itemView
							.findViewById(R.id.llPrice2);
					llPrice2.setVisibility(View.VISIBLE);
					TextView tvPriceLabel2 = (TextView) itemView
							.findViewById(R.id.tvPriceLabel2);
					tvPriceLabel2.setText(foodItems.PriceLabel2);
					tvPriceLabel2
							.setTextColor(Color
									.parseColor(AppConstants.customCollection.MainLabel));
					TextView tvPrice2 = (TextView) itemView
							.findViewById(R.id.tvPrice2);
					tvPrice2.setTextColor(Color
							.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice2.setText(foodItems.Price2);
					AppConstants.getFontStyle(tvPriceLabel2);
					AppConstants.getFontStyle(tvPrice2);
				}

				if (foodItems.Price3 != null
						&& !foodItems.Price3.equalsIgnoreCase("")) {
					LinearLayout llPrice3 = (LinearLayout) itemView
							.findViewById(R.id.llPrice3);
					llPrice3.setVisibility(View.VISIBLE);
					TextView tvPriceLabel3 = (TextView) itemView
							.findViewById(R.id.tvPriceLabel3);
					tvPriceLabel3.setText(foodItems.PriceLabel3);
					tvPriceLabel3
							.setTextColor(Color
									.parseColor(AppConstants.customCollection.MainLabel));
					TextView tvPrice3 = (TextView) itemView
							.findViewById(R.id.tvPrice3);
					tvPrice3.setTextColor(Color
							.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice3.setText(foodItems.Price3);
					AppConstants.getFontStyle(tvPriceLabel3);
					AppConstants.getFontStyle(tvPrice3);
				}
			}
			// The tapped button's tag holds this item's MoreInfo text, which becomes the info
			// panel's note.
			btnInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					llInfoSelected(v.getTag().toString());
				}
			});

			// Each action button carries its own item in its tag, so a handler always acts on the
			// item of the cell it belongs to.
			btnMediaPhotos.setTag(foodItems);
			btnMediaPhotos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					FoodItems food = (FoodItems) v.getTag();
					// Opens the photo screen in the parent, passing the item as the serializable
					// extra selectedFoodItem, under the child id "FindUsMyLocationDetailActivity".
					Intent intent = new Intent(MenuItemDetailActivity.this, FoodItemPhotosActivity.class);
					AnimatedActivity pActivity = ((AnimatedActivity) getParent());
					Bundle bundleObj = new Bundle();
					bundleObj.putSerializable("selectedFoodItem", food);
					intent.putExtras(bundleObj);
					pActivity.startChildActivity("FindUsMyLocationDetailActivity", intent);

				}
			});

			// call
			btnMenuCall.setTag(foodItems.PhoneNumber);
			btnMenuCall.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					AppConstants.setDelay(v);
					String phonenum = v.getTag().toString();
					// The dialog uses the parent as its context. The positive button, labelled No,
					// only dismisses. The negative button, labelled Yes, calls makePhoneCall with
					// the button, whose tag holds PhoneNumber.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());
					alertDialog.setTitle(AppConstants.objUserInfo.BusinessName);
					alertDialog.setMessage("Call " + phonenum + "?");
					alertDialog.setPositiveButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertDialog.setNegativeButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									makePhoneCall(v);
								}
							});
					alertDialog.show();
				}
			});

			// mail
			btnEMail.setTag(foodItems);
			btnEMail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					FoodItems food = (FoodItems) v.getTag();
					// The intent is rebuilt on each click and kept in int_email for the Yes
					// handler. The second EXTRA_EMAIL put replaces the first, so the recipient is
					// the item's EmailAddress. The subject is the item name, and setClassName
					// targets one fixed compose component.
					int_email = new Intent(Intent.ACTION_SEND);
					int_email.setType("plain/text");
					int_email.putExtra(Intent.EXTRA_EMAIL,
							new String[] { "" });
					int_email.putExtra(Intent.EXTRA_CC, new String[] { "" });
					int_email.putExtra(Intent.EXTRA_EMAIL,
							new String[] { food.EmailAddress });
					int_email.putExtra(Intent.EXTRA_SUBJECT, food.ItemName);
					int_email.putExtra(Intent.EXTRA_TEXT,
							"Send From My Android");
					int_email.setClassName("com.google.android.gm",
							"com.google.android.gm.ComposeActivityGmail");
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							getParent());

					alertDialog.setMessage("Do you want to open email?");
					// Same button layout as the call dialog: No dismisses, and Yes starts the
					// stored email intent.
					alertDialog.setPositiveButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertDialog.setNegativeButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(int_email);
								}
							});

					alertDialog.show();
				}
			});

			btnNutrition.setTag(foodItems);
			btnNutrition.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					// The nutrition popup reads its item from the button's tag, which was set just
					// above.
					showPopupNutrition(v);
				}
			});
			btnSignature.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The signature message names the business from objUserInfo.BusinessName.
					showDialogMessage(
							"",
							AppConstants.objUserInfo.BusinessName
									+ "'s signature item!"
									+ "\n"
									+ "This is one of restaurant's"
									+ "\n"
									+ "specialities and recommended"
									+ "\n"
									+ "dishes. Enjoy!");
				}
			});

			btnWebLink.setTag(foodItems);
			btnWebLink.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					FoodItems food = (FoodItems) v.getTag();
					String url = food.WebLinkURL;
					// Opens the web page in WebViewDemo with from set to "details", and passes the
					// item name and the URL as SocializerLink, under the child id
					// "FindUsLocationDetailActivity".
					Intent intent = new Intent(MenuItemDetailActivity.this,
							WebViewDemo.class).putExtra("from", "details");
					intent.putExtra("ActivityName", "WebLink");
					intent.putExtra("ItemName", food.ItemName);
					intent.putExtra("SocializerLink", url);
					AnimatedActivity pActivity = ((AnimatedActivity) getParent());
					pActivity.startChildActivity(
							"FindUsLocationDetailActivity", intent);
				}
			});
			
			btnVideo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					playYouTubeVideo(v);
				}
			});


			// Every cell fills the gallery, so exactly one item is visible at a time.
			itemView.setLayoutParams(new Gallery.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT));

			return itemView;
		}

		/**
		 * Swaps in the given vector and asks the gallery to rebuild its cells.
		 */
		public void refreshListView(Vector<FoodItems> vecFoodItems) {
			this.vecFoodItems = vecFoodItems;
			notifyDataSetChanged();
		}
	}

	/**
	 * Shows the bitmap in a non-focusable popup, full width and wrap height, centred on screen.
	 * The image area grows from 13 percent to full size over 500 ms after a 50 ms delay, around
	 * the absolute pixel point 20, 40.
	 */
	public void showPopup(Bitmap givenImg) {
		View mView = getLayoutInflater().inflate(R.layout.detailimage, null);
		mPopupWindow = new PopupWindow(mView,
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

		
		final RelativeLayout rlImage = (RelativeLayout) mView
				.findViewById(R.id.rlImage);
		AnimationSet animationOld = new AnimationSet(false);
		ScaleAnimation scaleAnim = new ScaleAnimation(0.13f, 1.0f, 0.13f, 1.0f, 20, 40);

		scaleAnim.setStartOffset(50);
		scaleAnim.setDuration(500);

		// important for animations to say in the last stated position.
		scaleAnim.setFillEnabled(true);
		scaleAnim.setFillAfter(true);
		animationOld.addAnimation(scaleAnim);

		// This listener has empty methods, so the opening animation triggers nothing when it ends.
		animationOld.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		rlImage.startAnimation(animationOld);
		ImageView ivClassifiedImage = (ImageView) mView
				.findViewById(R.id.ivClassifiedDetail);

		ivClassifiedImage.setImageBitmap(givenImg);

		// A tap anywhere plays the reverse scale. Because fillAfter is set, the shrunken state
		// holds until onAnimationEnd dismisses the popup and clears mPopupWindow. The bitmap is
		// not recycled here.
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationSet animation = new AnimationSet(false);
				ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.13f,
						1.0f, 0.13f, 20, 40);
				scaleAnim.setStartOffset(50);
				scaleAnim.setDuration(500);

				// important for animations to say in the last stated position.
				scaleAnim.setFillEnabled(true);
				scaleAnim.setFillAfter(true);
				animation.addAnimation(scaleAnim);
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationEnd(Animation anim) {
						mPopupWindow.dismiss();
						mPopupWindow = null;

					}

					@Override
					public void onAnimationRepeat(Animation anim) {
					}

					@Override
					public void onAnimationStart(Animation anim) {
					}
				});
				rlImage.startAnimation(animation);

			}
		});
	}

	
	/**
	 * Works like showPopup, but once the close animation ends it also recycles the given bitmap. A
	 * caller must not draw that bitmap again after the popup closes.
	 */
	public void showPopup1(final Bitmap givenImg) {
		View mView = getLayoutInflater().inflate(R.layout.detailimage, null);
		mPopupWindow = new PopupWindow(mView,
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		final RelativeLayout rlImage = (RelativeLayout) mView
				.findViewById(R.id.rlImage);
		AnimationSet animationOld = new AnimationSet(false);
		ScaleAnimation scaleAnim = new ScaleAnimation(0.13f, 1.0f, 0.13f, 1.0f, 20, 40);

		scaleAnim.setStartOffset(50);
		scaleAnim.setDuration(500);

		// important for animations to say in the last stated position.
		scaleAnim.setFillEnabled(true);
		scaleAnim.setFillAfter(true);
		animationOld.addAnimation(scaleAnim);

		animationOld.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		rlImage.startAnimation(animationOld);
		ImageView ivClassifiedImage = (ImageView) mView
				.findViewById(R.id.ivClassifiedDetail);

		ivClassifiedImage.setImageBitmap(givenImg);

		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationSet animation = new AnimationSet(false);
				ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.13f,
						1.0f, 0.13f, 20, 40);
				scaleAnim.setStartOffset(50);
				scaleAnim.setDuration(500);

				// important for animations to say in the last stated position.
				scaleAnim.setFillEnabled(true);
				scaleAnim.setFillAfter(true);
				animation.addAnimation(scaleAnim);
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationEnd(Animation anim) {
						mPopupWindow.dismiss();
						mPopupWindow = null;
						if (givenImg != null) {
							givenImg.recycle();
						}
					}

					@Override
					public void onAnimationRepeat(Animation anim) {
					}

					@Override
					public void onAnimationStart(Animation anim) {
					}
				});
				rlImage.startAnimation(animation);

			}
		});
	}
	
	/**
	 * Opens a focusable full-screen popup at the bottom with an x offset of 10. It fills one row
	 * per nutrient from the FoodItems in view's tag. Each nutrient field must be non-null, because
	 * equalsIgnoreCase is called on it.
	 */
	public void showPopupNutrition(View view) {
		View mView = getLayoutInflater().inflate(R.layout.nutritionfact, null);
		mPopupWindow = new PopupWindow(mView,
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 10, 0);

		tvServingSize = (TextView) mView.findViewById(R.id.tvServingSize);
		tvCalories = (TextView) mView.findViewById(R.id.tvCalories);
		tvCaloriesFromFat = (TextView) mView
				.findViewById(R.id.tvCaloriesFromFat);
		tvTotalFat = (TextView) mView.findViewById(R.id.tvTotalFat);
		tvSaturatedFat = (TextView) mView.findViewById(R.id.tvSaturatedFat);
		tvTransFat = (TextView) mView.findViewById(R.id.tvTransFat);
		tvCholestral = (TextView) mView.findViewById(R.id.tvCholestral);
		tvSodium = (TextView) mView.findViewById(R.id.tvSodium);
		tvTotalCarbohydrate = (TextView) mView
				.findViewById(R.id.tvTotalCarbohydrate);
		tvDietaryFiber = (TextView) mView.findViewById(R.id.tvDietaryFiber);
		tvSugar = (TextView) mView.findViewById(R.id.tvSugar);
		tvProtien = (TextView) mView.findViewById(R.id.tvProtien);
		tvVitaminA = (TextView) mView.findViewById(R.id.tvVitaminA);
		tvVitaminC = (TextView) mView.findViewById(R.id.tvVitaminC);
		tvCalcium = (TextView) mView.findViewById(R.id.tvCalcium);
		tvIron = (TextView) mView.findViewById(R.id.tvIron);

		llServingSize = (LinearLayout) mView.findViewById(R.id.llServingSize);
		llCalories = (LinearLayout) mView.findViewById(R.id.llCalories);
		llCaloriesFromFat = (LinearLayout) mView
				.findViewById(R.id.llCaloriesFromFat);
		llTotalFat = (LinearLayout) mView.findViewById(R.id.llTotalFat);
		llSaturatedFat = (LinearLayout) mView
				.findViewById(R.id.llSaturatedFat);
		llTransFat = (LinearLayout) mView.findViewById(R.id.llTransFat);
		llCholestral = (LinearLayout) mView.findViewById(R.id.llCholestral);
		llSodium = (LinearLayout) mView.findViewById(R.id.llSodium);
		llTotalCarbohydrate = (LinearLayout) mView
				.findViewById(R.id.llTotalCarbohydrate);
		llDietaryFiber = (LinearLayout) mView.findViewById(R.id.llDietaryFiber);
		llSugar = (LinearLayout) mView.findViewById(R.id.llSugar);
		llProtien = (LinearLayout) mView.findViewById(R.id.llProtien);
		llVitaminA = (LinearLayout) mView.findViewById(R.id.llVitaminA);
		llVitaminC = (LinearLayout) mView.findViewById(R.id.llVitaminC);
		llCalcium = (LinearLayout) mView.findViewById(R.id.llCalcium);
		llIron = (LinearLayout) mView.findViewById(R.id.llIron);
		
		FoodItems food = (FoodItems) view.getTag();
		// A row is shown with its value only when that value is not empty. For example, Calories
		// of 250 and an empty Sodium show a calories row of 250 and no sodium row.
		if (!food.ServingSize.equalsIgnoreCase("")) {
			llServingSize.setVisibility(View.VISIBLE);
			tvServingSize.setText(food.ServingSize);
		} else
			llServingSize.setVisibility(View.GONE);
		if (!food.Calories.equalsIgnoreCase("")) {
			llCalories.setVisibility(View.VISIBLE);
			tvCalories.setText(food.Calories);
		} else
			llCalories.setVisibility(View.GONE);
		if (!food.CaloriesFromFat.equalsIgnoreCase("")) {
			llCaloriesFromFat.setVisibility(View.VISIBLE);
			tvCaloriesFromFat.setText(food.CaloriesFromFat);
		} else
			llCaloriesFromFat.setVisibility(View.GONE);
		if (!food.TotalFat.equalsIgnoreCase("")) {
			llTotalFat.setVisibility(View.VISIBLE);
			tvTotalFat.setText(food.TotalFat);
		} else
			llTotalFat.setVisibility(View.GONE);
		if (!food.SaturatedFat.equalsIgnoreCase("")) {
			llSaturatedFat.setVisibility(View.VISIBLE);
			tvSaturatedFat.setText(food.SaturatedFat);
		} else
			llSaturatedFat.setVisibility(View.GONE);
		if (!food.TransFat.equalsIgnoreCase("")) {
			llTransFat.setVisibility(View.VISIBLE);
			tvTransFat.setText(food.TransFat);
		} else
			llTransFat.setVisibility(View.GONE);
		if (!food.Cholesterol.equalsIgnoreCase("")) {
			llCholestral.setVisibility(View.VISIBLE);
			tvCholestral.setText(food.Cholesterol);
		} else
			llCholestral.setVisibility(View.GONE);
		if (!food.Sodium.equalsIgnoreCase("")) {
			llSodium.setVisibility(View.VISIBLE);
			tvSodium.setText(food.Sodium);
		} else
			llSodium.setVisibility(View.GONE);
		if (!food.TotalCarbohydrate.equalsIgnoreCase("")) {
			llTotalCarbohydrate.setVisibility(View.VISIBLE);
			tvTotalCarbohydrate.setText(food.TotalCarbohydrate);
		} else
			llTotalCarbohydrate.setVisibility(View.GONE);
		if (!food.DietaryFiber.equalsIgnoreCase("")) {
			llDietaryFiber.setVisibility(View.VISIBLE);
			tvDietaryFiber.setText(food.DietaryFiber);
		} else
			llDietaryFiber.setVisibility(View.GONE);
		if (!food.Sugars.equalsIgnoreCase("")) {
			llSugar.setVisibility(View.VISIBLE);
			tvSugar.setText(food.Sugars);
		} else
			llSugar.setVisibility(View.GONE);
		if (!food.Protein.equalsIgnoreCase("")) {
			llProtien.setVisibility(View.VISIBLE);
			tvProtien.setText(food.Protein);
		} else
			llProtien.setVisibility(View.GONE);
		if (!food.VitaminA.equalsIgnoreCase("")) {
			llVitaminA.setVisibility(View.VISIBLE);
			tvVitaminA.setText(food.VitaminA);
		} else
			llVitaminA.setVisibility(View.GONE);
		if (!food.VitaminC.equalsIgnoreCase("")) {
			llVitaminC.setVisibility(View.VISIBLE);
			tvVitaminC.setText(food.VitaminC);
		} else
			llVitaminC.setVisibility(View.GONE);
		if (!food.Calcium.equalsIgnoreCase("")) {
			llCalcium.setVisibility(View.VISIBLE);
			tvCalcium.setText(food.Calcium);
		} else
			llCalcium.setVisibility(View.GONE);
		if (!food.Iron.equalsIgnoreCase("")) {
			llIron.setVisibility(View.VISIBLE);
			tvIron.setText(food.Iron);
		} else
			llIron.setVisibility(View.GONE);

		// tvCurrency and tvPriceLabel1 here are the fields last written by getView, so they belong
		// to the most recently built cell, not to this popup.
		AppConstants.getFontStyle(tvServingSize);
		AppConstants.getFontStyle(tvCalories);
		AppConstants.getFontStyle(tvCurrency);
		AppConstants.getFontStyle(tvCaloriesFromFat);
		AppConstants.getFontStyle(tvTotalFat);
		AppConstants.getFontStyle(tvSaturatedFat);
		AppConstants.getFontStyle(tvTransFat);
		AppConstants.getFontStyle(tvCholestral);

		AppConstants.getFontStyle(tvCurrency);
		AppConstants.getFontStyle(tvPriceLabel1);
		AppConstants.getFontStyle(tvSodium);
		AppConstants.getFontStyle(tvTotalCarbohydrate);
		AppConstants.getFontStyle(tvDietaryFiber);
		AppConstants.getFontStyle(tvSugar);
		AppConstants.getFontStyle(tvProtien);
		AppConstants.getFontStyle(tvVitaminA);
		AppConstants.getFontStyle(tvVitaminC);
		AppConstants.getFontStyle(tvCalcium);
		AppConstants.getFontStyle(tvIron);

		Button btnnutritionClose = (Button) (mView
				.findViewById(R.id.btnnutritionClose));
		// Dismisses through the shared field, so it acts on whichever popup mPopupWindow refers to
		// when the button is pressed.
		btnnutritionClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

	}

	/**
	 * Resolves the pairings into food items and copies the returned vector with clone, so the list
	 * handed to a paired screen is a separate Vector holding the same item objects. It appends one
	 * row per item to llPair and returns that count. getView hides the pairing section when the
	 * count is 0.
	 */
	private int pairingListItemsShow(Vector<FoodItempairings> vecFoodItempairings, 
			LinearLayout llPair) {
		FoodItemsManager objFoodItemsManager = new FoodItemsManager();
		final Vector<FoodItems> vecPairedFoodItems = (Vector<FoodItems>) objFoodItemsManager
				.selectFoodItemsByPairings(vecFoodItempairings).clone();
		int size = vecPairedFoodItems.size();

		for (int i = 0; i < size; i++) {
			FoodItems foodItems = vecPairedFoodItems.get(i);
			LinearLayout llPairingFoodItem = (LinearLayout) inflater.inflate(
					R.layout.menucategory_cell2, null);
			llPair.addView(llPairingFoodItem, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			View lineSeperator = llPairingFoodItem
					.findViewById(R.id.lineSeperator);
			lineSeperator.setBackgroundColor(Color
					.parseColor(AppConstants.customCollection.LineSeparator));

			TextView tvCategoryName = (TextView) llPairingFoodItem
					.findViewById(R.id.tvCategoryName);
			AppConstants.getFontStyle(tvCategoryName);
			tvCategoryName.setTextColor(Color
					.parseColor(AppConstants.customCollection.ListText));
			tvCategoryName.setText(foodItems.ItemName);
			ImageView imageview = (ImageView) llPairingFoodItem
					.findViewById(R.id.ivItemImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) llPairingFoodItem
					.findViewById(R.id.galleryprogressbar);
			RelativeLayout rlImage = (RelativeLayout) llPairingFoodItem
					.findViewById(R.id.rlImage);
			// When default images are disabled, the whole image area is hidden. When the item has
			// an image name, it loads at 40 by 40 with its progress bar. Otherwise only the
			// progress bar is hidden.
			if (AppConstants.objUserInfo.IsEnableDefaultImg
					.equalsIgnoreCase("0")) {
				rlImage.setVisibility(View.GONE);
			} else if (foodItems != null
					&& !foodItems.ItemImageName.equalsIgnoreCase("")) {
				drawableManager.fetchDrawableOnThreadWithProg(
						AppUrls.uploadImagePath + foodItems.ItemImageName,
						imageview, eventgalleryProgressBar, 40, 40);
			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
			}

			llPairingFoodItem.setTag(foodItems);
			// The click captures the full paired list, so the screen it opens can page through
			// every paired item, not only the tapped one.
			llPairingFoodItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setClickAction(v, vecPairedFoodItems);
				}
			});

		}
		return size;
	}

	/**
	 * Builds a new detail object over the paired list, positioned on the tapped item and keeping
	 * this screen's parentName. An item with WebLink 1 and a non-empty URL opens its web page
	 * instead, with from set to "list".
	 */
	private void setClickAction(View v, Vector<FoodItems> vecPairedFoodItems) {
		FoodItemDetailObject newDetailObject = new FoodItemDetailObject();
		FoodItems foodItems = (FoodItems) v.getTag();
		newDetailObject.vectFoodItemsForSelected = vecPairedFoodItems;
		newDetailObject.itemPosition = getPositionCount(
				newDetailObject.vectFoodItemsForSelected, foodItems);
		newDetailObject.parentName = parentName;
		if (foodItems.WebLink == 1 && !foodItems.WebLinkURL.equalsIgnoreCase("")) {
			String url = foodItems.WebLinkURL;
			Intent intent = new Intent(MenuItemDetailActivity.this,
					WebViewDemo.class).putExtra("from", "list");
			intent.putExtra("ActivityName", "WebLink");
			intent.putExtra("ItemName", foodItems.ItemName);
			intent.putExtra("SocializerLink", url);
			AnimatedActivity pActivity = ((AnimatedActivity) getParent());
			pActivity.startChildActivity("MenuFoodItemsListActivity", intent);

		} else {
			Intent intent = new Intent(MenuItemDetailActivity.this,
					MenuItemDetailActivity.class);
			Bundle bundleObj = new Bundle();
			bundleObj.putSerializable("foodItemDetailObject", newDetailObject);
			intent.putExtras(bundleObj);
			AnimatedActivity pActivity = ((AnimatedActivity) getParent());
			pActivity.startChildActivity("MenuItemDetailActivity", intent);
		}
	}

	/**
	 * Returns the first index whose ItemId equals the given one, ignoring case. With ids A, B, C
	 * and the id b, the result is 1. When no id matches, it returns 0, so the new screen opens on
	 * the first paired item.
	 */
	private int getPositionCount(Vector<FoodItems> vectFoodItemsForSelected,
			FoodItems foodobj) {
		for (int i = 0; i < vectFoodItemsForSelected.size(); i++) {
			if (vectFoodItemsForSelected.get(i).ItemId
					.equalsIgnoreCase(foodobj.ItemId)) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Reloads the adapter with the same vector, selects itemPosition again and re-syncs the star
	 * image and its tag. It needs the posted gallery setup to have run, since it uses
	 * foodItemsAdapter and foodItemsGallery.
	 */
	public void refreshList()
	{
		foodItemsAdapter.refreshListView(foodItemDetailObject.vectFoodItemsForSelected);
		foodItemsGallery.setSelection(itemPosition);

		if (menuFavouritesManager
				.isFavorite(foodItemDetailObject.vectFoodItemsForSelected.get(
						itemPosition).ItemId)) {
			ivFaves.setBackgroundResource(R.drawable.faves_icon);
		} else {
			ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
		}
		ivFaves.setTag(foodItemDetailObject.vectFoodItemsForSelected
				.get(itemPosition));
	

	}
	
}
