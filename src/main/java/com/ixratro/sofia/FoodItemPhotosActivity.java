/*
 * Shows a full-screen gallery of one food item's images with left and right arrow buttons.
 * Initialize reads the FoodItems extra and builds the view with an empty adapter. It then fetches
 * the image list on a worker thread into the shared AppConstants.vectFoodItemImages and hands that
 * vector to the adapter on the UI thread. selectedpos is shared by the gallery listener callback
 * and the arrow handlers, and both set arrow visibility from it and from the shared vector's size.
 * The tab bar is hidden while the screen is open and shown again in onDestroy.
 */
package com.ixratro.sofia;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.FoodItemsManager;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLFoodItemMoreImages;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.controls.FoodItemChangeListener;
import com.ixratro.sofia.controls.FoodItemGallery;
import com.ixratro.sofia.objects.FoodItemImages;
import com.ixratro.sofia.objects.FoodItems;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;
import com.ixratro.sofia.utilities.xmlparsers.XMLParser;

import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;

public class FoodItemPhotosActivity extends Base implements FoodItemChangeListener {

    private LinearLayout llArrowTitlebar;
    private Button btnLeftArrow, btnRightArrow;
    /**
     * Index of the image being shown; it starts at 0, and the arrow handlers keep it within
     * 0..size-1 by stepping only when the neighbouring index exists.
     */
    private int selectedpos = 0;
    private TextView tvItemName;
    /**
     * Empty vector given to the adapter until the worker thread finishes, so the gallery first
     * draws zero items.
     */
    private Vector<FoodItemImages> vectInitialImages = new Vector<FoodItemImages>();
    private FoodItemGallery itemsGallery;
    private LinearLayout llGallery;
    private ImageAdapter imageAdapter;
    private FoodItems selectedFoodItemObj;

