package app.scene2;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;
import app.scene.effect.Effect;
import app.screen.ScreenManager;

import com.jalrinor.sweet_swap.scene.LevelScreen;
import com.jalrinor.sweet_swap.tiles.TileSequence;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.actor.MainMenuScreen;
import com.jalrinor.sweet_swap.ui.actor.MenuPanel;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

// manages the scene (stage)
// responsibilities include:
// * drawing actors
// * drawing effects
// * drawing the overlay
public class SceneManager {
  // singleton for this class
  private static SceneManager instance = null;
  // handle on overlay, if any
  private TileSequence overlay;
  // handle on effect, if any
  private Effect fxEffect;
  // background fade
  private float fade;
  // arraylist of effects
  private ArrayList<Effect> effects;
  // arraylist of actors
  private ArrayList<SceneNode> actors;
  // background (just a SceneNode)
  private SceneNode background;
  // reset fade, create the lists and the background
  private SceneManager() {
    fade = 0;
    // create list of effects
    effects = new ArrayList<Effect>();
    // create list of actors
    actors = new ArrayList<SceneNode>();
    // create background
    background = new SceneNode();
    background.setRegion(InterfaceSprites.interfaceSprite46);
    // Covers the whole screen; updateFade tints it black and uses the fade as its alpha.
    background.setSize(ScreenMetrics.width, ScreenMetrics.height);
  }
  /**
   * The next getInstance builds a fresh manager with empty lists and a fade of 0.
   */
  public static void reset() {
    instance = null;
  }
  // get singleton for this class
  public static SceneManager getInstance() {
    // lazy instantiation of the singleton
    if (instance == null)
      instance = new SceneManager();

    return instance;
  }
  // update background fade
  private void updateFade() {
    // With no effects the fade drains back toward 0 and is clamped so it never goes negative.
    if (effects.isEmpty()) {
      if (fade > 0) {
        fade -= 0.045f * ScreenMetrics.deltaScale;
      }
      if (fade < 0)
        fade = 0;
    }
    else {
      // Fade moves toward the front effect's target by 0.045 per frame-scale unit and is clamped
      // so it never passes it.
      if (fade < effects.get(0).getRestScale()) {
        fade += 0.045f * ScreenMetrics.deltaScale;
        if (fade > effects.get(0).getRestScale())
          fade = effects.get(0).getRestScale();
      }
      if (fade > effects.get(0).getRestScale()) {
        fade -= 0.045f * ScreenMetrics.deltaScale;
        if (fade < effects.get(0).getRestScale())
          fade = effects.get(0).getRestScale();
      }
    }
    // update background color
    background.setColorRgba(0, 0, 0, fade);
  }
  // update actors (not effects)
  private void updateActors() {
    // iterate all actors and update
    // delete any actors that have completed
    for (int i = 0; i < actors.size(); i++) {
      // update actor
      actors.get(i).update();
      // does active actor need to be removed?
      if (actors.get(i).isDirty()) {
        actors.get(i).releaseCache();
        // remove the actor
        actors.remove(i);
        // Step back after a removal so the element shifted into slot i is not skipped.
        i--;
      }
    }
  }
  // update the overlay
  private void updateOverlay() {
    if (overlay != null) {
      // update overlay
      overlay.update();
      // does active overlay need to be removed?
      if (overlay.isDirty()) {
        overlay.releaseCache();
        // remove the overlay
        overlay = null;
      }
    }
  }
  // update effects
  private void updateEffects() {
    // do nothing if there are no effects
    if (effects.isEmpty())
      return;
    // update first effect in the list
    effects.get(0).update();
    // if effect has finished, then pull from stack
    if (effects.size() > 0 && effects.get(0).isDirty()) {
      // Only the front effect is updated or removed; effects behind it stay paused until it is
      // gone.
      effects.get(0).releaseCache();
      effects.remove(0);
    }
  }
  // add an effect to the front of the stack
  public void addFirstEffect(Effect e) {
    // Nothing is queued while the level screen is closing; addEffect and addActor follow the same
    // rule.
    if (LevelScreen.closing)
      return;
    if (e != null)
      effects.add(0, e);
  }
  // add an effect to the back of the stack
  public void addEffect(Effect e) {
    if (LevelScreen.closing)
      return;
    if (e != null)
      effects.add(e);
  }
  // get the first effect in the stack
  public Effect firstEffect() {
    // Returns null when the list is empty.
    if (effects.size() > 0)
      return effects.get(0);
    return null;
  }
  // check if there are no effects
  public boolean hasNoEffects() {
    return effects.isEmpty();
  }
  // toggle the menu effect on or off
  public void toggleEffect() {
    // if the menu effect is in the stack, then remove it
    if (fxEffect != null && effects.contains(fxEffect)) {
      // remove the object
      fxEffect.close();
      // The effect only starts animating out here; it stays in the list until updateEffects
      // removes it.
      fxEffect = null;
    }
    // otherwise add a menu effect to the stack
    else {
      // pick the menu effect depending on the screen manager's state
      if (ScreenManager.getInstance().isScreenReady())
        fxEffect = new MenuPanel();
      else
        fxEffect = new MainMenuScreen();
      // add the new menu effect to effect stack
      addFirstEffect(fxEffect);
    }
  }
  // update effects, overlay, and actors
  public void update() {
    // Fade reads the front effect before updateEffects can remove it this frame.
    updateFade();
    updateOverlay();
    updateActors();
    updateEffects();
  }
  // add a SceneNode to the actors list
  public void addActor(SceneNode actor) {
    if (LevelScreen.closing)
      return;
    actors.add(actor);
  }
  // dispose all effects and actors
  public void disposeAll() {
    // An exception is printed and swallowed, and every release and clear after the failing one is
    // skipped.
    try {
      // delete all effects
      for (int i = 0; i < effects.size(); i++)
        effects.get(i).releaseCache();
      effects.clear();
      // delete all actors
      for (int i = 0; i < actors.size(); i++)
        actors.get(i).releaseCache();
      actors.clear();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  // draw actors, effects, and overlay
  public void draw(SpriteBatch screen) {
    // draw actors from back to front
    for (int i = 0; i < actors.size(); i++) {
      actors.get(i).render(screen);
    }
    // draw effects from back to front
    if (effects.isEmpty()) {
      // With no effects the background keeps drawing while the fade drains out.
      if (fade > 0)
        background.render(screen);
    }
    else {
      // Effects draw back to front, and the dim background goes in just before the front effect,
      // darkening everything behind it.
      for (int i = effects.size() - 1; i >= 0; i--) {
        if (i == 0)
          background.render(screen);
        if (effects.get(i).getCombinedAlpha() > 0)
          effects.get(i).render(screen);
      }
    }
    // draw overlay if active
    if (overlay != null) {
      overlay.render(screen);
    }
  }
  // set the overlay
  public void setOverlay(TileSequence t) {
    overlay = t;
    // t must not be null, because setUpSpec is called on it right away.
    overlay.setUpSpec();
  }
  // remove all of the effects and actors (that the user can see)
  public void clear() {
    // delete all effects
    for (int i = 0; i < effects.size(); i++)
      effects.get(i).releaseCache();
    // delete all actors and the overlay
    for (int i = 0; i < actors.size(); i++)
      actors.get(i).releaseCache();
    if (overlay != null)
      overlay.releaseCache();
    // delete arraylists
    effects.clear();
    actors.clear();
    overlay = null;
  }
}
