/*
 * Builds the pause popup: a resume button that hides the panel, a quit button that asks the
 * current game screen to pause or else falls back to screen 1, and sound and music toggles along
 * the top. Both button listeners act only while the panel is shown.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene.effect.Effect;
import app.screen.ScreenManager;
import app.core.game.GameBoard;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.toggle.MusicToggle;
import com.jalrinor.sweet_swap.ui.toggle.SoundToggle;

public class MenuPanel
		extends Effect
{

	/* Constructor */
	public MenuPanel()
	{
		// top parent
		super(InterfaceSprites.popupBackground, 0.6f, 0.8f);

		// add title
		setLabelText(Assets.pauseTitle[Assets.languageIndex]);

		// add button
		addButtons();
	}

	/* Add buttons */
	private void addButtons()
	{
		// create popup button
		Button resume = addChildImage(InterfaceSprites.primaryButton, 0.65f, 0.5f, 0.8f);
		resume.addLabel(Fonts.mediumBoldFont, Assets.resumeLabel[Assets.languageIndex]);
		resume.setActionListener(() ->
		{
			// if shown
			if (isShown())
			{
				// close menu
				hide();
			}
		});

		// create popup button
		Button quit = addChildImage(InterfaceSprites.secondaryButton, 0.65f, 0.5f, 0.6f);
		quit.addLabel(Fonts.mediumBoldFont, Assets.quitLabel[Assets.languageIndex]);
		quit.setActionListener(() ->
		{
			// if shown
			if (isShown())
			{
				// The cast throws ClassCastException when the current screen is not a GameBoard;
				// the catch then prints the trace and switches to screen 1 instead.
				try
				{
					// send back
					((GameBoard) ScreenManager.getInstance().getCurrentScreen()).onPause();
				}
				catch (Exception e)
				{
					e.printStackTrace();

					// go home
					ScreenManager.getInstance().changeScreen(1);
				}
			}
		});

		// create sound toggle button
		SceneNode sound = new SoundToggle();
		addChild(sound);
		sound.setWidthKeepAspect(0.275f);
		// Centers at 0.31 and 0.69 sit 0.19 either side of the middle, so the two toggles mirror
		// each other.
		sound.setCenterPercent(0.31f, 0.225f);

		// create music toggle button
		SceneNode music = new MusicToggle();
		addChild(music);
		music.setWidthKeepAspect(0.275f);
		music.setCenterPercent(0.69f, 0.225f);
	}
}
