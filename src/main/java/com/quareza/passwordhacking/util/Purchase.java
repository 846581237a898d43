package com.quareza.passwordhacking.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the billing service reports it: its JSON and the signature over it.
 */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String developerPayload;
    private final String token;

    public Purchase(String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.originalJson = json;
        this.signature = signature;
        this.sku = o.optString("productId");
        this.developerPayload = o.optString("developerPayload");
        this.token = o.optString("purchaseToken", o.optString("token"));
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase " + sku + ": " + originalJson;
    }
}
