package com.jalrinor.sweet_swap.texture;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds static regions cut from the grid atlases. Every field stays null until loadGridSprites
 * runs, and after it every one is set.
 */
public class GridSprites {

	public static TextureRegion gridSprite01;
	public static TextureRegion gridSprite02;
	public static TextureRegion gridSprite03;
	public static TextureRegion gridSprite04;
	public static TextureRegion gridSprite05;
	public static TextureRegion gridSprite06;
	public static TextureRegion gridSprite07;
	public static TextureRegion gridSprite08;
	public static TextureRegion gridSprite09;
	public static TextureRegion gridSprite10;
	public static TextureRegion gridSprite11;
	public static TextureRegion gridSprite12;
	public static TextureRegion gridSprite13;
	public static TextureRegion gridSprite14;
	/**
	 * Seven tiles each, indexed 0–6 from left to right; see loadGridSprites for where they sit.
	 */
	public static TextureRegion[] gridStripTop;
	public static TextureRegion[] gridStripMiddle;
	public static TextureRegion gridSprite15;
	public static TextureRegion gridSprite16;
	public static TextureRegion gridSprite17;
	public static TextureRegion gridSprite18;
	public static TextureRegion gridSprite19;
	public static TextureRegion gridSprite20;
	public static TextureRegion gridSprite21;
	public static TextureRegion gridSprite22;
	public static TextureRegion gridSprite23;
	public static TextureRegion gridSprite24;
	public static TextureRegion gridSprite25;
	public static TextureRegion gridSprite26;
	public static TextureRegion gridSprite27;
	public static TextureRegion gridSprite28;
	public static TextureRegion gridSprite29;
	public static TextureRegion gridSprite30;
	public static TextureRegion gridSprite31;
	public static TextureRegion gridSprite32;
	public static TextureRegion gridSprite33;
	public static TextureRegion gridSprite34;
	public static TextureRegion gridSprite35;
	public static TextureRegion gridSprite36;
	public static TextureRegion gridSprite37;
	public static TextureRegion gridSprite38;

