/*
 * Flash strip sized from the board. The vertical one is as wide as all grid columns and half a
 * tile tall. The horizontal one is half a tile wide and as tall as all grid rows.
 */
package com.jalrinor.sweet_swap.particles;

import app.game.state.GameSession;
import app.scene.SceneNode;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;

public class EdgeFlash extends SceneNode {
	public EdgeFlash(boolean vertical) {
		setRegion(
				vertical?
					InterfaceSprites.verticalFlash:
				    InterfaceSprites.horizontalFlash);
		setSize(GameSession.getInstance().tileSize*(vertical?GameSession.getInstance().gridColumns:0.5f),
				GameSession.getInstance().tileSize*(!vertical?GameSession.getInstance().gridRows:0.5f));
	}
}
