/*
 * Runs one match-three level, from building the board to deciding win or loss. The constructor
 * reads sizes, gravity and goals from the LevelConfig, builds cells, generators and objects, fills
 * the empty cells with gems that avoid runs, and reshuffles if no move exists. Each update removes
 * finished nodes, then waits while queued actions or moving gems are busy, then either takes the
 * player's turn (idle) or advances the resolution one step: check the swap, clear runs into
 * special gems, fire effects, apply gravity and refill, collect fallen items, then decide. The
 * state shared by these steps is the gem grid (one sprite per cell), the objects list with its
 * kinds map and the per-cell piece lists, the dying list, and the counted and countedLeft totals
 * of goal objects.
 */
package app.core.game;

import app.core.game.logic.level.goal.model.BoardModel;
import app.core.game.state.model.level.config.LevelConfig;
import app.engine.common.geometry.shape.ActorInfo;
import app.engine.game.level.model.board.goals.LevelGoals;
import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;
import app.framework.game.model.data.level.goal.GoalEntry;
import app.game.action.TileActionType;
import app.game.action.TileActions;
import app.game.actor.Cell;
import app.game.actor.GameSprite;
import app.game.state.GameSession;
import app.game.state.rules.GameEndType;
import app.game.tile.TileSprite;
import app.scene.SceneNode;
import app.screen.BaseScreen;
import com.badlogic.gdx.audio.Music;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.game.objects.actors.hazards.creatures.IceCreature;
import com.jalrinor.sweet_swap.game.objects.actors.hazards.creatures.SpiderCreature;
import com.jalrinor.sweet_swap.game.objects.actors.pickups.FirstPickup;
import com.jalrinor.sweet_swap.game.objects.actors.pickups.SecondPickup;
import com.jalrinor.sweet_swap.icons.BubbleIcon;
import com.jalrinor.sweet_swap.icons.ChoiceIcon;
import com.jalrinor.sweet_swap.icons.FadingIcon;
import com.jalrinor.sweet_swap.icons.FallingIcon;
import com.jalrinor.sweet_swap.icons.GrowingIcon;
import com.jalrinor.sweet_swap.icons.ItemFrame;
import com.jalrinor.sweet_swap.icons.JitterIcon;
import com.jalrinor.sweet_swap.icons.ModeIcon;
import com.jalrinor.sweet_swap.icons.PendulumIcon;
import com.jalrinor.sweet_swap.icons.ToggleButton;
import com.jalrinor.sweet_swap.icons.ToolIcon;
import com.jalrinor.sweet_swap.scene.LevelScreen;
import com.jalrinor.sweet_swap.slot.game.LevelHud;
import scene.action.KeyedAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The match-3 board: a grid of cells from the level's LevelConfig, gems (TileSprite) and board
 * objects on it, swaps by drag or two taps, runs of three or more, special gems, gravity and
 * refill, turns, score and goals. Subclasses draw and report through the hooks.
 */
public abstract class GameBoard extends BaseScreen
{
	// Gravity steps for the directions of DirectionUtils: DOWN, UP, LEFT, RIGHT (rows grow down).
	private static final int[] DX = { 0, 0, -1, 1 };
	/**
	 * The pair (DX[d], DY[d]) is also walked for d from 0 to 3 to reach the four neighbours of a
	 * cell in clearGem and spreadExpander.
	 */
	private static final int[] DY = { 1, -1, 0, 0 };

	/**
	 * createRules runs inside this class's constructor, before any subclass field initialisers, so
	 * its implementations cannot rely on subclass fields.
	 */
	protected LevelConfig config;
	protected SceneNode background;
	protected LevelHud assistant;
	protected LevelGoals levelGoals = new LevelGoals();
	protected SceneNode stage = new SceneNode();
	protected SceneNode uiStage = new SceneNode();
	/**
	 * comboLevel is reset to 0 on each swap and raised once per cascade round in step; it picks
	 * the score coefficient. columns and rows are the full grid, which may be larger than the
	 * active window.
	 */
	protected int score, comboLevel, columns, rows;
	protected boolean gameOver;

	/**
	 * Holds null for EMPTY holes, which makes isCell false there.
	 */
	private Cell[][] cells;
	/**
	 * Holds a TileSprite, a falling item (kind 4) or null. Every other board object lives in
	 * objects instead.
	 */
	private GameSprite[][] gems;
	/**
	 * Cells where fall() lets new gems enter the board.
	 */
	private boolean[][] generators;
	private ArrayList<GameSprite> objects = new ArrayList<>();
	/**
	 * Every piece in objects has an entry here with the kind from its GRID line, or getKind() when
	 * placed without one.
	 */
	private HashMap<GameSprite, Integer> kinds = new HashMap<>();
	/**
	 * Nodes waiting to leave their parent; update removes each one once isDirty() is true.
	 */
	private ArrayList<SceneNode> dying = new ArrayList<>();
	/**
	 * Queued board actions; while any remain, isBusy blocks both step and input.
	 */
	private ArrayList<KeyedAction> actions = new ArrayList<>();
	private SceneNode cellLayer = new SceneNode(), underLayer = new SceneNode(), gemLayer = new SceneNode(), topLayer = new SceneNode();
	private BoardModel boardModel;
	private GameEndType endType = GameEndType.TYPE_NONE;
	/**
	 * direction indexes DX and DY. activeColumns and activeRows size the visible window and the
	 * tile.
	 */
	private int gemTypes, notMatchingChance, direction, activeColumns, activeRows;
	/**
	 * counted is every goal piece placed and countedLeft those still on the board. viewRow is the
	 * first grid row shown, and spreadTurn is the moveCount at the last idle.
	 */
	private int endResult, moveCount, continues, counted, countedLeft, levelIndex, viewRow, spreadTurn;
	private float tileSize, boardY, viewY, viewHold, idleTime, pressX, pressY;
	private boolean started, idle, levelDone, boostersUsed, forcedSwap, swapBack, pressed, expanderHit;
	private boolean timerEnabled, dragEnabled, avoidMatches = true;
	/**
	 * swap is the pending move {col, row, col2, row2} that step checks. lastSwap is the accepted
	 * move, so a special gem from that swap appears on a swapped cell.
	 */
	private int[] swap, lastSwap;
	/**
	 * -1 means that no gem is selected.
	 */
	private int selCol = -1, selRow = -1;
	private ArrayList<GameSprite> hinted = new ArrayList<>();
	/**
	 * Pieces already hit by a neighbouring match in this resolution, so each is tapped once; sweep
	 * empties it.
	 */
	private HashSet<GameSprite> hit = new HashSet<>();

