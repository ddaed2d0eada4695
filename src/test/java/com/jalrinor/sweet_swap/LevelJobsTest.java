/*
 * Drives the game through GameHarness under Robolectric the way a player would: it taps nodes,
 * drags between cells, steps frames and waits on conditions, and reads private fields by
 * reflection through GameHarness.get. Each test first seeds the saved preferences, usually through
 * returning(done), and only then starts the harness, because the game reads that state when it
 * starts. The helpers turn the board's "gems" grid into codes of type * 10 + state. noMatch,
 * makesRun and playUntilOver pick swaps from those codes. The game is stopped after every test, so
 * no singleton state carries over to the next test.
 */
package com.jalrinor.sweet_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import app.core.game.GameBoard;
import app.engine.game.level.model.board.goals.LevelGoals;
import app.framework.game.model.data.level.goal.GoalEntry;
import app.game.actor.GameSprite;
import app.game.tile.TileSprite;
import app.scene.SceneNode;
import app.scene.effect.Effect;
import app.scene2.SceneManager;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.tiles.TileSequence;
import com.jalrinor.sweet_swap.ui.actor.BoardPanel;
import com.jalrinor.sweet_swap.ui.actor.MenuPanel;
import com.jalrinor.sweet_swap.ui.actor.PenaltyPanel;
import com.jalrinor.sweet_swap.ui.actor.ProgressPanel;
import com.jalrinor.sweet_swap.ui.actor.PurchaseConfirmScreen;
import com.jalrinor.sweet_swap.ui.actor.ScorePanel;
import com.jalrinor.sweet_swap.ui.actor.ShopScreen;
import com.jalrinor.sweet_swap.ui.tile.NumberTile;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a level (screen 2 and the tutorial levels 100 to 115), played as a player would. */
@RunWith(RobolectricTestRunner.class)
public class LevelJobsTest {
    /**
     * Set by returning(done), or directly in the tutorial test; it stays null if a test fails
     * before starting a game.
     */
    private GameHarness game;

    /** The player leaves: the activity is destroyed and the game's singletons released, as a new process would have them. */
    @After
    public void leave() {
        // Guards against a test that failed before it created a harness.
        if (game != null) game.stop();
    }

    // ---- 1. a level opens with its goals panel, the board fades in, the HUD shows moves, score, goals

    @Test
    public void levelOpensWithGoalsPanelThenBoardFadesIn() {
        // One starred level unlocks map level 2, so its node can be tapped.
        returning(1);
        game.tap(game.find("2")); // level 2 of the map: screen 2
        assertEquals(game.report(), 2, game.screenId());
        assertTrue(game.report(), first() instanceof BoardPanel);
        assertNotNull("the goals panel shows the level's score goal", game.find("2405"));
        // Checked right after the tap, before any frame has run, so the stage is still fully
        // transparent.
        assertEquals(0f, stage().getAlpha(), 0f);
        game.waitFor(() -> SceneManager.getInstance().hasNoEffects() && stage().getAlpha() >= 1, 900, "board faded in");
        // dragEnabled is private, so it is read by reflection; the board stays locked until the
        // fade ends.
        game.waitFor(() -> (Boolean) GameHarness.get(board(), "dragEnabled"), 120, "board takes input");
        assertNotNull("moves", game.find("20"));
        // The score over the one-star score, which the goals panel showed before as 2405.
        assertNotNull("score / one-star score", game.find("0/2405"));
        assertNotNull("goals", game.find("TileGrid"));
        // Every caption table is indexed by the current language, so the check holds for whichever
        // language is active.
        for (String[] caption : new String[][] {Assets.scoreCaption, Assets.movesCaption, Assets.goalsTitles})
            assertNotNull(game.find(caption[Assets.languageIndex]));
        // Set while a level is in play; the win and loss tests check that it is false again
        // afterwards.
        assertEquals(true, game.preferences().get("hold_energy"));
    }

    // ---- 2. playing: swaps that match clear, score, fall and refill; others swap back; specials fire

