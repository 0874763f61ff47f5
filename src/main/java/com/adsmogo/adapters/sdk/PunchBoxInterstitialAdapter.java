/*
 * Loads and shows a PunchBox interstitial for the AdsMogo mediation layer in two phases. handle()
 * parses the publisher and placement IDs from the ration key JSON. For interstitial ad types only,
 * it starts the full-screen timer and begins loading an InterstitialAd whose callbacks come back
 * to this object. onReceiveAd reports the request as successful, and showInterstitialAd later
 * displays the ad if it is ready and reports failure if not. Presentation and dismissal go to the
 * base class as show and close events, and finish destroys the ad.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.chance.ads.AdRequest;
import com.chance.ads.InterstitialAd;
import com.chance.exception.PBException;
import com.chance.listener.AdListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PunchBoxInterstitialAdapter extends AdsMogoAdapter implements AdListener{
    /**
     * AdsMogoConfigCenter对象引用
     */
    private AdsMogoConfigCenter configCenter;
    
    /**
     * Created only in handle() for interstitial requests. showInterstitialAd and finish work on
     * whatever instance handle() left here.
     */
    private InterstitialAd ad;
    
    private String mPunchBoxID = "";
    /**
     * Unlike the banner adapter, this is passed to setPlacementID even when it is empty.
     */
    private String placementID = "";
    
    private AdsMogoConfigInterface adsMogoConfigInterface;
	
	public PunchBoxInterstitialAdapter(
			AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
    public void handle() {
		// If the weakly held config interface is gone, nothing is loaded and no result is sent.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface != null) {
	    	WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
	    	if (weakReference != null) {
	    		Activity activity = weakReference.get();
				if (activity != null) {
			        configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
			        if (configCenter != null) {
			            try {
			                // A missing mPunchBoxID or placementID key throws, and request failure
			                // is reported before the timer starts.
			                JSONObject json = new JSONObject(getRation().key);
			                mPunchBoxID = json.getString("mPunchBoxID");
			                placementID = json.getString("placementID");
			            } catch (Exception e) {
			                L.e("AdsMOGO SDK", "PunchBoxAdapter get key err:" +e);
			                sendInterstitialRequestResult(false);
			            	return;
			            }
			            // Non-interstitial types exit without reporting any result.
			            if (configCenter.getAdType() == AdsMogoLayout.TYPE_INTERSTITIAL) {
			                startFullTimer();
			                ad=new InterstitialAd(activity);
			                ad.setPublisherId(mPunchBoxID);
			                ad.setPlacementID(placementID);
			                ad.setAdListener(this);
			                ad.donotReloadAfterClose();
			                // Loading starts only after the listener is set, so every load
			                // callback reaches this adapter.
			                ad.loadAd(new AdRequest());
			            }	
			        }
	    		}
	    	}
		}
    }
    
    
    /*
     * 功能描述：click<br/>
     * @see com.adsmogo.adapters.AdsMogoAdapter#click()
     */
	@Override
	public Ration click() {
		return getRation();
	}
    
    /*
     * 功能描述：广告请求超时回调<br/>
     * @see com.adsmogo.adapters.AdsMogoAdapter#requestTimeOut()
     */
    @Override
    public void requestTimeOut() {
        L.e("AdsMOGO SDK", "PunchBoxAdapter time out");
        // A timeout reports the request as failed.
        sendInterstitialRequestResult(false);
    }

    /*
     * 功能描述：结束广告，销毁相关实例<br/>
     */
    @Override
    public void finish() {
        // The SDK ad is destroyed here, whereas the banner adapter releases its view in
        // clearCache.
        if (ad != null) {
            ad.destroy();
        }
        if (adsMogoCoreListener != null) {
            adsMogoCoreListener = null;
        }
        L.d("AdsMOGO SDK", "PunchBoxAdapter Finished");
    }
    
    /*
     * 功能描述：这里作为插屏关闭监听<br/>
     * @see com.chance.listener.AdListener#onDismissScreen()
     */
	@Override
	public void onDismissScreen() {
        L.i("AdsMOGO SDK", "PunchBox onDismissScreen");
        // Only interstitial dismissals report a close, passing false to the base class.
        if (configCenter.getAdType() == AdsMogoLayout.TYPE_INTERSTITIAL) {
            sendInterstitialCloseed(false);
        }
		
	}

    /*
     * 功能描述：请求广告失败回调接口<br/>
     * @see com.chance.listener.AdListener#onFailedToReceiveAd()
     */
	@Override
	public void onFailedToReceiveAd(PBException ex) {
        L.d("AdsMOGO SDK", "PunchBox 失败代码: " + ex.getErrorCode());
        sendInterstitialRequestResult(false);//失败
	}

    /*
     * 功能描述：广告展示成功回调接口<br/>
     * @see com.chance.listener.AdListener#onPresentScreen()
     */
	@Override
	public void onPresentScreen() {
        L.d_developer("AdsMOGO SDK", "onPresentScreen 成功展示在屏幕上");
        if (configCenter.getAdType() == AdsMogoLayout.TYPE_INTERSTITIAL) {
            sendInterstitialShowSucceed();
        }
	}

    /*
     * 功能描述：请求广告成功回调接口<br/>
     * @see com.chance.listener.AdListener#onReceiveAd()
     */
	@Override
	public void onReceiveAd() {
        // For interstitials, a successful request means the ad is ready, not that it was
        // presented. Display happens later, in showInterstitialAd.
        if (configCenter.getAdType() == AdsMogoLayout.TYPE_INTERSTITIAL) {
            sendReadyed();
        }
	}
	
    /**
     * 功能描述：插屏加载完成，通知请求成功<br/>
     */
    private void sendReadyed() {
        sendInterstitialRequestResult(true);
    }
    
    /**
     * 功能描述：showInterstitialAd<br/>
     */
    @Override
    public void showInterstitialAd() {
    	// Uses the config interface that handle() cached, so handle() must have run first.
    	WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
    	if (weakReference != null) {
    		Activity activity = weakReference.get();
    		if (activity != null && !activity.isFinishing()) {
    	        // The base class is notified before the ready check, so this runs even when the ad
    	        // then turns out not to be ready.
    	        super.showInterstitialAd();
    	        try {
					if (ad.isReady()) {
						ad.setCloseMode(1);
						ad.showFloatView(activity);// 显示插屏广告
					} else {
					    L.e("AdsMOGO SDK", "punchbox is not ready");
					    // An ad that is not loaded when it is shown is reported as a failed
					    // request.
					    sendInterstitialRequestResult(false);//未请求成功或未准备就绪
					}
				} catch (PBException e) {
					// A PBException thrown while showing is printed and also reported as a failed
					// request.
					e.printStackTrace();
				    sendInterstitialRequestResult(false);
				}
    		}
    	}
    }
}
