/*
 * Static helpers over the app's own package data, the connectivity service and a private
 * preferences file named by PREFS_NAME, which keeps the uuid, the last display time and the last
 * recommended URL. Every setter commits at once, so a getter called right after sees the new
 * value.
 */
package com.brirarix.gamecenter.digg;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DiggUtils implements DiggConstant {

	public static String getInstallChannel(Context ctx) throws NameNotFoundException {
		ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
				PackageManager.GET_META_DATA);
		// metaData is null when the manifest declares no meta-data at all; a missing DIGG_CHANNEL
		// entry also gives an empty string, never null.
		return info.metaData == null ? "" : info.metaData.getString(META_INSTALL_CHANNEL, "");
	}

	public static int getVersionCode(Context ctx) throws NameNotFoundException {
		return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
	}

	public static String getUUID(Context ctx) {
		// Null until setUUID has stored one.
		return prefs(ctx).getString(PREF_UUID, null);
	}

	public static void setUUID(Context ctx, String uuid) {
		prefs(ctx).edit().putString(PREF_UUID, uuid).commit();
	}

	/** -1 when nothing was displayed yet. */
	public static long getLastDispalyTime(Context ctx) {
		return prefs(ctx).getLong(PREF_LAST_DISPLAY_TIME, -1);
	}

	public static void setLastDispalyTime(Context ctx, long time) {
		prefs(ctx).edit().putLong(PREF_LAST_DISPLAY_TIME, time).commit();
	}

	public static String getLastDiggURL(Context ctx) {
		return prefs(ctx).getString(PREF_LAST_DIGG_URL, null);
	}

	public static void setLastDiggURL(Context ctx, String url) {
		prefs(ctx).edit().putString(PREF_LAST_DIGG_URL, url).commit();
	}

	/**
	 * Asking for the package with no flags only tests whether it exists; the thrown
	 * NameNotFoundException is the not-installed answer.
	 */
	public static boolean isInstalled(Context ctx, String packageName) {
		try {
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNetWorkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives a null info, and a network that is still connecting counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
