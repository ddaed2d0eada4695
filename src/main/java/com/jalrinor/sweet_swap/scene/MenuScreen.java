/*
 * Builds the main menu: theme music, a background, a ticker, two bottom widgets and four image
 * buttons, each of which pushes a different screen as the first SceneManager effect. After the
 * buttons exist, the constructor may place a one-off overlay pointing at the primary or secondary
 * button, then tries to add an unlock button. Each update runs a first-visit setup once, and shows
 * a hint panel while total progress is zero and no effect is open.
 */
package com.jalrinor.sweet_swap.scene;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.unlock.UnlockChecks;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.button.UnlockButton;
import com.jalrinor.sweet_swap.ui.actor.CatHintPanel;
import com.jalrinor.sweet_swap.ui.actor.ChestTimerScreen;
import com.jalrinor.sweet_swap.ui.actor.CooldownScreen;
import com.jalrinor.sweet_swap.ui.actor.ItemSelectScreen;
import com.jalrinor.sweet_swap.ui.actor.MainMenuScreen;
import com.jalrinor.sweet_swap.panels.MoveCounter;
import com.jalrinor.sweet_swap.panels.PlayButton;
import com.jalrinor.sweet_swap.slot.reel.ReelWheel;
import com.jalrinor.sweet_swap.tiles.TileSequence;
import com.jalrinor.sweet_swap.tiles.TileSpec;
import com.jalrinor.sweet_swap.backdrop.TextureBackdrop;
import app.scene2.SceneManager;
import app.scene.widget.Button;
import app.screen.BaseScreen;

public class MenuScreen extends BaseScreen {

	/**
	 * showUnlockHints must stay after makePrimaryButton and makeSecondaryButton, because it wraps
	 * the buttons they store.
	 */
	public MenuScreen() {
		Sounds.playMusic(Sounds.gameThemeMusic);

		addChild(new TextureBackdrop("Backgrounds/BackgroundA.jpg"));

		addMenuTicker();
		addBottomLeftWidget();
		addBottomRightWidget();
		makePrimaryButton();
		makeSecondaryButton();
		makeOptionsButton();
		makeExitButton();

		showUnlockHints();

		addUnlockButton();

	}

	private boolean doTutorial = true;

	/**
	 * Acts only on the first update of this menu instance. With unlock id 7 not set and zero total
	 * progress, it calls startInfinite(1) and sets id 7, so later menus skip this step.
	 */
	private void runTutorialOnce() {
		if (doTutorial) {
			doTutorial = false;
			if (!UnlockChecks.isUnlockedSilently(7) && GameProgress.getInstance().getTotalProgress() == 0) {
				GameProgress.getInstance().startInfinite(1);
				UnlockChecks.setUnlocked(7);
			}
		}
	}

	private void addUnlockButton() {
		UnlockButton.tryCreate(this, 0.22F, 0.87F, 0.24F);
	}

	private void showUnlockHints() {
		// Places at most one overlay per menu, and both branches need an empty effect stack. The
		// first branch is taken when stage one is ready; it marks id 8 and labels the primary
		// button. Only otherwise is stage two checked, which marks id 27 and labels the secondary
		// button.
		if (SceneManager.getInstance().hasNoEffects() && UnlockChecks.isStageOneReady()) {

			UnlockChecks.setUnlocked(8);
			TileSequence sequence = new TileSequence();
			TileSpec spec = new TileSpec(primaryButton);
			spec.setLabel(Assets.modeUnlockedTexts[Assets.languageIndex], 0.5F);
			sequence.addSpec(spec);
			SceneManager.getInstance().setOverlay(sequence);

		} else if (SceneManager.getInstance().hasNoEffects() && UnlockChecks.isStageTwoReady()) {

			UnlockChecks.setUnlocked(27);
			TileSequence sequence = new TileSequence();
			TileSpec spec = new TileSpec(boost2Button);
			spec.setLabel(Assets.modeUnlockedTexts[Assets.languageIndex], 0.5F);
			sequence.addSpec(spec);
			SceneManager.getInstance().setOverlay(sequence);

		}
	}

	private void showWelcomeHint() {
		// Called on every update; once the panel is on the effect stack, hasNoEffects() stops a second one.
		if (SceneManager.getInstance().hasNoEffects() && GameProgress.getInstance().getTotalProgress() == 0) {
			SceneManager.getInstance().addFirstEffect(new CatHintPanel());
		}
	}

	/**
	 * Kept so showUnlockHints can point its overlay at this button; it is null until
	 * makeSecondaryButton runs.
	 */
	private Button boost2Button;

	private void makeSecondaryButton() {

		Button button = addChildImage(InterfaceSprites.secondaryButtonSprite, 0.155F, 0.1F, 0.355F);
		button.setActionListener(() -> SceneManager.getInstance().addFirstEffect(new CooldownScreen()));
		this.boost2Button = button;

	}

	private Button primaryButton;

	private void makePrimaryButton() {

		Button button = addChildImage(InterfaceSprites.primaryButtonSprite, 0.15F, 0.1F, 0.25F);
		button.setActionListener(() -> SceneManager.getInstance().addFirstEffect(new ChestTimerScreen()));
		this.primaryButton = button;

	}

	private void makeExitButton() {

		Button button = addChildImage(InterfaceSprites.exitButtonSprite, 0.15F, 0.1F, 0.9F);
		button.setActionListener(() -> SceneManager.getInstance().addFirstEffect(new MainMenuScreen()));

	}

	private void makeOptionsButton() {

		Button button = addChildImage(InterfaceSprites.optionsButtonSprite, 0.15F, 0.1F, 0.15F);
		button.setActionListener(() -> SceneManager.getInstance().addFirstEffect(new ItemSelectScreen()));

	}

	private void addBottomLeftWidget() {
		MoveCounter info = new MoveCounter(this, 0.3F);
		info.setCenterPercent(0.25F, 0.05F);
	}

	private void addBottomRightWidget() {
		PlayButton play = new PlayButton(this, 0.3F);
		play.setCenterPercent(0.75F, 0.05F);
	}

	private void addMenuTicker() {
		ReelWheel tick = new ReelWheel();
		addChild(tick);

		// Routes the menu's completion callback to the ticker's updateScroll.
		setCompletionListener(tick::updateScroll);

	}

	@Override
	public void update() {
		super.update();

		runTutorialOnce();
		showWelcomeHint();
	}

}
