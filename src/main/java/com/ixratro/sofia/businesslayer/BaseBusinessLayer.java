package com.ixratro.sofia.businesslayer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.objects.BaseBusinessEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The managers' common form: each keeps one kind of record in its table. Tables that no SQL of
 * their own names hold the public fields of their objects/ class under the same names, which
 * insertObjects and selectObjects copy in and out.
 */
public abstract class BaseBusinessLayer<T extends BaseBusinessEntity> {

	public abstract boolean Insert(BaseBusinessEntity object);

	public abstract boolean Update(BaseBusinessEntity object);

	public abstract boolean Delete(BaseBusinessEntity object);

	public abstract Vector<T> SelectAll();

	/** A column's value as text; null gives "". */
	public String Obj2String(Object object) {
		return object == null ? "" : object.toString();
	}

	/** A column's value as a number; null or text that is no number gives 0. */
	public int Obj2Int(Object object) {
		return toInt(Obj2String(object));
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Sets a String, int or Double field from its text; fields of other types are left alone. */
	public static void setField(Object object, Field field, String value) throws IllegalAccessException {
		if (field.getType() == String.class)
			field.set(object, value);
		else if (field.getType() == int.class)
			field.setInt(object, toInt(value));
		else if (field.getType() == Double.class && value.trim().length() > 0)
			field.set(object, Double.valueOf(value.trim()));
	}

	/** Replaces every row of the table with one row per object, in one transaction. */
	static boolean replaceObjects(String table, List<?> objects) {
		return insertObjects(table, objects, true);
	}

	/** Adds one row per object, in one transaction; false when it failed and nothing was changed. */
	static boolean insertObjects(String table, List<?> objects, boolean replace) {
		SQLiteDatabase db = DatabaseHelper.openDataBase();
		Set<String> columns = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext())
			columns.add(c.getString(1));
		c.close();
		db.beginTransaction();
		try {
			if (replace)
				db.delete(table, null, null);
			for (Object object : objects) {
				ContentValues values = new ContentValues();
				for (Field field : object.getClass().getFields()) {
					if (Modifier.isStatic(field.getModifiers()) || !columns.contains(field.getName()))
						continue;
					Object value = field.get(object);
					values.put(field.getName(), value == null ? null : value.toString());
				}
				if (db.insert(table, null, values) == -1)
					return false;
			}
			db.setTransactionSuccessful();
			return true;
		} catch (IllegalAccessException e) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/** True when the query (its values given as ?-parameters) has a row. */
	static boolean exists(String sql, String... args) {
		Cursor c = DatabaseHelper.openDataBase().rawQuery(sql, args);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/**
	 * The rows of the query (its values given as ?-parameters), each copied into a new object;
	 * a NULL leaves the field as the object's constructor set it.
	 */
	static <E> Vector<E> selectObjects(Class<E> type, String sql, String... args) {
		Vector<E> result = new Vector<E>();
		Cursor c = DatabaseHelper.openDataBase().rawQuery(sql, args);
		try {
			String[] names = c.getColumnNames();
			while (c.moveToNext()) {
				E object = type.newInstance();
				for (int i = 0; i < names.length; i++) {
					Field field;
					try {
						field = type.getField(names[i]);
					} catch (NoSuchFieldException e) {
						continue;
					}
					String value = c.getString(i);
					if (value != null)
						setField(object, field, value);
				}
				result.add(object);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return result;
	}
}
