package com.adsmogo.controller.adsmogoconfigsource;

import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Stand-in for the AdsMogo ad SDK: a config source; one that has no config hands on to nextSource. */
public abstract class b_2 {
    public final AdsMogoConfigInterface adsMogoConfigInterface;
    public b_2 nextSource;

    protected b_2(AdsMogoConfigInterface adsMogoConfigInterface) {
        this.adsMogoConfigInterface = adsMogoConfigInterface;
    }

    public abstract void refreshConfig();
}
