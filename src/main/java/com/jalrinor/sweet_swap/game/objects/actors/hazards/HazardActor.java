/*
 * Base sprite for hazards; every instance gets modifier 1019 when constructed.
 */
package com.jalrinor.sweet_swap.game.objects.actors.hazards;

import app.game.actor.GameSprite;

public class HazardActor extends GameSprite {

	/**
	 * Constructor
	 */
	public HazardActor() {
		addModifier(1019);
	}

}
