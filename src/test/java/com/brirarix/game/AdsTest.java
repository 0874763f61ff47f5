/*
 * Robolectric tests of the ad setup. Each test caches the ad config and launches the app, then
 * watches the ad SDK through its log lines under the tag AdsMOGO SDK, through shadow alert dialogs
 * and through banner visibility. The main looper is idled after each action, so posted ad
 * callbacks run before the asserts. In adapterFailuresReachListener, the failure counts add up
 * across its steps.
 */
package com.brirarix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.sdk.PunchBoxAdapter;
import com.adsmogo.adapters.sdk.PunchBoxInterstitialAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.a.AdsMogoConfigRomSourceFast;
import com.adsmogo.controller.adsmogoconfigsource.a.d;
import com.adsmogo.controller.adsmogoconfigsource.b_2;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoUtil;
import com.brirarix.game.utils.AdUtils;
import com.chance.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * An adapter key with publisher id pb and an empty placement id.
	 */
	private static final String KEY = "{\"mPunchBoxID\":\"pb\",\"placementID\":\"\"}";

	private BaseActivity activity;

	@Before
	public void start() throws Exception {
		AppStart.cacheAdConfig();
		activity = (BaseActivity) AppStart.launch();
	}

	@Test
	public void bannerFromCachedConfigReachesListener() {
		AdsMogoLayout banner = AdUtils.getAdView();
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The counts need exact matches of the SDK's log messages, so any change to a message's
		// text fails these checks.
		assertEquals(2, logged("-=onRequestAd=-"));
		assertEquals(2, logged("-=onReceiveAd=-"));
		assertEquals(0, logged("-=onFailedReceiveAd=-"));
	}

	@Test
	public void interstitialShowsAfterSevenPlaysAndResets() {
		BubbleShooterProApp app = (BubbleShooterProApp) activity.getApplication();
		// Six puzzle-mode calls must not show the interstitial yet; the seventh must show it and
		// reset the app's play count to 0.
		for (int i = 0; i < 6; i++) {
			activity.showSpotAd(BubbleShooterProApp.PUZZLE_MODE);
		}
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.showSpotAd(BubbleShooterProApp.PUZZLE_MODE);
		idle();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ad.isShowing());
		assertEquals(0, app.getPlayTimes());
		ad.dismiss();
		idle();
		assertEquals(1, logged("-=onCloseMogoDialog=-"));

		// After that reset, three arcade-mode calls must leave the old dialog as the latest, and
		// the fourth must open a new one.
		for (int i = 0; i < 3; i++) {
			activity.showSpotAd(BubbleShooterProApp.ARCADE_MODE);
		}
		idle();
		assertSame(ad, ShadowAlertDialog.getLatestAlertDialog());
		activity.showSpotAd(BubbleShooterProApp.ARCADE_MODE);
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != ad && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void closingBannerAsksThenConfirmHidesAndCancelKeeps() {
		AdsMogoLayout banner = AdUtils.getAdView();
		// Child 1 of the banner layout is the close control, and clicking it asks for confirmation
		// first.
		banner.getChildAt(1).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要关闭广告？", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		// The cancel round expects the banner to be VISIBLE afterwards, although the confirm round
		// has just left it GONE.
		banner.getChildAt(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void cachedConfigIsKeptAndMissingOneGoesToNextSource() {
		// AppStart.cacheAdConfig stored the config with this same locale country, so the check
		// builds its key the same way.
		String country = activity.getResources().getConfiguration().locale.getCountry();
		assertTrue(AdsMogoConfigCenter.a.containsKey(AdUtils.ADSMOGO_ID + AdsMogoLayout.TYPE_BANNER + country));
		// A one-element array lets the anonymous override record the call, since captured locals
		// must be effectively final.
		final boolean[] asked = new boolean[1];
		// The no-config app id has nothing cached, so refreshConfig is expected to hand the
		// request over to nextSource.
		AdsMogoConfigRomSourceFast source = new AdsMogoConfigRomSourceFast(
				new AdsMogoLayout(activity, "no-config", AdsMogoLayout.TYPE_BANNER, activity));
		source.nextSource = new b_2(null) {
			@Override
			public void refreshConfig() {
				asked[0] = true;
			}
		};
		source.refreshConfig();
		assertFalse(AdsMogoUtil.b);
		assertTrue(asked[0]);
	}

	@Test
	public void adapterFailuresReachListener() {
		// Each step below must add exactly one failure report, so the expected count grows from 1
		// to 5. The steps are: a key that is not JSON, an empty publisher id, a layout whose
		// getIsOtherSizes answers false, a PunchBox banner whose cache is cleared before its
		// timeout, and an interstitial shown right after handle.
		cache("bad-key", "not json");
		new AdsMogoLayout(activity, "bad-key", AdsMogoLayout.TYPE_BANNER, activity);
		idle();
		assertEquals(1, logged("-=onFailedReceiveAd=-"));

		cache("no-publisher", "{\"mPunchBoxID\":\"\",\"placementID\":\"\"}");
		new AdsMogoLayout(activity, "no-publisher", AdsMogoLayout.TYPE_BANNER, activity);
		idle();
		assertEquals(2, logged("-=onFailedReceiveAd=-"));

		new AdsMogoLayout(activity, AdUtils.ADSMOGO_ID, AdsMogoLayout.TYPE_BANNER, activity) {
			@Override
			public boolean getIsOtherSizes() {
				return false;
			}
		};
		idle();
		assertEquals(3, logged("-=onFailedReceiveAd=-"));

		AdsMogoAdapter banner = new PunchBoxAdapter(core(AdsMogoLayout.TYPE_BANNER), ration(KEY));
		banner.setAdsMogoCoreListener(core(AdsMogoLayout.TYPE_BANNER));
		banner.handle();
		banner.clearCache();
		// Moves the main looper clock forward by the adapter's TIMEOUT_MILLIS, so its timed
		// callbacks fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoAdapter.TIMEOUT_MILLIS));
		assertEquals(4, logged("-=onFailedReceiveAd=-"));

		AdsMogoLayout spotCore = core(AdsMogoLayout.TYPE_INTERSTITIAL);
		AdsMogoAdapter spot = new PunchBoxInterstitialAdapter(spotCore, ration(KEY));
		spot.setAdsMogoCoreListener(spotCore);
		spot.handle();
		// No idle follows, so the failure must be reported during the call itself.
		spot.showInterstitialAd();
		assertEquals(5, logged("-=onFailedReceiveAd=-"));
	}

	private AdsMogoLayout core(int adType) {
		// Builds a fresh layout on every call, for the no-config app id, with the activity as
		// listener.
		return new AdsMogoLayout(activity, "no-config", adType, activity);
	}

	private static Ration ration(String key) {
		Ration ration = new Ration();
		ration.type = d.PUNCHBOX;
		ration.name = "PunchBox";
		ration.key = key;
		return ration;
	}

	private static void cache(String appId, String key) {
		// JSONObject.quote turns the key into a JSON string literal, quotes and escapes included,
		// so a JSON key such as KEY is nested as text.
		AppStart.cacheAdConfig(appId, AdsMogoLayout.TYPE_BANNER,
				"{\"extra\":{\"timestamp\":1},\"rations\":[{\"type\":79,\"name\":\"PunchBox\",\"key\":" + org.json.JSONObject.quote(key) + "}]}");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int logged(String msg) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsMOGO SDK")) {
			if (item.msg.equals(msg)) {
				n++;
			}
		}
		return n;
	}
}
