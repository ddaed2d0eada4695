/*
 * Translates tile action codes. parseType turns a name string into an integer code, getActionType
 * sorts that code into a TileActionType, and getRegion picks its grid icon; for example, "FILLER"
 * becomes 12, which maps to TYPE_FILL_AREA_CEILS and fillerIcon.
 */
package app.game.action;

import com.jalrinor.sweet_swap.texture.GridSprites;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TileActions
{
	public static TileActionType getActionType(int type)
	{
		// Only codes 1, 11 and 12 get their own category. Every other code falls through to
		// TYPE_DESTROY, including the 0 that parseType returns for unknown names.
		switch(type)
		{
			case 1:
			case 11:
				return TileActionType.TYPE_NOT_TO_COMPLETE;

			case 12:
				return TileActionType.TYPE_FILL_AREA_CEILS;
		}

		return TileActionType.TYPE_DESTROY;
	}

	public static TextureRegion getRegion(int type)
	{
		// Codes 8, 15 and 16 all share spiderIcon. Code 14, which parseType gives for "BOMB", has
		// no case here and so gets defaultIcon.
		switch(type)
		{
			case 12:
				return GridSprites.fillerIcon;

			case 2:
				return GridSprites.iceIcon;

			case 3:
				return GridSprites.chainIcon;

			case 15:
				return GridSprites.spiderIcon;

			case 16:
				return GridSprites.spiderIcon;

			case 7:
				return GridSprites.jewelIcon;

			case 5:
				return GridSprites.blockIcon;

			case 4:
				return GridSprites.fallGemIcon;

			case 10:
				return GridSprites.boxIcon;

			case 8:
				return GridSprites.spiderIcon;

			case 9:
				return GridSprites.revealIcon;

			case 13:
				return GridSprites.expanderIcon;

			case 6:
				return GridSprites.buttonIcon;
		}

		return GridSprites.defaultIcon;
	}

	public static int parseType(String type)
	{
		// A null name throws NullPointerException from the string switch. "ICE" and "ICE_COLOR"
		// both map to 2.
		switch(type)
		{
			case "JEWEL":
				return 7;

			case "FILLER":
				return 12;

			case "CHAIN":
				return 3;

			case "ICE_COLOR":
				return 2;

			case "BOX":
				return 10;

			case "BLOCK":
				return 5;

			case "FALL_GEM":
				return 4;

			case "SPIDER":
				return 8;

			case "REVEAL":
				return 9;

			case "BUG_SPIDER_GEN":
				return 16;

			case "BUG_ICE_GEN":
				return 15;

			case "EXPANDER":
				return 13;

			case "ICE":
				return 2;

			case "BOMB":
				return 14;

			case "BUTTON":
				return 6;
		}

		return 0;
	}
}
