/*
 * WAITS FOR A DELAY THAT IS COUNTED DOWN BY ScreenMetrics.deltaScale, THEN PLAYS ONE STAR SOUND
 * ONCE, FADES THE NODE IN AND RUNS A SCALE BOUNCE THAT SETTLES AT EXACTLY 1.
 */
package com.jalrinor.sweet_swap.panels;

import app.scene.SceneNode;
import app.framework.engine.core.ScreenMetrics;

import com.jalrinor.sweet_swap.asset.Sounds;
import com.badlogic.gdx.audio.Sound;

public class DelayedSound extends SceneNode {

    /**
     * SCALE VELOCITY. AFTER THE DELAY IT DROPS BY 0.01 ON EACH UPDATE, SO THE SCALE GROWS BY 0.09,
     * THEN 0.08, AND SO ON FOR ABOUT TEN UPDATES, THEN SHRINKS BACK.
     */
    private float speed=0.1f;
    private boolean finished=false;
    private float delay=0;
    private int soundType;

    //================================================================================================================
    // CONSTRUCTOR
    //================================================================================================================

    public DelayedSound(int delay, int sound) {

        // HIDDEN UNTIL THE DELAY HAS RUN OUT.
        setAlpha(0);

        this.delay=delay;
        this.soundType = sound;
    }

    //================================================================================================================
    // UTILITY
    //================================================================================================================

    private void playSound(int sound) {

        Sound s;

        s=null;

        // 0, 1 AND 2 PICK THE THREE STAR SOUNDS. ANY OTHER VALUE LEAVES s NULL AND PLAYS NOTHING.
        switch(sound) {

            case 0: s= Sounds.star1Sound; break;
            case 1: s= Sounds.star2Sound; break;
            case 2: s= Sounds.star3Sound; break;
        }

        if (s!=null)
            Sounds.playSound(s);
    }

    @Override
    public void update() {

        super.update();

        // THIS RUNS BEFORE THE finished CHECK, SO THE FADE-IN GOES ON AFTER THE BOUNCE HAS
        // STOPPED.
        if (getCombinedAlpha()<1 && delay<=0)
            setAlpha(getCombinedAlpha()+0.04f);

        if (finished)
            return;

        if (delay>=0) {
            delay=delay-ScreenMetrics.deltaScale;
            // ONLY THE TICK THAT CROSSES ZERO PLAYS THE SOUND, BECAUSE LATER UPDATES TAKE THE else
            // BRANCH. A DELAY OF 0 STILL PLAYS ON THE FIRST UPDATE.
            if (delay<0) {
                playSound(this.soundType);
            }
        } else {

            speed = speed - 0.01f;
            setScale(getAverageScale() + speed);

            // ONCE THE SCALE IS FALLING AND BELOW 1, SNAP IT TO 1 AND END THE BOUNCE.
            if (speed < 0 && getAverageScale() < 1) {
                speed = 0;
                setScale( 1f);
                finished=true;
            }
        }
    }
}