	public GameBoard()
	{
		config = createRules();
		columns = config.getInt("WIDTH", 7);
		rows = config.getInt("HEIGHT", 8);
		// Both windows are clamped to the grid, and they default to the whole grid.
		activeColumns = Math.min(columns, config.getInt("ACTIVE_WIDTH", columns));
		activeRows = Math.min(rows, config.getInt("ACTIVE_HEIGHT", rows));
		direction = config.getInt("GRAVITY", 0);
		gemTypes = config.getInt("GEM_TYPES", 5);
		// A percentage: with 100, every refilled gem tries not to complete a run, and with 0 none
		// does.
		notMatchingChance = config.getInt("GENERATE_NOT_MATCHING_GEM", 100);
		// SCORE_NEEDED 1 makes SCORE the score to reach; 0 leaves the score to the stars only.
		levelGoals.setGoal(0, new GoalEntry(config.getInt("SCORE_NEEDED", 0) > 0 ? config.getInt("SCORE", 0) : 0));
		// Goal 1 is the turn budget; step consumes 1 per accepted, non-forced swap.
		levelGoals.setGoal(1, new GoalEntry(config.getInt("TURNS", 0)));
		boardModel = new BoardModel(config);

		// The tile fits the active window into the screen less the HUD bars.
		tileSize = Math.min(ScreenMetrics.width * getScale() / Math.max(activeColumns, getMinCount()),
				(ScreenMetrics.height - getPanelsHeight()) / Math.max(activeRows, getMaxCount()));
		// Centres the window vertically, e.g. a screen 1280 high with 8 rows of 100 gives boardY
		// 240.
		boardY = (ScreenMetrics.height - activeRows * tileSize) / 2;
		// The geometry is published to the shared GameSession, and updateBounds runs only after
		// every value is set.
		GameSession session = GameSession.getInstance();
		session.tileSize = tileSize;
		session.gemTypes = gemTypes;
		session.gridColumns = activeColumns;
		session.gridRows = activeRows;
		session.viewColumn = 0;
		session.viewRow = 0;
		session.offsetX = (ScreenMetrics.width - activeColumns * tileSize) / 2;
		session.offsetY = boardY;
		session.updateBounds();

		initBackground();
		addChild(stage);
		addChild(uiStage);
		uiStage.resetSize();
		stage.setSize(activeColumns * tileSize, activeRows * tileSize);
		stage.setPosition(session.offsetX, boardY);
		// The board draws inside its window (a scissor rectangle, y from the screen bottom).
		stage.setClipRect(new ActorInfo(session.offsetX, ScreenMetrics.height - boardY - activeRows * tileSize, activeColumns * tileSize, activeRows * tileSize));
		// The board starts transparent; nothing in this class raises its alpha.
		stage.setAlpha(0);
		// The layers are added in draw order: cell backgrounds, objects of kind 9, gems, then
		// every other object.
		stage.addChild(cellLayer);
		stage.addChild(underLayer);
		stage.addChild(gemLayer);
		stage.addChild(topLayer);
		initHud();

		// buildGrid must come first so that onTurnStart can place presets on real cells. The fill
		// then skips cells that already hold a gem or an occupying object.
		buildGrid();
		onTurnStart();
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				if (cells[c][r] != null && gems[c][r] == null && !isOccupied(c, r))
					place(new TileSprite(randomType(c, r, true)), c, r, -1);
		// The result of the shuffle is not checked here; step shuffles again or ends the level if
		// the board still has no move.
		if (findMove() == null)
			shuffle();
	}

	//---------------------------------------------------------------------------
	//	HOOKS
	//---------------------------------------------------------------------------

	protected abstract LevelConfig createRules();

	/** Screen height the HUD bars take. */
	protected float getPanelsHeight() { return 0; }
	/**
	 * Called before the board nodes are added, so the background is drawn beneath them.
	 */
	protected void initBackground() { }
	protected void initHud() { }
	/** True while player input is blocked. */
	protected boolean isExtendedMode() { return false; }
	/** Drag length, in tiles, that makes a swap. */
	public float getThreshold() { return 0.5F; }
	/**
	 * Multiplies the screen width in the tile size formula.
	 */
	public float getScale() { return 1; }
	/** Fewest rows and columns the tile size is computed for. */
	public int getMaxCount() { return 0; }
	public int getMinCount() { return 0; }
	/**
	 * fire calls this for codes 1 to 5 before any cell is blasted; code 6 gets no effect.
	 */
	protected void addEffectForType(int type, int col, int row) { }
	/** One step of the bonus after the goals are reached; false when it has nothing left to do. */
	protected boolean isSpecialMode() { return false; }
	/** The level is won. */
	protected void onLevelStart() { }
	protected void onShow() { }
	/** The level is lost. */
	protected void onTurnFinish() { }
	/**
	 * Runs once, on the first update right after onShow, once subclass construction is complete.
	 */
	protected void onBoardReady() { }
	/**
	 * Called only when a tap selects a gem, not when the selection is cleared.
	 */
	protected void onSelectionChanged() { }
	/** A swap starts. */
	protected void onIdle() { }
	/** The board was reshuffled because no move was left. */
	protected void onBoardStable() { }
	/** Each update while the level is lost and a continue may still come. */
	protected void onGameEnd() { }
	public void onPause() { }
	/**
	 * Called once per run, with that run's points and its TileSprites, including a gem kept as a
	 * new special.
	 */
	protected void onGemsCleared(int points, ArrayList<TileSprite> gems) { }
	/** A special gem fired. */
	protected void onTileCleared(TileSprite gem) { }

	/** A gem is cleared from the board; it fades out and is removed. */
	protected void onTileSettled(TileSprite gem) { gem.markFinished(); }

	protected void updateEffects() { }
	/** Places preset gems and objects before the board is filled. */
	protected void onTurnStart() { }
	/**
	 * Consulted only while LevelScreen.suspended; true lets play() make the best move itself.
	 */
	protected boolean isAutoPlayAllowed() { return true; }
	/**
	 * Checked in play and step; when true the level is lost with TYPE_BARRIERS_OVERFLOW, before
	 * turns are considered.
	 */
	protected boolean isBlockedState() { return false; }

	//---------------------------------------------------------------------------
	//	BOARD BUILDING
	//---------------------------------------------------------------------------

