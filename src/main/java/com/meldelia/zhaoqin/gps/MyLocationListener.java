/*
 * Handles one location fix: it prints the coordinates, stops the LocationClient it was built with,
 * and clears MyHandler's getting-GPS flag, so each fix is a single reading.
 */
package com.meldelia.zhaoqin.gps;

import android.location.Location;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientListener;
import com.meldelia.zhaoqin.GameActivity;

/**
 * 收到一次定位后打印出来，停止定位，之后的START_DETACT_GPS可以再次定位
 */
public class MyLocationListener implements LocationClientListener {
	private final LocationClient client;

	public MyLocationListener(LocationClient client) {
		this.client = client;
	}

	@Override
	public void onReceiveLocation(Location location) {
		System.out.println("location: latitude=" + location.getLatitude()
				+ " longitude=" + location.getLongitude());
		client.stop();
		GameActivity.getHandler().setGettingGPSInfo(false);
	}
}
