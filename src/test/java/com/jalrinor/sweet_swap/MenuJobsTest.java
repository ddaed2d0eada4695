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
import android.content.SharedPreferences;
import app.scene.SceneNode;
import app.scene2.SceneManager;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Issue 9: the jobs of the menu (screen 1), each tried as a player would. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    private GameHarness game;

    @After
    public void stop() {
        if (game != null && !game.activity.isFinishing()) game.stop();
    }

    /** Starts the game on a saved player who has won {@code levels} levels (3 stars each) and seen the welcome. */
    private GameHarness start(int levels, Object... keyValues) {
        SharedPreferences.Editor e = GameHarness.savedPreferences().edit().putBoolean("exists", true).putBoolean("tutor7", true)
                .putInt("item0", 300).putLong("enrestimer", System.currentTimeMillis());
        for (int i = 0; i < levels; i++) e.putInt("level0_" + i, 3);
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Integer) e.putInt((String) keyValues[i], (Integer) v);
            else if (v instanceof Long) e.putLong((String) keyValues[i], (Long) v);
            else e.putBoolean((String) keyValues[i], (Boolean) v);
        }
        e.commit();
        game = new GameHarness().start();
        return game;
    }

    private List<Object> all(String simpleName) {
        List<Object> out = new ArrayList<>();
        for (Object n : game.visibleNodes()) if (n.getClass().getSimpleName().equals(simpleName)) out.add(n);
        return out;
    }

    private Object levelButton(int level) {
        for (Object b : all("LevelButton")) if ((Integer) GameHarness.call(b, "applyPendingMove") == level) return b;
        return null;
    }

    private List<?> effects() {
        return (List<?>) GameHarness.get(SceneManager.getInstance(), "effects");
    }

    private Object frontEffect() {
        return SceneManager.getInstance().firstEffect();
    }

    /** Filled stars of a level button: the star slots that hold a star. */
    private int stars(Object button) {
        int n = 0;
        for (SceneNode slot : kids(button))
            if (slot.getRegion() == InterfaceSprites.interfaceSprite10 && !kids(slot).isEmpty()) n++;
        return n;
    }

    private static List<SceneNode> kids(Object node) {
        @SuppressWarnings("unchecked")
        List<SceneNode> k = (List<SceneNode>) GameHarness.get(node, SceneNode.class, "children");
        return k == null ? new ArrayList<>() : k;
    }

    @Test
    public void levelMapScrollsShowsStarsAndLocksAndStartsALevel() {
        start(2, "level0_1", 2);
        String report = game.report();
        assertEquals(report, 1, game.screenId());
        assertEquals(report, 3, stars(levelButton(0)));
        assertEquals(report, 2, stars(levelButton(1)));
        assertEquals(report, 0, stars(levelButton(2)));
        // opens on the current level (index 2), on screen
        float[] current = game.bounds(levelButton(2));
        assertTrue(report, current[1] > 0 && current[1] + current[3] < GameHarness.HEIGHT);
        assertEquals(report, false, GameHarness.get(levelButton(2), "selected"));
        assertEquals(report, true, GameHarness.get(levelButton(3), "selected"));
        // a drag down the map brings the higher rows in
        Object first = levelButton(0);
        float y0 = game.bounds(first)[1];
        game.drag(360, 300, 360, 900);
        assertTrue(game.report(), game.bounds(first)[1] > y0 + 100);
        game.drag(360, 900, 360, 300);
        game.frames(60);
        // a locked level does not start
        game.tap(levelButton(3));
        assertEquals(game.report(), 1, game.screenId());
        assertTrue(effects().isEmpty());
        // an unlocked level starts, with one energy held
        game.tap(levelButton(2));
        game.frames(60);
        assertEquals(game.report(), 101, game.screenId()); // level 3 is the Guava tutorial level
        assertEquals(true, game.preferences().get("hold_energy"));
        // with no energy the tap opens the refill popup instead
        game.stop();
        start(2, "energy", 0, "hold_energy", false);
        game.tap(levelButton(2));
        assertEquals(game.report(), "EnergyRefillScreen", frontEffect().getClass().getSimpleName());
        game.frames(30);
        assertEquals(game.report(), 1, game.screenId());
        assertEquals(false, game.preferences().get("hold_energy"));
    }

    /** The first visible node showing this text, or of this class. */
    private Object node(String what) {
        Object n = game.find(what);
        assertNotNull("no " + what + "\n" + game.report(), n);
        return n;
    }

    /** The menu's own button drawn with this sprite. */
    private Object menuButton(Object region) {
        for (Object b : all("Button")) if (((SceneNode) b).getRegion() == region) return b;
        throw new AssertionError("no menu button\n" + game.report());
    }

    private String front() {
        Object e = frontEffect();
        return e == null ? null : e.getClass().getSimpleName();
    }

    /** Taps the front popup's close button and lets it go. */
    private void closeFront() {
        game.tap(GameHarness.get(frontEffect(), "button"));
        game.frames(30);
    }

    @Test
    public void goldCounterAndEnergyBadge() {
        start(2, "energy", 3, "enrestimer", System.currentTimeMillis() - 60_000);
        String report = game.report();
        assertEquals(report, "300", game.text(GameHarness.get(node("MoveCounter"), "counterLabel")));
        assertEquals(report, "3", game.text(GameHarness.get(node("ScoreBadge"), "scoreLabel")));
        assertTrue(report, game.text(node("TimerLabel")).matches("2[89]:[0-5]\\d"));
        game.tap(GameHarness.get(node("MoveCounter"), "confirmButton"));
        assertEquals(game.report(), "GoldShopScreen", front());
        assertEquals(1, effects().size());
        closeFront();
        assertTrue(game.report(), effects().isEmpty());
        game.tap(GameHarness.get(node("PlayButton"), "nextButton"));
        assertEquals(game.report(), "EnergyInfoScreen", front());
        assertEquals(1, effects().size());
    }

    @Test
    public void settingsPopup() {
        start(2);
        game.tap(menuButton(InterfaceSprites.exitButtonSprite));
        assertEquals(game.report(), "MainMenuScreen", front());
        game.frames(30);
        // sound and music switches flip playback and icons (and back)
        SceneNode sound = (SceneNode) node("SoundToggle"), music = (SceneNode) node("MusicToggle");
        assertTrue(Sounds.isSfxEnabled());
        game.tap(sound);
        assertFalse(Sounds.isSfxEnabled());
        assertSame(InterfaceSprites.interfaceSprite02, sound.getRegion());
        game.tap(sound);
        assertTrue(Sounds.isSfxEnabled());
        assertSame(InterfaceSprites.interfaceSprite01, sound.getRegion());
        assertTrue(Sounds.gameThemeMusic.isPlaying());
        game.tap(music);
        assertFalse(Sounds.isMusicEnabled());
        assertFalse(Sounds.gameThemeMusic.isPlaying());
        assertSame(InterfaceSprites.interfaceSprite54, music.getRegion());
        game.tap(music);
        assertTrue(Sounds.gameThemeMusic.isPlaying());
        assertSame(InterfaceSprites.interfaceSprite53, music.getRegion());
        // no consent needed outside the EEA: no privacy button
        assertNull(game.report(), game.find("Privacy"));
        // signed out: sign-in goes to Google's sign-in screen, which has no account
        assertNull(game.report(), game.find("Sign out"));
        game.tap(node("Sign in"));
        ShadowActivity activity = shadowOf((Activity) game.activity);
        ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
        assertNotNull(game.report(), signIn);
        assertEquals(1735, signIn.requestCode);
        activity.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        game.frames(30);
        assertEquals(game.report(), "SpeechBubble", front());
        game.frames(300);
        // exit leaves the game
        if (!effects().isEmpty()) closeFront();
        game.tap(menuButton(InterfaceSprites.exitButtonSprite));
        game.frames(30);
        game.tap(node("Exit"));
        assertTrue(game.report(), game.activity.isFinishing());
    }

    @Test
    public void dailyQuestsClaimOnce() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        start(2, "gqd", today, "qtype0", 2, "qtvalue0", 3, "qcurvalue0", 3, "qrew0", false,
                "qtype1", 2, "qtvalue1", 5, "qcurvalue1", 2, "qrew1", false, "qtype2", 3, "qtvalue2", 10, "qcurvalue2", 0, "qrew2", false);
        game.tap(menuButton(InterfaceSprites.optionsButtonSprite));
        game.frames(30);
        String report = game.report();
        assertEquals(report, "ItemSelectScreen", front());
        assertEquals(report, 3, all("ResultBanner").size());
        assertNotNull(report, game.find("Done!"));
        assertNotNull(report, game.find("2/5"));
        assertNotNull(report, game.find("0/10"));
        game.tap(node("Claim"));
        assertEquals(game.report(), 400, GameProgress.getInstance().getGold());
        assertEquals(game.report(), "NumberedInfoScreen", front());
        assertEquals(true, game.preferences().get("qrew0"));
        assertTrue(QuestManager.getInstance().getQuest(0).isRewardClaimed());
        game.tap(node("OK"));
        game.frames(60);
        assertEquals(game.report(), "ItemSelectScreen", front());
        assertNull(game.report(), game.find("Claim"));
        assertEquals(400, GameProgress.getInstance().getGold());
    }

    @Test
    public void shopBannerAfterSixLevels() {
        start(5);
        assertNull(game.report(), game.find("UnlockButton"));
        game.stop();
        start(6);
        game.tap(node("UnlockButton"));
        assertEquals(game.report(), "ShopPanel", front());
        game.frames(60);
        assertEquals(game.report(), 1, effects().size());
    }

    @Test
    public void firstRunWelcomeAndPrompt() {
        game = new GameHarness().start();
        game.frames(60);
        String report = game.report();
        assertTrue(report, GameProgress.getInstance().isInfinite());
        long left = GameProgress.getInstance().getInfiniteRemaining();
        assertTrue(report, left > 7_000_000 && left <= 7_200_000);
        assertEquals(report, 1, effects().size());
        assertEquals(report, "CatHintPanel", front());
        game.tap(node("Play"));
        game.frames(60);
        assertEquals(game.report(), 100, game.screenId());
        assertNotEquals(true, game.preferences().get("hold_energy"));
    }

    @Test
    public void modeButtonsAndTheirHints() {
        start(12);
        Object primary = GameHarness.get(game.screen(), "primaryButton");
        Object overlay = GameHarness.get(SceneManager.getInstance(), "overlay");
        assertNotNull(game.report(), overlay);
        assertSame(primary, GameHarness.call(overlay, "resetCullFlags"));
        assertEquals(true, game.preferences().get("tutor8"));
        game.tap(primary);
        game.frames(30);
        assertEquals(game.report(), "ChestTimerScreen", front());
        game.stop();
        start(23, "tutor8", true);
        Object secondary = GameHarness.get(game.screen(), "boost2Button");
        overlay = GameHarness.get(SceneManager.getInstance(), "overlay");
        assertNotNull(game.report(), overlay);
        assertSame(secondary, GameHarness.call(overlay, "resetCullFlags"));
        game.tap(secondary);
        game.frames(30);
        assertEquals(game.report(), "CooldownScreen", front());
    }
}
