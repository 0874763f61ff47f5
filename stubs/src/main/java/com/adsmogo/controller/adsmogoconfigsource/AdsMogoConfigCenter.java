package com.adsmogo.controller.adsmogoconfigsource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AdsMogo ad SDK: what one ad place asks for, and the configs it got. */
public class AdsMogoConfigCenter {
    /** Every config read, under app id + ad type + country code. */
    public static final Map<String, AdsMogoConfigData> a = new HashMap<String, AdsMogoConfigData>();

    public final ConfigDataList adsMogoConfigDataList = new ConfigDataList();
    private final String appid;
    private final int adType;
    private final String countryCode;

    public AdsMogoConfigCenter(String appid, int adType, String countryCode) {
        this.appid = appid;
        this.adType = adType;
        this.countryCode = countryCode;
    }

    public String getAppid() {
        return appid;
    }

    public int getAdType() {
        return adType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The configs in the order they came; the last one is in force. */
    public static class ConfigDataList extends ArrayList<AdsMogoConfigData> {
        private static final long serialVersionUID = 1L;

        public void a(AdsMogoConfigData data) {
            add(data);
        }

        public AdsMogoConfigData last() {
            return isEmpty() ? null : get(size() - 1);
        }
    }
}
