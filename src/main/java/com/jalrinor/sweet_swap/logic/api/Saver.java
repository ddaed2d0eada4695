/*
 * Persistence hooks for progress, keys, level stars, uploads and user loading.
 */
package com.jalrinor.sweet_swap.logic.api;

public interface Saver
{
  void save();

  void saveKey(String key);

  void saveLevelStars(int pack, int level, int stars);

  void uploadProgress();

  void loadUser(String userId);
}
