package app.scene.effect;

import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.scene.SceneAnimation;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// Effect extends SceneNode
public abstract class Effect extends app.scene.SceneNode {
  // handle to a button for exiting (actually the button may be invisible)
  protected Button button;
  // text label - only instantiated if needed
  private TextLabel label;
  // phase - tracks what phase of activity the object is in
  protected int phase;
  /**
   * state is 0 appear, 1 animate in, 2 wait for touch or button, 3 animate out; any other value
   * makes update do nothing.
   */
  protected int state;
  // rest scale
  private float restScale;
  // incremental scale value
  private float increment;

  // when set, the effect is not cached to a texture or disposed from it
  private boolean pinned;

  /**
   * A pinned effect skips the cache on exit and keeps the cache from appear after animateIn.
   */
  protected void pin() {
    pinned = true;
  }

  // ================================== CONSTRUCTORS ===================================

  public Effect() {
    super();
    // instantiate variables
    phase = 0;
    state = 0;
    restScale = .5f;
    increment = .075f;
    pinned = false;
    // initialize all screen values to defaults
    init(null, 0, 0, .0f, .0f);
  }

  public Effect(TextureRegion r, float width) {
    super();
    // instantiate variables
    phase = 0;
    state = 0;
    restScale = .5f;
    increment = .075f;
    pinned = false;
    // initialize all screen values to defaults
    init(r, width, 0, .5f, .5f);
  }

  public Effect(float width) {
    super();
    // instantiate variables
    phase = 0;
    state = 0;
    restScale = .5f;
    increment = .075f;
    pinned = false;
    // initialize all screen values to defaults
    init(InterfaceSprites.interfaceSprite48, width, 0, .5f, .5f);
  }

  public Effect(float width, float height) {
    super();
    // instantiate variables
    phase = 0;
    state = 0;
    restScale = .5f;
    increment = .075f;
    pinned = false;
    // initialize all screen values to defaults
    init(InterfaceSprites.interfaceSprite48, width, height, .5f, .5f);
  }

  public Effect(TextureRegion r, float width, float height) {
    super();
    // instantiate variables
    phase = 0;
    state = 0;
    restScale = .5f;
    increment = .075f;
    pinned = false;
    // initialize all screen values to defaults
    init(r, width, height, .5f, .5f);
  }

  private void init(TextureRegion r, float width, float height, float x, float y) {
    // A null region fills the screen and is centered, and the size and position arguments are
    // ignored.
    if (r == null) {
      resetToScreenSize();
      // definitely center the effect
      setCenterPercent(.5f, .5f);
    }
    else {
      setRegion(r);
      // automatically set size of effect if only one param is 0
      if (height == 0)
        setWidthKeepAspect(width);
      // A 0 height sizes by width and a 0 width sizes by height, keeping the aspect; when both are
      // nonzero the region is fitted inside that box.
      if (width == 0)
        setHeightKeepAspect(height);
      // perform a fitting if both params are set
      if (width != 0 && height != 0)
        fitWithin(width, height);
      // position the effect at the given screen percentages
      setCenterPercent(x, y);
      // The tint comes from Assets.colors at the current colorIndex, which must be in range.
      setColor(Assets.colors[Assets.colorIndex]);
    }
    // Every effect starts fully transparent; phase 0 jumps to alpha 1 in appear, while phase 1
    // fades in from here.
    setAlpha(0);
  }

  protected void showText(String string) {
    // Phase 1 makes animateIn and animateOut fade alpha instead of scaling.
    phase = 1;
    SceneAnimation menuLabel = new SceneAnimation(0, string);
    menuLabel.setWidthKeepAspect(.70f);
    addChild(menuLabel);
    // position the menu label
    menuLabel.setCenterPercent(.95f, -.85f);
  }

  // ================================== UPDATE ===================================

  @Override
  public void update() {
    // handle base update
    super.update();
    // determine update action depending on state
    switch (state) {
      // appear runs for exactly one frame and then moves the state to 1.
      case 0:
        appear();
        break;
      case 1:
        animateIn();
        break;
      case 2:
        onUpdate();
        waitForButton();
        break;
      case 3:
        animateOut();
        break;
      default:
        break;
    }
  }

  // ================================== CLOSE ===================================

  public void close() {
    // indicate that effect can be deleted
    hide();

  }

  // ================================== HIDE ===================================

  public void hide() {
    // do nothing if already fading
    if (state == 3)
      return;
    // set the increment of the animation
    increment = .0375f;
    // cache the image to a texture
    if (!pinned) {
      cacheToTexture();
    }
    // set the state to fade out
    state = 3;
  }

  // ================================== FADE TARGET ===================================

  public float getRestScale() {
    // background fade to reach while this effect is shown
    return restScale;
  }

  // ================================== BUTTON ===================================

  public void addCloseButton() {
    // add the close button
    replaceButton(.15f, .95f, .1f);
  }

  /**
   * For phase 0 the effect is shown at scale 0 and cached to a texture even when pinned.
   */
  protected void appear() {
    // if never appeared and no phase yet
    if (phase == 0) {
      // make the effect visible
      setAlpha(1);
      // cache the image to a texture
      cacheToTexture();
      // set scale to 0;
      setScale(0);
    }

    // move to the next state
    state = 1;
  }

