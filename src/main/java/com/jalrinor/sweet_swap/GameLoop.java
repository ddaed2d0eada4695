/*
 * Runs the game one frame at a time through libGDX's render callback. A four-value state first
 * creates a LoadingStage, then steps and draws it until it reports done. After that, each frame
 * advances the controller's startup queue, updates timers and the current screen, and draws it. A
 * screen change on certain screens may schedule an interstitial through the ad service. The static
 * releaseResources resets shared singletons at teardown, and handleBackPress lets the hosting
 * activity pass back presses to the scene.
 */
package com.jalrinor.sweet_swap;

import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;
import app.scene2.SceneManager;
import app.screen.ScreenManager;
import app.game.state.GameSession;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.asset.GameAssets;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.logic.api.Controller;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.utils.Timer;

public class GameLoop extends ApplicationAdapter {
    /**
     * 0 lets one frame pass, 1 builds the LoadingStage, 2 steps it every frame, and 3 runs the
     * game; render only moves it forward.
     */
    private int state = 0;

    private SpriteBatch batch;
    private LoadingStage loadingStage;
    private Controller controller;
    private GLProfiler profiler;
    /**
     * Milliseconds of the last scheduled interstitial, used for the six-minute gap in
     * tryShowInterstitial.
     */
    private long lastAdTime;
    public static boolean paused;

    public static String statusText = "";

    public GameLoop(Controller controller) {
        lastAdTime = System.currentTimeMillis();
        // Ending at 0 means the first eligible screen change already counts as past the gap.
        lastAdTime = 0;

        this.controller = controller;
    }

    /**
     * Expects a batch the caller has begun. The five counters are drawn at x 0, y 30 to 150 in
     * steps of 30. Resetting afterwards makes each frame's figures cover only that frame.
     */
    private void drawProfilerStats(SpriteBatch batch) {
        if (profiler != null) {
            int calls = profiler.getCalls();
            int drawCalls = profiler.getDrawCalls();
            int shaderSwitches = profiler.getShaderSwitches();
            int textureBindings = profiler.getTextureBindings();
            int vertexCount = profiler.getVertexCount().count;

            Fonts.mediumBoldFont.draw(batch, "calls " + calls, 0, 30);
            Fonts.mediumBoldFont.draw(batch, "draw calls " + drawCalls, 0, 60);
            Fonts.mediumBoldFont.draw(batch, "shader switches " + shaderSwitches, 0 , 90);
            Fonts.mediumBoldFont.draw(batch, "texture bindings " + textureBindings, 0 , 120);
            Fonts.mediumBoldFont.draw(batch, "vertex count " + vertexCount, 0, 150);
            profiler.reset();
        }
    }

    /**
     * Returns true only when an ad is scheduled. The screen id must be 2 or 200, ads must not be
     * disabled, and, outside test mode, total progress must be at least 3 and more than 360000 ms
     * must have passed. With the last ad at 100000 and now at 400000, the gap is 300000 and
     * nothing is scheduled.
     */
    private boolean tryShowInterstitial() {
        int screenId = ScreenManager.getInstance().getScreenId();
        boolean canShow = screenId == 2 || screenId == 200;

        if (!canShow) {
            return false;
        }

        if (GameProgress.getInstance().isAdsDisabled()) {
            return false;
        }

        if (!ScreenMetrics.testMode && GameProgress.getInstance().getTotalProgress() < 3) {
            return false;
        }

        if (((System.currentTimeMillis() - lastAdTime) > (1000 * 60 * 6) || ScreenMetrics.testMode)) {
            // Stamping the time before scheduling keeps later screen changes inside the gap from
            // queuing more ads.
            lastAdTime = System.currentTimeMillis();
            // The request runs one second later on the libGDX Timer, and an exception from the ad
            // service is printed and dropped.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    try {
                        ServiceLocator.getAdApi().showInterstitial();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 1f);
            return true;
        }

