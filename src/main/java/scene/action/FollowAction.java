/*
 * Delay action for a grid position, optionally tied to a target sprite. Keys 1 and 2 hold the grid
 * position and key 3 the target; direct actions get priority 6, others 1. The countdown drops to
 * zero when the target is removed or dirty.
 */
package scene.action;

import app.game.actor.GameSprite;

public class FollowAction extends DelayAction{
    private FollowAction follow;
    private float followDist;
    private GameSprite target;

    public FollowAction(float duration, GameSprite targ, boolean isDirect){
        super(duration);
        target = targ;
        addEntry(1, targ.getGridX());
        addEntry(2, targ.getGridY());
        addEntry(3, targ);
        if(isDirect){
            setPriority(6);
        } else {
            setPriority(1);
        }
    }

    public FollowAction(float duration, int gridX, int gridY, boolean isDirect){
        super(duration);
        addEntry(1, gridX);
        addEntry(2, gridY);
        if(isDirect){
            setPriority(6);
        } else {
            setPriority(1);
        }
    }

    public void follow(FollowAction src, float dist){
        follow = src;
        followDist = dist;
    }

    @Override
    public void update() {
        super.update();
        if(target != null && (target.isRemoved() || target.isDirty())){
            timeLeft = 0;
        }
        if(follow != null && follow.isDirty()){
            // Once the followed action is dirty, the remaining time only shrinks: 30 left with
            // distance 10 becomes 10 and unlinks, while 5 left stays and keeps checking.
            if(timeLeft > followDist){
                timeLeft = followDist;
                follow = null;
            }
        }
    }
}