    @Test
    public void playingClearsMatchesAndSwapsBackTheRest() {
        returning(2);
        game.tap(game.find("3")); // level 3: Guava, five in a row
        assertEquals(game.report(), 101, game.screenId());
        // Level 3 opens on tutorial screen 101, whose hints keep the board locked until they are
        // stepped through.
        finishHints();
        // the score still needed out of reach: no lucky cascade wins the level before the checks below
        ((LevelGoals) GameHarness.get(board(), "levelGoals")).getGoal(0).addProgress(1_000_000);
        swapByTaps(3, 1, 3, 2); // lines up five in row 2
        assertEquals(1, board().getMoveCount());
        assertTrue(board().getScore() >= 300);
        assertNotNull("moves count down", game.find("19"));
        // A code ending in 4 is a colour bomb. The array holds the bomb cell and a neighbour in
        // its column: the row above, or the row below when the bomb is in row 0. For example, a
        // bomb at (2, 0) gives {2, 0, 2, 1}. If several bombs exist, the last one scanned wins.
        int[] bomb = null; // a run of five leaves a colour bomb
        for (int c = 0; c < types().length; c++)
            for (int r = 0; r < rowsCount(); r++)
                if (types()[c][r] % 10 == 4) bomb = new int[] {c, r, c, r > 0 ? r - 1 : r + 1};
        assertNotNull("a run of five leaves a colour bomb", bomb);
        assertFull();
        // the bomb swapped with a neighbour clears every gem of that neighbour's kind
        int other = ((TileSprite) gem(bomb[2], bomb[3])).getType(), count = 0, score = board().getScore();
        for (int c = 0; c < types().length; c++)
            for (int r = 0; r < rowsCount(); r++)
                if (gem(c, r) instanceof TileSprite && ((TileSprite) gem(c, r)).getType() == other && ((TileSprite) gem(c, r)).getState() == 0) count++;
        swapByTaps(bomb[0], bomb[1], bomb[2], bomb[3]);
        assertEquals(2, board().getMoveCount());
        assertTrue(board().getScore() - score >= count * 60);
        assertFull();
        // a swap that lines up nothing goes back and costs no move
        int[][] before = types();
        // Two plain, different gems side by side whose exchange forms no run, so the game has to
        // undo the swap.
        int[] s = noMatch(before);
        float[] a = center(s[0], s[1]), b = center(s[2], s[3]);
        // A drag from one cell centre to the other, unlike swapByTaps, which selects the cells
        // with two taps.
        game.drag(a[0], a[1], b[0], b[1]);
        settle();
        // An unchanged grid of codes proves that both gems returned to their cells.
        assertTrue(java.util.Arrays.deepEquals(before, types()));
        assertEquals(2, board().getMoveCount());
        // Twenty moves less the two real swaps; the swap that went back costs nothing.
        assertNotNull("moves count down", game.find("18"));
    }

    // ---- 3. boosters: an owned one arms and is spent, a row or column clear flashes on its line, a
    // missing one opens the shop; a hammer on each goal object wins the level at once

