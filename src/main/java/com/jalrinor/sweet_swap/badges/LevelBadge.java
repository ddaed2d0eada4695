/*
 * Badge that adds itself as a child of a level tile and sizes itself as a fraction of that tile.
 * If the mapped level has no stars in the current stage, it shows a locked badge captioned with
 * the level number. Otherwise it shows the level's treasure image with a half-transparent black
 * copy as a shadow. It also carries a jitter actor.
 */
package com.jalrinor.sweet_swap.badges;

import app.scene.SceneNode;
import com.jalrinor.sweet_swap.action.JitterActor;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.treasure.TreasureSprites;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LevelBadge extends SceneNode {
	private int level;
	private SceneNode badge;
	public LevelBadge(int levelTo, SceneNode levelTile, float scalex, float scaley) {
		this.level = levelTo;
		levelTile.addChild(this);
		// Size is relative to the tile: a 200 by 100 tile with scales 0.5 and 0.8 gives a 100 by
		// 80 badge.
		setSize(levelTile.getWidth()*scalex,levelTile.getHeight() * scaley);
		addChild(new JitterActor(0.07f));
		if (hasNoStars()) {
			addChildNode(InterfaceSprites.lockedBadge,
					0.5f,0.5f,0.5f).
					addWrappedLabel(Fonts.smallFont,
							Assets.levelNumberTexts[Assets.languageIndex].replace("%", (""+(getLevelIndex()+1))),
							0.5f, 1.1f, getWidth()).cacheToTexture();
		} else {
			badge = addChildNode(TreasureSprites.getTreasureRegion(level),1f,0.5f,0.5f);
			// translucent black copy of the badge, offset as a drop shadow
			TextureRegion clipRegion = new TextureRegion(badge.getRegion());
			SceneNode clipArea = new SceneNode(clipRegion); 
			badge.addOverlay(clipArea);
			clipArea.resetSize();
		    clipArea.setColorRgba(0.0f,0.0f,0.0f,0.5f);
			clipArea.translate(-getWidth() * 0.07f, getWidth()*0.07f);
		}
	}
	private int getLevelIndex() {
		// Maps a badge number to a level index: 0 gives 5 and 1 gives 14. The caption shows this
		// index plus one.
		return this.level*9+5;
	}
	private boolean hasNoStars() {
		return GameProgress.getInstance().getLevelStars(
				LevelProgress.getInstance().stage, this.getLevelIndex()) <= 0;
	}
}
