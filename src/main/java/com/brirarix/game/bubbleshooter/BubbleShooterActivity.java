/*
 * Sets up the main game screen in onCreate. It sets the layout, puts the AdUtils banner into
 * adLayout, wires the more-games button to DiggAPI, creates the SoundManager and starts DiggAPI.
 * onDestroy releases the sound manager and DiggAPI before the superclass runs. The options menu
 * toggles one static sound flag, which getSoundOn exposes.
 */
package com.brirarix.game.bubbleshooter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.brirarix.game.BaseActivity;
import com.brirarix.game.utils.AdUtils;
import com.brirarix.gamecenter.digg.DiggAPI;

public class BubbleShooterActivity extends BaseActivity {

	public static final int MENU_SOUND = 1;

	/**
	 * Static, so every instance shares it for the life of the process, but it is never saved.
	 */
	private static boolean soundOn = true;

	SoundManager soundManager;

	public static boolean getSoundOn() {
		return soundOn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Must come before the next line, which adds the banner this call creates; before it,
		// getAdView returns null.
		AdUtils.initAds(this);
		((ViewGroup) findViewById(R.id.adLayout)).addView(AdUtils.getAdView());
		findViewById(R.id.moreAppButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DiggAPI.openMoreBoard(BubbleShooterActivity.this);
			}
		});
		soundManager = new SoundManager(this);
		DiggAPI.startDiggApp(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt on every preparation, so the one item's title follows
		// soundOn: while sound is on, it offers turning sound off.
		menu.clear();
		menu.add(0, MENU_SOUND, 0, soundOn ? R.string.menu_sound_off : R.string.menu_sound_on);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SOUND) {
			soundOn = !soundOn;
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		soundManager.cleanUp();
		DiggAPI.recycle();
		super.onDestroy();
	}
}
