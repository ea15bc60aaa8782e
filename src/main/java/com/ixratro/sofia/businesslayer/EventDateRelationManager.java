package com.ixratro.sofia.businesslayer;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.database.DictionaryEntry;
import com.ixratro.sofia.objects.BaseBusinessEntity;
import com.ixratro.sofia.objects.EventDateRelation;

import java.util.Vector;

/**
 * This class handles the database actions for EventDateRelation table.
 *
 */
public class EventDateRelationManager extends BaseBusinessLayer<EventDateRelation>
{	
	/**
	 * Quotes any value as an SQL string literal for the queries built below, so O'Neil becomes
	 * 'O''Neil'. A null value becomes the text 'null', not SQL NULL.
	 */
	private static String sqlLiteral(Object value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	/**
	 * This function inserts EventDateRelation information in the EventDateRelation table.
	 * @param object
	 * EventDateRelation to insert.
	 * @return
	 * boolean value.
	 */
	@Override
	public boolean Insert(BaseBusinessEntity object) 
	{
		EventDateRelation objEventDateRelation = (EventDateRelation)object;
		
		// A failure in this first open is ignored, and errors from the insert below are swallowed
		// too.
		try 
		{
			DatabaseHelper.openDataBase();
		}catch(Exception ex){}	

		ContentValues initialValues = new ContentValues();
		
		initialValues.put("EventId", objEventDateRelation.EventId);
		initialValues.put("eventDate", objEventDateRelation.eventDate);
		
		try
		{			
			DatabaseHelper.openDataBase().insert("EventDateRelation", null, initialValues);
		}
		catch(Exception ex)
		{
			
		}
		
		return true;
	}
	
	/**
	 * This function updates the record matching the EventId and eventDate.
	 * Always returns false.
	 */
	@Override
	public boolean Update(BaseBusinessEntity object) 
	{
		EventDateRelation objEventDateRelation = (EventDateRelation)object;
		
		try 
		{
			DatabaseHelper.openDataBase();
		}catch(Exception ex){}	

		ContentValues editValues = new ContentValues();
		editValues.put("EventId", objEventDateRelation.EventId);
		editValues.put("eventDate", objEventDateRelation.eventDate);
		
		try
		{
			// Rows are matched on both columns, so a row is found only when EventId and eventDate
			// are both equal.
			DatabaseHelper._database.update("EventDateRelation", editValues, " EventId=? and eventDate=?",
					new String[] { objEventDateRelation.EventId, objEventDateRelation.eventDate });

			// Asks SQLite to free memory it holds but no longer needs. The update is not affected.
			SQLiteDatabase.releaseMemory();
		}
		catch(Exception ex)
		{
			
		}
		return false;
	}
	
	/**
	 * This function deletes the records for the EventId of the given object.
	 */
	@Override
	public boolean Delete(BaseBusinessEntity object) 
	{
		DatabaseHelper.openDataBase();
		
		EventDateRelation objEventDateRelation = (EventDateRelation)object;
		boolean bDeleted = true;
		
		try
		{
			// This removes the rows for every date of this EventId, not just the date held by the
			// object.
			DatabaseHelper._database.execSQL("DELETE FROM EventDateRelation WHERE EventId = ?", new Object[] { objEventDateRelation.EventId });
		}
		//Set flag to false if there is an error
		catch(Exception ex)
		{
			bDeleted = false;
		}
		
		return bDeleted;
	}
	
	/**
	 * This function selects all the EventDateRelation from the table.
	 * @return
	 * Vector of selected records.
	 */
	@Override
	public Vector<EventDateRelation> SelectAll() 
	{
		OffersBusinessLayer objOffersBusinessLayer = new OffersBusinessLayer();
		
		Vector<EventDateRelation> vecEventDateRelation = new Vector<EventDateRelation>();
		
		DatabaseHelper.openDataBase();

		// The join keeps only events linked to the selected location. An event linked to that
		// location more than once yields one row per link. Columns 0 and 1 are read as EventId and
		// eventDate, which requires those to be the first two columns of EventDateRelation.
		DictionaryEntry[][] arrEventDateRelation = DatabaseHelper.get("select * from EventDateRelation EDR,eventlocationrelation EL " +
				"where EDR.EventId = EL.offerid and EL.locationid = "+sqlLiteral(AppConstants.getSelectedLocationId()) +
						" order by eventDate");
		if(vecEventDateRelation != null)
			vecEventDateRelation.clear();
		// A null result is handled as no rows.
		if(arrEventDateRelation != null)
		{
			for(int iIndex = 0; iIndex < arrEventDateRelation.length; ++ iIndex)
			{
				EventDateRelation objEventDateRelation = new EventDateRelation();
					
				objEventDateRelation.EventId = Obj2String(arrEventDateRelation[iIndex][0].value);
				objEventDateRelation.eventDate = Obj2String(arrEventDateRelation[iIndex][1].value);

				
				// Each row is checked again through OffersBusinessLayer, which costs one extra
				// lookup per row.
				if(objOffersBusinessLayer.hasLocationAvailble(objEventDateRelation.EventId, AppConstants.getSelectedLocationId()))
				    vecEventDateRelation.add(objEventDateRelation);
				
			}

		}
		
		return vecEventDateRelation;
	}
	
	/**
	 * This function updates existing EventDateRelation records and inserts new ones.
	 * @param vecEventDateRelation
	 * Vector of EventDateRelation to store.
	 */
	public void InsertDetails(Vector<EventDateRelation> vecEventDateRelation)
	{
		// An empty vector does nothing; a null one throws NullPointerException.
		if(vecEventDateRelation.size() > 0)
		{	
			for(int iIndex = 0; iIndex < vecEventDateRelation.size(); ++ iIndex)
			{	
				EventDateRelation objEventDateRelation = vecEventDateRelation.get(iIndex);
				
				// A non-null result means a row with this EventId and date exists, so it is
				// updated. Otherwise a new row is inserted.
				DictionaryEntry[][] arrEventDateRelation=DatabaseHelper.get
						( "SELECT EventId from EventDateRelation where EventId="+sqlLiteral(objEventDateRelation.EventId)+" and eventDate="+sqlLiteral(objEventDateRelation.eventDate));	
				
				if(arrEventDateRelation!=null)
					Update(objEventDateRelation);
				else
					Insert(objEventDateRelation);
			}
		}
	}
	
	/**
	 * This function deletes all the records from EventDateRelation table.
	 * @return
	 * boolean value.
	 */
	public boolean DeleteAll()
	{

		DatabaseHelper.openDataBase();
		
		boolean bDeleted=true;

		try 
		{
			DatabaseHelper._database.execSQL("DELETE FROM EventDateRelation");
		}
		catch(Exception ex)
		{
			bDeleted=false;
		}

		return bDeleted;
	}
	
	/**
	 * This function deletes offer from the table for a specified EventId
	 * @param offerId
	 * It represents the EventId.
	 * @return
	 * boolean value.
	 */
	public boolean deleteOffer(String offerId)
	{
		DatabaseHelper.openDataBase();
		
		boolean bDeleted=true;
		
		//Delete offer based on the id passed
		try
		{
			// This is the same removal as Delete, keyed by a bare id instead of an entity.
			DatabaseHelper._database.execSQL("DELETE FROM EventDateRelation WHERE EventId = ?", new Object[] { offerId });
		}
		//If any error, set flag and return false
		catch(Exception ex)
		{
			bDeleted=false;
		}
		return bDeleted;

	}
	
	/**
	 * This function checks for the existence of an offer on a particular date.
	 * @param date
	 * Date for which existence of an offer is to be checked.
	 * @return
	 * boolean value.
	 */
	public boolean isEventDateAvailble(String date)
	{
		OffersBusinessLayer objOffersBusinessLayer = new OffersBusinessLayer();
		
		// The date is compared as an exact string, so it must use the same format as the stored
		// eventDate values.
		DictionaryEntry[][] arrEventDateRelation = DatabaseHelper.get("select EDR.EventId from EventDateRelation EDR,eventlocationrelation EL " +
				"where EDR.EventId = EL.offerid and EL.locationid = "+sqlLiteral(AppConstants.getSelectedLocationId()) +
				" and " +
						"EDR.eventDate = "+sqlLiteral(date));
		
		if(arrEventDateRelation != null)
		{
			// Only the first matching event is checked; other events on the same date are not
			// considered.
			return objOffersBusinessLayer.hasLocationAvailble(Obj2String(arrEventDateRelation[0][0].value), AppConstants.getSelectedLocationId());
		}
		else
		{
			return false;
		}
		
	}
}
