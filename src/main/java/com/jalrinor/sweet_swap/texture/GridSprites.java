/*
 * Cuts the two board sheets, Textures.gridTextureA and gridTextureB, into TextureRegions held in
 * public static fields that other code reads once loadGridSprites has run. The numbered fields and
 * the two strip arrays are the raw cuts. The closing assignments then give many of them a second
 * name that points at the same region object, so a named field and its numbered field share state.
 * Textures.loadTextures sets the sheets and then calls this loader through loadSprites, and until
 * then every field is null.
 */
package com.jalrinor.sweet_swap.texture;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * All state is static and shared by the whole program; there is no per-instance data.
 */
public class GridSprites {

	/**
	 * The numbers follow neither the order of the cuts nor their place on the sheet, so find a
	 * region by its assignment in loadGridSprites.
	 */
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
	 * Cells of the row at y = 0 of gridTextureA, read by index.
	 */
	public static TextureRegion[] gridStripTop;
	/**
	 * The same seven columns, one row down at y = 140.
	 */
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

	/*
	 * Names the game code reads. Most are joined to the numbered cells above by their size and
	 * place on the sheet (rows of five item frames, five mode icons, four tool icons, three 128px
	 * choices, the 200px toggle and flash pairs); the goal icons of the tile types and the jitter
	 * icons are cut from gridTextureB.
	 */
	public static TextureRegion itemFrame1, itemFrame2, itemFrame3, itemFrame4, itemFrame5;
	public static TextureRegion modeIcon1, modeIcon2, modeIcon3, modeIcon4, modeIcon5;
	public static TextureRegion toolIcon1, toolIcon2, toolIcon3, toolIcon4;
	public static TextureRegion choiceIcon1, choiceIcon2, choiceIcon3;
	public static TextureRegion toggleOn, toggleOff, flashIcon, flashIconAlt, pulseIcon, pulseIconAlt;
	public static TextureRegion spiderSprite, pickupSprite, swapToolSprite, fallingIcon, fallingIconOverlay;
	public static TextureRegion growingIcon, fadingIcon, bubbleIcon, pendulumIcon, jitterIcon1, jitterIcon2;
	public static TextureRegion fillerIcon, iceIcon, chainIcon, spiderIcon, jewelIcon, blockIcon, fallGemIcon;
	public static TextureRegion boxIcon, revealIcon, expanderIcon, buttonIcon, defaultIcon;

