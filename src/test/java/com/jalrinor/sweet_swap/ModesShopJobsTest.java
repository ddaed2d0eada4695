/*
 * Plays the mode screens (200, 201), the shop, gold, energy and ads the way a player would,
 * through GameHarness. Levels are played by the board's own findMove: ready steps frames until the
 * board takes input, playMove drags one move, and playOut repeats it until the game ends.
 * closeBubbles, closeFront and closeAll clear popups, and levelButton scrolls the map until a
 * button is in reach. Two @After hooks run after each test: one stops the game, the other resets
 * the paid flag, ad readiness and CooldownTimer, whose static state would otherwise carry over.
 * Gold starts at 300 for a saved player, which the payout sums build on.
 */
package com.jalrinor.sweet_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.game.GameBoard;
import app.framework.game.model.data.level.goal.GoalEntry;
import app.game.actor.GameSprite;
import com.jalrinor.sweet_swap.screen.game.GameScreen;
import app.scene2.SceneManager;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.game.objects.actors.tools.CountLabelTool;
import com.jalrinor.sweet_swap.logic.api.PurchaseService;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.CooldownTimer;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The modes (screens 200, 201), buying, gold, energy and ads, each tried as a player would. */
@RunWith(RobolectricTestRunner.class)
public class ModesShopJobsTest {
    /**
     * Overwritten by each start, so a test that starts again stops the previous game itself.
     */
    private GameHarness game;

    @After
    public void stop() {
        // Skipped when the game never started or its activity is already finishing.
        if (game != null && !game.activity.isFinishing()) game.stop();
    }

    /** Starts the game on a saved player who has won {@code levels} levels and seen the welcome. */
    private GameHarness start(int levels, Object... keyValues) {
        // keyValues alternate a preference key and its value, as in start(2, "energy", 0, "item0",
        // 600).
        return game = GameHarness.startSaved(false, levels, keyValues);
    }

    private String r() {
        return game.report();
    }

    private List<?> effects() {
        return (List<?>) GameHarness.get(SceneManager.getInstance(), "effects");
    }

    private String front() {
        Object e = SceneManager.getInstance().firstEffect();
        return e == null ? null : e.getClass().getSimpleName();
    }

    private Object node(String what) {
        Object n = game.find(what);
        assertNotNull("no " + what + "\n" + r(), n);
        return n;
    }

    /** Waits for the screen's opening bubbles and closes each with its close button. */
    private void closeBubbles() {
        // Waits up to 300 frames for the first bubble. A screen that shows none costs all 300
        // frames, after which there is nothing to close.
        for (int i = 0; i < 300 && SceneManager.getInstance().firstEffect() == null; i++) game.frame();
        while (SceneManager.getInstance().firstEffect() != null) closeFront();
    }

    /** Frames until the board takes input (or the game is over). */
    private GameBoard ready() {
        GameBoard board = (GameBoard) game.screen();
        // Stops early once the game is over, or once the private idle flag of GameBoard is true
        // and isExtendedMode is false. The loop is capped at 900 frames.
        for (int i = 0; i < 900 && !board.isGameOver() && !((Boolean) GameHarness.get(board, GameBoard.class, "idle") && !(Boolean) GameHarness.call(board, GameScreen.class, "isExtendedMode")); i++)
            game.frame();
        return board;
    }

    /** Once the board takes input, drags a gem onto its neighbour: the board's best move. */
    private boolean playMove() throws Exception {
        GameBoard board = ready();
        if (board.isGameOver()) return false;
        // findMove returns two cells as {column, row, column, row}. A null result means the board
        // has no move, and the test fails.
        int[] m = (int[]) GameHarness.call(board, GameBoard.class, "findMove");
        assertNotNull(r(), m);
        float[] a = game.bounds(board.getCell(m[0], m[1])), b = game.bounds(board.getCell(m[2], m[3]));
        // Drags from the centre of the first cell to the centre of the second. For example, bounds
        // [100, 200, 80, 80] give the point (140, 240).
        game.drag(a[0] + a[2] / 2, a[1] + a[3] / 2, b[0] + b[2] / 2, b[1] + b[3] / 2);
        return true;
    }

