/*
 * Answers whether numbered tutorials have been seen, reading and writing through the shared
 * GameProgress singleton, and decides whether either of two staged unlocks is due. A stage is
 * ready only when total progress equals an exact value, its tutorial is still unseen and its mode
 * cooldown has ended.
 */
package com.jalrinor.sweet_swap.unlock;

import com.jalrinor.sweet_swap.progress.GameProgress;

public class UnlockChecks {
    public static boolean isUnlocked(int tutorial) {
        return GameProgress.getInstance().isTutorialSeen(tutorial);
    }

    public static boolean isUnlockedSilently(int tutorial) {
        return isUnlockedOrRecord(tutorial, false);
    }

    public static void setUnlocked(int tutorial) {
        GameProgress.getInstance().markTutorialSeen(tutorial);
    }

    /**
     * Returns false the first time; when save is true it also marks the tutorial seen, so a later
     * call returns true. With save false it behaves like isUnlocked.
     */
    public static boolean isUnlockedOrRecord(int tutorial, boolean save) {
        if (!GameProgress.getInstance().isTutorialSeen(tutorial)) {
            if (save) {
                GameProgress.getInstance().markTutorialSeen(tutorial);
            }
            return false;
        }
        return true;
    }

    public static boolean isAnyStageReady() {
        return isStageOneReady() || isStageTwoReady();
    }

    public static boolean isStageOneReady() {
        // This is an exact match, so at a total progress of 13 stage one is no longer ready.
        return GameProgress.getInstance().getTotalProgress() == 12
                && !isUnlocked(8)
                && GameProgress.getInstance().isModeCooldownOver(1);
    }

    public static boolean isStageTwoReady() {
        return GameProgress.getInstance().getTotalProgress() == 23 && !isUnlocked(27) && GameProgress.getInstance().isModeCooldownOver(2);
    }
}
