/*
 * Shows a swipeable detail screen for a list of food items that arrives as a FoodItemDetailObject
 * intent extra, inside a parent AnimatedActivity that hosts child screens. Initialize builds the
 * header, then posts the gallery setup to the UI thread, where gallListView creates the adapter
 * and arrowfunction wires the arrow buttons. After that, the arrows and the gallery both go
 * through selectedViewPosition, which keeps itemPosition, the favourite icon and its tag, the
 * title and the thumbnail URL tag in step. FoodItemsAdapter builds each cell with its prices,
 * pairings and action buttons. Tapping a paired item opens either a web view or a new instance of
 * this screen over the paired list.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixratro.sofia.objects.FavFoodTable;
import com.ixratro.sofia.objects.FoodItemDetailObject;
import com.ixratro.sofia.objects.FoodItempairings;
import com.ixratro.sofia.objects.FoodItems;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Runs as a child of an AnimatedActivity: getParent() is cast to it for navigation and used as the
 * context for dialogs. It implements FoodItemChangeListener so that FriendlyGallery can report
 * changes to the centred item through selectedViewPosition.
 */
public class FavFoodItemDetailActivity extends Base implements FoodItemChangeListener {
	/**
	 * Index into foodItemDetailObject.vectFoodItemsForSelected of the item now shown. It is set
	 * from the intent and then changed by the arrows and by selectedViewPosition. Every lookup
	 * assumes 0 <= itemPosition < size.
	 */
	public int	 				itemPosition	   		= 0;
	private FoodItemsAdapter 	foodItemsAdapter;
	
	private TextView 			tvBrowseGroupName,itemName;
	private LinearLayout llHomeView, llItemInfo, llPairing, llPairingView, llTitle,llArrowTitlebar;
	/**
	 * getView reassigns these on every cell it builds, so they point at the views of the most
	 * recently inflated cell, not at the cell that is centred.
	 */
	private TextView tvInfoNote, tvCurrency, tvCurrency1, tvCurrency2, tvPriceLabel1, tvDescription, tvPairing;
	/**
	 * Rows and value labels of the nutrition popup. showPopupNutrition rebinds them each time it
	 * inflates a new popup layout.
	 */
	private LinearLayout llServingSize,llCalories,llCaloriesFromFat,llTotalFat,llSaturatedFat,llTransFat,llCholestral
	,llSodium,llTotalCarbohydrate,llDietaryFiber,llSugar,llProtien,llVitaminA,llVitaminC,llCalcium,llIron;
	private TextView tvServingSize,tvCalories,tvCaloriesFromFat,tvTotalFat,tvSaturatedFat,tvTransFat,tvCholestral
	,tvSodium,tvTotalCarbohydrate,tvDietaryFiber,tvSugar,tvProtien,tvVitaminA,tvVitaminC,tvCalcium,tvIron;
	/**
	 * btnLeftArrow and btnRightArrow are bound in arrowfunction. Each call to getView rebinds the
	 * other buttons to the cell it is building.
	 */
	private Button btnLeftArrow, btnRightArrow,btnInfo,btnSignature,btnMediaPhotos,btnEMail,btnMenuCall;
	private TextView tvBeFirstReview,tvWriteReview;
	private ImageView ivFaves,ivMask;
	public FriendlyGallery foodItemsGallery;
	FoodItemDetailObject foodItemDetailObject;
	/**
	 * Title shown in the browse bar by gallListView. It is overwritten from the intent in
	 * Initialize and passed on unchanged to screens opened from pairings.
	 */
	private String parentName= "Browse This Category";
	private FoodItemPairingManager foodItemPairingManager;
	private MenuFavouritesManager menuFavouritesManager;
	/**
	 * Currency text of the selected location. getView writes it into all three currency labels of
	 * every cell.
	 */
	private String currencyType = "";
	/**
	 * The image popups and the nutrition popup share this one field, so opening one popup replaces
	 * the reference held for an earlier one.
	 */
	private PopupWindow mPopupWindow = null;
	private Button btnVideo,btnWebLink,btnNutrition;
	/**
	 * Kept in a field so that the Yes callback of the confirm dialog can reach the intent built in
	 * the click handler.
	 */
	private Intent int_email; 
	/**
	 * Written on the download thread and read inside the runnable that thread posts, so the decode
	 * finishes before the UI thread uses it.
	 */
	private Bitmap givenImg;
	/**
	 * Kept so that llInfoUnSelected can give the left button back its original handler after info
	 * mode has replaced it.
	 */
	private View.OnClickListener itemsListener;
	@Override
	public void Initialize() {
		
		// Created before any fetch below, because the banner and thumbnail loads go through it.
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Menu Item",1);
		
		foodItemPairingManager = new FoodItemPairingManager();
		
		// Callers must put a FoodItemDetailObject under the key foodItemDetailObject. The lines
		// that follow dereference it without checking for null.
		Bundle bundles = getIntent().getExtras();                  
        if (bundles != null)
        foodItemDetailObject = (FoodItemDetailObject)getIntent().getExtras().get("foodItemDetailObject");	
		
		itemPosition = foodItemDetailObject.itemPosition;
		parentName = foodItemDetailObject.parentName;
		
		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		currencyType = locationBusinessLayer.selectLocationCurrency(AppConstants.getSelectedLocationId());
		
		menuFavouritesManager = new MenuFavouritesManager();
		
		btnLeft.setBackgroundResource(R.drawable.items);
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(Button.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.faves);
		
		
		// The left button returns through the host's finishChildActivity. The same listener is
		// saved in itemsListener so that llInfoUnSelected can restore it.
		btnLeft.setOnClickListener(itemsListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});
		