	private void buildGrid()
	{
		// All three grids are indexed [column][row].
		cells = new Cell[columns][rows];
		gems = new GameSprite[columns][rows];
		generators = new boolean[columns][rows];
		boolean[][] empty = new boolean[columns][rows];
		// Object lines are {name, col, row, optional count}; EMPTY lines only mark holes, so no
		// Cell is made there.
		for (String[] line : config.getObjects())
			if (line[0].equals("EMPTY"))
				empty[Integer.parseInt(line[1])][Integer.parseInt(line[2])] = true;
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				if (!empty[c][r])
				{
					cells[c][r] = new Cell();
					cells[c][r].setDirection(direction);
					// The background region alternates by (c + r) % 2, giving a checkerboard.
					cells[c][r].setRegion(GameSession.getInstance().view.getRegion((c + r) % 2));
					cells[c][r].setSize(tileSize, tileSize);
					cells[c][r].snapTo(c, r);
					cellLayer.addChild(cells[c][r]);
				}
		// Each generator point is {col, row}.
		for (int[] point : config.getGenPoints())
			generators[point[0]][point[1]] = true;
		// Without GEN_POINTs the first cell of each line against the gravity generates. Markers show
		// where the GEN_POINTs let gems in and where falling items leave.
		boolean given = !config.getGenPoints().isEmpty();
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
			{
				if (!given)
					generators[c][r] = isCell(c, r) && !isCell(c - DX[direction], r - DY[direction]);
				// An exit marker goes on each cell that has no cell beyond it along gravity, but
				// only when falling items (kind 4) are a goal. Both marker kinds are placed with
				// kind 0, so they go to objects and are never counted.
				if (given && generators[c][r] || isCounted(4) && isCell(c, r) && !isCell(c + DX[direction], r + DY[direction]))
				{
					place(given && generators[c][r] ? new SecondPickup() : new FirstPickup(), c, r, 0);
					cells[c][r].setDirection(direction);
				}
			}
		for (String[] line : config.getObjects())
		{
			// Lines whose kind has no sprite, EMPTY among them when parseType maps it outside the
			// switch, get null from createObject and are skipped.
			int kind = TileActions.parseType(line[0]);
			// The optional fourth field defaults to 1.
			int count = line.length > 3 ? Integer.parseInt(line[3]) : 1;
			// For ICE_COLOR, count becomes the state of a ModeIcon(1) instead of its constructor
			// argument.
			GameSprite piece = createObject(kind, count, line[0].equals("ICE_COLOR"));
			if (piece != null)
				place(piece, Integer.parseInt(line[1]), Integer.parseInt(line[2]), kind);
		}
	}

	/** The sprite of a board object a GRID line names; count is its strength or variant. */
	private GameSprite createObject(int kind, int count, boolean colored)
	{
		// Kinds that are not listed, such as 1, 11 and 14, return null and place nothing.
		switch (kind)
		{
			case 2: return colored ? new ModeIcon(1).setState(count) : new ModeIcon(count);
			case 3: return new BubbleIcon();
			case 4: return new FallingIcon();
			case 5: return new ItemFrame(count);
			case 6: return new ToggleButton();
			case 7: return new ChoiceIcon(count);
			case 8: return new JitterIcon(count);
			case 9: return new PendulumIcon();
			case 10: return new ToolIcon(count);
			case 12: return new FadingIcon();
			case 13: return new GrowingIcon();
			case 15: return new IceCreature(count);
			case 16: return new SpiderCreature(count);
		}
		return null;
	}

	/** Puts a piece on a cell: gems and falling items take the gem slot, other objects lie on it. */
	private void place(GameSprite piece, int col, int row, int kind)
	{
		// A negative kind means the piece's own getKind() is used.
		if (kind < 0)
			kind = piece.getKind();
		piece.snapTo(col, row);
		// Gems and falling items share the single slot per cell; the sprite they replace is taken
		// off the gem layer.
		if (piece instanceof TileSprite || kind == 4)
		{
			if (gems[col][row] != null)
				gemLayer.removeChild(gems[col][row]);
			gems[col][row] = piece;
			gemLayer.addChild(piece);
		}
		else
		{
			objects.add(piece);
			kinds.put(piece, kind);
			cells[col][row].addPiece(piece);
			(kind == 9 ? underLayer : topLayer).addChild(piece);
			// An object that now fills the cell drops the gem under it from both the grid and the
			// layer, without fading it.
			if (isOccupied(col, row) && gems[col][row] != null)
			{
				gemLayer.removeChild(gems[col][row]);
				gems[col][row] = null;
			}
		}
		// Falling items are counted here as well; collectFallen and removeObject lower countedLeft
		// again.
		if (isCounted(kind))
		{
			counted++;
			countedLeft++;
		}
	}

	/**
	 * Kind 0, used by the markers, is never counted.
	 */
	private boolean isCounted(int kind) { return kind > 0 && config.getTypesToComplete().contains(kind) && TileActions.getActionType(kind) != TileActionType.TYPE_NOT_TO_COMPLETE; }

	/** Places a gem or board object at a cell (presets and objects added by a mode). */
	protected void placeGem(GameSprite piece, int col, int row)
	{
		// place alone changes only counted and countedLeft; this also raises the boardModel count,
		// which removeObject and collectFallen lower.
		place(piece, col, row, -1);
		if (isCounted(piece.getKind()))
			boardModel.addCount(piece.getKind(), 1);
	}

	/** Moves a board object to another cell. */
	protected void dropGem(GameSprite piece, int col, int row)
	{
		// Only board objects move here; gems and holes as targets are ignored.
		if (!objects.contains(piece) || !isCell(col, row))
			return;
		cells[piece.getGridX()][piece.getGridY()].removePiece(piece);
		cells[col][row].addPiece(piece);
		// setGrid records the new cell, and moveTo with startMove animates the sprite there.
		piece.setGrid(col, row);
		piece.moveTo(col, row);
		piece.startMove();
	}

	protected TileSprite createTile(int col, int row, int type)
	{
		// Any gem already at the cell is replaced.
		TileSprite tile = new TileSprite(type);
		place(tile, col, row, -1);
		return tile;
	}

	/** A gem type for a new gem; when avoiding, it tries not to complete a run at the cell. */
	private int randomType(int col, int row, boolean avoid)
	{
		// At most 20 redraws; after that the type may still complete a run. With gemTypes 5 the
		// draw is 0 to 4.
		int type = (int) (Math.random() * gemTypes);
		for (int i = 0; avoid && i < 20 && runAt(col, row, type) > 0; i++)
			type = (int) (Math.random() * gemTypes);
		return type;
	}

	//---------------------------------------------------------------------------
	//	QUERIES
	//---------------------------------------------------------------------------

	private boolean isCell(int col, int row) { return col >= 0 && row >= 0 && col < columns && row < rows && cells[col][row] != null; }

	/**
	 * A linear scan that keeps placement order, so the last element is the piece placed last.
	 */
	private ArrayList<GameSprite> piecesAt(int col, int row)
	{
		ArrayList<GameSprite> list = new ArrayList<>();
		for (GameSprite piece : objects)
			if (piece.getGridX() == col && piece.getGridY() == row)
				list.add(piece);
		return list;
	}

	/** An object fills the cell and no gem can be there. */
	private boolean isOccupied(int col, int row)
	{
		// A piece with modifier 1010 but not 1012 fills the cell, as long as it is not finished.
		for (GameSprite piece : piecesAt(col, row))
			if (piece.hasModifier(1010) && !piece.hasModifier(1012) && !piece.isFinished())
				return true;
		return false;
	}

	/** Nothing moves into or out of the cell: a hole, a filling object or a lock on the gem. */
	private boolean isFixed(int col, int row)
	{
		if (!isCell(col, row))
			return true;
		// Unlike isOccupied, modifier 1012 does not exempt a piece here, so the gem stays but
		// cannot move. Holes and cells outside the grid count as fixed.
		for (GameSprite piece : piecesAt(col, row))
			if (piece.hasModifier(1010) && !piece.isFinished())
				return true;
		return false;
	}

	/** The matchable type of the gem at a cell, or -1. */
	private int typeAt(int col, int row)
	{
		// Holes, empty cells, falling items and state 4 gems (colour bombs) give -1, so they never
		// join a run.
		if (!isCell(col, row) || !(gems[col][row] instanceof TileSprite) || ((TileSprite) gems[col][row]).getState() == 4)
			return -1;
		return ((TileSprite) gems[col][row]).getType();
	}

