/*
 * Declares one hook, updateAchievements, for refreshing achievement state.
 */
package com.jalrinor.sweet_swap.logic.api;

public interface Callback {

    void updateAchievements();
}
