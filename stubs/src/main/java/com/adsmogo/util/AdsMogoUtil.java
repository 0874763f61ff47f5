package com.adsmogo.util;

/** Stand-in for the AdsMogo ad SDK: its shared flags. */
public final class AdsMogoUtil {
    /** Whether the config in force came from the cache. */
    public static boolean b;

    private AdsMogoUtil() {
    }
}
