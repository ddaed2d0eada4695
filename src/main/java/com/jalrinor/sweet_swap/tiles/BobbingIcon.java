/*
 * ARROW ICON PLACED NEXT TO AN OWNER NODE, BOBBING UP AND DOWN. TYPE 1 SITS ABOVE THE OWNER AND
 * OTHER TYPES SIT BELOW IT. BOTH THE SPRITE FLIP AND THE SIDE COME FROM THE TYPE.
 */
package com.jalrinor.sweet_swap.tiles;

import app.scene.SceneNode;
import app.framework.engine.core.ScreenMetrics;

import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BobbingIcon extends SceneNode {

	/**
	 * ADVANCES BY 0.15 PER deltaScale UNIT, SO ONE FULL BOB TAKES ABOUT 2π/0.15 ≈ 42 UNITS.
	 */
	private float phase;
	/**
	 * THE RESTING Y THAT THE SINE OFFSET IS ADDED TO, SO THE DRIFT DOES NOT BUILD UP.
	 */
	private float baseY;

	//================================================================================================================
	// CONSTRUCTOR
	//================================================================================================================

	public BobbingIcon(SceneNode owner,int iconType){ 

		setTexture(iconType);
		setWidthKeepAspect(0.075f);

		// SETS THE Y TO SOME OFFSET TO THE LABELS DEPENDING ON ICONTYPE

		setCenterX(owner.getAbsoluteX()+(owner.getWidth()*0.7f)-(getWidth()*0.25f));
		// TYPE 1: THE BOTTOM EDGE GOES AT 0.8 OF THE OWNER'S HEIGHT ABOVE THE OWNER'S Y. OTHER
		// TYPES: THE ICON GOES 0.8 OF ITS OWN HEIGHT BELOW THE OWNER.
		setY(iconType==1?owner.getAbsoluteY()+(owner.getHeight()*0.8f):owner.getAbsoluteY()-(getHeight()*0.8f));

		baseY=getAbsoluteY();
	}

	// TYPE 2 USES THE SPRITE AS IS, OTHER TYPES FLIP IT VERTICALLY

	private void setTexture(int iconType) {
		if (iconType==2)
			setRegion(InterfaceSprites.interfaceSprite25);
		else {
			TextureRegion flipped;
			// A COPY IS FLIPPED, SO THE SHARED SPRITE REGION STAYS UNCHANGED.
			flipped = new TextureRegion(InterfaceSprites.interfaceSprite25);
			flipped.flip(false,true);
			setRegion(flipped);
		}
	}

	//================================================================================================================
	// UPDATE
	//================================================================================================================	

	@Override
	public void update(){

		super.update();

		phase+=ScreenMetrics.deltaScale*0.15f;
		// SWINGS 15% OF THE ICON'S HEIGHT ABOVE AND BELOW baseY.
		setY(baseY+(float)Math.sin(phase)*getHeight()*0.15f);
	}

}
