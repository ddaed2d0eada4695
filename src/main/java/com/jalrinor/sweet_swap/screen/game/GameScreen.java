/*
 * Adds music, backdrop, HUD, board effects, quest progress and end-of-level panels to the
 * inherited board, and runs a small turn sequence through turnPhase. onBoardReady calls
 * checkCascadeEnd, which calls endTurn to show a panel held in effect and sets phase 0;
 * updateEffects then waits for that panel to finish, fades the stage in and moves to phase 1,
 * where checkLevelComplete scrolls the view through the level indices before phase 2 completes the
 * fade and enables the timer and dragging once. isSpecialMode starts an intro on its first full
 * call and later turns leftover goal count into gem states and follow actions. Subclasses override
 * createRules, endTurn, showGameOver and onLevelStart.
 */
package com.jalrinor.sweet_swap.screen.game;

import app.core.game.GameBoard;
import scene.action.DelayAction;
import scene.action.FollowAction;
import app.game.tile.TileSprite;
import app.core.game.state.model.level.config.LevelConfig;
import app.framework.game.model.data.level.goal.GoalEntry;
import app.game.state.rules.GameEndType;
import app.scene.SceneNode;
import app.scene2.SceneManager;
import app.scene.effect.Effect;
import app.screen.ScreenManager;
import com.jalrinor.sweet_swap.GameLoop;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.label.LabelFactory;
import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.scene.LevelScreen;
import com.jalrinor.sweet_swap.backdrop.BlurBackdrop;
import com.jalrinor.sweet_swap.particles.ParticleSpawner;
import com.jalrinor.sweet_swap.game.objects.particles.ColumnWipe;
import com.jalrinor.sweet_swap.game.objects.particles.StrikeEffect;
import com.jalrinor.sweet_swap.game.objects.particles.RowWipe;
import com.jalrinor.sweet_swap.slot.game.LevelHud;
import com.jalrinor.sweet_swap.ui.actor.BoardPanel;
import com.jalrinor.sweet_swap.ui.actor.PenaltyPanel;
import com.jalrinor.sweet_swap.ui.actor.ProgressPanel;
import com.jalrinor.sweet_swap.ui.actor.PurchaseConfirmScreen;
import com.jalrinor.sweet_swap.ui.actor.ScorePanel;
import com.jalrinor.sweet_swap.ui.text.FadingLabel;

import java.util.ArrayList;

/**
 * Screen-level controller for a gameplay level.
 *
 * <p>This class extends the generic {@link GameBoard} logic with effects,
 * sounds and the panels shown when a level is won, lost or left.</p>
 */
public class GameScreen extends GameBoard
{
    /**
     * Panel from endTurn; saveStats treats null or dirty as finished and clears it.
     */
    protected Effect effect;
    protected ScorePanel scorePanel;
    protected ProgressPanel progressPanel;
    /**
     * ParticleSpawner from finishSwap; isExtendedMode reports true while it is present and not
     * dirty.
     */
    private SceneNode pendingTimer;
    /**
     * 0 waits for effect and fades in, 1 scrolls the view, 2 finishes the fade and enables input.
     */
    private int turnPhase;
    /**
     * Set once the level index wraps back to 0, which ends scrolling in checkLevelComplete.
     */
    private boolean levelCompleteFlag;
    /**
     * Set by saveStats when effect is finished; hasNoTargets fades the stage only after that.
     */
    private boolean boardSettled;
    /**
     * Makes updateAllCells run only once in phase 2.
     */
    private boolean endSequenceStarted;
    /**
     * Lets finishSwap run a single time.
     */
    private boolean introStarted;
    /**
     * Counts isSpecialMode calls past the intro; used with the star count to change gem weights.
     */
    private int roundCount;

    public GameScreen()
    {
        turnPhase = 0;
        levelCompleteFlag = false;
        boardSettled = false;
        endSequenceStarted = false;
        introStarted = false;
        roundCount = 0;
        
        Sounds.playMusic(Sounds.gameThemeMusic);
    }
    
    @Override
    protected float getPanelsHeight()
    {
        // The panel height is the two bar sprites' heights once each is scaled to full width.
        SceneNode topSprite = new SceneNode(InterfaceSprites.interfaceSprite36);
        topSprite.setWidthKeepAspect(1.0F);
        SceneNode bottomSprite = new SceneNode(InterfaceSprites.interfaceSprite27);
        bottomSprite.setWidthKeepAspect(1.0F);
        return topSprite.getHeight() + bottomSprite.getHeight();
    }
    
