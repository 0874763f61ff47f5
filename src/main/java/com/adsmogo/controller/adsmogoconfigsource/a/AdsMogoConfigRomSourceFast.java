/*
 * Serves an ad configuration from local storage as one link in a chain of configuration sources.
 * refreshConfig first checks that the config interface, its config center, the center's data list
 * and the activity are all present, and otherwise logs and returns. It then looks up a stored
 * configuration by app id, ad type and country code. A miss clears the AdsMogoUtil.b flag and
 * hands the request to nextSource. A hit sets the flag, adds the configuration to the center's
 * data list and a static map, and submits a task to the scheduler with no delay.
 */
package com.adsmogo.controller.adsmogoconfigsource.a;

import android.app.Activity;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigData;
import com.adsmogo.controller.adsmogoconfigsource.b_2;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.AdsMogoUtil;
import com.adsmogo.util.L;
import com.adsmogo.util.m;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：广告配置之一，先从Rom中读取广告配置，如果Rom中没有，交给下一个配置源<br/>
 */
public final class AdsMogoConfigRomSourceFast extends b_2 {

    
    /**
     * Created the first time a stored configuration is found for ad type 32, and reused on later
     * refreshes.
     */
    Timer timer = null;
    
    /**
     * Replaced with a new task on each such hit, so only the latest task is kept here.
     */
    private TimerTask timerTask = null;

    /**
     * 构造函数<br/>
     *
     * @param adsMogoConfigInterface
     */
    public AdsMogoConfigRomSourceFast(AdsMogoConfigInterface adsMogoConfigInterface) {
        super(adsMogoConfigInterface);
    }

    /**
     * 功能描述：从rom中读取广告配置，读取成功则启动调度，否则交给下一个配置源<br/>
     * @see com.adsmogo.controller.adsmogoconfigsource.b_2#refreshConfig()
     */
    @Override
    public final void refreshConfig() {
    	if (adsMogoConfigInterface == null) {
            L.i("AdsMOGO SDK", "AdsMogoConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
            return;
    	}
    	AdsMogoConfigCenter adsMogoConfigCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
    	if (adsMogoConfigCenter == null) {
    		L.e("AdsMOGO SDK", "configCenter is null");
    		return;
    	} 
    	if (adsMogoConfigCenter.adsMogoConfigDataList == null) {
            L.i("AdsMOGO SDK", "AdsMogoConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
            return;
    	}
    	WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
    	if (weakReference == null) {
    		L.e("AdsMOGO SDK", "weakReference is null");
    		return;
    	} 

		Activity activity = weakReference.get();

		if (activity == null) {
			L.i("AdsMOGO SDK", "AdsMogoConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		// These three values form the lookup key. The same values, concatenated, key the static
		// map below.
		String appkey = adsMogoConfigCenter.getAppid();
		int type = adsMogoConfigCenter.getAdType();
		String countryCode = adsMogoConfigCenter.getCountryCode();
		AdsMogoConfigData rom = com.adsmogo.adapters.c.a(activity, appkey, type + "",
				countryCode);
		if (null == rom) {
			L.i("AdsMOGO SDK", "rom is null");
			// The static flag is cleared on a miss and set to true on a hit below.
			AdsMogoUtil.b =false;
			// rom中没有配置，交给下一个配置源读取
			if (nextSource != null) {
				nextSource.refreshConfig();

			}

		} else {

			AdsMogoUtil.b =true;
			// Only ad type 32 schedules this extra one-off task, which runs once after 1000
			// milliseconds on the Timer's background thread.
			if (adsMogoConfigCenter.getAdType() == 32) {
				if (timer == null)
					timer = new Timer();
				timerTask = new c(this);
				timer.schedule(timerTask, 1000);
			}
			/**
			 * 如果rom中有数据，那么就添加到adsMogoConfigDataList中，并启动调度
			 */
			L.i("AdsMOGO SDK", "rom not is null");

			rom.a(com.adsmogo.adapters.c.a(activity));
			// The configuration must be added to the data list before the scheduled task runs.
			adsMogoConfigCenter.adsMogoConfigDataList.a(rom);
			// The map key is the string concatenation appkey + type + countryCode. For example,
			// app id "abc", type 1 and country "CN" give the key "abc1CN".
			AdsMogoConfigCenter.a.put(appkey + type
					+ countryCode, rom);

            // 开始调度广告
			m scheduler = adsMogoConfigInterface.getScheduler();

			if (scheduler != null) {
				// The task is submitted with zero delay and carries the stored configuration's
				// timestamp. Without a scheduler, the configuration is stored but no task is
				// submitted.
				scheduler.a(new d(this, rom.getExtra().timestamp,
						this), 0, TimeUnit.SECONDS);

			}

		}
	}
}
