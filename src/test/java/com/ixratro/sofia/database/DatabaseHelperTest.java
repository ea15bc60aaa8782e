/*
 * Checks under Robolectric that DatabaseHelper leaves a usable database file in the app's files
 * folder in several cases: after a plain start, after a first start that could not write the file
 * and left an empty one, and after onUpgrade. It also checks that Load returns false, and does not
 * hang, once that file is gone. The helper's database lives in static fields shared by every test,
 * so teardown closes it and clears _database.
 */
package com.ixratro.sofia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@After
	public void closeDatabase() {
		// Without closing and clearing the static handle, the next test would reuse this test's
		// open connection and never open its own copy of the file.
		DatabaseHelper.closedatabase();
		DatabaseHelper._database = null;
	}

	@Test
	public void copiesTheSchemaFromAssetsAndOpensIt() {
		Context context = RuntimeEnvironment.getApplication();
		new DatabaseHelper(context);
		DatabaseHelper.openDataBase();

		assertTrue(new File(context.getFilesDir(), DatabaseHelper.DB_NAME).exists());
		DictionaryEntry[][] columns = DatabaseHelper.get("PRAGMA table_info(Offer)");
		assertNotNull(columns);
		assertEquals(30, columns.length);
	}

	@Test
	public void aFailedCopyAfterAVersionChangeIsTriedAgainAtTheNextStart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resets the value under DB_KEY in the default preferences to 0 before either
		// construction.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(DatabaseHelper.DB_KEY, 0).commit();
		// A folder where the file should be makes the copy fail.
		File blocked = new File(context.getFilesDir(), DatabaseHelper.DB_NAME);
		// A folder that holds a file stays in the way: a file cannot be written at its path.
		new File(blocked, "x").getParentFile().mkdirs();
		new FileOutputStream(new File(blocked, "x")).close();
		new DatabaseHelper(context);
		// What a failed write leaves: part of the file.
		new File(blocked, "x").delete();
		// An empty file now replaces the folder, and the second construction must replace it for
		// the 30-column check to pass.
		blocked.delete();
		new FileOutputStream(blocked).close();
		new DatabaseHelper(context);

		DatabaseHelper.openDataBase();
		assertEquals(30, DatabaseHelper.get("PRAGMA table_info(Offer)").length);
	}

	@Test
	public void anUpgradeReplacesTheFileWithTheAssetCopy() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseHelper helper = new DatabaseHelper(context);
		File file = new File(context.getFilesDir(), DatabaseHelper.DB_NAME);
		// An empty file at the database path; onUpgrade gets a null database and versions 1 to 2
		// and must overwrite the file.
		new FileOutputStream(file).close();
		helper.onUpgrade(null, 1, 2);

		DatabaseHelper.openDataBase();
		assertEquals(30, DatabaseHelper.get("PRAGMA table_info(Offer)").length);
	}

	@Test
	public void loadEndsWhenNoInstalledPackageHoldsTheDatabase() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final DatabaseHelper helper = new DatabaseHelper(context);
		new File(context.getFilesDir(), DatabaseHelper.DB_NAME).delete();
		// Starts true, so the last check passes only if Load itself returned false.
		final boolean[] loaded = { true };
		Thread load = new Thread(() -> loaded[0] = helper.Load());
		// A daemon thread, so a Load that never returns does not keep the test JVM alive after the
		// 10-second join gives up.
		load.setDaemon(true);
		load.start();
		load.join(10000);

		assertFalse(load.isAlive());
		assertFalse(loaded[0]);
	}
}