	/** Size of the runs a gem of the type would complete at the cell (0 when none). */
	private int runAt(int col, int row, int type)
	{
		// d 0 walks the column (rows vary) and d 2 walks the row. Each line counts 1 for the cell
		// plus equal neighbours on both sides, and only lines of 3 or more add to the total. E.g.
		// A A _ A across with an A put in the gap gives 4.
		int total = 0;
		for (int d = 0; d < 4; d += 2)
		{
			int length = 1;
			for (int s = -1; s <= 1; s += 2)
				for (int k = 1; typeAt(col + s * k * (d == 0 ? 0 : 1), row + s * k * (d == 0 ? 1 : 0)) == type; k++)
					length++;
			total += length >= 3 ? length : 0;
		}
		return total;
	}

	/**
	 * Besides being a movable TileSprite, the cell must lie within the rows currently in view.
	 */
	private boolean isSwappable(int col, int row) { return isCell(col, row) && gems[col][row] instanceof TileSprite && !isFixed(col, row) && row >= viewRow && row < viewRow + activeRows; }

	/** The best swap on the board as {col, row, col2, row2}, or null when none makes a match. */
	private int[] findMove()
	{
		// d 0 pairs a cell with the one below it and d 1 with the one to its right. Only the array
		// entries are swapped, then restored, so no sprite moves.
		int[] best = null;
		int bestValue = 0;
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				for (int d = 0; d < 2; d++)
				{
					int c2 = c + d, r2 = r + 1 - d;
					if (!isSwappable(c, r) || !isSwappable(c2, r2))
						continue;
					GameSprite a = gems[c][r];
					gems[c][r] = gems[c2][r2];
					gems[c2][r2] = a;
					// A swap involving a bomb scores a flat 10; any other swap scores the runs it
					// would complete.
					int value = typeAt(c, r) < 0 || typeAt(c2, r2) < 0 ? 10 : runAt(c, r, typeAt(c, r)) + runAt(c2, r2, typeAt(c2, r2));
					gems[c2][r2] = gems[c][r];
					gems[c][r] = a;
					// A value of 0 is never chosen, and a tie replaces the best with a 30% chance,
					// so hints and auto moves vary.
					if (value > bestValue || value > 0 && value == bestValue && Math.random() < 0.3)
					{
						best = new int[] { c, r, c2, r2 };
						bestValue = value;
					}
				}
		return best;
	}

	/** All runs of three or more; each cell is {col, row, 0 horizontal / 1 vertical}. */
	private ArrayList<ArrayList<int[]>> findRuns()
	{
		// d 0 scans rows and d 1 scans columns. A crossing cell appears in both a horizontal and a
		// vertical run.
		ArrayList<ArrayList<int[]>> runs = new ArrayList<>();
		for (int d = 0; d < 2; d++)
			for (int a = 0; a < (d == 0 ? rows : columns); a++)
			{
				ArrayList<int[]> run = new ArrayList<>();
				// b runs one past the end, where typeAt gives -1, so a run touching the edge is
				// still closed and kept.
				for (int b = 0; b <= (d == 0 ? columns : rows); b++)
				{
					int c = d == 0 ? b : a, r = d == 0 ? a : b;
					int type = typeAt(c, r);
					// A run closes at a hole, an empty cell or a bomb too, since -1 never equals a
					// gem type.
					if (!run.isEmpty() && type != typeAt(run.get(0)[0], run.get(0)[1]))
					{
						if (run.size() >= 3)
							runs.add(run);
						run = new ArrayList<>();
					}
					if (type >= 0)
						run.add(new int[] { c, r, d });
				}
			}
		return runs;
	}

	//---------------------------------------------------------------------------
	//	MOVES
	//---------------------------------------------------------------------------

	/** Swaps two neighbouring gems as a move; false when the swap is not allowed now. */
	public boolean trySwap(int col, int row, int col2, int row2)
	{
		// The gems must be direct neighbours: the Manhattan distance is exactly 1.
		if (!idle || gameOver || !isSwappable(col, row) || !isSwappable(col2, row2) || Math.abs(col - col2) + Math.abs(row - row2) != 1)
			return false;
		deselect();
		idle = false;
		comboLevel = 0;
		swap = new int[] { col, row, col2, row2 };
		// The grid swaps at once; step swaps back if no run forms, once both gems have settled.
		swapCells(swap);
		onIdle();
		return true;
	}

	/**
	 * setGridTarget animates both gems, and isBusy waits until they settle.
	 */
	private void swapCells(int[] s)
	{
		GameSprite a = gems[s[0]][s[1]];
		gems[s[0]][s[1]] = gems[s[2]][s[3]];
		gems[s[2]][s[3]] = a;
		gems[s[0]][s[1]].setGridTarget(s[0], s[1]);
		gems[s[2]][s[3]].setGridTarget(s[2], s[3]);
	}

	private void deselect()
	{
		// Selection, hints and the idle timer are reset together, so a hint reappears only after a
		// new idle period.
		if (isCell(selCol, selRow) && gems[selCol][selRow] != null)
			gems[selCol][selRow].deselect();
		selCol = selRow = -1;
		for (GameSprite gem : hinted)
			gem.setPulsing(false);
		hinted.clear();
		idleTime = 0;
	}

	private void handleInput()
	{
		// The stage's absolute position already includes the view scroll, so row is a grid row.
		int col = (int) Math.floor((TimeUtil.getPointerX() - stage.getAbsoluteX()) / tileSize);
		int row = (int) Math.floor((TimeUtil.getPointerY() - stage.getAbsoluteY()) / tileSize);
		// While the assistant is paused, a booster is armed and its code is read from getScore().
		boolean booster = assistant != null && assistant.isPaused();
		if (TimeUtil.isNewTap() && isCell(col, row) && row >= viewRow && row < viewRow + activeRows)
		{
			TimeUtil.markInteraction();
			pressed = true;
			pressX = TimeUtil.getPointerX();
			pressY = TimeUtil.getPointerY();
			// Boosters: 1 swaps any two neighbours, 2 removes one gem, 5 and 6 clear its row or column.
			int code = booster ? assistant.getScore() : 0;
			// Codes above 1 act on the tapped cell at once. Every code other than 2 and 5 fires
			// the column. Clearing idle hands control to step, which clears runs and refills.
			if (code > 1)
			{
				boostersUsed = true;
				if (code == 2)
				{
					blast(col, row, typeAt(col, row));
					sweep();
				}
				else
					fire(code == 5 ? 1 : 2, col, row, typeAt(col, row));
				assistant.reset();
				idle = false;
				return;
			}
			// A tap next to the selection swaps. With a booster armed the swap is forced: step
			// neither reverts it without a run nor spends a turn on it.
			if (isCell(selCol, selRow) && Math.abs(col - selCol) + Math.abs(row - selRow) == 1)
			{
				pressed = false;
				forcedSwap = booster && trySwap(selCol, selRow, col, row);
				if (forcedSwap)
				{
					boostersUsed = true;
					assistant.reset();
				}
				else if (!booster)
					trySwap(selCol, selRow, col, row);
				return;
			}
			// Any other tap clears the selection and selects the new gem if it can move.
			deselect();
			if (isSwappable(col, row))
			{
				selCol = col;
				selRow = row;
				gems[col][row].select();
				onSelectionChanged();
			}
		}
		else if (pressed && TimeUtil.isPointerDown() && isCell(selCol, selRow) && !booster)
		{
			float dx = TimeUtil.getPointerX() - pressX, dy = TimeUtil.getPointerY() - pressY;
			// The drag follows its longer axis, e.g. with threshold 0.5 and tile 100, dx 60 and dy
			// -20 swap to the right.
			if (Math.max(Math.abs(dx), Math.abs(dy)) > getThreshold() * tileSize)
			{
				pressed = false;
				if (Math.abs(dx) > Math.abs(dy))
					trySwap(selCol, selRow, selCol + (dx > 0 ? 1 : -1), selRow);
				else
					trySwap(selCol, selRow, selCol, selRow + (dy > 0 ? 1 : -1));
			}
		}
		else if (!TimeUtil.isPointerDown())
			pressed = false;
	}

