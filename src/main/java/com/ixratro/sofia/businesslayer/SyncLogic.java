package com.ixratro.sofia.businesslayer;

import android.content.Context;
import android.os.PowerManager;

import com.ixratro.sofia.businesslayer.xmlparsers.XMLFetchArticles;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLFetchBackgroundImageInfo;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLFetchCustomCollection;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLGetModifiedTable;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLObjectParser;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.controls.SyncListener;
import com.ixratro.sofia.controls.SyncResult;
import com.ixratro.sofia.objects.CustomCollection;
import com.ixratro.sofia.objects.EventDateRelation;
import com.ixratro.sofia.objects.FoodItempairings;
import com.ixratro.sofia.objects.FoodItems;
import com.ixratro.sofia.objects.IPhoneUserSocializer;
import com.ixratro.sofia.objects.LocationObject;
import com.ixratro.sofia.objects.MenuCategory;
import com.ixratro.sofia.objects.MenuType;
import com.ixratro.sofia.objects.MyResult;
import com.ixratro.sofia.objects.Offer;
import com.ixratro.sofia.objects.OfferEventLocationId;
import com.ixratro.sofia.objects.OfferType;
import com.ixratro.sofia.objects.PageInfo;
import com.ixratro.sofia.objects.SearchKeyword;
import com.ixratro.sofia.objects.Socializer;
import com.ixratro.sofia.objects.SyncObject;
import com.ixratro.sofia.objects.UserDetails;
import com.ixratro.sofia.objects.WikiInfoObjects;
import com.ixratro.sofia.objects.eventlocationrelation;
import com.ixratro.sofia.objects.foodCategoryRelation;
import com.ixratro.sofia.objects.foodLocationRelation;
import com.ixratro.sofia.objects.foodMenuRelation;
import com.ixratro.sofia.objects.foodcomment;
import com.ixratro.sofia.objects.keywordItemRelation;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;

import org.xml.sax.helpers.DefaultHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

/**
 * Brings the restaurant's content from the web service into SQLite, and from there into
 * AppConstants. The content comes in seven modules, each fetched whole by its web method (Fetch +
 * module) and stored in place of what its tables held: UserInfo (UserDetails), CustomCollection,
 * BackgroundImages (PageInfo), Locations (LocationObject), Menu (menu types, categories, food
 * items, their relations to categories, menus and locations, keywords, pairings, wiki, comments),
 * Offers (Offer, OfferType, the offers' locations and event dates) and Articles. Also asks the
 * service about accounts, the social links and the user's location.
 */
public class SyncLogic {
	/** The modules, each with the table it names in its SyncResult. */
	private static final String[][] MODULES = { { "UserInfo", "UserDetails" }, { "CustomCollection", "CustomCollection" },
			{ "BackgroundImages", "PageInfo" }, { "Locations", "LocationObject" }, { "Menu", "FoodItems" }, { "Offers", "Offer" },
			{ "Articles", "Article" } };
	/** The Menu module's tables that are stored as they come; its other three go through their managers. */
	private static final Class<?>[] MENU = { MenuType.class, MenuCategory.class, FoodItems.class, foodMenuRelation.class,
			foodLocationRelation.class, SearchKeyword.class, keywordItemRelation.class, FoodItempairings.class };

	private final Context context;
	private SyncListener syncListener;
	private PowerManager.WakeLock wakeLock;

	public SyncLogic(Context context) {
		this.context = context;
	}

	public void setSyncListener(SyncListener syncListener) {
		this.syncListener = syncListener;
	}

