/*
 * Shows a Spine cat and a speech bubble node, driven through the Effect base's appear, animateIn
 * and animateOut steps. The slides are BoundaryMover children that move toward absolute targets,
 * and each step polls isFinished on every update until the mover is done. The bubble is detached
 * at build time and attached only after the cat arrives. On exit the bubble is released and set to
 * null, and markDirty is called once no move remains. setMessage has an effect only for bubbles
 * built from text, because nameLabel stays null in the region constructor.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.scene.SceneAnimation;
import app.scene.SceneNode;
import app.scene.effect.Effect;
import app.motion.BoundaryMover;

import com.jalrinor.sweet_swap.action.PulseAction;
import com.jalrinor.sweet_swap.action.ShrinkAction;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.text.WrappedLabel;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The cat slides in from the right, shows its bubble (catGroup) after arriving, then shrinks the
 * bubble and slides out. appear sets state 1, animateIn sets 2, hide sets 3.
 */
public class CatActor extends Effect
{
	private SceneNode catGroup;
	private SceneAnimation catAnimation;
	private WrappedLabel nameLabel;
	/**
	 * A tap hides the cat only while this is true, and cancelPending clears it.
	 */
	private boolean triggerPending = false;

	/**
	 * Holds the slide in progress for the cat animation. It is null when no slide is running.
	 */
	private BoundaryMover pendingEffect;

	/**
	 * Holds the shrink of the bubble during exit. It is null before hide is called and after the
	 * shrink finishes.
	 */
	private ShrinkAction moveAction;

	public CatActor(String labelText, float widthPct)
	{
		super();
		buildCat(labelText, null, widthPct);
	}

	public CatActor(TextureRegion labelRegion, float widthPct)
	{
		super();
		buildCat(null, labelRegion, widthPct);
	}

	/**
	 * The locals shadow the fields until the end. The bubble is attached while it is sized and
	 * placed, then detached. The cat's X is half its width plus 40% of the screen width. For
	 * example, with a 720-pixel screen and a 300-pixel-wide animation, X is 150 + 288 = 438.
	 */
	private void buildCat(String labelText, TextureRegion labelRegion, float widthPct)
	{
		resetToScreenSize();

		SceneNode catGroup = new SceneNode();
		addChild(catGroup);
		catGroup.setRegion(InterfaceSprites.interfaceSprite49);
		catGroup.setWidthKeepAspect(widthPct);
		catGroup.setCenterPercent(0.3f, 0.7f);

		if (labelText != null) {
			nameLabel = catGroup.addWrappedLabel(Fonts.mediumFont, labelText, 0.5f, 0.5f, catGroup.getWidth() * 0.95f);
			nameLabel.setColor(0x00aaffff);
		} else
			catGroup.addChildWithSize(labelRegion, 0.8f, 0.8f, 0.5f, 0.5f);

		this.catGroup = catGroup;
		removeChild(catGroup);

		SceneAnimation catAnimation = new SceneAnimation(0, "1 animation normal");
		addChild(catAnimation);
		catAnimation.fitWithin(0.65f, 0.55f);
		catAnimation.setX(catAnimation.getWidth() / 2 + (ScreenMetrics.width * 0.4f));
		catAnimation.setY(getHeight() - catAnimation.getHeight() * 1.25f);
		this.catAnimation = catAnimation;

		setAlpha(1f);
	}

	public void setMessage(String labelText)
	{
		if (nameLabel != null)
		{
			nameLabel.setText(labelText);
			nameLabel.setCenterPercent(0.5f, 0.5f);
		}
	}

	@Override
	public void hide()
	{
		moveAction = new ShrinkAction(catGroup);
		catGroup.addChild(moveAction);
		state = 3;
	}

	/**
	 * Records the cat's resting position, pushes the cat half a screen to the right, and lets the
	 * mover bring it back to the recorded point.
	 */
	@Override
	protected void appear()
	{
		final float absX = catAnimation.getAbsoluteX();
		final float absY = catAnimation.getAbsoluteY();
		catAnimation.translateX(ScreenMetrics.width/2);
		pendingEffect = new BoundaryMover(absX, absY, 0.05f);
		catAnimation.addChild(pendingEffect);

		state = 1;
	}

	public void setAnchor(float centerXPercent, float centerYPercent)
	{
		translate(centerXPercent, centerYPercent);
	}

	@Override
	protected void animateIn()
	{
		// Without a mover, the state advances at once and no bubble is shown. Otherwise the step
		// waits for the slide to finish and then attaches the bubble with a pulse.
		if(pendingEffect == null)
		{
			state = 2;
		}
		else if(pendingEffect.isFinished())
		{
			addChild(catGroup);
			catGroup.addChild(new PulseAction(catGroup));
			state = 2;
		}
	}

	@Override
	protected void animateOut()
	{
		// This block runs once: after the shrink ends, the bubble is dropped and the cat is sent
		// half a screen to the right. Setting moveAction to null keeps the block from repeating.
		if(moveAction != null && moveAction.isFinished())
		{
			removeChild(catGroup);
			catGroup.releaseCache();
			catGroup = null;

			// move the animation to disappear.
			pendingEffect = new BoundaryMover(catAnimation.getAbsoluteX() + ScreenMetrics.width / 2, catAnimation.getAbsoluteY(), 0.05f);
			catAnimation.addChild(pendingEffect);

			moveAction = null;
		}

		if(pendingEffect != null && pendingEffect.isFinished())
			pendingEffect = null;

		// The effect is marked for removal only after both the shrink and the exit slide are over.
		if(pendingEffect == null && moveAction == null)
			markDirty();
	}

	@Override
	protected void onUpdate()
	{
		if(triggerPending)
			if(isTapped())
				hide();
	}

	public void playGladAnimation()
	{
		if(catAnimation != null)
			catAnimation.playAnimation("2 animation glad");
	}

	public void cancelPending()
	{
		triggerPending = false;
	}

	/**
	 * Lowering moves both the bubble and the cat down by half the screen height. Passing false
	 * does nothing, so a lowered cat is never raised again.
	 */
	public void setLowered(boolean lowered)
	{
		if(lowered)
		{
			catGroup.translate(0, -ScreenMetrics.height/2f);
			catAnimation.translate(0, -ScreenMetrics.height/2f);
		}
	}
}
