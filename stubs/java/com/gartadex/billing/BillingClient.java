/*
 * Stand-in for the app-store billing service, which can't be had here: it takes no payment and
 * always answers unpaid. Only a test's own call to setPaidForTest makes it answer paid.
 */
package com.gartadex.billing;

import android.os.Handler;
import android.os.Looper;

public final class BillingClient {
    public interface PayCallback {
        void onResult(boolean paid);
    }

    private static boolean paidForTest;

    private BillingClient() {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** The user's purchase state for the product: unpaid unless a test set it paid. */
    public static boolean isPaid(String product) {
        return paidForTest;
    }

    /** Answers on the main thread, as a store's purchase flow does. */
    public static void pay(String product, PayCallback callback) {
        boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(paid));
    }
}
