/*
 * Holds the game's shared Texture handles in static fields, fetched by file name from the
 * GameAssets singleton. It then drives the three sprite classes that cut them into regions.
 * loadTextures sets all eleven fields and only then calls loadSprites, and unloadTextures sets six
 * of them back to null.
 */
package com.jalrinor.sweet_swap.texture;

import com.jalrinor.sweet_swap.asset.GameAssets;
import com.badlogic.gdx.graphics.Texture;

public class Textures {

	public static Texture interfaceTextureA;
	public static Texture interfaceTextureB;
	public static Texture interfaceTextureC;
	public static Texture treasuresTextureA;
	public static Texture treasuresTextureB;
	public static Texture gridTextureA;
	public static Texture gridTextureB;
	public static Texture interfaceTextureD;
	public static Texture displacementTexture;
	public static Texture shaderVerticalBonusTexture;
	public static Texture shaderHorizontalBonusTexture;

	/**
	 * Clears only the references held here; regions built earlier keep their own reference to
	 * their texture.
	 */
	public static void unloadTextures() {
		displacementTexture = null;
		shaderVerticalBonusTexture = null;
		shaderHorizontalBonusTexture = null;
		gridTextureA = null;
		interfaceTextureD = null;
		treasuresTextureA = null;
	}

	/**
	 * Each loader reads only Textures fields, so their order here does not matter; all three need
	 * loadTextures to have set those fields.
	 */
	public static void loadSprites() {
		GridSprites.loadGridSprites();
		InterfaceSprites.loadInterfaceSprites();
		TreasureSprites.loadTreasureSprites();
	}

	public static void loadTextures() {

		// Every texture is asked for by file name through GameAssets.getInstance().
		displacementTexture = GameAssets.getInstance().getTexture("Displacement.jpg");
		gridTextureA = GameAssets.getInstance().getTexture("GridA.png");
		gridTextureB = GameAssets.getInstance().getTexture("GridB.png");
		treasuresTextureA = GameAssets.getInstance().getTexture("TreasuresA.png");
		treasuresTextureB = GameAssets.getInstance().getTexture("TreasuresB.png");
		interfaceTextureA = GameAssets.getInstance().getTexture("InterfaceA.png");
		interfaceTextureB = GameAssets.getInstance().getTexture("InterfaceB.png");
		interfaceTextureC = GameAssets.getInstance().getTexture("InterfaceC.png");
		interfaceTextureD = GameAssets.getInstance().getTexture("InterfaceD.png");
		shaderVerticalBonusTexture = GameAssets.getInstance().getTexture("ShaderVerticalBonus.png");
		shaderHorizontalBonusTexture = GameAssets.getInstance().getTexture("ShaderHorizontalBonus.png");

		// Called last, once all eleven fields are set, because the sprite loaders read the sheets
		// from these fields.
		loadSprites();
	}

}