		// The detail layout fills llBody, the body container that the base class provides.
		llHomeView = (LinearLayout)inflater.inflate(R.layout.menu_item_detail, null);
		llBody.addView(llHomeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		
		RelativeLayout rlItemImage = (RelativeLayout) llHomeView.findViewById(R.id.rlItemImage);
		
		// When IsEnableDefaultImg is "0", the whole item image area is hidden.
		if(AppConstants.objUserInfo.IsEnableDefaultImg.equalsIgnoreCase("0"))
		 {	rlItemImage.setVisibility(View.GONE);
		 }
	
		tvBrowseGroupName = (TextView) llHomeView.findViewById(R.id.tvBrowseGroupName);
		llArrowTitlebar = (LinearLayout) llHomeView.findViewById(R.id.llArrowTitlebar);
		tvBrowseGroupName.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		llArrowTitlebar.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		
		llTitle = (LinearLayout) llHomeView.findViewById(R.id.llTitle);
		itemName = (TextView) llHomeView.findViewById(R.id.itemName);
		ivFaves = (ImageView) llHomeView.findViewById(R.id.ivFaves);
		itemName.setTextColor(Color.parseColor(AppConstants.customCollection.BannerText));
		
		// Finds the banner image by page name, ignoring case; the first match wins. If no page
		// matches, getpath stays empty, nothing is fetched and the title keeps its layout
		// background.
		String pageName = "Menu Item Banner";
		String getpath = "";
		for(int i = 0; i<AppConstants.vectPageInfo.size();i++)
		{
		if(AppConstants.vectPageInfo.get(i).pageName.equalsIgnoreCase(pageName))
			{
			getpath = AppConstants.vectPageInfo.get(i).imagePath;
			break;
			}
		}
		
		if (!getpath.equalsIgnoreCase(""))
			drawableManager.fetchDrawableOnThreadView(AppUrls.uploadImagePath+getpath,llTitle,AppConstants.DEVICE_WIDTH,60);
	
		
		ivMask = (ImageView) llHomeView.findViewById(R.id.ivMask);
		
		// Builds the large image name by replacing every "Small" in the thumbnail name with
		// "Larg". For example, "sideSmall.png" becomes "sideLarg.png". The full URL is stored in
		// ivMask's tag, and the click handler reads it from there.
		String imgName = (foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemImageName).replace("Small", "Larg");
		
		// The thumbnail is requested at 40x40 here; selectedViewPosition requests it at 50x50.
		drawableManager.fetchDrawableOnThread(AppUrls.ServerImagePath +foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemImageName, ivMask,40,40);
		ivMask.setTag(AppUrls.ServerImagePath+imgName);
		
		String itemNameValue = foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemName;
        
		// Chooses the text size from the name length: up to 25 characters gives 17, 26 to 34 gives
		// 14, and 35 or more gives 12. For example, a 30-character name is set at 14. The three
		// branches together cover every length.
		if (itemNameValue.length() > 25 && itemNameValue.length() < 35)
            itemName.setTextSize(14);
        else if (itemNameValue.length() >= 35)
            itemName.setTextSize(12);
        else if (itemNameValue.length() <= 25)
            itemName.setTextSize(17);
   
       itemName.setText(itemNameValue);

    AppConstants.getFontStyle(itemName);
    
    if (menuFavouritesManager.isFavorite(foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemId))
    	ivFaves.setBackgroundResource(R.drawable.faves_icon);
	else
	    ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
		
    // The tag carries the current FoodItems object; the favourite click handler reads it back from
    // the tag.
    ivFaves.setTag(foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition));
    
