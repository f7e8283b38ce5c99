/*
 * Stand-in for the location service's client (see com.baidu.location.LocationClient): told each fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
