package com.jalrinor.sweet_swap.logic.api;

/**
 * Polled consent state: showOptions opens the consent form, isReady and isOptionsAvailable report it.
 */
public interface Status
{
  void showOptions();

  boolean isReady();

  boolean isOptionsAvailable();
}
