/*
 * Pops a node in from nothing. The constructor sets its scale to 0, and each update grows the
 * parent by 0.075 times deltaScale up to 1.15, then shrinks it by 0.0375 back to 1. It then snaps
 * the scale to 1, frees any cached texture and detaches.
 */
package com.jalrinor.sweet_swap.action;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;

public class PulseAction extends TweenAction {
    private float scaleStep = 0.075f;

    public PulseAction(SceneNode target) {
        if (target.needsCaching()){
            target.cacheToTexture();
        }
        target.setScale(0);
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void step() {
        target.setScale(target.getAverageScale() + scaleStep * ScreenMetrics.deltaScale);

        if (target.getAverageScale() >= 1.15f && scaleStep > 0){
            scaleStep = -0.0375f;
        }

        if (target.getAverageScale() <= 1 && scaleStep < 0){
            target.setScale(1);
            target.disposeCache();
            target.removeChild(this);
        }
    }
}
