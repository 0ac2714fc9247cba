/*
 * Stand-in for the location SDK's client (a device service, not part of this project). It reports
 * the last location that Android's LocationManager knows to the registered listeners: on the main
 * thread after requestLocation() has returned, as the service answers, and every scan interval while
 * started.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static int starts;

	private final Context context;
	private final List<LocationClientListener> listeners = new ArrayList<LocationClientListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			requestLocation();
			if (started && option.getScanSpan() >= 1000) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			deliverLocation();
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	/** How many times a client was started in this process. */
	public static int getStarts() {
		return starts;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(LocationClientListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		starts++;
		if (option.getScanSpan() >= 1000) {
			handler.postDelayed(scan, option.getScanSpan());
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(deliver);
	}

	public void requestLocation() {
		if (started) {
			handler.post(deliver);
		}
	}

	private void deliverLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		String[] providers = option.isOpenGps()
				? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }
				: new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		for (String provider : providers) {
			if (location == null) {
				location = manager.getLastKnownLocation(provider);
			}
		}
		if (location != null) {
			for (LocationClientListener listener : new ArrayList<LocationClientListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	}
}
