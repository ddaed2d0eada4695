/*
 * Hands out one cached table of six TextureRegions cut in a row from Textures.gridTextureB, frame
 * i starting at x = i * 160; for example, frame 5 starts at x 800.
 */
package com.jalrinor.sweet_swap.asset;

import com.jalrinor.sweet_swap.texture.Textures;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Frame tables of the frame-by-frame effect animations.
 */
public class EffectFrames
{
	private static TextureRegion[] strikeFrames;

	/**
	 * The six 160x160 frames of the strike, side by side on gridTextureB at y = 460. Built on the
	 * first call, after Textures.loadTextures has set the sheet.
	 */
	public static TextureRegion[] getStrikeFrames()
	{
		// The table is rebuilt whenever its first frame no longer points at gridTextureB, so a
		// sheet that was loaded again gets new regions.
		if (strikeFrames == null || strikeFrames[0].getTexture() != Textures.gridTextureB)
		{
			strikeFrames = new TextureRegion[6];
			for (int i = 0; i < strikeFrames.length; i++)
				strikeFrames[i] = new TextureRegion(Textures.gridTextureB, i * 160, 460, 160, 160);
		}
		return strikeFrames;
	}
}
