/*
 * Finds one device location and hands it to a listener. A lookup checks which of the GPS and
 * network providers are on and answers at once with the newer of their last known fixes. Otherwise
 * it subscribes to the enabled providers and starts a 10-second timer; the first update or the
 * timeout delivers the result. Every piece of state lives in fields shared by the two lookup
 * methods, the two provider listeners and the timeout task, so one instance serves one lookup at a
 * time.
 */
package app.chat.ui.actions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.kloudtalk.app.R;
import app.permission.LocationPermissionRequester;

import java.util.Timer;
import java.util.TimerTask;

public class LocationFinder
{
	/**
	 * Pending timeout. Each waiting lookup cancels the old timer and schedules a fresh one, and a
	 * fix from either listener cancels it.
	 */
	public Timer timer;
	public LocationManager locationManager;
	/**
	 * Each lookup method sets one of callback and resultCallback and nulls the other, so later
	 * reports go only to the most recent caller.
	 */
	public LocationResultListener callback;
	public LocationReceiver resultCallback;
	/**
	 * Context from the last locate call. locateForReceiver does not set it, so its timeout refresh
	 * and error strings depend on an earlier locate call, or are skipped when this is null.
	 */
	public Context activity;
	public boolean gpsEnabled = false;
	public boolean networkEnabled = false;
	/**
	 * Cached fixes are not cleared between lookups. They are overwritten only when permission is
	 * granted and the provider is on, so a fix from an earlier call can be reported again.
	 */
	public Location networkLocation = null, gpsLocation = null;

	// Receives the found location or an error message.
	public interface LocationResultListener
	{
		public void onLocationFound(Location location);

		public void onLocationError(String errMsg);
	}

	// Receives the found location.
	public static abstract class LocationReceiver
	{
		public abstract void onLocationReceived(Location location);
	}

	public LocationFinder() {}

	/**
	 * Sends a fix to whichever callback is set; both are null-checked because the listeners and
	 * the timeout task serve both lookup modes.
	 */
	private void report(Location location)
	{
		if(callback != null) callback.onLocationFound(location);
		if(resultCallback != null) resultCallback.onLocationReceived(location);
	}

	@SuppressLint("MissingPermission")
	public boolean locate(Context context, LocationResultListener result)
	{
		activity = context;
		callback = result;
		resultCallback = null;
		if(locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}

		// A provider check that throws leaves its flag at the previous value instead of failing
		// the lookup.
		try {gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);}
		catch (Exception ex) { ex.printStackTrace(); }
		try {networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}
		catch (Exception ex) { ex.printStackTrace(); }

		// This is the only false return; every other path returns true, even when the answer
		// arrives later from a listener or the timeout.
		if (!gpsEnabled && !networkEnabled)
		{
			callback.onLocationError(context.getString(R.string.locationIsNotAvailable));
			return false;
		}

		if(context!=null && LocationPermissionRequester.getInstance(context).isGranted()) {
			if (gpsEnabled) {
				gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (networkEnabled) {
				networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}

		//if there are both values use the latest one.
		if(gpsLocation != null && networkLocation != null)
		{
			// The newer fix wins by getTime, and a tie goes to network. For example, GPS and
			// network both at 5000 ms reports network, while GPS at 6000 ms reports GPS.
			if(gpsLocation.getTime() > networkLocation.getTime()) {
				callback.onLocationFound(gpsLocation);
			}
			else {
				callback.onLocationFound(networkLocation);
			}
			return true;
		}else if(gpsLocation != null){
			callback.onLocationFound(gpsLocation);
			return true;
		}else if(networkLocation != null){
			callback.onLocationFound(networkLocation);
			return true;
		}


		if(gpsEnabled && LocationPermissionRequester.getInstance(context).isGranted()) {
			// Zero minimum time and distance ask for an update as soon as one is available; the
			// listeners unsubscribe after the first fix.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
		}
		if(networkEnabled && LocationPermissionRequester.getInstance(context).isGranted()) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
		}
		if(timer != null) timer.cancel();
		timer = new Timer();
		// The 10000 ms timeout runs on the Timer's own background thread, so a result delivered by
		// the timeout arrives off the main thread.
		timer.schedule(new LocationTimeoutTask(), 10000);
		return true;
	}

