/*
 * A game sprite that differs only by turning on the inherited checkBounds flag.
 */
package app.game.backdrop;

import app.game.actor.GameSprite;

public class BackdropSprite extends GameSprite 
{
	public BackdropSprite()
	{
		checkBounds = true;
	}
}
