/*
 * Shows ads through the static MainActivity and pays out rewarded ones. showRewardedAd records the
 * slot, and grantReward runs when the ad finishes: it claims that slot in CooldownTimer and logs
 * it through the analytics API. Both show calls do nothing until init has set the activity.
 */
package com.jalrinor.sweet_swap.logic.api.ads;

import com.jalrinor.sweet_swap.MainActivity;
import com.jalrinor.sweet_swap.logic.api.Listener;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.shop.CooldownTimer;

/**
 * The game's ad API. Ads are shown through MainActivity; a rewarded ad remembers its slot, and
 * the slot is paid through CooldownTimer when MainActivity reports the ad finished.
 */
public class AdsManager implements Listener {
    private static MainActivity activity;
    private int rewardSlot = -1;

    public static void init(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void showInterstitial() {
        if (activity == null) return;
        // An interstitial pays nothing, so no slot may stay pending for its finish.
        rewardSlot = -1;
        activity.requestAd();
    }

    @Override
    public void showRewardedAd(int slot) {
        // A slot that is still cooling, or an activity with no ad ready, returns here and leaves
        // any pending rewardSlot untouched.
        if (activity == null || !isRewardAvailable(slot)) return;
        rewardSlot = slot;
        activity.requestAd();
    }

    @Override
    public void grantReward() {
        // The slot is cleared before it is paid, so a second finish report pays nothing. An ad
        // with no pending slot, such as an interstitial, also pays nothing.
        if (rewardSlot < 0) return;
        int slot = rewardSlot;
        rewardSlot = -1;
        CooldownTimer.claim(slot);
        ServiceLocator.getAnalyticsApi().logRewardVideo(slot);
    }

    @Override
    public boolean isRewardAvailable(int slot) {
        return activity != null && CooldownTimer.isReady(slot) && activity.isAdAvailable();
    }
}
