/*
 * SpiderCreature variant that replaces the spider's ids and colour and adds an ICE animation.
 */
package com.jalrinor.sweet_swap.game.objects.actors.hazards.creatures;

import app.engine.game.data.state.level.animation.ActorAnimation;

public class IceCreature extends SpiderCreature {

	
	/** Constructior */
	public IceCreature(int iLevel) {
		super(iLevel);

		// Runs after the spider constructor, so these ids override its 16 and 27.
		setTypeId(15);
		setSubtypeId(26);
		
		setColor(1842345727);
		addAnimation(new ActorAnimation("ICE", 0, 0, "DENSITY", "1"));
	}

}
