package com.quareza.passwordhacking.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases the player owns, by SKU.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    /** The owned purchase of this SKU, or null. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase p) {
        purchases.put(p.getSku(), p);
    }
}
