// Stand-in for Google Play Billing (not served here): listener interface of the real library.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
