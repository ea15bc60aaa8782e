/*
 * Base class for the business-layer tests. Before each test it copies the sample data into a
 * temporary folder, starts a WebService on that copy, points the AppUrls addresses at it, opens
 * the app database and resets the AppConstants fields that a start reads. After each test it stops
 * the service and closes the database. Because each test has its own copy, a test may edit the
 * sample XML without affecting others.
 */
package com.ixratro.sofia.businesslayer;

import android.content.Context;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.objects.UserDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import webservice.WebService;

/**
 * Runs each test against the web service stand-in, started on a free port with a copy of the
 * sample data, and the app's database as SplashScreen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected File data;
	protected WebService service;
	protected Context context;

	@Before
	public void startServiceAndDatabase() throws Exception {
		data = folder.newFolder("data");
		// The images folder is made first because Files.copy does not create missing parent
		// folders. isFile skips the images folder itself when the top level is copied.
		new File(data, "images").mkdir();
		for (String subfolder : new String[] { "", "images" })
			for (File file : new File("stubs/server/data", subfolder).listFiles())
				if (file.isFile())
					Files.copy(file.toPath(), new File(data, subfolder + "/" + file.getName()).toPath());
		service = new WebService(data);
		// start is given port 0 and returns the port it listens on, which becomes the base of
		// every service URL.
		AppUrls.SERVICE_URL = "http://localhost:" + service.start(0) + "/";
		AppUrls.uploadImagePath = AppUrls.ServerImagePath = AppUrls.SERVICE_URL + "images/";
		AppUrls.uploadImagePathCropp = AppUrls.SERVICE_URL + "crop?img=";
		context = RuntimeEnvironment.getApplication();
		// The helper is constructed with the context before the static openDataBase, in the same
		// order as in OffersBusinessLayerTest.
		new DatabaseHelper(context);
		DatabaseHelper.openDataBase();
		// Static fields can keep values from an earlier test in the same run, so every test starts
		// as a first start with no location, an empty user and no modified modules.
		AppConstants.isAppStartFirstTime = true;
		AppConstants.selLocationId = "";
		AppConstants.objUserInfo = new UserDetails();
		AppConstants.modifiedModules = null;
	}

	@After
	public void stopServiceAndDatabase() {
		service.stop();
		DatabaseHelper.closedatabase();
		// The static handle is cleared after closing, so the next test's openDataBase does not
		// reuse it.
		DatabaseHelper._database = null;
	}

	/** The first start as SplashScreen makes it: the download, then the local data. */
	protected SyncLogic firstStart() {
		// The download stores the modules, and callTheLocalData then loads them into AppConstants.
		// The SyncLogic is returned for further calls.
		SyncLogic syncLogic = new SyncLogic(context);
		syncLogic.downloadDataForTheFirstTime();
		syncLogic.callTheLocalData();
		return syncLogic;
	}
}
