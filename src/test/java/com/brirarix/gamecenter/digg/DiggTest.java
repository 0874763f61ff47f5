/*
 * Robolectric tests of the promotion check and its two screens, run against a local
 * RecommendServer. Every test starts a server from the catalogue and points the recommend URL
 * property at it. serve keeps the property's first value so that stop can restore it.
 * startAndGetOpened launches the app and returns the screen the check started, or null when it
 * started none.
 */
package com.brirarix.gamecenter.digg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.brirarix.game.AppStart;
import com.brirarix.game.bubbleshooter.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recommend.RecommendServer;

@RunWith(RobolectricTestRunner.class)
public class DiggTest {
	private static final String GAME = "com.brirarix.game.bubblepuzzle";
	private static final String PAGE = "http://games.example.com/bubblepuzzle.html";

	private final Context ctx = RuntimeEnvironment.getApplication();
	private RecommendServer server;
	private String defaultUrl;

	@Before
	public void serve() throws Exception {
		serve(RecommendServer.withCatalogue());
	}

	@After
	public void stop() {
		server.stop();
		System.setProperty(DiggConstant.RECOMMEND_URL_PROPERTY, defaultUrl);
	}

	@Test
	public void olderVersionOpensUpdateScreen() throws Exception {
		// A version code of 0 makes any higher catalogue version for this package count as an
		// update.
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionCode = 0;
		Intent opened = startAndGetOpened();
		assertEquals(SoftUpdateActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("New puzzle levels.", ((DiggInfo) opened.getSerializableExtra("digg")).updateDesc);
	}

	@Test
	public void currentVersionOpensRecommendation() throws Exception {
		Intent opened = startAndGetOpened();
		assertEquals(DiggActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(GAME, ((DiggInfo) opened.getSerializableExtra("digg")).gamePackage);
		// The start-time recommendation must close itself once the download is tapped.
		assertTrue(opened.getBooleanExtra("isAutoClose", false));
		// The check saves the page for the more-games board and also saves the display time.
		assertEquals(PAGE, DiggUtils.getLastDiggURL(ctx));
		assertTrue(DiggUtils.getLastDispalyTime(ctx) > 0);
	}

	@Test
	public void recentDisplayInstalledGameOrNoAnswerOpenNothing() throws Exception {
		// A display just now makes the server answer sc -1, so nothing opens, and the stored
		// answer keeps that sc.
		DiggUtils.setLastDispalyTime(ctx, System.currentTimeMillis());
		assertNull(startAndGetOpened());
		assertEquals("-1", DiggAPI.diggAppItem.sc);

		// Time 0 is more than a day ago, but the recommended game is now installed, so nothing
		// opens while the answer is still recorded.
		DiggUtils.setLastDispalyTime(ctx, 0);
		PackageInfo installed = new PackageInfo();
		installed.packageName = GAME;
		shadowOf(ctx.getPackageManager()).installPackage(installed);
		// Reset so the assert below sees only this launch's answer.
		DiggAPI.diggAppItem = null;
		assertNull(startAndGetOpened());
		assertEquals(GAME, DiggAPI.diggAppItem.gamePackage);

		server.stop();
		// A catalogue that holds only this package offers no other game; with no update expected
		// either, the server answers 0 and nothing is recorded.
		serve(new RecommendServer(new JSONArray("[{\"package\":\"" + ctx.getPackageName() + "\",\"versionCode\":1}]")));
		DiggAPI.diggAppItem = null;
		assertNull(startAndGetOpened());
		assertNull(DiggAPI.diggAppItem);
	}

	@Test
	public void moreGamesOpensRecommendationOnLastPage() throws Exception {
		Activity main = AppStart.launch();
		// Discards what the start's own promotion check opened, so the next started activity is
		// the board.
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.moreAppButton).performClick();
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(DiggActivity.class.getName(), more.getComponent().getClassName());
		// A default of true makes this pass only if the extra is present and set to false.
		assertFalse(more.getBooleanExtra("isAutoClose", true));
		DiggActivity board = Robolectric.buildActivity(DiggActivity.class, more).setup().get();
		// Without a DiggInfo, the board shows the page that the start saved.
		assertEquals(PAGE, shadowOf((WebView) board.findViewById(R.id.webView1)).getLastLoadedUrl());
		// The digg_main layout has no download button.
		assertNull(board.findViewById(R.id.download));
	}

	@Test
	public void updateAndRecommendationScreensActOnButtons() {
		DiggInfo digg = new DiggInfo();
		digg.updateUrl = "market://details?id=" + ctx.getPackageName();
		digg.updateDesc = "New puzzle levels.";
		SoftUpdateActivity update = Robolectric.buildActivity(SoftUpdateActivity.class, with(digg)).setup().get();
		assertEquals(digg.updateDesc, ((android.widget.TextView) update.findViewById(R.id.s_desc)).getText().toString());
		update.findViewById(R.id.btn_cancel).performClick();
		assertTrue(update.isFinishing());
		update = Robolectric.buildActivity(SoftUpdateActivity.class, with(digg)).setup().get();
		update.findViewById(R.id.btn_update).performClick();
		assertEquals(digg.updateUrl, shadowOf(update).getNextStartedActivity().getDataString());
		assertTrue(update.isFinishing());
		digg.isForce = true;
		update = Robolectric.buildActivity(SoftUpdateActivity.class, with(digg)).setup().get();
		assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());

		digg.gamePage = PAGE;
		digg.gamePackage = GAME;
		// With isAutoClose, a tap on download also finishes the screen; the next build leaves the
		// extra out, and that screen must stay open.
		DiggActivity spot = Robolectric.buildActivity(DiggActivity.class, with(digg).putExtra("isAutoClose", true)).setup().get();
		assertEquals(PAGE, shadowOf((WebView) spot.findViewById(R.id.webView1)).getLastLoadedUrl());
		spot.findViewById(R.id.download).performClick();
		assertEquals("market://details?id=" + GAME, shadowOf(spot).getNextStartedActivity().getDataString());
		assertTrue(spot.isFinishing());
		spot = Robolectric.buildActivity(DiggActivity.class, with(digg)).setup().get();
		spot.findViewById(R.id.download).performClick();
		assertFalse(spot.isFinishing());
		spot.findViewById(R.id.close).performClick();
		assertTrue(spot.isFinishing());
		// This test never saved a page and the intent has no extras, so the board finishes at
		// once.
		assertTrue(Robolectric.buildActivity(DiggActivity.class).setup().get().isFinishing());
	}

	private static Intent with(DiggInfo digg) {
		return new Intent().putExtra("digg", digg);
	}

	private void serve(RecommendServer next) {
		server = next;
		if (defaultUrl == null) {
			defaultUrl = System.getProperty(DiggConstant.RECOMMEND_URL_PROPERTY);
		}
		System.setProperty(DiggConstant.RECOMMEND_URL_PROPERTY, server.url());
	}

	private Intent startAndGetOpened() throws Exception {
		return shadowOf(AppStart.launch()).getNextStartedActivity();
	}
}
