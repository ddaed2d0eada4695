/*
 * Builds and drives the level screen's HUD: a top bar with a menu button and four booster tiles,
 * and a lower panel with the score, the moves and a TileGrid. Every update runs tick, which
 * refreshes the labels from the score and levelGoals, handles taps on boosters, ends a booster
 * whose slot is done, and then caches the panel to a texture or drops that cache. The board pushes
 * in scores through onScoreChanged and onStarScores, and it reads getScore, isPaused and reset to
 * use and end the active booster. Any visible change sets needsRedraw, which refreshPanel turns
 * into a single cache rebuild.
 */
package com.jalrinor.sweet_swap.slot.game;

import app.core.game.GameBoard;
import app.engine.game.level.model.board.goals.LevelGoals;
import app.core.game.logic.level.goal.model.BoardModel;
import app.scene.SceneNode;
import app.scene.listener.ActionListener;
import app.scene.widget.Button;
import app.scene2.SceneManager;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.action.ShrinkAction;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.bonus.BonusTiers;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.actor.MenuPanel;
import com.jalrinor.sweet_swap.ui.actor.ShopScreen;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.jalrinor.sweet_swap.ui.tile.NumberTile;
import com.jalrinor.sweet_swap.ui.tile.slot.BoosterSlot;
import com.jalrinor.sweet_swap.ui.tile2.TileGrid;

import java.util.ArrayList;

/**
 * Board screen with a top bar of four booster tiles and a lower panel for score, moves and the
 * tile grid.
 */
public class LevelHud extends SceneNode implements app.game.api.GameBoard {

	private BoardModel board;
	private LevelGoals levelGoals;
	
	private SceneNode mainPanel;
	private SceneNode backgroundPanel;
	private Button menuButton;
	private TextLabel scoreLabel;
    protected TextLabel movesLabel;
	private TileGrid infoPanel;
	private BoosterSlot boosterSlot;
	/**
	 * buildBoosterBar fills this once with four tiles, valued 1 to 4 in that order. getMatrix and
	 * getSwapButton depend on index 0 being there.
	 */
	private ArrayList<NumberTile> boosterTiles = new ArrayList<NumberTile>();

	/**
	 * boosterActive is true from a tap on an owned booster until stopBooster runs. boosterId keeps
	 * the last chosen id after that, so getScore and reset still see it.
	 */
	private boolean boosterActive = false;
	private int boosterId;
	
    private boolean showStarScore = false;
    /**
     * lastScore starts at -1, which differs from the starting score of 0, so the first
     * refreshLabels always writes the score label. setThresholds sets lastScore back to -1 to
     * force another write.
     */
    private int lastScore = -1;
    private int lastMoves = -1;
    private int score;
	private int starScore;
	private SceneNode scoreBox;

	/**
	 * Set by any visible change. refreshPanel clears it when it rebuilds the cached texture.
	 */
	private boolean needsRedraw;

	public LevelHud(GameBoard strategy, BoardModel board, LevelGoals levelGoals) {
		this.board = board;
		this.levelGoals = levelGoals;
		
		resetToScreenSize();
		buildBoosterBar();
	    // Must follow buildBoosterBar. It builds the labels and the info panel that tick later
	    // reads.
	    buildScorePanel();
	}
	
	private void buildBoosterBar() {
	    backgroundPanel = new SceneNode(InterfaceSprites.interfaceSprite27);
	    addChild(backgroundPanel);
	    backgroundPanel.setWidthKeepAspect(1f);
	    // The bar takes the full screen width with its aspect kept. This y makes the bar's extent
	    // end one pixel beyond ScreenMetrics.height.
	    backgroundPanel.setPosition(0, ScreenMetrics.height - backgroundPanel.getHeight() + 1);
	    
	    menuButton = new Button(InterfaceSprites.interfaceSprite35);
	    backgroundPanel.addChild(menuButton);
	    menuButton.setWidthKeepAspect(0.15f);
	    menuButton.setCenterPercent(0.8f, 0.5f);
	    menuButton.setActionListener(new ActionListener() {

			@Override
			public void perform() {
				// Taps during a running effect are ignored, so menus cannot stack.
				if (SceneManager.getInstance().hasNoEffects()) {
					SceneManager.getInstance().addFirstEffect(new MenuPanel());
				}
			}
	    	
	    });
	    
	    int[] tiers = { 1, 2, 3, 4 };
	    for (int i = 0; i < tiers.length; i++) {
	    	NumberTile tile = new NumberTile(backgroundPanel, 0.1425f, tiers[i], true);
	    	// Tile i is centred at 0.15 + 0.15 * i of the bar's width, giving 0.15, 0.30, 0.45 and
	    	// 0.60, all left of the menu button at 0.80.
	    	tile.setCenterPercent(0.15f + 0.15f * i, 0.5f);
	    	boosterTiles.add(tile);
		}
	    // Every tile, the last included, is linked to the last tile.
	    for (int i = 0; i < boosterTiles.size(); i++) {
	    	boosterTiles.get(boosterTiles.size()-1).link(boosterTiles.get(i));
	    }
	}
	
