package app.motion;

import app.scene.SceneNode;

public abstract class Tween extends app.scene.SceneNode {
  protected SceneNode target;
  private boolean started = false;
  private boolean done = false;
  @Override
  public void update() {
    // Starts on the first update after being attached: onStart runs once and the parent
    // becomes the target.
    if (!started && getParent() != null) {
      onStart();
      target = getParent();
      started = true;
    }
    // Steps every frame until finish marks it done.
    if (started && !done && target != null) {
      step();
    }
  }
  protected void finish() {
    done = true;
  }
  public boolean isFinished() {
    return done;
  }
  protected abstract void onStart();
  protected abstract void step();
}
