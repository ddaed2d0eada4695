/*
 * Contract for game services: sign-in, achievements keyed by int ids, product purchases, review
 * requests and the player id.
 */
package com.jalrinor.sweet_swap.logic.api;

public interface GameServiceApi
{
  void unlockAchievement(int key);

  void incrementAchievement(int key, int amount);

  void purchase(String productCode);

  boolean isReady();

  boolean isSignedIn();

  boolean isAchievementUnlocked(int achievement);

  void signOut();

  void submitVote();

  void signIn();

  void connect();

  String getPlayerId();
}
