/*
 * Drives the whole app under Robolectric through GameHarness and checks what a player would see:
 * saved progress, the text language, cloud progress, purchases, analytics, achievements, the
 * review request, the daily reminder, the app's life and the statistics screen. Each test starts a
 * harness, either fresh or from preferences seeded by returning, then acts through taps, drags and
 * frames. It reads state from the game's singletons, and private fields through get. The sign-in
 * grant, the paid-purchase flag, the pending-screen flag and the default locale are static and
 * shared between tests, so tearDown puts each back. The board helpers pick a swap from a snapshot
 * of gem types and tap both cells with real MotionEvents.
 */
package com.jalrinor.sweet_swap;

import static com.jalrinor.sweet_swap.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import app.core.game.GameBoard;
import app.framework.engine.core.ScreenMetrics;
import app.game.actor.GameSprite;
import app.game.tile.TileSprite;
import app.scene.effect.Effect;
import app.scene2.SceneManager;
import app.screen.ScreenManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.logic.api.SweetSwapNotificationsReceiver;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.scene.LevelScreen;
import com.jalrinor.sweet_swap.ui.actor.ProgressPanel;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.quest.Quest;
import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/** Progress, services and the app's life, each tried as a player would. */
@RunWith(RobolectricTestRunner.class)
public class ProgressServicesJobsTest {
    /**
     * Read once when the class loads, so tearDown can restore the locale that tests 2 and 6
     * change.
     */
    private static final Locale DEVICE_LOCALE = Locale.getDefault();
    /**
     * Assigned by each test; tearDown stops it only while its activity is still alive.
     */
    private GameHarness game;

    @After
    public void tearDown() {
        // Tests 2 and 7 stop the harness themselves, so a second stop on a destroyed activity is
        // skipped.
        if (game != null && !game.activity.isDestroyed()) game.stop();
        // A null grant leaves the next test with nobody signed in.
        GoogleSignIn.grantSignIn(null);
        PurchaseManagerGoogleBilling.setPurchasesPaid(false);
        // Test 8 sets this flag; left true, the next start would open screen 3 rather than the
        // map.
        ScreenMetrics.hasPendingScreen = false;
        Locale.setDefault(DEVICE_LOCALE);
    }

    // ---- 1. progress survives a restart; a first run starts from the defaults