    showLoader();
    
    
    // The thread only posts a runnable, so all of the work below runs on the UI thread after
    // Initialize returns. Order matters inside it: gallListView must create foodItemsAdapter
    // before refreshListView is called, and arrowfunction must bind the arrow buttons before any
    // call to selectedViewPosition uses them.
    Thread thread = new Thread() {
		@Override
		public void run() {
			
			runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gallListView();
				foodItemsAdapter.refreshListView(foodItemDetailObject.vectFoodItemsForSelected);
				
				foodItemsGallery.setSelection(itemPosition);
			arrowfunction();
			// Hides the loader that was shown just before this thread started.
			hideLoader();
		
				}
			});
		}
	};
	thread.start();
    
		
	
	// Toggles the favourite for the FoodItems held in the tag. The tag must be kept in step with
	// itemPosition. Both branches also refresh FavouriteFoodItemsListActivity.favListObj, and
	// MenuItemDetailActivity only when that instance exists.
	ivFaves.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			AppConstants.setDelay(v);
			
			FoodItems foodItemObj= (FoodItems) v.getTag();
			
			if(!menuFavouritesManager.isFavorite(foodItemObj.ItemId))
			{
				// A new favourite row carries only the food id; the category and menu ids are
				// stored as empty strings.
				FavFoodTable objFavFoodTable = new FavFoodTable();
				objFavFoodTable.FoodId=foodItemObj.ItemId;
				objFavFoodTable.CatId="";
				objFavFoodTable.MenuId="";
				menuFavouritesManager.Insert(objFavFoodTable);
				ivFaves.setBackgroundResource(R.drawable.faves_icon);
				FavouriteFoodItemsListActivity.favListObj.refresh();
				if(MenuItemDetailActivity.menuItemDetailActivity != null)
					MenuItemDetailActivity.menuItemDetailActivity.refreshList();
			}
			else
			{
				menuFavouritesManager.deleteFooditem(foodItemObj.ItemId);
				ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
				FavouriteFoodItemsListActivity.favListObj.refresh();
				if(MenuItemDetailActivity.menuItemDetailActivity != null)
					MenuItemDetailActivity.menuItemDetailActivity.refreshList();
			}
		}
	});	
	
	
	ivMask.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag holds the full large-image URL that Initialize or selectedViewPosition set.
			final String bigImgPath = v.getTag().toString();
			
			showLoader();
			
			// The download runs off the UI thread. Every path posts back to the UI thread to hide
			// the loader: on success it opens the popup, and without a connection or on any
			// exception it shows the internet-needed message.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					if (!NetworkUtility.isInternetOn(FavFoodItemDetailActivity.this)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideLoader();
								showDialogMessage("", getResources().getString(R.string.internet_needed));
							}
						});
					} else {
						try {
							URL newurl = new URL(bigImgPath);
							final InputStream imageStream = newurl.openConnection().getInputStream();
							// Reads and decodes the whole image from the connection stream. If the
							// data cannot be decoded, decodeStream returns null and the popup
							// opens with no image.
							givenImg = BitmapFactory.decodeStream(imageStream);
							
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									hideLoader();
									showPopup(givenImg);
									try {
										// The stream is closed only on the success path, after the
										// popup has been shown.
										imageStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							});
						} catch (final Exception e) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									showDialogMessage("",	getResources().getString(R.string.internet_needed));
								e.printStackTrace();
								hideLoader();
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
	 * Binds the gallery and the info panel, registers this activity as the gallery's listener, and
	 * creates the adapter over the item vector. Initialize's posted runnable calls it once, before
	 * anything uses foodItemsAdapter.
	 */
	private void gallListView() {
		
		foodItemsGallery = (FriendlyGallery) llHomeView.findViewById(R.id.foodItemsGallery);
		llItemInfo = (LinearLayout) llHomeView.findViewById(R.id.llItemInfo);
		tvInfoNote = (TextView) llHomeView.findViewById(R.id.tvInfoNote);
		foodItemsGallery.setFadingEdgeLength(0); 
		foodItemsGallery.setListener(this);
		foodItemsGallery.setDrawingCacheBackgroundColor(0x0);
		foodItemsGallery.setAdapter(foodItemsAdapter = new FoodItemsAdapter(foodItemDetailObject.vectFoodItemsForSelected));
		
		// Looks the title view up through the activity rather than llHomeView; the detail layout
		// has already been added to the activity, so the same id is found.
		TextView tvBrowseGroupName = (TextView)findViewById(R.id.tvBrowseGroupName);	
		tvBrowseGroupName.setText(parentName);
		AppConstants.getFontStyle(tvBrowseGroupName);
		
	}

	/**
	 * Swaps the gallery for the info panel showing the given note and turns the left button into a
	 * back button that calls llInfoUnSelected. The arrows stop taking clicks, so itemPosition
	 * cannot change while the note is visible.
	 */
	private void llInfoSelected(String note) {
		
		foodItemsGallery.setVisibility(Gallery.GONE);
		llItemInfo.setVisibility(LinearLayout.VISIBLE);
		tvInfoNote.setText(note);
		AppConstants.getFontStyle(tvInfoNote); 
		
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.back1);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				llInfoUnSelected();
			}
		});
		btnLeftArrow.setClickable(false);
		btnRightArrow.setClickable(false);
	}
	
	/**
	 * Undoes llInfoSelected: shows the gallery again, restores the items icon and the saved
	 * itemsListener, and lets the arrows take clicks again.
	 */
	private void llInfoUnSelected() {
		foodItemsGallery.setVisibility(Gallery.VISIBLE);
		llItemInfo.setVisibility(LinearLayout.GONE);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.items);
		btnLeft.setOnClickListener(itemsListener);
		btnLeftArrow.setClickable(true);
		btnRightArrow.setClickable(true);
	}
	
	/*For the Arrow's funtions*/
	private void arrowfunction() {
		
		// Looked up through the activity, so these are the arrow buttons of the detail layout
		// rather than buttons inside a gallery cell.
		btnLeftArrow = (Button) findViewById(R.id.btnLeftArrow);
		btnRightArrow = (Button) findViewById(R.id.btnRightArrow);
		
		btnLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The check runs before the decrement: itemPosition - 1 == 0 means this step lands
				// on the first item. For example, at position 1 the left arrow is hidden and the
				// position becomes 0.
				if (itemPosition - 1 == 0) {
					btnLeftArrow.setVisibility(View.INVISIBLE);
				}
				// Moves back only while the new index stays inside the list. It then calls
				// selectedViewPosition directly, which resyncs the header and sets both arrows
				// again.
				if (foodItemDetailObject.vectFoodItemsForSelected.size() > itemPosition - 1 && itemPosition - 1 >= 0) {
					
					foodItemsGallery.setSelection(--itemPosition);
					selectedViewPosition(itemPosition);
				}
				
				// After a step back there is always a later item whenever the list has more than
				// one entry, so the right arrow is shown again.
				if (itemPosition >= 0 && foodItemDetailObject.vectFoodItemsForSelected.size() > 1) {
					btnRightArrow.setVisibility(View.VISIBLE);
				}
			}
		});

		// Sets the starting visibility: the left arrow is hidden only on the first item.
		if (itemPosition > 0) {
			btnLeftArrow.setVisibility(Button.VISIBLE);
		} else {
			btnLeftArrow.setVisibility(Button.INVISIBLE);
		}

		btnRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moves forward only while the next index is at most size - 1. For example, with 3
				// items, position 1 becomes 2.
				if (itemPosition + 1 <= (foodItemDetailObject.vectFoodItemsForSelected.size() - 1)) {
					foodItemsGallery.setSelection(++itemPosition);
					selectedViewPosition(itemPosition);
				}
				
				// When the last index is reached, the right arrow is hidden. In the example above,
				// position 2 equals size - 1, so it is hidden.
				if (itemPosition == (foodItemDetailObject.vectFoodItemsForSelected.size() - 1)) {
					btnRightArrow.setVisibility(Button.INVISIBLE);
				}
			}
		});
		// The right arrow is shown only when a later item exists and the list has more than one
		// item. With a single item, position 0 is not below 0, so it stays hidden.
		if(itemPosition<foodItemDetailObject.vectFoodItemsForSelected.size()-1 && foodItemDetailObject.vectFoodItemsForSelected.size()!=1)
		{
			btnRightArrow.setVisibility(Button.VISIBLE);
		}
		else {
			btnRightArrow.setVisibility(Button.INVISIBLE);
		}
		
	}

	/**
	 * The gallery calls this when the centred item changes, including swipes, and so do the arrows.
	 * It resyncs itemPosition, the favourite icon and tag, the title, the thumbnail and both arrows
	 * with the new item.
	 */
	@Override
	public void selectedViewPosition(int position) {
		// Stored first, because every lookup below indexes the vector with it. The position must
		// be in range, or Vector.get throws.
		itemPosition = position;
		
		if (menuFavouritesManager.isFavorite(foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemId))
	    	ivFaves.setBackgroundResource(R.drawable.faves_icon);
		else
		    ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
			
	    ivFaves.setTag(foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition));

		String itemNameValue = foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemName;
		if (itemNameValue.length() > 25 && itemNameValue.length() < 35)
			itemName.setTextSize(14);
		else if (itemNameValue.length() >= 35)
			itemName.setTextSize(12);
		else if (itemNameValue.length() <= 25)
			itemName.setTextSize(17);
		
		itemName.setText(itemNameValue);
		
		AppConstants.getFontStyle(itemName);		

		// Loads the new item's thumbnail into ivMask, this time at 50x50.
		drawableManager.fetchDrawableOnThread(AppUrls.ServerImagePath +foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemImageName, ivMask,50,50);
		
		// Uses the same "Small" to "Larg" replacement as Initialize, so tapping the thumbnail
		// always loads the large image of the item now shown.
		String imgName = (foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemImageName).replace("Small", "Larg");
		
		ivMask.setTag(AppUrls.ServerImagePath+imgName);
		
		// Uses the same visibility rules for the arrows as arrowfunction, now applied to the new
		// position.
		if (itemPosition> 0) {
			btnLeftArrow.setVisibility(Button.VISIBLE);
		} else {
			btnLeftArrow.setVisibility(Button.INVISIBLE);
		}
		
		if (itemPosition < foodItemDetailObject.vectFoodItemsForSelected.size() - 1 && foodItemDetailObject.vectFoodItemsForSelected.size() != 1) {
			btnRightArrow.setVisibility(Button.VISIBLE);
		} else {
			btnRightArrow.setVisibility(Button.INVISIBLE);
		}	
	}
	
	/**
	 * Shows the image in a centred popup that scales in. Tapping the popup scales it back out and
	 * dismisses it. The Bitmap is kept after the popup closes.
	 */
	public void showPopup(Bitmap givenImg) {

		//we need to pass your layout xml file containing your popup design
		View mView = getLayoutInflater().inflate(R.layout.detailimage, null);

		// The popup is not focusable; the full-width, wrap-height layout sits centred over the
		// screen.
		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

		final RelativeLayout rlImage = (RelativeLayout) mView.findViewById(R.id.rlImage);

		AnimationSet animationOld = new AnimationSet(false);

		// Scales from 13% to full size on both axes. The pivot is given in absolute pixels, 20
		// across and 40 down, from the view's origin.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.13f, 1, 0.13f, 1, 20, 40);
		// The animation waits 50 ms and runs for 500 ms, so the image reaches full size after 550
		// ms.
		scaleAnim.setStartOffset(50);
		scaleAnim.setDuration(500);
		scaleAnim.setFillEnabled(true);//this is really useful for keeping the state of the animation.
		scaleAnim.setFillAfter(true);

		animationOld.addAnimation(scaleAnim);
		animationOld.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});

		rlImage.startAnimation(animationOld);

		ImageView ivClassifiedImage = (ImageView) mView.findViewById(R.id.ivClassifiedDetail);
		ivClassifiedImage.setImageBitmap(givenImg);
		
		mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Mirrors the opening animation in reverse, from full size down to 13%, with the
				// same pivot and timing.
				AnimationSet animation = new AnimationSet(false);

				ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.13f, 1, 0.13f, 20, 40);
				scaleAnim.setStartOffset(50);
				scaleAnim.setDuration(500);
				scaleAnim.setFillEnabled(true);
				scaleAnim.setFillAfter(true);

				animation.addAnimation(scaleAnim);
				animation.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation anim) {

					}

					public void onAnimationRepeat(Animation anim) {

					}

					public void onAnimationEnd(Animation anim) {

						// Dismissal waits for the animation to end, so the shrink is visible. The
						// field is then cleared.
						mPopupWindow.dismiss();
						mPopupWindow = null;

					}
				});

	           
				rlImage.startAnimation(animation);
			}
		});
	}
	
	/**
	 * Does the same as showPopup, except that after dismissal it also recycles the given Bitmap,
	 * so the caller must not use the Bitmap after the popup closes.
	 */
	public void showPopup1(final Bitmap givenImg) {

		//we need to pass your layout xml file containing your popup design
		View mView = getLayoutInflater().inflate(R.layout.detailimage, null);

		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

		final RelativeLayout rlImage = (RelativeLayout) mView.findViewById(R.id.rlImage);

		AnimationSet animationOld = new AnimationSet(false);

		ScaleAnimation scaleAnim = new ScaleAnimation(0.13f, 1, 0.13f, 1, 20, 40);
		scaleAnim.setStartOffset(50);
		scaleAnim.setDuration(500);
		scaleAnim.setFillEnabled(true);//this is really useful for keeping the state of the animation.
		scaleAnim.setFillAfter(true);

		animationOld.addAnimation(scaleAnim);
		animationOld.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});

		rlImage.startAnimation(animationOld);

		ImageView ivClassifiedImage = (ImageView) mView.findViewById(R.id.ivClassifiedDetail);
		ivClassifiedImage.setImageBitmap(givenImg);
		
		mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AnimationSet animation = new AnimationSet(false);

				ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.13f, 1, 0.13f, 20, 40);
				scaleAnim.setStartOffset(50);
				scaleAnim.setDuration(500);
				scaleAnim.setFillEnabled(true);
				scaleAnim.setFillAfter(true);

				animation.addAnimation(scaleAnim);
				animation.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation anim) {

					}

					public void onAnimationRepeat(Animation anim) {

					}

					public void onAnimationEnd(Animation anim) {

						mPopupWindow.dismiss();
						mPopupWindow = null;
						// After recycle() the Bitmap's pixels are released and it can no longer be
						// drawn.
						if(givenImg != null)
						givenImg.recycle();

					}
				});

	           
				rlImage.startAnimation(animation);
			}
		});
	}
	
