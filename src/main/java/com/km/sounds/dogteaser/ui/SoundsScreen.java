/*
 * Shows a three-tab screen of sound buttons for dog sounds, whistles and enemies, with a seek bar
 * that sets the device's music-stream volume. onCreate builds the layout, syncs the bar to the
 * current volume, adds the tabs, sends one analytics screen view, and shows an ad if AdMobManager
 * reports one ready. Each button handler creates its AudioClip on the first tap, plays it, ignores
 * any failure, and then calls checkSecondAd, so any tap may show an ad. Pressing back while an ad
 * is ready shows that ad and closes the screen.
 */
package com.km.sounds.dogteaser.ui;

import android.app.TabActivity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.common.AudioClip;
import com.km.sounds.dogteaser.ApplicationController;
import com.km.sounds.dogteaser.R;

public class SoundsScreen extends TabActivity implements OnSeekBarChangeListener {

	private static final String TAG = "KM";

	// ////////// //
	// Variables //
	// ///////// //

	// others
	TabHost tabHost;

	public static boolean playing = false;

	/** Dog Sounds **/
	AudioClip barking1;
	/**
	 * Like every clip field here, this stays null until its button is first tapped, and then holds
	 * the loaded clip for reuse for as long as this activity lives.
	 */
	AudioClip barking2;
	AudioClip barking3;
	AudioClip defend;
	AudioClip scared;
	AudioClip two;

	/** Enemy Sounds **/
	AudioClip angry;
	AudioClip angrycat;
	AudioClip oldcatmeow;
	AudioClip kittenmeow;
	AudioClip doorbell;
	AudioClip car;

	/** Whistle Sounds **/
	AudioClip whistle20;
	AudioClip whistle28;
	AudioClip whistle36;
	AudioClip whistle44;
	AudioClip whistle52;
	AudioClip whistle60;

