/*
 * Maps Offer objects to and from the Offer table, and keeps the eventlocationrelation table that
 * links each offer to its locations, through the connection that DatabaseHelper opens and exposes
 * as _database. Single-row writes build ContentValues or bind arguments. Reads run select *
 * through DatabaseHelper.get and copy thirty columns by position into Offer fields, so the table's
 * column order is part of the contract. InsertDetails is the batch path: inside one transaction it
 * clears every location relation, then updates or inserts each offer and re-adds its location
 * links. The remaining queries check whether an offer is linked to a location and build a readable
 * list of its location names.
 */
package com.ixratro.sofia.businesslayer;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.database.DictionaryEntry;
import com.ixratro.sofia.objects.BaseBusinessEntity;
import com.ixratro.sofia.objects.Offer;
import com.ixratro.sofia.objects.OfferEventLocationId;

import java.util.Vector;

/**
 * Data access for offers, whose Obj2String and Obj2Int calls below fill each Offer field from a
 * raw cell value.
 */
public class OffersBusinessLayer extends BaseBusinessLayer<Offer> {

	/**
	 * Writes one offer as a new row and returns false when SQLiteDatabase.insert reports -1, as it
	 * does on a constraint conflict, or when any exception is thrown.
	 */
	@Override
	public boolean Insert(BaseBusinessEntity object) {

		Offer objOffer = (Offer) object;
		try {

			// A failure to open here is swallowed; the insert below opens the database again, and
			// its own failure becomes a false result.
			DatabaseHelper.openDataBase();
		} catch (Exception e) {
		}
		

		ContentValues values = new ContentValues();
		// Keys here are column names, so, unlike the positional reads below, the order of these
		// puts does not matter; a column with no put gets its table default.
		values.put("OfferId", objOffer.OfferId);
		values.put("OfferTypeId", objOffer.OfferTypeId);
		values.put("OfferText", objOffer.OfferText);
		values.put("ExpirationDate", objOffer.ExpirationDate);
		values.put("EventName", objOffer.EventName);
		values.put("EventStartTime", objOffer.EventStartTime);
		values.put("EventEndTime", objOffer.EventEndTime);
		values.put("EventDate", objOffer.EventDate);
		values.put("EventImage", objOffer.EventImage);
		values.put("EventURL", objOffer.EventURL);
		values.put("Phone", objOffer.Phone);
		values.put("TicketURL", objOffer.TicketURL);
		values.put("EventActive", objOffer.EventActive);
		values.put("bStatus", objOffer.bStatus);
		values.put("orderNo", objOffer.orderNo);
		values.put("EventVedio", objOffer.EventVedio);
		values.put("IsAllowSharing", objOffer.IsAllowSharing);
		values.put("isEventRepeat", objOffer.isEventRepeat);
		values.put("EventDes", objOffer.EventDes);
		values.put("IsWebLink", objOffer.IsWebLink);
		values.put("WebLinkUrl", objOffer.WebLinkUrl);
		values.put("StartDate", objOffer.StartDate);
		values.put("EndDate", objOffer.EndDate);
		values.put("IsGoDirectWebLink", objOffer.IsGoDirectWebLink);
		values.put("IsVideo", objOffer.IsVideo);

		values.put("Video", objOffer.Video);
		values.put("IsPhoneNo", objOffer.IsPhoneNo);
		values.put("PhoneNo", objOffer.PhoneNo);

		values.put("IsDescription", objOffer.IsDescription);
		values.put("Description", objOffer.Description);

		try {
			
			if (DatabaseHelper.openDataBase().insert(
					"Offer", null, values) == -1)
				return false;

			
		} catch (Exception e) {
			return false;
		}
		return true;

	}

