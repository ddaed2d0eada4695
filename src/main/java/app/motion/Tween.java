package app.motion;

import app.scene.SceneNode;

public abstract class Tween extends app.scene.SceneNode {
  protected SceneNode target;
  private boolean started = false;
  private boolean done = false;
  @Override
  public void update() {
    // Starts on the first update after being attached: updateChildren runs once and the parent
    // becomes the target.
    if (!started && getParent() != null) {
      updateChildren();
      target = getParent();
      started = true;
    }
    // Steps every frame until resetCullFlags marks it done.
    if (started && !done && target != null) {
      applyShaderUniforms();
    }
  }
  protected void resetCullFlags() {
    done = true;
  }
  public boolean applyPendingMove() {
    return done;
  }
  protected abstract void updateChildren();
  protected abstract void applyShaderUniforms();
}
