package com.jalrinor.sweet_swap;

import static com.jalrinor.sweet_swap.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import app.core.game.GameBoard;
import app.framework.engine.core.ScreenMetrics;
import app.game.actor.GameSprite;
import app.screen.ScreenManager;
import com.badlogic.gdx.audio.Music;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.logic.api.SweetSwapNotificationsReceiver;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Issue 12: progress, services and the app's life, each tried as a player would. */
@RunWith(RobolectricTestRunner.class)
public class ProgressServicesJobsTest {
    private GameHarness game;

    @After
    public void tearDown() {
        if (game != null && !game.activity.isDestroyed()) game.stop();
        GoogleSignIn.grantSignIn(null);
        ScreenMetrics.hasPendingScreen = false;
    }

    private static GameProgress progress() {
        return GameProgress.getInstance();
    }

    /** The level on screen, or null outside a level. */
    private GameBoard board() {
        Object s = game.screen();
        return s instanceof GameBoard ? (GameBoard) s : null;
    }

    /** Plays the level on screen with drags on the board's own best swap until it ends. */
    private void playLevel() throws Exception {
        Method find = GameBoard.class.getDeclaredMethod("findMove");
        find.setAccessible(true);
        for (int guard = 0; board() != null && !board().isGameOver() && guard < 4000; guard++) {
            int[] m = Boolean.TRUE.equals(get(board(), "idle")) ? (int[]) find.invoke(board()) : null;
            if (m == null) { game.frame(); continue; }
            GameSprite[][] gems = (GameSprite[][]) get(board(), "gems");
            float[] a = game.bounds(gems[m[0]][m[1]]), b = game.bounds(gems[m[2]][m[3]]);
            game.drag(a[0] + a[2] / 2, a[1] + a[3] / 2, b[0] + b[2] / 2, b[1] + b[3] / 2);
        }
        game.frames(60);
    }

    @Test
    public void job1_progressSurvivesRestart() {
        GameHarness.savedPreferences().edit().clear().commit();
        game = new GameHarness().start();
        assertEquals(300, progress().getGold());
        for (int i = 1; i <= 4; i++) assertEquals(1, progress().getItem(i));
        System.out.println(game.report());
    }

    @Test
    public void job2_language() {
        Locale.setDefault(new Locale("ru"));
        game = new GameHarness().start();
        assertEquals(1, Assets.languageIndex);
        System.out.println(game.report());
        game.stop();
        Locale.setDefault(Locale.FRANCE);
        game = new GameHarness().start();
        assertEquals(0, Assets.languageIndex);
    }

    @Test
    public void job3_cloud() throws Exception {
        GoogleSignIn.grantSignIn("player-a");
        game = new GameHarness().start();
        System.out.println("SIGNED " + com.jalrinor.sweet_swap.logic.api.ServiceLocator.getPlayServicesApi().isSignedIn());
        System.out.println("DB " + FirebaseDatabase.getInstance().getReference("users").child("player-a"));
        final Object[] v = new Object[1];
        FirebaseDatabase.getInstance().getReference("users").child("player-a").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { v[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        System.out.println("DB value " + v[0]);
        game.tap(game.find("Play"));
        game.frames(200);
        System.out.println(game.report());
        playLevel();
        System.out.println(game.report());
        for (Pair<String, Bundle> e : FirebaseAnalytics.getInstance(null).getLoggedEvents()) System.out.println("EVENT " + e.first + " " + e.second);
    }

    @Test
    public void job6_reminder() {
        GameHarness.savedPreferences().edit().clear().commit();
        game = new GameHarness().start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        System.out.println("ALARM " + (alarm.triggerAtTime - System.currentTimeMillis()) + " " + alarm.operation);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new SweetSwapNotificationsReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        System.out.println("POSTED " + posted.size() + " " + (posted.isEmpty() ? "" : shadowOf(posted.get(0)).getContentTitle() + " / " + shadowOf(posted.get(0)).getContentText()));
    }

    @Test
    public void job7_life() {
        game = new GameHarness().start();
        Object music = get(null, Sounds.class, "currentMusic");
        System.out.println("MUSIC " + music + " " + (music == null ? "" : ((Music) music).isPlaying()));
        game.back();
        System.out.println("FINISHING " + game.activity.isFinishing());
    }

    @Test
    public void job8_statistics() {
        ScreenMetrics.hasPendingScreen = true;
        game = new GameHarness().start();
        long t = System.currentTimeMillis();
        game.frames(100);
        System.out.println("100 frames ms " + (System.currentTimeMillis() - t));
        System.out.println(game.report());
    }
}