	/** Shuffles the gem types until no run stands and a move exists; false when none can. */
	private boolean shuffle()
	{
		// Only plain (state 0) swappable gems take part, so specials and locked gems keep their
		// place and type.
		ArrayList<TileSprite> tiles = new ArrayList<>();
		ArrayList<Integer> types = new ArrayList<>();
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				if (isSwappable(c, r) && ((TileSprite) gems[c][r]).getState() == 0)
				{
					tiles.add((TileSprite) gems[c][r]);
					types.add(((TileSprite) gems[c][r]).getType());
				}
		// The first pass always runs. The first 50 passes permute the existing types and the next
		// 50 draw random ones, ending once no run stands and a move exists. Gems change type in
		// place without moving.
		for (int i = 0; i < 100 && (i == 0 || !findRuns().isEmpty() || findMove() == null); i++)
		{
			Collections.shuffle(types);
			for (int k = 0; k < tiles.size(); k++)
				tiles.get(k).setType(i < 50 ? types.get(k) : (int) (Math.random() * gemTypes));
		}
		// Runs may still stand when this returns true; step then clears them as a cascade.
		return findMove() != null;
	}

	//---------------------------------------------------------------------------
	//	CLEARING
	//---------------------------------------------------------------------------

	private void clearRuns(ArrayList<ArrayList<int[]>> runs)
	{
		// A count above 1 marks a cell shared by two runs, a crossing.
		int[][] hits = new int[columns][rows];
		for (ArrayList<int[]> run : runs)
			for (int[] cell : run)
				hits[cell[0]][cell[1]]++;
		// A run of 4 makes a line gem (1 across, 2 down), of 5 a colour bomb (4), a crossing a bomb (3).
		ArrayList<int[]> keeps = new ArrayList<>();
		for (ArrayList<int[]> run : runs)
		{
			// E.g. a horizontal run of 4 gives 1 + 0 = 1, a vertical one 2. At a crossing, a
			// colour bomb stays 4, a line gem becomes 6 and a plain run becomes 3.
			int state = run.size() >= 5 ? 4 : run.size() == 4 ? 1 + run.get(0)[2] : 0;
			int[] keep = run.get(run.size() / 2);
			for (int[] cell : run)
				if (hits[cell[0]][cell[1]] > 1)
				{
					keep = cell;
					state = state == 4 ? 4 : state > 0 ? 6 : 3;
				}
				else if (lastSwap != null && state > 0 && hits[keep[0]][keep[1]] < 2
						&& (cell[0] == lastSwap[0] && cell[1] == lastSwap[1] || cell[0] == lastSwap[2] && cell[1] == lastSwap[3]))
					keep = cell;
			boolean kept = false;
			for (int[] other : keeps)
				kept |= other[0] == keep[0] && other[1] == keep[1];
			// Both runs of a crossing pick the same cell, so it is added once. A cell that already
			// holds a special is not overwritten; that special is cleared and fires.
			if (state > 0 && !kept && ((TileSprite) gems[keep[0]][keep[1]]).getState() == 0)
				keeps.add(new int[] { keep[0], keep[1], state });
		}
		// Cascade runs after the first round place their specials at the default cell.
		lastSwap = null;
		for (ArrayList<int[]> run : runs)
		{
			ArrayList<TileSprite> cleared = new ArrayList<>();
			// E.g. a run of 3 at coefficient 100 scores 3 * 60 * 100 / 100 = 180; integer division
			// drops fractions.
			int points = run.size() * 60 * config.getScoreCoef(comboLevel) / 100;
			for (int[] cell : run)
			{
				if (gems[cell[0]][cell[1]] instanceof TileSprite)
					cleared.add((TileSprite) gems[cell[0]][cell[1]]);
				boolean keep = false;
				for (int[] k : keeps)
					keep |= k[0] == cell[0] && k[1] == cell[1];
				// A crossing cell is visited by both runs; the second visit finds no gem and only
				// hits objects.
				clearGem(cell[0], cell[1], true, keep);
			}
			addScore(points);
			onGemsCleared(points, cleared);
		}
		Sounds.playCollectGem(comboLevel);
		// States are applied after all runs are cleared. A kept cell that an effect emptied
		// meanwhile fails the instanceof check and gets no special.
		for (int[] k : keeps)
			if (gems[k[0]][k[1]] instanceof TileSprite)
				((TileSprite) gems[k[0]][k[1]]).setState(k[2]);
		sweep();
	}

	/**
	 * Clears the gem at a cell and hits the objects there (and, for a match, the objects beside
	 * it); a special gem fires. A kept gem only hits the objects.
	 */
	private void clearGem(int col, int row, boolean match, boolean keep)
	{
		GameSprite gem = gems[col][row];
		// A non-gem gives type -1 to the objects it hits.
		int type = gem instanceof TileSprite ? ((TileSprite) gem).getType() : -1;
		// Stacked pieces are peeled one per hit, the last placed first.
		ArrayList<GameSprite> stack = piecesAt(col, row);
		for (int i = stack.size() - 1; i >= 0; i--)
			if ((stack.get(i).hasModifier(1012) || !match) && stack.get(i).canAct(type))
			{
				stack.get(i).tapIfCanAct(type);
				break;
			}
		// A match also taps the objects on the four neighbouring cells, each at most once until
		// the next sweep.
		for (int d = 0; match && d < 4; d++)
			for (GameSprite piece : piecesAt(col + DX[d], row + DY[d]))
				if (hit.add(piece))
					piece.tapIfActionable(type);
		// A kept gem, a falling item, an empty slot or a gem on a fixed cell stays in place.
		if (keep || !(gem instanceof TileSprite) || isFixed(col, row))
			return;
		// Objects of kinds 9 and 12 under the gem finish with it.
		for (GameSprite piece : piecesAt(col, row))
			if (kinds.get(piece) == 9 || kinds.get(piece) == 12)
				piece.markFinished();
		gems[col][row] = null;
		dying.add(gem);
		// Matches are scored per run in clearRuns; only effect clears score a single gem here.
		if (!match)
			addScore(60 * config.getScoreCoef(comboLevel) / 100);
		TileSprite tile = (TileSprite) gem;
		onTileSettled(tile);
		// The gem leaves the grid before it fires, so the chain cannot hit it again. State 6 fires
		// code 4 and state 4 fires code 6; any other state fires its own value.
		if (tile.getState() != 0)
		{
			onTileCleared(tile);
			int state = tile.getState();
			fire(state == 6 ? 4 : state == 4 ? 6 : state, col, row, type);
		}
	}