        return false;
    }


    /**
     * Called from the activity's onDestroy. All resets share one try, so an exception in one skips
     * those after it.
     */
    public static void releaseResources() {
        try {
            ScreenManager.reset();
            GameProgress.releaseInstance();
            ServiceLocator.reset();
            SceneManager.reset();
            LevelProgress.reset();
            GameSession.reset();
            QuestManager.reset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Records the screen size in ScreenMetrics, where the loading label takes its width. It also
     * creates the single SpriteBatch used for both loading and game drawing.
     */
    private void initGraphics() {
        Gdx.gl.glClearColor(0.0f, 0f, 0f, 1);
        Gdx.graphics.setVSync(true);

        ScreenMetrics.width = Gdx.graphics.getWidth();
        ScreenMetrics.height = Gdx.graphics.getHeight();

        batch = new SpriteBatch();

        if (ScreenMetrics.profilerEnabled) {
            startProfiler();
        }
    }

    private void afterFrame() {

    }

    private void startProfiler() {
        profiler = new GLProfiler(Gdx.graphics);
        profiler.enable();
    }

    /**
     * Keeps pumping the controller's startup queue after loading ends, so steps still queued go on
     * advancing. On a reported screen change, the ad decision picks dispose or cancelFadeOut.
     */
    private void updateGame() {
        if (controller != null) {
            controller.advanceInitQueue();
        }
        if (ScreenManager.getInstance().consumeChanged()) {
            if (tryShowInterstitial()) {
                ScreenManager.getInstance().dispose();
            } else {
                ScreenManager.getInstance().cancelFadeOut();
            }
        }
    }

    private void updateDeltaTime() {
        // The result is clamped to 1..5. For example, Gdx.graphics.getDeltaTime() = 0.1 gives 6, which is cut to 5.
        ScreenMetrics.deltaScale = Gdx.graphics.getDeltaTime() * 60f;

        // At 120 fps, 0.0083 s gives about 0.5, which is raised to 1.
        if (ScreenMetrics.deltaScale < 1) {
            ScreenMetrics.deltaScale = 1;
        }

        if (ScreenMetrics.deltaScale > 5) {
            ScreenMetrics.deltaScale = 5;
        }
    }

    /**
     * Resets the scene, screen and asset singletons before graphics setup, so static state left
     * from an earlier run is cleared.
     */
    @Override
    public void create() {
        state = 0;

        SceneManager.reset();
        ScreenManager.reset();
        GameAssets.reset();

        initGraphics();
    }

    @Override
    public void render() {
        updateDeltaTime();

        switch (state) {
            case 0:
                state = 1;

                break;
            case 1:
                // Built on the second render call and given the same controller.
                loadingStage = new LoadingStage(controller);
                state = 2;

                break;
            case 2:
                loadingStage.renderStep(batch);

                if (loadingStage.isDone()) {
                    state = 3;
                }

                break;
            case 3:
                // Order: update and controller pump, progress timers, screen update, then clear
                // and draw. TimeUtil.tick runs after drawing.
                updateGame();
                GameProgress.getInstance().refreshTimers();
                ScreenManager.getInstance().update();

                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                batch.begin();
                ScreenManager.getInstance().draw(batch);

                // Drawn after the screen in the same batch, so the stats appear on top.
                if (profiler != null) {
                    drawProfilerStats(batch);
                }

                batch.end();

                TimeUtil.tick();
                afterFrame();
                break;
        }
    }

    /**
     * Consumed only in state 3 with the screen ready. The toggle is posted to the render thread
     * because back presses arrive on the Android UI thread. Returning false lets the activity use
     * default back handling.
     */
    public boolean handleBackPress() {
        if (state == 3 && ScreenManager.getInstance().isScreenReady()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    SceneManager.getInstance().toggleEffect();
                }
            });
            return true;
        } else {
            return false;
        }
    }
}
