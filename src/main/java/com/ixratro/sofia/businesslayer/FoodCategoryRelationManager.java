package com.ixratro.sofia.businesslayer;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.database.DictionaryEntry;
import com.ixratro.sofia.objects.BaseBusinessEntity;
import com.ixratro.sofia.objects.foodCategoryRelation;

import java.util.Vector;

/**
 * This class handles the database actions for foodCategoryRelation table.
 *
 */
public class FoodCategoryRelationManager extends BaseBusinessLayer<foodCategoryRelation>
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
	 * This function inserts foodCategoryRelation information in the foodCategoryRelation table.
	 * @param object
	 * foodCategoryRelation to insert.
	 * @return
	 * boolean value.
	 */
	@Override
	public boolean Insert(BaseBusinessEntity object) 
	{
		foodCategoryRelation objfoodCategoryRelation = (foodCategoryRelation)object;
		
		try 
		{
			DatabaseHelper.openDataBase();
		}catch(Exception ex){}	

		ContentValues initialValues = new ContentValues();
		
		initialValues.put("itemid", objfoodCategoryRelation.itemid);
		initialValues.put("categoryid", objfoodCategoryRelation.categoryid);
		
		
		try
		{			
			if(DatabaseHelper.openDataBase().insert("foodCategoryRelation", null, initialValues) == -1)
				return false;
		}
		catch(Exception ex)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * This function updates the record matching the itemid and categoryid.
	 * Returns false when the update fails.
	 */
	@Override
	public boolean Update(BaseBusinessEntity object) 
	{
		foodCategoryRelation objfoodCategoryRelation = (foodCategoryRelation)object;
		
		try 
		{
			DatabaseHelper.openDataBase();
		}catch(Exception ex){}	

		ContentValues editValues = new ContentValues();
		
		editValues.put("itemid", objfoodCategoryRelation.itemid);
		editValues.put("categoryid", objfoodCategoryRelation.categoryid);
		
		
		
		try
		{
			DatabaseHelper._database.update("foodCategoryRelation", editValues, "itemid=? and categoryid=?",
					new String[] { objfoodCategoryRelation.itemid, objfoodCategoryRelation.categoryid });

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
		
		foodCategoryRelation objfoodCategoryRelation = (foodCategoryRelation)object;
		boolean bDeleted = true;
		
		try
		{
			// This removes every category row of the item.
			DatabaseHelper._database.execSQL("DELETE FROM foodCategoryRelation WHERE itemid = ?", new Object[] { objfoodCategoryRelation.itemid });
		}
		//Set flag to false if there is an error
		catch(Exception ex)
		{
			bDeleted = false;
		}
		
		return bDeleted;
	}
	
	/**
	 * This function selects all the foodCategoryRelation from the table.
	 * @return
	 * Vector of selected records.
	 */
	@Override
	public Vector<foodCategoryRelation> SelectAll() 
	{
		Vector<foodCategoryRelation> vecfoodCategoryRelation = new Vector<foodCategoryRelation>();
		
		DatabaseHelper.openDataBase();

		DictionaryEntry[][] arrfoodCategoryRelation = DatabaseHelper.get("select * from foodCategoryRelation");
		if(vecfoodCategoryRelation != null)
			vecfoodCategoryRelation.clear();
		if(arrfoodCategoryRelation != null)
		{
			for(int iIndex = 0; iIndex < arrfoodCategoryRelation.length; ++ iIndex)
			{
				foodCategoryRelation objfoodCategoryRelation = new foodCategoryRelation();
				// Only column 0 is null-checked. A null categoryid throws NullPointerException
				// from toString.
				if(arrfoodCategoryRelation[iIndex][0].value != null)
				{
					// Columns are read by position as itemid and then categoryid.
					objfoodCategoryRelation.itemid = arrfoodCategoryRelation[iIndex][0].value.toString();
					objfoodCategoryRelation.categoryid = arrfoodCategoryRelation[iIndex][1].value.toString();
					
									
					vecfoodCategoryRelation.add(objfoodCategoryRelation);
				}
			}
		}
		// The cache is replaced only when rows were found. The clone shares the element objects.
		if(vecfoodCategoryRelation.size() > 0)
			AppConstants.vectfoodCategoryRelation = (Vector<foodCategoryRelation>)vecfoodCategoryRelation.clone();
		
		return vecfoodCategoryRelation;
	}
	
	/**
	 * This function updates existing foodCategoryRelation records and inserts new ones.
	 * @param vecfoodCategoryRelation
	 * Vector of foodCategoryRelation to store.
	 */
	public void InsertDetails(Vector<foodCategoryRelation> vecfoodCategoryRelation)
	{
		// An empty vector does nothing; a null one throws NullPointerException.
		if(vecfoodCategoryRelation.size() > 0)
		{	
			for(int iIndex = 0; iIndex < vecfoodCategoryRelation.size(); ++ iIndex)
			{	
				foodCategoryRelation objfoodCategoryRelation = vecfoodCategoryRelation.get(iIndex);
				
				DictionaryEntry[][] arrfoodCategoryRelation=DatabaseHelper.get
						( "SELECT itemid from foodCategoryRelation where itemid="+sqlLiteral(objfoodCategoryRelation.itemid)
								+" and categoryid="+sqlLiteral(objfoodCategoryRelation.categoryid));	
				
				if(arrfoodCategoryRelation!=null)
					Update(objfoodCategoryRelation);
				else
					Insert(objfoodCategoryRelation);
			}
		}
	}
}