    /** A level's button on the map, dragging the map up (towards the first levels) until it shows. */
    private Object levelButton(int level) {
        // Up to four tries. A button counts only when its y lies between 200 and 1100; otherwise
        // the map is dragged up by 300 and given 30 frames to settle.
        for (int i = 0; i < 4; i++) {
            for (Object b : game.visibleNodes())
                if (b.getClass().getSimpleName().equals("LevelButton") && (Integer) GameHarness.call(b, "getLevel") == level
                        && game.bounds(b)[1] > 200 && game.bounds(b)[1] < 1100) return b;
            game.drag(360, 800, 360, 500);
            game.frames(30);
        }
        throw new AssertionError("no level button " + level + "\n" + r());
    }

    private GameBoard board() {
        return (GameBoard) game.screen();
    }

    /** Plays until the board ends the game. */
    private void playOut() throws Exception {
        // At most 150 moves. The loop ends as soon as playMove returns false because the game is
        // over.
        for (int i = 0; i < 150 && playMove(); i++) { }
        assertTrue(r(), board().isGameOver());
        // The frames let the end-of-level popup appear.
        game.frames(60);
    }

    /** Back in a level opens the pause menu; its Quit leaves the level the way the level's onPause says. */
    private void quit() {
        game.back();
        game.tap(node("Quit"));
        game.frames(30);
    }

    private long pref(String key) {
        // Going through Number accepts both int and long preference values.
        return ((Number) game.preferences().get(key)).longValue();
    }

    /**
     * Milliseconds, matching System.currentTimeMillis.
     */
    private static final long MINUTE = 60_000, HOUR = 60 * MINUTE;

    @After
    public void standIns() throws Exception {
        // Purchases become unpaid again and no ad stays ready.
        PurchaseManagerGoogleBilling.setPurchasesPaid(false);
        UnityAds.makeAdReady(null);
        CooldownTimer.reset();
        // Replaces the static array with five zeroed slots, so the next test does not see this
        // test's cooldown times.
        Field f = CooldownTimer.class.getDeclaredField("timestamps"); // static memory: a new process starts without
        f.setAccessible(true);
        f.set(null, new long[5]);
    }

    @Test
    public void bonusModeFromTheChestPaysTheBonusInGold() throws Exception {
        // Taken before start, so the saved mode time can be checked to be no earlier.
        long before = System.currentTimeMillis();
        start(14);
        // the chest waits three hours after the last bonus level: over for a new player
        game.tap(GameHarness.get(game.screen(), "primaryButton"));
        assertEquals(r(), "ChestTimerScreen", front());
        game.tap(node("Play"));
        game.frames(60);
        assertEquals(r(), 200, game.screenId());
        assertTrue(pref("lastgamemodetime1") >= before);
        closeBubbles();
        // framed items fill the board; cleared, each pays its tool: a counting tool 1 to 3 bonus, a pop tool one more move.
        // A hammer for each of its one to five frames clears an item under a counting tool, whatever the board
        GameProgress.getInstance().addItemAmount(2, 5);
        GameBoard board = ready();
        int[] item = null;
        // Scans the board's 7 columns and 9 rows for the first cell whose pieces include a
        // CountLabelTool.
        for (int c = 0; c < 7 && item == null; c++)
            for (int r = 0; r < 9 && item == null; r++)
                for (Object piece : (List<?>) GameHarness.call(board, GameBoard.class, "piecesAt", c, r))
                    if (piece instanceof CountLabelTool) item = new int[] {c, r};
        // Hammers that cell until getBonusScore becomes non-zero, at most five times, one blow per
        // frame around the item.
        for (int i = 0; i < 5 && (Integer) GameHarness.call(board, "getBonusScore") == 0; i++) game.hammer(item[0], item[1]);
        UnityAds.makeAdReady(FinishState.COMPLETED);
        // out of moves, a finished ad (offered while one is ready) buys three more
        GoalEntry moves = game.outOfMoves();
        assertEquals(r(), "RetryPanel", front());
        game.tap(node("StarBadge"));
        game.frames(60);
        assertFalse(r(), board().isGameOver());
        // The finished ad gave exactly three moves.
        assertEquals(3, moves.getRemaining());
        // The first ad used up the readiness set by makeAdReady, so this time the popup offers no
        // ad.
        game.outOfMoves();
        int bonus = (Integer) GameHarness.call(game.screen(), "getBonusScore");
        assertTrue(r(), bonus > 0);
        // then the popup shows the bonus (no ad ready: none offered) and Exit pays it in gold
        assertNull(r(), game.find("StarBadge"));
        assertEquals(r(), "RetryPanel", front());
        assertNotNull(r(), game.find("x" + bonus));
        game.tap(node("Exit"));
        game.frames(60);
        assertEquals(r(), 1, game.screenId());
        // The bonus is paid on top of the starting 300: a bonus of 2 leaves 302 gold.
        assertEquals(300 + bonus, GameProgress.getInstance().getGold());
        // the chest now waits: its button shows the time left and does not open the mode
        game.tap(GameHarness.get(game.screen(), "primaryButton"));
        assertEquals(r(), "ChestTimerScreen", front());
        assertNull(r(), game.find("Play"));
        // The three-hour wait has just started, so the time left reads 2:5x:xx.
        assertTrue(r(), shows("2:5\\d:\\d\\d"));
    }

