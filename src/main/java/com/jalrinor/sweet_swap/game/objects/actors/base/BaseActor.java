/*
 * Plain sprite subclass that adds no behaviour; the pickup actors extend it.
 */
package com.jalrinor.sweet_swap.game.objects.actors.base;

import app.game.actor.GameSprite;

public class BaseActor extends GameSprite {

	/** Constructor */
	public BaseActor() {
	}

}