    @Test
    public void progressSurvivesARestart() {
        // Clearing the stored preferences makes this a first run; the checks below give its
        // defaults: 300 gold, one of each item 1 to 4, no levels and the infinite-energy gift.
        GameHarness.savedPreferences().edit().clear().commit();
        game = new GameHarness().start();
        GameProgress p = GameProgress.getInstance();
        assertEquals(300, p.getGold());
        for (int i = 1; i <= 4; i++) assertEquals(1, p.getItem(i));
        assertEquals(0, p.getTotalProgress());
        assertTrue("the first run's gift", p.isInfinite());
        // Arguments are pack, level and stars, as read back by getLevelStars(0, 0).
        p.updateLevelStars(0, 0, 3);
        p.updateLevelStars(0, 1, 2);
        // 300 + 120 = 420, which is expected after each restart below.
        p.gainGold(120);
        // Item 3 goes from its default 1 to 3.
        p.addItemAmount(3, 2);
        p.markTutorialSeen(5);
        p.markBannerShown();
        p.disableAds();
        // Read before the restart; the check after it allows up to a minute of drift.
        long infinite = p.getInfiniteRemaining();
        Quest quest = QuestManager.getInstance().getQuest(0);
        QuestManager.getInstance().addProgress(quest.getType(), 1); // as a level's end does: progress, then save
        QuestManager.getInstance().save();
        // Plain values are kept because the quest is fetched again from QuestManager after the
        // restart.
        int questType = quest.getType(), questTarget = quest.getTarget(), questProgress = quest.getProgress();
        game.restart();
        p = GameProgress.getInstance();
        assertEquals(3, p.getLevelStars(0, 0));
        assertEquals(2, p.getLevelStars(0, 1));
        assertEquals(420, p.getGold());
        assertEquals(3, p.getItem(3));
        assertTrue(p.isTutorialSeen(5));
        assertFalse(p.isTutorialSeen(6));
        assertTrue(p.isBannerShown());
        assertTrue(p.isAdsDisabled());
        assertTrue(p.isInfinite());
        assertTrue(Math.abs(infinite - p.getInfiniteRemaining()) < 60_000);
        quest = QuestManager.getInstance().getQuest(0);
        assertEquals(questType, quest.getType());
        assertEquals(questTarget, quest.getTarget());
        assertEquals(questProgress, quest.getProgress());
        // two hours on, the gift is over: energy is spent and its refill timer runs across a restart
        game.stop();
        // With the harness stopped, the key is written straight into the preferences one
        // millisecond in the past, so the next start finds the gift over.
        GameHarness.savedPreferences().edit().putLong("infexptime", System.currentTimeMillis() - 1).commit();
        // Starting the same activity class again keeps the stored preferences.
        game.start(game.activity.getClass());
        p = GameProgress.getInstance();
        assertFalse(p.isInfinite());
        // Two uses, which read back as 3 after the restart.
        p.consumeEnergy();
        p.consumeEnergy();
        long refill = p.getEnergyRestRemaining();
        game.restart();
        p = GameProgress.getInstance();
        assertEquals(3, p.getEnergy());
        // The refill countdown may only shrink across the restart, and by less than a minute.
        assertTrue(refill - p.getEnergyRestRemaining() >= 0 && refill - p.getEnergyRestRemaining() < 60_000);
        assertEquals(420, p.getGold());
    }

    // ---- 2. the language follows the device's locale

    @Test
    public void languageFollowsTheDeviceLocale() {
        // Each pass clears progress and sets the locale before the start: "ru" expects text set 1
        // and "fr" expects set 0.
        for (String code : new String[] {"ru", "fr"}) {
            int set = code.equals("fr") ? 0 : 1;
            GameHarness.savedPreferences().edit().clear().commit();
            Locale.setDefault(new Locale(code));
            game = new GameHarness().start();
            assertEquals(code, set, Assets.languageIndex);
            // Only two text sets are assumed: the matching prompt is found and the other set's, at
            // 1 - set, is not.
            assertNotNull(code + "\n" + game.report(), game.find(Assets.playPromptTitle[set]));
            assertNull(code, game.find(Assets.playPromptTitle[1 - set]));
            // Stopped each pass so the next start reads the new default locale.
            game.stop();
        }
    }

    // ---- 3. cloud progress, purchases counted, analytics

