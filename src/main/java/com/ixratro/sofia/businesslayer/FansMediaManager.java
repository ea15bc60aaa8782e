package com.ixratro.sofia.businesslayer;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.database.DictionaryEntry;
import com.ixratro.sofia.objects.BaseBusinessEntity;
import com.ixratro.sofia.objects.FansMedia;

import java.util.Vector;

/**
 * This class handles the database actions for FansMedia table.
 *
 */
public class FansMediaManager extends BaseBusinessLayer<FansMedia>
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
	 * This function inserts FansMedia information in the FansMedia table
	 * when no record with the same FansGalleryUid exists.
	 * @param object
	 * FansMedia to insert.
	 * @return
	 * true if no record existed and the row was inserted, otherwise false.
	 */
	@Override
	public boolean Insert(BaseBusinessEntity object) 
	{
		boolean bInsertSuccess = false;

		
		FansMedia objFansMedia = (FansMedia)object;
		
		try 
		{
			DatabaseHelper.openDataBase();
		}catch(Exception ex){}
		
		// Looking up FansGalleryUid first means this method never adds a second row for a uid
		// already stored with a non-null value.
		DictionaryEntry[][] arrFansMedia=DatabaseHelper.get("SELECT FansGalleryUid FROM FansMedia WHERE FansGalleryUid="+sqlLiteral(objFansMedia.FansGalleryUid));

		
		// An existing row skips the insert, and the method then returns false.
		if(arrFansMedia!=null && arrFansMedia[0][0]!= null){
			Log.i("called if", "here");
		}

		else{
			try
			{
				ContentValues initialValues = new ContentValues();

				initialValues.put("Description", objFansMedia.Description);
				initialValues.put("ExactImage", objFansMedia.ExactImage);
				initialValues.put("FansGalleryUid", objFansMedia.FansGalleryUid);
				initialValues.put("FanName", objFansMedia.FanName);
				initialValues.put("EMailId", objFansMedia.EMailId);
				initialValues.put("FanImgName", objFansMedia.FanImgName);
				initialValues.put("ThumbnailPath", objFansMedia.ThumbnailPath);
				initialValues.put("FanComment", objFansMedia.FanComment);
				initialValues.put("IsActive", objFansMedia.IsActive);
				initialValues.put("OrderNo", objFansMedia.OrderNo);
				initialValues.put("bStatus", objFansMedia.bStatus);

				if(DatabaseHelper.openDataBase().insert("FansMedia", null, initialValues) == -1)
					return false;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return false;
			}
			// This is set once the insert has succeeded.
			bInsertSuccess = true;
		}
		return bInsertSuccess;
	}
	
	/**
	 * This function updates the record matching the FansGalleryUid.
	 * Returns false when the update fails.
	 */
	@Override
	public boolean Update(BaseBusinessEntity object) 
	{
		FansMedia objFansMedia = (FansMedia)object;
		
		try 
		{
			DatabaseHelper.openDataBase();
		}catch(Exception ex){}
				
		ContentValues editValues = new ContentValues();

		editValues.put("Description", objFansMedia.Description);
		editValues.put("ExactImage", objFansMedia.ExactImage);
		editValues.put("FansGalleryUid", objFansMedia.FansGalleryUid);
		editValues.put("FanName", objFansMedia.FanName);
		editValues.put("EMailId", objFansMedia.EMailId);
		editValues.put("FanImgName", objFansMedia.FanImgName);
		editValues.put("ThumbnailPath", objFansMedia.ThumbnailPath);
		editValues.put("FanComment", objFansMedia.FanComment);
		editValues.put("IsActive", objFansMedia.IsActive);
		editValues.put("OrderNo", objFansMedia.OrderNo);
		editValues.put("bStatus", objFansMedia.bStatus);
			
		try
		{
			// Every column, including FansGalleryUid itself, is rewritten on the row that has that
			// uid.
			DatabaseHelper._database.update("FansMedia", editValues, "FansGalleryUid=?", new String[] { objFansMedia.FansGalleryUid });
			SQLiteDatabase.releaseMemory();
		}
		catch(Exception ex)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * This function deletes the record for the FansGalleryUid of the given object.
	 */
	@Override
	public boolean Delete(BaseBusinessEntity object) 
	{
		DatabaseHelper.openDataBase();
		
		FansMedia objFansMedia = (FansMedia)object;
		boolean bDeleted = true;
		
		try
		{
			// The uid is passed as a bound argument, so it needs no quoting.
			DatabaseHelper._database.execSQL("DELETE FROM FansMedia WHERE FansGalleryUid = ?", new Object[] { objFansMedia.FansGalleryUid });
		}
		catch(Exception ex)
		{
			bDeleted = false;
		}
		
		return bDeleted;
	}
	
	/**
	 * This function selects all the FansMedia from the table.
	 * @return
	 * Vector of selected records.
	 */
	@Override
	public Vector<FansMedia> SelectAll() 
	{
		
		Vector<FansMedia> vecFansMedia = new Vector<FansMedia>();
		
		DatabaseHelper.openDataBase();
		
		DictionaryEntry[][] arrFansMedia = DatabaseHelper.get("select * from FansMedia");
		if(vecFansMedia != null)
			vecFansMedia.clear();
		// A null result is handled as no rows, and rows whose first column is null are skipped.
		if(arrFansMedia != null)
		{
			for(int iIndex = 0; iIndex < arrFansMedia.length; ++ iIndex)
			{
				FansMedia objFansMedia = new FansMedia();
				
				if(arrFansMedia[iIndex][0].value != null)
				{
					
					// Columns are read by position in the table's column order, the order Insert
					// puts them in.
					objFansMedia.Description = Obj2String(arrFansMedia[iIndex][0].value);
					objFansMedia.ExactImage = Obj2String(arrFansMedia[iIndex][1].value);
					objFansMedia.FansGalleryUid = Obj2String(arrFansMedia[iIndex][2].value);
					objFansMedia.FanName = Obj2String(arrFansMedia[iIndex][3].value);
					objFansMedia.EMailId = Obj2String(arrFansMedia[iIndex][4].value);
					objFansMedia.FanImgName = Obj2String(arrFansMedia[iIndex][5].value);
					objFansMedia.ThumbnailPath = Obj2String(arrFansMedia[iIndex][6].value);
					objFansMedia.FanComment = Obj2String(arrFansMedia[iIndex][7].value);
					objFansMedia.IsActive = Obj2String(arrFansMedia[iIndex][8].value);
					objFansMedia.OrderNo = Obj2String(arrFansMedia[iIndex][9].value);
					objFansMedia.bStatus = Obj2String(arrFansMedia[iIndex][10].value);
				
					vecFansMedia.add(objFansMedia);
				}
			}
		}
		
		// The cache in AppConstants is replaced only when rows were found, so an empty table
		// leaves the previous cache in place. Vector.clone copies the list but not the FansMedia
		// objects, so the cache and the returned vector share them.
		if(vecFansMedia.size() > 0)
			AppConstants.vectFansMedia = (Vector<FansMedia>)vecFansMedia.clone();
		
		return vecFansMedia;
	}
	
	/**
	 * This function updates existing FansMedia records and inserts new ones.
	 * @param vecFansMedia
	 * Vector of FansMedia to store.
	 */
	public void InsertFansMedia(Vector<FansMedia> vecFansMedia)
	{
		// An empty vector does nothing; a null one throws NullPointerException.
		if(vecFansMedia.size() > 0)
		{	
			for(int iIndex = 0; iIndex < vecFansMedia.size(); ++ iIndex)
			{
				FansMedia objFansMedia = vecFansMedia.get(iIndex);
				
				DictionaryEntry[][] arrFansMedia=DatabaseHelper.get
						("SELECT FansGalleryUid FROM FansMedia WHERE FansGalleryUid="+sqlLiteral(objFansMedia.FansGalleryUid));	
				
				// An existing uid is updated. Insert repeats the same lookup before writing.
				if(arrFansMedia!=null)
					Update(objFansMedia);
        
				else
					Insert(objFansMedia);
			}
		}
	}
}
