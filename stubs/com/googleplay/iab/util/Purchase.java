// Stand-in for the Play Store billing helper (no Play Store here): one paid, unconsumed purchase.
package com.googleplay.iab.util;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one purchase and renders it as JSON; the purchase time is the local clock at construction,
 * whereas the real billing helper reads it from Google Play's purchase data.
 */
public class Purchase {

    private final String mSku;
    private final String mOrderId;
    private final String mDeveloperPayload;
    private final String mToken;
    private final long mPurchaseTime;

    Purchase(String sku, String orderId, String developerPayload, String token) {
        mSku = sku;
        mOrderId = orderId;
        mDeveloperPayload = developerPayload;
        mToken = token;
        mPurchaseTime = System.currentTimeMillis();
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public JSONObject toJsonObject() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("orderId", mOrderId);
        fields.put("productId", mSku);
        fields.put("purchaseTime", mPurchaseTime);
        fields.put("developerPayload", mDeveloperPayload);
        fields.put("purchaseToken", mToken);
        return new JSONObject(fields);
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + toJsonObject();
    }
}
