/*
 * PANEL THAT SHOWS THE GOLD FROM GameProgress NEXT TO AN ICON, WITH A PLUS BUTTON. THE NUMBER IS
 * REWRITTEN ON EVERY UPDATE, AND A CLICK PASSES A NEW GoldShopScreen TO
 * SceneManager.addFirstEffect.
 */
package com.jalrinor.sweet_swap.panels;

import app.scene.SceneNode;
import app.scene2.SceneManager;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.actor.GoldShopScreen;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

public class MoveCounter extends SceneNode {



	private  TextLabel counterLabel;
	private Button confirmButton;


	public MoveCounter(SceneNode parent,float width) {

		// THE REGION IS SET BEFORE setWidthKeepAspect SO THE ASPECT COMES FROM THIS SPRITE.
		setRegion(InterfaceSprites.interfaceSprite50);

		parent.addChild(this);
		setWidthKeepAspect(width);

		// ICON

		addChildWithSize(InterfaceSprites.interfaceSprite04,0.4f,1.5f,0.05f,0.5f);

		// COUNTER

		counterLabel=addLabel(Fonts.mediumFont,"",0.5f,0.5f);
		counterLabel.setColor(0xff5500ff);

		// FILLS THE LABEL AT ONCE SO IT IS NOT BLANK BEFORE THE FIRST UPDATE.
		updateGoldLabel();

		confirmButton=addChildImage(InterfaceSprites.plusButtonSprite,0.35f,0.95f,0.5f);

	}

	private void updateGoldLabel() {

		counterLabel.setNumber(GameProgress.getInstance().getGold());
		// RE-CENTERED AFTER EACH setNumber, SINCE THE TEXT WIDTH CAN CHANGE WITH THE NUMBER OF
		// DIGITS.
		counterLabel.setCenterPercent(0.5f,0.5f);
	}

	//================================================================================================================
	// UPDATE
	//================================================================================================================

	@Override
	public void update() {

		super.update();

		// NO CHANGE CHECK IS MADE: THE GOLD IS SET AGAIN ON EVERY FRAME.
		updateGoldLabel();

		if (confirmButton.isClicked()) {
			// EACH CLICK BUILDS A NEW SHOP SCREEN.
			SceneManager.getInstance().addFirstEffect(new GoldShopScreen());
		}
	}


}
