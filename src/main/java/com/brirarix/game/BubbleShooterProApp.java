/*
 * Holds one count of played games, weighted by game mode, for the whole app.
 */
package com.brirarix.game;

import android.app.Application;

public class BubbleShooterProApp extends Application {
	public static final int PUZZLE_MODE = 1;
	public static final int ARCADE_MODE = 2;
	
	private int playTimes = 0;
	
	/**
	 * Any other mode value leaves the count unchanged.
	 */
	public void addPlayTimes(int gamemode) {
		if(gamemode == PUZZLE_MODE) {
			++ playTimes;
		} else if (gamemode == ARCADE_MODE) {
			playTimes += 2;
		}
	}
	
	public int getPlayTimes() {
		return playTimes;
	}
	
	public void clearPlayTimes() {
		playTimes = 0;
	}
}
