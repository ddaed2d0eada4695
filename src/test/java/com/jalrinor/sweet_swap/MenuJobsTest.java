/*
 * Drives the menu screen (id 1) through GameHarness the way a player would: taps, drags, frame
 * steps and preferences saved before start. Each test starts a saved player through start, which
 * keeps the harness in the game field for the @After hook to stop. The helpers read the scene
 * graph by reflection. all and levelButton filter the visible nodes by simple class name. kids and
 * shows walk the private children and overlays lists of SceneNode. effects and frontEffect read
 * the popup list of SceneManager. Every assertion passes game.report() as its message, so a
 * failure prints the scene state.
 */
package com.jalrinor.sweet_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.scene.SceneNode;
import app.scene.effect.Effect;
import app.scene2.SceneManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.AnimationState;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.GameAssets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.tiles.TileSequence;
import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The jobs of the menu (screen 1), each tried as a player would. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    private GameHarness game;

    @After
    public void stop() {
        // A test can leave the activity finishing, as tapping Exit in settingsPopup does. The hook
        // then skips stopping it again.
        if (game != null && !game.activity.isFinishing()) game.stop();
    }

    /** Starts the game (anew) on a saved player who has won {@code levels} levels (3 stars each) and seen the welcome. */
    private GameHarness start(int levels, Object... keyValues) {
        // keyValues alternate a preference key and its value, as in start(2, "energy", 0,
        // "hold_energy", false). The harness is stored before it is returned, so the helpers can
        // use the field at once.
        return game = GameHarness.startSaved(true, levels, keyValues);
    }

    private List<Object> all(String simpleName) {
        List<Object> out = new ArrayList<>();
        // Compares the exact simple class name, so a subclass under another name is not counted.
        // Only nodes the harness reports as visible are searched.
        for (Object n : game.visibleNodes()) if (n.getClass().getSimpleName().equals(simpleName)) out.add(n);
        return out;
    }

    private Object levelButton(int level) {
        // Levels are zero-based: with two levels won, levelButton(0) and levelButton(1) carry
        // stars and levelButton(2) is the current level. A missing button fails with the scene
        // report instead of returning null.
        for (Object b : all("LevelButton")) if ((Integer) GameHarness.call(b, "getLevel") == level) return b;
        throw new AssertionError("level " + level + " not on screen\n" + game.report());
    }

    private List<?> effects() {
        // The live private list of SceneManager, so it also shows popups opened after the call. An
        // empty list means no popup is open.
        return (List<?>) GameHarness.get(SceneManager.getInstance(), "effects");
    }

    private Object frontEffect() {
        return SceneManager.getInstance().firstEffect();
    }

    /** Filled stars of a level button: the star slots that hold a star. */
    private int stars(Object button) {
        int n = 0;
        // A slot counts only if it is a child drawn with interfaceSprite10 and has a child of its
        // own. For example, three such slots of which two hold a star give 2.
        for (SceneNode slot : kids(button))
            if (slot.getRegion() == InterfaceSprites.interfaceSprite10 && !kids(slot).isEmpty()) n++;
        return n;
    }

    /** Whether the node or one of its descendants (children or overlays) shows this text. */
    @SuppressWarnings("unchecked")
    private boolean shows(Object node, String text) {
        // Depth-first: the node's own text first, then each child, then each overlay.
        if (text.equals(game.text(node))) return true;
        // Works on a copy, so adding the overlays never changes the node's own children list.
        List<SceneNode> all = new ArrayList<>(kids(node));
        // Reads the private overlays field declared on SceneNode. The null check covers a node
        // that has none.
        Object overlays = GameHarness.get(node, SceneNode.class, "overlays");
        if (overlays != null) all.addAll((List<SceneNode>) overlays);
        for (SceneNode k : all) if (shows(k, text)) return true;
        return false;
    }

    /** The menu's mode hint (the scene's overlay) points at this button, with the cat saying a new game is open. */
    private void assertHintAt(Object button) {
        // The hint lives in the private overlay field of SceneManager, and null means no hint is
        // shown.
        Object hint = GameHarness.get(SceneManager.getInstance(), "overlay");
        assertNotNull(game.report(), hint);
        assertSame(button, GameHarness.call(hint, "getCurrentOwner"));
        Object arrow = GameHarness.get(hint, "icon");
        float[] a = game.bounds(arrow), b = game.bounds(button);
        // Bounds are [x, y, width, height]. An arrow at x 100 and width 40 has its centre at 120,
        // which must lie strictly between b[0] and b[0] + b[2].
        assertTrue(a[0] + a[2] / 2 > b[0] && a[0] + a[2] / 2 < b[0] + b[2]);
        assertTrue(shows(GameHarness.get(hint, "currentTile"), "A new game is open! Tap here to play!"));
    }

    private static List<SceneNode> kids(Object node) {
        @SuppressWarnings("unchecked")
        List<SceneNode> k = (List<SceneNode>) GameHarness.get(node, SceneNode.class, "children");
        // Returns the node's own list, not a copy. A node without children gets a fresh empty
        // list, so callers can always iterate.
        return k == null ? new ArrayList<>() : k;
    }

    @Test
    public void levelMapScrollsShowsStarsAndLocksAndStartsALevel() {
        // level0_1 set to 2 lowers the second level (index 1) to two stars, while index 0 keeps
        // the three that start gives it.
        start(2, "level0_1", 2);
        String report = game.report();
        assertEquals(report, 1, game.screenId());
        assertEquals(report, 3, stars(levelButton(0)));
        assertEquals(report, 2, stars(levelButton(1)));
        assertEquals(report, 0, stars(levelButton(2)));
        // opens on the current level (index 2), on screen
        float[] current = game.bounds(levelButton(2));
        // The whole button must lie between 0 and HEIGHT: both its top y and its y plus height.
        assertTrue(report, current[1] > 0 && current[1] + current[3] < GameHarness.HEIGHT);
        assertEquals(report, false, GameHarness.get(levelButton(2), "selected"));
        // The private selected flag is read directly. Level index 3, the one the later tap finds
        // locked, reads true and the current level reads false.
        assertEquals(report, true, GameHarness.get(levelButton(3), "selected"));
        // a drag down the map brings the higher rows in
        Object first = levelButton(0);
        float y0 = game.bounds(first)[1];
        // A drag from y 300 to y 900 must move the first button by more than 100. The next check
        // expects levels 0 and 1 to be gone from the visible nodes.
        game.drag(360, 300, 360, 900);
        assertTrue(game.report(), game.bounds(first)[1] > y0 + 100);
        assertTrue(game.report(), all("LevelButton").stream().noneMatch(b -> (Integer) GameHarness.call(b, "getLevel") < 2));
        game.drag(360, 900, 360, 300);
        // Drags back and lets 60 frames pass so the map has settled before the locked button is
        // tapped.
        game.frames(60);
        // a locked level does not start
        game.tap(levelButton(3));
        assertEquals(game.report(), 1, game.screenId());
        // No popup either: the locked tap does nothing at all.
        assertTrue(effects().isEmpty());
        // an unlocked level starts, with one energy held
        game.tap(levelButton(2));
        game.frames(60);
        assertEquals(game.report(), 101, game.screenId()); // level 3 is the Guava tutorial level
        // hold_energy true records that one energy point is held while the level runs.
        assertEquals(true, game.preferences().get("hold_energy"));
        // a player further on: the map opens on the current level, mid-screen
        game.stop();
        start(40);
        float[] at = game.bounds(levelButton(40));
        // The button's vertical centre, y + height / 2, must be within 120 of HEIGHT / 2.
        assertTrue(game.report(), Math.abs(at[1] + at[3] / 2 - GameHarness.HEIGHT / 2) < 120);
        // a player who has won the whole pack (180 levels, twenty full rows): the map ends with the
        // row of the last level, with no empty row before the bottom cap
        game.stop();
        start(180);
        // The private rows list of the ReelWheel node. With 180 levels in twenty full rows of
        // nine, the second-to-last row holds level index 179 and the last row is the empty cap.
        List<?> rows = (List<?>) GameHarness.get(node("ReelWheel"), "rows");
        assertTrue(game.report(), ((List<?>) GameHarness.get(rows.get(rows.size() - 2), "symbols")).contains(levelButton(179)));
        assertTrue(game.report(), ((List<?>) GameHarness.get(rows.get(rows.size() - 1), "symbols")).isEmpty());
        // with no energy the tap opens the refill popup instead
        game.stop();
        // No energy and no point held, so the tap cannot start the level.
        start(2, "energy", 0, "hold_energy", false);
        game.tap(levelButton(2));
        assertEquals(game.report(), "EnergyRefillScreen", frontEffect().getClass().getSimpleName());
        game.frames(30);
        assertEquals(game.report(), 1, game.screenId());
        // The refill popup took the tap, so no energy was held.
        assertEquals(false, game.preferences().get("hold_energy"));
    }

    /** The first visible node showing this text, or of this class. */
    private Object node(String what) {
        // Matches either a shown text or a class name. Failing here with the report is clearer
        // than a later null dereference.
        Object n = game.find(what);
        assertNotNull("no " + what + "\n" + game.report(), n);
        return n;
    }

    /** The menu's own button drawn with this sprite. */
    private Object menuButton(Object region) {
        // Compares regions by identity with the sprite objects of InterfaceSprites, so only a
        // button drawn with that exact region matches.
        for (Object b : all("Button")) if (((SceneNode) b).getRegion() == region) return b;
        throw new AssertionError("no menu button\n" + game.report());
    }

    private String front() {
        Object e = frontEffect();
        return e == null ? null : e.getClass().getSimpleName();
    }

    /** Taps the front popup's close button and lets it go. */
    private void closeFront() {
        // The close control is the popup's private button field. The 30 frames let the popup
        // finish leaving before effects is checked.
        game.tap(GameHarness.get(frontEffect(), "button"));
        game.frames(30);
    }

    @Test
    public void goldCounterAndEnergyBadge() throws Exception {
        // Three energy points, with the refill timer started one minute ago.
        start(2, "energy", 3, "enrestimer", System.currentTimeMillis() - 60_000);
        String report = game.report();
        // 300 gold on the counter for a fresh saved player. The other tests' sums, such as 300 +
        // bonus, start from the same amount.
        assertEquals(report, "300", game.text(GameHarness.get(node("MoveCounter"), "counterLabel")));
        assertEquals(report, "3", game.text(GameHarness.get(node("ScoreBadge"), "scoreLabel")));
        // One minute into a 30-minute interval, so the timer reads 28 or 29 minutes and some
        // seconds.
        assertTrue(report, game.text(node("TimerLabel")).matches("2[89]:[0-5]\\d"));
        game.tap(GameHarness.get(node("MoveCounter"), "confirmButton"));
        assertEquals(game.report(), "GoldShopScreen", front());
        // Exactly one effect: the shop opened alone, with nothing stacked under it.
        assertEquals(1, effects().size());
        closeFront();
        assertTrue(game.report(), effects().isEmpty());
        game.tap(GameHarness.get(node("PlayButton"), "nextButton"));
        assertEquals(game.report(), "EnergyInfoScreen", front());
        assertEquals(1, effects().size());
        closeFront();
        // infinite energy that begins and ends at full energy: the badge shows the count and the timer FULL again
        GameProgress.getInstance().refillEnergy();
        game.frames(5);
        Object badge = GameHarness.get(node("ScoreBadge"), "scoreLabel"), timer = node("TimerLabel");
        assertEquals(game.report(), "5", game.text(badge));
        assertEquals(game.report(), "FULL", game.text(timer));
        // After startInfinite(1) the badge text is empty and the timer reads just under two hours
        // (1:59:ss).
        GameProgress.getInstance().startInfinite(1);
        game.frames(5);
        assertEquals(game.report(), "", game.text(badge));
        assertTrue(game.report(), game.text(timer).matches("1:59:[0-5]\\d"));
        // Sets the private infiniteEndTime to the current time, so the expiry is reached without
        // waiting. The following frames let GameProgress and the badge notice it.
        Field end = GameProgress.class.getDeclaredField("infiniteEndTime");
        end.setAccessible(true);
        end.setLong(GameProgress.getInstance(), System.currentTimeMillis());
        game.frames(5);
        assertTrue(game.report(), !GameProgress.getInstance().isInfinite());
        assertEquals(game.report(), "5", game.text(badge));
        assertEquals(game.report(), "FULL", game.text(timer));
    }

    @Test
    public void settingsPopup() {
        // With no account granted, the settings popup offers Sign in instead of an id and Sign
        // out.
        GoogleSignIn.grantSignIn(null); // the device has no Google account
        start(2);
        game.tap(menuButton(InterfaceSprites.exitButtonSprite));
        assertEquals(game.report(), "MainMenuScreen", front());
        game.frames(30);
        // sound and music switches flip playback and icons (and back)
        SceneNode sound = (SceneNode) node("SoundToggle"), music = (SceneNode) node("MusicToggle");
        // Each pass flips both switches, and the second pass flips them back. The checks therefore
        // hold whichever state the saved settings start in, and they end where they began.
        for (int i = 0; i < 2; i++) {
            boolean sfx = Sounds.isSfxEnabled(), tune = Sounds.isMusicEnabled();
            assertEquals(tune, Sounds.gameThemeMusic.isPlaying());
            game.tap(sound);
            assertEquals(!sfx, Sounds.isSfxEnabled());
            // The icon shows the new state: sound that was on now shows soundOffSprite.
            assertSame(sfx ? InterfaceSprites.soundOffSprite : InterfaceSprites.soundOnSprite, sound.getRegion());
            game.tap(music);
            assertEquals(!tune, Sounds.isMusicEnabled());
            // Turning music off also stops the theme, and turning it on starts it again.
            assertEquals(!tune, Sounds.gameThemeMusic.isPlaying());
            assertSame(tune ? InterfaceSprites.musicOffSprite : InterfaceSprites.musicOnSprite, music.getRegion());
        }
        // no consent needed outside the EEA: no privacy button
        assertNull(game.report(), game.find("Privacy"));
        // signed out: sign-in goes to Google's sign-in screen, which has no account
        assertNull(game.report(), game.find("Sign out"));
        game.tap(node("Sign in"));
        ShadowActivity activity = shadowOf((Activity) game.activity);
        // The sign-in request is captured by Robolectric's shadow instead of being launched. The
        // request code is checked as it stands.
        ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
        assertNotNull(game.report(), signIn);
        assertEquals(1735, signIn.requestCode);
        // A cancelled result with no data makes the game show a failure bubble, not the signed-in
        // state.
        activity.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        game.frames(30);
        assertEquals(game.report(), "SpeechBubble", front());
        assertNotNull(game.report(), game.find("Could not sign in to Google Play Games"));
        closeFront();
        assertTrue(game.report(), effects().isEmpty());
        // exit leaves the game
        game.tap(menuButton(InterfaceSprites.exitButtonSprite));
        game.frames(30);
        game.tap(node("Exit"));
        // The activity is finishing, so the @After hook leaves it alone.
        assertTrue(game.report(), game.activity.isFinishing());
        // a player signed in (the stand-in's own grant) sees the id and signs out
        game.stop();
        GoogleSignIn.grantSignIn("player-7");
        start(2);
        game.tap(menuButton(InterfaceSprites.exitButtonSprite));
        game.frames(30);
        assertNotNull(game.report(), game.find("ID: player-7"));
        game.tap(node("Sign out"));
        game.frames(30);
        // Signing out closes the settings popup. Reopening it shows Sign in and no id.
        assertTrue(game.report(), effects().isEmpty());
        game.tap(menuButton(InterfaceSprites.exitButtonSprite));
        game.frames(30);
        assertNull(game.report(), game.find("ID: player-7"));
        assertNotNull(game.report(), game.find("Sign in"));
    }

    @Test
    public void dailyQuestsClaimOnce() {
        // gqd holds the current day of the year. The three quests are then set through the qtype,
        // qtvalue, qcurvalue and qrew keys with indices 0 to 2.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Quest 0 is at 3 of 3 and unclaimed, so it shows Done! and Claim. Quest 1 is at 2 of 10,
        // and quest 2 at 0 of 1000000.
        start(2, "gqd", today, "qtype0", 2, "qtvalue0", 3, "qcurvalue0", 3, "qrew0", false,
                "qtype1", 1, "qtvalue1", 10, "qcurvalue1", 2, "qrew1", false, "qtype2", 3, "qtvalue2", 1000000, "qcurvalue2", 0, "qrew2", false);
        game.tap(menuButton(InterfaceSprites.optionsButtonSprite));
        game.frames(30);
        String report = game.report();
        assertEquals(report, "ItemSelectScreen", front());
        assertEquals(report, 3, all("ResultBanner").size());
        assertNotNull(report, game.find("Done!"));
        assertNotNull(report, game.find("Complete 3 levels"));
        assertNotNull(report, game.find("2/10"));
        assertNotNull(report, game.find("0/1000000"));
        game.tap(node("Claim"));
        // Starting gold 300 plus the 100 paid by the claim gives 400.
        assertEquals(game.report(), 400, GameProgress.getInstance().getGold());
        assertEquals(game.report(), "NumberedInfoScreen", front());
        // The claim is saved both in preference qrew0 and in the quest held by QuestManager.
        assertEquals(true, game.preferences().get("qrew0"));
        assertTrue(QuestManager.getInstance().getQuest(0).isRewardClaimed());
        game.tap(node("OK"));
        game.frames(60);
        assertEquals(game.report(), "ItemSelectScreen", front());
        assertNull(game.report(), game.find("Claim"));
        // With the Claim button gone, the gold stays at 400 after the reward popup closes.
        assertEquals(400, GameProgress.getInstance().getGold());
    }

    @Test
    public void shopBannerAfterSixLevels() {
        // Five won levels show no UnlockButton. The restart with six shows it.
        start(5);
        assertNull(game.report(), game.find("UnlockButton"));
        game.stop();
        start(6);
        game.tap(node("UnlockButton"));
        assertEquals(game.report(), "ShopPanel", front());
        game.frames(60);
        // Sixty frames later the shop is still the only effect.
        assertEquals(game.report(), 1, effects().size());
    }

    @Test
    public void firstRunWelcomeAndPrompt() {
        // With every saved preference cleared, the start is a first run.
        GameHarness.savedPreferences().edit().clear().commit();
        game = new GameHarness().start();
        game.frames(60);
        String report = game.report();
        assertTrue(report, GameProgress.getInstance().isInfinite());
        long left = GameProgress.getInstance().getInfiniteRemaining();
        // About two hours in milliseconds (7,200,000), with up to 200 seconds allowed for test
        // time already passed.
        assertTrue(report, left > 7_000_000 && left <= 7_200_000);
        assertEquals(report, 1, effects().size());
        assertEquals(report, "CatHintPanel", front());
        game.tap(node("Play"));
        game.frames(60);
        assertEquals(game.report(), 100, game.screenId());
        // assertNotEquals(true) accepts both false and a missing key: while the energy is
        // infinite, no point is held.
        assertNotEquals(true, game.preferences().get("hold_energy"));
        // back on the menu later: the badge shows the infinite energy and its time; one prompt, no second gift
        Object until = game.preferences().get("infexptime");
        game.restart();
        game.frames(60);
        report = game.report();
        assertEquals(report, 1, game.screenId());
        assertEquals(report, "", game.text(GameHarness.get(node("ScoreBadge"), "scoreLabel")));
        // Still under two hours (1:5x:xx) after the restart.
        assertTrue(report, game.text(node("TimerLabel")).matches("1:5\\d:\\d\\d"));
        assertEquals(report, 1, effects().size());
        // The same expiry as before: the restart gave no new infinite energy.
        assertEquals(report, until, game.preferences().get("infexptime"));
    }

    @Test
    public void sceneNodesCacheReleaseAndClear() {
        start(2);
        List<TextureRegion> drawn = new ArrayList<>();
        // Records every region drawn through this overload. The assertions rely on SceneNode and
        // its cache drawing through it.
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                             float scaleX, float scaleY, float rotation) {
                drawn.add(region);
                super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
            }
        };
        // a cached node at half alpha: the cache holds it at full alpha, and drawing the cache applies the half once
        List<Float> alphas = new ArrayList<>();
        // Records the batch alpha each time this node's region is drawn. The expected [1, 0.5] is
        // one draw into the cache at full alpha and one draw of the cache at half alpha.
        SceneNode node = new SceneNode(InterfaceSprites.interfaceSprite46) {
            @Override
            protected void drawRegion(SpriteBatch b) {
                alphas.add(b.getColor().a);
                super.drawRegion(b);
            }
        };
        node.setSize(200, 100);
        node.setX(100);
        node.setY(300);
        SceneNode child = new SceneNode(InterfaceSprites.closeButtonSprite);
        child.setSize(50, 50);
        node.addChild(child);
        node.setAlpha(0.5f);
        node.cacheToTexture();
        batch.begin();
        node.render(batch);
        batch.end();
        assertEquals(Arrays.asList(1f, 0.5f), alphas);
        // once released, the node and its child are drawn again, not the disposed cache
        node.releaseCache();
        assertFalse(node.hasCachedTexture());
        drawn.clear();
        batch.begin();
        node.render(batch);
        batch.end();
        // The order is parent before child: interfaceSprite46, then closeButtonSprite.
        assertEquals(Arrays.asList(InterfaceSprites.interfaceSprite46, InterfaceSprites.closeButtonSprite), drawn);
        // a cached container without a region of its own draws its cache under the default shader
        SceneNode container = new SceneNode();
        container.setSize(200, 100);
        container.setY(500);
        container.addChild(new SceneNode(InterfaceSprites.closeButtonSprite));
        // With no effect set, the cache is drawn under the default shader.
        container.setEffect(null);
        container.cacheToTexture();
        drawn.clear();
        batch.begin();
        container.render(batch);
        batch.end();
        // The only region drawn is the cache itself, read from the private cachedTexture field.
        // The child is not drawn separately.
        assertEquals(Arrays.asList(GameHarness.get(container, SceneNode.class, "cachedTexture")), drawn);
        // The batch was made only for these draws, and the game does not use it.
        batch.dispose();
        // clearing the overlays keeps the children
        SceneNode overlay = new SceneNode(InterfaceSprites.closeButtonSprite);
        node.addOverlay(overlay);
        node.clearOverlays();
        // clearOverlays removes only the overlay. The child list still holds just the original
        // child, and overlays is left as an empty list, not null.
        assertEquals(Arrays.asList(child), kids(node));
        assertEquals(new ArrayList<>(), GameHarness.get(node, SceneNode.class, "overlays"));
        // a popup's cat plays the animation it is asked for
        Effect popup = new Effect() {{ showText("2 animation glad"); }};
        SceneNode cat = kids(popup).get(kids(popup).size() - 1);
        assertEquals("2 animation glad", ((AnimationState) GameHarness.get(cat, "state")).getCurrent(0).getAnimation().getName());
        // a screen change releases the caches of the scene's actors and overlay
        node.cacheToTexture();
        // update does nothing, so the hint stays as it is while it is the scene's overlay.
        TileSequence hint = new TileSequence() {
            @Override
            public void update() { }
        };
        hint.cacheToTexture();
        Object level = levelButton(2);
        SceneManager.getInstance().addActor(node);
        // The node and the hint, both cached, become an actor and the overlay of the menu scene
        // before the screen changes.
        SceneManager.getInstance().setOverlay(hint);
        game.tap(level);
        game.frames(60);
        assertEquals(game.report(), 101, game.screenId());
        // Leaving the menu for screen 101 released both caches.
        assertFalse(node.hasCachedTexture());
        assertFalse(hint.hasCachedTexture());
    }

    @Test
    public void modeButtonsAndTheirHints() {
        // Twelve won levels: the hint points at primaryButton, and tutor8 is saved as true once it
        // has been shown.
        start(12);
        Object primary = GameHarness.get(game.screen(), "primaryButton");
        assertHintAt(primary);
        assertEquals(true, game.preferences().get("tutor8"));
        game.tap(primary);
        game.frames(60);
        assertEquals(game.report(), "ChestTimerScreen", front());
        // Tapping the pointed-at button clears the overlay.
        assertNull(GameHarness.get(SceneManager.getInstance(), "overlay")); // the hint is done
        game.stop();
        // With tutor8 already true and 23 levels won, the hint moves to boost2Button.
        start(23, "tutor8", true);
        Object secondary = GameHarness.get(game.screen(), "boost2Button");
        assertHintAt(secondary);
        game.tap(secondary);
        game.frames(60);
        assertEquals(game.report(), "CooldownScreen", front());
        assertNull(GameHarness.get(SceneManager.getInstance(), "overlay"));
    }

    /** The map's art: treasure badges cut inside their sheet; a level unloads it, the map on return loads it anew. */
    @Test
    public void mapArtIsUnloadedByALevelAndLoadedAgainOnReturn() {
        // With 150 levels won, the map opens where sheet B's badges are shown, so at least one
        // badge must draw from TreasuresB.png.
        start(150); // the map opens on row 16, whose badge is treasure 16, the first of sheet B
        GameAssets assets = GameAssets.getInstance();
        Texture sheetB = assets.getTexture("TreasuresB.png");
        boolean onSheetB = false;
        for (Object badge : all("LevelBadge")) {
            // A badge with a null badge field is locked and has no region to check.
            if (GameHarness.get(badge, "badge") == null) continue; // a locked badge
            TextureRegion r = ((SceneNode) GameHarness.get(badge, "badge")).getRegion();
            onSheetB |= r.getTexture() == sheetB;
            // Each badge region must lie inside its sheet: regionY is at least 0 and regionY +
            // regionHeight is at most the texture height.
            assertTrue(game.report(), r.getRegionY() >= 0 && r.getRegionY() + r.getRegionHeight() <= r.getTexture().getHeight());
        }
        assertTrue(game.report(), onSheetB);
        // a level does not keep the map's background and treasure sheets
        game.tap(levelButton(150));
        game.frames(60);
        assertNotEquals(game.report(), 1, game.screenId());
        for (String name : new String[] {"TreasuresA.png", "TreasuresB.png", "Backgrounds/BackgroundA.jpg"})
            assertFalse(name, assets.isTextureLoaded(name));
        // quitting the level: the map loads its background and treasures again, each drawn from a live texture
        game.waitForBoard();
        game.back();
        game.tap(node(Assets.quitLabel[Assets.languageIndex]));
        game.frames(60);
        game.tap(node(Assets.exitLabel[Assets.languageIndex]));
        // Waits up to 300 steps for the map to return. The message names the wait if it times out.
        game.waitFor(() -> game.screenId() == 1, 300, "back on the map");
        game.frames(30);
        Texture background = ((SceneNode) node("TextureBackdrop")).getRegion().getTexture();
        assertSame(assets.getTexture("Backgrounds/BackgroundA.jpg"), background);
        // A handle of 0 would mean no live texture object behind the region. The same check then
        // runs for every unlocked badge.
        assertNotEquals(0, background.getTextureObjectHandle());
        for (Object badge : all("LevelBadge"))
            if (GameHarness.get(badge, "badge") != null)
                assertNotEquals(0, ((SceneNode) GameHarness.get(badge, "badge")).getRegion().getTexture().getTextureObjectHandle());
    }
}