/**
 * Opens a full-screen, focusable popup with the nutrition facts of the FoodItems held in the
 * clicked view's tag. Each nutrient row is shown only when its text is not empty.
 */
public void showPopupNutrition(View view) {
		
		View mView = getLayoutInflater().inflate(R.layout.nutritionfact, null);
		// This popup is focusable, unlike the image popups, and fills the whole screen.
		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(mView, Gravity.BOTTOM , 10, 0);
		
		tvServingSize = (TextView) mView.findViewById(R.id.tvServingSize);
		tvCalories = (TextView) mView.findViewById(R.id.tvCalories);
		tvCaloriesFromFat = (TextView) mView.findViewById(R.id.tvCaloriesFromFat);
		tvTotalFat = (TextView) mView.findViewById(R.id.tvTotalFat);
		tvSaturatedFat = (TextView) mView.findViewById(R.id.tvSaturatedFat);
		tvTransFat = (TextView) mView.findViewById(R.id.tvTransFat);
		tvCholestral = (TextView) mView.findViewById(R.id.tvCholestral);
		tvSodium = (TextView) mView.findViewById(R.id.tvSodium);
		tvTotalCarbohydrate = (TextView) mView.findViewById(R.id.tvTotalCarbohydrate);
		tvDietaryFiber = (TextView) mView.findViewById(R.id.tvDietaryFiber);
		tvSugar = (TextView) mView.findViewById(R.id.tvSugar);
		tvProtien = (TextView) mView.findViewById(R.id.tvProtien);
		tvVitaminA = (TextView) mView.findViewById(R.id.tvVitaminA);
		tvVitaminC = (TextView) mView.findViewById(R.id.tvVitaminC);
		tvCalcium = (TextView) mView.findViewById(R.id.tvCalcium);
		tvIron = (TextView) mView.findViewById(R.id.tvIron);
		
		
		llServingSize = (LinearLayout) mView.findViewById(R.id.llServingSize);
		llCalories = (LinearLayout) mView.findViewById(R.id.llCalories);
		llCaloriesFromFat = (LinearLayout) mView.findViewById(R.id.llCaloriesFromFat);
		llTotalFat = (LinearLayout) mView.findViewById(R.id.llTotalFat);
		llSaturatedFat = (LinearLayout) mView.findViewById(R.id.llSaturatedFat);
		llTransFat = (LinearLayout) mView.findViewById(R.id.llTransFat);
		llCholestral = (LinearLayout) mView.findViewById(R.id.llCholestral);
		llSodium = (LinearLayout) mView.findViewById(R.id.llSodium);
		llTotalCarbohydrate = (LinearLayout) mView.findViewById(R.id.llTotalCarbohydrate);
		llDietaryFiber = (LinearLayout) mView.findViewById(R.id.llDietaryFiber);
		llSugar = (LinearLayout) mView.findViewById(R.id.llSugar);
		llProtien = (LinearLayout) mView.findViewById(R.id.llProtien);
		llVitaminA = (LinearLayout) mView.findViewById(R.id.llVitaminA);
		llVitaminC = (LinearLayout) mView.findViewById(R.id.llVitaminC);
		llCalcium = (LinearLayout) mView.findViewById(R.id.llCalcium);
		llIron = (LinearLayout) mView.findViewById(R.id.llIron);
		
		// The tag must be a FoodItems; getView sets it on btnNutrition before this is reached.
		// Every nutrient field is read with equalsIgnoreCase, so each must be non-null.
		FoodItems food = (FoodItems) view.getTag();
		
		// An empty string hides the row; any other text, even "0", is shown as it is.
		if(!(food.ServingSize.equalsIgnoreCase("")))
		{
			llServingSize.setVisibility(LinearLayout.VISIBLE);
			tvServingSize.setText(food.ServingSize);
		}
		else
			llServingSize.setVisibility(LinearLayout.GONE);
		
		if(!(food.Calories.equalsIgnoreCase("")))
		{
			llCalories.setVisibility(LinearLayout.VISIBLE);
			tvCalories.setText(food.Calories);
		}
		else
			llCalories.setVisibility(LinearLayout.GONE);
		
		if(!(food.CaloriesFromFat.equalsIgnoreCase("")))
		{
			llCaloriesFromFat.setVisibility(LinearLayout.VISIBLE);
			tvCaloriesFromFat.setText(food.CaloriesFromFat);
		}
		else
			llCaloriesFromFat.setVisibility(LinearLayout.GONE);
		
		if(!(food.TotalFat.equalsIgnoreCase("")))
		{
			llTotalFat.setVisibility(LinearLayout.VISIBLE);
			tvTotalFat.setText(food.TotalFat);
		}
		else
			llTotalFat.setVisibility(LinearLayout.GONE);
		
		if(!(food.SaturatedFat.equalsIgnoreCase("")))
		{
			llSaturatedFat.setVisibility(LinearLayout.VISIBLE);
			tvSaturatedFat.setText(food.SaturatedFat);
		}
		else
			llSaturatedFat.setVisibility(LinearLayout.GONE);
		
		if(!(food.TransFat.equalsIgnoreCase("")))
		{
			llTransFat.setVisibility(LinearLayout.VISIBLE);
			tvTransFat.setText(food.TransFat);
		}
		else
			llTransFat.setVisibility(LinearLayout.GONE);
		
		if(!(food.Cholesterol.equalsIgnoreCase("")))
		{
			llCholestral.setVisibility(LinearLayout.VISIBLE);
			tvCholestral.setText(food.Cholesterol);
		}
		else
			llCholestral.setVisibility(LinearLayout.GONE);
		
		if(!(food.Sodium.equalsIgnoreCase("")))
		{
			llSodium.setVisibility(LinearLayout.VISIBLE);
			tvSodium.setText(food.Sodium);
		}
		else
			llSodium.setVisibility(LinearLayout.GONE);
		
		if(!(food.TotalCarbohydrate.equalsIgnoreCase("")))
		{
			llTotalCarbohydrate.setVisibility(LinearLayout.VISIBLE);
			tvTotalCarbohydrate.setText(food.TotalCarbohydrate);
		}
		else
			llTotalCarbohydrate.setVisibility(LinearLayout.GONE);
		
		if(!(food.DietaryFiber.equalsIgnoreCase("")))
		{
			llDietaryFiber.setVisibility(LinearLayout.VISIBLE);
			tvDietaryFiber.setText(food.DietaryFiber);
		}
		else
			llDietaryFiber.setVisibility(LinearLayout.GONE);
		
		if(!(food.Sugars.equalsIgnoreCase("")))
		{
			llSugar.setVisibility(LinearLayout.VISIBLE);
			tvSugar.setText(food.Sugars);
		}
		else
			llSugar.setVisibility(LinearLayout.GONE);
		
		
		
		if(!(food.Protein.equalsIgnoreCase("")))
		{
			llProtien.setVisibility(LinearLayout.VISIBLE);
			tvProtien.setText(food.Protein);
		}
		else
			llProtien.setVisibility(LinearLayout.GONE);
		
		if(!(food.VitaminA.equalsIgnoreCase("")))
		{
			llVitaminA.setVisibility(LinearLayout.VISIBLE);
			tvVitaminA.setText(food.VitaminA);
		}
		else
			llVitaminA.setVisibility(LinearLayout.GONE);
		
		if(!(food.VitaminC.equalsIgnoreCase("")))
		{
			llVitaminC.setVisibility(LinearLayout.VISIBLE);
			tvVitaminC.setText(food.VitaminC);
		}
		else
			llVitaminC.setVisibility(LinearLayout.GONE);
		
		if(!(food.Calcium.equalsIgnoreCase("")))
		{
			llCalcium.setVisibility(LinearLayout.VISIBLE);
			tvCalcium.setText(food.Calcium);
		}
		else
			llCalcium.setVisibility(LinearLayout.GONE);
		
		if(!(food.Iron.equalsIgnoreCase("")))
		{
			llIron.setVisibility(LinearLayout.VISIBLE);
			tvIron.setText(food.Iron);
		}
		else
			llIron.setVisibility(LinearLayout.GONE);
		
		// tvCurrency and tvPriceLabel1 are the fields last set by getView, so these calls style
		// views inside a gallery cell, not views in this popup.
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
		
		Button btnnutritionClose = (Button) mView.findViewById(R.id.btnnutritionClose);
		
		btnnutritionClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses through the shared field, which holds whatever popup was opened most
				// recently.
				mPopupWindow.dismiss();
			}
		});
		}

	/**************************
	 * Implementation of Adapter class.
	 */
	public class FoodItemsAdapter extends BaseAdapter {

		/**************************
		 * Member variables.
		 */
		Vector<FoodItems> vecFoodItems = null;

		/**************************
		 * Constructor.
		 */
		public FoodItemsAdapter(Vector<FoodItems> vecFoodItems) {
			// The adapter keeps the vector it is given, so it sees the same items as
			// foodItemDetailObject.
			super();
			this.vecFoodItems = vecFoodItems;
		}

		/**************************
		 * returns total number of food items.
		 */
		@Override
		public int getCount() {
			// A null vector gives an empty gallery instead of an exception.
			return vecFoodItems != null ? vecFoodItems.size() : 0;
		}

		/**************************
		 * returns the position of the selected item.
		 */
		public Object getItem(int index) {
			// Returns the position itself, not the FoodItems; code that needs the item reads the
			// vector directly.
			return index;
		}

		/**************************
		 * returns the index of the selected item.
		 */
		public long getItemId(int index) {
			// The position doubles as the id.
			return index;
		}

		/**************************
		 * returns the view that needs to be displayed.
		 */
		public View getView(int index, View convertView, ViewGroup parent) {

			// A new cell is inflated on every call and convertView is never reused, so each call
			// repeats the full binding, including the pairing lookup.
			final FoodItems foodItems = vecFoodItems.get(index);
			View cellView = inflater.inflate(R.layout.item_detail_cell, null);
			View lineSeperator2 = cellView.findViewById(R.id.lineSeperator2);
			lineSeperator2.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));

			// These reassign the activity-level button fields to this cell's views; the listeners
			// set further down capture values through tags or the final foodItems.
			btnSignature = (Button) cellView.findViewById(R.id.btnSignature);
			btnInfo = (Button) cellView.findViewById(R.id.btnInfo);
			btnEMail = (Button) cellView.findViewById(R.id.btnEmail);
			btnMenuCall = (Button) cellView.findViewById(R.id.btnMenuCall);
			btnNutrition = (Button) cellView.findViewById(R.id.btnNutrition);
			btnMediaPhotos = (Button) cellView.findViewById(R.id.btnMediaPhotos);
			btnWebLink = (Button) cellView.findViewById(R.id.btnWebLink);
			btnVideo = (Button) cellView.findViewById(R.id.btnVideo); 
			
			/********Begine for currency********/
			
			tvCurrency = (TextView) cellView.findViewById(R.id.tvCurrency);
			tvCurrency1 = (TextView) cellView.findViewById(R.id.tvCurrency1);
			tvCurrency2 = (TextView) cellView.findViewById(R.id.tvCurrency2);
			
			// All three currency labels get the location currency, whichever price rows end up
			// visible.
			tvCurrency.setText(currencyType);
			tvCurrency1.setText(currencyType);
			tvCurrency2.setText(currencyType);
			
			tvPriceLabel1 = (TextView) cellView.findViewById(R.id.tvPriceLabel1);
			tvDescription = (TextView) cellView.findViewById(R.id.tvDescription);
			tvCurrency.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
			tvCurrency1.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
			tvCurrency2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
			
			/********Begine for pairing********/
			llPairing = (LinearLayout) cellView.findViewById(R.id.llPairing);
			tvPairing = (TextView) cellView.findViewById(R.id.tvPairing);
			llPairingView = (LinearLayout) cellView.findViewById(R.id.llPairingView);
			
			tvPairing.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
			AppConstants.getFontStyle(tvPairing);
			tvPairing.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
			// Pairings are looked up by the item id every time a cell is built.
			Vector<FoodItempairings> vecFoodItempairing = 	foodItemPairingManager.getFoodItempairings(foodItems.ItemId);
			int pairCount = 0;
			// The pairing section is hidden when there are no pairing rows, and also when none of
			// them resolve to food items. For example, if 2 pairing rows match 0 items, pairCount
			// is 0 and the section is hidden.
			if(vecFoodItempairing.size()>0){
				pairCount = pairingListItemsShow(vecFoodItempairing,llPairingView );
			}else{
				llPairing.setVisibility(LinearLayout.GONE);
			}
			if(pairCount == 0)
			{
				llPairing.setVisibility(LinearLayout.GONE);
			}
			
			tvPriceLabel1.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
			tvDescription.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
			AppConstants.getFontStyle(tvPriceLabel1);
			AppConstants.getFontStyle(tvDescription);

			// Only non-empty text is shown; otherwise the description keeps its layout visibility.
			if(!(foodItems.Description.equalsIgnoreCase("")))
			{
				tvDescription.setVisibility(LinearLayout.VISIBLE);
				tvDescription.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
				tvDescription.setText(foodItems.Description);
				AppConstants.getFontStyle(tvDescription);
			
			}
			// For the more info button
			if (foodItems.IsMoreInfo == 1)
				btnInfo.setTag(foodItems.MoreInfo);

			else
				btnInfo.setVisibility(View.GONE);

			// Email, Phone and IsSignature turn on only for the string "true" in any case;
			// IsNutrition needs "1", and WebLink is compared as an int.
			if(foodItems.Email.equalsIgnoreCase("true"))
				btnEMail.setVisibility(View.VISIBLE);
			else
				btnEMail.setVisibility(View.GONE);

			if(foodItems.Phone.equalsIgnoreCase("true"))	
			{
				btnMenuCall.setVisibility(View.VISIBLE);
				foodItems.PhoneNumber.toString();
			}
			else
				btnMenuCall.setVisibility(View.GONE);


			if(foodItems.IsSignature.equalsIgnoreCase("true"))
				btnSignature.setVisibility(View.VISIBLE);
			else
				btnSignature.setVisibility(View.GONE);

			if(foodItems.IsNutrition.equalsIgnoreCase("1"))
				btnNutrition.setVisibility(View.VISIBLE);
			else
				btnNutrition.setVisibility(View.GONE);
			
			// The photos button appears whenever the item has an image name.
			if(!foodItems.ItemImageName.equalsIgnoreCase(""))			
				btnMediaPhotos.setVisibility(View.VISIBLE);
			else
				btnMediaPhotos.setVisibility(View.GONE);
		
			if(  foodItems.IsNutrition.equalsIgnoreCase("1"))
				btnNutrition.setVisibility(View.VISIBLE);
			else
				btnNutrition.setVisibility(View.GONE);
			
			// The video path is stored in the tag for the video click handler, which parses it as
			// a URI.
			if(!foodItems.VideoPath.equalsIgnoreCase(""))
				{
				btnVideo.setVisibility(LinearLayout.VISIBLE);
				btnVideo.setTag(foodItems.VideoPath);
				}
			else
			btnVideo.setVisibility(LinearLayout.GONE);
						
			if((foodItems.WebLink == 1))			
				btnWebLink.setVisibility(View.VISIBLE);
			else
				btnWebLink.setVisibility(View.GONE);
			
			/***********For the price of fooditem************/
			
			if((foodItems.LocSpecialPrice != null && !foodItems.LocSpecialPrice.equalsIgnoreCase("")) || (foodItems.LocSpecialPrice2 != null && !foodItems.LocSpecialPrice2.equalsIgnoreCase("")) || (foodItems.LocSpecialPrice3 != null && !foodItems.LocSpecialPrice3.equalsIgnoreCase("")))
			{
				
				if(foodItems.LocSpecialPrice != null && !foodItems.LocSpecialPrice.equalsIgnoreCase(""))
				{
					LinearLayout llPrice1 = (LinearLayout) cellView.findViewById(R.id.llPrice1);
					llPrice1.setVisibility(LinearLayout.VISIBLE);
					
				   // This local variable hides the field of the same name. Row 1 gets the fixed
				   // label "Special Price :", while rows 2 and 3 use the item's PriceLabel2 and
				   // PriceLabel3.
				   TextView tvPriceLabel1 = (TextView) cellView.findViewById(R.id.tvPriceLabel1);
					tvPriceLabel1.setText("Special Price :");
					
					TextView tvPrice1 = (TextView) cellView.findViewById(R.id.tvPrice1);
					tvPrice1.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice1.setVisibility(TextView.VISIBLE);
					tvCurrency.setVisibility(TextView.VISIBLE);
					// Special and default prices get a trailing space; the regular Price1 to
					// Price3 values are shown as they are.
					tvPrice1.setText(foodItems.LocSpecialPrice + " ");
					
					AppConstants.getFontStyle(tvPriceLabel1);
					AppConstants.getFontStyle(tvPrice1);
					AppConstants.getFontStyle(tvCurrency);
				}
				if(foodItems.LocSpecialPrice2 != null && !foodItems.LocSpecialPrice2.equalsIgnoreCase(""))
				{
					LinearLayout llPrice2 = (LinearLayout) cellView.findViewById(R.id.llPrice2);
					llPrice2.setVisibility(LinearLayout.VISIBLE);
					
					TextView tvPriceLabel2 = (TextView) cellView.findViewById(R.id.tvPriceLabel2);
					tvPriceLabel2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvPriceLabel2.setText(foodItems.PriceLabel2);
					
					TextView tvPrice2 = (TextView) cellView.findViewById(R.id.tvPrice2);
					tvPrice2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));					
					tvPrice2.setText(foodItems.LocSpecialPrice2 + " ");
					
					AppConstants.getFontStyle(tvPriceLabel2);
					AppConstants.getFontStyle(tvPrice2);
					
				}
				if(foodItems.LocSpecialPrice3 != null && !foodItems.LocSpecialPrice3.equalsIgnoreCase(""))
				{
					LinearLayout llPrice3 = (LinearLayout) cellView.findViewById(R.id.llPrice3);
					llPrice3.setVisibility(LinearLayout.VISIBLE);
					
					TextView tvPriceLabel3 = (TextView) cellView.findViewById(R.id.tvPriceLabel3);
					tvPriceLabel3.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvPriceLabel3.setText(foodItems.PriceLabel3);
					
					TextView tvPrice3 = (TextView) cellView.findViewById(R.id.tvPrice3);
					tvPrice3.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice3.setText(foodItems.LocSpecialPrice3 + " ");
					
					AppConstants.getFontStyle(tvPriceLabel3);
					AppConstants.getFontStyle(tvPrice3);
					
					
				}
			}
			
			
			
			else if(foodItems.DefaultPrice != null && !foodItems.DefaultPrice.equalsIgnoreCase(""))
			{
				
				// The default price fills row 1 without setting a label, so the label keeps its
				// layout text.
				LinearLayout llPrice1 = (LinearLayout) cellView.findViewById(R.id.llPrice1);
				llPrice1.setVisibility(LinearLayout.VISIBLE);
				
				TextView tvPrice1 = (TextView) cellView.findViewById(R.id.tvPrice1);
				tvPrice1.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
			   tvPrice1.setVisibility(TextView.VISIBLE);
				tvCurrency.setVisibility(TextView.VISIBLE);
				tvCurrency.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
				tvPrice1.setText(foodItems.DefaultPrice + " ");
				
				AppConstants.getFontStyle(tvPrice1);
				AppConstants.getFontStyle(tvCurrency);
				
			}
			else
			{
				// Each regular price row is filled only when its value is non-null and non-empty;
				// the rows are checked independently.
				if(foodItems.Price1 != null && !foodItems.Price1.equalsIgnoreCase(""))
				{
					LinearLayout llPrice1 = (LinearLayout) cellView.findViewById(R.id.llPrice1);
					llPrice1.setVisibility(LinearLayout.VISIBLE);
					
					TextView tvPriceLabel1 = (TextView) cellView.findViewById(R.id.tvPriceLabel1);
					tvPriceLabel1.setText(foodItems.PriceLabel1);
					tvPriceLabel1.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					TextView tvPrice1 = (TextView) cellView.findViewById(R.id.tvPrice1);
				
					tvPrice1.setVisibility(TextView.VISIBLE);
					tvCurrency.setVisibility(TextView.VISIBLE);
					tvPrice1.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice1.setText(foodItems.Price1);
					
					AppConstants.getFontStyle(tvPriceLabel1);
					AppConstants.getFontStyle(tvPrice1);
					AppConstants.getFontStyle(tvCurrency);
				}
				if(foodItems.Price2 != null && !foodItems.Price2.equalsIgnoreCase(""))
				{
					LinearLayout llPrice2 = (LinearLayout) cellView.findViewById(R.id.llPrice2);
					llPrice2.setVisibility(LinearLayout.VISIBLE);
					
					TextView tvPriceLabel2 = (TextView) cellView.findViewById(R.id.tvPriceLabel2);
					tvPriceLabel2.setText(foodItems.PriceLabel2);
					tvPriceLabel2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					TextView tvPrice2 = (TextView) cellView.findViewById(R.id.tvPrice2);
					tvPrice2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					
					tvPrice2.setText(foodItems.Price2);
					
					AppConstants.getFontStyle(tvPriceLabel2);
					AppConstants.getFontStyle(tvPrice2);
					
				}
				if(foodItems.Price3 != null && !foodItems.Price3.equalsIgnoreCase(""))
				{
					LinearLayout llPrice3 = (LinearLayout) cellView.findViewById(R.id.llPrice3);
					llPrice3.setVisibility(LinearLayout.VISIBLE);
					
					TextView tvPriceLabel3 = (TextView) cellView.findViewById(R.id.tvPriceLabel3);
					tvPriceLabel3.setText(foodItems.PriceLabel3);
					tvPriceLabel3.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					TextView tvPrice3 = (TextView) cellView.findViewById(R.id.tvPrice3);
					tvPrice3.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvPrice3.setText(foodItems.Price3);
					
					AppConstants.getFontStyle(tvPriceLabel3);
					AppConstants.getFontStyle(tvPrice3);
					
				}
			}
			
			/***********End price of fooditem************/

			btnInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag exists only when IsMoreInfo is 1, which is also the only case in
					// which the button is visible.
					llInfoSelected(v.getTag().toString());
				}
			});
			
			// The whole item goes in the tag and is passed as a Serializable to the photos screen,
			// which opens inside the same parent host.
			btnMediaPhotos.setTag(foodItems);
			btnMediaPhotos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					AppConstants.setDelay(v);
					
					FoodItems food = (FoodItems) v.getTag();
					
				      Intent intent = new Intent(FavFoodItemDetailActivity.this, FoodItemPhotosActivity.class);
				      AnimatedActivity pActivity = (AnimatedActivity) getParent();	
				      Bundle bundleObj = new Bundle();
				      bundleObj.putSerializable("selectedFoodItem", food);
				      intent.putExtras(bundleObj);

				      
				      pActivity.startChildActivity("FavFoodItemDetailActivity",intent);
				}
			});

			// The tag holds the number that the confirm dialog shows and that the Yes callback
			// passes on through the view.
			btnMenuCall.setTag(foodItems.PhoneNumber);
			btnMenuCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					
					AppConstants.setDelay(v);
					
					String phonenum = v.getTag().toString();
					
					// The parent activity is the dialog's context, because this screen runs as a
					// child of the host.
					AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getParent());
					alertDialog1.setTitle(AppConstants.objUserInfo.BusinessName);
					alertDialog1.setMessage("Call " + phonenum + "?");
					// The positive button is labelled "No" and only closes the dialog; the
					// negative button, labelled "Yes", places the call through makePhoneCall.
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
									makePhoneCall(v);
								}
							});

					alertDialog1.show();
				}
			});

			btnEMail.setTag(foodItems);
			btnEMail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					AppConstants.setDelay(v);
					
					FoodItems food = (FoodItems) v.getTag();
					
					// EXTRA_EMAIL is set twice; the second put replaces the first, so the
					// recipient is the item's EmailAddress. The subject is the item name.
					int_email = new Intent(Intent.ACTION_SEND); 
					int_email.setType("plain/text"); 
					int_email.putExtra(Intent.EXTRA_EMAIL, new String[] {""}); 
					int_email.putExtra(Intent.EXTRA_CC, new String[] {""});
					int_email.putExtra(Intent.EXTRA_EMAIL, new String[] {food.EmailAddress});
					int_email.putExtra(Intent.EXTRA_SUBJECT, food.ItemName);
					int_email.putExtra(Intent.EXTRA_TEXT, "Send From My Android"); 
					
					// An explicit component is named, so the intent goes only to that compose
					// activity instead of offering a chooser.
					int_email.setClassName("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
					
					AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getParent());
		            alertDialog1.setMessage("Do you want to open email?");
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
		                        	// Clears AppConstants.isDefaultHomeClickable before the mail
		                        	// activity starts.
		                        	AppConstants.isDefaultHomeClickable = false;
									startActivity(int_email);
									
		                        }
		                    });

		            alertDialog1.show();

				}
			});

			btnNutrition.setTag(foodItems);
			btnNutrition.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					AppConstants.setDelay(v);
					showPopupNutrition(v);
				}
			});
			btnSignature.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shows a fixed message built from the business name; nothing in it depends on
					// the item.
					showDialogMessage("", AppConstants.objUserInfo.BusinessName+"'s signature item!" +"\n"+"This is one of restaurant's"+"\n"+
							  "specialities and recommended"+"\n"+"dishes. Enjoy!");
					
				}
			});
			
			btnWebLink.setTag(foodItems);
			btnWebLink.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					
					FoodItems food = (FoodItems) v.getTag();
					
					String url = food.WebLinkURL;
					// Opens the item's WebLinkURL in WebViewDemo inside the host, passing
					// "details" as its origin. Unlike setClickAction, this path does not check
					// whether the URL is empty.
					Intent intent = new Intent(FavFoodItemDetailActivity.this, WebViewDemo.class).putExtra("from", "details");
					intent.putExtra("ActivityName", "WebLink");
					intent.putExtra("ItemName", food.ItemName);
					intent.putExtra("SocializerLink", url);
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					pActivity.startChildActivity("FindUsLocationDetailActivity", intent);
					
				}
			});
			
			btnVideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
				
					// First tries one named video activity with the URI from the tag. If that
					// activity cannot be found, it retries with a second component name and the
					// same URI, using request code 1 both times.
					Intent videoClient = new Intent(Intent.ACTION_VIEW);
					try {
					videoClient.setData(Uri.parse(v.getTag().toString()));
					
					
					videoClient.setClassName("com.google.android.youtube","com.google.android.youtube.WatchActivity");
						startActivityForResult(videoClient,1);
					} catch (ActivityNotFoundException e) {
						videoClient.setData(Uri.parse(v.getTag().toString()));
						videoClient.setClassName("com.google.android.youtube","com.google.android.youtube.PlayerActivity");
						startActivityForResult(videoClient,1);
					}
				}
			});

			// Each cell fills the whole gallery, so only one item is visible at a time.
			cellView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
			return cellView;

		}


		/**************************
		 * Replaces the shown food items and refreshes the gallery.
		 */
		
			public void refreshListView(Vector<FoodItems> vecFoodItems) {
			// Replaces the vector and asks the gallery to rebuild its cells.
			this.vecFoodItems = vecFoodItems;
			notifyDataSetChanged();
		}
	}

	
	/**
	 * Turns pairing records into FoodItems, adds one tappable row per item to llPair, and returns
	 * how many rows it added. getView uses that count to decide whether to hide the pairing
	 * section.
	 */
	private int pairingListItemsShow(Vector<FoodItempairings> vecFoodItempairings, LinearLayout llPair) {
	
	FoodItemsManager objFoodItemsManager = new FoodItemsManager();
	// Vector.clone gives a shallow copy, so later changes to the list the manager returned do not
	// change the list these rows were built from.
	final Vector<FoodItems> vecPairedFoodItems = (Vector<FoodItems>) objFoodItemsManager.selectFoodItemsByPairings(vecFoodItempairings).clone();
	
	LinearLayout llPairingFoodItem;
	int size = vecPairedFoodItems.size();
	for (int i = 0; i < size; i++) {

		FoodItems foodItems = vecPairedFoodItems.get(i);
		llPairingFoodItem = (LinearLayout) inflater.inflate(R.layout.menucategory_cell2, null);
		llPair.addView(llPairingFoodItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		View lineSeperator = llPairingFoodItem.findViewById(R.id.lineSeperator);
		lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator)); 

		
		TextView tvCategoryName = (TextView) llPairingFoodItem.findViewById(R.id.tvCategoryName);

		AppConstants.getFontStyle(tvCategoryName);
		tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListText));

		// Set the text and image from class object
		tvCategoryName.setText(foodItems.ItemName);
		ImageView imageview = (ImageView) llPairingFoodItem.findViewById(R.id.ivItemImage);
		ProgressBar eventgalleryProgressBar = (ProgressBar) llPairingFoodItem.findViewById(R.id.galleryprogressbar);
		
		
	RelativeLayout rlImage = (RelativeLayout) llPairingFoodItem.findViewById(R.id.rlImage);
		
		// When default images are disabled, the image area is hidden and no fetch starts.
		if(AppConstants.objUserInfo.IsEnableDefaultImg.equalsIgnoreCase("0"))
		 {	rlImage.setVisibility(View.GONE);
		 }else{

		// Pairing thumbnails come from uploadImagePath at 40x40, with a progress bar. An item
		// without an image only has its progress bar hidden.
		if (foodItems != null && !foodItems.ItemImageName.equalsIgnoreCase(""))
			drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath+foodItems.ItemImageName, imageview,eventgalleryProgressBar,40,40);
		else {
			eventgalleryProgressBar.setVisibility(ProgressBar.GONE);
		}
		}

		llPairingFoodItem.setTag(foodItems);
		llPairingFoodItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row passes the whole paired list, so the screen it opens can swipe through
				// every paired item.
				setClickAction(v,vecPairedFoodItems);
				
			}
		});
	}
	return size;
	
}

