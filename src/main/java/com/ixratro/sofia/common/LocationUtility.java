/*
 * Registers one listener with each enabled provider and reports a stored fix straight away. It
 * then passes every new fix on until stopGpsLocUpdation removes the listener.
 */
package com.ixratro.sofia.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/** Asks the GPS and network providers for the device's location and hands the first fix on. */
public class LocationUtility {

	public interface LocationResult {
		void gotLocation(Location location);
	}

	private LocationManager locationManager;
	private LocationResult locationResult;

	private final LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// Goes to the result given in the latest getLocation call, since each call replaces
			// locationResult.
			locationResult.gotLocation(location);
		}
		public void onProviderDisabled(String provider) {
		}
		public void onProviderEnabled(String provider) {
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/** False when no provider is enabled; otherwise a known fix is handed on at once. */
	public boolean getLocation(Context context, LocationResult result) {
		locationResult = result;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null)
			return false;
		boolean found = false;
		Location last = null;
		// GPS is tried first, so its stored fix wins over the network's when both have one.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				if (!locationManager.isProviderEnabled(provider))
					continue;
				// A time and distance of zero ask for every update the provider makes.
				locationManager.requestLocationUpdates(provider, 0, 0, listener);
				found = true;
				if (last == null)
					last = locationManager.getLastKnownLocation(provider);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The stored fix may be old, and it is handed on before any fresh update arrives.
		if (last != null)
			result.gotLocation(last);
		return found;
	}

	public void stopGpsLocUpdation() {
		if (locationManager != null)
			locationManager.removeUpdates(listener);
	}
}