  // whether the effect has finished appearing and is waiting
  public boolean isShown() {
    return state == 2;
  }

  // whether the effect is animating out
  public boolean isHiding() {
    return state == 3;
  }

  protected void onAppear() {}

  // ================================== ANIMATE IN ===================================

  protected void animateIn() {
    // Scale grows by 0.075 up to 1.15 and then shrinks by 0.0375 to 1; at frame scale 1 that takes
    // 16 frames up and 4 frames back.
    if (phase == 0) {
      // increase the size of the popup and check for limit
      setScale(getAverageScale() + increment * ScreenMetrics.deltaScale);
      // enforce a maximum boundary
      if (increment > 0 && getAverageScale() >= 1.15f) {
        // bounce backwards
        increment = -.0375f;
        // set scale to max scale
        setScale(1.15f);
      }

      // if the increment is negative and we are done bouncing inwards, halt the
      // animation
      if (increment < 0 && getAverageScale() <= 1f) {
        // enforce a maximum boundary
        setScale(1);
        // onAppear runs once when the bounce settles, and the cache from appear is released unless
        // the effect is pinned.
        onAppear();
        // unless pinned
        if (!pinned)
          // delete the cached texture
          disposeCache();
        // set the state to reflect that the animation is over
        state = 2;
      }
    }
    // animate fading in
    else {
      // increase the alpha of the popup and check for limit
      setAlpha(getAlpha() + .075f * ScreenMetrics.deltaScale);
      // enforce a maximum boundary
      if (getAlpha() >= 1f) {
        // set alpha to max alpha
        setAlpha(1);
        // At 0.075 per frame-scale unit, a fade-in from 0 reaches 1 in 14 frames at scale 1.
        onAppear();
        state = 2;
      }
    }
  }

  // ================================== PER-FRAME HOOK ===================================

  // runs every frame while the effect is shown, before the close button is checked
  protected void onUpdate() {}

  // ================================== WAIT FOR BUTTON ===================================

  protected void waitForButton() {
    // if the button has been touched, make the effect vanish
    if (button != null && button.isClicked()) {
      // A touch on the close button starts the exit, and the check may also play the button sound.
      hideWhenReady();
    }
  }

  // ================================== VANISH ===================================

  protected void hideWhenReady() {
    hide();
  }

  // ================================== ANIMATE OUT ===================================

  protected void animateOut() {
    // Scaling out ignores frame scale: from 1 at 0.0375 it reaches 1.15 in 4 steps, then drops at
    // 0.075 to 0 in about 16 steps.
    if (phase == 0) {
      // change the size of the popup and check for limit
      setScale(getAverageScale() + increment);
      // enforce a maximum boundary
      if (increment > 0 && getAverageScale() >= 1.15f) {
        // bounce backwards
        increment = -.075f;
      }
      // if the increment is negative and we are done bouncing, halt the
      // animation
      if (increment < 0 && getAverageScale() <= 0.0f) {
        // mark the object for deletion
        markDirty();
        // enforce a minimum boundary
        setScale(0);
      }
    }
    else {
      // fade out the popup and check for limit
      setAlpha(getAlpha() - .075f * ScreenMetrics.deltaScale);
      // enforce a minimum boundary
      if (getAlpha() <= 0.0f) {
        // enforce a minimum boundary
        setAlpha(0);
        // mark the object for deletion
        markDirty();
      }
    }
  }

  // ================================== REST SCALE ===================================

  protected void setRestScale(float f) {
    // Sets the background dim that the scene manager fades toward while this effect is in front;
    // the default is 0.5.
    restScale = f;
  }

  public void pulseAt(float x) {
    // The argument becomes the button's vertical percent, while the width of 0.15 and the
    // horizontal 0.95 stay fixed.
    replaceButton(.15f, .95f, x);
  }

  // ================================== REPLACE BUTTON ===================================

  public void replaceButton(float width, float x, float y) {
    // The previous button is detached first, so only one close button stays a child.
    if (button != null)
      // delete invisible button from scene node graph
      removeChild(button);
    // instantiate a button
    button = new Button(InterfaceSprites.closeButtonSprite);
    // add button to list of children
    addChild(button);
    button.setWidthKeepAspect(width);
    button.setCenterPercent(x, y);
  }

  public void setLabelText(String string) {
    if (label == null) {
      // set up a text label to go on top of the effect
      label = new TextLabel(Fonts.mediumFont);
      // add the label to the scene graph for the effect
      addChild(label);
    }
    // set the text color
    label.setColor(0xff5500ff);
    // set the string
    label.setText(string);
    // Text wider than two thirds of the effect switches to the small font; for a 300-wide effect
    // that limit is 198.
    if (label.getWidth() > getWidth() * .66f)
      label.setFont(Fonts.smallFont);
    // set the center anchor based on the parent texture
    if (getRegion() == InterfaceSprites.interfaceSprite16)
      label.setCenterPercent(.5f, .04f);
    else if (getRegion() == InterfaceSprites.bannerPanel) {
      label.setCenterPercent(.5f, .13f);
    }
    else
      label.setCenterPercent(.5f, .06f);
  }

}
