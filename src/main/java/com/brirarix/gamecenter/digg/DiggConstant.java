/*
 * Key names for the recommend settings that DiggUtils reads and writes; the PREF_ keys live in the
 * private preferences file PREFS_NAME.
 */
package com.brirarix.gamecenter.digg;

public interface DiggConstant {
	/** System property that points the recommend request at another server. */
	String RECOMMEND_URL_PROPERTY = "digg.recommend.url";
	/** The manifest's meta-data that holds the install channel. */
	String META_INSTALL_CHANNEL = "DIGG_CHANNEL";
	String PREFS_NAME = "digg";
	String PREF_UUID = "uuid";
	String PREF_LAST_DISPLAY_TIME = "lastDisplayTime";
	String PREF_LAST_DIGG_URL = "lastDiggUrl";
}
