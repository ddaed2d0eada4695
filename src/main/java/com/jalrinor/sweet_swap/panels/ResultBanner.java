/*
 * QUEST PANEL. UNTIL THE REWARD IS CLAIMED IT SHOWS THE QUEST DESCRIPTION AND PROGRESS TEXT,
 * ADDING A CLAIM BUTTON WHILE THE QUEST IS CLAIMABLE. AFTER THE CLAIM, EACH UPDATE FIRST REMOVES
 * THE BUTTON, THEN SHRINKS BOTH TEXTS AWAY AND SWAPS IN A PULSING COMPLETED TITLE. A QUEST THAT IS
 * ALREADY CLAIMED WHEN BUILT GETS THE TITLE AT ONCE, WITH NO PULSE.
 */
package com.jalrinor.sweet_swap.panels;

import app.scene.SceneNode;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.unlock.level.quest.Quest;
import com.jalrinor.sweet_swap.action.PulseAction;
import com.jalrinor.sweet_swap.action.ShrinkAction;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

public class ResultBanner extends SceneNode {

	/**
	 * THE CLAIM BUTTON. IT IS NON-NULL ONLY WHILE IT IS ATTACHED.
	 */
	private Button popupLabel;


	private TextLabel titleLeft;

	private TextLabel titleRight;

	/**
	 * THE COMPLETED TITLE. ONCE SET IT STAYS SET, SO updateResult ADDS THE TITLE ONLY ONCE.
	 */
	private TextLabel iconImage;

	/**
	 * SET WHEN THE SHRINK ACTIONS ARE ATTACHED, SO THEY ARE NOT ATTACHED AGAIN ON LATER UPDATES.
	 */
	private boolean doneFlag=false;

	// INSTANCEVARS

	private Quest progress;

	// CONSTRUCTOR

	public ResultBanner(SceneNode parent,float width, Quest progress) {

		this.progress=progress;

		parent.addChild(this);
		setRegion(InterfaceSprites.interfaceSprite50);
		setWidthKeepAspect(width);


		// QUEST TEXTS UNTIL THE REWARD IS CLAIMED, TITLE AFTERWARDS

		if (!this.progress.isRewardClaimed()) {
			// WHEN ALREADY CLAIMED, THE TEXTS ARE NEVER BUILT AND iconImage IS SET, SO
			// updateResult DOES NOTHING LATER.
			buildTitles();
		} else
			addTitle(true);


	}

	// TITLE

	private void addTitle(boolean immediate) {
		iconImage = addWrappedLabel(Fonts.mediumFont, Assets.completedTitles[Assets.languageIndex], 0.5f, 0.45f,getWidth()*0.8f);
		iconImage.setColor(0xff5500ff);

		// PULSE ONLY WHEN THE TITLE REPLACES THE QUEST TEXTS AFTER A CLAIM.
		if (!immediate)
			iconImage.addChild(new PulseAction(iconImage));
	}

	//================================================================================================================
	// UPDATE
	//================================================================================================================

	private void updateClaimButton() {

		if (popupLabel != null) {
			if (progress == null || progress.isRewardClaimed()) {
				removeChild(popupLabel);
				popupLabel=null;
			}
		} else if (progress != null && progress.isClaimable()) {

			popupLabel=addChildImage(InterfaceSprites.interfaceSprite51,0.35f,0.5f,0.92f);

			popupLabel.addLabel(Fonts.mediumBoldFont, Assets.questClaimTexts[Assets.languageIndex]);

			popupLabel.setActionListener(() -> {
				// CHECKED AGAIN ON CLICK, SO claimReward RUNS ONLY WHILE THE QUEST STILL SAYS IT
				// IS CLAIMABLE.
				if (progress.isClaimable())
					progress.claimReward();
			});
		}

	}

	// UPDATE VIEW NODES

	private void updateResult() {

		if (progress == null || !progress.isRewardClaimed())
			return;

		if (titleLeft != null && !doneFlag) {
			titleLeft.addChild(new ShrinkAction(titleLeft));
			if (titleRight != null)
				titleRight.addChild(new ShrinkAction(titleRight));
			doneFlag = true;
		}

		// REMOVE NODES

		if (titleLeft != null && titleLeft.getAverageScale() == 0) {
			removeChild(titleLeft);
			titleLeft = null;
		}

		if (titleRight != null && titleRight.getAverageScale() == 0) {
			removeChild(titleRight);
			titleRight = null;
		}

		// RUNS ONCE BOTH TEXTS ARE GONE. THE TITLE IS ADDED THEN, WHICH SETS iconImage AND STOPS
		// IT FROM BEING ADDED AGAIN.
		if (titleLeft == null && titleRight == null && iconImage == null) {
			addTitle(false);
		}

	}

	// QUEST DESCRIPTION AND PROGRESS TEXT

	private void buildTitles() {

		titleLeft = addLabel(Fonts.mediumFont, progress.getDescription(), 0.5f, 0.2f);
		titleLeft.setColor(0xff5500ff);
		titleLeft.fitToParent(1f, 1f);
		titleLeft.setCenterPercent(0.5f, 0.2f);
		// THE Y DEPENDS ON THE CLAIM BUTTON: 0.3 WITHOUT IT AND 0.2 WITH IT. THE PROGRESS TEXT
		// USES 0.6 OR 0.5.
		titleLeft.setCompletionListener(() -> titleLeft.setCenterYPercent(popupLabel==null? 0.3f:0.2f));


		titleRight = addWrappedLabel(Fonts.mediumFont, progress.getProgressText(), 0.5f, 0.5f,getWidth()*0.8f);

		titleRight.setColor(0x00aaffff);
		titleRight.setCompletionListener(() -> titleRight.setCenterYPercent(popupLabel==null? 0.6f:0.5f));
	}



	@Override
	public void update() {

		super.update();

		// THE BUTTON IS UPDATED FIRST, SO ON THE CLAIM FRAME IT IS REMOVED BEFORE THE TEXTS START
		// TO SHRINK.
		updateClaimButton();
		updateResult();
	}


}
