/*
 * Tests offers and sync dates against the app database alone, with no web service. Each test opens
 * the database through DatabaseHelper and closes it afterwards. Clearing the static _database
 * after closing means no test is handed the closed handle of the test before. The tests store
 * offers through OffersBusinessLayer and sync dates through syncManager, then read them back
 * through the same managers.
 */
package com.ixratro.sofia.businesslayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.objects.Offer;
import com.ixratro.sofia.objects.OfferEventLocationId;
import com.ixratro.sofia.objects.SyncObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

/** The offers and the sync dates, stored through their managers. */
@RunWith(RobolectricTestRunner.class)
public class OffersBusinessLayerTest {
	/**
	 * These are the String fields of Offer that must survive a round trip. Each is filled with its
	 * own name plus "-value", so a value written to or read from the wrong column fails on the
	 * field that names it.
	 */
	private static final String[] TEXT_COLUMNS = { "OfferId", "OfferTypeId", "OfferText", "ExpirationDate", "EventName",
			"EventStartTime", "EventEndTime", "EventDate", "EventImage", "EventURL", "Phone", "TicketURL", "EventActive",
			"bStatus", "orderNo", "EventVedio", "IsAllowSharing", "isEventRepeat", "EventDes", "IsWebLink", "WebLinkUrl",
			"StartDate", "EndDate", "Video", "PhoneNo", "Description" };

	@Before
	public void openDatabase() {
		new DatabaseHelper(RuntimeEnvironment.getApplication());
		DatabaseHelper.openDataBase();
	}

	@After
	public void closeDatabase() {
		DatabaseHelper.closedatabase();
		DatabaseHelper._database = null;
	}

	@Test
	public void insertDetailsAndSelectOfferKeepEveryColumn() throws Exception {
		Offer offer = new Offer();
		// getField finds only public fields, so each name here must be a public field of Offer, or
		// the test throws.
		for (String name : TEXT_COLUMNS)
			Offer.class.getField(name).set(offer, name + "-value");
		// The int flags get the distinct values 1 to 4 for the same reason: two swapped columns
		// cannot pass.
		offer.IsGoDirectWebLink = 1;
		offer.IsVideo = 2;
		offer.IsPhoneNo = 3;
		offer.IsDescription = 4;
		Vector<Offer> offers = new Vector<Offer>();
		offers.add(offer);

		OffersBusinessLayer offersBusinessLayer = new OffersBusinessLayer();
		offersBusinessLayer.InsertDetails(offers);
		// The offer is read back by its id, which the loop above set to "OfferId-value".
		Offer stored = offersBusinessLayer.SelectOffer("OfferId-value");

		for (String name : TEXT_COLUMNS) {
			Field field = Offer.class.getField(name);
			assertEquals(name, field.get(offer), field.get(stored));
		}
		assertEquals(1, stored.IsGoDirectWebLink);
		assertEquals(2, stored.IsVideo);
		assertEquals(3, stored.IsPhoneNo);
		assertEquals(4, stored.IsDescription);
	}

	@Test
	public void syncManagerStoresAndRereadsTheUserInfoDate() {
		syncManager syncmanager = new syncManager();
		// A module that was never synced reads as an empty string, not null.
		assertEquals("", syncmanager.getDateOfSyncObj("UserInfo"));

		SyncObject sync = new SyncObject();
		sync.module = "UserInfo";
		sync.lastSyncTime = "12/1/2026 10:00:00";
		syncmanager.insertSync(sync);
		sync.lastSyncTime = "12/2/2026 11:00:00";
		// The same module is stored twice, and the later time must be the one read back.
		syncmanager.insertSync(sync);

		assertEquals("12/2/2026 11:00:00", syncmanager.getDateOfSyncObj("UserInfo"));
	}

	@Test
	public void anUpdatedOfferIsReportedAsUpdated() {
		OffersBusinessLayer offersBusinessLayer = new OffersBusinessLayer();
		Offer offer = new Offer();
		offer.OfferId = "1";
		offersBusinessLayer.Insert(offer);
		offer.OfferText = "Two for one";

		// The offer was inserted with only its id. Update must report success and store the new
		// text.
		assertTrue(offersBusinessLayer.Update(offer));
		assertEquals("Two for one", offersBusinessLayer.SelectOffer("1").OfferText);
	}

	@Test
	public void aBatchThatFailsKeepsTheOffersLocations() {
		OffersBusinessLayer offersBusinessLayer = new OffersBusinessLayer();
		Offer offer = new Offer();
		offer.OfferId = "1";
		offer.LocationId.add(new OfferEventLocationId());
		offer.LocationId.get(0).LocationId = "2";
		offersBusinessLayer.InsertDetails(new Vector<Offer>(Arrays.asList(offer)));

		Offer withoutText = new Offer();
		withoutText.OfferId = "2";
		withoutText.OfferText = null;
		// The second batch holds an offer with null text. Whatever InsertDetails does with it, the
		// link from offer 1 to location 2 made by the first batch must remain.
		offersBusinessLayer.InsertDetails(new Vector<Offer>(Arrays.asList(withoutText)));
		assertTrue(offersBusinessLayer.hasLocationAvailble("1", "2"));
	}
}
