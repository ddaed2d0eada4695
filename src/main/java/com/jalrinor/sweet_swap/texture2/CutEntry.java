/*
 * Pairs a region with the eight textures cut from it, as one cache entry of TextureCutter.
 */
package com.jalrinor.sweet_swap.texture2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class CutEntry {
	public TextureRegion region;
	public ArrayList<Texture> textures;
}
