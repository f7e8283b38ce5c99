/*
 * Stand-in for the location service's client, which no registry here serves: this device has no
 * positioning, so a fix comes from the app's settings file (share_data, the one tools.SpUtils uses),
 * keys location_latitude and location_longitude (decimal degrees as strings). Without both there is
 * no fix and the listeners are not called. A fix is delivered, on the main thread, once on start()
 * and once on each requestLocation() while started. Only the members the app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final String TAG = "LocationClient";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		Log.i(TAG, "option " + option);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			requestLocation();
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				SharedPreferences settings = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
				String latitude = settings.getString("location_latitude", null);
				String longitude = settings.getString("location_longitude", null);
				Log.i(TAG, "fix " + latitude + ", " + longitude);
				if (!started || latitude == null || longitude == null) {
					return;
				}
				BDLocation location = new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
