/*
 * Start-up screen that records the display size, cache directory and status bar height in
 * AppConstants, starts a location lookup, and then chooses between a first full download and a
 * later-start check by the "isDownloaded" preference. On the first run SyncLogic downloads
 * everything and reports back through onSyncCompleted or onSyncInterrupt, and the flag becomes
 * "true" only when all seven results succeed. On later runs a worker thread loads and opens the
 * database, asks the server for changed modules when online, and either syncs those or loads local
 * data. Each successful path ends by starting TabActivityDemo with selectedId 0 and finishing;
 * failures show an error dialog instead.
 */
package com.ixratro.sofia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.ixratro.sofia.businesslayer.SyncLogic;
import com.ixratro.sofia.businesslayer.syncManager;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.NetworkUtility;
import com.ixratro.sofia.controls.SyncListener;
import com.ixratro.sofia.controls.SyncResult;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.objects.SyncObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

public class SplashScreen extends Activity implements com.ixratro.sofia.common.LocationUtility.LocationResult,SyncListener{
	/**
	 * Saved flag: empty or "false" means the first download has not completed, "true" means it
	 * has.
	 */
	private String isDownloaded = "";
	/**
	 * Modules the server reports as changed; it stays empty when offline or when nothing changed,
	 * which sends start-up down the local-data path.
	 */
	private String modifiedName = "";
	private String strDate = "";
	private AlertDialog alrt;
	SharedPreferences myPrefs;
	SharedPreferences.Editor myPrefsEdit;
	syncManager syncmanager;
	/**
	 * Collects the first-download callbacks until seven have arrived.
	 */
	private Vector<SyncResult> vecSync;
	
