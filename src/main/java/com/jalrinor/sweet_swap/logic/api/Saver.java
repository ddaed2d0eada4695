package com.jalrinor.sweet_swap.logic.api;

/**
 * Saves and loads game state, whole or by string key.
 */
public interface Saver
{
  void save();

  void saveKey(String key);

  void saveState(int state, int lastScoredPattern, int userSwaps);

  void load();

  void loadKey(String key);
}
