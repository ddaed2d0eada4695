/*
 * FULL-SCREEN STEP-BY-STEP OVERLAY DRIVEN BY A LIST OF TileSpec. IT DARKENS THE SCREEN, SHOWS EACH
 * STEP'S CatActor AND BOBBING ICON, AND DRAWS THAT STEP'S OWNER AND EXTRA NODES ABOVE THE
 * DARKENING. TAPS MOVE index FORWARD THROUGH advance, WHICH IS moveToNextSpec FOLLOWED BY
 * setUpSpec. PAST THE LAST SPEC, OR ONCE THE CLOSE BUTTON MARKS THIS NODE DIRTY, THE TILE HIDES
 * AND THE OVERLAY FADES OUT.
 */
package com.jalrinor.sweet_swap.tiles;

import app.scene.SceneNode;
import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;

import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.actor.CatActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class TileSequence extends SceneNode {

	private ArrayList<TileSpec> specs=new ArrayList<TileSpec>();

	/**
	 * BUILT ONCE AND THEN REUSED, SO LATER STEPS ONLY CHANGE ITS MESSAGE.
	 */
	private CatActor currentTile;
	private BobbingIcon icon;

	private int index=0;
	/**
	 * THE CURRENT SPEC'S VISIBLE FLAG. WHILE TRUE, A TAP ON THE OVERLAY ITSELF DOES NOT ADVANCE A
	 * STEP THAT HAS AN OWNER.
	 */
	private boolean waiting=false;

	public TileSequence() {

		resetToScreenSize();

		SceneNode darkenNode = new SceneNode(InterfaceSprites.interfaceSprite46);
		addChild(darkenNode);
		darkenNode.resetSize();
		darkenNode.setAlpha(0.5f);

		// SKIP ICON

		addChildImage(InterfaceSprites.closeButtonSprite,0.12f,0.9f,0.06f).setActionListener(this::markDirty);
	}

	/**
	 * CALLERS MUST CHECK isOver() FIRST; PAST THE END, ArrayList.get THROWS.
	 */
	private TileSpec currentSpec() {
		return specs.get(index);
	}

	private void advance() {
		moveToNextSpec();
		setUpSpec();
	}

	private void growIn() {

		// FADES UP TO HALF ALPHA AT 0.03 PER deltaScale UNIT.
		if (getAlpha()<0.5f)
			setAlpha(getAlpha()+ScreenMetrics.deltaScale*0.03f);
	}

	private void shrinkOut() {

		if (currentTile!=null) {
			if (!currentTile.isHiding())
				currentTile.hide();
			// WAITS FOR THE TILE'S HIDE TO FINISH BEFORE FREEING IT. ONLY THEN DOES THE OVERLAY
			// FADE, AND IT MARKS ITSELF DIRTY AT ZERO ALPHA.
			if (currentTile.isDirty()) {
				currentTile.releaseCache();
				currentTile=null;
			}
		} else {
			if (getAlpha()>0)
				setAlpha(getAlpha() - ScreenMetrics.deltaScale * 0.03f);
			else {
				markDirty();
			}
		}
	}

	private void updateTileAndIcon() {

		// UPDATED BY HAND, BECAUSE THE TILE AND ICON ARE NOT ADDED AS CHILDREN.
		if (currentTile!=null)
			currentTile.update();

		if (icon !=null)
			icon.update();
	}

	private void checkTurn() {

		if (currentTile!=null && !currentTile.isShown())
			return;

		// THE TIMER IS RESET UNLESS THE OWNER BRANCH ADVANCES
		boolean resetTimer=true;

		if (getCurrentOwner()==null) {
			 // A STEP WITHOUT AN OWNER GOES ON ONCE ITS TILE IS TAPPED, OR AT ONCE IF THERE IS NO
			 // TILE.
			 if (currentTile==null||currentTile.isTapped()) {
				 advance();
			}
		} else {
			 if (getCurrentOwner().isTapped()||(!waiting&&isTapped())) {
				 advance();
				 resetTimer=false;
			}
		}

		if (resetTimer) {
			TimeUtil.resetTimer();
		}

	}

	public void addSpec(TileSpec tileSpec) {
		this.specs.add(tileSpec);
	}

	@Override
	public void update() {
		super.update();

		updateTileAndIcon();

		if (isOver())
			shrinkOut();
		else {
			growIn();
			checkTurn();
		}
	}

	public SceneNode getCurrentOwner() {
		if (isOver())
			 return null;
		else {
			SceneNode o=currentSpec().getOwner();
			// A DIRTY OWNER COUNTS AS NO OWNER, SO THE STEP CAN BE PASSED BY TAPPING THE TILE.
			if (o!=null&&o.isDirty())
				return null;
			return o;
		}
	}

	public boolean isOver() {
		return index>=specs.size()||isDirty();
	}

	public void moveToNextSpec() {
		index++;
		icon=null;
	}

	public void setUpSpec() {

		if (isOver())
			return;

		if (currentSpec().hasContent()) {
			if (currentTile==null)
				currentTile = currentSpec().build();
			else {
				currentTile.setMessage(currentSpec().getLabel());
				currentTile.playGladAnimation();
			}

			// IF build GIVES NO TILE, THE STEP IS SKIPPED. THIS RECURSES UNTIL A TILE IS BUILT OR
			// THE LIST ENDS.
			if (currentTile==null) {
				advance();
				return;
			}

			if (getCurrentOwner() != null)
				currentTile.cancelPending();
		}

		if (currentSpec().hasKind()&&getCurrentOwner()!=null){
			icon=new BobbingIcon(getCurrentOwner(),currentSpec().getKind());
		}

		waiting=currentSpec().isVisible();
	}

	@Override
	public void render(SpriteBatch batch) {
		super.render(batch);

		if (currentTile!=null)
			currentTile.render(batch);

		if (!isOver()) {
			TileSpec spec = currentSpec();

			if (spec != null) {
				// THE OWNER AND THE EXTRA NODES ARE DRAWN AGAIN HERE, ABOVE THE DARKENING, SO THEY
				// STAND OUT.
				for (SceneNode child : spec.getChildren())
					child.render(batch);

				if (spec.getOwner() != null)
					spec.getOwner().render(batch);
			}
		}

		if (icon!=null) icon.render(batch);
	}

}
