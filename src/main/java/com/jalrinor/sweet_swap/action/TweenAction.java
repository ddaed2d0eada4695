package com.jalrinor.sweet_swap.action;

import app.scene.SceneNode;

/**
 * Base for actions that are added as a child of the node they animate. The parent becomes the
 * target on the first update after attaching.
 */
public abstract class TweenAction extends SceneNode {
    private boolean started = false;
    private boolean finished = false;
    protected SceneNode target;

    @Override
    public void update(){
        super.update();

        // the parent becomes the target once the action is attached
        if (!started && getParent() != null) {
            // The target field is still unset when this runs.
            onStart();
            target = getParent();
            started = true;
        }

        // The step repeats on every update until finish sets finished, which
        // isFinished then reports.
        if (started && !finished) {
            if (target != null){
                step();
            }
        }

    }

    protected abstract void step();

    protected abstract void onStart();

    public boolean isFinished() {
        return finished;
    }

    protected void finish() {
        finished = true;
    }

}
