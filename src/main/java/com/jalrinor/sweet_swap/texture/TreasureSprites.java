/*
 * Splits each treasure sheet into a 4x4 grid of 256x256 cells and collects them in one list.
 * Indices 0 to 15 come from treasuresTextureA and 16 to 31 from treasuresTextureB, each run in
 * row-major order.
 */
package com.jalrinor.sweet_swap.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class TreasureSprites {

	public static ArrayList<TextureRegion> treasureRegions;

	public static void loadTreasureSprites() {

		// A new list on each call, so repeated loads never pile up entries.
		treasureRegions = new ArrayList<TextureRegion>();

		Texture treasuresTextureA = Textures.treasuresTextureA;
		
		int x, y;

		for (int i = 0; i < 16; i++) {

			// Row-major cell: i = 6 gives x = 6 % 4 * 256 = 512 and y = 6 / 4 * 256 = 256.
			x = i % 4 * 256;
			y = (i / 4) * 256;
			treasureRegions.add(new TextureRegion(treasuresTextureA, x, y, 256, 256));
		}
		
		Texture treasuresTextureB = Textures.treasuresTextureB;
		
		for (int i = 0; i < 16; i++) {

			x = i % 4 * 256;
			y = (i / 4) * 256;
			treasureRegions.add(new TextureRegion(treasuresTextureB, x, y, 256, 256));
		}

	}

}
