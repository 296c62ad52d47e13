/*
 * Keeps a static ready flag that isReady returns whatever application is passed, and show only
 * logs one info line under TAG.
 */
package com.dexati.adclient;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the ad client, which is not served. No ad network is reached: an ad is ready only
 * when a test says so, and showing one writes a line to the log.
 */
public class AdMobManager {

	public static final String TAG = "AdMobManager";

	private static boolean ready = false;

	public static void setReady(boolean isReady) {
		ready = isReady;
	}

	public static boolean isReady(Application application) {
		return ready;
	}

	public static void show() {
		Log.i(TAG, "ad shown");
	}
}