	/**
	 * Created and dismissed only on the UI thread, through RunShowLoader and hideLoader.
	 */
	private ProgressDialog progressDialog;
	com.ixratro.sofia.common.LocationUtility locationUtility=new com.ixratro.sofia.common.LocationUtility();
	private SyncLogic syncLogic;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreenlayout);
		
		// Starts the location lookup at once; its answer arrives in gotLocation.
		locationUtility.getLocation(this, this);
		TabActivityDemo.tabActivityDemo = true;
		alrt = new AlertDialog.Builder(this).create();
		vecSync =new Vector<SyncResult>();
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		AppConstants.DEVICE_WIDTH = display.getWidth();
		AppConstants.DEVICE_HEIGHT = display.getHeight();
		AppConstants.appCacheDir = getCacheDir();
		
		myPrefs = getSharedPreferences(AppConstants.Appname, MODE_PRIVATE);
		myPrefsEdit = myPrefs.edit();
		syncLogic = new SyncLogic(SplashScreen.this);
		syncmanager=new syncManager();
		// A missing key reads as "false", which counts as a first run below.
		if (myPrefs.getString("isDownloaded", "") != null) {
			isDownloaded = myPrefs.getString("isDownloaded", "false");
		}
		if (isDownloaded.equalsIgnoreCase("") || isDownloaded.equalsIgnoreCase("false")) {
			AppConstants.isAppStartFirstTime = true;
			showLoader(getResources().getString(R.string.syncing));
			// Without a connection the first download cannot happen, so the dialog's OK button
			// closes the activity.
			if (NetworkUtility.isNetworkConnectionAvailable(SplashScreen.this)) {
				// The listener is set before the download starts so that its results reach
				// onSyncCompleted.
				syncLogic.setSyncListener(this);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Waits one second on the worker thread; the status bar height is read
						// after this wait and only if the database loads.
						sleep(1000);
						
						if (!getDataBase())
							return;
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								getStatusBarHeight();
							}
						});
						// Success or failure of the download is decided in onSyncCompleted or
						// onSyncInterrupt, not here.
						syncLogic.downloadDataForTheFirstTime();
						syncLogic.callTheLocalData();
						
						
					}
				}).start();
				
			} else {
				hideLoader();
				
				final AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this).create();
				alertDialog.setTitle(getResources().getString(R.string.unable_to_sync));
				alertDialog.setMessage(getResources().getString(R.string.unable_to_sync_and_collect_recent_changes));
				alertDialog.setButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
				    alertDialog.dismiss();
				    finish();
				  }
				});
				alertDialog.show();

			}

		} else if (isDownloaded.equalsIgnoreCase("true")) {
			// Later start: the database is loaded and opened off the UI thread before any sync
			// query.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
				
					if (!getDataBase())
						return;
				    
					DatabaseHelper.openDataBase();
					
					    // Only with internet access is the server asked for updates since the last
					    // UserInfo sync time; offline, modifiedName stays empty.
					    if(NetworkUtility.isInternetOn(SplashScreen.this)){
						strDate = syncmanager.getDateOfSyncObj("UserInfo");
						if (syncLogic.checkForAnyUpdates(strDate)) {
							modifiedName = AppConstants.modifiedModules.ModulesModified;
						}
					}
				
				  // Changed modules are synced from the server; otherwise the data already stored
				  // is loaded.
				  if(!modifiedName.equalsIgnoreCase("")){
					 
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						hideLoader();
						showLoader(getResources().getString(R.string.syncing));
					}
				});
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						if (syncLogic.callTheServicesBasedOnModule(modifiedName,strDate)) {
									// After a successful module sync the server's date is stored
									// as the new UserInfo sync time, so the next start asks only
									// for changes made after it.
									SyncObject objSync = new SyncObject();
									objSync.module = "UserInfo";
									objSync.lastSyncTime = AppConstants.modifiedModules.serverdate;
									syncmanager.insertSync(objSync);
									
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											Intent in = new Intent(SplashScreen.this, TabActivityDemo.class);
											in.putExtra("selectedId", 0);
											startActivity(in);
											finish();
											
											hideLoader();
										}
									});
									
						} else {
							// On failure no activity is started; the error dialog stays over this
							// screen.
							hideLoader();
							runOnUiThread(new RunShowDialogMsg(getResources().getString(R.string.unable_to_sync),getResources().getString(R.string.unable_to_sync_and_collect_recent_changes)));
						}
						// The lock is released after either outcome of the module sync.
						if (syncLogic != null) {
							syncLogic.releaseLock();
						}
					}
				}).start();
			}else{
				
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						alrt.setMessage(getResources().getString(R.string.insync));
						
						
						// A failure to show the in-sync message is ignored so that loading goes
						// on.
						try {
							alrt.show();	
						} catch (Exception e) {
						}
					}
				});
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								if (syncLogic.callTheLocalData()) {
									// Calendar events are loaded before the tab screen is started.
									CalendarActivity.getEventData();
									
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											Intent in = new Intent(SplashScreen.this, TabActivityDemo.class);
											in.putExtra("selectedId", 0);
											startActivity(in);
											finish();
											
											alrt.dismiss();
										}
									});
			
								}else{
									alrt.dismiss();
									runOnUiThread(new RunShowDialogMsg(getResources().getString(R.string.unable_to_sync),getResources().getString(R.string.unable_to_sync_and_collect_recent_changes)));
			
								}
							    
							    }
						}).start();
			}
				  // Runs on the outer worker thread while the inner thread may still be working,
				  // so the status bar height is read about one second after the database opens.
				  sleep(1000);
				  
				  runOnUiThread(new Runnable() {
					  @Override
					  public void run() {
						  getStatusBarHeight();
					  }
				  });
			}
			}).start();
		}
	}

	/**
	 * If interrupted, the trace is printed and the wait ends early.
	 */
	protected void sleep(int millis) {

			try {
				Thread.sleep(millis);
	} catch (Exception e) {
		e.printStackTrace();
	}
	}

	private void getStatusBarHeight() {
		
		Rect visibleFrame= new Rect();
		Window window= getWindow();
		// The top of the visible window frame is taken as the status bar height.
		window.getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
		AppConstants.STATUS_BAR_HEIGHT= visibleFrame.top;
	}

	/**
	 * Errors from DatabaseHelper.createDataBase are dropped, so callers get no sign of failure.
	 */
	public void createDataBase() {
		DatabaseHelper dbHelper = new DatabaseHelper(SplashScreen.this);
		try {
			dbHelper.createDataBase();
		} catch (Exception e) {

		}
	}

	/**
	 * False, with the error dialog shown, when Load fails or throws; callers then stop.
	 */
	public boolean getDataBase() {
		DatabaseHelper dbHelper = new DatabaseHelper(SplashScreen.this);
		try {
			if (dbHelper.Load())
				return true;
		} catch (Exception e) {

		}
		// Both calls post to the UI thread, so this method may run on a worker thread.
		hideLoader();
		runOnUiThread(new RunShowDialogMsg(getResources().getString(R.string.unable_to_sync), getResources().getString(R.string.unable_to_sync_and_collect_recent_changes)));
		return false;
	}
	
	
	
	@Override
	public void gotLocation(Location loc) {
		// Only the first non-null fix is used, because updates stop here; coordinates are rounded
		// to six decimals, so 12.34567891 becomes 12.345679. The format writes a point whatever
		// the locale, so that parseDouble reads it back.
		if(loc!=null){
			locationUtility.stopGpsLocUpdation();
			FindUsActivity.latitude=loc.getLatitude();
			FindUsActivity.longitude=loc.getLongitude();
			DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
			FindUsActivity.latitude=Double.parseDouble(df.format(FindUsActivity.latitude));
			FindUsActivity.longitude=Double.parseDouble(df.format(FindUsActivity.longitude));
			
			
			}
	}

	/**
	 * Synchronized so results arriving together are counted one at a time. The seventh result
	 * triggers the decision: if even one of the seven failed, the flag is saved as "false" and the
	 * next start retries the full download. Results after the seventh make the size larger than
	 * seven and are ignored.
	 */
	@Override
	public synchronized void onSyncCompleted(SyncResult result) {
		vecSync.add(result);
		if(vecSync.size()==7){
			if (syncLogic != null) {
				syncLogic.releaseLock();
			}
			boolean isSyncCompleted=true;
			
				for (SyncResult res : vecSync) {
					if(!res.isSyncCompleted){
						isSyncCompleted=false;
					}
				}
			if(!isSyncCompleted){
				hideLoader();
				runOnUiThread(new  RunShowDialogMsg(getResources().getString(R.string.unable_to_sync), getResources().getString(R.string.unable_to_sync_and_collect_recent_changes)));
				myPrefsEdit.putString("isDownloaded", "false");
				myPrefsEdit.commit();
				return;
			}
			myPrefsEdit.putString("isDownloaded", "true");
			myPrefsEdit.commit();
			// Local data is loaded before the tab screen is opened.
			syncLogic.callTheLocalData();
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent in = new Intent(SplashScreen.this, TabActivityDemo.class);
					in.putExtra("selectedId", 0);
					startActivity(in);
					finish();
					AppConstants.IS_HOME = false;
					hideLoader();
				}
				});
			
			}
		
	}

	/**
	 * An interrupted download saves the flag as "false", so the next start begins the first
	 * download again.
	 */
	@Override
	public void onSyncInterrupt() {
		if (syncLogic != null) {
			syncLogic.releaseLock();
		}
		hideLoader();
		runOnUiThread(new  RunShowDialogMsg(getResources().getString(R.string.unable_to_sync), getResources().getString(R.string.unable_to_sync_and_collect_recent_changes)));
		myPrefsEdit.putString("isDownloaded", "false");
		myPrefsEdit.commit();
	}
	
	/**
	 * Callable from worker threads, since the dialog is created on the UI thread.
	 */
	public void showLoader(String msg) {
		runOnUiThread(new RunShowLoader(msg));
	}
    
	/**
	 * Clearing progressDialog after dismissal lets a later showLoader create a fresh one; errors
	 * from a window already gone are ignored.
	 */
	public void hideLoader() {
		runOnUiThread(new Runnable() {
	        
			@Override
	        public void run() {
	            try {
	                if (progressDialog != null && progressDialog.isShowing()) {
	                    progressDialog.dismiss();
	                }
	                progressDialog = null;
	            } catch (Exception e) {
	            }
	        }
	    });
	}
	/**
	 * Shows the progress dialog; if showing throws, progressDialog stays null so hideLoader has
	 * nothing to dismiss.
	 */
	class RunShowLoader implements Runnable{
		private String strMsg;
	    public RunShowLoader(String strMsg) {
			this.strMsg = strMsg;
		}
		@Override
		public void run() {
			try {
				progressDialog = ProgressDialog.show(SplashScreen.this, "",strMsg);
			} catch (Exception e) {
				progressDialog = null;
			}
		}
	}
	/**
	 * Error dialog that cannot be cancelled with Back; OK only dismisses it and leaves the
	 * activity open.
	 */
	class RunShowDialogMsg implements Runnable{
		private String strMsg;
		private String titleMsg;
	    public RunShowDialogMsg(String titleMsg,String strMsg) {
			this.strMsg = strMsg;
			this.titleMsg = titleMsg;
		}
		@Override
		public void run() {
			 AlertDialog.Builder builder = new   AlertDialog.Builder(SplashScreen.this);
			 builder.setCancelable(false);
			 builder.setMessage(strMsg);
			 builder.setTitle(titleMsg);
			 builder.setPositiveButton(getResources().getString(R.string.ok), new  DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    dialog.dismiss();
		                }
		            });
		            
		            builder.show();
					
		}
	}

}
