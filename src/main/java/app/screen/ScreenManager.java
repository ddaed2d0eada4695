/*
 * Keeps one shared screen manager that owns the current screen and a full-screen fade overlay
 * drawn above everything. changeScreen swaps at once when there is no screen yet or a fade has
 * just finished; otherwise it records the target so updateFade first raises the overlay to opaque
 * and then swaps. After a swap the overlay fades back out, unless dispose has put it on a timed
 * hold, which also freezes scene and screen updates.
 */
package app.screen;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;
import app.scene2.SceneManager;
import com.jalrinor.sweet_swap.GameLoop;
import com.jalrinor.sweet_swap.asset.GameAssets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.scene.LevelScreen;
import com.jalrinor.sweet_swap.scene.SceneFactory;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScreenManager {
    /**
     * Created lazily by getInstance; reset clears it so the next access rebuilds the manager and
     * reruns start-screen selection.
     */
    private static ScreenManager instance;
    /**
     * Nonzero means a screen change is waiting for the overlay to turn opaque, and holds the
     * target screen id.
     */
    private int transitionState = 0;
    private BaseScreen screen;
    private SceneNode stage;

    private boolean changed = false;  // flag to indicate if screen changed
    private float fadeTimer = 0;
    private boolean fadingOut = false;
    private int screenId = 0;

    // Private constructor for singleton
    private ScreenManager() {
        stage = new SceneNode();
        stage.setRegion(InterfaceSprites.fadeOverlay);
        stage.resetSize();
        // Starting fully opaque makes the first screen fade in from black.
        stage.setAlpha(1);

        // The first matching flag wins: silent start mutes music and effects and opens screen 3,
        // quick start or a paused loop opens 2, then a pending screen id, else 1; screen is still
        // null here, so the swap is immediate.
        if (LevelScreen.silentStart) {
            Sounds.setMusicEnabled(false, false);
            Sounds.setSfxEnabled(false, false);
            changeScreen(3);
        } else if (LevelScreen.quickStart) {
            changeScreen(2);
        } else if (GameLoop.paused) {
            changeScreen(2);
        } else if (ScreenMetrics.hasPendingScreen) {
            changeScreen(ScreenMetrics.pendingScreen);
        } else {
            changeScreen(1);
        }
    }

    public static void reset() {
        instance = null;
    }

    // Singleton instance access
    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    private void onScreenChanged() {
        GameAssets.getInstance().unloadTextures(screenId);

        changed = true;
        System.currentTimeMillis();
    }


    private void updateFade() {
        if(transitionState != 0) {
            if (stage.getCombinedAlpha() <= 1) {
                // At a delta scale of 1 the alpha rises by 0.05 per update, so it turns opaque
                // after about 20 updates.
                stage.setAlpha(stage.getCombinedAlpha() + ScreenMetrics.deltaScale * 0.05f);
                if (stage.getCombinedAlpha() >= 1) {
                    // transitionState is still nonzero here, so this call swaps instead of
                    // queueing again; the next update takes the fade-out branch.
                    changeScreen(transitionState);
                    stage.setAlpha(1);
                }
            }
        } else {
            if (fadingOut) {
                if (fadeTimer >= 0) {
                    // A hold of 120 at delta scale 1 lasts 120 updates, with the overlay kept
                    // opaque throughout.
                    fadeTimer -= ScreenMetrics.deltaScale;
                    // End fade out
                    if (fadeTimer <= 0) {
                        fadingOut = false;
                        fadeTimer = 0f;
                    }
                }
                stage.setAlpha(1);
            } else {
                // Fade the overlay away while its alpha is greater than 0
                if (stage.getCombinedAlpha() > 0) {
                    stage.setAlpha(stage.getCombinedAlpha() - ScreenMetrics.deltaScale * 0.05f);
                    if (stage.getCombinedAlpha() <= 0) {
                        stage.setAlpha(0);
                    }
                }
            }
        }
    }


    public void draw(SpriteBatch batch) {
        if (screen != null) {
            screen.render(batch);
        }
        // Drawing order puts scene effects over the screen and the overlay over both.
        SceneManager.getInstance().draw(batch);
        stage.render(batch);
    }

    // Getter Methods
    public int getScreenId() { return screenId; }

    public boolean isScreenReady() {
        return (screenId == 2 || screenId == 200);
    }

    public boolean consumeChanged() {
        // Reports a swap once and clears the flag, so a second call returns false until the next
        // change.
        if (changed) {
            changed = false;
            return true;
        }
        return false;
    }

    public void cancelFadeOut() {
        fadingOut = false;
    }

    public void update() {
        updateFade();
        Sounds.updateSfxCooldown();

        // If fading stop all actions
        if (!fadingOut) {
            // While scene effects are running the screen is drawn from its cached texture
            SceneManager.getInstance().update();
            if (SceneManager.getInstance().hasNoEffects()) {
                if (screen != null) {
                    if (screen.hasCachedTexture()) {
                        screen.disposeCache();
                    }
                    screen.update();
                }
            } else {
                if (!screen.hasCachedTexture()) {
                    screen.cacheToTexture();
                }
            }

        }
    }


    public void changeScreen(int screenState) {
        if (transitionState != 0 || screen == null) {
            SceneManager.getInstance().clear();
            transitionState = 0;
            // screenId is set before onScreenChanged, so texture unloading is keyed by the new
            // screen's id.
            screenId = screenState;
            if (screen != null) {
                // The outgoing screen's cached texture is released before it is replaced.
                screen.releaseCache();
            }
            this.screen = SceneFactory.createScene(screenState);
            onScreenChanged();
        } else {
            transitionState = screenState;
        }
    }

    public BaseScreen getCurrentScreen() {
        return screen;
    }

    /**
     * An interstitial was scheduled (it opens a second later): hold the overlay black and the scene
     * frozen for 120 frames (2 s) so the new screen is not shown under the ad.
     */
    public void dispose() {
        fadingOut = true;
        fadeTimer = 120;
    }
}
