/*
 * Counts its duration down by the frame delta scale on each update and marks itself dirty once the
 * remaining time is no longer positive.
 */
package scene.action;

import app.framework.engine.core.ScreenMetrics;

public class DelayAction extends KeyedAction {
    protected float timeLeft = 0f;

    public DelayAction(float duration){
        super();
        complete = true;
        timeLeft = duration;
    }

    @Override
    public void update() {
        super.update();
        if (timeLeft > 0) {
            timeLeft -= ScreenMetrics.deltaScale;
        } else {
            markDirty();
        }
    }
}