    @Test
    public void timedModeFromTheCooldownPopupPaysTheScore() throws Exception {
        long now = System.currentTimeMillis();
        // The last timed round was an hour ago, and tutor27 is set so no hint takes the first tap.
        start(24, "tutor27", true, "lastgamemodetime2", now - HOUR);
        // within three hours of the last round the popup counts down; its button starts nothing
        game.tap(GameHarness.get(game.screen(), "boost2Button"));
        assertEquals(r(), "CooldownScreen", front());
        // Three hours after the round, with one hour gone, leaves 2:00:00 or a few seconds under
        // it.
        assertTrue(r(), shows("1:59:[45]\\d|2:00:00"));
        assertNull(r(), game.find("Play"));
        assertNull(r(), game.find("StarBadge")); // no ad ready
        closeAll();
        // with an ad ready it offers to skip the wait; the finished ad opens the timed level
        UnityAds.makeAdReady(FinishState.COMPLETED);
        game.tap(GameHarness.get(game.screen(), "boost2Button"));
        assertNotNull(r(), game.find("No waiting"));
        game.tap(node("StarBadge"));
        game.frames(60);
        // The skip records the round as started now, which restarts the wait.
        assertTrue(pref("lastgamemodetime2") >= now);
        assertEquals(r(), 201, game.screenId());
        closeBubbles();
        // a block drops in and falls one row each interval (5 s, then 50 ms less each block)
        GameSprite block = (GameSprite) node("JitterIcon");
        int row = block.getGridY();
        // Runs 330 frames, enough for the block to pass at least its first interval.
        game.frames(330);
        assertTrue(r(), block.getGridY() < row);
        // the round ends when a block reaches the bottom row; the score (two per block) is paid
        for (int i = 0; i < 60 * 60 && !board().isGameOver(); i++) game.frame();
        game.frames(60);
        assertEquals(r(), "AnswerPanel", front());
        // The private comboCount holds the number of blocks. At two per block, eight blocks show
        // x16 and pay 16 gold.
        int blocks = (Integer) GameHarness.get(game.screen(), "comboCount");
        assertTrue(blocks > 5);
        assertNotNull(r(), game.find("x" + 2 * blocks));
        game.tap(node("Collect!"));
        game.frames(60);
        assertEquals(r(), 1, game.screenId());
        assertEquals(300 + 2 * blocks, GameProgress.getInstance().getGold());
    }

    /** Taps a popup's buy button and lets the store's answer arrive. */
    private void buy(Object button) {
        game.tap(button);
        // Ten frames give the billing manager's answer time to arrive and its message time to
        // show.
        game.frames(10);
    }

    private List<Object> labelled(String text) {
        List<Object> out = new ArrayList<>();
        for (Object n : game.visibleNodes()) if (text.equals(game.text(n))) out.add(n);
        return out;
    }

