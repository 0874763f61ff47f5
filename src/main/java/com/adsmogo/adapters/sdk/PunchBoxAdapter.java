/*
 * Loads a PunchBox banner for the AdsMogo mediation layer and reports the outcome once to the core
 * listener. handle() reaches the config interface, activity and config center through weak
 * references and parses the ration key JSON for a publisher ID and a placement ID. For banner ad
 * types only, it then starts the request timer and builds an AdView whose callbacks come back to
 * this object. A key parse error, a timeout, an SDK failure and an on-screen presentation all end
 * in sendResult, which stops the timer and clears adsMogoCoreListener, so later callbacks deliver
 * nothing more.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.a.d;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.chance.ads.AdRequest;
import com.chance.ads.AdView;
import com.chance.exception.PBException;
import com.chance.listener.AdListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 功能描述：PunchBox 横幅<br/>
 */
public class PunchBoxAdapter extends AdsMogoAdapter implements AdListener {

    /**
     * AdsMogoConfigCenter对象引用
     */
    private AdsMogoConfigCenter configCenter;
    /**
     * Activity引用
     */
    private Activity activity;
    /**
     * PunchBoxID
     */
    private String mPunchBoxID = "";
    /**
     * Optional placement. When the parsed value is empty, the AdView is built without a placement.
     */
    private String placementID = "";

    private AdsMogoConfigInterface adsMogoConfigInterface;

    /**
     * Built in handle() only for banner requests that allow other sizes. It is the view handed to
     * the listener on both success and failure.
     */
    private AdView adView;

    /**
     * Only forwards to the base class; all request setup happens in handle().
     */
    public PunchBoxAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
            Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    @Override
    public void handle() {
        // The base class holds the config interface weakly. If it has been collected, handle()
        // does nothing and sends no result.
        adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
        if (adsMogoConfigInterface != null) {
            WeakReference<Activity> weakReference = adsMogoConfigInterface
                    .getActivityReference();
            if (weakReference != null) {
                activity = weakReference.get();
                if (activity != null) {
                    configCenter = adsMogoConfigInterface
                            .getAdsMogoConfigCenter();
                    if (configCenter != null) {
                        try {
                            // The ration key must be a JSON object that holds both mPunchBoxID and
                            // placementID. getString throws when either is missing, so a missing
                            // field reports failure before any timer starts.
                            JSONObject json = new JSONObject(getRation().key);
                            mPunchBoxID = json.getString("mPunchBoxID");
                            placementID = json.getString("placementID");
                        } catch (Exception e) {
                            L.e("AdsMOGO SDK", "PunchBoxAdapter get key err:"
                                    + e);
                            sendResult(false, null);
                            return;
                        }
                        // Other ad types fall through and send no result, so this adapter serves
                        // banners only.
                        if (configCenter.getAdType() == AdsMogoLayout.TYPE_BANNER) {
                            startTimer();
                            // When other sizes are not permitted, the request fails at once and no
                            // new view is created.
                            if (!adsMogoConfigInterface.getIsOtherSizes()) {
                                sendResult(false, adView);
                            } else {
                                if (TextUtils.isEmpty(placementID)) {
                                    adView = new AdView(activity);
                                } else {
                                    adView = new AdView(activity, placementID);
                                }
                                // 设置你的审核通过后给你的应用ID
                                adView.setPublisherId(mPunchBoxID);
                                // 设置轮询时间
                                adView.setDisplayTime(601);
                                // The same value is passed for both the display time and the
                                // request interval.
                                adView.setRequestInterval(601);
                                // 加载广告
                                adView.loadAd(new AdRequest());
                                // Registers this adapter, so the SDK's failure and presentation
                                // callbacks reach sendResult.
                                adView.setAdListener(this);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public Ration click() {
        return getRation();
    }

    @Override
    public void requestTimeOut() {
        L.e("AdsMOGO SDK", "PunchBoxAdapter time out");
        // A timeout reports failure. Because sendResult clears the listener, a later SDK callback
        // for the same request sends nothing.
        sendResult(false, adView);
    }

    @Override
    public void finish() {
        // Dropping the listener stops any pending callback from reporting. The AdView itself is
        // released in clearCache, not here.
        if (adsMogoCoreListener != null) {
            adsMogoCoreListener = null;
        }
        L.d("AdsMOGO SDK", "PunchBoxAdapter Finished");
    }

    @Override
    public void clearCache() {
        // adView stays null when handle() never built one, so the guard skips destroy and goes
        // straight to the base cleanup.
        if (adView != null) {
            adView.destroy();
        }
        super.clearCache();

    }

    @Override
    public void onDismissScreen() {
        L.i("AdsMOGO SDK", "PunchBox onDismissScreen");
    }

    /*
     * 请求广告失败回调接口<br/>
     *
     * @see com.chance.listener.AdListener#onFailedToReceiveAd()
     */
    @Override
    public void onFailedToReceiveAd(PBException ex) {
        L.d("AdsMOGO SDK", "PunchBox 失败代码: " + ex.getErrorCode());
        // A failure passes the current view along, after the SDK's error code is logged.
        sendResult(false, adView);
    }

    /*
     * 广告展示成功回调接口<br/>
     *
     * @see com.chance.listener.AdListener#onPresentScreen()
     */
    @Override
    public void onPresentScreen() {
        L.d_developer("AdsMOGO SDK", "onPresentScreen 成功展示在屏幕上");
        // Success is reported on presentation, not in onReceiveAd, which is empty. The type check
        // repeats the banner filter from handle().
        if (configCenter.getAdType() == AdsMogoLayout.TYPE_BANNER) {
            sendResult(true, adView);
        }
    }

    /*
     * 请求广告成功回调接口<br/>
     *
     * @see com.chance.listener.AdListener#onReceiveAd()
     */
    @Override
    public void onReceiveAd() {
    }

    /**
     * 功能描述：发送结果<br/>
     * 
     * @param result
     * @param adView
     */
    private void sendResult(boolean result, ViewGroup adView) {
        // Stops the request timer on every call, even when no result is delivered because the
        // activity is finishing or the listener is already cleared.
        shoutdownTimer();
        if (activity != null && !activity.isFinishing()) {
            if (adsMogoCoreListener != null) {
                // A banner success is reported with wrap-content sizes. An interstitial success
                // goes through the two-argument overload.
                if (!result) {
                    // 广告请求失败
                    adsMogoCoreListener.requestAdFail(adView);
                } else {
                    // 广告请求成功
                    if (configCenter.getAdType() == AdsMogoLayout.TYPE_BANNER) {
                        // 横幅
                        adsMogoCoreListener.requestAdSuccess(adView,
                                d.PUNCHBOX, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else if (configCenter.getAdType() == AdsMogoLayout.TYPE_INTERSTITIAL) {
                        // 插屏
                        adsMogoCoreListener.requestAdSuccess(adView,
                                d.PUNCHBOX);
                    }
                }
                // Nulling the listener makes delivery one-shot: whichever comes first of timeout,
                // failure or presentation is reported, and later calls only stop the timer.
                adsMogoCoreListener = null;
            }
        }
    }

}
