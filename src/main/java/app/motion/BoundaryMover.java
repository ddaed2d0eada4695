/*
 * Moves the parent node toward the point (minX, minY) one step per frame, clamping any overshoot
 * onto that point, and calls finish once both coordinates equal it.
 */
package app.motion;

public class BoundaryMover extends Tween {
  private float minX, minY, speed;
  public BoundaryMover(float x, float y, float s) {
    super();
    minX = x;
    minY = y;
    speed = Math.abs(s);
  }
  @Override
  protected void onStart() {}
  @Override
  protected void step() {
    // Step scales with the target's width: speed .05 on a width of 200 moves 10 units per frame.
    float spd = speed * target.getWidth();
    if (target.getX() > minX) {
      target.translateX(-spd);
      if (target.getX() < minX) {
        target.setX(minX);
      }
    }
    if (target.getX() < minX) {
      target.translateX(spd);
      if (target.getX() > minX) {
        target.setX(minX);
      }
    }
    if (target.getY() > minY) {
      target.translateY(-spd);
      if (target.getY() < minY) {
        target.setY(minY);
      }
    }
    if (target.getY() < minY) {
      target.translateY(spd);
      if (target.getY() > minY) {
        target.setY(minY);
      }
    }
    if (target.getX() == minX && target.getY() == minY) {
      finish();
    }
  }
}