    private boolean shows(String regex) {
        // The whole text must match the pattern, not just part of it.
        for (Object n : game.visibleNodes()) if (game.text(n) != null && game.text(n).matches(regex)) return true;
        return false;
    }

    /** Taps the front popup's close button (or the popup itself, when it has none). */
    private void closeFront() {
        Object e = SceneManager.getInstance().firstEffect(), close = GameHarness.get(e, "button");
        // Falls back to tapping the popup itself when its private button field is null.
        game.tap(close != null ? close : e);
    }

    private void closeAll() {
        // At most ten closes. A popup that will not close then fails the empty check instead of
        // looping forever.
        for (int i = 0; i < 10 && SceneManager.getInstance().firstEffect() != null; i++) closeFront();
        assertTrue(r(), effects().isEmpty());
    }

    @Test
    public void buyingGoesThroughTheStore() {
        start(6);
        // unpaid: the product ends in the cancelled message and gives nothing
        game.tap(GameHarness.get(node("MoveCounter"), "confirmButton"));
        assertEquals(r(), "GoldShopScreen", front());
        // Five Buy buttons; the first one is tried.
        assertEquals(r(), 5, labelled("Buy").size());
        buy(labelled("Buy").get(0));
        assertNotNull(r(), game.find("Purchase cancelled"));
        closeAll();
        assertEquals(300, GameProgress.getInstance().getGold());
        assertFalse(GameProgress.getInstance().isAdsDisabled());
        // paid (the test's own call to the stand-in): a gold pack delivers its gold, and ads are bought off
        PurchaseManagerGoogleBilling.setPurchasesPaid(true);
        game.tap(GameHarness.get(node("MoveCounter"), "confirmButton"));
        buy(labelled("Buy").get(0));
        // Starting 300 plus the first pack's 500 gives 800. Any purchase also turns ads off.
        assertEquals(r(), 800, GameProgress.getInstance().getGold());
        assertNotNull(r(), game.find("Thank you for your purchase!"));
        assertTrue(GameProgress.getInstance().isAdsDisabled());
        closeAll();
        // three days of infinite energy; while it runs the energy buttons sell nothing more
        game.tap(GameHarness.get(node("PlayButton"), "nextButton"));
        buy(labelled("Buy").get(1));
        long left = GameProgress.getInstance().getInfiniteRemaining();
        // Seventy-two hours, less up to a minute of test time.
        assertTrue(r(), left > 72 * HOUR - MINUTE && left <= 72 * HOUR);
        closeFront();
        buy(labelled("Buy").get(0));
        assertNotNull(r(), game.find("You have enough energy already!"));
        // The second Buy did not extend the infinite energy: 5000 ms of slack allows for time
        // passing.
        assertEquals(left, GameProgress.getInstance().getInfiniteRemaining(), 5000);
        closeAll();
        // the starter bundle: three of each booster, 500 gold, a day of energy; its button goes
        int goldBefore = GameProgress.getInstance().getGold();
        game.tap(node("UnlockButton"));
        buy(node("Buy"));
        // The bundle adds 500 gold to whatever was there and three of each item 1 to 4.
        assertEquals(goldBefore + 500, GameProgress.getInstance().getGold());
        for (int i = 1; i <= 4; i++) assertEquals(3, GameProgress.getInstance().getItem(i));
        assertTrue(GameProgress.getInstance().isBannerShown());
        game.frames(60);
        assertNull(r(), game.find("UnlockButton"));
        closeAll();
        // without the store: the store-unavailable message, nothing bought
        PurchaseService.dispose();
        game.tap(GameHarness.get(node("MoveCounter"), "confirmButton"));
        goldBefore = GameProgress.getInstance().getGold();
        buy(labelled("Buy").get(0));
        assertNotNull(r(), game.find(Assets.storeUnavailableTexts[0]));
        assertEquals(goldBefore, GameProgress.getInstance().getGold());
    }

