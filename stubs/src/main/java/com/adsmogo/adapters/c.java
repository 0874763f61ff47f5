package com.adsmogo.adapters;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigData;
import com.adsmogo.util.L;

import org.json.JSONException;

/**
 * Stand-in for the AdsMogo ad SDK: the cached ("ROM") ad configs, kept as JSON in the app's own
 * SharedPreferences under app id + ad type + country code.
 */
public final class c {
    private static final String PREFS_NAME = "adsmogo_config";

    private c() {
    }

    /** The cached config, or null when there is none or it can't be read. */
    public static AdsMogoConfigData a(Context context, String appkey, String type, String countryCode) {
        String json = prefs(context).getString(appkey + type + countryCode, null);
        if (json == null) {
            return null;
        }
        try {
            return AdsMogoConfigData.parse(json);
        } catch (JSONException e) {
            L.e("AdsMOGO SDK", "cached config err:" + e);
            return null;
        }
    }

    /** The package the cached configs belong to. */
    public static String a(Context context) {
        return context.getPackageName();
    }

    public static void save(Context context, String appkey, String type, String countryCode, String json) {
        prefs(context).edit().putString(appkey + type + countryCode, json).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
