package com.adsmogo.controller.adsmogoconfigsource;

import com.adsmogo.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the AdsMogo ad SDK: one ad config, read from JSON such as
 * {"extra":{"timestamp":1},"rations":[{"type":79,"name":"PunchBox","key":"..."}]}.
 */
public class AdsMogoConfigData {
    private final Extra extra = new Extra();
    private final List<Ration> rations = new ArrayList<Ration>();
    private String packageName;

    public static AdsMogoConfigData parse(String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        AdsMogoConfigData data = new AdsMogoConfigData();
        data.extra.timestamp = jo.getJSONObject("extra").getLong("timestamp");
        JSONArray rations = jo.getJSONArray("rations");
        for (int i = 0; i < rations.length(); i++) {
            JSONObject r = rations.getJSONObject(i);
            Ration ration = new Ration();
            ration.type = r.getInt("type");
            ration.name = r.getString("name");
            ration.key = r.getString("key");
            data.rations.add(ration);
        }
        return data;
    }

    public Extra getExtra() {
        return extra;
    }

    public List<Ration> getRations() {
        return rations;
    }

    /** Records the package the config was read for. */
    public void a(String packageName) {
        this.packageName = packageName;
    }

    public static class Extra {
        public long timestamp;
    }
}
