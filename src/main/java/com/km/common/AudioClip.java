/*
 * Holds one MediaPlayer built once from a raw resource and reused for every play.
 */
package com.km.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One raw sound clip, loaded once and played from its start on every call.
 */
public class AudioClip {

	private final MediaPlayer player;

	public AudioClip(Context context, int rawResId) {
		player = MediaPlayer.create(context, rawResId);
	}

	/**
	 * Plays the clip from its start, restarting it if it still plays.
	 */
	public void play() {
		// Rewinding first makes a repeat call restart the clip.
		player.seekTo(0);
		player.start();
	}
}
