package com.jalrinor.sweet_swap.logic.api;

/**
 * Polled state: update advances it, isOk and isFinished report it.
 */
public interface Status
{
  void update();

  boolean isOk();

  boolean isFinished();
}