    @Test
    public void cloudProgressPurchasesAndAnalytics() {
        // nanoTime gives a key of its own, so cloud data from other tests never matches.
        String player = "player-" + System.nanoTime();
        GoogleSignIn.grantSignIn(player);
        // Fourteen levels at one star each: the cloud then holds level_count 14 and level_13 = 1,
        // and item0's 1000 comes back as gold.
        returning(14);
        assertTrue(ServiceLocator.getPlayServicesApi().isSignedIn());
        Map<?, ?> remote = remote(player);
        // Cloud numbers come back as Long, hence 14L.
        assertEquals(game.report() + remote, 14L, remote.get("level_count"));
        assertEquals(1000L, remote.get("gold"));
        assertEquals(1L, remote.get("bonus_3"));
        assertEquals(1L, ((Map<?, ?>) ((Map<?, ?>) remote.get("levels")).get("pack_0")).get("level_13"));
        // a purchase is counted under its product
        PurchaseManagerGoogleBilling.setPurchasesPaid(true);
        // Two paid buys of the first gold offer, reached through the move counter's confirm
        // button; both go under one product key, giving one entry with count 2.
        for (int i = 0; i < 2; i++) {
            game.tap(get(game.find("MoveCounter"), "confirmButton"));
            game.tap(game.find(Assets.goldBuyTexts[0]));
            // Dismisses whatever panels the purchase left, so the next tap reaches the counter.
            closeAll();
        }
        Map<?, ?> inapps = (Map<?, ?>) remote(player).get("inapps");
        assertEquals(String.valueOf(inapps), 1, inapps.size());
        assertEquals(2L, inapps.values().iterator().next());
        // a won level: stars uploaded, analytics
        game.tap(levelButton("15"));
        ready();
        playUntilOver(); // each move lines up three or more, 180 points at least: 2470 within 14 of the 20 moves
        // 1 is checked for this won level; 2 marks the lost one below.
        assertEquals(1, board().getEndResult());
        int stars = board().getStarCount();
        remote = remote(player);
        assertEquals(15L, remote.get("level_count"));
        assertEquals((long) stars, ((Map<?, ?>) ((Map<?, ?>) remote.get("levels")).get("pack_0")).get("level_14"));
        // lastEvent takes the latest event of that name, so earlier results do not interfere.
        Bundle done = lastEvent("level_completed");
        assertEquals(0, done.getInt("pack"));
        assertEquals(14, done.getInt("level"));
        assertEquals(board().getMoveCount(), done.getInt("turns_made"));
        assertEquals(0, done.getInt("continue_count"));
        assertFalse(done.getBoolean("used_bonuses"));
        // True because level 14 had no stars before this win.
        assertTrue(done.getBoolean("first_time"));
        // a lost level
        game.restart();
        game.tap(levelButton("5")); // ice to clear
        ready();
        // Ends the moves without clearing the level's goal.
        game.outOfMoves();
        assertEquals(2, board().getEndResult());
        Bundle failed = lastEvent("level_failed");
        assertEquals(0, failed.getInt("pack"));
        assertEquals(4, failed.getInt("level"));
        assertEquals(0, failed.getInt("continue_count"));
        // the same player on a new phone, two levels in, signs in from the menu: the cloud's further progress replaces it
        game.stop();
        GoogleSignIn.grantSignIn(null);
        // Preferences are cleared to two won levels, with no player signed in yet.
        returning(2);
        assertFalse(ServiceLocator.getPlayServicesApi().isSignedIn());
        GoogleSignIn.grantSignIn(player);
        // Taps the button whose region is the exit sprite; the login text tapped next starts the
        // sign-in activity for result.
        for (Object n : game.visibleNodes())
            if (n instanceof app.scene.widget.Button && ((app.scene.SceneNode) n).getRegion() == com.jalrinor.sweet_swap.texture.InterfaceSprites.exitButtonSprite) { game.tap(n); break; }
        game.tap(game.find(Assets.loginTexts[0]));
        // Robolectric records the started activity rather than running it; null means sign-in
        // never began.
        ShadowActivity.IntentForResult signIn = shadowOf(game.activity).getNextStartedActivityForResult();
        assertNotNull(game.report(), signIn);
        // Kept to show that the result alone does not swap the screen.
        Object menu = game.screen();
        // Delivering RESULT_OK finishes sign-in, and the cloud's 15 levels replace the local 2.
        shadowOf(game.activity).receiveResult(signIn.intent, android.app.Activity.RESULT_OK, new android.content.Intent());
        GameProgress p = GameProgress.getInstance();
        assertEquals(15, p.getTotalProgress());
        assertEquals(stars, p.getLevelStars(0, 14));
        // The remote snapshot was taken after the win, so its gold is the value to match.
        assertEquals(((Number) remote.get("gold")).intValue(), p.getGold());
        assertTrue("purchases counted in the cloud buy ads off", p.isAdsDisabled());
        // The key level0_14 holds that level's stars, so the pulled progress is also written
        // locally.
        assertEquals(stars, game.preferences().get("level0_14"));
        // Right after the result the same screen object is current and transitionState still reads
        // 0; the change waits for frames.
        assertTrue("the screen is left to the game's own thread", menu == game.screen() && (Integer) get(ScreenManager.getInstance(), "transitionState") == 0);
        // Ninety frames let the game thread rebuild the menu; screen 1 is the map, as in test 7.
        game.frames(90);
        assertEquals(1, game.screenId());
        assertNotSame("back to a new menu", menu, game.screen());
        assertTrue(ServiceLocator.getPlayServicesApi().isSignedIn());
        // With 15 levels done, the button for 16 is reachable.
        assertNotNull(levelButton("16"));
    }

