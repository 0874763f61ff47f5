package com.adsmogo.adview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.a.AdsMogoConfigRomSourceFast;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.m;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the AdsMogo ad SDK: its core, for a banner (ad type 2) or an interstitial (128).
 * It reads the cached config, lets the config's adapter request the ad, shows a received banner
 * with a close control, shows the interstitial on demand and reports to the AdsMogoListener.
 * No network config, no rotation.
 */
public class AdsMogoLayout extends FrameLayout implements AdsMogoConfigInterface, AdsMogoCoreListener {
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_INTERSTITIAL = 128;

    private final WeakReference<Activity> activityReference;
    private final AdsMogoConfigCenter configCenter;
    private final AdsMogoListener listener;
    private final m scheduler = new m();
    private final AdsMogoConfigRomSourceFast configSource;
    private AdsMogoAdapter adapter;

    public AdsMogoLayout(Activity activity, String appId, int adType, AdsMogoListener listener) {
        super(activity);
        this.activityReference = new WeakReference<Activity>(activity);
        this.configCenter = new AdsMogoConfigCenter(appId, adType,
                activity.getResources().getConfiguration().locale.getCountry());
        this.listener = listener;
        this.configSource = new AdsMogoConfigRomSourceFast(this);
        configSource.refreshConfig();
    }

    /** false hides the banner, true shows it. */
    public void setADEnable(boolean enable) {
        setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void showInterstitialAd() {
        if (adapter != null) {
            adapter.showInterstitialAd();
        }
    }

    @Override
    public WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    @Override
    public AdsMogoConfigCenter getAdsMogoConfigCenter() {
        return configCenter;
    }

    @Override
    public boolean getIsOtherSizes() {
        return true;
    }

    @Override
    public m getScheduler() {
        return scheduler;
    }

    @Override
    public AdsMogoCoreListener getAdsMogoCoreListener() {
        return this;
    }

    @Override
    public void requestAd(AdsMogoAdapter next) {
        if (adapter != null) {
            adapter.finish();
            adapter.clearCache();
        }
        adapter = next;
        listener.onRequestAd(next.getRation().name);
    }

    @Override
    public void requestAdSuccess(ViewGroup adView, int networkType) {
        requestAdSuccess(adView, networkType, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void requestAdSuccess(ViewGroup adView, int networkType, int width, int height) {
        removeAllViews();
        addView(adView, new LayoutParams(width, height, Gravity.CENTER));
        Button close = new Button(getContext());
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listener.onCloseAd()) {
                    setADEnable(false);
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP));
        listener.onReceiveAd(this, adapter.getRation().name);
    }

    @Override
    public void requestAdFail(ViewGroup adView) {
        listener.onFailedReceiveAd();
    }

    @Override
    public void interstitialResult(boolean ready) {
        if (ready) {
            listener.onReceiveAd(this, adapter.getRation().name);
        } else {
            listener.onFailedReceiveAd();
        }
    }

    @Override
    public void interstitialClosed(boolean reloadsItself) {
        listener.onCloseMogoDialog();
        if (!reloadsItself) {
            configSource.refreshConfig();
        }
    }
}
