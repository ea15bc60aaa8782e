/*
 * Exercises SyncLogic against the local service: the first-start download, a later start that
 * finds one changed module, the download with the service stopped, and sample files edited before
 * the sync. The listener adds one entry to completed for each result: the table name, with "
 * failed" appended when that table did not complete. A single list comparison therefore checks
 * both the order of the modules and that each succeeded. Row counts come straight from the
 * database with DatabaseUtils.queryNumEntries.
 */
package com.ixratro.sofia.businesslayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.controls.SyncListener;
import com.ixratro.sofia.controls.SyncResult;
import com.ixratro.sofia.database.DatabaseHelper;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SyncLogicTest extends ServiceTest {
	/**
	 * JUnit builds a new instance for each test, so these fields start empty and false every time.
	 */
	private final List<String> completed = new ArrayList<String>();
	private boolean interrupted;

	private SyncLogic listenedSyncLogic() {
		SyncLogic syncLogic = new SyncLogic(context);
		syncLogic.setSyncListener(new SyncListener() {
			public void onSyncInterrupt() {
				interrupted = true;
			}

			public void onSyncCompleted(SyncResult result) {
				// A table that did not finish is recorded as, for example, "Offer failed".
				completed.add(result.synTableName + (result.isSyncCompleted ? "" : " failed"));
			}
		});
		return syncLogic;
	}

	private static long rows(String table) {
		return DatabaseUtils.queryNumEntries(DatabaseHelper.openDataBase(), table);
	}

	@Test
	public void theFirstStartStoresTheSevenModulesAndLoadsThem() {
		SyncLogic syncLogic = listenedSyncLogic();
		syncLogic.downloadDataForTheFirstTime();

		// Seven modules complete, in exactly this order, and none of them fails.
		assertEquals(Arrays.asList("UserDetails", "CustomCollection", "PageInfo", "LocationObject", "FoodItems", "Offer", "Article"), completed);
		assertEquals(9, rows("FoodItems"));
		assertEquals(7, rows("foodCategoryRelation"));
		assertEquals(2, rows("foodcomment"));
		assertEquals(3, rows("Offer"));
		assertEquals(4, rows("eventlocationrelation"));
		assertEquals(3, rows("EventDateRelation"));
		assertEquals(15, rows("PageInfo"));
		assertFalse(new syncManager().getDateOfSyncObj("UserInfo").isEmpty());
		// After the first download, the APP_STATUS preference holds the string "false".
		assertEquals("false", context.getSharedPreferences(AppConstants.Appname, Context.MODE_PRIVATE).getString(AppConstants.APP_STATUS, ""));

		assertTrue(syncLogic.callTheLocalData());
		assertEquals("Sofia Trattoria", AppConstants.objUserInfo.BusinessName);
		assertEquals("#7a2e1f", AppConstants.customCollection.LargeDivide);
		assertEquals(2, AppConstants.vectLocationObject.size());
		assertEquals(4, AppConstants.vecMenuCategory.size());
		// Eight of the nine stored items belong to location 1, which the local load selected.
		assertEquals("the items of location 1", 8, AppConstants.vectFoodItemsList.size());
	}

	@Test
	public void aLaterStartRefreshesOnlyTheModuleThatChanged() throws Exception {
		listenedSyncLogic().downloadDataForTheFirstTime();
		String lastSync = new syncManager().getDateOfSyncObj("UserInfo");
		File locations = new File(data, "LocationObject.xml");
		// The time is one minute after now, in the XML's own pattern, so every Modified element is
		// newer than lastSync. replaceAll rewrites all of them.
		String later = LocalDateTime.now().plusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
		Files.writeString(locations.toPath(), Files.readString(locations.toPath()).replace("Sofia Harbour", "Sofia Marina")
				.replaceAll("<Modified>[^<]*", "<Modified>" + later));

		SyncLogic syncLogic = new SyncLogic(context);
		// checkForAnyUpdates fills AppConstants.modifiedModules. Its module name "Locations" is
		// then passed on to refresh only that module.
		assertTrue(syncLogic.checkForAnyUpdates(lastSync));
		assertEquals("Locations", AppConstants.modifiedModules.ModulesModified);
		assertTrue(syncLogic.callTheServicesBasedOnModule(AppConstants.modifiedModules.ModulesModified, lastSync));
		assertEquals("Sofia Marina", new LocationBusinessLayer().selectLocationName("2"));
	}

	@Test
	public void theFirstStartIsInterruptedWhenTheServiceIsDown() {
		// The service is stopped before the download, so the listener is told of an interruption
		// and receives no completed table.
		service.stop();
		listenedSyncLogic().downloadDataForTheFirstTime();

		assertTrue(interrupted);
		assertTrue(completed.isEmpty());
	}

	@Test
	public void theSettingsImageAndTextWithAnEntityAreStoredWhole() throws Exception {
		// Each edit is a file name, a text to find and its replacement. The first adds an
		// ImgSettings element before FontStyle. The second writes an XML entity, which must come
		// back as a plain ampersand.
		for (String[] edit : new String[][] { { "CustomCollection.xml", "<FontStyle>", "<ImgSettings>settings.png</ImgSettings><FontStyle>" },
				{ "Article.xml", "Fresh pasta", "Pasta &amp; wine" } }) {
			File file = new File(data, edit[0]);
			Files.writeString(file.toPath(), Files.readString(file.toPath()).replace(edit[1], edit[2]));
		}
		firstStart();

		assertEquals("settings.png", AppConstants.customCollection.ImgSettings);
		// Index 1 is the second stored article, whose title held the entity.
		assertEquals("Pasta & wine", AppConstants.vectArticle.get(1).ArticleTitle);
	}
}