    // ---- 4. achievements: a signed-in player's win increments each of AchievementUnlocker's
    // achievements by the levels done

    @Test
    public void wonLevelReportsAchievementsAsAchievementUnlockerSetsOut() {
        GoogleSignIn.grantSignIn("player-" + System.nanoTime());
        returning(14);
        // Private fields of the play services object are read through get.
        Object games = get(ServiceLocator.getInstance(), "playServicesApi");
        assertNotNull("the signed-in player's achievements are loaded", get(games, "achievementBuffer"));
        assertNotNull(get(games, "achievementsClient"));
        // One increment per entry of levelIds; the test expects three.
        int achievements = ((List<?>) get(ServiceLocator.getAchievementsApi(), "levelIds")).size();
        assertEquals(3, achievements);
        // Counted before play, so only this win's reports are compared.
        int reports = com.google.android.gms.games.AchievementsClient.getReportCount();
        game.tap(levelButton("15"));
        ready();
        playUntilOver();
        assertEquals(1, board().getEndResult());
        assertEquals(15, GameProgress.getInstance().getTotalProgress());
        assertEquals(reports + achievements, com.google.android.gms.games.AchievementsClient.getReportCount());
    }

    // ---- 5. the review request from the win panel

    @Test
    public void reviewIsRequestedOnceFromTheWinPanel() {
        // Thirteen won levels make level 14 the next one.
        returning(13);
        GameProgress.getInstance().addItemAmount(2, 5); // a hammer for each of the level's three spiders and three ice
        // Counted before the win so a single launch can be checked.
        int launches = ReviewManagerFactory.getLaunchCount();
        game.tap(levelButton("14"));
        ready();
        // Uses the hammers on the level's goals.
        game.hammerGoals();
        game.waitFor(() -> board().isGameOver(), 1200, "level won");
        assertEquals(1, board().getEndResult());
        // Waits until a ProgressPanel is among the scene's effects.
        game.waitFor(() -> ((List<?>) get(SceneManager.getInstance(), "effects")).stream().anyMatch(e -> e instanceof ProgressPanel), 600, "win panel");
        // Closes up to six other panels in front of it and stops early once it is on top or
        // nothing is left.
        for (int i = 0; i < 6 && first() != null && !(first() instanceof ProgressPanel); i++) closeFront();
        assertTrue(game.report(), first() instanceof ProgressPanel);
        game.waitFor(() -> game.find(Assets.nextLabel[Assets.languageIndex]) != null, 120, "win panel shown");
        // Looked up in the current language's set.
        Object next = game.find(Assets.nextLabel[Assets.languageIndex]);
        game.tap(next);
        // The first tap launches the review once, and voted is set both in memory and in the
        // stored preferences.
        assertEquals(launches + 1, ReviewManagerFactory.getLaunchCount());
        assertTrue(GameProgress.getInstance().isVoted());
        assertEquals(true, game.preferences().get("voted"));
        game.frames(150);
        game.tap(next); // now the button goes on
        game.frames(60);
        // A later tap does not launch a second review.
        assertEquals(launches + 1, ReviewManagerFactory.getLaunchCount());
        // Index 14 is the level after the one just won, so the second tap moved on.
        assertEquals(14, LevelProgress.getInstance().level);
        game.restart();
        // The vote survives a restart.
        assertTrue(GameProgress.getInstance().isVoted());
    }

