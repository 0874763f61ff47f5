package com.adsmogo.interstitial;

import android.app.Activity;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.util.m;

import java.lang.ref.WeakReference;

/** Stand-in for the AdsMogo ad SDK: what an ad place gives its config sources and adapters. */
public interface AdsMogoConfigInterface {
    WeakReference<Activity> getActivityReference();

    AdsMogoConfigCenter getAdsMogoConfigCenter();

    /** Whether a banner of another size than asked may be shown. */
    boolean getIsOtherSizes();

    m getScheduler();

    AdsMogoCoreListener getAdsMogoCoreListener();
}
