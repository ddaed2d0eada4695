package com.jalrinor.sweet_swap.game.objects.actors.base;

import app.game.actor.GameSprite;

/**
 * Subclass constructor bodies run after setupDefaults(), so they can override these defaults.
 */
public class BaseActor extends GameSprite {

	/** Constructor */
	public BaseActor() {
		setupDefaults();
	}

}
