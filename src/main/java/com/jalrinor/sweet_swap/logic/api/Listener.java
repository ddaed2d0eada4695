package com.jalrinor.sweet_swap.logic.api;

/**
 * The ad API: interstitials, and rewarded ads per slot, paid by grantReward once one finishes.
 */
public interface Listener
{
  void showInterstitial();

  void showRewardedAd(int event);

  void grantReward();

  boolean isRewardAvailable(int event);
}
