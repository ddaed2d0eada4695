/*
 * Makes its parent node wander randomly around the position the parent had on the first update in
 * which this child had a parent. Each update moves the parent by the current velocity and turns
 * the acceleration back toward that base point once the parent has drifted past a limit. It then
 * adds the acceleration to the velocity and clamps the velocity to a width-based speed cap.
 */
package com.jalrinor.sweet_swap.action;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;

public class JitterActor extends SceneNode {
    private boolean initialized = false;
    private float baseX = 0;
    private float baseY = 0;
    private float velocityX = 0;
    private float velocityY = 0;
    private float accelX = 0;
    private float accelY = 0;
    private float maxSpeed = 0;
    private float threshold = 0.01f;

    public JitterActor(float THRESHOLD){
        threshold = THRESHOLD;
    }

    @Override
    public void update(){
        super.update();

        SceneNode target = getParent();

        if(target == null) return;

        // The base point, the accelerations and the speed cap are set once, lazily, because the
        // parent is not known when the actor is constructed.
        if (!initialized){
            initialized = true;
            baseX = target.getX();
            baseY = target.getY();
            // The horizontal acceleration magnitude lies between 0.00015 and 0.00045 and has a
            // random sign. The vertical one below lies between 0.0005 and 0.0015, about three
            // times larger.
            accelX = ((float) Math.random() + 0.5f) * 0.0003f * (Math.random() > 0.5 ? 1 : -1);
            accelY = ((float) Math.random() + 0.5f) * 0.001f * (Math.random() > 0.5 ? 1 : -1);
            // For example, a parent 500 wide gets a speed cap of 0.3 per update on each axis.
            maxSpeed = target.getWidth() * 0.0006f;
        }

        // The velocity is scaled by ScreenMetrics.deltaScale only when it is applied. The
        // acceleration and clamping below work per update.
        target.translate(velocityX * ScreenMetrics.deltaScale, velocityY * ScreenMetrics.deltaScale);

        // границы
        float limit = target.getWidth() * threshold;
        // A positive base-minus-position gap means the parent is left of (or below) the base
        // point. The acceleration is redrawn only while it still points away, so it turns once per
        // excursion. For example, width 500 and threshold 0.01 give a limit of 5.
        if (baseX - target.getX() > limit && accelX < 0){
            accelX = ((float) Math.random() + 0.5f) * 0.0003f;
        }

        if (baseX - target.getX() < -limit && accelX > 0){
            accelX = -((float) Math.random() + 0.5f) * 0.0003f;
        }

        if (baseY - target.getY() > limit && accelY < 0){
            accelY = ((float) Math.random() + 0.5f) * 0.001f;
        }

        if (baseY - target.getY() < -limit && accelY > 0){
            accelY = -((float) Math.random() + 0.5f) * 0.001f;
        }



        velocityX += accelX;
        velocityY += accelY;

        if (velocityX > maxSpeed) velocityX = maxSpeed;
        if (velocityX < -maxSpeed) velocityX = -maxSpeed;

        if (velocityY > maxSpeed) velocityY = maxSpeed;
        if (velocityY < -maxSpeed) velocityY = -maxSpeed;
    }
}
