/*
 * Moves startup forward one step per render call. It resets, notifies the controller, loads the
 * loading-screen assets, builds a backdrop with a progress label, waits for ads, loads the game
 * assets, starts game systems and controller services, and pumps the controller's queue until it
 * reports initialized. Steps that wait on a condition retry on the next frame. From step 3 on,
 * each call also refreshes the label and draws the stage with the given batch, and isDone reports
 * step 11.
 */
package com.jalrinor.sweet_swap;

import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;
import app.scene.SceneNode;
import app.screen.ScreenManager;
import app.game.state.GameSession;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.GameAssets;
import com.jalrinor.sweet_swap.texture2.TextureCutter;
import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import com.jalrinor.sweet_swap.unlock.level.texture.RewardRenderer;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.logic.api.Controller;
import com.jalrinor.sweet_swap.backdrop.TextureBackdrop;
import com.jalrinor.sweet_swap.ui.text.WrappedLabel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LoadingStage {
    /**
     * Null until step 3 finishes, so label updates and drawing are skipped before then.
     */
    private SceneNode stage;
    private WrappedLabel loadingLabel;
    private int step = 0;
    /**
     * Starts at -1, which no percentage equals, so the first update always sets the text.
     */
    private int lastPercent = -1;
    private Controller controller;

    public LoadingStage(Controller controller) {
        this.controller = controller;
    }

    /**
     * GameProgress is initialized before quests reload and the session gets its reward renderer.
     */
    private void initGameSystems() {
        GameProgress.getInstance().initialize();
        QuestManager.getInstance().reload();
        GameSession.getInstance().view = new RewardRenderer();
    }

    /**
     * Before step 7 the figure stays at 0, so it only moves while the game assets queued at step 6
     * load. A progress of 0.374 gives (int)37.4 = 37, and the text ends in 37%. The label is
     * rewritten only when that number changes.
     */
    private void updateProgressLabel() {
        if (stage == null) {
            return;
        }

        int percent = (int)(GameAssets.getInstance().getProgress() * 100);

        if (step < 7) {
            percent = 0;
        }

        if (percent != lastPercent) {
            lastPercent = percent;
            loadingLabel.setText(Assets.loadingMessages[Assets.languageIndex] + "\n" + percent + "%");
        }
    }


    public void renderStep(SpriteBatch batch) {
        switch (step) {
            case 0:
                ScreenManager.reset();
                GameAssets.reset();
                step = 1;

                break;
            case 1:
                controller.onLoadingStarted();
                TimeUtil.start();
                step = 2;

                break;
            case 2:
                GameAssets.getInstance().prepare();
                GameAssets.getInstance().queueLoadingScreenAssets();

                step = 3;
                break;
            case 3:
                // Polled every frame until the loading-screen assets report loaded, since the font
                // and backdrop below need them.
                GameAssets.getInstance().update();

                if (GameAssets.getInstance().isLoaded()) {
                    GameAssets.getInstance().finishLoading();

                    TextureBackdrop texBackground = new TextureBackdrop("Backgrounds/BackgroundA.jpg");
                    WrappedLabel loadingLabel = new WrappedLabel(GameAssets.getInstance().getFont(), Assets.loadingMessages[Assets.languageIndex], ScreenMetrics.width);
                    texBackground.addChild(loadingLabel);

                    this.loadingLabel = loadingLabel;

                    // Spans the screen width, centered at half the width and 55% of the height.
                    loadingLabel.setCenterPercent(0.5f, 0.55f);
                    stage = texBackground;

                    step = 4;
                }

                break;
            case 4:
                controller.onLoadingScreenShown();

                step = 5;
                break;
            case 5:

                // Stays on this step each frame until the controller reports the ads loaded.
                if (controller.areAdsLoaded()) {
                    step = 6;
                }
                break;
            case 6:
                GameAssets.getInstance().queueGameAssets();

                step = 7;

                break;
            case 7:
                GameAssets.getInstance().update();

                if (GameAssets.getInstance().isLoaded()) {
                    // Advances only when both isLoaded and GameAssets.updateLoading report true;
                    // otherwise it polls again next frame.
                    if (GameAssets.updateLoading()) {
                        GameAssets.getInstance().finishLoading();

                        GameAssets.getInstance().initGameAssets();
                        step = 8;
                    }
                }

                break;
            case 8:
                TextureCutter.loadSourcePixmap();

                step = 9;
                break;
            case 9:
                // Game systems are set up before the controller starts its services and builds its
                // startup queue.
                initGameSystems();

                controller.startServices();
                step = 10;
                break;
            case 10:
                // GameLoop does not call advanceInitQueue until state 3, so the queue is pumped from here
                // while loading.
                controller.advanceInitQueue();

                if (controller.isInitialized()) {
                    // scheduleReminder runs once, on the first frame that isInitialized reports true.
                    controller.scheduleReminder();
                    step = 11;
                }

                break;
        }

        // Drawing follows the step in the same call, so the frame that builds the stage already
        // shows it.
        if (stage != null) {
            updateProgressLabel();
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            stage.render(batch);
            batch.end();
        }
    }

    /**
     * Step 11 has no case, so later calls only draw.
     */
    public boolean isDone() {
        return step == 11;
    }
}
