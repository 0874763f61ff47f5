/*
 * Holds one banner and one interstitial layout per process, both built by initAds with the same
 * id; each initAds call replaces both, and until the first one getAdView gives null and showSpotAd
 * does nothing.
 */
package com.brirarix.game.utils;

import com.adsmogo.adview.AdsMogoLayout;
import com.brirarix.game.BaseActivity;

/**
 * The game's banner and interstitial ads, both with the activity as their listener.
 */
public class AdUtils {
	public static final String ADSMOGO_ID = "bubble-shooter-pro";

	private static AdsMogoLayout adView;
	private static AdsMogoLayout spotAd;

	public static void initAds(BaseActivity activity) {
		adView = new AdsMogoLayout(activity, ADSMOGO_ID, AdsMogoLayout.TYPE_BANNER, activity);
		spotAd = new AdsMogoLayout(activity, ADSMOGO_ID, AdsMogoLayout.TYPE_INTERSTITIAL, activity);
	}

	public static AdsMogoLayout getAdView() {
		return adView;
	}

	public static void showSpotAd() {
		if (spotAd != null) {
			spotAd.showInterstitialAd();
		}
	}
}
