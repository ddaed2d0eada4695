/*
 * Tests the match engine without graphics. A GameBoard subclass, built from level text and preset
 * tiles, is stepped with update and then checked through its cell types, move count, score and end
 * result. setUp installs a GameView that returns no textures and turns sound and animation off.
 * tearDown restores LevelScreen's flags and resets GameSession, so each test starts from a fresh
 * session. A last test checks GameSprite growth, TileSprite's previous state and FollowAction's
 * target.
 */
package com.jalrinor.sweet_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.game.GameBoard;
import app.core.game.state.model.level.config.LevelConfig;
import app.framework.engine.core.ScreenMetrics;
import app.game.actor.GameSprite;
import app.game.api.GameView;
import app.game.state.GameSession;
import app.game.state.rules.GameEndType;
import app.game.tile.TileSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.scene.LevelScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import scene.action.FollowAction;

/**
 * Runs real levels through the board engine, headless: sprites jump to their targets
 * (LevelScreen.instantMode) and the view hands out no textures.
 */
public class BoardEngineTest
{
	/**
	 * The two %d fill TURNS and then SCORE. Each test formats its own turn count and score goal;
	 * levelIsLostOnItsTurns, for example, uses 3 and 1000000.
	 */
	private static final String LEVEL = "LEVEL 0\nGRAVITY 0\nWIDTH 7\nHEIGHT 8\nTURNS %d\nGENERATE_NOT_MATCHING_GEM 80\n"
			+ "SCORE_NEEDED 1\nSCORE %d\nSCORE_COEF 2 150\nSCORE_COEF 3 200\nGEM_TYPES 5\nGRID\nEND_GRID\n";

	/** A board with LimeLevel's presets: swapping (2,2) and (3,2) lines up type 4 in column 2. */
	private static class Board extends GameBoard
	{
		/**
		 * Static because each test sets it before building a board, and createRules reads it from
		 * here.
		 */
		static String text;

		protected LevelConfig createRules() { return new LevelConfig(text); }

		protected void onTurnStart()
		{
			createTile(2, 1, 4);
			createTile(2, 3, 4);
			createTile(3, 2, 4);
			createTile(2, 2, 1);
		}

		int[][] types()
		{
			// Indexed [column][row]; -1 marks a cell with no gem.
			int[][] types = new int[columns][rows];
			for (int[] column : types)
				java.util.Arrays.fill(column, -1);
			for (TileSprite gem : getNormalGems())
				types[gem.getGridX()][gem.getGridY()] = gem.getType();
			// Special gems are stored as 10 plus their type, so with GEM_TYPES 5 they never equal
			// a plain type 0 to 4. They are written after the plain gems, so a cell listed in both
			// shows the special.
			for (TileSprite gem : getSpecialGemList())
				types[gem.getGridX()][gem.getGridY()] = 10 + gem.getType();
			return types;
		}

		void settle()
		{
			// A fixed 20 updates; the tests treat the board as settled after them, because
			// instantMode makes sprites jump to their targets.
			for (int i = 0; i < 20; i++)
				update();
		}
	}

	/** Stripes of the five types, so that no swap lines up three (the first view gets its move by a shuffle). */
	private static class StripedBoard extends Board
	{
		protected void onTurnStart()
		{
			for (int c = 0; c < columns; c++)
				for (int r = 0; r < rows; r++)
					createTile(c, r, (c + r) % 5);
		}
	}

	@Before
	public void setUp()
	{
		ScreenMetrics.width = 720;
		ScreenMetrics.height = 1280;
		Sounds.setSfxEnabled(false, false);
		GameSession.getInstance().view = new GameView()
		{
			public TextureRegion getRegion(int color) { return null; }
			public void refresh() { }
			public void attachSprite(TileSprite sprite, int state) { }
			public TextureRegion getIconRegion(int type) { return null; }
			public TextureRegion getTypeRegion(int type) { return null; }
		};
		LevelScreen.instantMode = true;
		LevelScreen.suspended = false;
	}

	@After
	public void tearDown()
	{
		LevelScreen.instantMode = false;
		LevelScreen.suspended = false;
		GameSession.reset();
	}

	@Test
	public void matchingSwapClearsAndRefills()
	{
		Board.text = String.format(LEVEL, 20, 100000);
		Board board = new Board();
		board.settle();
		assertTrue(board.trySwap(2, 2, 3, 2));
		board.settle();
		assertEquals(1, board.getMoveCount());
		assertTrue(board.getScore() >= 180);
		for (int[] column : board.types())
			for (int type : column)
				assertTrue("every cell holds a gem again", type >= 0);
	}

