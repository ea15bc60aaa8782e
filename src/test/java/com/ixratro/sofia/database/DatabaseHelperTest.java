package com.ixratro.sofia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@After
	public void closeDatabase() {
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
}
