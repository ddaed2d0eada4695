/*
 * Runs a real-time mode: the constructor puts a swap tool in every column of row 0 and adds a
 * counter label to the assistant's canvas, and each update calls spawnFallingBlock after the
 * inherited update. A new block appears on the top row at most once per spawnIntervalMs, and its
 * completion listener steps it down one row at a time, counts it once when settled, and sets
 * timeLimitReached if it settles on row 0, which isBlockedState reports. The score shown on pause
 * and game over is twice the settled count.
 */
package com.jalrinor.sweet_swap.game.screen.level;

import app.core.game.state.model.level.config.LevelConfig;
import app.scene.SceneNode;
import app.scene2.SceneManager;
import app.scene.listener.CompletionListener;
import app.screen.ScreenManager;
import app.framework.engine.core.CollisionUtil;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.GridSprites;
import com.jalrinor.sweet_swap.unlock.UnlockChecks;
import com.jalrinor.sweet_swap.screen.game.GameScreen;
import com.jalrinor.sweet_swap.icons.JitterIcon;
import com.jalrinor.sweet_swap.game.objects.actors.tools.SwapTool;
import com.jalrinor.sweet_swap.ui.actor.AnswerPanel;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

/**
 * Mode in which blocks drop in at shrinking intervals.
 * The round ends once a dropped block lands on the bottom row.
 */
public class TimedLevelScreen extends GameScreen
{
    /**
     * Shared by spawning and by every block's step delay, so shrinking it speeds up both.
     */
    private long spawnIntervalMs = 5000;
    /**
     * Starting at 0 lets the first update spawn at once, since the current time is far more than
     * 5000 ms past zero.
     */
    private long lastSpawnTime = 0;
    private boolean timeLimitReached = false;
    private int comboCount = 0;
    
    public TimedLevelScreen()
    {
        placeSwapTools();
        createCounterLabel();
    }
    
    @Override
    protected boolean isAutoPlayAllowed()
    {
        return false;
    }
    
    @Override
    protected LevelConfig createRules()
    {
        return new LevelConfig(
            "LEVEL 0\nGRAVITY 0\nWIDTH 8\nHEIGHT 10\nACTIVE_WIDTH 8\nACTIVE_HEIGHT 10\nTURNS 99\nGENERATE_NOT_MATCHING_GEM 60\n"
            + "SCORE_NEEDED 0\nSCORE 10000\nSCORE_COEF 2 150\nSCORE_COEF 3 200\nTYPES_TO_COMPLETE BLOCK\nGEM_TYPES 5\n"
            + "GRID\nGEN_POINT 0 1\nGEN_POINT 1 1\nGEN_POINT 2 1\nGEN_POINT 3 1\nGEN_POINT 4 1\nGEN_POINT 5 1\nGEN_POINT 6 1\nGEN_POINT 7 1\nEND_GRID\nEND_LEVEL"
        );
    }
    
    @Override
    protected boolean isBlockedState()
    {
        return timeLimitReached;
    }
    
    private int getFinalScore()
    {
        // Seven settled blocks give 14.
        return comboCount * 2;
    }
    
    private void placeSwapTools()
    {
        // Place a swap tool in each column.
        for (int i = 0; i < columns; ++i)
        {
            placeGem(new SwapTool(), i, 0);
        }
    }
    
    private void spawnFallingBlock()
    {
        if (!gameOver && System.currentTimeMillis() - lastSpawnTime >= spawnIntervalMs)
        {
            lastSpawnTime = System.currentTimeMillis();
            // Each spawn takes 50 ms off, clamped at 3000: after 40 spawns 5000 - 40 * 50 = 3000
            // and it stays there.
            spawnIntervalMs -= 50;

            if (spawnIntervalMs < 3000)
            {
                spawnIntervalMs = 3000;
            }

            int gemType = Math.random() > 0.5 ? 1 : 2;

            // The first five spawns bring the interval to 4950 through 4750, so they always use
            // type 1; later ones pick 1 or 2 evenly.
            if (spawnIntervalMs >= 4750)
            {
                gemType = 1;
            }

            JitterIcon jitter = new JitterIcon(gemType);
            jitter.addModifier(1014);
            jitter.addModifier(1025);
            // rows - 1 is the top row, the block's start before it steps down toward row 0.
            placeGem(jitter, CollisionUtil.pickSpawnColumn(columns), rows - 1);
            jitter.setCompletionListener(new CompletionListener()
            {
                // Per-block state; lastDrop at 0 lets the first step happen on the first listener
                // call while the block is above row 0.
                long lastDrop = 0;

                boolean counted = false;

                @Override
                public void onComplete()
                {
                    // Each step waits the current spawnIntervalMs since this block's last step, so
                    // blocks fall faster as more of them spawn.
                    if (!gameOver && jitter.getGridY() > 0 && System.currentTimeMillis() - lastDrop >= spawnIntervalMs)
                    {
                        lastDrop = System.currentTimeMillis();
                        dropGem(jitter, jitter.getGridX(), jitter.getGridY() - 1);
                    }

                    if (jitter.isSettled() && jitter.getGridY() == 0)
                    {
                        timeLimitReached = true;
                    }

                    // counted keeps a block from adding to comboCount more than once.
                    if (jitter.isSettled() && !counted)
                    {
                        comboCount++;
                        counted = true;
                    }
                }
            });
        }
    }
    
    private void createCounterLabel()
    {
        SceneNode bg = new SceneNode(GridSprites.gridSprite24);
        assistant.getCanvas().addChild(bg);
        bg.setHeightKeepAspect(0.9F);
        bg.setCenterPercent(0.45F, 0.5F);
        TextLabel label = new TextLabel(Fonts.mediumFont, "");
        label.setColor(11206655);
        bg.addChild(label);
        label.setCompletionListener(new CompletionListener() {
            @Override
            public void onComplete()
            {
                // Refreshes the shown number from comboCount whenever the listener runs.
                label.setNumber(comboCount);
                label.setCenterPercent(1.25F, 0.5F);
            }
        });
    }
    
    @Override
    protected void onLevelStart()
    {
        // Unlike the base screen, no stars are recorded; the player goes straight to screen 1.
        ScreenManager.getInstance().changeScreen(1);
    }
    
    @Override
    public void onPause()
    {
        SceneManager.getInstance().addFirstEffect(new AnswerPanel(getFinalScore()));
    }
    
    @Override
    public void update()
    {
        super.update();
        spawnFallingBlock();
    }
    
    @Override
    protected void showGameOver()
    {
        SceneManager.getInstance().addFirstEffect(new AnswerPanel(getFinalScore()));
    }
    
    @Override
    protected void endTurn()
    {
        // Unlock 26 gates a one-time pair of bubbles queued before the usual one.
        if (!UnlockChecks.isUnlocked(26))
        {
            UnlockChecks.setUnlocked(26);
            SceneManager.getInstance().addEffect(new SpeechBubble(Assets.bubbleTextA[Assets.languageIndex]));
            SceneManager.getInstance().addEffect(new SpeechBubble(Assets.bubbleTextB[Assets.languageIndex]));
        }

        // Kept in effect so the base phase logic waits until this bubble is done.
        effect = new SpeechBubble(Assets.bubbleTextC[Assets.languageIndex]);
        SceneManager.getInstance().addEffect(effect);
    }

    @Override
    protected void onTurnStart()
    {
    }
}
