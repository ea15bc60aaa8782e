/*
 * Installs a prebuilt SQLite file from the app's assets into the files directory and keeps one
 * shared static connection to it. The constructor points DB_PATH at the files directory and runs
 * Initialize. Initialize copies the asset when the file is missing, or when the version saved in
 * default shared preferences differs from the app's version code. Because openDataBase, get and
 * Load read the static DB_PATH, a DatabaseHelper must be constructed before they are used. get
 * runs raw SQL and returns rows as arrays of column-name and value entries.
 */
package com.ixratro.sofia.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The constructor replaces this with the files directory path.
	 */
	public static String DB_PATH = "/data/data/" + AppUrls.PACKAGE_NAME + "/";
	public static String DB_NAME = "AppDatabase3.1.sqlite3";
	public static SQLiteDatabase _database;
	public static int DB_VERSION;
	public static String DB_KEY = "db_key";
	public static String apstorphe = "'";
	public static String sep = ",";
	private final Context myContext;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, AppConstants.getVersion(context));
		DB_VERSION = AppConstants.getVersion(context);
		Log.e("db version code", DB_VERSION + "");
		this.myContext = context;
		DB_PATH = myContext.getFilesDir().toString() + "/";
		Initialize();
	}

	public void Initialize() {
		boolean isDbExist = this.checkDataBase();
		if (isDbExist) {
			String myPath = DB_PATH + DB_NAME;
			SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(myContext);
			// A missing saved version counts as 1, so with an existing file and a version code of
			// 1 the copy is skipped.
			int db_version = sharedPreference.getInt(DB_KEY, 1);
			if (db_version != DB_VERSION) {
				myContext.deleteDatabase(myPath);
				try {
					this.copyDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				this.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void createDataBase() throws IOException {
		boolean isDbExist = checkDataBase();
		if (!isDbExist) {
			try {
				this.copyDataBase();
			} catch (IOException e) {
				// A failed copy is rethrown as an Error, which the IOException catch in Initialize
				// does not catch.
				throw new Error("Error copying database");
			}
		}
	}

	public boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	public void copyDataBase() throws IOException {
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(outFileName);
			// Copies in 2048-byte chunks, overwriting any file already at the target path.
			byte[] buffer = new byte[2048];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} finally {
			if (myOutput != null)
				myOutput.close();
			myInput.close();
		}
		// The version is saved only once the bytes are copied, so a failed copy is tried again.
		editor.putInt(DB_KEY, DB_VERSION);
		editor.commit();
	}

	public static SQLiteDatabase openDataBase() throws SQLException {
		// The one connection is reused; a new one is opened only when none exists yet or when
		// closedatabase has closed it.
		if (_database == null) {
			// CREATE_IF_NECESSARY opens an empty database if the file is absent.
			_database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		} else if (!_database.isOpen()) {
			_database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		}

		return _database;
	}

	public static void closedatabase() {
		if (_database != null)
			_database.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//do nothing
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls this when the file's stored schema version is lower than the
		// version code, for example 3 against 4; the asset then replaces the file instead of being
		// migrated.
		if (newVersion > oldVersion) {
			String myPath = DB_PATH + DB_NAME;
			myContext.deleteDatabase(myPath);
			try {
				this.copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when no connection was ever opened, when the query yields no rows, or when it
	 * throws. Otherwise it returns one array per row with one entry per column in column order,
	 * each value read as a String; for example, SELECT id, name over two rows gives a 2x2 array
	 * where [1][1] holds the second row's name.
	 */
	public static DictionaryEntry[][] get(String query_str) {
		DictionaryEntry[][] data_arr = null;
		if (_database == null) {
			return data_arr;
		}

		Cursor c = null;
		try {
			openDataBase();
			c = _database.rawQuery(query_str, null);
			if (c.moveToFirst()) {
				int rowIndex = 0;
				data_arr = new DictionaryEntry[c.getCount()][];

				do {
					String[] columns = c.getColumnNames();
					DictionaryEntry[] row_obj = new DictionaryEntry[columns.length];

					for (int i = 0; i < columns.length; i++) {
						DictionaryEntry entry = new DictionaryEntry();
						entry.key = columns[i];
						int index = c.getColumnIndex(entry.key);
						entry.value = c.getString(index);
						row_obj[i] = entry;
					}
					data_arr[rowIndex] = row_obj;
					rowIndex++;
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return data_arr;
	}

	/**
	 * Deletes depth first, because a directory can only be deleted once it is empty, and returns
	 * false at the first child that fails.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Returns true when the database file already exists in the files directory or is copied
	 * there, and false when the copy fails.
	 */
	public boolean Load() {
		boolean installed = true;
		try {
			InputStream is = myContext.openFileInput(DB_NAME);
			is.close();
		} catch (FileNotFoundException e) {
			installed = false;
		} catch (IOException e) {
			installed = false;
		}
		if (!installed) {
			boolean isFound = false;
			int i = 0;
			String newPath = null;
			ZipFile zip = null;
			ZipEntry zipen = null;
			try {
				// Search the installed APK (with optional "-1" or "-2" suffix) for the bundled database
				while (! isFound && i <= 2) {
					try {
						newPath = "/data/app/" + AppUrls.PACKAGE_NAME + ((i == 0) ? "" : ("-" + i)) + ".apk";
						zip = new ZipFile(newPath);
						try {
							// The search ends at the first path that opens as a zip and whose
							// entry lookup does not throw.
							zipen = zip.getEntry("assets/" + DB_NAME);
							isFound = true;
							break;
						} catch (Exception e2) {
							isFound = false;
						}
					} catch (Exception e1) {
						isFound = false;
					}
					i++;
				}
				// If no path opened, zip is still null, so the exception lands in the outer catch
				// and the method returns false.
				InputStream is = zip.getInputStream(zipen);
				OutputStream os = myContext.openFileOutput(DB_NAME, Context.MODE_PRIVATE);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) >= 0) {
					os.write(buffer, 0, len);
				}
				is.close();
				os.close();
				DatabaseHelper.openDataBase();
				return true;
			} catch (Exception e3) {
				return installed;
			} finally {
				try {
					if (zip != null)
						zip.close();
				} catch (IOException e4) {
				}
			}
		} else {
			DatabaseHelper.openDataBase();
			return installed;
		}
	}
}
