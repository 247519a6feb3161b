package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play's in-app billing service, which can't run here. It answers unpaid:
 * billing is supported and items have a price, but nothing is owned and every purchase is
 * refused, unless a test's own call marks an item owned.
 */
public final class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private static final Set<String> owned = new HashSet<String>();

    private BillingService() {
    }

    public static int isBillingSupported() {
        return RESULT_OK;
    }

    /** The store's catalogue here holds one item. */
    public static String getPrice(String sku) {
        return "pro_version".equals(sku) ? "US$1.99" : null;
    }

    public static synchronized boolean isOwned(String sku) {
        return owned.contains(sku);
    }

    /** @return 7 for an owned item, else 6: no payment can be taken here */
    public static synchronized int purchase(String sku) {
        return owned.contains(sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_ERROR;
    }

    /** For tests only. */
    public static synchronized void setOwned(String sku, boolean value) {
        if (value)
            owned.add(sku);
        else
            owned.remove(sku);
    }
}
