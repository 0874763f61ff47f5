/*
 * Loads nine sound effects into a SoundPool when constructed and plays one by index, but only
 * while the activity's sound setting is on. Playback volume follows the music stream's volume.
 * After cleanUp releases the pool, playSound must not be called.
 */
package com.brirarix.game.bubbleshooter;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

	private SoundPool soundPool;
	private int[] soundIds;
	Context context;
	  
	public final void playSound(int index) { 
		if(BubbleShooterActivity.getSoundOn() == true) {
			AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			float current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// The volume is the fraction of the stream's maximum; for example, a level of 6 out of
			// 15 plays at 0.4 on both channels.
			float volume = current / max;
			soundPool.play(soundIds[index], volume, volume, 1, 0, 1.0f);
		}
	}  

	public final void cleanUp() {
		soundIds = null;
		context = null;
		soundPool.release();
		soundPool = null;
	}

	public SoundManager(Context context)
	{   
		this.context = context;
		// At most four sounds play at the same time.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		// The order of the slots below sets the index that callers pass to playSound.
		soundIds = new int[9];
		soundIds[0] = soundPool.load(context,R.raw.applause,1);
		soundIds[1] = soundPool.load(context, R.raw.lose, 1);
		soundIds[2] = soundPool.load(context, R.raw.launch,1);
		soundIds[3] = soundPool.load(context, R.raw.destroy_group, 1);
		soundIds[4] = soundPool.load(context, R.raw.rebound, 1);
		soundIds[5] = soundPool.load(context, R.raw.stick, 1);
		soundIds[6] = soundPool.load(context, R.raw.hurry, 1);
		soundIds[7] = soundPool.load(context, R.raw.newroot_solo, 1);
		soundIds[8] = soundPool.load(context, R.raw.noh, 1);
	}   
}
