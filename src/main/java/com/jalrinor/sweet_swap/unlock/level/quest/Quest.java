package com.jalrinor.sweet_swap.unlock.level.quest;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.actor.NumberedInfoScreen;
import app.scene2.SceneManager;

public class Quest {
    private int type = 0;
    private int target = 0;
    private int progress = 0;
    private boolean rewardClaimed = false;

    public Quest(int t, int tv) {
        type = t;
        target = tv;
    }

    /**
     * Negative amounts count as positive: addProgress(-3) adds 3.
     */
    public void addProgress(int amount) {
        setProgress(progress + Math.abs(amount));
    }

    public void setProgress(int p) {
        progress = p;
        // The clamp keeps progress at or below the target, which isComplete relies on. For
        // example, with target 5 and progress 4, adding 3 gives 5.
        if (progress > target) {
            progress = target;
        }
    }

    public String getDescription() {
        // Each type fills its own localized text, with % replaced by the target. Types outside 0
        // to 3 give an empty string.
        switch (type) {
            case 1:
                return Assets.questPlayModusText[Assets.languageIndex].replace("%", "" + target);
            case 3:
                return Assets.questPlayScoreText[Assets.languageIndex].replace("%", "" + target);
            case 2:
                return Assets.questPlaySuccessText[Assets.languageIndex].replace("%", "" + target);
            case 0:
                return Assets.questPlayForTimeText[Assets.languageIndex].replace("%", "" + target);
        }

        return "";
    }

    public String getProgressText() {
        if (isComplete()) return Assets.questCompletedText[Assets.languageIndex];
        else {
            // A one-step quest shows pending text rather than 0/1.
            if (target == 1)
                return Assets.questPendingText[Assets.languageIndex];
            else
                return progress + "/" + target;
        }
    }

    public int getType() {
        return type;
    }

    public int getTarget() {
        return target;
    }

    public boolean isRewardClaimed() {
        return rewardClaimed;
    }

    public boolean isComplete() {
        return progress == target;
    }

    /**
     * Rejects types 4 and up and a zero target, which is what an unstored slot reads as in
     * QuestManager.
     */
    public boolean isValid() {
        if (type >= 4)
            return false;
        if (target == 0)
            return false;

        return true;
    }

    public void claimReward() {
        // The flag is set before saving so that the stored state already shows the claim.
        rewardClaimed = true;
        QuestManager.getInstance().saveState();

        GameProgress.getInstance().gainGold(100);
        SceneManager.getInstance().addFirstEffect(new NumberedInfoScreen(100));
    }

    public boolean isClaimable() {
        return isComplete() && !isRewardClaimed();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Restores a stored quest. Unlike setProgress, it takes the progress as given without
     * clamping.
     */
    public Quest(int t, int tv, int cv, boolean rew) {
        type = t;
        target = tv;
        progress = cv;
        rewardClaimed = rew;
    }
}