	/** Hits one cell from an effect: its objects and its gem. */
	private void blast(int col, int row, int type)
	{
		if (isCell(col, row))
			clearGem(col, row, false, false);
	}

	/**
	 * Fires an effect at a cell: 1 the row, 2 the column, 3 and 4 a square of radius 1 and 2,
	 * 5 row and column, 6 every gem of the type.
	 */
	private void fire(int code, int col, int row, int type)
	{
		// blast and clearGem can call fire again, so chains resolve recursively before the final
		// sweep. E.g. code 3 at (2,2) hits columns 1 to 3 of rows 1 to 3.
		if (code <= 5)
			addEffectForType(code, col, row);
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
			{
				int dx = Math.abs(c - col), dy = Math.abs(r - row);
				boolean inside = code == 1 ? r == row : code == 2 ? c == col : code == 3 ? dx <= 1 && dy <= 1
						: code == 4 ? dx <= 2 && dy <= 2 : code == 5 ? r == row || c == col : type >= 0 && typeAt(c, r) == type;
				if (inside)
					blast(c, r, type);
			}
		sweep();
	}

	private void addScore(int points)
	{
		// Points also consume goal 0, the score target.
		score += points;
		levelGoals.getGoal(0).consume(points);
	}

	/** Removes the objects whose count ran out and releases what they covered. */
	private void sweep()
	{
		// Objects are collected first and removed afterwards, since removeObject changes objects.
		ArrayList<GameSprite> done = new ArrayList<>();
		for (GameSprite piece : objects)
		{
			// A button is done once a match beside it has switched it on.
			if (piece.isFinished() || kinds.get(piece) == 6 && piece.isSelected())
				done.add(piece);
			// Acted flags and the hit set are cleared at each sweep, so the next action can hit
			// the same pieces again.
			piece.clearActed();
		}
		hit.clear();
		for (GameSprite piece : done)
		{
			int kind = kinds.get(piece);
			// Hitting an expander (kind 13) stops the next spread.
			expanderHit |= kind == 13;
			removeObject(piece, kind);
			// A kind 9 piece under a removed object is released once nothing fills the cell any
			// more.
			for (GameSprite hidden : piecesAt(piece.getGridX(), piece.getGridY()))
				if (kinds.get(hidden) == 9 && !isOccupied(hidden.getGridX(), hidden.getGridY()))
					removeObject(hidden, 9);
		}
	}

	private void removeObject(GameSprite piece, int kind)
	{
		// A piece removed already returns early, so countedLeft never drops twice for it.
		if (!objects.remove(piece))
			return;
		cells[piece.getGridX()][piece.getGridY()].removePiece(piece);
		// Released: a prize pays out, a creature flies off, then the sprite finishes.
		piece.onInit();
		piece.markFinished();
		dying.add(piece);
		if (isCounted(kind))
		{
			countedLeft--;
			boardModel.addCount(kind, -1);
		}
	}

	/** Falling items that reached the end of their line are collected. */
	private boolean collectFallen()
	{
		boolean found = false;
		// A falling item is collected when no cell lies beyond it along gravity, i.e. at the end
		// of its line.
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				if (gems[c][r] != null && !(gems[c][r] instanceof TileSprite) && !isCell(c + DX[direction], r + DY[direction]))
				{
					gems[c][r].markFinished();
					dying.add(gems[c][r]);
					gems[c][r] = null;
					if (isCounted(4))
					{
						countedLeft--;
						boardModel.addCount(4, -1);
					}
					found = true;
				}
		return found;
	}

	/** When no expander was hit this turn, one of them grows into a neighbouring gem. */
	private void spreadExpander()
	{
		// A shuffled copy gives each expander an equal chance, and placeGem may change objects
		// during the loop.
		ArrayList<GameSprite> pieces = new ArrayList<>(objects);
		Collections.shuffle(pieces);
		for (GameSprite piece : pieces)
			if (kinds.get(piece) == 13 && !expanderHit)
			{
				// Each expander tries one random direction; the first success stops the loop, so
				// at most one grows per turn.
				int d = (int) (Math.random() * 4), c = piece.getGridX() + DX[d], r = piece.getGridY() + DY[d];
				if (typeAt(c, r) >= 0 && piecesAt(c, r).isEmpty())
				{
					placeGem(new GrowingIcon(), c, r);
					break;
				}
			}
		// The flag is reset whether or not anything grew.
		expanderHit = false;
	}

	//---------------------------------------------------------------------------
	//	GRAVITY
	//---------------------------------------------------------------------------

	/** Moves gems along the gravity into empty cells and refills from the generators. */
	private boolean fall()
	{
		boolean moved = false;
		// DOWN and UP move gems along columns; LEFT and RIGHT move them along rows.
		boolean vertical = DX[direction] == 0;
		int lines = vertical ? columns : rows, length = vertical ? rows : columns;
		for (int line = 0; line < lines; line++)
		{
			// write is the first empty slot since the last fixed cell, so gems never pass a hole
			// or fixed cell. E.g. gravity down with row 4 empty and a gem on row 3: k 0 sets write
			// 0, and k 1 moves the gem to row 4.
			int write = -1;
			for (int k = 0; k < length; k++)
			{
				int[] p = linePos(line, k, vertical, length);
				if (isFixed(p[0], p[1]))
					write = -1;
				else if (gems[p[0]][p[1]] == null)
					write = write < 0 ? k : write;
				else if (write >= 0)
				{
					int[] w = linePos(line, write++, vertical, length);
					gems[w[0]][w[1]] = gems[p[0]][p[1]];
					gems[p[0]][p[1]] = null;
					gems[w[0]][w[1]].setGrid(w[0], w[1]);
					gems[w[0]][w[1]].moveTo(w[0], w[1]);
					gems[w[0]][w[1]].startMove();
					moved = true;
				}
			}
			// The line is walked from its far end, against gravity; an empty generator starts a
			// feed and the empty cells after it join that feed.
			ArrayList<int[]> feed = new ArrayList<>();
			for (int k = length - 1; k >= -1; k--)
			{
				int[] p = k < 0 ? null : linePos(line, k, vertical, length);
				if (p != null && !isFixed(p[0], p[1]) && gems[p[0]][p[1]] == null && (generators[p[0]][p[1]] || !feed.isEmpty()))
				{
					feed.add(p);
					continue;
				}
				// The feed is flushed at the first filled or fixed cell or past the end. Each new
				// gem starts feed.size() cells back, e.g. three cells from row 0 start at rows -3
				// to -1 and arrive as a column.
				for (int[] f : feed)
				{
					// Each new gem tries to avoid a run only if avoidMatches is on and a
					// notMatchingChance percent draw passes.
					TileSprite tile = new TileSprite(randomType(f[0], f[1], avoidMatches && Math.random() * 100 < notMatchingChance));
					place(tile, f[0], f[1], -1);
					tile.snapTo(f[0] - DX[direction] * feed.size(), f[1] - DY[direction] * feed.size());
					tile.setGrid(f[0], f[1]);
					tile.moveTo(f[0], f[1]);
					tile.startMove();
					moved = true;
				}
				feed.clear();
			}
		}
		return moved;
	}

