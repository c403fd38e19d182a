// Stand-in for Google Play Billing (not served here): the deprecated SKU details type, read from its
// JSON as in the real library. The app only names the type.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        new JSONObject(jsonSkuDetails);
        this.originalJson = jsonSkuDetails;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