    @Override
    protected void initBackground()
    {
        background = new BlurBackdrop();
        addBackground(background);
    }
    
    @Override
    protected void initHud()
    {
        assistant = new LevelHud(this, getStageRoot(), levelGoals);
        assistant.setThresholds(getStarThreshold(1), getStarThreshold(2), getStarThreshold(3));
        uiStage.addChild((SceneNode) assistant);
    }
    
    @Override
    protected LevelConfig createRules()
    {
        // While GameLoop.paused is set the rules come from GameLoop.statusText; otherwise from the
        // current stage and level.
        if (GameLoop.paused)
        {
            return new LevelConfig(GameLoop.statusText);
        }

        return LabelFactory.createLabel(LevelProgress.getInstance().stage, LevelProgress.getInstance().level);
    }
    
    @Override
    protected boolean isExtendedMode()
    {
        // True while pendingTimer is live; otherwise false only in phase 2 with the stage fully
        // opaque, so phase 2 at alpha 0.9 still gives true.
        return pendingTimer != null && !pendingTimer.isDirty() ? true : (turnPhase == 2 && stage.getAlpha() >= 1.0F ? false : true);
    }
    
    @Override
    public float getThreshold()
    {
        return 0.49F;
    }
    
    @Override
    protected void addEffectForType(int type, int col, int row)
    {
        if (LevelScreen.suspended)
        {
            return;
        }

        // Types 1 and 2 add a row or column wipe, 3 and 4 a strike (4 with an extra 1.7F
        // argument), 5 both wipes; any other type adds nothing.
        if (type == 1)
        {
            setEffect(new RowWipe(col, row));
        }
        else if (type == 2)
        {
            setEffect(new ColumnWipe(col, row));
        }
        else if (type == 3 || type == 4)
        {
            if (type == 3)
            {
                setEffect(new StrikeEffect(col, row));
                return;
            }

            setEffect(new StrikeEffect(col, row, 1.7F));
        }
        else if (type == 5)
        {
            setEffect(new RowWipe(col, row));
            setEffect(new ColumnWipe(col, row));
        }
    }
    
    @Override
    protected boolean isSpecialMode()
    {
        if (LevelScreen.suspended)
        {
            return false;
        }

        // Stage 0 levels 0 to 5 get the score raised to the three-star threshold and no bonus.
        if (LevelProgress.getInstance().stage == 0 && LevelProgress.getInstance().level < 6)
        {
            if (score < getStarThreshold(3))
            {
                score = getStarThreshold(3);
            }
            return false;
        }

        // The first call past that check starts the intro and returns true; the bonus runs on
        // later calls.
        if (!introStarted)
        {
            finishSwap();
            return true;
        }

        ArrayList srcGems = new ArrayList();
        srcGems.addAll(getSpecialGemList());
        GoalEntry goal = levelGoals.getActiveGoal();

        if (goal != null && goal.getRemaining() > 0)
        {
            // At most six remaining goal units are consumed: 9 remaining consumes 6 and marks up
            // to six normal gems.
            int count = goal.getRemaining();

            if (count > 6)
            {
                count = 6;
            }

            goal.consume(count);
            ArrayList normalGems = getNormalGems();

            for (int i = 0; i < count; ++i)
            {
                if (normalGems.size() == 0)
                {
                    break;
                }

                // Each pick is removed from normalGems so no gem is chosen twice; states alternate
                // 1, 2, 1, and so on.
                int idx = (int)Math.floor(Math.random() * normalGems.size());
                int state = i % 2 == 0 ? 1 : 2;
                ((TileSprite)normalGems.get(idx)).setState(state);
                srcGems.add(normalGems.get(idx));
                normalGems.remove(idx);
            }
        }

        roundCount++;
        // Past three rounds with three stars, ensureGemWeights is called with 6 and false.
        if (roundCount > 3 && getStarCount() == 3)
        {
            ensureGemWeights(6, false);
        }

        for (int i = 0; i < srcGems.size(); ++i)
        {
            // The first argument grows by 5 per gem, giving 5, 10, 15 and so on in list order,
            // special gems first.
            addAction(new FollowAction((i + 1) * 5, ((TileSprite)srcGems.get(i)).getGridX(), ((TileSprite)srcGems.get(i)).getGridY(), false));
        }

        // Returns true whenever any special or newly marked gem got an action.
        return srcGems.size() > 0;
    }
    
