package com.adsmogo.controller.adsmogoconfigsource.a;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.sdk.PunchBoxAdapter;
import com.adsmogo.adapters.sdk.PunchBoxInterstitialAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigData;
import com.adsmogo.controller.adsmogoconfigsource.b_2;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

/**
 * Stand-in for the AdsMogo ad SDK: starts the ration of the config in force. It creates the
 * ration's adapter, hands it the core listener and calls handle(). Only PunchBox rations are known.
 */
public class d implements Runnable {
    public static final int PUNCHBOX = 79;

    private final b_2 source;
    private final long timestamp;

    /** @param owner the source that scheduled this start (the same as source here) */
    public d(b_2 source, long timestamp, b_2 owner) {
        this.source = source;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        AdsMogoConfigInterface configInterface = source.adsMogoConfigInterface;
        AdsMogoConfigCenter configCenter = configInterface.getAdsMogoConfigCenter();
        AdsMogoConfigData config = configCenter.adsMogoConfigDataList.last();
        if (config == null || config.getRations().isEmpty()) {
            L.e("AdsMOGO SDK", "no ration in config " + timestamp);
            return;
        }
        Ration ration = config.getRations().get(0);
        if (ration.type != PUNCHBOX) {
            L.e("AdsMOGO SDK", "no adapter for ration type " + ration.type);
            return;
        }
        AdsMogoAdapter adapter = configCenter.getAdType() == AdsMogoLayout.TYPE_INTERSTITIAL
                ? new PunchBoxInterstitialAdapter(configInterface, ration)
                : new PunchBoxAdapter(configInterface, ration);
        AdsMogoCoreListener core = configInterface.getAdsMogoCoreListener();
        adapter.setAdsMogoCoreListener(core);
        core.requestAd(adapter);
        adapter.handle();
    }
}
