package com.ixratro.sofia.businesslayer;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.database.DictionaryEntry;
import com.ixratro.sofia.objects.BaseBusinessEntity;
import com.ixratro.sofia.objects.foodcomment;

import java.util.Vector;

/**
 * This class handles the database actions for foodcomment table.
 *
 */
public class FoodComment extends BaseBusinessLayer<foodcomment>
{	
	/**
	 * Quotes any value as an SQL string literal, so O'Neil becomes 'O''Neil'. A null value becomes
	 * the text 'null'.
	 */
	private static String sqlLiteral(Object value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * This function inserts FoodComment information in the foodcomment table.
	 * @param object
	 * foodcomment to insert.
	 * @return
	 * boolean value.
	 */
	@Override
	public boolean Insert(BaseBusinessEntity object) 
	{
		foodcomment objfoodcomment = (foodcomment)object;
		
		try 
		{
			DatabaseHelper.openDataBase();
		}catch(Exception ex){}	
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("itemid", objfoodcomment.itemid);
		initialValues.put("ReviewId", objfoodcomment.ReviewId);
		initialValues.put("iPhoneUserName", objfoodcomment.iPhoneUserName);
		initialValues.put("iPhoneUserEmailID", objfoodcomment.iPhoneUserEmailID);
		initialValues.put("FoodItemReview", objfoodcomment.FoodItemReview);
		initialValues.put("ReviewStar", objfoodcomment.ReviewStar);
		initialValues.put("ReviewDate", objfoodcomment.ReviewDate);
		initialValues.put("ReviewStatus", objfoodcomment.ReviewStatus);
		
		
		try
		{			
			if(DatabaseHelper.openDataBase().insert("foodcomment", null, initialValues) == -1)
				return false;
		}
		catch(Exception ex)
		{
			return false;
		}
		
		return true;	
	}
	
	/**
	 * This function updates the record matching the itemid and ReviewId.
	 * Returns false when the update fails.
	 */
	@Override
	public boolean Update(BaseBusinessEntity object) 
	{
		foodcomment objfoodcomment = (foodcomment)object;
		
		try 
		{
			DatabaseHelper.openDataBase();
		}catch(Exception ex){}	
		
		
		ContentValues editValues = new ContentValues();
		editValues.put("itemid", objfoodcomment.itemid);
		editValues.put("ReviewId", objfoodcomment.ReviewId);
		editValues.put("iPhoneUserName", objfoodcomment.iPhoneUserName);
		editValues.put("iPhoneUserEmailID", objfoodcomment.iPhoneUserEmailID);
		editValues.put("FoodItemReview", objfoodcomment.FoodItemReview);
		editValues.put("ReviewStar", objfoodcomment.ReviewStar);
		editValues.put("ReviewDate", objfoodcomment.ReviewDate);
		editValues.put("ReviewStatus", objfoodcomment.ReviewStatus);
		
		try
		{
			DatabaseHelper._database.update("foodcomment", editValues, "itemid=? and ReviewId=?",
					new String[] { objfoodcomment.itemid, objfoodcomment.ReviewId });
			SQLiteDatabase.releaseMemory();
		}
		catch(Exception ex)
		{
			return false;
		}
		return true;	
	}
	
	/**
	 * This function deletes the records for the itemid of the given object.
	 */
	@Override
	public boolean Delete(BaseBusinessEntity object) 
	{
		DatabaseHelper.openDataBase();
		
		foodcomment objfoodcomment = (foodcomment)object;
		boolean bDeleted = true;
		
		try
		{
			// This removes every comment of the item, not a single review.
			DatabaseHelper._database.execSQL("DELETE FROM foodcomment WHERE itemid = ?", new Object[] { objfoodcomment.itemid });
		}
		//Set flag to false if there is an error
		catch(Exception ex)
		{
			bDeleted = false;
		}
		
		return bDeleted;
		
	}
	
	/**
	 * This function selects all the foodcomment from the table.
	 * @return
	 * Vector of selected records.
	 */
	@Override
	public Vector<foodcomment> SelectAll() 
	{
		Vector<foodcomment> vecfoodcomment = new Vector<foodcomment>();
		
		DatabaseHelper.openDataBase();

		DictionaryEntry[][] arrfoodcomment = DatabaseHelper.get("select * from foodcomment");
		if(vecfoodcomment != null)
			vecfoodcomment.clear();
		if(arrfoodcomment != null)
		{
			for(int iIndex = 0; iIndex < arrfoodcomment.length; ++ iIndex)
			{
				foodcomment objfoodcomment = new foodcomment();
				// Columns 0 to 7 are read by position in the table's column order. Rows with a null
				// column 0 are skipped; a null in any other column gives "".
				if(arrfoodcomment[iIndex][0].value != null)
				{
					objfoodcomment.itemid = arrfoodcomment[iIndex][0].value.toString();
					objfoodcomment.ReviewId = Obj2String(arrfoodcomment[iIndex][1].value);
					objfoodcomment.iPhoneUserName = Obj2String(arrfoodcomment[iIndex][2].value);
					objfoodcomment.iPhoneUserEmailID = Obj2String(arrfoodcomment[iIndex][3].value);
					objfoodcomment.FoodItemReview = Obj2String(arrfoodcomment[iIndex][4].value);
					objfoodcomment.ReviewStar = Obj2String(arrfoodcomment[iIndex][5].value);
					objfoodcomment.ReviewDate = Obj2String(arrfoodcomment[iIndex][6].value);
					objfoodcomment.ReviewStatus = Obj2String(arrfoodcomment[iIndex][7].value);
					
					
				
					vecfoodcomment.add(objfoodcomment);
				}
			}
		}
		// The cache in AppConstants is replaced only when rows were found, so an empty table keeps
		// the previous cache. The clone shares the element objects.
		if(vecfoodcomment.size() > 0)
			AppConstants.vectfoodcomment = (Vector<foodcomment>)vecfoodcomment.clone();
		
		return vecfoodcomment;
	}
	
	/**
	 * This function updates existing foodcomment records and inserts new ones.
	 * @param vecfoodcomment
	 * Vector of foodcomment to store.
	 */
	public void InsertDetails(Vector<foodcomment> vecfoodcomment)
	{
		// An empty vector does nothing; a null one throws NullPointerException.
		if(vecfoodcomment.size() > 0)
		{	
			for(int iIndex = 0; iIndex < vecfoodcomment.size(); ++ iIndex)
			{	
				foodcomment objfoodcomment = vecfoodcomment.get(iIndex);
				
				DictionaryEntry[][] arrfoodcomment=DatabaseHelper.get
						( "SELECT itemid from foodcomment where itemid="+sqlLiteral(objfoodcomment.itemid)
								+" and ReviewId="+sqlLiteral(objfoodcomment.ReviewId));	
				
				if(arrfoodcomment!=null)
					Update(objfoodcomment);
				else
					Insert(objfoodcomment);
			}
		}
	}
	
}
