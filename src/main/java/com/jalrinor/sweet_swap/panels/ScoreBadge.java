package com.jalrinor.sweet_swap.panels;

import app.scene.SceneNode;

import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.jalrinor.sweet_swap.ui.text.TimerLabel;

public class ScoreBadge extends SceneNode {

	/**
	 * STARTS AT -1, AND GOES BACK TO -1 DURING INFINITE MODE, SO THE FIRST UPDATE OUTSIDE INFINITE
	 * MODE ALWAYS SETS THE TEXT, UNLESS ENERGY IS ITSELF -1.
	 */
	int lastValue = -1;

	private TextLabel scoreLabel;	
	private SceneNode helpButton;

    // DO NOT UPDATE UNLESS CHANGED!!

	public ScoreBadge(SceneNode parent, float width) {

		parent.addChild(this);
		setRegion(InterfaceSprites.interfaceSprite06);
		setWidthKeepAspect(width);

		// SCORE

		scoreLabel = addLabel(Fonts.largeFont,"",0.5f,0.5f);
		scoreLabel.fitToParent(1f,0.65f);
		scoreLabel.setColor(-1);

		// FILLS THE LABEL NOW SO THE BADGE IS NOT BLANK BEFORE THE FIRST update().
		updateEnergyLabel();

		// HELP BUTTON

		this.helpButton=addChildNode(InterfaceSprites.interfaceSprite07,0.45f, 0.55f, 0.5f);

		// THE BUTTON WAS JUST ADDED AS A CHILD, SO THIS REMOVES IT AGAIN UNLESS ENERGY IS
		// INFINITE.
		updateHelpButton();
	}

	// SHOWS THE HELP BUTTON ONLY WHILE ENERGY IS INFINITE

	private void updateHelpButton() {
		if (GameProgress.getInstance().isInfinite()) {
			if (!containsChild(helpButton)) {
				addChild(helpButton);
			}
		} else {
			if (containsChild(helpButton)) {
				removeChild(helpButton);
			}
		}
	}

	private void updateEnergyLabel() {

		if (GameProgress.getInstance().isInfinite()) {
			scoreLabel.setText("");
			lastValue = -1;
			return;
		}

		// THE TEXT IS ONLY SET AGAIN WHEN ENERGY DIFFERS FROM THE LAST VALUE SHOWN.
		if (GameProgress.getInstance().getEnergy() == lastValue) return;

		lastValue = GameProgress.getInstance().getEnergy();
		scoreLabel.setText(""+GameProgress.getInstance().getEnergy());

		scoreLabel.setCenterPercent(0.55f,0.5f);
	}

	@Override
	public void update() {
		super.update();
		updateEnergyLabel();
		updateHelpButton();
	}

	//================================================================================================================
	// ICON WITH TIMER LABEL
	//================================================================================================================

	public void addIcon(float x,float y) {

		SceneNode icon = addChildNode(InterfaceSprites.interfaceSprite38,x, 0.5f, y);

		TimerLabel timerLabel = new TimerLabel(Fonts.mediumFont);
		icon.addChild(timerLabel);

		timerLabel.setColor(0x00aaffff);
		timerLabel.setPositionDeferred(0.5f,0.5f);

	}
}