	@Test
	public void swapWithoutMatchGoesBack()
	{
		Board.text = String.format(LEVEL, 20, 100000);
		Board board = new Board();
		board.settle();
		int[][] before = board.types();
		// Scans columns and then rows for the first horizontal pair whose swap lines up nothing,
		// as judged by makesRun. That swap is still accepted, but it must leave every cell, the
		// move count and the score unchanged.
		for (int c = 0; c + 1 < before.length; c++)
			for (int r = 0; r < before[0].length; r++)
				if (!makesRun(before, c, r))
				{
					assertTrue(board.trySwap(c, r, c + 1, r));
					board.settle();
					assertTrue(java.util.Arrays.deepEquals(before, board.types()));
					assertEquals(0, board.getMoveCount());
					assertEquals(0, board.getScore());
					return;
				}
	}

	@Test
	public void levelIsWonOnItsGoal()
	{
		Board.text = String.format(LEVEL, 20, 300);
		LevelScreen.suspended = true;
		Board board = new Board();
		// Runs at most 5000 updates and stops once isGameOver turns true; the assertions then
		// check the outcome.
		for (int i = 0; i < 5000 && !board.isGameOver(); i++)
			board.update();
		assertEquals(1, board.getEndResult());
		assertTrue(board.getScore() >= 300);
		assertTrue(board.getStarCount() >= 1);
	}

	@Test
	public void levelIsLostOnItsTurns()
	{
		Board.text = String.format(LEVEL, 3, 1000000);
		LevelScreen.suspended = true;
		Board board = new Board();
		for (int i = 0; i < 5000 && !board.isGameOver(); i++)
			board.update();
		// With three turns and a score goal of 1000000, the level must end on its turns after
		// exactly three moves.
		assertEquals(2, board.getEndResult());
		assertEquals(GameEndType.TYPE_TURNS_ENDED, board.getEndType());
		assertEquals(3, board.getMoveCount());
	}

	@Test
	public void viewFollowingTheGoalOntoRowsWithoutAMoveShufflesThem()
	{
		Board.text = "LEVEL 0\nGRAVITY 0\nWIDTH 7\nHEIGHT 12\nACTIVE_HEIGHT 4\nTURNS 20\nSCORE_NEEDED 0\n"
				+ "TYPES_TO_COMPLETE ICE\nGEM_TYPES 5\nGRID\nICE 3 11\nEND_GRID\n";
		Board board = new StripedBoard();
		board.settle();
		// The expected 8 equals HEIGHT 12 minus ACTIVE_HEIGHT 4.
		assertEquals(8, GameHarness.get(board, "viewRow"));
		assertEquals(true, GameHarness.get(board, "idle"));
		assertNotNull("the board waits for a move that the view holds", GameHarness.call(board, GameBoard.class, "findMove"));
	}

	@Test
	public void spritesFinishTheirGrowthAndKeepTheirStateAndTarget()
	{
		// a growing sprite finished on a pulse's downward swing still grows to 1.5, then fades away
		LevelScreen.instantMode = false;
		GameSprite sprite = new GameSprite();
		sprite.addModifier(1004);
		sprite.setPulsing(true);
		sprite.setScale(1.1f);
		sprite.update();
		assertTrue((Float) GameHarness.get(sprite, "pulseStep") < 0);
		sprite.markFinished();
		// Runs up to 200 updates and stops once the sprite is dirty.
		for (int i = 0; i < 200 && !sprite.isDirty(); i++)
			sprite.update();
		assertTrue(sprite.getAverageScale() >= 1.5f);
		assertTrue(sprite.isDirty());
		// a tile remembers the state it held before the last one, a follow action the sprite it follows
		TileSprite tile = new TileSprite(2);
		tile.setState(1);
		tile.setState(3);
		assertEquals(1, tile.getPreviousState());
		assertSame(tile, new FollowAction(5, tile, false).getTarget());
	}

	/** Whether swapping (c,r) with (c+1,r) lines up three. */
	private static boolean makesRun(int[][] types, int c, int r)
	{
		// Each column is cloned, so the swap is tried on a copy and the caller's array stays as it
		// was.
		int[][] t = new int[types.length][];
		for (int i = 0; i < types.length; i++)
			t[i] = types[i].clone();
		int swap = t[c][r];
		t[c][r] = t[c + 1][r];
		t[c + 1][r] = swap;
		// Checks every horizontal and vertical triple on the whole board, not only those through
		// the swapped cells. For example, after a swap that leaves t[2][1], t[2][2] and t[2][3]
		// all at 4, the vertical test at x 2, y 1 returns true.
		for (int x = 0; x < t.length; x++)
			for (int y = 0; y < t[0].length; y++)
			{
				if (x + 2 < t.length && t[x][y] == t[x + 1][y] && t[x][y] == t[x + 2][y])
					return true;
				if (y + 2 < t[0].length && t[x][y] == t[x][y + 1] && t[x][y] == t[x][y + 2])
					return true;
			}
		return false;
	}
}
