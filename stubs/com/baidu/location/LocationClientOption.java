/*
 * Stand-in for the location SDK's options (a device service, not part of this project): it keeps
 * the options the game sets; the stand-in client reads the GPS choice and the scan interval.
 */
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String prodName;
	private String serviceName;
	private int scanSpan;
	private boolean cacheDisabled;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}

	boolean isOpenGps() {
		return openGps;
	}

	int getScanSpan() {
		return scanSpan;
	}
}