    @Override
    protected void onLevelStart()
    {
        if (LevelScreen.suspended)
        {
            return;
        }

        int previous = GameProgress.getInstance().getLevelStars(LevelProgress.getInstance().stage, LevelProgress.getInstance().level);
        // firstTime holds when no stars were stored before this finish.
        boolean firstTime = previous == 0;
        int current = getStarCount();

        // Stored stars only ever rise; a worse replay leaves them unchanged.
        if (previous < current)
        {
            GameProgress.getInstance().updateLevelStars(LevelProgress.getInstance().stage, LevelProgress.getInstance().level, current);
        }

        GameProgress.getInstance().releaseHold();
        progressPanel = new ProgressPanel(current);
        SceneManager.getInstance().addFirstEffect(progressPanel);
        finishLevel(current, firstTime);
    }
    
    @Override
    protected void onShow()
    {
        super.onShow();
        Sounds.playMusic(getBackgroundMusic());
    }
    
    @Override
    protected void onTurnFinish()
    {
        // Quest progress is saved before the subclass's game-over panel appears.
        QuestManager.getInstance().save();
        showGameOver();
    }
    
    @Override
    protected void onBoardReady()
    {
        checkCascadeEnd();
    }
    
    @Override
    protected void onSelectionChanged()
    {
        Sounds.playSound(Sounds.selectGemSound);
    }
    
    @Override
    protected void onIdle()
    {
        Sounds.playSound(Sounds.swapSound);
    }
    
    @Override
    protected void onBoardStable()
    {
        addActor(new FadingLabel(Assets.shuffleTexts[Assets.languageIndex], 0.5F, 0.5F, 60.0F));
    }
    
    @Override
    protected void onGameEnd()
    {
        if (LevelScreen.suspended)
        {
            return;
        }

        // Forgets a score panel that has already finished.
        if (scorePanel != null && scorePanel.isDirty())
        {
            scorePanel = null;
        }

        GoalEntry goal = levelGoals.getGoal(1);

        // Remaining count on goal 1 calls onTurnEnd(true); otherwise the penalty panel appears
        // only when no effects are queued, so it is not stacked on another panel.
        if (goal.getRemaining() > 0)
        {
            onTurnEnd(true);
        }
        else if (SceneManager.getInstance().hasNoEffects())
        {
            SceneManager.getInstance().addFirstEffect(new PenaltyPanel(getEndType()));
        }
    }
    
    @Override
    public void onPause()
    {
        // Without held energy the player leaves to screen 1; with it, a surrender panel is
        // shown instead.
        if (!GameProgress.getInstance().isHoldActive())
        {
            ScreenManager.getInstance().changeScreen(1);
        }
        else
        {
            SceneManager.getInstance().addFirstEffect(new PenaltyPanel(GameEndType.TYPE_SURRENDER));
        }
    }
    
    @Override
    protected void onGemsCleared(int matchType, ArrayList<TileSprite> gems)
    {
        QuestManager.getInstance().addProgress(3, matchType);
    }
    
    @Override
    protected void onTileCleared(TileSprite gem)
    {
        // Quest progress only counts while the result is not decided.
        if (!isDecided())
        {
            QuestManager.getInstance().addProgress(1, 1);
        }
    }
    
    @Override
    protected void onTileSettled(TileSprite gem)
    {
        // The inherited handling runs first, then quest progress.
        super.onTileSettled(gem);

        if (!isDecided())
        {
            QuestManager.getInstance().addProgress(0, 1);
        }
    }
    
    private void getLevelCellCount(int starCount)
    {
    }
    
    @Override
    public float getScale()
    {
        return 1.0F;
    }
    
    @Override
    public int getMaxCount()
    {
        return 8;
    }
    
    @Override
    public int getMinCount()
    {
        return 7;
    }
    
    private void finishSwap()
    {
        if (introStarted)
        {
            return;
        }

        introStarted = true;

        // The intro effects start only when the active goal still has remaining count.
        if (levelGoals.getActiveGoal() != null && levelGoals.getActiveGoal().getRemaining() != 0)
        {
            comboLevel = 1;
            pendingTimer = new ParticleSpawner();
            SceneNode timer = pendingTimer;
            addActor(timer);
            addAction(new DelayAction(60.0F));
        }
    }
    
