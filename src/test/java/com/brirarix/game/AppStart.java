/*
 * Shared launch helpers for the Robolectric tests, plus one test that prints the screen.
 * cacheAdConfig must run before launch, because the launcher activity builds its ad layouts in
 * onCreate from what is cached. launch then waits for the threads that the start spawned and idles
 * the main looper. Callers therefore get a settled screen, along with any activity the start
 * opened.
 */
package com.brirarix.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;
import com.brirarix.game.utils.AdUtils;
import com.brirarix.gamecenter.digg.DiggConstant;
import com.brirarix.gamecenter.digg.DiggInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recommend.RecommendServer;

/**
 * The app's start under Robolectric: `mvn test -Dtest=AppStart` (the plain test run leaves it out).
 * With the recommend server stand-in up and the ad config from stubs/ cached, it launches the
 * manifest's launcher activity and prints its screen and the screen the promotion check opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Caches the ad config from stubs/ in the ad SDK stand-in, for the banner and the interstitial. */
	public static void cacheAdConfig() throws Exception {
		// The path is read relative to the working directory, so the tests must run from the
		// directory that holds stubs/.
		String json = new String(Files.readAllBytes(Paths.get("stubs/adsmogo-config.json")), StandardCharsets.UTF_8);
		cacheAdConfig(AdUtils.ADSMOGO_ID, AdsMogoLayout.TYPE_BANNER, json);
		cacheAdConfig(AdUtils.ADSMOGO_ID, AdsMogoLayout.TYPE_INTERSTITIAL, json);
	}

	/** Caches an ad config for the app id and ad type in this device's country. */
	public static void cacheAdConfig(String appId, int adType, String json) {
		Context ctx = RuntimeEnvironment.getApplication();
		// The cache key uses the locale's country, as AdsTest checks, so caching and launching
		// must see the same locale.
		String country = ctx.getResources().getConfiguration().locale.getCountry();
		com.adsmogo.adapters.c.save(ctx, appId, adType + "", country, json);
	}

	/** Launches the manifest's launcher activity and waits until its promotion check has answered. */
	public static Activity launch() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		// The launcher is resolved from the manifest rather than named here, so the tests follow
		// whichever activity the manifest marks as launcher.
		Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// A snapshot of the live threads, so the loop below waits only for threads started during
		// setup.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Unnamed threads get the default names Thread-N; threads with any other name are not
			// joined.
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				// Waits at most 15 seconds per thread; a thread still running after that is left
				// behind without an error.
				t.join(15000);
			}
		}
		// Runs the work that those threads posted to the main thread before the activity is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void start() throws Exception {
		RecommendServer server = RecommendServer.withCatalogue();
		// Set before launch, so the start's recommend request reaches the local server.
		System.setProperty(DiggConstant.RECOMMEND_URL_PROPERTY, server.url());
		try {
			cacheAdConfig();
			Activity activity = launch();
			System.out.println("Screen of " + activity.getClass().getName() + ":");
			print(activity.findViewById(android.R.id.content), "  ");
			Intent opened = shadowOf(activity).getNextStartedActivity();
			System.out.println("The promotion check opened: " + (opened == null ? "nothing" : opened.getComponent().getClassName()));
			DiggInfo digg = opened == null ? null : (DiggInfo) opened.getSerializableExtra("digg");
			if (digg != null) {
				// An empty updateUrl marks a recommendation, and any other value marks an update.
				System.out.println(digg.updateUrl.equals("") ? "  recommends " + digg.gamePackage + " at " + digg.gamePage
						: "  update " + digg.updateUrl + ": " + digg.updateDesc);
			}
		} finally {
			server.stop();
		}
	}

	private static void print(View view, String indent) {
		// Views without an id have a non-positive id (View.NO_ID is -1), so they print no id.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Both INVISIBLE and GONE print as hidden.
		String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getName() + id + text + hidden);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children print two spaces deeper than their parent, depth first.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
