package com.jalrinor.sweet_swap.logic.api;

/**
 * Logs rewarded videos watched and levels failed or finished.
 */
public interface Sink
{
  void logRewardVideo(int type);

  void logLevelFailed(int pack, int level, int continueCount);

  void logLevelFinished(int pack, int level, boolean usedBonuses, int continueCount, int turnsMade, boolean firstTime);
}