	private void showBooster(int id) {
		// Only one booster panel exists at a time. The old one is removed at once, without its
		// shrink action.
		if (boosterSlot != null) {
			removeChild(boosterSlot);
		}
		
		boosterSlot = new BoosterSlot(id);
		addChild(boosterSlot);
		
		// Only the tile whose value equals id swings. With values 1 to 4, an id outside that range
		// makes no tile swing.
		for (int i = 0; i < boosterTiles.size(); i++) { 
			if (boosterTiles.get(i).getValue() == id) {
				boosterTiles.get(i).setSwinging(true);
			}
		}

		needsRedraw = true;
	}
	
	private void createInfoPanel() {
		// Uses mainPanel as its parent, so this may only run from buildScorePanel after mainPanel
		// exists.
		TileGrid infoPanel = new TileGrid(board, mainPanel, 0.33f, 0.47f);
	    infoPanel.setCenterPercent(0.78f, 0.47f);
		this.infoPanel = infoPanel;
	}
	
	private void stopBooster(int id) {
		if (boosterSlot != null) {
			// The slot is not removed here; the shrink runs on it. handleBoosterTaps removes it,
			// and sets boosterSlot to null, only once isDirty returns true.
			boosterSlot.addChild(new ShrinkAction(boosterSlot));
		}

		boosterActive = false;
		for (int i = 0; i < boosterTiles.size(); i++) { 
			boosterTiles.get(i).setSwinging(false);
		}

		needsRedraw = true;
	}

	private void buildScorePanel() {
	    mainPanel = new SceneNode(InterfaceSprites.interfaceSprite36);
	    addChild(mainPanel);
	    mainPanel.setWidthKeepAspect(1f);
	    mainPanel.setCenterXPercent(0.5f);
	    
	    scoreBox = new SceneNode(InterfaceSprites.interfaceSprite38);
	    mainPanel.addChild(scoreBox);
	    scoreBox.setWidthKeepAspect(0.35f);
	    scoreBox.setCenterPercent(0.215f, 0.47f);
	    TextLabel scoreCaptionLabel = scoreBox.addLabel(Fonts.smallFont, Assets.scoreCaption[Assets.languageIndex], 0.5f, -0.15f);
	    scoreCaptionLabel.setColor(0xaaffff);
	    
	    SceneNode movesBox = new SceneNode(InterfaceSprites.interfaceSprite37);
	    mainPanel.addChild(movesBox);
	    movesBox.setHeightKeepAspect(0.75f);
	    movesBox.setCenterPercent(0.505f, 0.48f);
	    TextLabel movesCaptionLabel = movesBox.addLabel(Fonts.smallFont, Assets.movesCaption[Assets.languageIndex], 0.5f, 0.25f);
	    movesCaptionLabel.setColor(0xaaffff);
	    
	    scoreLabel = new TextLabel(Fonts.mediumFont, "");
	    scoreLabel.setColor(0xff5500ff);
	    scoreBox.addChild(scoreLabel);
	    
	    movesLabel = new TextLabel(Fonts.largeFont, "");
	    movesLabel.setColor(0xff5500ff);
	    movesBox.addChild(movesLabel);
	    
	    mainPanel.linkChild(movesLabel, movesBox);
	    // Needs scoreLabel and movesLabel to exist. lastScore -1 forces the first write, showing
	    // "0".
	    refreshLabels();
	    // Must run before the infoPanel link below, since infoPanel is null until this call.
	    createInfoPanel();
	    
	    mainPanel.linkChild(scoreCaptionLabel, scoreBox);
	    mainPanel.linkChild(movesCaptionLabel, movesBox);
	    mainPanel.linkChild(infoPanel.getTitle(), infoPanel);
	}
	
	private void updateBooster() {
		if (boosterActive) {
			// While a booster is active, the board resets once there is no panel or the panel reports
			// done.
			if (boosterSlot == null || boosterSlot.isPrimaryDone()) {
				// stopBooster clears boosterActive, so this runs once per booster and not on every
				// frame.
				stopBooster(boosterId);
			}
		}
	}
	
	private void handleBoosterTaps() {
		// Taps are read only while SceneManager runs no effect, so an open menu or shop blocks the
		// booster bar.
		if (!SceneManager.getInstance().hasNoEffects()) {
			return;
		}
		
		// While a panel is shown, no tap is handled until it finishes and is removed.
		if (boosterSlot != null) {
			if (boosterSlot.isDirty()) {
				removeChild(boosterSlot);
				boosterSlot = null;
			}
			return;
		}
		
		// Every tile is checked each frame. If two tiles report a click in the same frame, the
		// later tile's showBooster replaces the earlier panel.
		for (int i = 0; i < boosterTiles.size(); i++) { 
			if (boosterTiles.get(i).isClicked()) {
				int id = boosterTiles.get(i).getValue();

				// A booster the player owns is shown and made active. Otherwise the shop
				// opens for that id.
				if (GameProgress.getInstance().getItem(id) > 0) {
					boosterActive = true;
					boosterId = id;
					showBooster(boosterId);
				} else {
					SceneManager.getInstance().addFirstEffect(new ShopScreen(id));
				}
			}
		}
	}

