package com.google.android.gms.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics logger: holds the level, an android.util.Log priority, from which on
 * hits are written to the log.
 */
public class Logger {

	public static class LogLevel {
		public static final int VERBOSE = Log.VERBOSE;
	}

	private int logLevel = Log.WARN;

	public void setLogLevel(int level) {
		logLevel = level;
	}

	boolean logs(int priority) {
		return priority >= logLevel;
	}
}