	/**
	 * Rewrites every column of the row whose OfferId matches. The count of changed rows is not
	 * checked, so an OfferId with no row still returns true and nothing is written; only an
	 * exception gives false.
	 */
	@Override
	public boolean Update(BaseBusinessEntity object) {
		Offer objOffer = (Offer) object;
		try {
			
			DatabaseHelper.openDataBase();
		} catch (Exception e) {
		}
		
		ContentValues values = new ContentValues();
		values.put("OfferId", objOffer.OfferId);
		values.put("OfferTypeId", objOffer.OfferTypeId);
		values.put("OfferText", objOffer.OfferText);
		values.put("ExpirationDate", objOffer.ExpirationDate);
		values.put("EventName", objOffer.EventName);
		values.put("EventStartTime", objOffer.EventStartTime);
		values.put("EventEndTime", objOffer.EventEndTime);
		values.put("EventDate", objOffer.EventDate);
		values.put("EventImage", objOffer.EventImage);
		values.put("EventURL", objOffer.EventURL);
		values.put("Phone", objOffer.Phone);
		values.put("TicketURL", objOffer.TicketURL);
		values.put("EventActive", objOffer.EventActive);
		values.put("bStatus", objOffer.bStatus);
		values.put("orderNo", objOffer.orderNo);
		values.put("EventVedio", objOffer.EventVedio);
		values.put("IsAllowSharing", objOffer.IsAllowSharing);
		values.put("isEventRepeat", objOffer.isEventRepeat);
		values.put("EventDes", objOffer.EventDes);
		values.put("IsWebLink", objOffer.IsWebLink);
		values.put("WebLinkUrl", objOffer.WebLinkUrl);
		values.put("StartDate", objOffer.StartDate);
		values.put("EndDate", objOffer.EndDate);
		values.put("IsGoDirectWebLink", objOffer.IsGoDirectWebLink);
		values.put("IsVideo", objOffer.IsVideo);

		values.put("Video", objOffer.Video);
		values.put("IsPhoneNo", objOffer.IsPhoneNo);
		values.put("PhoneNo", objOffer.PhoneNo);

		values.put("IsDescription", objOffer.IsDescription);
		values.put("Description", objOffer.Description);

		
		try {

			// Uses the static _database field set by openDataBase above; OfferId goes in as a
			// bound argument, so quotes in the id need no escaping.
			DatabaseHelper._database.update("Offer",
					values, "OfferId=?", new String[] { String.valueOf(objOffer.OfferId) });

			// Asks SQLite to free memory it does not need after the write; this does not change
			// the result.
			SQLiteDatabase.releaseMemory();
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Removes the offer row by bound OfferId and leaves its eventlocationrelation rows alone.
	 * Returns true even when no row matched, and false only if execSQL throws.
	 */
	@Override
	public boolean Delete(BaseBusinessEntity object) {

		DatabaseHelper.openDataBase();
		Offer objOffer = (Offer) object;
		boolean isDeleted = true;
		try {
			DatabaseHelper._database.execSQL("DELETE FROM Offer WHERE OfferId = ?",
					new Object[] { objOffer.OfferId });
		} catch (Exception e) {
			isDeleted = false;
		}
		return isDeleted;
	}

	/**
	 * Reads every Offer row into a new Vector in the order the database returns them; with no
	 * rows, or a null result from DatabaseHelper.get, the Vector comes back empty.
	 */
	@Override
	public Vector<Offer> SelectAll() {
		Vector<Offer> vecOffers = new Vector<Offer>();

		DatabaseHelper.openDataBase();

		DictionaryEntry[][] data = DatabaseHelper.get("select * from Offer");
		if (vecOffers != null)
			vecOffers.clear();
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				Offer objOffer = new Offer();

				// Rows whose first column, OfferId, is null are skipped rather than added as blank
				// offers.
				if (data[i][0].value != null) {

					// Indexes 0 to 29 follow the Offer table's column order, the same order that
					// the thirty-placeholder INSERT in InsertDetails binds. Adding or moving a
					// column means changing all of these readers together. Columns 23, 24, 26 and
					// 28 are the flag columns, read as ints.
					objOffer.OfferId = Obj2String(data[i][0].value);
					objOffer.OfferTypeId = Obj2String(data[i][1].value);
					objOffer.OfferText = Obj2String(data[i][2].value);
					objOffer.ExpirationDate = Obj2String(data[i][3].value);
					objOffer.EventName = Obj2String(data[i][4].value);
					objOffer.EventStartTime = Obj2String(data[i][5].value);
					objOffer.EventEndTime = Obj2String(data[i][6].value);
					objOffer.EventDate = Obj2String(data[i][7].value);
					objOffer.EventImage = Obj2String(data[i][8].value);
					objOffer.EventURL = Obj2String(data[i][9].value);
					objOffer.Phone = Obj2String(data[i][10].value);
					objOffer.TicketURL = Obj2String(data[i][11].value);
					objOffer.EventActive = Obj2String(data[i][12].value);
					objOffer.bStatus = Obj2String(data[i][13].value);
					objOffer.orderNo = Obj2String(data[i][14].value);
					objOffer.EventVedio = Obj2String(data[i][15].value);
					objOffer.IsAllowSharing = Obj2String(data[i][16].value);
					objOffer.isEventRepeat = Obj2String(data[i][17].value);
					objOffer.EventDes = Obj2String(data[i][18].value);
					objOffer.IsWebLink = Obj2String(data[i][19].value);
					objOffer.WebLinkUrl = Obj2String(data[i][20].value);
					objOffer.StartDate = Obj2String(data[i][21].value);
					objOffer.EndDate = Obj2String(data[i][22].value);
					objOffer.IsGoDirectWebLink = Obj2Int(data[i][23].value);
					objOffer.IsVideo = Obj2Int(data[i][24].value);
					objOffer.Video = Obj2String(data[i][25].value);
					objOffer.IsPhoneNo = Obj2Int(data[i][26].value);
					objOffer.PhoneNo = Obj2String(data[i][27].value);
					objOffer.IsDescription = Obj2Int(data[i][28].value);
					objOffer.Description = Obj2String(data[i][29].value);

					vecOffers.add(objOffer);

				}
			}

		}
		return vecOffers;
	}
	/**
	 * Looks up one offer by id, which sqlLiteral quotes, so an id of 12 becomes the literal '12'.
	 * When DatabaseHelper.get returns null, the caller gets a new, unfilled Offer rather than
	 * null. Only the first row is read.
	 */
	public Offer SelectOffer(String offerId) {
		

		DatabaseHelper.openDataBase();

		DictionaryEntry[][] data = DatabaseHelper.get("select * from Offer where OfferId=" + sqlLiteral(offerId));
		Offer objOffer = new Offer();
		
		if (data != null) {
			
				
					objOffer.OfferId = Obj2String(data[0][0].value);
					objOffer.OfferTypeId = Obj2String(data[0][1].value);
					objOffer.OfferText = Obj2String(data[0][2].value);
					objOffer.ExpirationDate = Obj2String(data[0][3].value);
					objOffer.EventName = Obj2String(data[0][4].value);
					objOffer.EventStartTime = Obj2String(data[0][5].value);
					objOffer.EventEndTime = Obj2String(data[0][6].value);
					objOffer.EventDate = Obj2String(data[0][7].value);
					objOffer.EventImage = Obj2String(data[0][8].value);
					objOffer.EventURL = Obj2String(data[0][9].value);
					objOffer.Phone = Obj2String(data[0][10].value);
					objOffer.TicketURL = Obj2String(data[0][11].value);
					objOffer.EventActive = Obj2String(data[0][12].value);
					objOffer.bStatus = Obj2String(data[0][13].value);
					objOffer.orderNo = Obj2String(data[0][14].value);
					objOffer.EventVedio = Obj2String(data[0][15].value);
					objOffer.IsAllowSharing = Obj2String(data[0][16].value);
					objOffer.isEventRepeat = Obj2String(data[0][17].value);
					objOffer.EventDes = Obj2String(data[0][18].value);
					objOffer.IsWebLink = Obj2String(data[0][19].value);
					objOffer.WebLinkUrl = Obj2String(data[0][20].value);
					objOffer.StartDate = Obj2String(data[0][21].value);
					objOffer.EndDate = Obj2String(data[0][22].value);
					objOffer.IsGoDirectWebLink = Obj2Int(data[0][23].value);
					objOffer.IsVideo = Obj2Int(data[0][24].value);
					objOffer.Video = Obj2String(data[0][25].value);
					objOffer.IsPhoneNo = Obj2Int(data[0][26].value);
					objOffer.PhoneNo = Obj2String(data[0][27].value);
					objOffer.IsDescription = Obj2Int(data[0][28].value);
					objOffer.Description = Obj2String(data[0][29].value);

					

				
			

		}
		return objOffer;
	}

	