	/**
	 * Same lookup for a LocationReceiver, but it reports nothing when both providers are off.
	 * Listener updates and the timeout deliver a found fix to resultCallback, and a timeout without one
	 * delivers null.
	 */
	@SuppressLint("MissingPermission")
	public boolean locateForReceiver(Context context, LocationReceiver result)
	{
		resultCallback = result;
		callback = null;
		if(locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}

		try {gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);}
		catch (Exception ex) { ex.printStackTrace(); }
		try {networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}
		catch (Exception ex) { ex.printStackTrace(); }

		if (!gpsEnabled && !networkEnabled)
		{
			return false;
		}

		if(context!=null && LocationPermissionRequester.getInstance(context).isGranted()) {
			if (gpsEnabled) {
				gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (networkEnabled) {
				networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}

		//if there are both values use the latest one.
		if(gpsLocation != null && networkLocation != null)
		{
			if(gpsLocation.getTime() > networkLocation.getTime()) {
				resultCallback.onLocationReceived(gpsLocation);
			}
			else {
				resultCallback.onLocationReceived(networkLocation);
			}
			return true;
		}else if(gpsLocation != null){
			resultCallback.onLocationReceived(gpsLocation);
			return true;
		}else if(networkLocation != null){
			resultCallback.onLocationReceived(networkLocation);
			return true;
		}

		// Unlike locate, a null context skips both subscriptions here, leaving only the timeout to
		// answer.
		if(context!=null && LocationPermissionRequester.getInstance(context).isGranted()) {
			if (gpsEnabled) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
			}
			if (networkEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
			}
		}

		if(timer != null) timer.cancel();
		timer = new Timer();
		timer.schedule(new LocationTimeoutTask(), 10000);
		return true;
	}

	public LocationListener gpsListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// Cancelling the timer first keeps a timeout that has not yet run from reporting a
			// second result. Both subscriptions are then dropped, so only the first fix from
			// either provider is delivered.
			timer.cancel();
			report(location);
			locationManager.removeUpdates(this);
			locationManager.removeUpdates(networkListener);
		}
		public void onProviderDisabled(String provider) {
			// A disabled provider is reported as an error only to a LocationResultListener; a
			// LocationReceiver hears nothing.
			if(callback != null) callback.onLocationError(activity.getString(R.string.locationIsNotAvailable));
		}

		public void onProviderEnabled(String provider) {}
		public void onStatusChanged(String provider, int status,Bundle extras) {}
	};

	public LocationListener networkListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			timer.cancel();
			report(location);
			locationManager.removeUpdates(this);
			locationManager.removeUpdates(gpsListener);
		}

		public void onProviderDisabled(String provider) {
			if(callback != null) callback.onLocationError(activity.getString(R.string.locationIsNotAvailable));
		}
		public void onProviderEnabled(String provider) {}
		public void onStatusChanged(String provider, int status,Bundle extras) {}
	};

	// Stops waiting for updates and falls back to the last known location.
	public class LocationTimeoutTask extends TimerTask
	{
		@SuppressLint("MissingPermission")
		@Override
		public void run() {
			// Unsubscribing first stops a late update from reporting after the timeout answer. The
			// last known fixes are then read again, since a provider may have cached a newer one
			// during the wait.
			locationManager.removeUpdates(gpsListener);
			locationManager.removeUpdates(networkListener);
			timer.cancel();

			if(activity!=null && LocationPermissionRequester.getInstance(activity).isGranted()) {
				if (gpsEnabled) {
					gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				if (networkEnabled) {
					networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
			}

			if(gpsLocation != null && networkLocation != null)
			{
				if(gpsLocation.getTime() > networkLocation.getTime()) {
					report(gpsLocation);
				}
				else {
					report(networkLocation);
				}
				return;
			}else if(gpsLocation != null){
				report(gpsLocation);
				return;
			}else if(networkLocation != null){
				report(networkLocation);
				return;
			}

			// A receiver hears null (no fix); with no context a callback hears nothing.
			if(resultCallback != null) resultCallback.onLocationReceived(null);
			if(activity!=null && callback != null) {
				callback.onLocationError(activity.getString(R.string.locationIsNotAvailable));
			}
		}
	}
}
