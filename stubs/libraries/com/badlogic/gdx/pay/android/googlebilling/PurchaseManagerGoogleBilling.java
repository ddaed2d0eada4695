// Stand-in for gdx-pay-android-googlebilling's
// com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling (Google Play Billing).
// It installs at once. A purchase of a configured offer answers unpaid (cancelled) unless the
// stand-in's own setPurchasesPaid(true) has been called, and then it is paid.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.Date;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private static boolean purchasesPaid = false;
    private static int orderCount = 0;

    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    /** The stand-in's own: whether purchases from now on are paid (default: cancelled). */
    public static void setPurchasesPaid(boolean paid) {
        purchasesPaid = paid;
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        // Calls handleInstall at once and ignores autoFetchInformation, while the real manager
        // connects to Google Play Billing first and then fetches offer information.
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (observer == null) {
            return;
        }
        if (config.getOffer(identifier) == null) {
            observer.handlePurchaseError(new IllegalArgumentException("Unknown product: " + identifier));
        } else if (!purchasesPaid) {
            observer.handlePurchaseCanceled();
        } else {
            Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            transaction.setStoreName(storeName());
            transaction.setOrderId("stand-in-order-" + (++orderCount));
            transaction.setPurchaseTime(new Date());
            observer.handlePurchase(transaction);
        }
    }

    @Override
    public void purchaseRestore() {
        if (observer != null) {
            observer.handleRestore(new Transaction[0]);
        }
    }

    @Override
    public Information getInformation(String identifier) {
        // Always UNAVAILABLE here, while the real manager returns the prices fetched for
        // configured offers.
        return Information.UNAVAILABLE;
    }
}
