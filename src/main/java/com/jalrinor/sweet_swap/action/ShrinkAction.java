/*
 * Swells a node, then shrinks it away. Each update grows the parent by 0.0375 times deltaScale up
 * to 1.15, then lowers it by 0.075 until it reaches 0. It then clamps the scale to 0, frees the
 * cache, marks the node dirty and detaches. It also calls finish, so isFinished becomes true.
 */
package com.jalrinor.sweet_swap.action;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;

public class ShrinkAction extends TweenAction {
    private float scaleStep = 0.0375f;

    public ShrinkAction(SceneNode target) {
        if (target.needsCaching()){
            target.cacheToTexture();
        }
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void step() {
        target.setScale(target.getAverageScale() + scaleStep * ScreenMetrics.deltaScale);

        if (target.getAverageScale() >= 1.15f && scaleStep > 0){
            scaleStep = -0.075f;
        }

        if (target.getAverageScale() <= 0 && scaleStep < 0){
            target.setScale(0);
            target.disposeCache();
            target.markDirty();
            target.removeChild(this);
            finish();
        }
    }
}