    @Test
    public void goldBuysAnEnergyRefill() {
        // item0 holds the gold here: 600 before the refill, 600 − 500 = 100 after it.
        start(2, "energy", 0, "item0", 600);
        game.tap(levelButton(2));
        assertEquals(r(), "EnergyRefillScreen", front());
        game.tap(node("500"));
        assertEquals(100, GameProgress.getInstance().getGold());
        assertEquals(5, GameProgress.getInstance().getEnergy());
        game.frames(60);
        // Once the energy is back, the refill popup closes by itself and the map stays on screen
        // 1.
        assertTrue(r(), effects().isEmpty()); // the refill popup closes once there is energy
        assertEquals(1, game.screenId());
        // with energy left the refill button only explains itself
        game.tap(GameHarness.get(node("PlayButton"), "nextButton"));
        game.tap(node("500"));
        // With energy left, the 500 button only shows the first refill-only-when-empty text and
        // charges nothing.
        assertNotNull(r(), game.find(Assets.refillOnlyWhenEmptyTexts[0]));
        assertEquals(100, GameProgress.getInstance().getGold());
        game.stop();
        // too little gold: the gold shop opens with its message, nothing changes
        start(2, "energy", 0, "item0", 100);
        game.tap(levelButton(2));
        game.tap(node("500"));
        assertEquals(100, GameProgress.getInstance().getGold());
        assertEquals(0, GameProgress.getInstance().getEnergy());
        assertEquals(r(), "SpeechBubble", front());
        assertNotNull(r(), game.find("Not enough gold!"));
        // The bubble is in front at index 0, and the gold shop it opened lies under it at index 1.
        assertTrue(r(), effects().get(1).getClass().getSimpleName().equals("GoldShopScreen"));
    }

    @Test
    public void energyCostsALostLevelAndComesBack() throws Exception {
        // energy comes back one point every 30 minutes, up to the cap of five (ten hours away give five, not 24)
        start(8, "energy", 4, "enrestimer", System.currentTimeMillis() - 10 * HOUR);
        assertEquals(5, GameProgress.getInstance().getEnergy());
        // a won level costs nothing: the energy held at the start is given back
        game.tap(levelButton(1));
        game.frames(60);
        assertEquals(r(), 2, game.screenId());
        assertEquals(true, game.preferences().get("hold_energy"));
        closeBubbles();
        playOut(); // each move lines up three or more, 180 points at least: 1800 within 10 of the 15 moves
        // An end result of 1 is the win that gives back the held point: energy stays 5 and
        // hold_energy turns false.
        assertEquals(r(), 1, board().getEndResult());
        assertEquals(r(), "ProgressPanel", front());
        assertEquals(5, GameProgress.getInstance().getEnergy());
        assertEquals(false, game.preferences().get("hold_energy"));
        closeFront();
        game.frames(60);
        // a lost level costs one. Out of moves, the continue popup offers an ad while one is ready: a finished ad
        // buys four more moves, once; out of moves again the continue is declined and the failure popup takes the energy
        game.tap(levelButton(8));
        game.frames(60);
        closeBubbles();
        UnityAds.makeAdReady(FinishState.COMPLETED);
        GoalEntry moves = game.outOfMoves();
        // An end result of 2 means out of moves, and the continue popup is shown.
        assertEquals(r(), 2, board().getEndResult());
        assertEquals(r(), "ScorePanel", front());
        game.tap(node("StarBadge"));
        game.frames(60);
        assertFalse(r(), board().isGameOver());
        assertEquals(1, board().getContinues()); // one continue used
        // The finished ad added four moves and counted one continue.
        assertEquals(4, moves.getRemaining());
        game.outOfMoves();
        assertEquals(r(), "ScorePanel", front());
        UnityAds.makeAdReady(FinishState.COMPLETED);
        // The ad just paid for keeps this popup from offering another, even though an ad is ready
        // again.
        assertNull(r(), game.find("StarBadge")); // that ad was paid: none offered for five minutes
        assertEquals(5, GameProgress.getInstance().getEnergy());
        closeFront();
        game.frames(30);
        assertEquals(r(), "PenaltyPanel", front());
        assertNotNull(r(), game.find("-1"));
        // Declining the continue takes one point: 5 becomes 4, both in GameProgress and in
        // preference energy.
        assertEquals(4, GameProgress.getInstance().getEnergy());
        assertEquals(4, pref("energy"));
        game.tap(node("Exit"));
        game.frames(60);
        assertEquals(r(), 1, game.screenId());
        // whole intervals only: 65 minutes give two points, and the next one is 30 minutes away
        game.stop();
        // Sixty-five minutes hold two whole 30-minute intervals, so 1 + 2 = 3. The 5 leftover
        // minutes are dropped, so the next point is more than 29 minutes away.
        start(8, "energy", 1, "enrestimer", System.currentTimeMillis() - 65 * MINUTE);
        assertEquals(3, GameProgress.getInstance().getEnergy());
        long next = GameProgress.getInstance().getEnergyRestRemaining();
        assertTrue("" + next, next > 29 * MINUTE);
        // infinite energy: any level plays for free while it lasts, and it ends at its time
        game.stop();
        // Infinite energy for another hour: the count shows 5 even with 0 saved, and the level
        // holds no point.
        start(8, "energy", 0, "infentimed", true, "infexptime", System.currentTimeMillis() + HOUR);
        assertTrue(GameProgress.getInstance().isInfinite());
        assertEquals(5, GameProgress.getInstance().getEnergy());
        game.tap(levelButton(1));
        game.frames(60);
        assertEquals(r(), 2, game.screenId());
        assertNotEquals(true, game.preferences().get("hold_energy"));
        game.stop();
        // The infinite energy ended a minute ago. Loading clears infentimed and leaves the energy
        // at 5, which is also saved.
        start(8, "infexptime", System.currentTimeMillis() - MINUTE);
        assertFalse(GameProgress.getInstance().isInfinite());
        assertEquals(false, game.preferences().get("infentimed"));
        assertEquals(5, GameProgress.getInstance().getEnergy()); // topped up while it lasted
        assertEquals(5, pref("energy"));
    }

