/*
 * Builds a pulsing panel holding a type-specific wrapped message and a close badge, and on each
 * update records whether a badge was clicked. Callers poll isPrimaryDone and isSecondaryDone; once
 * either flag is set, it never resets.
 */
package com.jalrinor.sweet_swap.ui.tile.slot;

import app.scene.SceneNode;
import app.scene.widget.Button;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.action.PulseAction;

public class BoosterSlot extends SceneNode {
	private Button primaryBadge;
	private Button secondaryBadge;

	public BoosterSlot(int type) {
		setRegion(InterfaceSprites.interfaceSprite50);
		this.fitWithin(0.75f, 0.22f);
		setCenterXPercent(0.5f);
		setY(ScreenMetrics.height - (this.getHeight() * 1.05f));
		addWrappedLabel(Fonts.smallFont, labelFor(type), 0.5f, 0.45f, this.getHeight() * 0.9f).setColor(0xAAFFFF);
		primaryBadge = addChildImage(InterfaceSprites.closeButtonSprite, 0.15f, 0.95f, 0.1f);
		if (usesSecondary(type)) {
			secondaryBadge = new Button(InterfaceSprites.interfaceSprite41);
			addChild(secondaryBadge);
			secondaryBadge.setSizeFrom(primaryBadge);
			secondaryBadge.setCenterPercent(0.35f, 0.75f);
			secondaryBadge.layoutLabel(Fonts.smallFont, Assets.cancelLabels[Assets.languageIndex], 0.5f, 0.5f, -1);
			primaryBadge.setCenterXPercent(0.65f);
		}
		addChild(new PulseAction(this));
	}

	private String labelFor(int type) {
		switch (type) {
		case 1:
			return Assets.labels1[Assets.languageIndex];
		case 2:
			return Assets.labels2[Assets.languageIndex];
		case 3:
			return Assets.labels3[Assets.languageIndex];
		case 4:
			return Assets.labels4[Assets.languageIndex];
		default:
			// Types outside 1 to 4 get an empty message.
			return "";
		}
	}

	private boolean usesSecondary(int type) {
		// Returns false for every type, so the constructor never creates secondaryBadge and
		// isSecondaryDone reports true.
		return false;
	}

	@Override
	public void update() {
		super.update();
		// A missing primary badge counts as done.
		if (primaryBadge == null || primaryBadge.isClicked())
			primaryDone = true;
		if (secondaryBadge != null)
			if (secondaryBadge.isClicked())
				secondaryDone = true;
	}

	private boolean primaryDone = false;
	private boolean secondaryDone = false;

	public boolean isPrimaryDone() {
		return primaryDone;
	}

	/**
	 * With no secondary badge there is nothing to confirm, so it counts as done.
	 */
	public boolean isSecondaryDone() {
		if (secondaryBadge == null) {
			return true;
		} else {
			return secondaryDone;
		}
	}
}
