// Stand-in for ThinkingData analytics (cn.thinkingdata.android:ThinkingAnalyticsSDK, not served here):
// nothing is sent; sharedInstance gives one instance per app id. Each tracked event is kept, in order,
// in ThinkingAnalyticsSDK.trackedEvents (name to properties) as the SDK would send it: its properties
// with the super properties and the login id ("#account_id") added.
package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThinkingAnalyticsSDK {
    public static final List<Map.Entry<String, JSONObject>> trackedEvents = Collections.synchronizedList(new ArrayList<>());

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    private JSONObject superProperties = new JSONObject();
    private String accountId;

    private ThinkingAnalyticsSDK() {
    }

    /**
     * serverUrl is ignored in this stub; the ThinkingData SDK sends the events to that server.
     */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        synchronized (instances) {
            ThinkingAnalyticsSDK sdk = instances.get(appId);
            if (sdk == null) {
                sdk = new ThinkingAnalyticsSDK();
                instances.put(appId, sdk);
            }
            return sdk;
        }
    }

    public synchronized void login(String accountId) {
        this.accountId = accountId;
    }

    public synchronized void setSuperProperties(JSONObject superProperties) {
        try {
            JSONObject merged = new JSONObject(this.superProperties.toString());
            copy(superProperties, merged);
            this.superProperties = merged;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject sent = new JSONObject(superProperties.toString());
            if (properties != null) copy(properties, sent);
            if (accountId != null) sent.put("#account_id", accountId);
            trackedEvents.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, sent));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
