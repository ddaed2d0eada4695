package com.jalrinor.sweet_swap.unlock.level;

import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.actor.EnergyRefillScreen;
import app.scene2.SceneManager;
import app.screen.ScreenManager;

public class LevelProgress {
    private static LevelProgress instance;
    public int stage = 0, level = 0;

    /**
     * When play is not possible, it shows the refill screen in front, takes no energy and reports
     * false.
     */
    private boolean tryConsumeEnergy() {
        if (GameProgress.getInstance().canPlay()) {
            GameProgress.getInstance().holdEnergy();
            return true;
        }

        SceneManager.getInstance().addFirstEffect(new EnergyRefillScreen());
        return false;
    }

    public static void reset() {
        instance = null;
    }

    public static LevelProgress getInstance() {
        if (instance == null) {
            instance = new LevelProgress();
        }

        return instance;
    }

    // Screen id for the current level; only stage 0 has level screens.
    private int getLevelCode() {
        if (stage == 0) {
            switch (level) {
                case 0:
                    return 100;
                case 2:
                    return 101;
                case 3:
                    return 102;
                case 5:
                    return 112;
                case 6:
                    return 103;
                case 12:
                    return 108;
                case 18:
                    return 104;
                case 24:
                    return 106;
                case 32:
                    return 105;
                case 50:
                    return 111;
                case 70:
                    return 110;
                case 110:
                    return 113;
                case 130:
                    return 114;
                case 170:
                    return 115;
            }
        }

        // Unlisted levels and every stage other than 0 fall back to screen 2; for example, stage 0
        // level 1 gives 2.
        return 2;
    }

    /**
     * If energy is refused, the stored stage and level keep their old values and the screen does
     * not change.
     */
    public void startLevel(int stage, int level) {
        if (tryConsumeEnergy()) {
            // This must come before getLevelCode, which reads these fields.
            setProgress(stage, level);
            ScreenManager.getInstance().changeScreen(getLevelCode());
        }
    }

    public void completeLevel(int bonus) {
        ScreenManager.getInstance().changeScreen(getBonusCode(bonus));
        // The bonus number is passed to GameProgress after the screen change. For bonuses other
        // than 1 or 2, the screen id is 0.
        GameProgress.getInstance().recordModeStart(bonus);
    }

    public void setProgress(int stage, int level) {
        this.stage = stage;
        this.level = level;
    }

    public void retryLevel() {
        // Goes through startLevel again, so a retry costs energy just like a first start.
        startLevel(stage, level);
    }

    private int getBonusCode(int bonus) {
        switch (bonus) {
            case 1:
                return 200;
            case 2:
                return 201;
        }

        return 0;
    }
}