	/**
	 * Returns the offers whose type row in OfferType has TypeName 'Event', sorted by the stored
	 * StartDate value.
	 */
	public Vector<Offer> SelectEventOffers() {
		Vector<Offer> vecOffers = new Vector<Offer>();

		DatabaseHelper.openDataBase();

		// Over this join, select * returns the Offer columns first and the OfferType columns after
		// them, which is why indexes 0 to 29 below still line up with Offer; swapping the FROM
		// order would shift them.
		DictionaryEntry[][] data = DatabaseHelper.get("SELECT distinct "
				+ " * FROM Offer o, OfferType ot where "
				+ " o.OfferTypeId = ot.OfferTypeId "
				+ " and ot.TypeName ='Event' "
				+ " order by StartDate");
		if (vecOffers != null)
			vecOffers.clear();
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				Offer objOffer = new Offer();

				if (data[i][0].value != null) {

					objOffer.OfferId = Obj2String(data[i][0].value);
					objOffer.OfferTypeId = Obj2String(data[i][1].value);
					objOffer.OfferText = Obj2String(data[i][2].value);
					objOffer.ExpirationDate = Obj2String(data[i][3].value);
					objOffer.EventName = Obj2String(data[i][4].value);
					objOffer.EventStartTime = Obj2String(data[i][5].value);
					objOffer.EventEndTime = Obj2String(data[i][6].value);
					objOffer.EventDate = Obj2String(data[i][7].value);
					objOffer.EventImage = Obj2String(data[i][8].value);
					objOffer.EventURL = Obj2String(data[i][9].value);
					objOffer.Phone = Obj2String(data[i][10].value);
					objOffer.TicketURL = Obj2String(data[i][11].value);
					objOffer.EventActive = Obj2String(data[i][12].value);
					objOffer.bStatus = Obj2String(data[i][13].value);
					objOffer.orderNo = Obj2String(data[i][14].value);
					objOffer.EventVedio = Obj2String(data[i][15].value);
					objOffer.IsAllowSharing = Obj2String(data[i][16].value);
					objOffer.isEventRepeat = Obj2String(data[i][17].value);
					objOffer.EventDes = Obj2String(data[i][18].value);
					objOffer.IsWebLink = Obj2String(data[i][19].value);
					objOffer.WebLinkUrl = Obj2String(data[i][20].value);
					objOffer.StartDate = Obj2String(data[i][21].value);
					objOffer.EndDate = Obj2String(data[i][22].value);
					objOffer.IsGoDirectWebLink = Obj2Int(data[i][23].value);
					objOffer.IsVideo = Obj2Int(data[i][24].value);
					objOffer.Video = Obj2String(data[i][25].value);
					objOffer.IsPhoneNo = Obj2Int(data[i][26].value);
					objOffer.PhoneNo = Obj2String(data[i][27].value);
					objOffer.IsDescription = Obj2Int(data[i][28].value);
					objOffer.Description = Obj2String(data[i][29].value);

					vecOffers.add(objOffer);

				}
			}

		}
		return vecOffers;
	}

	// Offer insert methods

	public void InsertDetails(Vector<Offer> vecOffers) {
		// An empty Vector does nothing, so existing location relations survive. Otherwise every
		// relation row is deleted and rebuilt only from the offers in this batch, so an offer
		// missing from the batch loses its location links.
		if (vecOffers.size() > 0) {

			SQLiteDatabase _database = null;
			try {
				// The transaction covers the writes made through _database, which
				// deleteEventlocationrelation and Update use directly.
				_database = DatabaseHelper.openDataBase();
				_database.beginTransaction();

				// Delete event location relation, within the transaction so that a failed batch
				// keeps them

				deleteEventlocationrelation();

				// Both statements are compiled once and rebound for each offer. The count query
				// picks update or insert, so an OfferId repeated in one batch is inserted the
				// first time and updated the second.
				SQLiteStatement stmtInsCheck = DatabaseHelper._database
						.compileStatement("SELECT COUNT(*) FROM Offer WHERE OfferId=?");

				SQLiteStatement stmtInsert = DatabaseHelper._database
						.compileStatement("INSERT INTO Offer"
								+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				for (int i = 0; i < vecOffers.size(); i++) {
					Offer objOffer = vecOffers.get(i);

					// bindString throws IllegalArgumentException on a null value, so a null
					// OfferId, or any null text field in the insert branch, ends the loop and the
					// whole batch is rolled back.
					stmtInsCheck.bindString(1, objOffer.OfferId);
					if (stmtInsCheck.simpleQueryForLong() != 0) {
						// Update catches its own exceptions and returns false; that result is not
						// checked here, so the loop goes on to the location links.
						Update(objOffer);
						// Location Eventlocationrelation
						if (objOffer.LocationId.size() > 0) {
							for (int t = 0; t < objOffer.LocationId.size(); t++) {

								insertEventlocationrelationValue(
										objOffer.OfferId,
										objOffer.LocationId.get(t));
							}

						}
					} else {
						// Bind indexes start at 1 and must match the table's column order, because
						// the INSERT names no columns; the four flag columns are bound as longs.
						stmtInsert.bindString(1, objOffer.OfferId);
						stmtInsert.bindString(2, objOffer.OfferTypeId);
						stmtInsert.bindString(3, objOffer.OfferText);
						stmtInsert.bindString(4, objOffer.ExpirationDate);
						stmtInsert.bindString(5, objOffer.EventName);
						stmtInsert.bindString(6, objOffer.EventStartTime);
						stmtInsert.bindString(7, objOffer.EventEndTime);
						stmtInsert.bindString(8, objOffer.EventDate);
						stmtInsert.bindString(9, objOffer.EventImage);
						stmtInsert.bindString(10, objOffer.EventURL);
						stmtInsert.bindString(11, objOffer.Phone);
						stmtInsert.bindString(12, objOffer.TicketURL);
						stmtInsert.bindString(13, objOffer.EventActive);
						stmtInsert.bindString(14, objOffer.bStatus);
						stmtInsert.bindString(15, objOffer.orderNo);
						stmtInsert.bindString(16, objOffer.EventVedio);
						stmtInsert.bindString(17, objOffer.IsAllowSharing);
						stmtInsert.bindString(18, objOffer.isEventRepeat);
						stmtInsert.bindString(19, objOffer.EventDes);
						stmtInsert.bindString(20, objOffer.IsWebLink);
						stmtInsert.bindString(21, objOffer.WebLinkUrl);
						stmtInsert.bindString(22, objOffer.StartDate);
						stmtInsert.bindString(23, objOffer.EndDate);
						stmtInsert.bindLong(24, objOffer.IsGoDirectWebLink);
						stmtInsert.bindLong(25, objOffer.IsVideo);
						stmtInsert.bindString(26, objOffer.Video);
						stmtInsert.bindLong(27, objOffer.IsPhoneNo);
						stmtInsert.bindString(28, objOffer.PhoneNo);
						stmtInsert.bindLong(29, objOffer.IsDescription);
						stmtInsert.bindString(30, objOffer.Description);

						stmtInsert.executeInsert();
						// Location Eventlocationrelation
						if (objOffer.LocationId.size() > 0) {
							for (int t = 0; t < objOffer.LocationId.size(); t++) {

								insertEventlocationrelationValue(
										objOffer.OfferId,
										objOffer.LocationId.get(t));
							}

						}

					}
				}
				// The batch commits only if the loop ends without an exception. An exception skips
				// this, and endTransaction in finally rolls back the delete and every insert and
				// update.
				_database.setTransactionSuccessful();

				stmtInsCheck.close();
				stmtInsert.close();

			} catch (Exception e) {
				// The method returns void, so a failure here is only printed and the caller gets
				// no signal of it.
				e.printStackTrace();
			} finally {
				_database.endTransaction();
			}
		}
	}

	// insert or update an event location relation
	public boolean insertEventlocationrelationValue(
			String offerid,
			OfferEventLocationId offerEventLocationId) {
		
		// A null result from DatabaseHelper.get is taken to mean no matching link and leads to an
		// insert; any other result leads to an update. For example, offer '5' with location '2'
		// already linked only refreshes that row.
		DictionaryEntry[][] data = DatabaseHelper.get("SELECT OfferId FROM eventlocationrelation WHERE OfferId="
				+ sqlLiteral(offerid) + " and locationid =" + sqlLiteral(offerEventLocationId.LocationId));
		

		try {
			DatabaseHelper.openDataBase();
		} catch (Exception e) {
		}

		ContentValues values = new ContentValues();
		values.put("offerid", offerid);
		values.put("locationid", offerEventLocationId.LocationId);
		values.put("locationphoneno", offerEventLocationId.LocationPhoneNo);

		// Both branches swallow their errors and the method returns true either way, so the result
		// does not show whether a row was written.
		if (data == null) {
			try {
				DatabaseHelper.openDataBase().insert("eventlocationrelation ",
						null, values);

			} catch (Exception e) {
			}
		} else {
			try {

				// The update matches on both ids, so in effect it only refreshes locationphoneno,
				// since the id columns are set to the values they already hold.
				DatabaseHelper._database.update("eventlocationrelation", values,
						"OfferId=? and locationid =?",
						new String[] { String.valueOf(offerid), String.valueOf(offerEventLocationId.LocationId) });

				SQLiteDatabase.releaseMemory();
			} catch (Exception e) {
			}
		}
		return true;
	}
	
	// has avail at location
	public boolean hasLocationAvailble(String offId,String locationId) {
		// Returns true when at least one relation row links the offer to the given location;
		// sqlLiteral quotes both values.
		DatabaseHelper.openDataBase();
		DictionaryEntry[][] data = DatabaseHelper.get("SELECT OfferId FROM eventlocationrelation WHERE OfferId="
				+ sqlLiteral(offId) + " and locationid =" + sqlLiteral(locationId));
		if (data != null && data.length > 0) {
			return true;

		} else {
			return false;
		}
	}
	
	// has event at the selected location
	public boolean hasEventAtLocation(String offId) {
		// Same check as hasLocationAvailble, but against the location returned by
		// AppConstants.getSelectedLocationId().
		DatabaseHelper.openDataBase();
		DictionaryEntry[][] data = DatabaseHelper.get("SELECT OfferId FROM eventlocationrelation WHERE OfferId="
				+ sqlLiteral(offId) + " and locationid =" + sqlLiteral(AppConstants.getSelectedLocationId()));
		if (data != null && data.length > 0) {
			return true;

		} else {
			return false;
		}
	}

	// get location names
	public String getLocationNames(String OfferId) {
		Log.e("offerid", OfferId);
		// Builds a sentence-style list of names. For links to locations named A, B and C it yields
		// "A, B, C.", or "All Locations." when AppConstants.vectLocationObject also holds exactly
		// three entries. With no links it returns an empty string.
		String result = "";
		int resultcount = 0;
		DatabaseHelper.openDataBase();
		DictionaryEntry[][] data = DatabaseHelper
				.get("SELECT locationid FROM eventlocationrelation WHERE OfferId=" + sqlLiteral(OfferId));
		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		if (data != null && data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				// The last row gets no trailing separator, so ", " appears only between names.
				if (i == data.length - 1) {

					result += locationBusinessLayer.getLocationName(Obj2String(data[i][0].value));
					resultcount++;

				} else {
					result += locationBusinessLayer.getLocationName(Obj2String(data[i][0].value));
					result += ", ";
					resultcount++;

				}
			}
			// When vectLocationObject is null or empty, no period is added. A single link never
			// becomes "All Locations." because resultcount must be above 1, so one link with one
			// known location gives "A.".
			if (AppConstants.vectLocationObject != null && AppConstants.vectLocationObject.size() > 0) {
				if (resultcount > 1
						&& resultcount == AppConstants.vectLocationObject.size()) {
					result = "All Locations.";
				} else {
					result += ".";
				}
			}
			
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so O'Brien becomes
	 * 'O''Brien'. A null value becomes the quoted text 'null' through String.valueOf.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Deletes every relation row, not just one offer's. It calls _database directly, so the
	 * connection must already be open, as InsertDetails ensures. Returns false only if execSQL
	 * throws.
	 */
	public boolean deleteEventlocationrelation() {
		boolean isDeleted = true;
		try {
			DatabaseHelper._database.execSQL("DELETE FROM eventlocationrelation");
		} catch (Exception e) {
			isDeleted = false;
		}
		return isDeleted;

	}

}
