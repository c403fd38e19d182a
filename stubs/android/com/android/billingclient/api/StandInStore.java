// Stand-in for Google Play Billing (not served here): the in-process store the stand-in BillingClient
// talks to, and the only switches tests use.
//   addProduct(id, priceAmountMicros, currencyCode)  sells a one-time ("inapp") product at that price;
//                                                   with none added, product queries answer an empty list.
//   payNextPurchase()                               lets the next purchase flow pay (once); without it
//                                                   every flow answers USER_CANCELED, i.e. unpaid.
//   reset()                                         forgets products, purchases and the pay switch.
// A paid purchase stays owned (queryPurchasesAsync lists it) until consumeAsync consumes its token.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class StandInStore {
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNext;
    private static int orders;

    private StandInStore() {
    }

    public static synchronized void addProduct(String productId, long priceAmountMicros, String priceCurrencyCode) {
        // The price text is always formatted in US style, so 990000 micros in USD gives "$0.99",
        // whereas Play formats it for the user's locale.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(priceCurrencyCode));
        String formatted = format.format(priceAmountMicros / 1_000_000.0);
        products.put(productId, new ProductDetails(productId, BillingClient.ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails(formatted, priceAmountMicros, priceCurrencyCode)));
    }

    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        payNext = false;
    }

    static synchronized ProductDetails details(String productId, String productType) {
        ProductDetails details = products.get(productId);
        return details != null && details.getProductType().equals(productType) ? details : null;
    }

    static synchronized List<Purchase> owned(String productType) {
        return BillingClient.ProductType.INAPP.equals(productType) ? new ArrayList<>(owned) : new ArrayList<>();
    }

    static synchronized boolean consume(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                owned.remove(purchase);
                return true;
            }
        }
        return false;
    }

    /** Adds the new purchase to bought and answers the flow's response code. */
    static synchronized int buy(String packageName, String productId, List<Purchase> bought) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId)) return BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
        }
        if (!payNext) return BillingClient.BillingResponseCode.USER_CANCELED;
        payNext = false;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", String.format(Locale.US, "GPA.0000-0000-0000-%05d", ++orders))
                    .put("packageName", packageName)
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("quantity", 1)
                    .put("acknowledged", false);
            // The signature is empty, so purchases here are unsigned, unlike Play, whose purchases
            // carry a signature over their JSON.
            Purchase purchase = new Purchase(json.toString(), "");
            owned.add(purchase);
            bought.add(purchase);
            return BillingClient.BillingResponseCode.OK;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
