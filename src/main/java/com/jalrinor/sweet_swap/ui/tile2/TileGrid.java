/*
 * Lays out a NumberTile for each kept modifier entry of a BoardModel in one row inside a frame,
 * and gathers the tiles' change flags into one grid flag. computeLayout derives icon and cell
 * sizes from the frame size and the tile count, then rebuildTiles replaces the whole tile group
 * using those sizes; setModel and relayout run the two in that order. The grid flag stays raised
 * until clearChanged, so a caller can react once to a batch of changes.
 */
package com.jalrinor.sweet_swap.ui.tile2;

import app.core.game.state.model.level.config.LevelConfig;
import app.core.game.logic.level.goal.model.BoardModel;
import app.game.state.GameSession;
import app.core.game.logic.modifier.ModifierEntry;
import app.game.action.TileActions;
import app.scene.SceneNode;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class TileGrid extends SceneNode {
	private BoardModel model;
	private int count = 0;
	private float xSize = 0;
	private float ySize = 0;
	private float iconSize = 0;
	private float labelWidth = 0;
	private float progress = 0;
	private boolean vertical = false;
	private SceneNode labelsGroup;
	private int mode = 0;
	private BitmapFont font = Fonts.smallFont;
	private boolean changed = false;
	private TextLabel title;
	private ArrayList<NumberTile> tiles = new ArrayList<NumberTile>();

	public TileGrid(LevelConfig config, SceneNode parent, TextureRegion region, float width, float height,
			BitmapFont font, int mode) {
		initFrame(parent, region, width, height);
		this.font = font;
		this.mode = mode;
		setModel(new BoardModel(config));
	}

	public TileGrid(BoardModel model, SceneNode parent, float width, float height) {
		initFrame(parent, InterfaceSprites.interfaceSprite38, width, height);
		this.title = addLabel(Fonts.smallFont, Assets.goalsTitles[Assets.languageIndex], 0.5f, -0.16f);
		title.setColor(0xAAFFFF);
		setModel(model);
	}

	private void initFrame(SceneNode parent, TextureRegion region, float width, float height) {
		// Joins the parent before sizing, because a null region sizes by fractions of the parent's
		// width and height.
		parent.addChild(this);
		setRegion(region);
		if (region == null)
			setSize(width * getParentWidth(), height * getParentHeight());
		else
			fitWithin(width, height);
	}

	private void computeLayout() {
		SceneNode la = new TextLabel(font, "99");
		final float digitsWidth = la.getWidth();
		final float labelHeight = la.getHeight() * 1.1f;
		if (vertical) {
			count = model.getVerticalCount();
		} else {
			count = model.getHorizontalCount();
		}
		float iconXSize = 0;
		float iconYSize = 0;
		switch (mode) {
		case 0:// Horizontal;
			// Example: width 400, count 4 and digitsWidth 30 give (400 - 120) / 4 = 70; a height
			// of 60 gives 54, so iconSize becomes 54.
			iconXSize = (getWidth() - count * digitsWidth) / count;
			iconYSize = getHeight() * 0.9f;
			break;
		case 1:// Vertical;
			iconXSize = getWidth() / count;
			iconYSize = getHeight() - labelHeight;
			break;
		}
		// Taking the smaller side keeps a square icon inside both limits.
		iconSize = iconYSize < iconXSize ? iconYSize : iconXSize;
		// Passed to each tile as its text size. Progress 0 gives the full icon size and 0.5 gives
		// half. setProgress only takes effect on the next relayout().
		labelWidth = (1 - progress) * iconSize;
		if (mode == 0) {
			// In mode 0 each cell holds the icon plus a number column as wide as "99"; in mode 1
			// the number sits under the icon.
			xSize = digitsWidth + iconSize;
			ySize = iconSize;
		} else {
			xSize = iconSize;
			ySize = iconSize + labelHeight;
		}
	}

	private void rebuildTiles() {
		// Replacing the whole group drops the old tiles along with it.
		if (labelsGroup != null) {
			removeChild(labelsGroup);
		}
		tiles = new ArrayList<NumberTile>();
		labelsGroup = new SceneNode();
		addChild(labelsGroup);
		labelsGroup.setSize(xSize * count, ySize);
		labelsGroup.setCenterPercent(0.5f, 0.5f);
		int tile = 0;
		ArrayList<ModifierEntry> entries = model.getPrimaryEntries();
		for (int i = 0; i < entries.size(); i++) {
			ModifierEntry entry = entries.get(i);
			// Entries already at zero are skipped unless vertical is set and the id is among the
			// model's primary ids; the kept tiles are placed one cell width apart, starting at 0.
			if (entry.getValue() == 0 && !(vertical && model.getPrimaryIds().contains(entry.getId())))
				continue;
			NumberTile tileSpace = new NumberTile(iconSize, labelWidth, entry, TileActions.getRegion(entry.getId()));
			tileSpace.setFont(font);
			tileSpace.setMode(mode);
			labelsGroup.addChild(tileSpace);
			tileSpace.setX(tile * xSize);
			tiles.add(tileSpace);
			tile++;
		}
		entries = model.getSecondaryEntries();
		// Secondary entries follow the primary ones in the same row, taking their image from the
		// session view.
		for (int i = 0; i < entries.size(); i++) {
			ModifierEntry entry = entries.get(i);
			if (entry.getValue() == 0 && !(vertical && model.getSecondaryIds().contains(entry.getId())))
				continue;
			NumberTile tileSpace = new NumberTile(iconSize, labelWidth, entry,
					GameSession.getInstance().view.getRegion(entry.getId()));
			labelsGroup.addChild(tileSpace);
			tileSpace.setFont(font);
			tileSpace.setMode(mode);
			tileSpace.setX(tile * xSize);
			tiles.add(tileSpace);
			tile++;
		}
	}

	@Override
	public void update() {
		super.update();
		for (int i = 0; i < tiles.size(); i++) {
			if (tiles.get(i).hasChanged()) {
				// Each tile flag is cleared as it is read, so every change is counted only once.
				tiles.get(i).clearChanged();
				changed = true;
			}
		}
	}

	public void relayout() {
		computeLayout();
		rebuildTiles();
	}

	public void clearChanged() {
		changed = false;
	}

	public SceneNode getTitle() {
		return title;
	}

	public boolean isModelFinished() {
		return model.isFinished();
	}

	public boolean hasTileChanged() {
		return changed;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	private void setModel(BoardModel model) {
		this.model = model;
		computeLayout();
		rebuildTiles();
	}
}
