package com.jalrinor.sweet_swap.logic.api;

/**
 * Receives integer event codes between onStart and onEnd calls.
 */
public interface Listener
{
  void onStart();

  void onEvent(int event);

  void onEnd();

  boolean hasEvent(int event);
}
