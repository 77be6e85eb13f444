/*
 * Runs as a foreground service that gets one location fix and turns it into a country code and
 * name for the listeners waiting in EventRegistry. onCreate shows the notification, creates the
 * Geocoder, registers providerStateReceiver and requests high-accuracy updates. The receiver
 * requests them again whenever a provider comes back on. The first non-null fix is
 * reverse-geocoded, the listeners are called and cleared, and the service stops itself; onDestroy
 * then unregisters the receiver and removes the callback.
 */
package com.elvalio.itelmobiledialer.locationRestriction;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.kloudtalk.app.R;

import app.events.EventListener;
import app.events.EventRegistry;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class TrackingService extends Service
{
	public static final String TAG = TrackingService.class.getSimpleName();
	/**
	 * This one request object is reused on every call, and its priority is set again each time.
	 */
	public LocationRequest locationRequest = new LocationRequest();
	public List<Address> addresses;
	public Geocoder geocoder;
	private FusedLocationProviderClient mLocationClient;
	private LocationCallback mLocationCallback;
	public BroadcastReceiver providerStateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The filter in onCreate also admits a second action, which arrives here and is
			// ignored.
			if (Objects.equals(intent.getAction(), LocationManager.PROVIDERS_CHANGED_ACTION))
			{
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				
				// Updates are only restarted when at least one of GPS or network is on; turning
				// both off only logs.
				if (!gpsEnabled && !networkEnabled)
				{
					Log.i(TAG, "[locationSwitchStateReceiver] Location is disabled");
				}
				else
				{
					Log.i(TAG, "[locationSwitchStateReceiver] Location is enabled");
					requestLocationUpdates();
				}
			}
		}
	};

	public final void requestLocationUpdates()
	{
		Log.i(TAG, "requestLocationUpdates ++");
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationClient = LocationServices.getFusedLocationProviderClient(this);

		getString(R.string.firebase_path);
		// Without fine-location permission no updates are requested, and nothing here stops the
		// service.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			// Removing the earlier callback first keeps repeated provider toggles from stacking
			// several live callbacks.
			if (mLocationCallback != null)
			{
				mLocationClient.removeLocationUpdates(mLocationCallback);
			}
			// Looper.myLooper() delivers results on the calling thread, which is the main thread
			// for both onCreate and onReceive.
			mLocationClient.requestLocationUpdates(locationRequest, mLocationCallback = new LocationCallback() {
				@Override
				public void onLocationResult(LocationResult locationResult)
				{
					Location location = locationResult.getLastLocation();
					
					// A null fix is skipped, and updates keep coming until a usable one arrives.
					if (location != null)
					{
						Log.i(TAG, "location.getLatitude()  " + location.getLatitude());
						Log.i(TAG, "location.getLongitude()  " + location.getLongitude());
						Log.i(TAG, "onLocationResult location " + location.toString());
						
						findAddressFromLocation(location.getLatitude(), location.getLongitude());
						// The service stops after the first non-null fix, even if geocoding found
						// nothing or threw.
						TrackingService.this.stopSelf();
					}
				}
			}, Looper.myLooper());
		}
		Log.i(TAG, "requestLocationUpdates --");
	}

	private void findAddressFromLocation(double latitude, double longitude)
	{
		try
		{
			// Up to 10 matches are requested, but only the first is used.
			addresses = geocoder.getFromLocation(latitude, longitude, 10);
			// On no match this returns without calling or clearing the listeners, so they stay
			// registered for a later run.
			if (addresses == null || addresses.isEmpty())
			{
				return;
			}
			Address address = addresses.get(0);
			String countryCode = address.getCountryCode();
			String countryName = address.getCountryName();
			// Notify every waiting listener once, then drop them
			EventRegistry eventRegistry = EventRegistry.instance;
			for (EventListener listener : eventRegistry.listeners)
			{
				listener.onEvent(countryCode, countryName);
			}
			eventRegistry.listeners.clear();
			Log.d(TAG,"countryCode " +countryCode);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		String notificationChannelId = "location_search_notification_channel";
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, notificationChannelId);
		mBuilder.setSmallIcon(R.drawable.ic_location_tracking);
		mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		mBuilder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
		mBuilder.setContentTitle("Tracking...");
		mBuilder.setOngoing(true);
		// The ongoing foreground notification with id 1001 keeps the service running while the fix
		// is pending.
		startForeground(1001, mBuilder.build());
		// The Geocoder must exist before requestLocationUpdates below, because its callback uses
		// it.
		geocoder = new Geocoder(this);

		IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
		filter.addAction("android.intent.action.PROVIDER_CHANGED");
		registerReceiver(providerStateReceiver, filter);
		requestLocationUpdates();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// This pairs with the registration in onCreate.
		unregisterReceiver(providerStateReceiver);
		// The callback is null when permission was never granted, since no request was made.
		if (mLocationCallback != null)
		{
			mLocationClient.removeLocationUpdates(mLocationCallback);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
