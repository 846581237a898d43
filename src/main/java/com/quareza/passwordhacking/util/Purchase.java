/*
 * Parses a purchase's JSON once, in the constructor, into three read-only fields. Missing keys
 * give empty strings, and malformed JSON throws JSONException to the caller.
 */
package com.quareza.passwordhacking.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the billing service reports it, read from its verified JSON.
 */
public class Purchase {

    private final String sku;
    private final String developerPayload;
    private final String token;

    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.sku = o.optString("productId");
        this.developerPayload = o.optString("developerPayload");
        // "purchaseToken" is preferred; only when that key is absent does "token" apply, and ""
        // when neither key exists.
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
}
