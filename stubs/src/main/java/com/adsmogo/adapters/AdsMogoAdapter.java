package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;

import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the AdsMogo ad SDK: the base of a network adapter. It keeps the config interface,
 * the ration and the core listener, runs the request timers on the main thread and forwards the
 * interstitial results to the core.
 */
public abstract class AdsMogoAdapter {
    public static final long TIMEOUT_MILLIS = 15000;
    public static final long FULL_TIMEOUT_MILLIS = 30000;

    protected final WeakReference<AdsMogoConfigInterface> adsMogoConfigInterfaceReference;
    protected AdsMogoCoreListener adsMogoCoreListener;
    private final Ration ration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            requestTimeOut();
        }
    };

    public AdsMogoAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
        this.adsMogoConfigInterfaceReference = new WeakReference<AdsMogoConfigInterface>(adsMogoConfigInterface);
        this.ration = ration;
    }

    public abstract void handle();

    public abstract Ration click();

    public abstract void requestTimeOut();

    public abstract void finish();

    public Ration getRation() {
        return ration;
    }

    public void setAdsMogoCoreListener(AdsMogoCoreListener adsMogoCoreListener) {
        this.adsMogoCoreListener = adsMogoCoreListener;
    }

    protected void startTimer() {
        shoutdownTimer();
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    protected void startFullTimer() {
        shoutdownTimer();
        handler.postDelayed(timeout, FULL_TIMEOUT_MILLIS);
    }

    protected void shoutdownTimer() {
        handler.removeCallbacks(timeout);
    }

    /** The base caches nothing; adapters drop their ad views here. */
    public void clearCache() {
    }

    /** Banner adapters show nothing here; interstitial adapters override it. */
    public void showInterstitialAd() {
        L.d("AdsMOGO SDK", "showInterstitialAd " + ration.name);
    }

    protected void sendInterstitialRequestResult(boolean ready) {
        shoutdownTimer();
        if (adsMogoCoreListener != null) {
            adsMogoCoreListener.interstitialResult(ready);
        }
    }

    protected void sendInterstitialShowSucceed() {
        L.d("AdsMOGO SDK", "interstitial shown " + ration.name);
    }

    /** @param reloadsItself whether the network loads the next interstitial without a new request */
    protected void sendInterstitialCloseed(boolean reloadsItself) {
        if (adsMogoCoreListener != null) {
            adsMogoCoreListener.interstitialClosed(reloadsItself);
        }
    }
}
