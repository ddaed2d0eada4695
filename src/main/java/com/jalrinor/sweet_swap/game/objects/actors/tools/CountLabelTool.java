/*
 * Bonus icon that awards its owning BonusLevelScreen a random roll of 1 to 3. The roll is fixed at
 * construction, and onInit shows it in a label in the current language and adds it to the owner's
 * bonus score.
 */
package com.jalrinor.sweet_swap.game.objects.actors.tools;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.icons.PendulumIcon;
import com.jalrinor.sweet_swap.game.screen.level.BonusLevelScreen;

public class CountLabelTool extends PendulumIcon {

	private BonusLevelScreen owner;
	
	private int roll = 0;
	
	/**
	 * Constructor
	 */
	public CountLabelTool(BonusLevelScreen oOwner) {
		this.owner = oOwner;
		
		// Math.random() is in [0,1), so times 3 truncated gives 0 to 2, and adding 1 gives 1 to 3.
		roll = (int)(Math.random()*3.0)+1;
	}

	@Override
	public void onInit() {
		super.onInit();
		
		setRegionScaled(InterfaceSprites.rollIcon, 0.9f);
				
		addLabel(Fonts.mediumBoldFont, 
				Assets.rollBonusText[Assets.languageIndex].replace("%", roll+""), 
						0.5f, 1.25f);
	
		// The score is added each time onInit runs, not at construction.
		owner.addBonusScore(roll);
	}

}
