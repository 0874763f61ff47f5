package com.brirarix.game.bubbleshooter;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

	private SoundPool soundPool;
	private int[] sm;
	Context context;
	  
	/**
	 * Volume is the music stream's level as a fraction of its maximum. For example, 5 of 15 gives
	 * about 0.33 on both channels. The index must be 0..8 in load order.
	 */
	public final void playSound(int index) { 
		if(BubbleShooterActivity.getSoundOn() == true) {
			AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			float c = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float m = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float v = c / m;
			soundPool.play(sm[index], v, v, 1, 0, 1.0f);
		}
	}  

	/**
	 * After this, playSound must not be called, because the pool and context are gone.
	 */
	public final void cleanUp() {
		sm = null;
		context = null;
		soundPool.release();
		soundPool = null;
	}

	public SoundManager(Context context)
	{   
		this.context = context;
		// At most 4 sounds play at once.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		sm = new int[9];
		sm[0] = soundPool.load(context,R.raw.applause,1);
		sm[1] = soundPool.load(context, R.raw.lose, 1);
		sm[2] = soundPool.load(context, R.raw.launch,1);
		sm[3] = soundPool.load(context, R.raw.destroy_group, 1);
		sm[4] = soundPool.load(context, R.raw.rebound, 1);
		sm[5] = soundPool.load(context, R.raw.stick, 1);
		sm[6] = soundPool.load(context, R.raw.hurry, 1);
		sm[7] = soundPool.load(context, R.raw.newroot_solo, 1);
		sm[8] = soundPool.load(context, R.raw.noh, 1);
	}   
}
