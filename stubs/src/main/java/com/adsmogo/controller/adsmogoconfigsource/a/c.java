package com.adsmogo.controller.adsmogoconfigsource.a;

import com.adsmogo.controller.adsmogoconfigsource.b_2;
import com.adsmogo.util.L;

import java.util.TimerTask;

/** Stand-in for the AdsMogo ad SDK: the delayed task a cached type-32 config schedules; it only logs. */
public class c extends TimerTask {
    private final b_2 source;

    public c(b_2 source) {
        this.source = source;
    }

    @Override
    public void run() {
        L.i("AdsMOGO SDK", "cached config in use: " + source.adsMogoConfigInterface.getAdsMogoConfigCenter().getAppid());
    }
}