    @Test
    public void boostersArmSpendAndOpenTheShop() {
        returning(4);
        // Together with the one hammer that returning gives, this makes three.
        GameProgress.getInstance().addItemAmount(2, 2); // a hammer for each of the three ice
        game.tap(game.find("5")); // level 5: three ice to clear
        ready();
        // The booster buttons are taken in the order the harness lists the visible nodes; the
        // indexes below rely on that order.
        Object[] boosters = game.visibleNodes().stream().filter(n -> n instanceof NumberTile).toArray(); // 1 swap, 2 hammer, 3 row, 4 column
        game.tap(boosters[0]);
        // The slot node appears only while a booster is armed.
        assertNotNull(game.report(), game.find("BoosterSlot"));
        int[][] before = types();
        int[] s = noMatch(before);
        tapCell(s[0], s[1]);
        tapCell(s[2], s[3]);
        settle();
        int[][] after = types();
        // The gem code from the first cell now sits in the second, although the two gems formed no
        // run.
        assertEquals("the booster swapped them", before[s[0]][s[1]], after[s[2]][s[3]]);
        assertEquals(0, board().getMoveCount());
        // returning gave one swap booster, so one use leaves zero.
        assertEquals("one booster spent", 0, GameProgress.getInstance().getItem(1));
        // Gives the armed slot time to leave before checking that it is gone.
        game.frames(60);
        assertNull(game.find("BoosterSlot"));
        game.tap(boosters[2]);
        tapCell(0, 4); // no ice on row 4 or column 3
        game.frames(8);
        // Eight frames in, the row wipe is mid-flight; its y (bounds index 1) must match the
        // tapped row within 2 pixels.
        assertEquals(game.report(), game.bounds(board().getCell(0, 4))[1], game.bounds(game.find("RowWipe"))[1], 2);
        settle();
        game.tap(boosters[3]);
        tapCell(3, 0);
        game.frames(8);
        // The column wipe is compared on x (bounds index 0) with column 3.
        assertEquals(game.report(), game.bounds(board().getCell(3, 0))[0], game.bounds(game.find("ColumnWipe"))[0], 2);
        settle();
        assertEquals(0, board().getMoveCount());
        game.frames(60);
        int gold = GameProgress.getInstance().getGold();
        // With no swap booster left, the same button opens the shop instead of arming.
        game.tap(boosters[0]);
        assertTrue(game.report(), first() instanceof ShopScreen);
        // The shop's private row buttons; the first row is the gold purchase.
        @SuppressWarnings("unchecked") List<SceneNode> rows = (List<SceneNode>) GameHarness.get(first(), "buttons");
        // Lets the shop finish opening before its row takes the tap.
        game.frames(30);
        game.tap(rows.get(0));
        assertEquals("bought one for gold", 1, GameProgress.getInstance().getItem(1));
        assertTrue(GameProgress.getInstance().getGold() < gold);
        closeFirst();
        game.waitFor(() -> SceneManager.getInstance().hasNoEffects(), 120, "shop closed");
        // Hammers each goal object in turn; hammering the last ice must end the level.
        game.hammerGoals();
        game.waitFor(() -> board().isGameOver(), 1200, "the last ice hammered wins");
        // An end result of 1 is what a win records; losing records 2.
        assertEquals(1, board().getEndResult());
    }

    // ---- 4. winning: end bonus, stars saved and shown, win panel, quests, energy back, quest offer

