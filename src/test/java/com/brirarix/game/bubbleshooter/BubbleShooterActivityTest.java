/*
 * Robolectric tests of the main screen: the launched activity's banner and more-games button, the
 * sound volume and the sound menu. playLaunch fixes the music stream at 5 of 15 and plays through
 * the activity's own SoundManager. It then reads the private pool by reflection to see what was
 * played.
 */
package com.brirarix.game.bubbleshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirarix.game.AppStart;
import com.brirarix.game.utils.AdUtils;
import com.chance.ads.AdView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSoundPool.Playback;

@RunWith(RobolectricTestRunner.class)
public class BubbleShooterActivityTest {

	@Test
	public void startShowsBannerAdAndMoreGames() throws Exception {
		AppStart.cacheAdConfig();
		BubbleShooterActivity activity = (BubbleShooterActivity) AppStart.launch();
		assertEquals("More Games", ((Button) activity.findViewById(R.id.moreAppButton)).getText().toString());
		// The banner must be the first child of adLayout and the very layout that AdUtils holds.
		ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildAt(0);
		assertSame(AdUtils.getAdView(), banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void playSoundUsesMusicVolumeRatio() throws Exception {
		BubbleShooterActivity activity = (BubbleShooterActivity) AppStart.launch();
		Playback played = playLaunch(activity).get(0);
		// 5 of 15 is a ratio of about 0.333 on both channels, checked within 0.001.
		assertEquals(5f / 15, played.leftVolume, 0.001);
		assertEquals(5f / 15, played.rightVolume, 0.001);
	}

	@Test
	public void soundMenuSwitchesSoundOffAndOn() throws Exception {
		BubbleShooterActivity activity = (BubbleShooterActivity) AppStart.launch();
		Menu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		// While sound is on, the item offers turning sound off.
		assertEquals("Sound off", menu.findItem(BubbleShooterActivity.MENU_SOUND).getTitle().toString());
		activity.onOptionsItemSelected(menu.findItem(BubbleShooterActivity.MENU_SOUND));
		assertFalse(BubbleShooterActivity.getSoundOn());
		// With sound off, playSound must play nothing.
		assertTrue(playLaunch(activity).isEmpty());

		activity.onPrepareOptionsMenu(menu);
		assertEquals("Sound on", menu.findItem(BubbleShooterActivity.MENU_SOUND).getTitle().toString());
		// The second toggle restores the static soundOn, which the activity never resets by
		// itself.
		activity.onOptionsItemSelected(menu.findItem(BubbleShooterActivity.MENU_SOUND));
		assertEquals(1, playLaunch(activity).size());
	}

	/** Plays sound 2 (launch) at music volume 5 of 15 and returns what the activity's pool played. */
	private static List<Playback> playLaunch(BubbleShooterActivity activity) throws Exception {
		AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
		shadowOf(audio).setStreamMaxVolume(15);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		activity.soundManager.playSound(2);
		// The field is looked up by name, so renaming soundPool in SoundManager breaks this helper
		// at run time.
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(activity.soundManager)).getResourcePlaybacks(R.raw.launch);
	}
}
