/*
 * Cuts the four interface sheets, Textures.interfaceTextureA to D, into TextureRegions kept in
 * public static fields. loadInterfaceSprites cuts the regions sheet by sheet. It then gives some
 * of them a second name that points at the same region object, so the two names share state.
 * Textures.loadTextures sets the sheets and then reaches this loader through loadSprites; before
 * that every field is null.
 */
package com.jalrinor.sweet_swap.texture;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds only static fields and one static loader, shared by the whole program.
 */
public class InterfaceSprites {

	public static TextureRegion soundOnSprite;
	public static TextureRegion soundOffSprite;
	/**
	 * 03 to 15 and 48 to 52 come from interfaceTextureB, 16 to 19 from C, 20 to 26, 28 and 30 from
	 * D, and 27, 29 and 35 to 47 from A.
	 */
	public static TextureRegion interfaceSprite03;
	public static TextureRegion interfaceSprite04;
	public static TextureRegion plusButtonSprite;
	public static TextureRegion interfaceSprite06;
	public static TextureRegion interfaceSprite07;
	public static TextureRegion interfaceSprite08;
	public static TextureRegion interfaceSprite09;
	public static TextureRegion interfaceSprite10;
	public static TextureRegion interfaceSprite11;
	public static TextureRegion interfaceSprite12;
	public static TextureRegion interfaceSprite13;
	public static TextureRegion interfaceSprite14;
	public static TextureRegion interfaceSprite15;
	public static TextureRegion interfaceSprite16;
	public static TextureRegion interfaceSprite17;
	public static TextureRegion interfaceSprite18;
	public static TextureRegion interfaceSprite19;
	public static TextureRegion interfaceSprite20;
	public static TextureRegion interfaceSprite21;
	public static TextureRegion interfaceSprite22;
	public static TextureRegion interfaceSprite23;
	public static TextureRegion interfaceSprite24;
	public static TextureRegion interfaceSprite25;
	public static TextureRegion interfaceSprite26;
	public static TextureRegion interfaceSprite27;
	public static TextureRegion interfaceSprite28;
	public static TextureRegion interfaceSprite29;
	public static TextureRegion interfaceSprite30;
	public static TextureRegion swapBoosterIcon;
	public static TextureRegion removeBoosterIcon; 
	public static TextureRegion rowBoosterIcon;
	public static TextureRegion columnBoosterIcon;
	public static TextureRegion interfaceSprite35;
	public static TextureRegion interfaceSprite36;
	public static TextureRegion interfaceSprite37;
	public static TextureRegion interfaceSprite38;
	/**
	 * Two near-equal cells, 98x60 and 100x61, stacked at x = 700 on interfaceTextureA at y = 680
	 * and 750.
	 */
	public static TextureRegion countFrame;
	public static TextureRegion emptyCountFrame;
	public static TextureRegion interfaceSprite41;
	public static TextureRegion closeButtonSprite;
	/**
	 * Three 143x119 cells in the row at y = 850 of interfaceTextureA, at x = 550, 710 and 870,
	 * each 160px after the last.
	 */
	public static TextureRegion completedLevelSprite;
	public static TextureRegion currentLevelSprite;
	public static TextureRegion lockedLevelSprite;
	public static TextureRegion interfaceSprite46;
	public static TextureRegion interfaceSprite47;
	public static TextureRegion interfaceSprite48;
	public static TextureRegion interfaceSprite49;
	public static TextureRegion interfaceSprite50;
	public static TextureRegion interfaceSprite51;
	public static TextureRegion interfaceSprite52;
	public static TextureRegion musicOnSprite;
	public static TextureRegion musicOffSprite;

	/*
	 * Names the game code reads, joined to the numbered regions by size and use: the three
	 * 266x100 buttons, the 4x4 dimmer, the 400x15 and 15x400 flash strips, the two 205x225 star
	 * cells, the five gold piles of the shop by size. The 216x250 board panel and the menu,
	 * bonus-tool and options icons have regions of their own on interfaceTextureD.
	 */
	public static TextureRegion primaryButton, secondaryButton, accentButton, fadeOverlay, popupBackground;
	public static TextureRegion panelBackground, boardBackground, bannerPanel, ribbonBanner, bonusBanner;
	public static TextureRegion horizontalFlash, verticalFlash, starSlot, starIcon, spinnerRays;
	public static TextureRegion energyIcon, coinIcon, currencyIcon, rewardIcon, bonusIcon, lockedBadge, particle, popIcon, rollIcon;
	public static TextureRegion goldIcon1Dollar, goldIcon3Dollars, goldIcon5Dollars, goldIcon10Dollars, goldIcon20Dollars;
	/**
	 * Square cells on interfaceTextureD: two 180x180 cuts stacked at x = 230 and a 200x200 cut for
	 * options; exitButtonSprite is instead aliased to the 178x177 interfaceSprite19 from
	 * interfaceTextureC.
	 */
	public static TextureRegion primaryButtonSprite, secondaryButtonSprite, exitButtonSprite, optionsButtonSprite;
	