	/** Cell k of a gravity line, counted from the end the gems fall towards. */
	private int[] linePos(int line, int k, boolean vertical, int length)
	{
		// DX + DY is positive for DOWN and RIGHT, so k 0 is the last row or column; e.g. DOWN with
		// 8 rows maps k 0 to row 7.
		int pos = DX[direction] + DY[direction] > 0 ? length - 1 - k : k;
		return vertical ? new int[] { line, pos } : new int[] { pos, line };
	}

	//---------------------------------------------------------------------------
	//	UPDATE
	//---------------------------------------------------------------------------

	@Override
	public void update()
	{
		// The first hooks run on the first update, when subclass construction has finished.
		if (!started)
		{
			started = true;
			onShow();
			onBoardReady();
		}
		super.update();
		updateEffects();
		if (assistant != null)
			assistant.onScoreChanged(score);
		updateView();
		// A copy is iterated because entries are removed inside the loop.
		for (SceneNode node : new ArrayList<>(dying))
			if (node.isDirty())
			{
				node.getParent().removeChild(node);
				dying.remove(node);
			}
		if (gameOver)
		{
			// A loss calls onGameEnd on every update until onTurnEnd clears gameOver.
			if (endResult == 2)
				onGameEnd();
			return;
		}
		if (isBusy())
			return;
		if (idle)
			play();
		else
			step();
	}

	private boolean isBusy()
	{
		// A finished action is removed; one with a priority blasts its cell first. A sweep follows
		// either way.
		for (KeyedAction action : new ArrayList<>(actions))
			if (action.isDirty())
			{
				actions.remove(action);
				stage.removeChild(action);
				// Actions with a priority fire the cell they name; plain delays only wait.
				if (action.getPriority() > 0)
					blast(action.getX2(), action.getY2(), typeAt(action.getX2(), action.getY2()));
				sweep();
			}
		if (!actions.isEmpty())
			return true;
		// Any gem still moving, or any busy KeyedAction in dying, holds back step and input.
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				if (gems[c][r] != null && !gems[c][r].isSettled())
					return true;
		for (SceneNode node : dying)
			if (node instanceof KeyedAction && ((KeyedAction) node).isBusy())
				return true;
		return false;
	}

	/** One step of the board once everything has come to rest. */
	private void step()
	{
		if (swap != null)
		{
			int[] s = swap;
			swap = null;
			// This is the second arrival of a reverted swap; it is discarded without spending a
			// turn.
			if (swapBack)
			{
				swapBack = false;
				return;
			}
			// Both casts hold because isSwappable required TileSprites when the swap was made.
			TileSprite a = (TileSprite) gems[s[0]][s[1]], b = (TileSprite) gems[s[2]][s[3]];
			boolean bomb = a.getState() == 4 || b.getState() == 4;
			// No run and no bomb: the gems are swapped back, and swap stays set so the return trip
			// is waited out.
			if (!bomb && !forcedSwap && findRuns().isEmpty())
			{
				swapCells(s);
				swap = s;
				swapBack = true;
				return;
			}
			if (!forcedSwap)
			{
				moveCount++;
				levelGoals.getGoal(1).consume(1);
			}
			forcedSwap = false;
			lastSwap = s;
			if (bomb)
			{
				// A colour bomb clears every gem of the type it was swapped with.
				int k = a.getState() == 4 ? 0 : 2;
				TileSprite other = k == 0 ? b : a;
				gems[s[k]][s[k + 1]] = null;
				dying.add(k == 0 ? a : b);
				onTileSettled(k == 0 ? a : b);
				onTileCleared(k == 0 ? a : b);
				fire(6, s[k], s[k + 1], other.getState() == 4 ? (int) (Math.random() * gemTypes) : other.getType());
				fall();
				return;
			}
		}
		ArrayList<ArrayList<int[]>> runs = findRuns();
		if (!runs.isEmpty())
		{
			// The first cascade round after a swap uses comboLevel 1.
			comboLevel++;
			clearRuns(runs);
			fall();
			return;
		}
		// Any movement means the next step checks for new runs before deciding.
		if (fall() || collectFallen())
			return;
		if (levelDone)
		{
			// Bonus steps run until isSpecialMode returns false, and only then is the level won.
			if (!isSpecialMode())
				finish(1, GameEndType.TYPE_NONE);
			return;
		}
		// With no counted objects and no score target the level never finishes as won here.
		// Otherwise every counted piece must be gone and the score goal met.
		if ((counted > 0 || levelGoals.getGoal(0).getTarget() > 0) && countedLeft <= 0 && levelGoals.getGoal(0).getRemaining() <= 0)
		{
			levelDone = true;
			return;
		}
		if (isBlockedState())
			finish(2, GameEndType.TYPE_BARRIERS_OVERFLOW);
		else if (levelGoals.getGoal(1).getRemaining() <= 0)
			finish(2, GameEndType.TYPE_TURNS_ENDED);
		else if (findMove() == null)
		{
			if (shuffle())
				onBoardStable();
			else
				finish(2, GameEndType.TYPE_GRID_FILLED);
		}
		else
		{
			// Forced swaps do not raise moveCount, so the expander spreads only after turns that
			// spent a move.
			if (moveCount > spreadTurn)
				spreadExpander();
			spreadTurn = moveCount;
			idle = true;
		}
	}

	/** The player's (or, headless, the board's own) turn. */
	private void play()
	{
		// Clearing idle lets step finish the level on the same condition.
		if (levelGoals.getGoal(1).getRemaining() <= 0 || isBlockedState())
		{
			idle = false;
			return;
		}
		if (!isExtendedMode())
		{
			follow();
			// The view may have moved on to rows without a move, or an expander grown over the
			// last one: the next step shuffles.
			if (findMove() == null)
			{
				idle = false;
				return;
			}
		}
		if (LevelScreen.suspended && isAutoPlayAllowed())
		{
			// Auto play uses the same best move that would be hinted.
			int[] move = findMove();
			if (move != null)
				trySwap(move[0], move[1], move[2], move[3]);
			else
				idle = false;
			return;
		}
		idleTime += ScreenMetrics.deltaScale;
		// The hint appears once 300 deltaScale units pass without a selection change, and only
		// when hints are enabled.
		if (timerEnabled && hinted.isEmpty() && idleTime > 300)
		{
			int[] move = findMove();
			if (move != null)
			{
				hinted.add(gems[move[0]][move[1]]);
				hinted.add(gems[move[2]][move[3]]);
				for (GameSprite gem : hinted)
					gem.setPulsing(true);
			}
		}
		// Taps as well as drags are read only while dragging is enabled.
		if (dragEnabled && !isExtendedMode())
			handleInput();
	}

