package com.adsmogo.controller.listener;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

/** Stand-in for the AdsMogo ad SDK: what the app hears of its ads. */
public interface AdsMogoListener {
    void onClickAd(String url);

    void onCloseMogoDialog();

    void onFailedReceiveAd();

    void onInitFinish();

    void onRealClickAd();

    void onReceiveAd(ViewGroup adView, String networkName);

    void onRequestAd(String networkName);

    /** @return true when the app handles the close itself */
    boolean onCloseAd();

    Class<? extends AdsMogoAdapter> getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum enumIndex);
}
