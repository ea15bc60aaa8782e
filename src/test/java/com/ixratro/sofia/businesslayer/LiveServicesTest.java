/*
 * Calls single methods of the local WebService, which ServiceTest starts, and parses each reply
 * with the app's SAX handlers, as the screens do outside the first-start sync. It also checks
 * login, register, forgotten password, default location and favourites through SyncLogic and the
 * managers. Results are read from wherever each handler leaves them: fields of the handler
 * instance, static vectors on AppConstants or on the handler class, or rows read back through a
 * manager. Tests that query the database through managers run firstStart first, so the tables hold
 * the sample data.
 */
package com.ixratro.sofia.businesslayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixratro.sofia.businesslayer.xmlparsers.XMLMediaPhotoLibrary;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLMediaVideoLibrary;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLPushAndAlertMessagesV2;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.objects.FavFoodTable;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;

import org.junit.Test;

import java.time.LocalDate;

import org.xml.sax.helpers.DefaultHandler;

/** The web methods that screens call directly, made as their callers make them. */
public class LiveServicesTest extends ServiceTest {

	/**
	 * The handler passed in is returned with its own type, so callers read its fields without a
	 * cast. The query always starts with the user id, so each params string must begin with an
	 * ampersand. Callers read results straight after, so parse must have finished on return.
	 */
	private <H extends DefaultHandler> H call(String method, String params, H handler) throws Exception {
		ParserManager.getParser(ParserManager.ParserType.ANDROID_SAX).parse(method, "UserId=" + AppUrls.UserId_x + params, handler, context);
		return handler;
	}

	@Test
	public void photosAreNarrowedToTheLocationOrTheCategory() throws Exception {
		// A location id with catName Location narrows the results by location. An empty LocId with
		// a category name narrows them by category.
		XMLMediaPhotoLibrary location = call("MediaPhotoLibraryByCat", "&LocId=2&LastModDate=&catName=Location", new XMLMediaPhotoLibrary());
		XMLMediaPhotoLibrary category = call("MediaPhotoLibraryByCat", "&LocId=&LastModDate=&catName=Kitchen", new XMLMediaPhotoLibrary());

		assertEquals("L2", location.vectLocationMedia.get(0).LocMediaId);
		// Summing the vectors proves that exactly one item came back across all kinds, not just in
		// the checked one.
		assertEquals(1, location.vectLocationMedia.size() + location.vectGeneralMedia.size());
		assertEquals("G2", category.vectGeneralMedia.get(0).sGeneralId);
		assertEquals(1, category.vectGeneralMedia.size() + category.vectLocationMedia.size());
	}

	@Test
	public void videosAreNarrowedToTheCategoryAndAllReachTheFindUsScreen() throws Exception {
		XMLMediaVideoLibrary category = call("MediaVideoLibraryByCat", "&LocId=&LastModDate=&catName=Kitchen", new XMLMediaVideoLibrary());
		assertEquals("G3", category.vectGeneralMedia.get(0).sGeneralId);
		assertEquals(1, category.vectGeneralMedia.size() + category.vectLocationMedia.size() + category.vectFoodItemMedia.size());

		// Without a category, this handler's results are read from the static AppConstants vectors
		// and not from the handler.
		call("MediaVideoLibrary", "&LocId=&LastModDate=", new XMLMediaVideoLibrary());
		assertEquals("L3", AppConstants.vectLocationMedia.get(0).LocMediaId);
		// ServiceTest points SERVICE_URL at this run's port, so the prefix shows the video path
		// was built from the current service URL.
		assertTrue(AppConstants.vectFoodItemMedia.get(0).VideoPath.startsWith(AppUrls.SERVICE_URL));
	}

	@Test
	public void messagesAreThoseAfterTheDate() throws Exception {
		// LocalDate prints as year-month-day, and T00:00:00 is added to make the midnight
		// timestamp the method takes. Exactly two messages, in this order, fall after it.
		call("PushAndAlertMessagesV2", "&LastSyncDate=" + LocalDate.now().minusDays(5) + "T00:00:00", new XMLPushAndAlertMessagesV2());
		assertEquals(2, XMLPushAndAlertMessagesV2.vectPushAlertMessage.size());
		assertEquals("Event", XMLPushAndAlertMessagesV2.vectPushAlertMessage.get(0).LinkName);
		assertEquals("Offer", XMLPushAndAlertMessagesV2.vectPushAlertMessage.get(1).LinkName);
	}

	@Test
	public void aLoginFailsUntilTheAccountIsRegistered() {
		SyncLogic syncLogic = new SyncLogic(context);
		// The same credentials fail before registering and pass after it. A wrong password still
		// fails after registering.
		assertFalse(syncLogic.callServerForLogin("ann+1@mail.example", "pasta"));
		assertTrue(syncLogic.callServerForRegister("Ann", "Lee", "ann+1@mail.example", "pasta", "0", "5-4-1990", "62701", "device"));
		assertTrue(syncLogic.callServerForLogin("ann+1@mail.example", "pasta"));
		assertFalse(syncLogic.callServerForLogin("ann+1@mail.example", "pesto"));
	}

	@Test
	public void aForgottenPasswordIsFoundForAKnownEmailOnly() {
		SyncLogic syncLogic = new SyncLogic(context);
		assertTrue(syncLogic.callServerForForgotPassword("guest@sofia.example"));
		assertFalse(syncLogic.callServerForForgotPassword("nobody@mail.example"));
	}

	@Test
	public void theSelectedLocationIsStoredAndReadBackOnTheNextStart() {
		SyncLogic syncLogic = firstStart();
		// Id 9 is not a sample location, so storing it is refused.
		assertFalse(syncLogic.setSelectedLocationintable("9"));
		assertTrue(syncLogic.setSelectedLocationintable("2"));
		AppConstants.selLocationId = "2";
		// This also records location 2 as the user's default on the service, which the UserInfo
		// sync at the end reads back.
		new UserAcountBusinessLayer().UpdateDefaultLocation("2", AppConstants.objUserInfo.UserId);

		// The id is cleared so that the next assertion proves callTheLocalData restores it from
		// the table.
		AppConstants.selLocationId = "";
		assertTrue(syncLogic.callTheLocalData());
		assertEquals("2", AppConstants.getSelectedLocationId());
		assertTrue(syncLogic.callTheServicesBasedOnModule("UserInfo", ""));
		assertEquals("the service's record", "2", AppConstants.getSelectedLocationId());
	}

	@Test
	public void aFavouriteIsAddedAndRemoved() {
		firstStart();
		MenuFavouritesManager favourites = new MenuFavouritesManager();
		FoodItemsManager foodItems = new FoodItemsManager();
		// With no favourites the manager returns null, not an empty vector. The same holds again
		// after the removal below.
		assertNull(foodItems.selectFoodItemsByFav());

		FavFoodTable favourite = new FavFoodTable();
		favourite.FoodId = "102";
		favourites.Insert(favourite);
		assertTrue(favourites.isFavorite("102"));
		assertEquals("Lasagne", foodItems.selectFoodItemsByFav().get(0).ItemName);

		favourites.deleteFooditem("102");
		assertFalse(favourites.isFavorite("102"));
		assertNull(foodItems.selectFoodItemsByFav());
	}

	@Test
	public void theFansPhotosAreStoredWithTheirFields() throws Exception {
		call("MediaPhotoLibrary", "&LocId=&LastModDate=", new XMLMediaPhotoLibrary());
		assertEquals("Lucia", new FansMediaManager().SelectAll().get(0).FanName);
	}
}