	/**
	 * Reads Textures.gridTextureA and gridTextureB, so call it only after Textures.loadTextures
	 * has set them. Each call builds new region objects and replaces every field, so references
	 * taken earlier still point at the old regions.
	 */
	public static void loadGridSprites() {

		// Arguments are x, y, width and height in texture pixels, with y counted down from the top
		// edge. Most cells are 140x140 and start on multiples of 140 horizontally, at rows y =
		// 280, 430, 580, 730 and 880.
		gridSprite16 = new TextureRegion(Textures.gridTextureA, 0, 280, 140, 140);
		gridSprite26 = new TextureRegion(Textures.gridTextureA, 780, 280, 140, 140);
		gridSprite27 = new TextureRegion(Textures.gridTextureA, 140, 280, 140, 140);
		gridSprite28 = new TextureRegion(Textures.gridTextureA, 280, 280, 140, 140);
		gridSprite29 = new TextureRegion(Textures.gridTextureA, 700, 430, 140, 140);
		gridSprite30 = new TextureRegion(Textures.gridTextureA, 840, 430, 140, 140);
		gridSprite17 = new TextureRegion(Textures.gridTextureA, 0, 430, 140, 140);
		gridSprite18 = new TextureRegion(Textures.gridTextureA, 140, 430, 140, 140);
		gridSprite19 = new TextureRegion(Textures.gridTextureA, 280, 430, 140, 140);
		gridSprite20 = new TextureRegion(Textures.gridTextureA, 288, 880, 130, 130);
		gridSprite21 = new TextureRegion(Textures.gridTextureA, 420, 880, 140, 140);
		gridSprite03 = new TextureRegion(Textures.gridTextureA, 420, 430, 133, 140);
		gridSprite15 = new TextureRegion(Textures.gridTextureA, 420, 280, 140, 140);
		gridSprite13 = new TextureRegion(Textures.gridTextureA, 555, 430, 140, 140);
		gridSprite10 = new TextureRegion(Textures.gridTextureA, 140, 730, 140, 140);
		gridSprite11 = new TextureRegion(Textures.gridTextureA, 280, 730, 140, 140);
		gridSprite12 = new TextureRegion(Textures.gridTextureA, 420, 730, 140, 140);
		// Not every cell is a 140 square. Sizes such as 41x60, 63x63 and 200x73 mean drawing code
		// must use each region's own width and height.
		gridSprite05 = new TextureRegion(Textures.gridTextureA, 940, 290, 41, 60);
		gridSprite22 = new TextureRegion(Textures.gridTextureA, 560, 280, 140, 140);
		gridSprite23 = new TextureRegion(Textures.gridTextureA, 700, 290, 63, 63);
		gridSprite35 = new TextureRegion(Textures.gridTextureA, 0, 580, 140, 140);
		gridSprite34 = new TextureRegion(Textures.gridTextureA, 140, 580, 140, 140);
		gridSprite36 = new TextureRegion(Textures.gridTextureA, 280, 580, 140, 140);
		gridSprite38 = new TextureRegion(Textures.gridTextureA, 430, 580, 128, 128);
		gridSprite01 = new TextureRegion(Textures.gridTextureA, 560, 580, 128, 128);
		gridSprite02 = new TextureRegion(Textures.gridTextureA, 690, 580, 128, 128);
		gridSprite24 = new TextureRegion(Textures.gridTextureA, 840, 580, 140, 140);
		gridSprite25 = new TextureRegion(Textures.gridTextureA, 0, 730, 140, 140);
		gridSprite31 = new TextureRegion(Textures.gridTextureA, 770, 840, 128, 160);
		gridSprite32 = new TextureRegion(Textures.gridTextureA, 890, 840, 128, 160);
		gridSprite33 = new TextureRegion(Textures.gridTextureA, 900, 740, 110, 66);
		gridSprite06 = new TextureRegion(Textures.gridTextureA, 560, 720, 200, 73);
		gridSprite07 = new TextureRegion(Textures.gridTextureA, 560, 800, 200, 73);
		gridSprite08 = new TextureRegion(Textures.gridTextureA, 560, 880, 200, 60);
		gridSprite09 = new TextureRegion(Textures.gridTextureA, 560, 940, 200, 60);
		gridSprite37 = new TextureRegion(Textures.gridTextureA, 0, 880, 140, 140);
		gridSprite04 = new TextureRegion(Textures.gridTextureA, 142, 880, 140, 140);
		// The only region taken from gridTextureB.
		gridSprite14 = new TextureRegion(Textures.gridTextureB, 0, 0, 105, 150);
		
		
		// Top row of gridTextureA at y = 0. Entry i starts at x = 140 * i, so entry 6 covers x
		// 840–980.
		gridStripTop = new TextureRegion[7];
		gridStripTop[0] = new TextureRegion(Textures.gridTextureA, 0, 0, 140, 140);
		gridStripTop[1] = new TextureRegion(Textures.gridTextureA, 140, 0, 140, 140);
		gridStripTop[2] = new TextureRegion(Textures.gridTextureA, 280, 0, 140, 140);
		gridStripTop[3] = new TextureRegion(Textures.gridTextureA, 420, 0, 140, 140);
		gridStripTop[4] = new TextureRegion(Textures.gridTextureA, 560, 0, 140, 140);
		gridStripTop[5] = new TextureRegion(Textures.gridTextureA, 700, 0, 140, 140);
		gridStripTop[6] = new TextureRegion(Textures.gridTextureA, 840, 0, 140, 140);
		
		// Same seven columns one row down at y = 140, directly below the matching gridStripTop
		// entry.
		gridStripMiddle = new TextureRegion[7];
		gridStripMiddle[0] = new TextureRegion(Textures.gridTextureA, 0, 140, 140, 140);
		gridStripMiddle[1] = new TextureRegion(Textures.gridTextureA, 140, 140, 140, 140);
		gridStripMiddle[2] = new TextureRegion(Textures.gridTextureA, 280, 140, 140, 140);
		gridStripMiddle[3] = new TextureRegion(Textures.gridTextureA, 420, 140, 140, 140);
		gridStripMiddle[4] = new TextureRegion(Textures.gridTextureA, 560, 140, 140, 140);
		gridStripMiddle[5] = new TextureRegion(Textures.gridTextureA, 700, 140, 140, 140);
		gridStripMiddle[6] = new TextureRegion(Textures.gridTextureA, 840, 140, 140, 140);
		

	}

}
