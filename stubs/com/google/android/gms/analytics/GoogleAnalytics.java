package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics, which is not served. No server is reached: trackers write their
 * hits to the Android log.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId, logger);
	}
}
