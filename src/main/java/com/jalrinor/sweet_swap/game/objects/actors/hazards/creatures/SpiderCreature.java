/*
 * A falling hazard creature that carries a number label. The constructor clamps the level, sizes
 * the sprite, builds a hidden label and sets the frame. Each update fades the label in once the
 * sprite is fully opaque. onInit picks a random launch velocity, and updateFinishing applies it
 * under constant downward acceleration until the creature passes the bottom of the screen and
 * marks itself dirty. reset refreshes the label text and hides the label again.
 */
package com.jalrinor.sweet_swap.game.objects.actors.hazards.creatures;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;
import app.engine.game.data.state.level.animation.ActorAnimation;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.GridSprites;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

public class SpiderCreature extends FlyingHazard {

	private SceneNode body;
	private TextLabel label;
	private float direction = 1;
	
	
	/** Constructior */
	public SpiderCreature(int iLevel) {
		// Levels below 1 are raised to 1 before being used as the frame, so 0 or a negative level
		// shows frame 1.
		if (iLevel < 1)
			iLevel = 1;
		
		setTypeId(16);
		setSubtypeId(27);
		
		// Must be set before setRegionScaled, which receives it as the scale.
		sizeFactor = 0.95f;

		setRegionScaled(GridSprites.spiderSprite, sizeFactor);
		
		initBody();
		initLabel();

		setFrame(iLevel);
		
		// Quarters whatever movement scale the parent set, so 1.0 would become 0.25.
		moveScaleX *= 0.25f;
		moveScaleY *= 0.25f;

		removeModifier(1000);

		addModifier(1011);
		addModifier(1014);
		addModifier(1010);
		addModifier(1008);

		addAnimation(new ActorAnimation("SPIDER", 0, 0, "DENSITY", "1"));
	}

	
	private void initBody() {
		// No separate body is created
	}
	
	private void initLabel() {
		label = addLabel(Fonts.mediumFont, 
				getRemaining()+"", 0.5f, 0.6f);

		label.setColor(1842345727);
		// The label starts invisible, and update fades it in.
		label.setAlpha(0);

	}
	
	
	/** Logic update */
	@Override
	public void update() {
		super.update();
		
		// The label gains 0.035 alpha per update only while the sprite's combined alpha is exactly
		// 1, so it takes about 29 updates to reach full (29 × 0.035 = 1.015).
		if (getCombinedAlpha() == 1.0f) {
			if (label.getAlpha() < 1.0f)
				label.setAlpha(label.getAlpha() + 0.035f);
		}

		if (body != null) {
	        body.shiftRotation(0.5f*direction*ScreenMetrics.deltaScale);

	        if (body.getRotation() > 6.0f) {
	        	if (direction > 0)
	        		direction = -direction;
	        }
	        if (body.getRotation() < -6.0f) {
	        	if (direction < 0)
	        		direction = -direction;
	        }
		}
        
	}


	/** Clean */
	@Override
	protected void reset() {
		super.reset();

		// Recentres the label at 52 percent of the height (the constructor used 60) and hides it
		// so it fades in again.
		label.setText(getRemaining()+"");
		label.setCenterPercent(0.5f, 0.52f);
		
		label.setAlpha(0);
	}

	/** Initialise */
	@Override
	public void onInit() {
		super.onInit();
		
        // Horizontal speed is 2 to 4 percent of width per update, and the next step gives it a
        // random sign.
        velocityX = (float)Math.random()*0.02f+0.02f;
        velocityX *= getWidth();

        if (Math.random() > 0.5)
        	velocityX = -velocityX;
        
        // Upward launch at 7 to 10 percent of height; updateFinishing adds 0.5 percent each update,
        // so -0.07h stops rising after 14.
        velocityY = (float)Math.random()*(0.03f)+(0.07f);
        velocityY *= -getHeight();
	}

	
	/** Logic update */
	@Override
	public void updateFinishing() {
		// Accelerate        
        velocityY += getHeight()*0.005f;

        // Update location
        translate(velocityX, velocityY);

   	 	// Off the bottom of the screen
   	 	if (getAbsoluteY() >= ScreenMetrics.height)
        	markDirty();
	}

}
