package com.jalrinor.sweet_swap.logic.api;

/**
 * Accepts integer events and score records with timing details.
 */
public interface Sink
{
  void write(int event);

  void logLevelFailed(int score, int time, int level);

  void logLevelFinished(int score, int time, boolean timeEvent, int hintsLeft, int moves, boolean bonusEvent);
}
