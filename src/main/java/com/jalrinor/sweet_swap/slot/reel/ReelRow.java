/*
 * Builds one row of the level reel: a backdrop, up to nine level buttons for consecutive labels of
 * the current stage, and an index badge. The boolean constructor instead makes an empty end row
 * whose index lies outside the real range. The row reports which of its buttons holds the current
 * target level and passes taps to each button.
 */
package com.jalrinor.sweet_swap.slot.reel;

import app.scene.SceneNode;
import com.jalrinor.sweet_swap.badges.LevelBadge;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.button.LevelButton;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.label.LabelFactory;

import java.util.ArrayList;

public class ReelRow extends SceneNode {

	/**
	 * Filled in slot order, so a button's list position equals its slot number; stays empty for
	 * end rows.
	 */
	private ArrayList<LevelButton> symbols = new ArrayList<LevelButton>();
	private int index;
	
	public ReelRow(SceneNode parent, int index) {
		attachTo(parent);
		
		this.index = index;
		
	    addSymbols();
	    addIndexLabel();
	}
	
	// Places the button on a curved path, one step per slot of the row.
	private void placeSymbol(LevelButton button, int i) {
		// 360/9 is integer division, so slots are 40 degrees apart: slot 0 sits at 282 degrees (x
		// about 0.55, y 0.95) and slot 8 at 602 degrees (x about 0.40, y about 0.06).
		float angle = 282 + (360/9) * i;
		float x = (float) Math.cos(angle * 3.14f / 180f) * 0.22f + 0.5f;
		float y = 1f - (0.05f + (1f/9f) * i);
		
		button.setCenterPercent(x, y);
	}
	
	private void addSymbols() {
		for (int i = 0; i < 9; i++) {
			// Row r holds labels 9r to 9r+8; with 40 labels, row 4 gets labels 36 to 39 only.
			int label = index * 9 + i;
			if (label >= LabelFactory.getLabelCount(LevelProgress.getInstance().stage)) {
				return;
			}
			
			LevelButton symbol = new LevelButton(this, LevelProgress.getInstance().stage, label, 0.18f);
			placeSymbol(symbol, i);
			symbols.add(symbol);
		}
	}
	
	private void addBackdrop() {
		SceneNode background = new SceneNode(InterfaceSprites.interfaceSprite17);
		addChild(background);
		background.setHeightKeepAspect(1f);
		background.setCenterPercent(0.5f, 0.5f);
	}
	
	private void addIndexLabel() {
		if (index >= 32) {
			return;
		}
		
	    LevelBadge label = new LevelBadge(index, this, 0.3f, 0.3f);
	    label.setCenterPercent(0.65f, 0.25f);
	}

	private void attachTo(SceneNode parent) {
		parent.addChild(this);
		resetSize();
	    addBackdrop();
	}
	
	/**
	 * True when any button matches the target. The target is the stage's last label if the pack is
	 * complete, otherwise the total progress. Must test the same thing as getTargetLevelButton.
	 */
	public boolean hasTargetLevel() {
	    // End rows have no buttons, so they never match.
	    for (int i = 0; i < symbols.size(); i++) {
	    	if (GameProgress.getInstance().isPackComplete(LevelProgress.getInstance().stage)) {
		    	if (symbols.get(i).getLevel() == LabelFactory.getLabelCount(LevelProgress.getInstance().stage)-1) {
		    		return true;
		    	}
	    	} else {
	    		if (symbols.get(i).getLevel() == GameProgress.getInstance().getTotalProgress()) {
		    		return true;
		    	}
	    	}
	    }
		
		return false;
	}

	/**
	 * Same test as hasTargetLevel, but returns the matching button, or null if none matches.
	 */
	public LevelButton getTargetLevelButton() {
	    for (int i = 0; i < symbols.size(); i++) {
	    	if (GameProgress.getInstance().isPackComplete(LevelProgress.getInstance().stage)) {
		    	if (symbols.get(i).getLevel() == LabelFactory.getLabelCount(LevelProgress.getInstance().stage)-1) {
		    		return symbols.get(i);
		    	}
	    	} else {
	    		if (symbols.get(i).getLevel() == GameProgress.getInstance().getTotalProgress()) {
		    		return symbols.get(i);
		    	}
	    	}
	    }
		
		return null;
	}

	public int getIndex() {
		return index;
	}
	
	public void startTappedLevel() {
		for (int i = 0; i < symbols.size(); i++) {
			symbols.get(i).startLevelIfTapped();
		}
	}

	/**
	 * Index -1 marks the row above row 0, and ceil(count/9) is one past the last real row, e.g. 40
	 * labels give 5. ReelWheel tests these out-of-range indexes to clamp scrolling.
	 */
	public ReelRow(SceneNode parent, boolean last) {
		attachTo(parent);

		if (last) {
			index = (int) Math.ceil(LabelFactory.getLabelCount(LevelProgress.getInstance().stage) / 9f);
		} else {
			index = -1;
		}
	}
	
}
