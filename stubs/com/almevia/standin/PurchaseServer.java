// Stand-in for the game's purchase-verification server (it can't be reached from here): approves
// (orderState 1) each uploaded purchase that has an order id, echoing its developer payload.
package com.almevia.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

public class PurchaseServer extends FormServer {

    public PurchaseServer() throws IOException {
        super();
    }

    @Override
    protected JSONObject answer(Map<String, String> form) throws JSONException {
        String json = form.get("json");
        if (json == null) {
            return error("no purchases sent");
        }
        JSONArray purchases;
        try {
            purchases = new JSONArray(json);
        } catch (JSONException e) {
            return error("unreadable purchases");
        }
        JSONArray orders = new JSONArray();
        for (int i = 0; i < purchases.length(); i++) {
            JSONObject purchase = purchases.optJSONObject(i);
            if (purchase != null && purchase.has("orderId")) {
                orders.put(new JSONObject()
                        .put("orderId", purchase.getString("orderId"))
                        .put("orderState", 1)
                        .put("developerPayload", purchase.optString("developerPayload")));
            }
        }
        return new JSONObject().put("code", 1).put("data", orders);
    }
}