	// ///////// //
	// Override //
	// ///////// //

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home);

		// barmusic
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		// Music Bar
		SeekBar barMusic = this.findViewById(R.id.barmusic);
		// The bar runs from 0 to the music stream's maximum, so each step is one volume index; for
		// example, a maximum of 15 gives 16 positions.
		barMusic.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// The listener is attached before setProgress, so the programmatic change reaches
		// onProgressChanged with fromUser false and does not set the volume again.
		barMusic.setOnSeekBarChangeListener(this);
		barMusic.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Tabs
		tabHost = getTabHost();

		// Tab for Dog Sounds
		TabSpec dogSpec = tabHost.newTabSpec("tab0");
		Drawable dogIcon = getResources().getDrawable(R.drawable.ic_tab_dog);

		dogSpec.setIndicator("Dog Sounds", dogIcon);

		// Each tab shows an existing view from the home layout, and the order of addTab calls
		// fixes the tab indices at 0, 1 and 2.
		dogSpec.setContent(R.id.tab0);
		tabHost.addTab(dogSpec);

		// Tab for Whistle
		TabSpec whistleSpec = tabHost.newTabSpec("tab1");
		Drawable whistleIcon = getResources().getDrawable(
				R.drawable.ic_tab_whistle);

		whistleSpec.setIndicator("Dog Whistle", whistleIcon);

		whistleSpec.setContent(R.id.tab1);
		tabHost.addTab(whistleSpec);

		// Tab for Enemy
		TabSpec enemySpec = tabHost.newTabSpec("tab2");
		Drawable enemyIcon = getResources().getDrawable(R.drawable.ic_tab_enemy);

		enemySpec.setIndicator("Enemy", enemyIcon);

		enemySpec.setContent(R.id.tab2);
		tabHost.addTab(enemySpec);

		// Index 0 is the first tab added, so the screen opens on the dog sounds tab.
		tabHost.setCurrentTab(0);
		
	 	// Get tracker.
	    Tracker t = ((ApplicationController) getApplication()).getTracker();
	    // Set screen name.
	    t.setScreenName("SoundsScreen");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
	    
	    // On creation the ad is shown only if the manager already reports it ready; nothing waits
	    // for it to load.
	    if(AdMobManager.isReady(this.getApplication())) {
	    	AdMobManager.show();
	    }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// show an ad and close the screen when back is pressed
		if ((keyCode == KeyEvent.KEYCODE_BACK) && AdMobManager.isReady(this.getApplication())) {
			AdMobManager.show();
			// The screen closes right after the ad is requested, and returning true keeps the
			// default back handling from also running.
			finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	
	/**
	 * Runs after every sound tap and shows an ad whenever the manager reports one ready, so how
	 * often ads appear depends on AdMobManager, not on any counter here.
	 */
	public void checkSecondAd(){
		if (AdMobManager.isReady(this.getApplication())) {
			AdMobManager.show();
		}
	}
	
	// Button Sounds
	/** Dog Sounds **/

	public void onBark1(View view) {	
		// Lazy creation means the first tap pays the loading cost, and any Throwable from loading
		// or playing is caught and dropped so the ad check below still runs.
		try {
			if (barking1 == null) {
				barking1 = new AudioClip(this, R.raw.barking1);
			}
			barking1.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onBark2(View view) {
		try {
			if (barking2 == null) {
				barking2 = new AudioClip(this, R.raw.barking2);
			}
			barking2.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onBark3(View view) {
		try {
			if (barking3 == null) {
				barking3 = new AudioClip(this, R.raw.barking3);
			}
			barking3.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onDefend(View view) {
		try {
			if (defend == null) {
				defend = new AudioClip(this, R.raw.defend);
			}
			defend.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onScared(View view) {
		try {
			if (scared == null) {
				scared = new AudioClip(this, R.raw.scared);
			}
			scared.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onTwo(View view) {
		try {
			if (two == null) {
				two = new AudioClip(this, R.raw.two);
			}
			two.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	/** Enemy Sounds **/

	public void onAngry(View view) {
		// The enemy handlers follow the same load-once, play, ignore-failure, check-ad pattern.
		try {
			if (angry == null) {
				angry = new AudioClip(this, R.raw.angry);
			}
			angry.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	/**
	 * Plays the clip from the angrycat resource.
	 */
	public void onAngry2(View view) {
		try {
			if (angrycat == null) {
				angrycat = new AudioClip(this, R.raw.angrycat);
			}
			angrycat.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onOldCat(View view) {
		try {
			if (oldcatmeow == null) {
				oldcatmeow = new AudioClip(this, R.raw.oldcatmeow);
			}
			oldcatmeow.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onKitten(View view) {
		try {
			if (kittenmeow == null) {
				kittenmeow = new AudioClip(this, R.raw.kittenmeow);
			}
			kittenmeow.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onDoorBell(View view) {
		try {
			if (doorbell == null) {
				doorbell = new AudioClip(this, R.raw.doorbell);
			}
			doorbell.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	/**
	 * Plays the clip stored in the car field.
	 */
	public void onHorn(View view) {
		try {
			if (car == null) {
				car = new AudioClip(this, R.raw.car);
			}
			car.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	/** Whistle Sounds **/

	public void onWhistle20(View view) {
		// The whistle handlers use the same pattern, and each number in a handler's name matches
		// its raw resource name.
		try {
			if (whistle20 == null) {
				whistle20 = new AudioClip(this, R.raw.whistle20);
			}
			whistle20.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onWhistle28(View view) {
		try {
			if (whistle28 == null) {
				whistle28 = new AudioClip(this, R.raw.whistle28);
			}
			whistle28.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onWhistle36(View view) {
		try {
			if (whistle36 == null) {
				whistle36 = new AudioClip(this, R.raw.whistle36);
			}
			whistle36.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onWhistle44(View view) {
		try {
			if (whistle44 == null) {
				whistle44 = new AudioClip(this, R.raw.whistle44);
			}
			whistle44.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onWhistle52(View view) {
		try {
			if (whistle52 == null) {
				whistle52 = new AudioClip(this, R.raw.whistle52);
			}
			whistle52.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	public void onWhistle60(View view) {
		try {
			if (whistle60 == null) {
				whistle60 = new AudioClip(this, R.raw.whistle60);
			}
			whistle60.play();
		} catch (Throwable e) {
		}
		checkSecondAd();
	}

	// Music Bar Control
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only drags by the user change the volume, so dragging to 7 sets the music stream to
		// index 7; flags 0 asks for no system volume UI.
		if (fromUser) {
			AudioManager audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	/**
	 * Touch start and stop need no handling because the volume is updated on every progress step.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