	/**
	 * Needs Textures.loadTextures to have set both grid sheets first. Each call builds new region
	 * objects and overwrites every field, so references taken after an earlier call keep pointing
	 * at the old regions.
	 */
	public static void loadGridSprites() {

		// TextureRegion takes pixel x, y, width and height with y counted down from the top of the
		// image, so y = 280 is the third 140px row, just under the two strips.
		gridSprite16 = new TextureRegion(Textures.gridTextureA, 0, 280, 140, 140);
		gridSprite26 = new TextureRegion(Textures.gridTextureA, 780, 280, 140, 140);
		gridSprite27 = new TextureRegion(Textures.gridTextureA, 140, 280, 140, 140);
		gridSprite28 = new TextureRegion(Textures.gridTextureA, 280, 280, 140, 140);
		gridSprite29 = new TextureRegion(Textures.gridTextureA, 700, 430, 140, 140);
		gridSprite30 = new TextureRegion(Textures.gridTextureA, 840, 430, 140, 140);
		gridSprite17 = new TextureRegion(Textures.gridTextureA, 0, 430, 140, 140);
		gridSprite18 = new TextureRegion(Textures.gridTextureA, 140, 430, 140, 140);
		gridSprite19 = new TextureRegion(Textures.gridTextureA, 280, 430, 140, 140);
		// 130x130 at x = 288, set 8px in from the 280 column and smaller than the 140px cells
		// beside it in the row at y = 880.
		gridSprite20 = new TextureRegion(Textures.gridTextureA, 288, 880, 130, 130);
		gridSprite21 = new TextureRegion(Textures.gridTextureA, 420, 880, 140, 140);
		// 133 wide, so it ends at x = 553 and leaves a 2px gap before gridSprite13 at 555, which
		// ends at 695 just before gridSprite29 at 700.
		gridSprite03 = new TextureRegion(Textures.gridTextureA, 420, 430, 133, 140);
		gridSprite15 = new TextureRegion(Textures.gridTextureA, 420, 280, 140, 140);
		gridSprite13 = new TextureRegion(Textures.gridTextureA, 555, 430, 140, 140);
		gridSprite10 = new TextureRegion(Textures.gridTextureA, 140, 730, 140, 140);
		gridSprite11 = new TextureRegion(Textures.gridTextureA, 280, 730, 140, 140);
		gridSprite12 = new TextureRegion(Textures.gridTextureA, 420, 730, 140, 140);
		// A small 41x60 cut at x = 940, y = 290, past the end of gridSprite26 (780 + 140 = 920).
		gridSprite05 = new TextureRegion(Textures.gridTextureA, 940, 290, 41, 60);
		gridSprite22 = new TextureRegion(Textures.gridTextureA, 560, 280, 140, 140);
		// 63x63 at x = 700 ends at 763, short of gridSprite26 at 780; it becomes pickupSprite
		// below.
		gridSprite23 = new TextureRegion(Textures.gridTextureA, 700, 290, 63, 63);
		gridSprite35 = new TextureRegion(Textures.gridTextureA, 0, 580, 140, 140);
		gridSprite34 = new TextureRegion(Textures.gridTextureA, 140, 580, 140, 140);
		gridSprite36 = new TextureRegion(Textures.gridTextureA, 280, 580, 140, 140);
		// The three 128x128 choice cells sit at x = 430, 560 and 690, each starting 2px past the
		// end of the one before (558, 688).
		gridSprite38 = new TextureRegion(Textures.gridTextureA, 430, 580, 128, 128);
		gridSprite01 = new TextureRegion(Textures.gridTextureA, 560, 580, 128, 128);
		gridSprite02 = new TextureRegion(Textures.gridTextureA, 690, 580, 128, 128);
		gridSprite24 = new TextureRegion(Textures.gridTextureA, 840, 580, 140, 140);
		gridSprite25 = new TextureRegion(Textures.gridTextureA, 0, 730, 140, 140);
		gridSprite31 = new TextureRegion(Textures.gridTextureA, 770, 840, 128, 160);
		gridSprite32 = new TextureRegion(Textures.gridTextureA, 890, 840, 128, 160);
		gridSprite33 = new TextureRegion(Textures.gridTextureA, 900, 740, 110, 66);
		// Four 200px-wide cuts stacked at x = 560: the 73px toggle pair at y = 720 and 800, then
		// the 60px flash pair at y = 880 and 940, which touch (880 + 60 = 940).
		gridSprite06 = new TextureRegion(Textures.gridTextureA, 560, 720, 200, 73);
		gridSprite07 = new TextureRegion(Textures.gridTextureA, 560, 800, 200, 73);
		gridSprite08 = new TextureRegion(Textures.gridTextureA, 560, 880, 200, 60);
		gridSprite09 = new TextureRegion(Textures.gridTextureA, 560, 940, 200, 60);
		gridSprite37 = new TextureRegion(Textures.gridTextureA, 0, 880, 140, 140);
		gridSprite04 = new TextureRegion(Textures.gridTextureA, 142, 880, 140, 140);
		// The first region taken from gridTextureB.
		gridSprite14 = new TextureRegion(Textures.gridTextureB, 0, 0, 105, 150);
		
		
		// Length 7 matches the seven 140px columns; index i is cut at x = 140 * i, so index 3
		// starts at 420 and index 6 spans 840 to 980.
		gridStripTop = new TextureRegion[7];
		gridStripTop[0] = new TextureRegion(Textures.gridTextureA, 0, 0, 140, 140);
		gridStripTop[1] = new TextureRegion(Textures.gridTextureA, 140, 0, 140, 140);
		gridStripTop[2] = new TextureRegion(Textures.gridTextureA, 280, 0, 140, 140);
		gridStripTop[3] = new TextureRegion(Textures.gridTextureA, 420, 0, 140, 140);
		gridStripTop[4] = new TextureRegion(Textures.gridTextureA, 560, 0, 140, 140);
		gridStripTop[5] = new TextureRegion(Textures.gridTextureA, 700, 0, 140, 140);
		gridStripTop[6] = new TextureRegion(Textures.gridTextureA, 840, 0, 140, 140);
		
		gridStripMiddle = new TextureRegion[7];
		gridStripMiddle[0] = new TextureRegion(Textures.gridTextureA, 0, 140, 140, 140);
		gridStripMiddle[1] = new TextureRegion(Textures.gridTextureA, 140, 140, 140, 140);
		gridStripMiddle[2] = new TextureRegion(Textures.gridTextureA, 280, 140, 140, 140);
		gridStripMiddle[3] = new TextureRegion(Textures.gridTextureA, 420, 140, 140, 140);
		gridStripMiddle[4] = new TextureRegion(Textures.gridTextureA, 560, 140, 140, 140);
		gridStripMiddle[5] = new TextureRegion(Textures.gridTextureA, 700, 140, 140, 140);
		gridStripMiddle[6] = new TextureRegion(Textures.gridTextureA, 840, 140, 140, 140);

		// These lines copy references, not pixels: itemFrame1 and gridSprite16 are one object, so
		// changing a region, for example by flipping it, shows through both names. They must stay
		// after the cuts above, or on the first call they would copy null and on later calls the
		// previous call's regions.
		itemFrame1 = gridSprite16; itemFrame2 = gridSprite27; itemFrame3 = gridSprite28; itemFrame4 = gridSprite15; itemFrame5 = gridSprite22;
		modeIcon1 = gridSprite17; modeIcon2 = gridSprite18; modeIcon3 = gridSprite19; modeIcon4 = gridSprite13; modeIcon5 = gridSprite29;
		toolIcon1 = gridSprite25; toolIcon2 = gridSprite10; toolIcon3 = gridSprite11; toolIcon4 = gridSprite12;
		choiceIcon1 = gridSprite38; choiceIcon2 = gridSprite01; choiceIcon3 = gridSprite02;
		toggleOn = gridSprite06; toggleOff = gridSprite07; flashIcon = gridSprite08; flashIconAlt = gridSprite09;
		pulseIcon = gridSprite31; pulseIconAlt = gridSprite32; fallingIcon = gridSprite37; fallingIconOverlay = gridSprite33;
		// spiderSprite is the only name in this block backed by gridTextureB; every other name
		// here points at a gridTextureA cut.
		spiderSprite = gridSprite14; pickupSprite = gridSprite23; swapToolSprite = gridSprite20;
		growingIcon = gridSprite04; fadingIcon = gridSprite21; bubbleIcon = gridSprite26; pendulumIcon = gridSprite30;

		// Goal icons of the tile types (TileActions) in two rows of 140px cells below the spider on
		// gridTextureB, then the two jitter icons.
		fillerIcon = new TextureRegion(Textures.gridTextureB, 0, 160, 140, 140);
		iceIcon = new TextureRegion(Textures.gridTextureB, 140, 160, 140, 140);
		chainIcon = new TextureRegion(Textures.gridTextureB, 280, 160, 140, 140);
		spiderIcon = new TextureRegion(Textures.gridTextureB, 420, 160, 140, 140);
		jewelIcon = new TextureRegion(Textures.gridTextureB, 560, 160, 140, 140);
		blockIcon = new TextureRegion(Textures.gridTextureB, 700, 160, 140, 140);
		fallGemIcon = new TextureRegion(Textures.gridTextureB, 840, 160, 140, 140);
		// The second row starts at y = 300, directly under the first (160 + 140), and uses the
		// same x steps of 140.
		boxIcon = new TextureRegion(Textures.gridTextureB, 0, 300, 140, 140);
		revealIcon = new TextureRegion(Textures.gridTextureB, 140, 300, 140, 140);
		expanderIcon = new TextureRegion(Textures.gridTextureB, 280, 300, 140, 140);
		buttonIcon = new TextureRegion(Textures.gridTextureB, 420, 300, 140, 140);
		defaultIcon = new TextureRegion(Textures.gridTextureB, 560, 300, 140, 140);
		jitterIcon1 = new TextureRegion(Textures.gridTextureB, 700, 300, 140, 140);
		jitterIcon2 = new TextureRegion(Textures.gridTextureB, 840, 300, 140, 140);
		

	}

}
