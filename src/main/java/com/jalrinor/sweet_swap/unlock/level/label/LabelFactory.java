package com.jalrinor.sweet_swap.unlock.level.label;

import app.core.game.state.model.level.config.LevelConfig;

public class LabelFactory {
    public static LevelConfig createLabel(int stage, int label) {
        return new LevelConfig(resolveLabel(stage, label));
    }

    private static String resolveLabel(int stage, int label) {
        switch (stage) {
            case 0:
                // Returns null when the index is past the end of the list, and that null is passed
                // into LevelConfig.
                return LabelList.getLabel(label);
        }

        return "";
    }

    public static int getLabelCount(int stage) {
        switch (stage) {
            case 0:
                return LabelList.getCount();
        }

        return 0;
    }
}
