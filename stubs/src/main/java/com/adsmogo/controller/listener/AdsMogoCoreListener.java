package com.adsmogo.controller.listener;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;

/** Stand-in for the AdsMogo ad SDK: the core that the adapters report their results to. */
public interface AdsMogoCoreListener {
    /** The adapter that is about to request an ad; the previous one is finished. */
    void requestAd(AdsMogoAdapter adapter);

    void requestAdSuccess(ViewGroup adView, int networkType);

    void requestAdSuccess(ViewGroup adView, int networkType, int width, int height);

    void requestAdFail(ViewGroup adView);

    void interstitialResult(boolean ready);

    void interstitialClosed(boolean reloadsItself);
}
