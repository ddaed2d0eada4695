/*
 * DATA FOR ONE STEP OF A TileSequence. IT HOLDS THE TEXT OR IMAGE FOR THE CatActor, THE OWNER NODE
 * TO POINT AT, EXTRA NODES TO DRAW ABOVE THE DARKENING, THE ICON KIND AND THE FLAGS THAT CONTROL
 * HOW TAPS ADVANCE THE STEP. TileSequence READS IT THROUGH THE GETTERS AND CALLS build.
 */
package com.jalrinor.sweet_swap.tiles;

import app.scene.SceneNode;

import com.jalrinor.sweet_swap.ui.actor.CatActor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class TileSpec {

	private String label;
	private TextureRegion image;
	private float offsetX, offsetY;
	/**
	 * PASSED TO THE CatActor. setLabel REPLACES IT.
	 */
	private float scale = 0.8f;

	private ArrayList<SceneNode> children=new ArrayList<SceneNode>();

	private SceneNode owner;

	/**
	 * THE BobbingIcon TYPE. 0 MEANS NO ICON, 1 PLACES IT ABOVE THE OWNER AND 2 USES THE UNFLIPPED
	 * SPRITE.
	 */
	private int kind=0;

	/**
	 * TileSequence COPIES THIS INTO ITS waiting FLAG. WHILE TRUE, ONLY A TAP ON THE OWNER ADVANCES
	 * THE STEP.
	 */
	private boolean visible=true;


	private boolean dimmed =false;

	//================================================================================================================
	// CONSTRUCTOR
	//================================================================================================================

	public TileSpec(SceneNode owner) {

		this.owner=owner;
		// STEPS WITH AN OWNER DEFAULT TO AN ICON ABOVE IT.
		setKind(1);
	}

	public TileSpec() {}

	public void setVisible(boolean visible) {
		this.visible=visible;
	}

	//================================================================================================================
	// GETTERS
	//================================================================================================================

	public int getKind() {
		return kind;
	}

	public ArrayList<SceneNode> getChildren() {
		return children;
	}

	public String getLabel() {
		return label;
	}

	//================================================================================================================
	// CAT ACTOR BUILDER
	//================================================================================================================

	public CatActor build() {

		// ICON

		CatActor icon = null;

		if (label!=null)
			icon=new CatActor(this.label,scale);

		if (image!=null) {
			// IF BOTH ARE SET, THE IMAGE WINS AND THE LABEL-BASED ACTOR IS THROWN AWAY. WITH
			// NEITHER SET, THIS RETURNS NULL.
			icon=new CatActor(this.image,scale);
		}

		if (icon!=null) {
			icon.setAnchor(this.offsetX,this.offsetY);
			icon.setLowered(dimmed);
		}

		return icon;
	}

	//================================================================================================================
	// STATE
	//================================================================================================================

	public boolean hasKind() {
		return kind !=0;
	}

	public boolean hasContent() {
		return label!=null||image!=null;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setDimmed() {
		dimmed=true;
	}

	//================================================================================================================
	// CHILDREN
	//================================================================================================================

	public void addChild(SceneNode child) {
		// NULLS ARE DROPPED. THE OWNER IS ALSO KEPT OUT, SINCE TileSequence.render ALREADY DRAWS
		// IT SEPARATELY AND IT WOULD OTHERWISE BE DRAWN TWICE.
		if (child!=null&& child!=owner)
			children.add(child);
	}

	public void setLabel(String label,float scale) {
		this.label=label;
		this.scale=scale;
	}

	public void setKind(int kind) {
		this.kind=kind;
	}

	public SceneNode getOwner() {
		return owner;
	}

	public void addChildren(ArrayList<SceneNode> children) {
		// EACH ENTRY GOES THROUGH addChild, SO THE SAME NULL AND OWNER FILTER APPLIES.
		for (int i=0;i<children.size();i++) {
			addChild(children.get(i));
		}
	}
}
