package com.adsmogo.adapters;

/** Stand-in for the AdsMogo ad SDK: the custom event platforms an app may add adapters for. */
public enum AdsMogoCustomEventPlatformEnum {
    AdsMogoCustomEventPlatform_1
}