    @Override
    public void Initialize() {
        drawableManager = new DrawableManager(this);
        llBodymain.setBackgroundColor(Color.parseColor("#000000"));
        new FoodItemsManager();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The item passed under "selectedFoodItem" supplies the title text, plus the id and
            // image name used for the image lookup below.
            selectedFoodItemObj = (FoodItems) getIntent().getExtras().get("selectedFoodItem");
        }
        // Hidden here and made visible again in onDestroy, so the gallery covers the tab area only
        // while this screen exists.
        TabActivityDemo.tabWidget.setVisibility(View.GONE);
        llGallery = (LinearLayout) inflater.inflate(R.layout.fooditem_photos, null);
        llBody.addView(llGallery, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        llArrowTitlebar = (LinearLayout) llGallery.findViewById(R.id.llArrowTitlebar);
        llArrowTitlebar.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setBackgroundResource(R.drawable.edtbuttonn);
        btnLeft.setText("Close");
        btnLeft.setTextColor(Color.WHITE);
        tvSubTitle.setText("Menu Image");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnimatedActivity) getParent()).finishChildActivity(null);
            }
        });
        btnRight.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setVisibility(View.GONE);
        tvTitle.setText("Menu Image");
        itemsGallery = (FoodItemGallery) llGallery.findViewById(R.id.itemsGallery);
        tvItemName = (TextView) llGallery.findViewById(R.id.tvItemName);
        tvItemName.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
        tvItemName.setText(selectedFoodItemObj.ItemName);
        AppConstants.getFontStyle(tvItemName);
        // The adapter keeps the vector reference it is given; refreshListView later swaps in the
        // shared AppConstants vector itself, not a copy.
        imageAdapter = new ImageAdapter(vectInitialImages);
        itemsGallery.setAdapter(imageAdapter);
        itemsGallery.setListener(this);
        btnLeftArrow = (Button) findViewById(R.id.btnLeftArrow);
        btnRightArrow = (Button) findViewById(R.id.btnRightArrow);

        // The loader is shown before the thread starts and hidden only from the UI-thread
        // runnable, after the adapter refresh, whether or not any image was found.
        showLoader();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread and fills the shared vector that the runnable below
                // reads, so the refresh has to follow it; view changes go through runOnUiThread.
                parsingForItemImages(selectedFoodItemObj.ItemId, selectedFoodItemObj.ItemImageName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageAdapter.refreshListView(AppConstants.vectFoodItemImages);
                        // With no images the arrow bar stays hidden and the arrow click handlers
                        // are never attached.
                        if (AppConstants.vectFoodItemImages.size() > 0) {
                            llArrowTitlebar.setVisibility(View.VISIBLE);
                            // Shows the image at selectedpos, then arrowfunction wires the arrows
                            // and sets their first visibility from that position.
                            itemsGallery.setSelection(selectedpos);
                            arrowfunction();
                        }
                        hideLoader();
                    }
                });
            }
        }).start();

    }

    @Override
    public void selectedViewPosition(int position) {
        selectedpos = position;
        if (selectedpos > 0) {
            btnLeftArrow.setVisibility(View.VISIBLE);
        } else {
            btnLeftArrow.setVisibility(View.INVISIBLE);

        }
        if (selectedpos < AppConstants.vectFoodItemImages.size() - 1) {
            btnRightArrow.setVisibility(View.VISIBLE);
        } else {
            btnRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the shared AppConstants.vectFoodItemImages with this item's images. The shared list
     * is emptied first, so after a caught exception it holds none, not the previous item's.
     */
    private void parsingForItemImages(String foodItemId, String smallImagePath) {
        AppConstants.vectFoodItemImages.clear();
        XMLParser service = ParserManager
                .getParser(ParserManager.ParserType.ANDROID_SAX);

        // Parameter string sent with the FoodItemMoreImages request: the user id and the item id.
        String xmlString = "UserId=" + AppUrls.UserId_x + "&FoodItemId="
                + foodItemId;
        try {
            XMLFoodItemMoreImages objXMLFoodItemMoreImages = new XMLFoodItemMoreImages();
            service.parse("FoodItemMoreImages", xmlString,
                    objXMLFoodItemMoreImages, this);

            // Fallback entry built from the item's own image name, with every "Small" replaced by
            // "Larg", so "xSmall.jpg" becomes "xLarg.jpg". It stays in the list only when the
            // parser's list is empty; otherwise the list is cleared again and filled with the
            // parsed images.
            FoodItemImages objFoodItemImages = new FoodItemImages();
            objFoodItemImages.ItemId = foodItemId;
            objFoodItemImages.ImageString = smallImagePath.replace("Small",
                    "Larg");
            AppConstants.vectFoodItemImages.clear();
            AppConstants.vectFoodItemImages.addElement(objFoodItemImages);
            if (XMLFoodItemMoreImages.vectFoodItemImages.size() > 0) {
                AppConstants.vectFoodItemImages.clear();
            }
            // Copies the parsed entries in order from the static list on XMLFoodItemMoreImages,
            // which is read through the class, not through the object created above.
            for (int i = 0; i < XMLFoodItemMoreImages.vectFoodItemImages.size(); i++) {
                AppConstants.vectFoodItemImages
                        .addElement(XMLFoodItemMoreImages.vectFoodItemImages
                                .get(i));
            }
        } catch (FactoryConfigurationError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gallery adapter over a vector of FoodItemImages; items are identified by position only, and
     * getItem returns the position rather than the image object.
     */
    public class ImageAdapter extends BaseAdapter {
        Vector<FoodItemImages> vectFoodItemMoreImages = new Vector<FoodItemImages>();

        public ImageAdapter(Vector<FoodItemImages> vectImages) {
            vectFoodItemMoreImages = vectImages;
        }

        @Override
        public int getCount() {
            int size = 0;
            // A null vector counts as zero items.
            if (vectFoodItemMoreImages != null) {
                size = vectFoodItemMoreImages.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new galleryview layout is inflated on every call and replaces the passed
            // convertView, so no row view is reused.
            convertView = inflater.inflate(R.layout.galleryview,
                    null);
            ImageView imageview = (ImageView) convertView
                    .findViewById(R.id.imageview);
            final ProgressBar eventgalleryProgressBar = (ProgressBar) convertView
                    .findViewById(R.id.galleryprogressbar);
            // skip loading for empty image names
            if (!vectFoodItemMoreImages.get(position).ImageString
                    .equalsIgnoreCase("")) {
                // A width above 480 loads the image by name from uploadImagePath. At 480 or less,
                // the uploadImagePathCropp URL is used, with the device width and height appended
                // as w and h, plus type=4. A 480-wide device therefore takes the second branch.
                if (AppConstants.DEVICE_WIDTH > 480) {
                    drawableManager.fetchDrawableOnThreadTuch(
                            AppUrls.uploadImagePath
                                    + vectFoodItemMoreImages.get(position).ImageString, imageview, 0, 0);

                } else {
                    drawableManager
                            .fetchDrawableOnThreadTuch(
                                    AppUrls.uploadImagePathCropp
                                            + vectFoodItemMoreImages.get(position).ImageString
                                            + "&w=" + AppConstants.DEVICE_WIDTH + "&h="
                                            + AppConstants.DEVICE_HEIGHT + "&type=4", imageview, 0, 0);
                }
            } else {
                // The progress bar is hidden only for an empty name; otherwise it is left as
                // inflated.
                eventgalleryProgressBar.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Replaces the backing vector by reference and asks the gallery to redraw.
         */
        public void refreshListView(Vector<FoodItemImages> vectImages) {
            vectFoodItemMoreImages = vectImages;
            notifyDataSetChanged();
        }

    }

    /**
     * Attaches the arrow click handlers and sets their first visibility from selectedpos and the
     * shared vector's size; it is called only once images have loaded.
     */
    private void arrowfunction() {
        btnLeftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moving from index 1 to 0 hides the left arrow before the step; at index 0 the
                // bounds check below fails and nothing moves.
                if (selectedpos - 1 == 0) {
                    btnLeftArrow.setVisibility(View.INVISIBLE);
                }
                if (AppConstants.vectFoodItemImages.size() > selectedpos - 1 && selectedpos - 1 >= 0) {
                    itemsGallery.setSelection(--selectedpos);
                }
                // After any left click, the right arrow is shown whenever there is more than one
                // image.
                if (AppConstants.vectFoodItemImages.size() > 1) {
                    btnRightArrow.setVisibility(View.VISIBLE);
                }
            }
        });
        if (selectedpos > 0) {
            btnLeftArrow.setVisibility(View.VISIBLE);
        } else {
            btnLeftArrow.setVisibility(View.INVISIBLE);

        }
        btnRightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With 3 images at index 1, 2 <= 2, so the gallery moves to index 2 and the left
                // arrow shows; then 2 >= 2 hides the right arrow.
                if (selectedpos + 1 <= AppConstants.vectFoodItemImages.size() - 1) {
                    itemsGallery.setSelection(++selectedpos);
                    btnLeftArrow.setVisibility(View.VISIBLE);
                }
                if (selectedpos >= AppConstants.vectFoodItemImages.size() - 1) {
                    btnRightArrow.setVisibility(View.INVISIBLE);
                }

            }

        });
        if (selectedpos < AppConstants.vectFoodItemImages.size() - 1) {

            btnRightArrow.setVisibility(View.VISIBLE);
        } else {
            btnRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the tab bar hidden in Initialize.
        TabActivityDemo.tabWidget.setVisibility(View.VISIBLE);
    }
}
