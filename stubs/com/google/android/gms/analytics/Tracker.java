package com.google.android.gms.analytics;

import java.util.Map;

import android.util.Log;

/**
 * Stand-in for an analytics tracker: keeps its tracking id and screen name and writes each hit to
 * the Android log instead of sending it.
 */
public class Tracker {

	public static final String TAG = "Analytics";

	private final String trackingId;
	private final Logger logger;
	private String screenName;

	Tracker(String trackingId, Logger logger) {
		this.trackingId = trackingId;
		this.logger = logger;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		// no advertising id is collected here
	}

	public void setScreenName(String name) {
		screenName = name;
	}

	public void send(Map<String, String> hit) {
		if (logger.logs(Log.INFO)) {
			Log.i(TAG, "hit tid=" + trackingId + " cd=" + screenName + " t=" + hit.get("t"));
		}
	}
}