    /** Wins the level being played (the board's best moves) and closes its popups, back on the map. */
    private void winLevel() throws Exception {
        // Clears the opening bubbles, plays the level out, requires a win (result 1) and closes
        // the end popups before checking for screen 1.
        closeBubbles();
        playOut();
        assertEquals(r(), 1, board().getEndResult());
        closeAll();
        game.frames(60);
        assertEquals(r(), 1, game.screenId());
    }

    @Test
    public void rewardedAdsPayOnceAndInterstitialsKeepTheirRule() throws Exception {
        long now = System.currentTimeMillis();
        // No energy, and both mode cooldowns started an hour ago, so neither mode is free to play.
        start(3, "energy", 0, "lastgamemodetime1", now - HOUR, "lastgamemodetime2", now - HOUR);
        // no ad ready: the popups offer none
        game.tap(levelButton(1));
        assertEquals(r(), "EnergyRefillScreen", front());
        assertNull(r(), game.find("Free"));
        closeAll();
        game.tap(GameHarness.get(game.screen(), "primaryButton"));
        assertEquals(r(), "ChestTimerScreen", front());
        assertNull(r(), game.find("StarBadge"));
        closeAll();
        // a skipped ad shows its message and pays nothing
        UnityAds.makeAdReady(FinishState.SKIPPED);
        game.tap(levelButton(1));
        game.tap(node("Free"));
        // A skipped ad shows the first skipped message and leaves the energy at 0.
        assertNotNull(r(), game.find(Assets.adSkippedMessages[0]));
        assertEquals(0, GameProgress.getInstance().getEnergy());
        closeAll();
        // a finished ad pays: one energy, and the refill popup closes
        UnityAds.makeAdReady(FinishState.COMPLETED);
        game.tap(levelButton(1));
        game.tap(node("Free"));
        game.frames(30);
        assertEquals(1, GameProgress.getInstance().getEnergy());
        // The single point closes the refill popup, leaving no effect.
        assertTrue(r(), effects().isEmpty());
        // the first level screen after three levels shows an interstitial (a second later); it pays nothing
        UnityAds.makeAdReady(FinishState.COMPLETED);
        game.tap(levelButton(1));
        game.frames(90);
        assertEquals(r(), 2, game.screenId());
        // The interstitial used up the ready ad, and CooldownTimer stays unclaimed because it paid
        // nothing.
        assertFalse(UnityAds.isReady());
        assertFalse(CooldownTimer.isClaimed());
        // the star badge after a win: a finished ad adds 50 gold, once
        UnityAds.makeAdReady(FinishState.COMPLETED);
        closeBubbles();
        playOut();
        assertEquals(r(), "ProgressPanel", front());
        int gold = GameProgress.getInstance().getGold();
        game.tap(node("StarBadge"));
        game.frames(30);
        // The finished ad adds 50 gold. Once OK is tapped the badge is gone, so it cannot pay
        // twice.
        assertEquals(gold + 50, GameProgress.getInstance().getGold());
        assertEquals(r(), "NumberedInfoScreen", front());
        game.tap(node("OK"));
        game.frames(30);
        assertNull(r(), game.find("StarBadge"));
        assertEquals(gold + 50, GameProgress.getInstance().getGold());
        closeAll();
        game.frames(60);
        assertEquals(r(), 1, game.screenId());
        // interstitials are six minutes apart: the next level screen shows none, until the gap has passed
        UnityAds.makeAdReady(FinishState.COMPLETED);
        game.tap(levelButton(1));
        game.frames(90);
        // Within six minutes of the last interstitial, the ad stays ready and unused.
        assertTrue(UnityAds.isReady());
        winLevel();
        Object loop = GameHarness.get(game.activity, "game");
        Field last = GameLoop.class.getDeclaredField("lastAdTime"); // the time the game reads
        last.setAccessible(true);
        // Moves the private lastAdTime of GameLoop back six minutes and one second, so the gap
        // counts as passed without waiting.
        last.setLong(loop, last.getLong(loop) - 6 * MINUTE - 1000);
        game.tap(levelButton(1));
        game.frames(90);
        assertFalse(UnityAds.isReady());
        winLevel();
        // the chest skip: a finished ad opens the bonus level at once
        UnityAds.makeAdReady(FinishState.COMPLETED);
        game.tap(GameHarness.get(game.screen(), "primaryButton"));
        assertNotNull(r(), game.find("No waiting"));
        game.tap(node("StarBadge"));
        game.frames(60);
        assertEquals(r(), 200, game.screenId());
        // The skip records the bonus round as started now.
        assertTrue(pref("lastgamemodetime1") >= now);
        closeBubbles();
        quit();
        game.tap(node("Exit"));
        game.frames(60);
        // that ad was paid: the cooldown popup offers none now, though an ad is ready
        UnityAds.makeAdReady(FinishState.COMPLETED);
        game.tap(GameHarness.get(game.screen(), "boost2Button"));
        assertEquals(r(), "CooldownScreen", front());
        assertNull(r(), game.find("StarBadge"));
        // The timed mode's time is still the saved one from an hour ago: the paid skip did not
        // touch it.
        assertEquals(now - HOUR, pref("lastgamemodetime2"));
        closeAll();
        // never an interstitial once ads are bought off (any purchase does it)
        PurchaseManagerGoogleBilling.setPurchasesPaid(true);
        game.tap(GameHarness.get(node("MoveCounter"), "confirmButton"));
        buy(labelled("Buy").get(0));
        closeAll();
        assertTrue(GameProgress.getInstance().isAdsDisabled());
        // The six-minute gap is made to pass again, so only the bought-off ads can explain the ad
        // staying ready.
        last.setLong(loop, last.getLong(loop) - 6 * MINUTE - 1000);
        game.tap(levelButton(1));
        game.frames(90);
        assertEquals(r(), 2, game.screenId());
        assertTrue(UnityAds.isReady());
        // nor before three levels are won
        game.stop();
        // With every preference cleared, start(2) gives a player with only two won levels, and the
        // level screen again shows no interstitial.
        GameHarness.savedPreferences().edit().clear().commit();
        start(2);
        game.tap(levelButton(1));
        game.frames(90);
        assertEquals(r(), 2, game.screenId());
        assertTrue(UnityAds.isReady());
    }
}
