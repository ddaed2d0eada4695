/*
 * Scrolls a vertical stack of ReelRows for the current stage, creating rows only as they near the
 * visible area. The constructor finds the row range and the row of the next level, loads that row,
 * then scrolls its target button to mid-screen. updateScroll applies a decaying offset, adds to it
 * while held, and passes taps to every row.
 */
package com.jalrinor.sweet_swap.slot.reel;

import app.scene.SceneNode;
import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.label.LabelFactory;

import java.util.ArrayList;

public class ReelWheel extends SceneNode {
	
	/**
	 * Ordered by index from top to bottom, with an empty end row first or last once row 0 or
	 * maxRow is loaded.
	 */
	private ArrayList<ReelRow> rows = new ArrayList<ReelRow>();
	
	private int currentRow;
	private int maxRow; 
	
	private float scrollOffset = 0f;

	public ReelWheel() {
		resetToScreenSize();

	    computeRowRange();
	    loadCurrentRow();
	    centerWinningRow();
	}
	
	private void loadRow(int index) {
		if (index < 0 || index > maxRow) {
			return;
		}
		
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getIndex() == index) {
				return;
			}
		}
		
		ReelRow row = new ReelRow(this, index);
		addChild(row);
		row.resetSize();
		if (rows.size() == 0 || row.getIndex() > lastRow().getIndex()) { 
			rows.add(row);
		} else {
			// A prepended row takes the old first row's top as its Y.
			row.setY(rows.get(0).getTop());
			rows.add(0, row);
		}
		
		if (row.getIndex() == 0) {
			ReelRow triangle = new ReelRow(this, false);
			triangle.setY(rows.get(0).getTop());
			rows.add(0, triangle);
		}
		
		if (row.getIndex() == maxRow) {
			ReelRow triangle = new ReelRow(this, true);
			rows.add(triangle);
		}
		
		// Re-lays out the rows, which may load further neighbours in turn.
		scrollBy(0f);
	}
	
	private int getLastRowIndex() {
		return (int) Math.ceil(LabelFactory.getLabelCount(LevelProgress.getInstance().stage) / 9f) - 1;
	}
	
	private ReelRow firstRow() {
		return rows.get(0);
	}
	
	private ReelRow lastRow() {
		return rows.get(rows.size()-1);
	}

	private void loadCurrentRow() {
		loadRow(currentRow);
	}

	private void computeRowRange() {
		maxRow = getLastRowIndex();

		// Row holding the label after the last unlocked one: last unlocked 17 gives 18/9 = row 2.
		currentRow = (GameProgress.getInstance().getLastUnlockedIndex(LevelProgress.getInstance().stage) + 1) / 9;
		if (currentRow > maxRow) {
			currentRow = maxRow;
		}
	}
	
	private void centerWinningRow() {
		for (int i = 0; i < rows.size(); i++) { 
			if (rows.get(i).hasTargetLevel()) {
				float y = rows.get(i).getTargetLevelButton().getAbsoluteY();
				scrollBy(ScreenMetrics.height/2 - y);
			}
		}
	}
	
	private void scrollBy(float delta) {

		// Only end rows have out-of-range indexes; the top one's Y is not let drop to 0.85 of
		// screen height or lower, and the bottom one's Y is capped at -0.8 of it.
		if (firstRow().getIndex() < 0) {
			if (firstRow().getAbsoluteY() + delta <= ScreenMetrics.height * 0.85f) {
				firstRow().setY(ScreenMetrics.height * 0.85f);
				delta = 0;
			}
		}
		
		if (lastRow().getIndex() > maxRow) {
			if (lastRow().getAbsoluteY() + delta >= -ScreenMetrics.height * 0.8f) {
				delta = -ScreenMetrics.height * 0.8f - lastRow().getAbsoluteY();
			}
		}
		
		firstRow().translateY(delta);
		
		for (int i = 1; i < rows.size(); i++) {
			// Only the first row moves; each later row is hung directly below its predecessor.
			rows.get(i).setY(rows.get(i-1).getAbsoluteY() - rows.get(i).getHeight());
		}
		
		if (rows.get(rows.size()-1).getAbsoluteY() >= -ScreenMetrics.height * 0.1f) {
			loadRow(rows.get(rows.size()-1).getIndex() + 1);
		}
		
		if (firstRow().getTop() <= ScreenMetrics.height * 1.1f) {
			loadRow(firstRow().getIndex() - 1);
		}
	}

	public void updateScroll() {
		if (scrollOffset != 0f) {
			scrollBy(scrollOffset);
			// Decays by 10% per call, e.g. 10, 9, 8.1.
			scrollOffset *= 0.9f;
		}

		if (isHeld() && TimeUtil.getDelta() != 0f) {
			scrollOffset += TimeUtil.getDelta() * 0.25f;
		}
		
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).startTappedLevel();
		}
	}
}