	private void finish(int result, GameEndType type)
	{
		gameOver = true;
		idle = false;
		endResult = result;
		endType = type;
		// A win calls onLevelStart and a loss onTurnFinish.
		if (result == 1)
			onLevelStart();
		else
			onTurnFinish();
	}

	/** After a loss on turns: true goes on playing (a continue was bought). */
	public void onTurnEnd(boolean resume)
	{
		// Only a loss on turns can resume. If goal 1 still has none remaining, the next step ends
		// the level again.
		if (resume && gameOver && endType == GameEndType.TYPE_TURNS_ENDED)
		{
			gameOver = false;
			endResult = 0;
			endType = GameEndType.TYPE_NONE;
			continues++;
		}
	}

	//---------------------------------------------------------------------------
	//	VIEW
	//---------------------------------------------------------------------------

	private void updateView()
	{
		float target = viewRow * tileSize;
		// E.g. tile 100 and deltaScale 1 move 10 px per update, so 3 rows take 30 updates;
		// instantMode jumps straight there.
		float step = LevelScreen.instantMode ? Math.abs(target - viewY) : tileSize * 0.1F * ScreenMetrics.deltaScale;
		viewY = Math.abs(target - viewY) <= step ? target : viewY + Math.signum(target - viewY) * step;
		stage.setY(boardY - viewY);
		// The shared viewRow follows the animated position truncated to whole rows, not the target
		// row.
		GameSession.getInstance().viewRow = (int) (viewY / tileSize);
	}

	/** Keeps the first row holding a goal object near the top of a board taller than its view. */
	private void follow()
	{
		// Only the first row holding a counted object counts. The view never scrolls back, e.g.
		// rows 16, window 8 and an object on row 12 give min(8, 10) = 8.
		for (int r = viewRow; r < rows && isViewScrollable(); r++)
			for (GameSprite piece : objects)
				if (piece.getGridY() == r && isCounted(kinds.get(piece)))
				{
					viewRow = Math.max(viewRow, Math.min(rows - activeRows, r - 2));
					return;
				}
	}

	public boolean isViewScrollable() { return rows > activeRows; }
	public boolean isCameraAtTarget() { return viewY == viewRow * tileSize; }

	/** Holds the view on its page for a while; true while it holds. */
	public boolean updateViewOffset()
	{
		viewHold += ScreenMetrics.deltaScale;
		// The hold lasts 60 deltaScale units, then the counter resets for the next page.
		if (viewHold < 60)
			return true;
		viewHold = 0;
		return false;
	}

	public int getLevelIndex() { return levelIndex; }
	/**
	 * Pages of the window, rounded up: 16 rows with window 8 give 2, and 17 rows give 3.
	 */
	public int getLevelCount() { return (rows - 1) / activeRows + 1; }

	public void setLevelIndex(int index)
	{
		levelIndex = index;
		// The last page is clamped to end on the last row, e.g. index 2 of 17 rows with window 8
		// gives row 9.
		viewRow = Math.min(index * activeRows, rows - activeRows);
	}

	//---------------------------------------------------------------------------
	//	ACCESS
	//---------------------------------------------------------------------------

	protected void addBackground(SceneNode background) { addChild(background); }
	/**
	 * The BoardModel whose counts placeGem, removeObject and collectFallen keep in step with the
	 * goal pieces.
	 */
	public BoardModel getStageRoot() { return boardModel; }
	/** One star at SCORE, two at 1.5 times and three at twice it. */
	public int getStarThreshold(int star) { return config.getInt("SCORE", 0) * (star + 1) / 2; }

	public int getStarCount()
	{
		int stars = 0;
		for (int i = 1; i <= 3; i++)
			if (score >= getStarThreshold(i))
				stars = i;
		// A won level always reports at least one star, even below SCORE.
		return endResult == 1 ? Math.max(1, stars) : stars;
	}

	/** Adds a visual effect to the board; the board waits while it is busy. */
	protected void setEffect(KeyedAction effect)
	{
		stage.addChild(effect);
		// Effects sit in dying, so they are removed once dirty, and isBusy waits on them while
		// they are busy.
		dying.add(effect);
	}

	/** Queues a board action: a FollowAction fires its cell when it ends, a DelayAction waits. */
	protected void addAction(KeyedAction action)
	{
		// While queued, an action blocks the board; isBusy removes it when it turns dirty.
		actions.add(action);
		stage.addChild(action);
	}

	/** Adds a node over the board; it is taken away once it marks itself dirty. */
	protected void addActor(SceneNode actor)
	{
		uiStage.addChild(actor);
		dying.add(actor);
	}

	protected ArrayList<TileSprite> getSpecialGemList() { return getGems(true); }
	protected ArrayList<TileSprite> getNormalGems() { return getGems(false); }

	private ArrayList<TileSprite> getGems(boolean special)
	{
		ArrayList<TileSprite> list = new ArrayList<>();
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				if (gems[c][r] instanceof TileSprite && (((TileSprite) gems[c][r]).getState() != 0) == special)
					list.add((TileSprite) gems[c][r]);
		return list;
	}

	/** New gems come in the given number of types, matching at once or not. */
	protected void ensureGemWeights(int types, boolean avoid)
	{
		// Affects only later draws by randomType, i.e. refills and the random passes of shuffle.
		gemTypes = types;
		avoidMatches = avoid;
	}

	public GameEndType getEndType() { return endType; }
	/** The level is decided: goals reached or game over. */
	public boolean isDecided() { return levelDone || gameOver; }
	/** Continues bought after losses. */
	public int getContinues() { return continues; }
	/** A continue can be offered: the level was lost on turns. */
	public boolean isOutOfTurns() { return endType == GameEndType.TYPE_TURNS_ENDED; }
	/** Boosters were used in this level. */
	public boolean areBoostersUsed() { return boostersUsed; }
	public int getMoveCount() { return moveCount; }
	public Music getBackgroundMusic() { return Sounds.gameThemeMusic; }
	/**
	 * Gives null for holes and cells outside the grid.
	 */
	public Cell getCell(int col, int row) { return isCell(col, row) ? cells[col][row] : null; }

	/** A board object of the kind lies on the cell. */
	public boolean isGemAt(int col, int row, int kind)
	{
		// Checks only board objects; gems and falling items in the gem slot are not seen.
		for (GameSprite piece : piecesAt(col, row))
			if (kinds.get(piece) == kind)
				return true;
		return false;
	}

	/** Hints after a while without input. */
	public void setTimerEnabled(boolean enabled) { timerEnabled = enabled; }
	public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
	public boolean isGameOver() { return gameOver; }
	/** 1 won, 2 lost, 0 still running. */
	public int getEndResult() { return endResult; }
	public int getScore() { return score; }
}
