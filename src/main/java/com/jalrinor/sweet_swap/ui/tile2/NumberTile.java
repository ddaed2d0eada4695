/*
 * Polls a ModifierEntry on each update. When the value differs from the last one seen, it swaps
 * between the count label and the icon, moves the shown one into place, and raises a changed flag
 * that an owner reads with hasChanged and clears with clearChanged. setFont and setMode reset the
 * stored value to -1 to force that refresh.
 */
package com.jalrinor.sweet_swap.ui.tile2;

import app.core.game.logic.modifier.ModifierEntry;
import app.scene.SceneNode;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// Icon with a count label; once the count reaches zero the label is replaced by a marker image.
public class NumberTile extends SceneNode {
	private int mode = 0;
	private BitmapFont font = Fonts.smallFont;
	private TextLabel countLabel;
	private int value = -1;
	private SceneNode icon;
	private float textHeight;
	private boolean changed = false;
	private ModifierEntry entry;

	public NumberTile(float iconSize, float textSize, ModifierEntry entry, TextureRegion region) {
		this.entry = entry;
		setSize(iconSize, iconSize);
		SceneNode iconCanvas = new SceneNode(region);
		addChild(iconCanvas);
		// The textSize argument sizes the region image here, not the text.
		iconCanvas.fitToScreen(textSize);
		iconCanvas.setCenterPercent(0.5f, 0.5f);
		createLabel();
	}

	public boolean hasChanged() {
		return changed;
	}

	public void clearChanged() {
		changed = false;
	}

	private void swapIconAndLabel() {
		// The icon is built lazily, the first time the value reaches zero.
		if (value == 0 && !containsChild(icon)) {
			if (icon == null) {
				createIcon();
			}
			removeChild(countLabel);
			addChild(icon);
		}
		if (value != 0 && containsChild(icon)) {
			removeChild(icon);
			addChild(countLabel);
		}
	}

	private void createIcon() {
		icon = new SceneNode(InterfaceSprites.interfaceSprite09);
		addChild(icon);
		icon.setWidthKeepAspect(0.5f);
	}

	private void createLabel() {
		measureDigits();
		countLabel = new TextLabel(font, "");
		countLabel.setColor(0xFF5500FF);
		addChild(countLabel);
	}

	private void measureDigits() {
		TextLabel label = new TextLabel(font, "99");
		// textHeight holds the width of "99", the column the count is centered in.
		textHeight = label.getWidth();
	}

	private void layoutContent() {
		if (containsChild(countLabel)) {
			countLabel.setText("" + value);
			switch (mode) {
			case 0:// Horizontal
				// Example: width 40, textHeight 20 and label width 10 give x = 40.4 + (20 - 10.1)
				// / 2 = 45.35.
				countLabel.setX(getWidth() * 1.01f + (textHeight - countLabel.getWidth() * 1.01f) / 2);
				countLabel.setCenterYPercent(0.5f);
				break;
			case 1:// Vertical
				countLabel.setCenterXPercent(0.5f);
				countLabel.setY(getHeight() * 1.01f);
				break;
			}
		}
		if (containsChild(icon)) {
			switch (mode) {
			case 0:// Horizontal
				icon.setX(getWidth() * 1.01f);
				icon.setCenterYPercent(0.5f);
				break;
			case 1:// Vertical
				icon.setCenterXPercent(0.5f);
				icon.setY(getHeight() * 1.01f);
				break;
			}
		}
	}

	private void refresh() {
		final int currentValue = entry.getValue();
		if (value != currentValue) {
			this.value = currentValue;
			changed = true;
			swapIconAndLabel();
			layoutContent();
		}
	}

	public void setFont(BitmapFont font) {
		this.font = font;
		measureDigits();
		countLabel.setFont(this.font);
		// Forgets the shown value, so refresh lays out again with the new font even when the entry
		// is unchanged.
		value = -1;
		refresh();
	}

	@Override
	public void update() {
		super.update();
		refresh();
	}

	public void setMode(int mode) {
		this.mode = mode;
		value = -1;
		refresh();
	}
}