    @Test
    public void winningSavesStarsAndOffersTheNextLevel() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Quests dated today with preset values. Quest 0 needs 5 and has 4, so this win brings it
        // to 5. Quests 1 and 2 have targets of a million, so they cannot complete during the test.
        GameHarness.savedPreferences().edit().putInt("gqd", today).putInt("qtype0", 2).putInt("qtvalue0", 5).putInt("qcurvalue0", 4)
                .putInt("qtype1", 0).putInt("qtvalue1", 1000000).putInt("qtype2", 1).putInt("qtvalue2", 1000000).commit();
        // Fourteen starred levels unlock map level 15, which is stored at zero-based index 14.
        returning(14);
        game.tap(game.find("15"));
        assertEquals(game.report(), 2, game.screenId());
        ready();
        int energy = GameProgress.getInstance().getEnergy();
        playUntilOver(); // each move lines up three or more, 180 points at least: 2470 within 14 of the 20 moves
        assertEquals(1, board().getEndResult());
        assertTrue("won with moves to spare", board().getMoveCount() < 20);
        LevelGoals goals = (LevelGoals) GameHarness.get(board(), "levelGoals");
        // Goal 1 counts the moves left; the end bonus takes them all down to zero.
        assertEquals("the end bonus spent the moves left", 0, goals.getGoal(1).getRemaining());
        // The finished quest is offered through a PurchaseConfirmScreen.
        game.waitFor(() -> first() instanceof PurchaseConfirmScreen, 600, "claimable quest offered");
        assertEquals(5, QuestManager.getInstance().getQuest(0).getProgress());
        int stars = board().getStarCount();
        assertTrue(stars >= 1);
        assertEquals(stars, GameProgress.getInstance().getLevelStars(0, 14));
        assertEquals(stars, game.preferences().get("level0_14"));
        assertEquals(false, game.preferences().get("hold_energy"));
        // Winning hands back the energy held at the start, so the total is unchanged.
        assertEquals(energy, GameProgress.getInstance().getEnergy());
        int gold = GameProgress.getInstance().getGold();
        game.frames(30);
        game.tap(game.find(Assets.confirmButtonTexts[Assets.languageIndex])); // claim
        // Claiming the quest pays 100 gold.
        assertEquals(gold + 100, GameProgress.getInstance().getGold());
        // Closes at most four panels in front of the progress panel, so a panel that never closes
        // fails the next assertion instead of looping forever.
        for (int i = 0; i < 4 && !(first() instanceof ProgressPanel); i++) closeFirst();
        assertTrue(game.report(), first() instanceof ProgressPanel);
        assertNotNull(game.find(Assets.nextLabel[Assets.languageIndex]));
        game.tap(game.find(Assets.nextLabel[Assets.languageIndex]));
        game.frames(60);
        // The level index is zero-based, so 15 is the sixteenth level.
        assertEquals("next: level 16", 15, LevelProgress.getInstance().level);
        // Restarting reloads everything from the saved preferences, which proves the stars were
        // written to storage.
        game.restart();
        assertEquals(stars, GameProgress.getInstance().getLevelStars(0, 14));
        int shown = 0; // filled star slots on the map's level 15
        // The parent of the map node "15" holds the star slots; a slot counts as filled when it
        // has any child.
        for (SceneNode slot : children(((SceneNode) game.find("15")).getParent()))
            if (!children(slot).isEmpty()) shown++;
        assertEquals(stars, shown);
    }

    // ---- 5. losing: a continue for gold or an ad, else the fail panel spends the energy

    @Test
    public void losingOffersAContinueThenTheFailPanel() {
        returning(4);
        game.tap(game.find("5")); // ice to clear
        assertEquals(game.report(), 2, game.screenId());
        ready();
        // Ends the level with no moves left and returns the moves goal, so the moves granted later
        // can be read from it.
        GoalEntry moves = game.outOfMoves();
        assertEquals(2, board().getEndResult());
        game.waitFor(() -> first() instanceof ScorePanel, 300, "continue offered");
        int gold = GameProgress.getInstance().getGold();
        game.frames(30);
        // The title's width must be 0.8 of the panel's width, within 1 pixel.
        assertEquals("its title wraps at the panel's width", 0.8f * game.bounds(first())[2], game.bounds(game.find(Assets.moreMovesTitle[Assets.languageIndex]))[2], 1);
        // The gold price button; the purchase costs 400 and grants 10 moves.
        game.tap(game.find("400"));
        game.waitFor(() -> !board().isGameOver(), 300, "more moves bought");
        assertEquals(gold - 400, GameProgress.getInstance().getGold());
        assertEquals(10, moves.getRemaining());
        // Makes the ad double report a completed ad on the next request, so the rewarded path pays
        // out.
        com.unity3d.ads.UnityAds.makeAdReady(com.unity3d.ads.UnityAds.FinishState.COMPLETED);
        game.outOfMoves();
        game.waitFor(() -> first() instanceof ScorePanel, 300, "continue offered again");
        game.frames(30);
        game.tap(game.find("StarBadge")); // a rewarded ad for more moves
        game.waitFor(() -> !board().isGameOver(), 300, "moves for the ad");
        // An ad grants 4 moves, fewer than the 10 bought with gold.
        assertEquals(4, moves.getRemaining());
        game.outOfMoves();
        game.waitFor(() -> first() instanceof ScorePanel, 300, "continue offered a third time");
        game.frames(30);
        // The panel's private button field is the decline choice.
        game.tap(GameHarness.get(first(), Effect.class, "button")); // no, thanks
        game.waitFor(() -> first() instanceof PenaltyPanel, 300, "fail panel");
        // The five energy from returning, less one spent on the loss.
        assertEquals(4, GameProgress.getInstance().getEnergy());
        assertEquals(false, game.preferences().get("hold_energy"));
        assertNotNull(game.find(Assets.retryLabel[Assets.languageIndex]));
        game.frames(30);
        game.tap(game.find(Assets.exitLabel[Assets.languageIndex]));
        // Screen 1 is the map.
        game.waitFor(() -> game.screenId() == 1, 300, "back to the map");
    }

    // ---- 6. pause: Back opens and closes the pause menu; quitting surrenders

    @Test
    public void backPausesAndQuittingSurrenders() {
        returning(1);
        game.tap(game.find("2"));
        ready();
        game.back();
        assertTrue(game.report(), first() instanceof MenuPanel);
        // A second Back closes the menu and keeps the level on screen 2.
        game.back();
        game.waitFor(() -> SceneManager.getInstance().hasNoEffects(), 120, "pause menu closed");
        assertEquals(2, game.screenId());
        // A third Back reopens the menu so that its quit button can be tapped.
        game.back();
        game.frames(30);
        game.tap(game.find(Assets.quitLabel[Assets.languageIndex]));
        game.waitFor(() -> first() instanceof PenaltyPanel, 120, "surrendered");
        // Quitting costs energy just as losing does.
        assertEquals(4, GameProgress.getInstance().getEnergy());
    }

    // ---- 7. tutorial levels: hints show and step on tap, the board unlocks after them, shown once

    @Test
    public void tutorialLevelsShowTheirHintsOnce() {
        // No returning call: a fresh install with no saved progress, so Play leads straight to the
        // first tutorial screen, 100.
        game = new GameHarness().start();
        game.tap(game.find("Play")); // the cat's first level: Lime
        assertEquals(100, game.screenId());
        TileSequence hints = overlay();
        assertNotNull(hints);
        // The text of the first hint's name label, read through two reflective hops.
        assertEquals(Assets.LIME_HINT_1[Assets.languageIndex], game.text(GameHarness.get(GameHarness.get(hints, "currentTile"), "nameLabel")));
        assertFalse((Boolean) GameHarness.get(board(), "dragEnabled"));
        finishHints();
        assertTrue((Boolean) GameHarness.get(board(), "dragEnabled"));
        // The hint being shown is stored, so it is not shown again.
        assertEquals(true, game.preferences().get("tutor9"));
        swapByTaps(2, 2, 3, 2);
        assertEquals(1, board().getMoveCount());
        // every tutorial level that the map leads to builds and steps through its hints
        int[] levels = {2, 3, 5, 6, 12, 18, 24, 32, 50, 70, 110, 130, 170};
        for (int level : levels) {
            LevelProgress.getInstance().startLevel(0, level);
            // Tutorial boards use screen ids of 100 and above; the wait also requires that an
            // overlay exists.
            game.waitFor(() -> overlay() != null && game.screen() instanceof GameBoard && game.screenId() >= 100, 600, "tutorial of level " + level);
            assertTrue(((List<?>) GameHarness.get(overlay(), "specs")).size() > 0);
            finishHints();
        }
        // Mango's booster lesson is shown once; the level shows only its short hint after that
        LevelProgress.getInstance().startLevel(0, 5);
        game.waitFor(() -> overlay() != null && game.screenId() == 112, 600, "Mango again");
        // On a repeat visit, only one spec is left in the overlay.
        assertEquals(1, ((List<?>) GameHarness.get(overlay(), "specs")).size());
    }

    // ---- helpers ------------------------------------------------------------------------

    /** A returning player: the first {@code done} levels have a star, 1000 gold, a booster of each kind, 5 energy. */
    private void returning(int done) {
        // item0 is the gold, items 1 to 4 are one of each booster, and level0_i gives level i one
        // star. The commit is synchronous, so the values are stored before start() reads them.
        android.content.SharedPreferences.Editor e = GameHarness.savedPreferences().edit().putBoolean("exists", true)
                .putInt("item0", 1000).putInt("energy", 5).putBoolean("tutor7", true);
        for (int i = 1; i <= 4; i++) e.putInt("item" + i, 1);
        for (int i = 0; i < done; i++) e.putInt("level0_" + i, 1);
        e.commit();
        game = new GameHarness().start();
    }

    /**
     * Throws ClassCastException whenever the current screen is not a board.
     */
    private GameBoard board() { return (GameBoard) game.screen(); }
    private SceneNode stage() { return (SceneNode) GameHarness.get(board(), "stage"); }
    /**
     * The grid is indexed [column][row]; every column is as long as column 0.
     */
    private int rowsCount() { return ((GameSprite[][]) GameHarness.get(board(), "gems"))[0].length; }
    private GameSprite gem(int c, int r) { return ((GameSprite[][]) GameHarness.get(board(), "gems"))[c][r]; }
    private Effect first() { return SceneManager.getInstance().firstEffect(); }
    private TileSequence overlay() { return (TileSequence) GameHarness.get(SceneManager.getInstance(), "overlay"); }

    @SuppressWarnings("unchecked")
    private static List<SceneNode> children(SceneNode node) {
        // A node without children yields an empty list, so callers can loop over leaves.
        List<SceneNode> c = (List<SceneNode>) GameHarness.get(node, SceneNode.class, "children");
        return c == null ? java.util.Collections.emptyList() : c;
    }

    /** Until the board has faded in and takes the player's moves. */
    private void ready() {
        // Waits through the fade, then for the first resting state.
        game.waitForBoard();
        settle();
    }

    /** Until the board rests: waiting for a move, or the level decided. */
    private void settle() {
        // Also returns once the level is decided, so loops can stop instead of timing out on a
        // board that will never be idle again.
        game.waitFor(() -> (Boolean) GameHarness.get(board(), "idle") || board().isGameOver(), 900, "board at rest");
    }

    /** Taps the highlighted node of each hint (or the screen) until the hints are over. */
    private void finishHints() {
        // At most 12 taps. If a hint highlights no node, the tap lands at 360, 640.
        for (int i = 0; i < 12 && overlay() != null; i++) {
            SceneNode owner = overlay().getCurrentOwner();
            if (owner != null) game.tap(owner); else game.tap(360, 640);
        }
        game.waitFor(() -> overlay() == null, 300, "hints over");
        settle();
    }

    private float[] center(int c, int r) {
        float[] b = game.bounds(board().getCell(c, r));
        // The middle of the cell's bounds (x, y, width, height). For example, {100, 200, 80, 80}
        // gives {140, 240}.
        return new float[] {b[0] + b[2] / 2, b[1] + b[3] / 2};
    }

    /** A quick tap on a cell: finger down, two frames, up, two frames. */
    private void tapCell(int c, int r) {
        float[] p = center(c, r);
        // Down, then up, at the same point, each with its own timestamp. Recycling hands the event
        // back to the pool. Two frames after each let the game handle it.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = android.os.SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
            game.graphics.getView().dispatchTouchEvent(e);
            e.recycle();
            game.frames(2);
        }
    }

    private void swapByTaps(int c, int r, int c2, int r2) {
        // Starts from a resting board so that the first tap selects a cell rather than landing
        // mid-cascade.
        settle();
        tapCell(c, r);
        tapCell(c2, r2);
        // Lets a few frames pass after the taps before waiting for the board to rest again.
        game.frames(5);
        settle();
    }

    private int[][] types() {
        GameSprite[][] gems = (GameSprite[][]) GameHarness.get(board(), "gems");
        int[][] t = new int[gems.length][gems[0].length];
        for (int c = 0; c < gems.length; c++)
            for (int r = 0; r < gems[0].length; r++)
                t[c][r] = gems[c][r] instanceof TileSprite ? ((TileSprite) gems[c][r]).getType() * 10 + ((TileSprite) gems[c][r]).getState() : -1;
        return t;
    }

    private void assertFull() {
        for (int[] column : types())
            for (int t : column) assertTrue("every cell holds a gem again", t >= 0);
    }

    /** Two plain neighbours (across) whose swap lines up nothing. */
    private int[] noMatch(int[][] t) {
        // Scans rows from the top and columns from the left. Both gems must be plain (state 0),
        // and with equal states, different codes mean different types. If no pair qualifies, the
        // test fails with an AssertionError.
        for (int r = 0; r < t[0].length; r++)
            for (int c = 0; c + 1 < t.length; c++)
                if (t[c][r] % 10 == 0 && t[c + 1][r] % 10 == 0 && t[c][r] != t[c + 1][r] && !makesRun(t, c, r, c + 1, r)) return new int[] {c, r, c + 1, r};
        throw new AssertionError("no quiet swap");
    }

    private static boolean makesRun(int[][] types, int c, int r, int c2, int r2) {
        int[][] t = new int[types.length][];
        // Works on a copy, so the caller's grid stays unchanged.
        for (int i = 0; i < types.length; i++) t[i] = types[i].clone();
        int s = t[c][r]; t[c][r] = t[c2][r2]; t[c2][r2] = s;
        // Looks for any three of a kind in a row or column over the whole board, not only through
        // the swapped cells.
        for (int x = 0; x < t.length; x++)
            for (int y = 0; y < t[0].length; y++) {
                int k = kind(t[x][y]);
                if (k < 0) continue;
                if (x + 2 < t.length && k == kind(t[x + 1][y]) && k == kind(t[x + 2][y])) return true;
                if (y + 2 < t[0].length && k == kind(t[x][y + 1]) && k == kind(t[x][y + 2])) return true;
            }
        return false;
    }

    /** The kind a gem matches by; none for a hole or a colour bomb. */
    private static int kind(int t) { return t < 0 || t % 10 == 4 ? -1 : t / 10; }

    /** Plays the topmost matching swap, by taps, until the level is decided. */
    private void playUntilOver() {
        // At most 80 moves. The search stops at the first plain pair, scanning rows from the top
        // and trying right before down. If no such pair forms a run, the board's own private
        // findMove is called instead.
        for (int i = 0; i < 80 && !board().isGameOver(); i++) {
            settle();
            // A cascade during settle can decide the level, so this is checked again before
            // looking for a move.
            if (board().isGameOver()) break;
            int[][] t = types();
            int[] best = null;
            for (int r = 0; r < t[0].length && best == null; r++)
                for (int c = 0; c < t.length && best == null; c++)
                    for (int[] d : new int[][] {{1, 0}, {0, 1}})
                        if (best == null && c + d[0] < t.length && r + d[1] < t[0].length && t[c][r] >= 0 && t[c + d[0]][r + d[1]] >= 0
                                && t[c][r] % 10 == 0 && t[c + d[0]][r + d[1]] % 10 == 0 && makesRun(t, c, r, c + d[0], r + d[1]))
                            best = new int[] {c, r, c + d[0], r + d[1]};
            if (best == null) best = findMove();
            swapByTaps(best[0], best[1], best[2], best[3]);
        }
        game.waitFor(() -> board().isGameOver(), 1200, "level decided");
    }

    private int[] findMove() {
        // The result is read as column, row, column, row, as swapByTaps expects.
        return (int[]) GameHarness.call(board(), GameBoard.class, "findMove");
    }

    private void closeFirst() {
        game.frames(30);
        Object close = GameHarness.get(first(), Effect.class, "button");
        // Taps the panel's private close button, or the numbered button text when the panel has
        // none. The 30 frames on either side let the panel open and close.
        game.tap(close != null ? close : game.find(Assets.numberedButtonTexts[Assets.languageIndex]));
        game.frames(30);
    }
}
