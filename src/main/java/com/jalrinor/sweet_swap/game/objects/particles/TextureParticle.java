/*
 * A fragment node, sized like its source, that drifts sideways, is thrown upward and pulled down
 * by gravity, spins with its drift and fades. It marks itself dirty once it is transparent or
 * below the screen.
 */
package com.jalrinor.sweet_swap.game.objects.particles;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;
import com.badlogic.gdx.graphics.Texture;

/**
 * 
 * A texture particle that 'explodes' from the side of the thing meant to be exploded.
 *
 */
public class TextureParticle extends SceneNode {

	private Texture texture;

	/**
	 * Alpha drops by this much per scaled update, so a fragment starting at alpha 1 fades out in
	 * about 67 updates.
	 */
	private float fadeRate = 0.015f;
	private float driftX;
	private float velocityY;
	private float gravity;

	
	/** Constructor */
	public TextureParticle(Texture tTexture, SceneNode oSource) {
		this.texture = tTexture;
		
		setTexture(texture);
		setSize(oSource.getWidth(), oSource.getHeight());
		
        // random×0.5−1 lies between −1 and −0.5, so the drift is 2.5 to 5 percent of width, and
        // its sign is then randomised.
        driftX = (((float)Math.random()*0.5f)-1.0f);
        driftX = driftX*getWidth()*0.05f;

        if (Math.random() > 0.5)
        	driftX = -driftX;
        
        // Lies between −1 and 0, so the throw is up to 10 percent of width upward; gravity of 1
        // percent per update reverses it within 10 updates.
        velocityY = (((float)Math.random())-1.0f);
        velocityY = velocityY*getWidth()*0.1f;
       
        gravity = (getWidth()*0.01f);
	}

	
	/** Logic update */
	@Override
	public void update() {
		super.update();

        setAlpha(getAlpha()-(fadeRate*ScreenMetrics.deltaScale));        
        translate(driftX*ScreenMetrics.deltaScale, velocityY*ScreenMetrics.deltaScale);
        velocityY += (gravity*ScreenMetrics.deltaScale);
        
        // The rotation step follows the current drift, which then shrinks by 2 percent each
        // update.
        shiftRotation(driftX*0.25f);
        
        driftX *= 0.98f;
        
        if ((getAlpha() <= 0) ||
        		(getAbsoluteY() > ScreenMetrics.height))
        	// All faded away
        	markDirty();
	}
	
	
}
