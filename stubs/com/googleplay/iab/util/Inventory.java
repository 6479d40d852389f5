// Stand-in for the Play Store billing helper (no Play Store here): the purchases a user owns.
package com.googleplay.iab.util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

    private final List<Purchase> mPurchases;

    Inventory(List<Purchase> purchases) {
        mPurchases = purchases;
    }

    public int getPurchaseCount() {
        return mPurchases.size();
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(mPurchases);
    }

    public JSONArray getAllPurchaseJsonArray() {
        JSONArray array = new JSONArray();
        for (Purchase purchase : mPurchases) {
            array.put(purchase.toJsonObject());
        }
        return array;
    }
}
