/*
 * Supplies texture regions by color or type code, refreshes the view, and attaches tile sprites
 * with a state.
 */
package app.game.api;

import app.game.tile.TileSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface GameView
{
	TextureRegion getRegion(int color);

	void refresh();

	void attachSprite(TileSprite sprite, int state);

	TextureRegion getIconRegion(int type);

	TextureRegion getTypeRegion(int type);
}
