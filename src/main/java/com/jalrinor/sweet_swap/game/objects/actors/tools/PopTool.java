/*
 * Bonus icon that, when initialised, shows the pop-bonus text in the current language and adds one
 * to the given goal entry's progress.
 */
package com.jalrinor.sweet_swap.game.objects.actors.tools;

import app.framework.game.model.data.level.goal.GoalEntry;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.icons.PendulumIcon;

public class PopTool extends PendulumIcon {

	private GoalEntry target;
	
	/**
	 * Constructor
	 */
	public PopTool(GoalEntry oTarget) {
		this.target = oTarget;
	}

	@Override
	public void onInit() {
		// Progress is recorded each time onInit runs, not at construction.
		super.onInit();

		setRegionScaled(InterfaceSprites.popIcon, 0.9f);
		
		// A null target is allowed: the icon still shows its label but records no progress.
		if (target != null)
			target.addProgress(1);
		
		addLabel(Fonts.mediumBoldFont, 
				Assets.popBonusText[Assets.languageIndex], 0.5f, 1.25f);
			
	}

}