	/**
	 * Downloads every module and then reports one SyncResult per module, or onSyncInterrupt when the
	 * service can't be reached. When all were stored, the server's date becomes the UserInfo sync
	 * time that later starts ask for changes since. The first start offers the login (APP_STATUS
	 * "false").
	 */
	public void downloadDataForTheFirstTime() {
		takeLock();
		if (!checkForAnyUpdates("")) {
			if (syncListener != null)
				syncListener.onSyncInterrupt();
			return;
		}
		String serverDate = AppConstants.modifiedModules.serverdate;
		Vector<SyncResult> results = new Vector<SyncResult>();
		boolean all = true;
		for (String[] module : MODULES) {
			SyncResult result = new SyncResult();
			result.synTableName = module[1];
			result.isSyncCompleted = syncModule(module[0]);
			all &= result.isSyncCompleted;
			results.add(result);
		}
		if (all) {
			SyncObject sync = new SyncObject();
			sync.module = "UserInfo";
			sync.lastSyncTime = serverDate;
			new syncManager().insertSync(sync);
		}
		context.getSharedPreferences(AppConstants.Appname, Context.MODE_PRIVATE).edit().putString(AppConstants.APP_STATUS, "false").commit();
		for (SyncResult result : results)
			if (syncListener != null)
				syncListener.onSyncCompleted(result);
	}

