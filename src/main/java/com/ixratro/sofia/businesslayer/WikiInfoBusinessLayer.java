/*
 * Stores wiki entries in the local WikiInfo table and reads them back. Insert and Update map the
 * three WikiInfoObjects fields onto columns of the same names, and Update and Delete match rows by
 * WikiId. SelectAll rebuilds objects from every row and caches a copy in AppConstants.
 * InsertDetails is the bulk path: for each incoming entry it queries by WikiId and calls Update
 * when the id is found or Insert when it is not, so an entry already stored is overwritten rather
 * than added again.
 */
package com.ixratro.sofia.businesslayer;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.database.DictionaryEntry;
import com.ixratro.sofia.objects.BaseBusinessEntity;
import com.ixratro.sofia.objects.WikiInfoObjects;

import java.util.Vector;

public class WikiInfoBusinessLayer extends BaseBusinessLayer<WikiInfoObjects>{

	@Override
	public boolean Insert(BaseBusinessEntity object) 
	{
		WikiInfoObjects objWikiInfo =(WikiInfoObjects) object;
		
		// A failure to open here is ignored; the insert below calls openDataBase again, and any
		// exception there makes the method return false.
		try 
		{
			DatabaseHelper.openDataBase();
		} 
		catch (Exception e)
		{
		}
		
		ContentValues values = new ContentValues();
		values.put("WikiId", objWikiInfo.WikiId);
		values.put("WikiName", objWikiInfo.WikiName);
		values.put("WikiDescription", objWikiInfo.WikiDescription);
				
		try
		{
			// SQLiteDatabase.insert returns -1 when the row could not be written, and that becomes
			// false.
			if(DatabaseHelper.openDataBase().insert("WikiInfo", null, values) == -1)
				return false;
		}
		catch(Exception ex)
		{
			return false;
		}
		
		// Returns true when the row was written.
		return true;
	}

	@Override
	public boolean Update(BaseBusinessEntity object)
	{
		WikiInfoObjects objWikiInfo =(WikiInfoObjects) object;
		try 
		{
			DatabaseHelper.openDataBase();
		} 
		catch (Exception e)
		{
		}
		ContentValues values = new ContentValues();
		
		values.put("WikiId", objWikiInfo.WikiId);
		values.put("WikiName", objWikiInfo.WikiName);
		values.put("WikiDescription", objWikiInfo.WikiDescription);
		
        try
        {
            // Rows are matched on WikiId. The count of changed rows is not read, so an id with no
            // stored row still gives true.
            DatabaseHelper._database.update("WikiInfo", values, "WikiId=?", new String[]{String.valueOf(objWikiInfo.WikiId)});
            SQLiteDatabase.releaseMemory();
        }
        catch(Exception ex)
        {
            return false;
        }
		
		// Returns true unless the update failed.
		return true;
	}

	@Override
	public boolean Delete(BaseBusinessEntity obj)
	{
		DatabaseHelper.openDataBase();
		WikiInfoObjects objWikiInfo =(WikiInfoObjects) obj;
		boolean isDeleted = true;
		
		try
		{
			// The id is bound as a parameter. Deleting an id that has no row raises no error, so
			// that case also returns true.
			DatabaseHelper._database.execSQL("DELETE FROM WikiInfo WHERE WikiId = ?", new Object[]{objWikiInfo.WikiId});
		}
		catch(Exception ex)
		{
			isDeleted = false;
		}
		
		return isDeleted;
	}

	@Override
	public Vector<WikiInfoObjects> SelectAll()
	{
		
		Vector<WikiInfoObjects> vecWikiInfo =new Vector<WikiInfoObjects>();
		
		DatabaseHelper.openDataBase();
		// Columns are read by position below (0 as WikiId, 1 as WikiName, 2 as WikiDescription),
		// so the table's column order must match.
		DictionaryEntry[][] data = DatabaseHelper.get("select * from WikiInfo");
		if(vecWikiInfo!=null)
		{
			vecWikiInfo.clear();
		}
		
		if (data!=null) 
		{
			for (int i = 0; i < data.length; i++)
			{
				WikiInfoObjects objWikiInfo=new WikiInfoObjects();
				// Rows whose first column is null are skipped.
				if(data[i][0].value!=null)
				{
					objWikiInfo.WikiId=data[i][0].value.toString();
					objWikiInfo.WikiName = data[i][1].value.toString();
					objWikiInfo.WikiDescription = data[i][2].value.toString();
					vecWikiInfo.add(objWikiInfo);
				}
			}
		}
		
		// The shared cache is replaced only when at least one row was read, so an empty table
		// leaves the previous AppConstants.vectWikiInfo in place. A clone is stored, so adding or
		// removing items in the returned vector does not change the cache.
		if(vecWikiInfo.size()>0)
		{
			AppConstants.vectWikiInfo=(Vector<WikiInfoObjects>) vecWikiInfo.clone();
		}
		return vecWikiInfo;
	}

	public void InsertDetails(Vector<WikiInfoObjects> vecWikiInfo)
	{
		if(vecWikiInfo.size()>0)
		{
			for (int i=0;i<vecWikiInfo.size();i++)
			{
				WikiInfoObjects objWikiInfo = vecWikiInfo.get(i);
				// The id is quoted with sqlEscapeString. A non-null result is taken to mean the id
				// is already stored.
				DictionaryEntry[][] data = DatabaseHelper
						.get("SELECT WikiId FROM WikiInfo WHERE WikiId="+ DatabaseUtils.sqlEscapeString(objWikiInfo.WikiId));
				
				if (data!=null)
				{
					Update(objWikiInfo);
				}
				else
				{
					Insert(objWikiInfo);
				}
			}
			
		}
	}
}
