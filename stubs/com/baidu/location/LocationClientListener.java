/*
 * Stand-in for the location SDK's callback (a device service, not part of this project): it
 * receives the location that the stand-in LocationClient reports.
 */
package com.baidu.location;

import android.location.Location;

public interface LocationClientListener {
	void onReceiveLocation(Location location);
}
