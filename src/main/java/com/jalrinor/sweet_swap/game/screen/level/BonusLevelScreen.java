/*
 * Builds a bonus level from inline config text and fills it each turn with framed items, each
 * topped by a tool. onTurnStart covers rows from 2 upward, leaving a mirrored pair of columns
 * empty in each row and, about half the time, the middle column too. bonusScore grows only through
 * addBonusScore and is passed to the completion, pause and game-over panels; CountLabelTool
 * receives this screen itself. endTurn stores its speech bubble in the inherited effect field,
 * which GameScreen's phase logic waits on.
 */
package com.jalrinor.sweet_swap.game.screen.level;

import app.core.game.state.model.level.config.LevelConfig;
import app.scene2.SceneManager;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.texture.GridSprites;
import com.jalrinor.sweet_swap.screen.game.GameScreen;
import com.jalrinor.sweet_swap.icons.ItemFrame;
import com.jalrinor.sweet_swap.game.objects.actors.tools.CountLabelTool;
import com.jalrinor.sweet_swap.game.objects.actors.tools.PopTool;
import com.jalrinor.sweet_swap.ui.actor.LevelCompletePanel;
import com.jalrinor.sweet_swap.ui.actor.RetryPanel;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;

/**
 * Bonus level whose rows are filled with framed items, each topped
 * with a pop tool or a counting tool.
 */
public class BonusLevelScreen extends GameScreen
{
    private int bonusScore = 0;
    
    @Override
    protected LevelConfig createRules()
    {
        // The GRID block is empty, so the board holds no preset cells; onTurnStart places them.
        return new LevelConfig(
            "LEVEL 0\nGRAVITY 0\nWIDTH 7\nHEIGHT 18\nACTIVE_WIDTH 7\nACTIVE_HEIGHT 9\nTURNS 24\nGENERATE_NOT_MATCHING_GEM 60\n"
            + "SCORE_NEEDED 0\nSCORE 10000\nSCORE_COEF 2 150\nSCORE_COEF 3 200\nTYPES_TO_COMPLETE BLOCK\nGEM_TYPES 4\n"
            + "GRID\nEND_GRID\nEND_LEVEL"
        );
    }
    
    @Override
    protected void onLevelStart()
    {
        SceneManager.getInstance().addFirstEffect(new LevelCompletePanel(bonusScore));
    }
    
    @Override
    public void onPause()
    {
        int bonus = getBonusScore();
        SceneManager.getInstance().addFirstEffect(new RetryPanel(bonus, null));
    }
    
    @Override
    protected void onTurnStart()
    {
        for (int row = 2; row < rows; ++row)
        {
            // Math.ceil gets an already truncated int: with 7 columns it is ceil(3) = 3, so
            // centerPoint is 0, 1 or 2 and column 3 is never a mirrored gap; centerPoint 1 leaves
            // columns 1 and 5 empty.
            int centerPoint = (int)(Math.random() * Math.ceil(columns / 2));
            double first = Math.random();
            double second = Math.random();
            // Comparing two random draws gives about even odds; when true, column columns / 2 (3
            // of 7) stays empty as well.
            boolean specialPlaced = first > second;
            
            for (int col = 0; col < columns; ++col)
            {
                if (col != centerPoint && columns - col - 1 != centerPoint && (!specialPlaced || col != columns / 2))
                {
                    // Yields a type from 1 to 5 inclusive.
                    int type = (int)Math.floor(Math.random() * 5 + 1);
                    ItemFrame icon = new ItemFrame(type);
                    icon.addChildNode(GridSprites.gridSprite05, 0.35F, 0.5F, 0.5F);
                    placeGem(icon, col, row);

                    // The tool goes onto the same cell as the frame just placed.
                    if (Math.random() > 0.5)
                    {
                        placeGem(new PopTool(levelGoals.getGoal(1)), col, row);
                    }
                    else
                    {
                        placeGem(new CountLabelTool(this), col, row);
                    }
                }
            }
        }
    }
    
    public void addBonusScore(int amount)
    {
        bonusScore += amount;
    }
    
    @Override
    protected void showGameOver()
    {
        SceneManager.getInstance().addFirstEffect(new RetryPanel(bonusScore, levelGoals.getActiveGoal()));
    }
    
    @Override
    protected void endTurn()
    {
        effect = new SpeechBubble(Assets.bonusStartTexts[Assets.languageIndex].replace("%", "100"));
        SceneManager.getInstance().addFirstEffect(effect);
    }

    public int getBonusScore()
    {
        return bonusScore;
    }
}
