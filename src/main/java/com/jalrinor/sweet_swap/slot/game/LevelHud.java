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
 * Board screen with a top bar of four booster tiles and a lower panel for bet, credits and the
 * tile grid.
 */
public class LevelHud extends SceneNode implements app.game.api.GameBoard {

	private BoardModel wallet;
	private LevelGoals stats;
	
	private SceneNode mainPanel;
	private SceneNode backgroundPanel;
	private Button reelGlow;
	private TextLabel betLabel;
    protected TextLabel creditLabel;
	private TileGrid infoPanel;
	private BoosterSlot winPanel;
	private ArrayList<NumberTile> reels = new ArrayList<NumberTile>();

	private boolean autoSpinning = false;
	private int lastWinId;
	
    private boolean showTotal = false;
    private int lastBetLevel = -1;
    private int lastCredit = -1;
    private int betLevel;
	private int lastSpinCount;
	private SceneNode betButton;

	private boolean needsRedraw;

	public LevelHud(GameBoard strategy, BoardModel wallet, LevelGoals stats) {
		this.wallet = wallet;
		this.stats = stats;
		
		resetToScreenSize();
		buildBoosterBar();
	    // Must follow buildBoosterBar. It builds the labels and the info panel that tick later
	    // reads.
	    buildBetPanel();
	}
	
