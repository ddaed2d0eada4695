package app.scene.widget;

import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;
import app.scene.listener.ActionListener;

import com.jalrinor.sweet_swap.action.BounceAction;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// Button extends SceneNode
public class Button extends app.scene.SceneNode {
  // handle to a text label
  private TextLabel text = null;
  // boolean reflecting whether or not we are in selected state
  private boolean selected = false;
  // boolean reflecting whether or not we started sound
  private boolean soundPlayed = false;
  // listener run when the button is activated
  private ActionListener actionListener;
  // bounce action currently attached to the button, if any
  private BounceAction bounce;

  public Button() {}

  public Button(TextureRegion r) {
    this();
    setRegion(r);
  }

  // whether the button is in the selected state
  public boolean isSelected() {
    return selected;
  }

  public void setActionListener(ActionListener a) {
    actionListener = a;
  }

  // update the button
  @Override
  public void update() {
    // The base update always runs, but a selected button then skips the bounce, the fade-in and
    // the listener.
    super.update();
    // if selected, then do nothing
    if (selected)
      return;
    // check for highlight
    updateBounce();
    fadeIn();
    notifyListener();
  }
  // reset the button to the selected state
  public void select(boolean b) {

    setSelectedAnimated(b, true);
  }

  // attach a bounce while the button is active
  private void updateBounce() {
    // forget a bounce that has finished
    if (bounce != null && bounce.isFinished())
      bounce = null;
    // On each frame that isClicked reports true, a new BounceAction is added as a child, and
    // bounce keeps only the latest one.
    if (isClicked())
      addChild(bounce = new BounceAction(this));
    // re-arm the sound once the button is no longer active
    else if (soundPlayed)
      soundPlayed = false;
  }

  // fade in the button
  private void fadeIn() {
    // gradually show the button
    if (getAlpha() < 1) {
      // Alpha rises by 0.05 per frame-scale unit and is clamped at 1, so from 0 it takes 20 frames
      // at scale 1.
      setAlpha(getAlpha() + 0.05f * ScreenMetrics.deltaScale);
      if (getAlpha() > 1)
        setAlpha(1);
    }
  }

  // execute listener
  private void notifyListener() {
    // we don't have anything to wait for
    if (actionListener == null)
      return;
    // action was triggered here
    if (isClicked()) {
      // The listener fires on every update in which the button reports active, and the interaction
      // is marked after it.
      actionListener.perform();
      TimeUtil.markInteraction();
    }
  }

  // instantiate a button label
  public TextLabel addLabel(BitmapFont name, String title) {
    return placeLabel(name, title, 0.5f, 0.45f);
  }

  public TextLabel addLabelAt(BitmapFont name, String title, float y) {
    return placeLabel(name, title, 0.5f, y);
  }

  // convenience method for adding a label to a button
  public TextLabel placeLabel(BitmapFont name, String title, float x, float y) {
    return layoutLabel(name, title, x, y, -1);
  }

  /**
   * Takes the title first but passes the arguments to placeLabel unchanged.
   */
  public TextLabel addLabelFlipped(String title, BitmapFont name, float x,
                                   float y) {
    return placeLabel(name, title, x, y);
  }

  public TextLabel layoutLabel(BitmapFont name, String str, float x, float y,
                              int baseColor) {
    // The label is created once and then reused; later calls replace its font, text, position and
    // color.
    if (text == null) {
      // set up a text label to go on top of the button
      text = new TextLabel(name, str);
      // add the label to the scene graph for the button
      addChild(text);
      // place the label at the given percentages of the button
      text.setCenterPercent(x, y);
      // set the text color
      text.setColor(baseColor);
    }
    else {
      // reuse the existing label with the new font and string
      text.setFont(name);
      text.setText(str);
      // set the center anchor based on the parent texture
      text.setCenterPercent(x, y);
      // set the text color
      text.setColor(baseColor);
    }
    return text;
  }

  /**
   * True only while touchable, not selected and tapped; the sound plays once and is
   * re-armed by updateBounce after a false result.
   */
  public boolean isClicked() {
    // if the button isn't touchable, then don't
    if (!isTouchable())
      return false;
    // assume no touch
    boolean b = false;
    // if not selected and on screen, we are done waiting
    if (!selected && isTapped()) {
      b = true;
      // start the sound if it hasn't kicked off
      if (!soundPlayed) {
        Sounds.playSoundAtVolume(Sounds.buttonSound, 1f);
        soundPlayed = true;
      }
    }
    return b;
  }

  /**
   * Selecting with animation dims to 0.4 alpha; after deselection, the fade-in in update raises it
   * back to 1.
   */
  public void setSelectedAnimated(boolean b, boolean a) {
    // set the selected state
    selected = b;
    // if we've been highlighted, fade the button
    if (selected && a)
      setAlpha(0.4f);
  }
}
