package com.jalrinor.sweet_swap.logic.api;

/**
 * The host's part in loading: settings, ads, services and the start-up queue.
 */
public interface Controller
{
  void advanceInitQueue();

  boolean areAdsLoaded();

  boolean isInitialized();

  void scheduleReminder();

  void onLoadingStarted();

  void onLoadingScreenShown();

  void startServices();

}
