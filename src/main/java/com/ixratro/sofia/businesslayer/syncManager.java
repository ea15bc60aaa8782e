/*
 * Keeps one last-sync time per module in the Sync table. insertSync is the write path: it looks
 * the module up and passes the object to updateSyncRow when a row exists, or to insertSyncRow when
 * none does. getlastSync and getDateOfSyncObj read the stored time back as a string and give an
 * empty string when no row is found. The inherited SelectAll, Insert, Update and Delete only
 * return null or false, so sync rows go through the named methods.
 */
package com.ixratro.sofia.businesslayer;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.database.DictionaryEntry;
import com.ixratro.sofia.objects.BaseBusinessEntity;
import com.ixratro.sofia.objects.SyncObject;

import java.util.Vector;

public class syncManager extends BaseBusinessLayer<SyncObject>{

    @Override
    public Vector<SyncObject> SelectAll(){
        return null;
    }


    public String getlastSync(String module)
    {

        String lastSyncTime="";
        // The module is quoted with sqlEscapeString, and only the first row's first column is
        // read. Unlike getDateOfSyncObj, this method does not open the database itself.
        DictionaryEntry[][] SyncData = DatabaseHelper.get("SELECT lastSyncTime "
                + " FROM Sync " +
                " where module ="+DatabaseUtils.sqlEscapeString(module));

        if (SyncData!=null) {
            lastSyncTime = SyncData[0][0].value.toString();
        }


        return lastSyncTime;
    }


    public boolean insertSyncRow(SyncObject obj){

        DatabaseHelper.openDataBase();
        ContentValues values = new ContentValues();
        boolean isInserted = true;
        if (obj!=null) {

            values.put("lastSyncTime ", obj.lastSyncTime);
            values.put("module",obj.module);

            try {
                // insert returns -1 when nothing was written, which becomes false; an exception
                // also gives false.
                isInserted = DatabaseHelper._database.insert("Sync", null, values) != -1;
            } catch (Exception e) {

                isInserted= false;
            }

        }

        return isInserted;
    }

    public boolean updateSyncRow(SyncObject obj){

        DatabaseHelper.openDataBase();

        if (obj!=null){
            try {
                // Every Sync row with a matching module gets the new time. True means the
                // statement ran without an exception, whether or not any row matched.
                DatabaseHelper._database.execSQL("UPDATE Sync  SET lastSyncTime  = ? WHERE module = ?",
                        new Object[]{obj.lastSyncTime, obj.module});
                return true;
            } catch (Exception e) {
            }
        }

        // False when obj is null or the update failed.
        return false;


    } public boolean insertSync(SyncObject obj) {
        // obj.module is read before either helper is called, so obj must not be null here, even
        // though the helpers check for null.
        DatabaseHelper.openDataBase();

        boolean isInserted = false;
        final DictionaryEntry[][] data = DatabaseHelper
                .get("SELECT module from Sync  where module=" + DatabaseUtils.sqlEscapeString(obj.module));

        // A non-null result is taken to mean the module already has a row.
        if (data != null) {

            isInserted = updateSyncRow(obj);
        } else {
            isInserted = insertSyncRow(obj);

        }

        // The helper's result: false when the row was not written.
        return isInserted;
    }

    public String getDateOfSyncObj(String module)
    {
        DatabaseHelper.openDataBase();
        String strDate = "";
        DictionaryEntry[][] data = DatabaseHelper.get("SELECT lastSyncTime  from Sync  where module="+DatabaseUtils.sqlEscapeString(module));

        if (data!=null) {
            // This does the same read as getlastSync, but it opens the database first and guards
            // against a null value, keeping the empty string in that case.
            if (data[0][0].value!=null) {
                strDate = data[0][0].value.toString();
            }
        }

        return strDate;

    }

    @Override
    public boolean Insert(BaseBusinessEntity object) {
        return false;
    }

    @Override
    public boolean Update(BaseBusinessEntity object) {
        return false;
    }

    @Override
    public boolean Delete(BaseBusinessEntity object) {
        return false;
    }
}
