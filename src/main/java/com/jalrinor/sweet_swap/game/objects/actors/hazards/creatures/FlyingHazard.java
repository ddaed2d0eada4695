/*
 * Hazard sprite that adds modifier 1001 on top of the 1019 set by HazardActor.
 */
package com.jalrinor.sweet_swap.game.objects.actors.hazards.creatures;

import com.jalrinor.sweet_swap.game.objects.actors.hazards.HazardActor;

public class FlyingHazard extends HazardActor {
  

	/** Constructor */
	public FlyingHazard() {
		addModifier(1001);
	}

}
