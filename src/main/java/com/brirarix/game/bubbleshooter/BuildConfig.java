package com.brirarix.game.bubbleshooter;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
