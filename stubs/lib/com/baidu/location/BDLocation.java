/*
 * Stand-in for the location service's client (see com.baidu.location.LocationClient): a fix.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude, longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