/**
 * Opens the tapped paired item. Items with a web link flag and a non-empty URL open in the web
 * view; all others open a new FavFoodItemDetailActivity over the paired list, positioned at the
 * tapped item and keeping the same parentName.
 */
private void setClickAction(View v,Vector<FoodItems> vecPairedFoodItems ) {
	
	FoodItemDetailObject newDetailObject = new FoodItemDetailObject();
	
	FoodItems initialFoodItemObj = (FoodItems) v.getTag();
		
		newDetailObject.vectFoodItemsForSelected = vecPairedFoodItems;
		// The position is found by ItemId, so the new screen starts on the item that was tapped.
		newDetailObject.itemPosition = getPositionCount(newDetailObject.vectFoodItemsForSelected, initialFoodItemObj);
		newDetailObject.parentName = parentName;
		
		if((initialFoodItemObj.WebLink == 1) && !(initialFoodItemObj.WebLinkURL.equalsIgnoreCase("")))
		{
			String url = initialFoodItemObj.WebLinkURL; 
			
			Intent intent = new Intent(FavFoodItemDetailActivity.this, WebViewDemo.class)
			.putExtra("from", "list");
				intent.putExtra("ActivityName",	"WebLink");
				intent.putExtra("ItemName", initialFoodItemObj.ItemName);
				intent.putExtra("SocializerLink", url);
				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				pActivity.startChildActivity("MenuFoodItemsListActivity",intent);
				
		}
		else
		{
			Intent intent = new Intent(FavFoodItemDetailActivity.this, FavFoodItemDetailActivity.class);
			AnimatedActivity pActivity = (AnimatedActivity) getParent();

			Bundle bundleObj = new Bundle();
			bundleObj.putSerializable("foodItemDetailObject",newDetailObject);
			intent.putExtras(bundleObj);

			pActivity.startChildActivity("FavFoodItemDetailActivity",intent);
		}
	}

