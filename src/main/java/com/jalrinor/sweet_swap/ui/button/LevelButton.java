/*
 * A level-select button for one level of one world. Its sprite, selected state and filled stars
 * are read from GameProgress once, in the constructor. A tap is acted on only when the owner calls
 * startLevelIfTapped.
 */
package com.jalrinor.sweet_swap.ui.button;

import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene2.SceneManager;

import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LevelButton extends Button {

    /**
     * Taken from the constructor's region argument and used as the world index in every
     * GameProgress and LevelProgress call.
     */
    private int worldIndex;
    private int level;

    public LevelButton(SceneNode parent, int region, int level, float width) {
        worldIndex = region;
        this.level = level;
        parent.addChild(this);
        setRegion(getLevelSprite());
        setWidthKeepAspect(width);

        // level is zero-based, so level 0 is labelled "1".
        addLabelAt(Fonts.mediumBoldFont, "" + (level + 1), 0.32f);

        // Marked selected when the last unlocked index is more than one below this level. For
        // example, level 5 with last unlocked 3 gives 3 < 4, so it is selected; with last unlocked
        // 4 it is not.
        if (GameProgress.getInstance().getLastUnlockedIndex(worldIndex) < this.level - 1)
            setSelectedAnimated(true, false);

        addStars();
    }

    /**
     * Earned stars are checked first, so a level that has stars shows as completed even when the
     * pack progress equals it. A level with no stars counts as current only when pack progress
     * equals its index; any other level shows as locked.
     */
    private TextureRegion getLevelSprite() {
        if (GameProgress.getInstance().getLevelStars(worldIndex, level) > 0)
            return InterfaceSprites.completedLevelSprite;
        else if (GameProgress.getInstance().getPackProgress(worldIndex) == level)
            return InterfaceSprites.currentLevelSprite;
        else
            return InterfaceSprites.lockedLevelSprite;
    }

    // three star slots, the middle one larger and offset, each filled if earned
    private void addStars() {
        for (int i = 0; i < 3; i++) {
            SceneNode node = new SceneNode(InterfaceSprites.interfaceSprite10);
            addChild(node);
            // i % 2 is 1 only for the middle star: width 0.4 against 0.325, and y 0.85 against
            // 0.75. The x values are 0.175, 0.525 and 0.875, and the rotations are -15, 0 and 15.
            node.setWidthKeepAspect(0.325f + (i % 2) * 0.075f);
            node.setCenterPercent(0.175f + i * 0.35f, 0.75f + (i % 2) * 0.1f);
            node.setRotation(15 * (i - 1));

            // Star i is filled when the earned count exceeds i, so 2 stars fill slots 0 and 1 and
            // leave the third empty.
            if (GameProgress.getInstance().getLevelStars(worldIndex, level) > i) {
                SceneNode child = new SceneNode();
                child.setRegion(InterfaceSprites.interfaceSprite09);
                node.addChild(child);
                child.setWidthKeepAspect(0.95f);
                child.setCenterPercent(0.5f, 0.5f);
                child.setRotation(15 * (i - 1));
            }
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * Nothing in this class calls this. A click while any scene effect, such as a bubble or shop
     * panel, is active is ignored.
     */
    public void startLevelIfTapped() {
        if (isClicked() && SceneManager.getInstance().hasNoEffects())
            LevelProgress.getInstance().startLevel(worldIndex, level);
    }
}
