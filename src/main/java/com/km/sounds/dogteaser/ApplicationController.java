/*
 * Keeps the running Application object in a static field so other code can reach it, and builds
 * one Google Analytics tracker on first request. onCreate must run before getInstance, which
 * otherwise throws IllegalStateException. getTracker is synchronized, so concurrent first calls
 * still create only one tracker.
 */
package com.km.sounds.dogteaser;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class ApplicationController extends Application {
	// ///////// //
	// Variables //
	// ///////// //

	// static
	public static final String LOG_TAG = "KM";

	// finals
	private static final String PROPERTY_ID = "UA-00000000-0";

	// others
	private Tracker tracker;
	/**
	 * Set only in onCreate, so it stays null until the platform creates the application object.
	 */
	private static ApplicationController applicationController = null;

	// ///////// //
	// Override //
	// ///////// //

	@Override
	public void onCreate() {
		super.onCreate();
		applicationController = this;
	}

	// ///////// //
	// Accessors //
	// ///////// //

	public static ApplicationController getInstance() {
		checkInstance();
		return applicationController;
	}

	private static void checkInstance() {
		if (null == applicationController)
			throw new IllegalStateException(
					"Application not yet created !");
	}

	// //////////////// //
	// onLowMemory //
	// /////////////// //

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	// //////////////// //
	// onTerminate //
	// /////////////// //

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	// //////////////// //
	// Tracker getTracker //
	// ///////////////// //
	/**
	 * Gets the default {@link Tracker} for this {@link Application}.
	 * 
	 * @return tracker
	 */
	synchronized public Tracker getTracker() {
		// The first call builds the tracker with verbose analytics logging and advertising-ID
		// collection enabled, and later calls return that same object.
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
			tracker = analytics.newTracker(PROPERTY_ID);
			tracker.enableAdvertisingIdCollection(true);
		}
		return tracker;
	}
}
