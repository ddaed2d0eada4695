/*
 * Squeezes the node it is attached to: each update lowers the parent's scale by 0.05 until it
 * falls to 80% of the scale the constructor read, then raises it by 0.05 until it is back to that
 * scale. At that point it snaps to that scale and detaches itself.
 */
package com.jalrinor.sweet_swap.action;

import app.scene.SceneNode;

public class BounceAction extends TweenAction {
    private float origin = 0;
    private float speed = -0.05f;

    public BounceAction(SceneNode target) {
        origin = target.getAverageScale();
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void step() {
        target.setScale(target.getAverageScale() + speed);

        if (target.getAverageScale() <= origin - 0.2f * origin && speed < 0){
            speed = 0.05f;
        }

        if (target.getAverageScale() >= origin){
            target.setScale(origin);
            target.removeChild(this);
        }
    }
}