	private void refreshPanel() {
		for (int i = 0; i < boosterTiles.size(); i++) { 
			// Each change flag is cleared right after it is read, so one change causes one redraw
			// only.
			if (boosterTiles.get(i).hasChanged()) {
				needsRedraw = true;
				boosterTiles.get(i).clearChanged();
			}
		}

		if (infoPanel.hasTileChanged()) {
			needsRedraw = true;
			infoPanel.clearChanged();
		}

		// The panel is drawn from a cached texture while no booster is shown.
		boolean cachePanel = boosterSlot == null;
		
		// Rebuilds the cache when marked dirty or missing. While a booster panel is up, the cache
		// is dropped and the panel is drawn live.
		if (cachePanel) {
			if (needsRedraw || !hasCachedTexture()) {
				needsRedraw = false;
				cacheToTexture();
			}
			
		} else if (hasCachedTexture()) {
			disposeCache();
		}
	}
	
	private void tick() {
		// Label and tile updates run before refreshPanel, so changes made this frame are cached
		// this frame.
		refreshLabels();
		handleBoosterTaps();
		updateBooster();
		refreshPanel();
	}

	private void refreshLabels() {
		// Only a score change rebuilds the label. A new starScore alone appears at the next
		// score change.
		if (lastScore != score) {
			lastScore = score;
	    	// For example, a score of 120 with showStarScore set and starScore 500 gives
	    	// "120/500"; without showStarScore it gives "120".
	    	String text = score + "";
	    	if (showStarScore) {
	    		text += "/" + starScore;
			}
			scoreLabel.setText(text);
			// Centring is done again after each setText, so the new text is centred.
			scoreLabel.setCenterPercent(0.5f, 0.5f);
			needsRedraw = true;
		}
		
        // Moves come from levelGoals value 1, and only a changed value marks a redraw.
        if (levelGoals.hasValue(1)) {
        	// A null movesLabel skips only the moves update; the score label still updates.
        	if (movesLabel != null) {
	        	int moves = levelGoals.getValue(1);
	        	
	        	if (lastMoves != moves) {
	        		lastMoves = moves;
					movesLabel.setText(lastMoves + "");
					movesLabel.setCenterPercent(0.5f, 0.6f);
					needsRedraw = true;
	        	}
        	}
		}
	}

	@Override
	public void onScoreChanged(int score) {
		// Only stores the value; refreshLabels shows it on the next update.
		this.score = score;
	}
	
	@Override
	public void onStarScores(int next, int first, int last) {
		// Only next is kept; first and last are ignored.
		starScore = next;
	}

	@Override
	public void update() {
		super.update();
		
		tick();
	}

	@Override
	public int getScore() {
		// boosterId 3 scores 5 and 4 scores 6. Any id outside 1..4, including the unset 0, scores
		// 0.
		switch (boosterId) {
		case 1: return 1;
		case 2: return 2;
		case 3: return 5;
		case 4: return 6;
		default: return 0;
		}
	}
	
	@Override
	public boolean isPaused() {
		// Paused only while a booster is active with a panel whose isSecondaryDone returns true.
		if (boosterActive) {
			if (boosterSlot != null && boosterSlot.isSecondaryDone()) {
				return true;
			}
		}

		return false;
	}
	
	@Override
	public boolean isOver() {
		return false;
	}

	@Override
	public SceneNode getGrid() {
		// The TileGrid from createInfoPanel. It is null only if read before buildScorePanel has
		// finished.
		return infoPanel;
	}
	
	@Override
	public SceneNode getMatrix() {
		// boosterTiles always holds four tiles after construction.
		return boosterTiles.get(0);
	}
	
	@Override
	public void reset() {
		// Spends one item of the current booster, then ends the active booster and the swinging. boosterId
		// is left as it is.
		if (BonusTiers.isValidTier(boosterId)) {
			GameProgress.getInstance().addItemAmount(boosterId, -1);
		}
		stopBooster(boosterId);
	}

	public void setThresholds(int first, int second, int third) {
		// The score label shows the one-star score after the current one.
		showStarScore = true;
		// starScore becomes first, and second and third go unused. Setting lastScore to -1 makes
		// the next refreshLabels rebuild the label with the "/first" suffix, even if the score has
		// not changed.
		onStarScores(first, first, third);
		lastScore = -1;
	}

	public SceneNode getCanvas() {
		return backgroundPanel;
	}

	public SceneNode getStatusPanel() {
		return mainPanel;
	}

	public SceneNode getSwapButton() {
		return boosterTiles.get(0);
	}
	
}
