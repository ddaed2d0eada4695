/*
 * Simulates whole games of the current level back to back to measure its difficulty, and shows win
 * and lose counts on a label. The constructor sets the game count from launchMode and calls
 * launchLevel, which resets the per-level counters and stores the stage and level in
 * LevelProgress. Once targetTurns games are played, update appends statistics for each move count
 * and, with autoAdvance, launches a level again.
 */
package com.jalrinor.sweet_swap.scene;

import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.label.LabelFactory;
import com.jalrinor.sweet_swap.screen.game.GameScreen;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import app.framework.engine.core.ScreenMetrics;
import app.screen.BaseScreen;
import app.core.game.GameBoard;
import app.game.state.GameSession;

public class LevelScreen extends BaseScreen {

	private static boolean autoAdvance = true;
	public static boolean showStats = true;

	public static int launchMode;
	public static boolean skipIntro, resetOnStart;
	public static boolean silentStart, quickStart, closing, paused, suspended, instantMode;

	private int wins;
	private int loses;
	private int scoreTotal;
	private TextLabel hud;

	/**
	 * Indexed by a won game's move count, so only counts 0 to 99 are recorded; launchLevel zeroes
	 * both arrays.
	 */
	private int[] turnWins = new int[100];
	private int[] turnBarriers = new int[100];
	/**
	 * 500 by default, 100 for launchMode 2 and 1 for launchMode 3; the statistics are added once
	 * wins plus loses reaches it.
	 */
	private int targetTurns = 500;
	private boolean levelDone = false;

	public LevelScreen() {
		switch (launchMode) {
		case 2:
			targetTurns = 100;
			break;
		case 3:
			autoAdvance = true;
			targetTurns = 1;
			break;
		}

		launchLevel(LevelProgress.getInstance().stage, LevelProgress.getInstance().level);
	}

	private void launchLevel(int stage, int level) {
		for (int a = 0; a < turnWins.length; a++) {
			turnWins[a] = 0;
		}
		for (int a = 0; a < turnBarriers.length; a++) {
			turnBarriers[a] = 0;
		}
		
		scoreTotal = 0;

		levelDone = false;

		System.out.println("Launch Level " + stage + " " + level);

		if (hud == null) {
			hud = addWrappedLabel(Fonts.smallFont, "", 0.5F, 0.5F, getWidth());
		}
		loses = 0;
		wins = 0;

		LevelProgress.getInstance().setProgress(stage, level);
	}

	@Override
	public void update() {
		super.update();

		if (autoAdvance || !levelDone) {

			// Plays one whole game per update to gather win/lose statistics
			suspended = closing = paused = instantMode = true;
			GameBoard scene = new GameScreen();

			// After 10000 updates without an end, the game is discarded and a fresh GameScreen is
			// simulated, so a board that never ends can't hang this loop.
			int counter = 0;
			while (!scene.isGameOver()) {
				scene.update();

				if (++counter > 10000) {
					System.out.println("overflow, regenerate scene");
					scene = new GameScreen();
					counter = 0;
				}
			}
			suspended = closing = paused = instantMode = false;

			if (scene.isGameOver()) {
				if (scene.getEndResult() == 1) {
					wins++;
					
					try {
						// The score is added first, and a move count of 0 counts as one move, so
						// every win adds its score.
						scoreTotal += scene.getScore() / Math.max(1, scene.getMoveCount());
						// turnWins holds moves 0 to 99. A larger count throws after the score is
						// added, and the catch still keeps the win.
						turnWins[scene.getMoveCount()]++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					loses++;
				}

				// Difficulty is loses per win truncated to two decimals, with zero wins treated as
				// one: 3 loses and 4 wins give 75/100 = 0.75.
				this.hud.setText("Wins: " + wins + ", Loses: " + loses + ", Difficulty: " + (int) (loses / (float) (wins == 0 ? 1 : wins) * 100) / 100F);
				this.hud.setCenterPercent(0.5F, 0.5F);
			}

			if (wins + loses >= targetTurns) {

				levelDone = true;

				// For each move count a that has wins, count is the number of wins in a moves or
				// fewer. With 10 games, 2 wins at 20 moves and 4 at 25, this gives "Turns 20: 2 -
				// 8, diff 4.0" and "Turns 25: 6 - 4, diff 0.66".
				for (int a = 0; a < turnWins.length; a++) {
					int count = 0;
					for (int b = 0; b <= a; b++) {
						count += turnWins[b];
					}

					if (count != 0) {
						if (turnWins[a] != 0) {
							float diff = (int) ((wins + loses - count) / (float) count * 100) / 100F;
							float barr = (int) (turnBarriers[a]/(float) (targetTurns - count) * 100) / 100F;
							hud.setText(hud.getText() + "\nTurns " + a + ": " + count + " - " + (wins + loses - count) + ", diff " + (diff) + ", barr " + barr);
							
							if (hud.getHeight() > ScreenMetrics.height) {
								hud.setFont(Fonts.smallFont);
								hud.setText(hud.getText());
							}
						}
					}
				}
				
				// Integer division of the summed per-move win scores by the number of wins, with
				// zero wins counted as one.
				if (showStats) {
					hud.setText(hud.getText() + "\nGem Types: " + GameSession.getInstance().gemTypes + "\nAVG Score per turn: " + scoreTotal /
						(wins == 0 ? 1 : wins));
				}
				
				this.hud.setCenterPercent(0.5F, 0.5F);
				
				if (autoAdvance) {
					// Only levels below the stage's last label index relaunch: a level with no
					// wins is replayed, otherwise the next one starts; on the last level games
					// keep adding to the same counts.
					if (LevelProgress.getInstance().level < LabelFactory.getLabelCount(LevelProgress.getInstance().stage) - 1) {
						if (wins == 0) {
							launchLevel(LevelProgress.getInstance().stage, LevelProgress.getInstance().level);
						} else {
							LevelProgress.getInstance().level++;
							launchLevel(LevelProgress.getInstance().stage, LevelProgress.getInstance().level);
						}
					}
				}
			}
		} else {
			// Without autoAdvance, the next level starts only once isTapped returns
			// true.
			if (isTapped()) {
				levelDone = false;
				LevelProgress.getInstance().level++;
				launchLevel(LevelProgress.getInstance().stage, LevelProgress.getInstance().level);
			}
		}
	}

}