    private void checkCascadeEnd()
    {
        if (LevelScreen.suspended)
        {
            return;
        }

        // endTurn must set effect before phase 0 begins, since saveStats waits for it.
        endTurn();
        turnPhase = 0;
    }
    
    private void isBombTimerOver()
    {
        turnPhase = 1;
    }
    
    private void hasNoTargets()
    {
        if (boardSettled)
        {
            // At 0.035 per call, a stage starting at 0 needs 29 calls to reach 1.0 and move to
            // phase 1.
            stage.setAlpha(stage.getAlpha() + 0.035F);

            if (stage.getAlpha() >= 1.0F)
            {
                isBombTimerOver();
            }
        }
    }
    
    private void saveStats()
    {
        if (effect == null || effect.isDirty())
        {
            effect = null;
            boardSettled = true;
        }
    }
    
    private void checkLevelComplete()
    {
        // Nothing advances until the camera reaches its target.
        if (!isCameraAtTarget())
        {
            return;
        }

        if (isViewScrollable() && !levelCompleteFlag)
        {
            // While updateViewOffset reports movement, the index stays and the check repeats on
            // the next call.
            if (updateViewOffset())
            {
                return;
            }

            // With 3 levels the index goes 0, 1, 2 and then back to 0 with levelCompleteFlag set,
            // after which phase 2 begins.
            if (getLevelIndex() < getLevelCount() - 1)
            {
                setLevelIndex(getLevelIndex() + 1);
            }
            else
            {
                setLevelIndex(0);
                levelCompleteFlag = true;
            }

            return;
        }

        turnPhase = 2;
    }

    protected void showGameOver()
    {
        System.out.println("On Failed");
        ServiceLocator.getAnalyticsApi().logLevelFailed(LevelProgress.getInstance().stage, LevelProgress.getInstance().level, getContinues());

        // Running out of turns shows a score panel for goal 1; any other loss shows the penalty
        // panel for the end type.
        if (isOutOfTurns())
        {
            recordMove();
        }
        else
        {
            SceneManager.getInstance().addFirstEffect(new PenaltyPanel(getEndType()));
        }
    }

    protected void endTurn()
    {
        effect = new BoardPanel();
        SceneManager.getInstance().addFirstEffect(effect);
    }

    @Override
    protected void updateEffects()
    {
        if (turnPhase != 0)
        {
            if (turnPhase != 1)
            {
                if (turnPhase == 2)
                {
                    if (stage.getAlpha() < 1.0F)
                    {
                        stage.setAlpha(stage.getAlpha() + 0.035F);
                    }
                    else if (!endSequenceStarted)
                    {
                        // The flag keeps input from being re-enabled on every later call in phase
                        // 2.
                        endSequenceStarted = true;
                        updateAllCells();
                    }
                }
            }
            else
            {
                checkLevelComplete();
            }
        }
        else
        {
            saveStats();
            hasNoTargets();
        }
    }

    protected void updateAllCells()
    {
        // The intro is over: the board takes input and shows hints from now on.
        setTimerEnabled(true);
        setDragEnabled(true);
    }

    private void finishLevel(int current, boolean firstTime)
    {
        QuestManager.getInstance().addProgress(2, 1);

        // A claimable quest is offered only once total progress exceeds 8.
        if (GameProgress.getInstance().getTotalProgress() > 8 && QuestManager.getInstance().getClaimableQuest() != null)
        {
            SceneManager.getInstance().addFirstEffect(new PurchaseConfirmScreen(QuestManager.getInstance().getClaimableQuest()));
        }

        // Quests are saved after both the progress update and the possible quest panel, before
        // achievements and analytics.
        QuestManager.getInstance().save();
        getLevelCellCount(current);
        ServiceLocator.getAchievementsApi().updateAchievements();
        ServiceLocator.getAnalyticsApi().logLevelFinished(LevelProgress.getInstance().stage, LevelProgress.getInstance().level, areBoostersUsed(), getContinues(), getMoveCount(), firstTime);
    }

    private void recordMove()
    {
        GoalEntry goal = levelGoals.getGoal(1);
        // Kept so onGameEnd can drop it once it is dirty.
        scorePanel = new ScorePanel(goal);
        SceneManager.getInstance().addFirstEffect(scorePanel);
    }
}
