/*
 * Actor that enables one modifier and sets another to the given kind.
 */
package com.jalrinor.sweet_swap.icons;

import com.jalrinor.sweet_swap.game.objects.actors.base.BaseActor;

public class CounterIcon extends BaseActor {
	public CounterIcon(int kind) {
		addModifier(1022);
		setModifier(1023,kind);
	}
}