    // ---- 6. the reminder for a player with no progress

    @Test
    public void reminderForAPlayerWithNoProgress() {
        // Set before the start; the notification is then expected in text set 1.
        Locale.setDefault(new Locale("ru"));
        game = new GameHarness().start();
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_YEAR, 1);
        // The alarm is due about a day from now, within a minute.
        assertTrue(Math.abs(alarm.triggerAtTime - tomorrow.getTimeInMillis()) < 60_000);
        game.stop(); // the player leaves; a day later the alarm fires, mostly in a new process whose text set is the default
        // With the index reset to 0, only the receiver's own choice of language can yield set 1.
        Assets.languageIndex = 0;
        // The saved intent of the alarm's PendingIntent is handed straight to a new receiver.
        new SweetSwapNotificationsReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(Assets.notificationTitles[1], shadowOf(posted.get(0)).getContentTitle());
        assertEquals(Assets.notificationTexts[1], shadowOf(posted.get(0)).getContentText());
        // The notification's tap opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // a player with progress gets none
        alarmManager.cancel(alarm.operation);
        // Two stars on level 0 count as progress.
        GameHarness.savedPreferences().edit().putInt("level0_0", 2).commit();
        game.start(game.activity.getClass());
        assertNull(alarms.getNextScheduledAlarm());
    }

    // ---- 7. the app's life: Back, pause and resume, destroy and a new start

    @Test
    public void backPauseResumeAndDestroy() {
        // One won level, so the map and its music come up.
        returning(1);
        // get with a null target reads a static field.
        Music music = (Music) get(null, Sounds.class, "currentMusic");
        assertTrue(music.isPlaying());
        // Pausing stops the music and resuming plays it again.
        game.pause();
        assertFalse(music.isPlaying());
        game.resume();
        assertTrue(music.isPlaying());
        // Kept to prove that the next start builds new singletons.
        Object progress = GameProgress.getInstance(), screens = ScreenManager.getInstance();
        // Back on the map finishes the activity rather than changing screen.
        game.back();
        assertTrue("Back on the map leaves through the Activity", game.activity.isFinishing());
        game.stop();
        // Stopping clears these singletons and the theme music.
        assertNull(get(null, ScreenManager.class, "instance"));
        assertNull(get(null, GameProgress.class, "instance"));
        assertNull(get(null, ServiceLocator.class, "instance"));
        assertNull(Sounds.gameThemeMusic);
        game = new GameHarness().start();
        assertNotSame(progress, GameProgress.getInstance());
        assertNotSame(screens, ScreenManager.getInstance());
        assertEquals(1, game.screenId());
        // The star from returning is still there, since the stored preferences survive the stop.
        assertEquals(1, GameProgress.getInstance().getLevelStars(0, 0));
        assertTrue(((Music) get(null, Sounds.class, "currentMusic")).isPlaying());
    }

    // ---- 8. the difficulty statistics screen

    @Test
    public void statisticsScreenPlaysEachLevelByItself() {
        ScreenMetrics.hasPendingScreen = true; // the screen's start flag
        game = new GameHarness().start();
        assertEquals(3, game.screenId());
        assertTrue(game.screen() instanceof LevelScreen);
        // The screen moves the level index on once its 500 plays are done.
        int level = LevelProgress.getInstance().level;
        Object hud = get(game.screen(), "hud");
        game.waitFor(() -> LevelProgress.getInstance().level == level + 1, 2000, "a level played 500 times");
        // Read at the moment the level changes, so the summary is still the finished level's.
        String summary = game.text(hud);
        assertTrue(summary, summary.matches("(?s)Wins: (\\d+), Loses: (\\d+), Difficulty: [0-9.]+\n.*Gem Types: \\d+\nAVG Score per turn: \\d+"));
        // Keeps only the win and lose numbers, which must add up to 500.
        String[] counts = summary.replaceAll("(?s)Wins: (\\d+), Loses: (\\d+),.*", "$1 $2").split(" ");
        assertEquals(500, Integer.parseInt(counts[0]) + Integer.parseInt(counts[1]));
        // Three frames later the hud shows the new level's early count, single digits each.
        game.frames(3);
        assertTrue(game.text(hud), game.text(hud).matches("Wins: \\d, Loses: \\d, Difficulty: [0-9.]+"));
        assertFalse("the player's own progress is untouched", GameProgress.getInstance().getTotalProgress() > 0);
    }

    // ---- helpers ------------------------------------------------------------------------

    /** A player who has won the first {@code done} levels (one star each), past the first-run tutorial. */
    private void returning(int done) {
        // Everything else is cleared, so only these keys and the won levels are stored; test 3
        // reads item0's 1000 back as gold.
        android.content.SharedPreferences.Editor e = GameHarness.savedPreferences().edit().clear().putBoolean("exists", true)
                .putInt("item0", 1000).putInt("energy", 5).putBoolean("tutor7", true);
        for (int i = 1; i <= 4; i++) e.putInt("item" + i, 1);
        // Key level0_i holds the stars of pack 0, level i.
        for (int i = 0; i < done; i++) e.putInt("level0_" + i, 1);
        // Committed before the start reads the preferences.
        e.commit();
        game = new GameHarness().start();
    }

    /** The player's data in the Firebase stand-in. */
    private static Map<?, ?> remote(String player) {
        // A one-slot array lets the anonymous listener hand the value back.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("users").child(player).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        // The check right after the call expects the listener to have run already.
        assertNotNull("no cloud data for " + player, value[0]);
        return (Map<?, ?>) value[0];
    }

    private static Bundle lastEvent(String name) {
        Bundle last = null;
        // Goes through every logged event and keeps the last with that name.
        for (Pair<String, Bundle> e : FirebaseAnalytics.getInstance(null).getLoggedEvents()) if (e.first.equals(name)) last = e.second;
        assertNotNull("no " + name, last);
        return last;
    }

    /** The map's button of a level, scrolling the map down to it when it is out of sight. */
    private Object levelButton(String label) {
        // At most eight tries, with a scroll between them.
        for (int i = 0; i < 8; i++) {
            for (Object n : game.visibleNodes())
                if (label.equals(game.text(n)) && ((app.scene.SceneNode) n).getParent().getClass().getSimpleName().equals("LevelButton")) return n;
            // A drag from y 700 to 300 moves the map 400 pixels before the next look.
            game.drag(360, 700, 360, 300);
        }
        // The report shows what was on screen when no button was found.
        throw new AssertionError("no level " + label + "\n" + game.report());
    }

    /**
     * Valid only while the current screen is a GameBoard; ready asserts this.
     */
    private GameBoard board() { return (GameBoard) game.screen(); }
    private Effect first() { return SceneManager.getInstance().firstEffect(); }

    /**
     * Thirty frames before and after let the panels animate in and out.
     */
    private void closeFront() {
        game.frames(30);
        // Prefers the front effect's own button field and falls back to the numbered button's
        // text.
        Object close = first() == null ? null : get(first(), Effect.class, "button");
        if (close == null) close = game.find(Assets.numberedButtonTexts[Assets.languageIndex]);
        if (close != null) game.tap(close);
        game.frames(30);
    }

    /**
     * At most ten taps; an effect with no button is tapped itself.
     */
    private void closeAll() {
        for (int i = 0; i < 10 && first() != null; i++) {
            Object close = get(first(), Effect.class, "button");
            game.tap(close != null ? close : first());
        }
    }

    private void ready() {
        assertTrue(game.report(), game.screen() instanceof GameBoard);
        // Waits for the board, then for it to be at rest.
        game.waitForBoard();
        settle();
    }

    private void settle() {
        // The private idle flag is read by reflection; a finished game also counts as at rest.
        game.waitFor(() -> (Boolean) get(board(), "idle") || board().isGameOver(), 900, "board at rest");
    }

    /** Plays the topmost swap that lines up a run, by taps on the two cells, until the level is decided. */
    private void playUntilOver() {
        // Capped at 80 moves; the loop ends as soon as the level is decided.
        for (int i = 0; i < 80 && !board().isGameOver(); i++) {
            settle();
            if (board().isGameOver()) break;
            int[] m = topmostMove();
            tapCell(m[0], m[1]);
            tapCell(m[2], m[3]);
            // Five frames let the swap begin before the next settle.
            game.frames(5);
        }
        // The last move may still be resolving.
        game.waitFor(() -> board().isGameOver(), 1200, "level decided");
        game.frames(30);
    }

    private int[] topmostMove() {
        // The grid is indexed by column, then row.
        GameSprite[][] gems = (GameSprite[][]) get(board(), "gems");
        int[][] t = new int[gems.length][gems[0].length];
        for (int c = 0; c < t.length; c++)
            for (int r = 0; r < t[0].length; r++)
                t[c][r] = gems[c][r] instanceof TileSprite && ((TileSprite) gems[c][r]).getState() == 0 ? ((TileSprite) gems[c][r]).getType() : -1;
        // Rows are scanned first, so the lowest row index wins; each cell tries its right
        // neighbour, then the one below. Row 0 typed 2, 2, 5, 2 returns the swap of columns 2 and
        // 3, giving 2, 2, 2 at the start.
        for (int r = 0; r < t[0].length; r++)
            for (int c = 0; c < t.length; c++)
                for (int[] d : new int[][] {{1, 0}, {0, 1}})
                    if (c + d[0] < t.length && r + d[1] < t[0].length && t[c][r] >= 0 && t[c + d[0]][r + d[1]] >= 0 && makesRun(t, c, r, c + d[0], r + d[1]))
                        return new int[] {c, r, c + d[0], r + d[1]};
        // When no swap of plain tiles makes a run, the board's own findMove is used.
        return findMove();
    }

    private static boolean makesRun(int[][] types, int c, int r, int c2, int r2) {
        // Each column is cloned, so the trial swap leaves the caller's grid as it was.
        int[][] t = new int[types.length][];
        for (int i = 0; i < types.length; i++) t[i] = types[i].clone();
        int s = t[c][r]; t[c][r] = t[c2][r2]; t[c2][r2] = s;
        // The whole grid is scanned, so a run already present elsewhere also returns true.
        for (int x = 0; x < t.length; x++)
            for (int y = 0; y < t[0].length; y++) {
                int k = t[x][y];
                if (k < 0) continue;
                if (x + 2 < t.length && k == t[x + 1][y] && k == t[x + 2][y]) return true;
                if (y + 2 < t[0].length && k == t[x][y + 1] && k == t[x][y + 2]) return true;
            }
        return false;
    }

    private int[] findMove() {
        // GameHarness.call invokes the private method by reflection.
        return (int[]) GameHarness.call(board(), GameBoard.class, "findMove");
    }

    private void tapCell(int c, int r) {
        // Taps the centre of the cell, taking b[2] and b[3] as its width and height.
        float[] b = game.bounds(board().getCell(c, r));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = android.os.SystemClock.uptimeMillis();
            // Down and up each take the current uptime, with no meta state.
            MotionEvent e = MotionEvent.obtain(now, now, action, b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
            game.graphics.getView().dispatchTouchEvent(e);
            // Returns the event to the pool once it has been dispatched.
            e.recycle();
            // Two frames after each event let the game read it before the next.
            game.frames(2);
        }
    }
}