/**
 * Returns the index of the first item whose ItemId matches, ignoring case. If no item matches, it
 * returns 0, and the screen opens on the first item. For example, ids [A, B, C] with target "b"
 * give 1.
 */
private int getPositionCount(Vector<FoodItems> vectFoodItemsForSelected,	FoodItems foodobj) {
	
	for (int i = 0; i < vectFoodItemsForSelected.size(); i++) {
		if(vectFoodItemsForSelected.get(i).ItemId .equalsIgnoreCase(foodobj.ItemId))
				return i;
		}
	return 0;
}


/**
 * Called from elsewhere after favourites change. It needs foodItemsAdapter and the gallery, so
 * Initialize's posted runnable must already have run. It rebinds the same vector, restores the
 * selection at itemPosition and resyncs the favourite icon and tag.
 */
public void refreshList() {
	foodItemsAdapter.refreshListView(foodItemDetailObject.vectFoodItemsForSelected);
	
	foodItemsGallery.setSelection(itemPosition);
	
	if (menuFavouritesManager.isFavorite(foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition).ItemId))
    	ivFaves.setBackgroundResource(R.drawable.faves_icon);
	else
	    ivFaves.setBackgroundResource(R.drawable.fave_icon_new);
		
    ivFaves.setTag(foodItemDetailObject.vectFoodItemsForSelected.get(itemPosition));
    
}

}