	private void buildBoosterBar() {
	    backgroundPanel = new SceneNode(InterfaceSprites.interfaceSprite27);
	    addChild(backgroundPanel);
	    backgroundPanel.setWidthKeepAspect(1f);
	    backgroundPanel.setPosition(0, ScreenMetrics.height - backgroundPanel.getHeight() + 1);
	    
	    reelGlow = new Button(InterfaceSprites.interfaceSprite35);
	    backgroundPanel.addChild(reelGlow);
	    reelGlow.setWidthKeepAspect(0.15f);
	    reelGlow.setCenterPercent(0.8f, 0.5f);
	    reelGlow.setActionListener(new ActionListener() {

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
	    	NumberTile reel = new NumberTile(backgroundPanel, 0.1425f, tiers[i], true);
	    	reel.setCenterPercent(0.15f + 0.15f * i, 0.5f);
	    	reels.add(reel);
		}
	    // Every tile, the last included, is linked to the last tile.
	    for (int i = 0; i < reels.size(); i++) {
	    	reels.get(reels.size()-1).link(reels.get(i));
	    }
	}
	
	private void showWin(int id) {
		// Only one booster panel exists at a time. The old one is removed at once, without its
		// shrink action.
		if (winPanel != null) {
			removeChild(winPanel);
		}
		
		winPanel = new BoosterSlot(id);
		addChild(winPanel);
		
		for (int i = 0; i < reels.size(); i++) { 
			if (reels.get(i).getValue() == id) {
				reels.get(i).setSwinging(true);
			}
		}

		needsRedraw = true;
	}
	
	private void createInfoPanel() {
		TileGrid infoPanel = new TileGrid(wallet, mainPanel, 0.33f, 0.47f);
	    infoPanel.setCenterPercent(0.78f, 0.47f);
		this.infoPanel = infoPanel;
	}
	
	private void resetReels(int id) {
		if (winPanel != null) {
			winPanel.addChild(new ShrinkAction(winPanel));
		}

		autoSpinning = false;
		for (int i = 0; i < reels.size(); i++) { 
			reels.get(i).setSwinging(false);
		}

		needsRedraw = true;
	}

	private void buildBetPanel() {
	    mainPanel = new SceneNode(InterfaceSprites.interfaceSprite36);
	    addChild(mainPanel);
	    mainPanel.setWidthKeepAspect(1f);
	    mainPanel.setCenterXPercent(0.5f);
	    
	    betButton = new SceneNode(InterfaceSprites.interfaceSprite38);
	    mainPanel.addChild(betButton);
	    betButton.setWidthKeepAspect(0.35f);
	    betButton.setCenterPercent(0.215f, 0.47f);
	    TextLabel betText = betButton.addLabel(Fonts.smallFont, Assets.scoreCaption[Assets.languageIndex], 0.5f, -0.15f);
	    betText.setColor(0xaaffff);
	    
	    SceneNode betPanel = new SceneNode(InterfaceSprites.interfaceSprite37);
	    mainPanel.addChild(betPanel);
	    betPanel.setHeightKeepAspect(0.75f);
	    betPanel.setCenterPercent(0.505f, 0.48f);
	    TextLabel totalBetText = betPanel.addLabel(Fonts.smallFont, Assets.movesCaption[Assets.languageIndex], 0.5f, 0.25f);
	    totalBetText.setColor(0xaaffff);
	    
	    betLabel = new TextLabel(Fonts.mediumFont, "");
	    betLabel.setColor(0xff5500ff);
	    betButton.addChild(betLabel);
	    
	    creditLabel = new TextLabel(Fonts.largeFont, "");
	    creditLabel.setColor(0xff5500ff);
	    betPanel.addChild(creditLabel);
	    
	    mainPanel.linkChild(creditLabel, betPanel);
	    // Needs betLabel and creditLabel to exist. lastBetLevel -1 forces the first write, showing
	    // "0".
	    refreshLabels();
	    // Must run before the infoPanel link below, since infoPanel is null until this call.
	    createInfoPanel();
	    
	    mainPanel.linkChild(betText, betButton);
	    mainPanel.linkChild(totalBetText, betPanel);
	    mainPanel.linkChild(infoPanel.getTitle(), infoPanel);
	}
	
	private void updateAutoSpin() {
		if (autoSpinning) {
			// While auto-spinning, the board resets once there is no panel or the panel reports
			// done.
			if (winPanel == null || winPanel.isPrimaryDone()) {
				resetReels(lastWinId);
			}
		}
	}
	
	private void collectWins() {
		if (!SceneManager.getInstance().hasNoEffects()) {
			return;
		}
		
		// While a panel is shown, no tap is handled until it finishes and is removed.
		if (winPanel != null) {
			if (winPanel.isDirty()) {
				removeChild(winPanel);
				winPanel = null;
			}
			return;
		}
		
		for (int i = 0; i < reels.size(); i++) { 
			if (reels.get(i).isClicked()) {
				int winId = reels.get(i).getValue();

				// A booster the player owns is shown and starts auto-spin. Otherwise the shop
				// opens for that id.
				if (GameProgress.getInstance().getItem(winId) > 0) {
					autoSpinning = true;
					lastWinId = winId;
					showWin(lastWinId);
				} else {
					SceneManager.getInstance().addFirstEffect(new ShopScreen(winId));
				}
			}
		}
	}

	private void refreshPanel() {
		for (int i = 0; i < reels.size(); i++) { 
			if (reels.get(i).hasChanged()) {
				needsRedraw = true;
				reels.get(i).clearChanged();
			}
		}

		if (infoPanel.hasTileChanged()) {
			needsRedraw = true;
			infoPanel.clearChanged();
		}

		// The panel is drawn from a cached texture while no booster is shown.
		boolean cachePanel = winPanel == null;
		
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
		collectWins();
		updateAutoSpin();
		refreshPanel();
	}

	private void refreshLabels() {
		// Only a betLevel change rebuilds the label. A new lastSpinCount alone appears at the next
		// bet change.
		if (lastBetLevel != betLevel) {
			lastBetLevel = betLevel;
	    	String text = betLevel + "";
	    	if (showTotal) {
	    		text += "/" + lastSpinCount;
			}
			betLabel.setText(text);
			betLabel.setCenterPercent(0.5f, 0.5f);
			needsRedraw = true;
		}
		
        // Credits come from stats value 1, and only a changed value marks a redraw.
        if (stats.hasValue(1)) {
        	if (creditLabel != null) {
	        	int credits = stats.getValue(1);
	        	
	        	if (lastCredit != credits) {
	        		lastCredit = credits;
					creditLabel.setText(lastCredit + "");
					creditLabel.setCenterPercent(0.5f, 0.6f);
					needsRedraw = true;
	        	}
        	}
		}
	}

	@Override
	public void onTileSelected(int amount) {
		betLevel = amount;
	}
	
	@Override
	public void onTileChanged(int tiles, int min, int max) {
		lastSpinCount = tiles;
	}

	@Override
	public void update() {
		super.update();
		
		tick();
	}

	@Override
	public int getScore() {
		// lastWinId 3 scores 5 and 4 scores 6. Any id outside 1..4, including the unset 0, scores
		// 0.
		switch (lastWinId) {
		case 1: return 1;
		case 2: return 2;
		case 3: return 5;
		case 4: return 6;
		default: return 0;
		}
	}
	
	@Override
	public boolean isPaused() {
		// Paused only while auto-spinning with a panel whose isSecondaryDone returns true.
		if (autoSpinning) {
			if (winPanel != null && winPanel.isSecondaryDone()) {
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
		return infoPanel;
	}
	
	@Override
	public SceneNode getMatrix() {
		// reels always holds four tiles after construction.
		return reels.get(0);
	}
	
	@Override
	public void reset() {
		// Spends one item of the current booster, then stops auto-spin and the swinging. lastWinId
		// is left as it is.
		if (BonusTiers.isValidTier(lastWinId)) {
			GameProgress.getInstance().addItemAmount(lastWinId, -1);
		}
		resetReels(lastWinId);
	}

	public void setThresholds(int first, int second, int third) {
		// The score label shows the one-star score after the current one.
		showTotal = true;
		onTileChanged(first, first, third);
		lastBetLevel = -1;
	}

	public SceneNode getCanvas() {
		return backgroundPanel;
	}

	public SceneNode getStatusPanel() {
		return mainPanel;
	}

	public SceneNode getSwapButton() {
		return reels.get(0);
	}
	
}
