/*
 * Base activity for the game's screens. Each finished game is weighted by mode and counted in the
 * shared application object, and an ad is shown once that count reaches SPOT_AD_TIMES. It also
 * receives the ad SDK callbacks, most of which only log, and asks the user to confirm before the
 * banner is turned off.
 */
package com.brirarix.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.brirarix.game.utils.AdUtils;

public class BaseActivity extends Activity implements AdsMogoListener{

	/*
	 * 	显示插屏广告所需的游戏次数
	 */
	public static final int SPOT_AD_TIMES = 7;
	
    @Override    
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);
    }
    

   
    /**
     * Adds the game's weight to the count, then checks the threshold. A puzzle game adds 1, so
     * seven are needed; an arcade game adds 2, so four arcade games reach 8 and trigger the ad.
     */
    public void showSpotAd(int gamemode) {
    	final BubbleShooterProApp app = (BubbleShooterProApp) getApplication();
    	app.addPlayTimes(gamemode);
    	if(app.getPlayTimes() >= SPOT_AD_TIMES) {
    		// The ad is shown and the count reset on the UI thread, so this method can be called
    		// from a thread that is not the UI thread.
    		runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AdUtils.showSpotAd();
					app.clearPlayTimes();
				}
			});
    	}
    }

	@Override
	public void onClickAd(String url) {
		
	}

	@Override
	public void onCloseMogoDialog() {
		Log.d("AdsMOGO SDK", "-=onCloseMogoDialog=-");
		
	}
		
	@Override
	public void onFailedReceiveAd() {
		Log.d("AdsMOGO SDK", "-=onFailedReceiveAd=-");
		
	}

	@Override
	public void onInitFinish() {
		
	}

	@Override
	public void onRealClickAd() {
		Log.d("AdsMOGO SDK", "-=onRealClickAd=-");
		
	}

	@Override
	public void onReceiveAd(ViewGroup adView, String networkName) {
		Log.d("AdsMOGO SDK", "-=onReceiveAd=-");
		
	}

	@Override
	public void onRequestAd(String networkName) {
		Log.d("AdsMOGO SDK", "-=onRequestAd=-");
		
	}

	@Override
	public boolean onCloseAd() {
		// Cancel turns the banner back on and confirm turns it off, each through AdUtils.getAdView
		// with a null check. Touching outside the dialog does not dismiss it, so the user has to
		// pick one of the two buttons.
		new AlertDialog.Builder(this)
			.setTitle("确定要关闭广告？")
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AdsMogoLayout adv = AdUtils.getAdView();
					if(adv != null) {
						adv.setADEnable(true);
					}
				}
			})
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AdsMogoLayout adv = AdUtils.getAdView();
					if(adv != null) {
						adv.setADEnable(false);
					}
				}
			})
			.show().setCanceledOnTouchOutside(false);
		return true;
	}

	@Override
	public Class<? extends AdsMogoAdapter> getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum enumIndex) {
		Class<? extends AdsMogoAdapter> clazz = null;
		if(AdsMogoCustomEventPlatformEnum.AdsMogoCustomEventPlatform_1.equals(enumIndex)){
		}
		return clazz;
	}  
	
}
