/*
 * Launches SoundsScreen from the package's launch intent through Robolectric, then drives its
 * tabs, volume bar, sound buttons, back key and analytics. Ad shows are counted by the lines the
 * AdMobManager stub logs, and its static ready flag decides whether one shows. Media players are
 * captured in creation order through a ShadowMediaPlayer create listener.
 */
package com.km.sounds.dogteaser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTabHost;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.km.sounds.dogteaser.ApplicationController;
import com.km.sounds.dogteaser.R;

/**
 * Starts the app as Android does, from its manifest's launcher entry, and runs each job of its
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundsScreenTest {

	/**
	 * Tab i must show TABS[i] as its content, and the button tests walk the children of each.
	 */
	private static final int[] TABS = { R.id.tab0, R.id.tab1, R.id.tab2 };

	@After
	public void noAds() {
		// The flag is static, so without this reset a ready ad from one test would also show in
		// the next.
		AdMobManager.setReady(false);
	}

	private static Intent launcher() {
		Application app = RuntimeEnvironment.getApplication();
		// Resolving the intent from the manifest makes the tests fail if the launcher entry stops
		// pointing at SoundsScreen.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private static SoundsScreen launch() {
		return Robolectric.buildActivity(SoundsScreen.class, launcher()).setup().get();
	}

	private static int ads() {
		// One logged line per ad shown.
		return ShadowLog.getLogsForTag(AdMobManager.TAG).size();
	}

	@Test
	public void startsWithThreeTabsOnTheFirst() {
		assertEquals(SoundsScreen.class.getName(), launcher().getComponent().getClassName());
		SoundsScreen screen = launch();
		assertTrue(screen.getApplication() instanceof ApplicationController);
		assertSame(screen.getApplication(), ApplicationController.getInstance());

		ShadowTabHost tabs = shadowOf(screen.getTabHost());
		String[] labels = { "Dog Sounds", "Dog Whistle", "Enemy" };
		for (int i = 0; i < 3; i++) {
			ShadowTabHost.ShadowTabSpec spec = shadowOf(tabs.getSpecByTag("tab" + i));
			assertEquals(labels[i], spec.getIndicatorLabel());
			assertNotNull(spec.getIndicatorIcon());
			assertEquals(TABS[i], spec.getContentViewId());
		}
		assertEquals(0, screen.getTabHost().getCurrentTab());
	}

	@Test
	public void volumeBarFollowsTheMusicStreamAndSetsItOnDrag() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		// Set before launch, so the bar must read the stream when the screen is created.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		SeekBar bar = launch().findViewById(R.id.barmusic);
		assertEquals(15, bar.getMax());
		assertEquals(7, bar.getProgress());

		// setProgress reports fromUser as false, so the stream stays at 7; only the listener call
		// flagged as from the user, with 12, changes it.
		bar.setProgress(3);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 12, true);
		assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void everyButtonPlaysItsOwnClipAndATapAgainRestartsIt() {
		// Every source gets a 1000 ms duration and no preparation delay, so any clip resource can
		// be played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		SoundsScreen screen = launch();

		Set<Integer> clips = new HashSet<Integer>();
		for (int tab : TABS) {
			ViewGroup buttons = screen.findViewById(tab);
			for (int i = 0; i < buttons.getChildCount(); i++) {
				buttons.getChildAt(i).performClick();
				// Taking the last player assumes each first tap creates its own player; 18 players
				// with 18 distinct sources means no two buttons share a clip.
				ShadowMediaPlayer played = shadowOf(players.get(players.size() - 1));
				assertEquals(State.STARTED, played.getState());
				clips.add(played.getSourceResId());
			}
		}
		assertEquals(18, players.size());
		assertEquals(18, clips.size());

		MediaPlayer first = players.get(0);
		// At 400 of 1000 ms, a second tap must rewind this same player to 0, leaving the count at
		// 18.
		shadowOf(first).setCurrentPosition(400);
		((ViewGroup) screen.findViewById(R.id.tab0)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(18, players.size());
		assertEquals(0, first.getCurrentPosition());
		assertEquals(State.STARTED, shadowOf(first).getState());
	}

	@Test
	public void readyAdShowsOnOpeningAfterASoundThatFailsAndOnBackWhichCloses() {
		AdMobManager.setReady(true);
		SoundsScreen screen = launch();
		// Opening shows one ad, the first button of the third tab a second, and back a third while
		// finishing the screen.
		assertEquals(1, ads());

		((ViewGroup) screen.findViewById(R.id.tab2)).getChildAt(0).performClick();
		assertEquals(2, ads());

		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(3, ads());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutAReadyAdNoneShowsAndBackIsHandledAsUsual() {
		SoundsScreen screen = launch();
		((ViewGroup) screen.findViewById(R.id.tab0)).getChildAt(0).performClick();
		// Without a ready ad the default back handling applies, which does not finish the activity
		// on key down.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, ads());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void openingSendsOneScreenViewThroughTheOneTracker() throws InterruptedException {
		// Dry run makes the library log each hit under GAv4 instead of sending it.
		GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
		SoundsScreen screen = launch();
		List<String> hits = new ArrayList<String>();
		// The hit is logged asynchronously, so this polls every 100 ms for up to 100 rounds,
		// stopping once a pass finds one.
		for (int wait = 0; wait < 100 && hits.isEmpty(); wait++) {
			Thread.sleep(100);
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
				if (item.msg.startsWith("Dry run enabled. Would have sent hit")) {
					hits.add(item.msg);
				}
			}
		}
		assertEquals(1, hits.size());
		assertTrue(hits.get(0).contains("cd=SoundsScreen, "));
		assertTrue(hits.get(0).contains("t=screenview, tid=UA-00000000-0,"));

		ApplicationController app = (ApplicationController) screen.getApplication();
		// The application must hand out the same tracker on every call.
		assertSame(app.getTracker(), app.getTracker());
	}
}
