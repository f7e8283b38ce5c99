/*
 * Stand-in for the location service's client (see com.baidu.location.LocationClient): how the app
 * asks for fixes. The stand-in answers from a setting, so it keeps these only to log them.
 */
package com.baidu.location;

public class LocationClientOption {

	/** the priority the callers name 网络优先 (network first) */
	public static final int NetWorkFirst = 2;

	private boolean openGps;
	private String coorType;
	private int priority, scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** the coordinates' system, e.g. bd09ll */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** milliseconds between fixes; 0 for one fix */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	@Override
	public String toString() {
		return "gps " + openGps + ", " + coorType + ", priority " + priority + ", span " + scanSpan + " ms";
	}
}