	/** Asks which modules changed since the date; true when AppConstants.modifiedModules has the answer. */
	public boolean checkForAnyUpdates(String lastSyncDate) {
		try {
			parse("GetModifiedTable", "&LastModDate=" + lastSyncDate, new XMLGetModifiedTable());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Downloads the named modules (comma-separated) again, whole, so that records deleted on the
	 * server go too, then loads the content into AppConstants.
	 */
	public boolean callTheServicesBasedOnModule(String modules, String lastSyncDate) {
		takeLock();
		boolean all = true;
		for (String module : modules.split(","))
			all &= syncModule(module.trim());
		return all && callTheLocalData();
	}

	/** Loads the stored content that the screens read from AppConstants; false when there is none. */
	public boolean callTheLocalData() {
		try {
			Vector<UserDetails> users = BaseBusinessLayer.selectObjects(UserDetails.class, "SELECT * FROM UserDetails");
			if (users.isEmpty())
				return false;
			AppConstants.objUserInfo = users.get(0);
			Vector<CustomCollection> colours = BaseBusinessLayer.selectObjects(CustomCollection.class, "SELECT * FROM CustomCollection");
			if (!colours.isEmpty())
				AppConstants.customCollection = colours.get(0);
			AppConstants.vectPageInfo = BaseBusinessLayer.selectObjects(PageInfo.class, "SELECT * FROM PageInfo");
			AppConstants.vectLocationObject = new LocationBusinessLayer().SelectAll();
			AppConstants.vecMenuType = new MenuTypeManager().SelectAll();
			AppConstants.vecMenuCategory = new MenuCategoryManager().SelectAll();
			AppConstants.vectFoodItemsList = new FoodItemsManager().selectFoodItemsBySelectedLocation();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Lets the device sleep again once the sync is over. */
	public void releaseLock() {
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}

	/** True only for a registered account with that password. */
	public boolean callServerForLogin(String email, String password) {
		return ask("UserLogin", "&Email=" + email + "&Password=" + password);
	}

	/** Registers an account; false when the e-mail has one already. */
	public boolean callServerForRegister(String firstName, String lastName, String email, String password, String emailPromotions,
			String birthDate, String zip, String deviceId) {
		return ask("RegisterUser", "&FirstName=" + firstName + "&LastName=" + lastName + "&Email=" + email + "&Password=" + password
				+ "&EmailPromotions=" + emailPromotions + "&DOB=" + birthDate + "&ZipCode=" + zip + "&DeviceId=" + deviceId);
	}

	/** Asks the service to send the account's password; true when the e-mail has an account. */
	public boolean callServerForForgotPassword(String email) {
		return ask("ForgotPassword", "&Email=" + email);
	}

	/** Tells the service the location the user chose; true when it took it. */
	public boolean setSelectedLocationintable(String locationId) {
		return ask("SetSelectedLocation", "&LocId=" + locationId);
	}

	/** Fetches the business's social links into AppConstants.vectIPhoneUserSocializer. */
	public boolean callServerForSocializer() {
		try {
			XMLObjectParser answer = new XMLObjectParser(Socializer.class);
			parse("FetchSocializer", "", answer);
			IPhoneUserSocializer socializer = new IPhoneUserSocializer();
			socializer.vectSocializer = answer.list(Socializer.class);
			AppConstants.vectIPhoneUserSocializer = new Vector<IPhoneUserSocializer>(Collections.singletonList(socializer));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Fetches one module and stores it; false when that failed. */
	private boolean syncModule(String module) {
		String method = "Fetch" + module;
		try {
			if (module.equals("CustomCollection")) {
				parse(method, "", new XMLFetchCustomCollection());
			} else if (module.equals("BackgroundImages")) {
				parse(method, "", new XMLFetchBackgroundImageInfo());
			} else if (module.equals("Articles")) {
				AppConstants.vectArticle.clear();
				parse(method, "", new XMLFetchArticles());
			} else if (module.equals("UserInfo")) {
				fetchAndStore(method, new Class<?>[] { UserDetails.class });
			} else if (module.equals("Locations")) {
				XMLObjectParser answer = fetchAndStore(method, new Class<?>[0], LocationObject.class);
				if (!new LocationBusinessLayer().InsertDetails(answer.list(LocationObject.class)))
					return false;
			} else if (module.equals("Menu")) {
				XMLObjectParser answer = fetchAndStore(method, MENU, foodCategoryRelation.class, foodcomment.class, WikiInfoObjects.class);
				clear("foodCategoryRelation", "foodcomment", "WikiInfo");
				new FoodCategoryRelationManager().InsertDetails(answer.list(foodCategoryRelation.class));
				new FoodComment().InsertDetails(answer.list(foodcomment.class));
				new WikiInfoBusinessLayer().InsertDetails(answer.list(WikiInfoObjects.class));
			} else if (module.equals("Offers")) {
				XMLObjectParser answer = fetchAndStore(method, new Class<?>[] { OfferType.class }, Offer.class,
						eventlocationrelation.class, EventDateRelation.class);
				Vector<Offer> offers = answer.list(Offer.class);
				for (eventlocationrelation relation : answer.list(eventlocationrelation.class))
					for (Offer offer : offers)
						if (offer.OfferId.equals(relation.offerid)) {
							OfferEventLocationId location = new OfferEventLocationId();
							location.LocationId = relation.locationid;
							location.LocationPhoneNo = relation.locationphoneno;
							offer.LocationId.add(location);
						}
				clear("Offer", "eventlocationrelation");
				new OffersBusinessLayer().InsertDetails(offers);
				EventDateRelationManager eventDates = new EventDateRelationManager();
				eventDates.DeleteAll();
				eventDates.InsertDetails(answer.list(EventDateRelation.class));
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Fetches an answer holding objects of the classes in tables and of the others, and stores the
	 * former, each in the table named after its class.
	 */
	private XMLObjectParser fetchAndStore(String method, Class<?>[] tables, Class<?>... others) throws Exception {
		Class<?>[] classes = Arrays.copyOf(tables, tables.length + others.length);
		System.arraycopy(others, 0, classes, tables.length, others.length);
		XMLObjectParser answer = new XMLObjectParser(classes);
		parse(method, "", answer);
		for (Class<?> table : tables)
			if (!BaseBusinessLayer.replaceObjects(table.getSimpleName(), answer.list(table)))
				throw new IllegalStateException("could not store " + table.getSimpleName());
		return answer;
	}

	/** Empties tables whose managers only add and update. */
	private static void clear(String... tables) {
		for (String table : tables)
			BaseBusinessLayer.replaceObjects(table, Collections.emptyList());
	}

	/** A web method's yes or no (<MyResult><Result>true</Result></MyResult>); false when it can't be had. */
	private boolean ask(String method, String params) {
		try {
			XMLObjectParser answer = new XMLObjectParser(MyResult.class);
			parse(method, params, answer);
			Vector<MyResult> results = answer.list(MyResult.class);
			return !results.isEmpty() && "true".equalsIgnoreCase(results.get(0).Result);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Calls a web method for this business (UserId) with further parameters ("&k=v..."). */
	private void parse(String method, String params, DefaultHandler handler) throws Exception {
		ParserManager.getParser(ParserManager.ParserType.ANDROID_SAX).parse(method, "UserId=" + AppUrls.UserId_x + params, handler,
				context);
	}

	private void takeLock() {
		if (wakeLock == null) {
			wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"Sofia:sync");
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire();
	}
}
