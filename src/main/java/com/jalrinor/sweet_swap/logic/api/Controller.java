package com.jalrinor.sweet_swap.logic.api;

/**
 * Connection and busy state plus resume, pause and stop hooks.
 */
public interface Controller
{
  void release();

  boolean isConnected();

  boolean isBusy();

  void reset();

  void onResume2();

  void onPause2();

  void onStop2();

}