	/**
	 * Reads Textures.interfaceTextureA to D, so Textures.loadTextures must set them first. Each
	 * call replaces every field with a new region. Apart from the closing block of names, which
	 * reads the regions above it, no line depends on another, so the field numbers do not follow
	 * their order.
	 */
	public static void loadInterfaceSprites() {

		// Regions on interfaceTextureA run in bands by y (0, 220, 410, 680, 850 and a last strip
		// from 942), and within a band x grows left to right.
		interfaceSprite27 = new TextureRegion(Textures.interfaceTextureA, 0, 0, 1024, 216); 
		interfaceSprite29 = new TextureRegion(Textures.interfaceTextureA, 0, 220, 172, 172);
		// The four booster icons share the band at y = 220 at x = 180, 330, 500 and 640, each with
		// its own width and height rather than a common cell.
		swapBoosterIcon = new TextureRegion(Textures.interfaceTextureA, 180, 220, 138, 153);
		removeBoosterIcon = new TextureRegion(Textures.interfaceTextureA, 330, 220, 167, 133);
		rowBoosterIcon = new TextureRegion(Textures.interfaceTextureA, 500, 220, 134, 143);
		columnBoosterIcon = new TextureRegion(Textures.interfaceTextureA, 640, 220, 131, 135);
		interfaceSprite35 = new TextureRegion(Textures.interfaceTextureA, 780, 220, 187, 188);
		interfaceSprite36 = new TextureRegion(Textures.interfaceTextureA, 0, 410, 1024, 265);
		interfaceSprite37 = new TextureRegion(Textures.interfaceTextureA, 0, 680, 224, 224);
		interfaceSprite38 = new TextureRegion(Textures.interfaceTextureA, 250, 680, 441, 150);
		countFrame = new TextureRegion(Textures.interfaceTextureA, 700, 680, 98, 60);
		emptyCountFrame = new TextureRegion(Textures.interfaceTextureA, 700, 750, 100, 61);
		interfaceSprite41 = new TextureRegion(Textures.interfaceTextureA, 250, 850, 266, 100);
		closeButtonSprite = new TextureRegion(Textures.interfaceTextureA, 840, 680, 144, 147);
		completedLevelSprite = new TextureRegion(Textures.interfaceTextureA, 550, 850, 143, 119);
		currentLevelSprite = new TextureRegion(Textures.interfaceTextureA, 710, 850, 143, 119);
		lockedLevelSprite = new TextureRegion(Textures.interfaceTextureA, 870, 850, 143, 119);
		// Starts at x = 2 rather than 0, so it lies 2px in from the left of the sheet.
		interfaceSprite46 = new TextureRegion(Textures.interfaceTextureA, 2, 942, 4, 4);
		interfaceSprite47 = new TextureRegion(Textures.interfaceTextureA, 140, 950, 60, 57);
		
		// On interfaceTextureB the 466x512 cut fills the top left, the 400px-wide pieces start at
		// x = 470 to its right, and the two 120x120 cells at x = 890 are listed lower one (y =
		// 130) first.
		interfaceSprite48 = new TextureRegion(Textures.interfaceTextureB, 0, 0, 466, 512);
		interfaceSprite49 = new TextureRegion(Textures.interfaceTextureB, 470, 0, 400, 305); 
		interfaceSprite50 = new TextureRegion(Textures.interfaceTextureB, 470, 320, 400, 135);
		interfaceSprite09 = new TextureRegion(Textures.interfaceTextureB, 890, 130, 120, 120);
		interfaceSprite10 = new TextureRegion(Textures.interfaceTextureB, 890, 0, 120, 120);
		// Two 266x100 cells stacked 10px apart (520 + 100 = 620, next at 630); they become
		// primaryButton and secondaryButton below, while accentButton has the same size but comes
		// from interfaceTextureA.
		interfaceSprite51 = new TextureRegion(Textures.interfaceTextureB, 0, 520, 266, 100);
		interfaceSprite52 = new TextureRegion(Textures.interfaceTextureB, 0, 630, 266, 100);
		// Four 186x188 cells. soundOnSprite and soundOffSprite touch at x = 836 with no
		// gap, and the last one ends at 1022.
		musicOffSprite = new TextureRegion(Textures.interfaceTextureB, 270, 520, 186, 188);
		musicOnSprite = new TextureRegion(Textures.interfaceTextureB, 460, 520, 186, 188);
		soundOnSprite = new TextureRegion(Textures.interfaceTextureB, 650, 470, 186, 188);
		soundOffSprite = new TextureRegion(Textures.interfaceTextureB, 836, 470, 186, 188);
		interfaceSprite03 = new TextureRegion(Textures.interfaceTextureB, 0, 740, 497, 100);
		interfaceSprite04 = new TextureRegion(Textures.interfaceTextureB, 0, 850, 123, 123);
		plusButtonSprite = new TextureRegion(Textures.interfaceTextureB, 130, 850, 103, 103);
		interfaceSprite06 = new TextureRegion(Textures.interfaceTextureB, 890, 270, 110, 99);
		interfaceSprite07 = new TextureRegion(Textures.interfaceTextureB, 520, 740, 100, 59);
		interfaceSprite08 = new TextureRegion(Textures.interfaceTextureB, 640, 720, 76, 130);
		interfaceSprite11 = new TextureRegion(Textures.interfaceTextureB, 740, 710, 127, 120);
		interfaceSprite12 = new TextureRegion(Textures.interfaceTextureB, 880, 680, 127, 146);
		interfaceSprite13 = new TextureRegion(Textures.interfaceTextureB, 850, 840, 163, 169);
		interfaceSprite14 = new TextureRegion(Textures.interfaceTextureB, 650, 850, 182, 158);
		interfaceSprite15 = new TextureRegion(Textures.interfaceTextureB, 460, 850, 165, 164);
	
		// interfaceSprite17 is a 336x1024 column running from x = 685 to 1021.
		interfaceSprite16 = new TextureRegion(Textures.interfaceTextureC, 0, 0, 400, 644);
		interfaceSprite18 = new TextureRegion(Textures.interfaceTextureC, 0, 650, 512, 231);
		interfaceSprite17 = new TextureRegion(Textures.interfaceTextureC, 685, 0, 336, 1024);
		interfaceSprite19 = new TextureRegion(Textures.interfaceTextureC, 410, 0, 178, 177);
		
		// The 400x15 strip sits at y = 980 and the 15x400 strip at x = 980, so each reaches 995 on
		// its thin side.
		interfaceSprite20 = new TextureRegion(Textures.interfaceTextureD, 0, 980, 400, 15);
		interfaceSprite21 = new TextureRegion(Textures.interfaceTextureD, 980, 620, 15, 400);
		// The two star cells touch: the first ends at x = 205 where the second begins.
		interfaceSprite22 = new TextureRegion(Textures.interfaceTextureD, 0, 0, 205, 225);
		interfaceSprite23 = new TextureRegion(Textures.interfaceTextureD, 205, 0, 205, 225);
		interfaceSprite25 = new TextureRegion(Textures.interfaceTextureD, 0, 350, 81, 133);
		interfaceSprite30 = new TextureRegion(Textures.interfaceTextureD, 520, 620, 400, 400);
		interfaceSprite26 = new TextureRegion(Textures.interfaceTextureD, 270, 350, 393, 120);
		// Cut here rather than aliased; bannerPanel below is made to point at this same region.
		boardBackground = new TextureRegion(Textures.interfaceTextureD, 0, 500, 216, 250);
		interfaceSprite24 = new TextureRegion(Textures.interfaceTextureD, 430, 0, 162, 200);
		interfaceSprite28 = new TextureRegion(Textures.interfaceTextureD, 770, 0, 244, 214);
		primaryButtonSprite = new TextureRegion(Textures.interfaceTextureD, 230, 500, 180, 180);
		secondaryButtonSprite = new TextureRegion(Textures.interfaceTextureD, 230, 690, 180, 180);
		optionsButtonSprite = new TextureRegion(Textures.interfaceTextureD, 0, 760, 200, 200);
		// Two 160x160 cells stacked at x = 600, the second starting 10px below the first (0 + 160
		// = 160, next at 170).
		popIcon = new TextureRegion(Textures.interfaceTextureD, 600, 0, 160, 160);
		rollIcon = new TextureRegion(Textures.interfaceTextureD, 600, 170, 160, 160);

		// Only references are copied, so primaryButton and interfaceSprite51 are one object. This
		// block must follow the cuts above, because on the first call the right-hand fields are
		// still null until then.
		primaryButton = interfaceSprite51; secondaryButton = interfaceSprite52; accentButton = interfaceSprite41;
		fadeOverlay = interfaceSprite46; popupBackground = interfaceSprite16; panelBackground = interfaceSprite18;
		bannerPanel = boardBackground; ribbonBanner = interfaceSprite50; bonusBanner = interfaceSprite26;
		horizontalFlash = interfaceSprite20; verticalFlash = interfaceSprite21; starSlot = interfaceSprite22; starIcon = interfaceSprite23;
		// coinIcon and currencyIcon both get interfaceSprite04, and rewardIcon shares
		// interfaceSprite13 with goldIcon10Dollars, so a change to either region shows through
		// both of its names.
		spinnerRays = interfaceSprite30; energyIcon = interfaceSprite06; coinIcon = interfaceSprite04; currencyIcon = interfaceSprite04; rewardIcon = interfaceSprite13;
		bonusIcon = interfaceSprite08; lockedBadge = interfaceSprite24; particle = interfaceSprite47; exitButtonSprite = interfaceSprite19;
		// By area the piles grow with the price: 127x120 = 15240, 127x146 = 18542, 165x164 =
		// 27060, 163x169 = 27547 and 182x158 = 28756, which is why 15 comes before 13 and 14.
		goldIcon1Dollar = interfaceSprite11; goldIcon3Dollars = interfaceSprite12; goldIcon5Dollars = interfaceSprite15;
		goldIcon10Dollars = interfaceSprite13; goldIcon20Dollars = interfaceSprite14;

	}

}
