/*
 * Drives the packaged game inside Robolectric as a phone would. start builds the activity, fakes
 * the GL surface and runs frames until loading finishes, and every later step (taps, drags, Back,
 * pause, restart) is followed by frames so the game can respond. frame moves both Robolectric's
 * main-looper clock and the wall clock by one sixtieth of a second. Game state is read by
 * reflection on field and method names. visibleNodes walks the scene tree in drawing order for
 * find, tap and report, and report's dump is attached to every failed wait.
 */
package com.jalrinor.sweet_swap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.core.game.GameBoard;
import app.core.game.state.model.level.config.LevelConfig;
import app.engine.game.level.model.board.goals.LevelGoals;
import app.framework.game.model.data.level.goal.GoalEntry;
import app.scene2.SceneManager;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives the game under Robolectric the way a phone does: creates MainActivity, plays the GL
 * thread's part (surface created and changed, one onDrawFrame a frame, at 60 frames a second),
 * and takes a player's taps, Back and restarts. Inside a @RunWith(RobolectricTestRunner.class)
 * test: {@code GameHarness game = new GameHarness().start();}.
 *
 * The game's private fields and methods are reached by reflection. Coordinates are the game's:
 * pixels from the top left.
 */
public class GameHarness {
    /**
     * The surface size passed to onSurfaceChanged, and the limits collect uses to decide whether a
     * node is on screen.
     */
    public static final int WIDTH = 720, HEIGHT = 1280;
    /**
     * 1,000,000,000 / 60 gives 16,666,666 ns per frame after integer division.
     */
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    public ActivityController<? extends Activity> controller;
    public AndroidApplication activity;
    public AndroidGraphics graphics;
    /**
     * Counts only frames drawn through frame(); frames drawn by withGlThread's thread are not
     * counted. report prints this count.
     */
    public int frames;
    private long lastFrame;
    /** Answers the few GL10 calls AndroidGraphics makes itself: the version string, nothing else. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, m, args) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0"
                    : m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null);

    /** Creates MainActivity, gives it a phone-sized surface and runs frames until loading is done. */
    @SuppressWarnings("unchecked")
    public GameHarness start() {
        // MainActivity is looked up by name through type, so this class compiles without a direct
        // reference to it.
        return start((Class<? extends Activity>) type("com.jalrinor.sweet_swap.MainActivity"));
    }

    public GameHarness start(Class<? extends Activity> activityClass) {
        // A phone's media player plays any audio file; Robolectric's must be told each one's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // setup() takes the activity through create, start and resume. The two surface calls then
        // play the GL thread's part in order: created, then changed to the phone size.
        controller = Robolectric.buildActivity(activityClass).setup();
        activity = (AndroidApplication) controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        waitLoaded(60_000);
        return this;
    }

    /** One frame of the GL thread, after Android's own posts on the main thread (its clock moves a frame too). */
    public void frame() {
        // idleFor moves Robolectric's looper clock by one frame and runs the posts due by then.
        // The sleep below then paces real time, sleeping only the part of a frame not already
        // spent since lastFrame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(FRAME_NANOS));
        // For example, if 10 ms have passed since the last frame, wait is about 6.7 ms and the
        // sleep lasts 6 ms after integer division.
        long wait = lastFrame + FRAME_NANOS - System.nanoTime();
        if (wait > 0) sleep(wait / 1_000_000);
        lastFrame = System.nanoTime();
        graphics.onDrawFrame(gl);
        frames++;
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Draws frames until {@code done}, at most {@code frames} of them; fails naming {@code what} if it never comes. */
    public void waitFor(BooleanSupplier done, int frames, String what) {
        // done is checked before each frame and once more after the loop. A condition met on the
        // last frame still passes, and one already met draws no frame.
        for (int i = 0; i < frames && !done.getAsBoolean(); i++) frame();
        if (!done.getAsBoolean()) throw new AssertionError(what + "\n" + report());
    }

    /** Until the level's board has faded in and takes the player's moves. */
    public void waitForBoard() {
        // 900 frames are 15 s at 60 frames a second. The current screen must have a Boolean
        // dragEnabled field.
        waitFor(() -> SceneManager.getInstance().hasNoEffects() && (Boolean) get(screen(), "dragEnabled"), 900, "board ready");
    }

    /** LoadingStage has finished (GameLoop in state 3) and MainActivity's service queue is empty. */
    public boolean loaded() {
        Object loop = get(activity, "game");
        List<?> steps = (List<?>) get(activity, "initSteps");
        // initSteps may be null as well as empty; both count as done.
        return loop != null && ((Number) get(loop, "state")).intValue() == 3 && (steps == null || steps.isEmpty());
    }

    public void waitLoaded(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        // The deadline is in real time and is checked before each frame, so loading gets at least
        // maxMillis before the wait fails with the report.
        while (!loaded()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("loading not done after " + maxMillis + " ms\n" + report());
            frame();
        }
        frames(30); // the first screen fades in
    }

    /** A tap: finger down, two frames, finger up, then frames for the game to answer. */
    public void tap(float x, float y) {
        // Two frames lie between press and release so the game sees them on separate frames. The
        // 30 frames afterwards give the response time to run.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(30);
    }

    /** Taps the middle of a node (from {@link #find} or {@link #visibleNodes}). */
    public void tap(Object node) {
        float[] b = bounds(node);
        tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
    }

    /** A drag (scroll or swipe): finger down, moved in ten frames, up, then frames for the game. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        // The move is sent in ten equal steps, one frame apart. For example, a drag from y 900 to
        // 400 sends moves at 850, 800 and so on down to 400.
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(30);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, with metaState 0. The event is recycled
        // once dispatch returns, because obtain hands out pooled events.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
    }

    public void back() {
        activity.onBackPressed();
        frames(30);
    }

    /** Destroys the activity as Android does when the player leaves, and starts the game again. */
    public void restart() {
        // The class is read before stop destroys the activity, so the same activity class is
        // started again.
        Class<? extends Activity> activityClass = activity.getClass();
        stop();
        start(activityClass);
    }

    /** Finishes the activity as Android does when the player leaves: pause, stop, destroy. */
    public void stop() {
        // finish comes first, so the activity is already finishing when pause, stop and destroy
        // run.
        activity.finish();
        withGlThread(() -> controller.pause().stop().destroy());
    }

    /** The player switches to another app (onPause); {@link #resume} brings the game back. */
    public void pause() {
        withGlThread(() -> controller.pause());
    }

    public void resume() {
        controller.resume();
        frames(10);
    }

    /**
     * Runs an activity lifecycle call while a second thread draws frames: AndroidGraphics waits
     * there (pause up to 4 s, destroy for ever) until the GL thread has run the game's pause or
     * dispose. A frame that throws meanwhile fails the call after it, instead of hanging it.
     */
    public void withGlThread(Runnable lifecycle) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Draws a frame about every 16 ms until done is set. Only the first exception is kept, and
        // the loop keeps drawing, so the lifecycle call is not left waiting.
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                try {
                    graphics.onDrawFrame(gl);
                } catch (Throwable t) {
                    failure.compareAndSet(null, t);
                }
                sleep(16);
            }
        }, "GLThread");
        glThread.start();
        try {
            lifecycle.run();
        } finally {
            // Placed in finally, so the drawing thread is stopped and joined even if the lifecycle
            // call throws. A frame's failure is raised only after the join.
            done.set(true);
            try { glThread.join(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        if (failure.get() != null) throw new AssertionError("a frame failed during the lifecycle call", failure.get());
    }

    /** Real time (the game reads the wall clock); Robolectric's SystemClock.sleep only moves its own clock. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- a level's end, whatever the random board ------------------------------------------

    /** Frames until the level's board waits for a move (or the level is decided). */
    public GameBoard boardAtRest() {
        GameBoard board = (GameBoard) screen();
        // Runs at most 900 frames. The cast fails unless the current screen is a GameBoard.
        for (int i = 0; i < 900 && !(Boolean) get(board, "idle") && !board.isGameOver(); i++) frame();
        return board;
    }

    /** The level's moves run out with its goals not reached, as after a last move that clears none of them. */
    public GoalEntry outOfMoves() {
        // Goal 1 is the index LevelHud reads the moves from. Consuming all that remain leaves
        // none.
        GoalEntry moves = ((LevelGoals) get(boardAtRest(), "levelGoals")).getGoal(1);
        moves.consume(moves.getRemaining());
        // Waits up to 300 frames for the board to report game over, then runs 60 more.
        for (int i = 0; i < 300 && !((GameBoard) screen()).isGameOver(); i++) frame();
        frames(60);
        return moves;
    }

    /** The hammer booster (the level HUD's second) on a cell, then frames until the board rests. */
    public void hammer(int c, int r) {
        // Visible nodes are matched by class simple name, so any NumberTile on screen counts.
        // Index 1 is the second one found in drawing order.
        tap(visibleNodes().stream().filter(n -> n.getClass().getSimpleName().equals("NumberTile")).toArray()[1]);
        tap(((GameBoard) screen()).getCell(c, r));
        boardAtRest();
    }

    /** The hammer on each goal object left (ice, spiders, ...): an object level is won. */
    public void hammerGoals() {
        GameBoard board = boardAtRest();
        // Only cells 0 to 8 in each direction are tried. Each cell is checked when it is reached,
        // after earlier hammers have already changed the board.
        for (int kind : ((LevelConfig) get(board, "config")).getTypesToComplete())
            for (int c = 0; c < 9; c++)
                for (int r = 0; r < 9; r++)
                    if (board.isGemAt(c, r, kind)) hammer(c, r);
    }

    // ---- what the screen shows -------------------------------------------------------------

    public int screenId() {
        // ScreenManager's static instance is read with a null target. With no manager yet, the
        // screen id is 0.
        Object manager = get(null, type("app.screen.ScreenManager"), "instance");
        return manager == null ? 0 : ((Number) get(manager, "screenId")).intValue();
    }

    public Object screen() {
        Object manager = get(null, type("app.screen.ScreenManager"), "instance");
        return manager == null ? null : get(manager, "screen");
    }

    /** Alpha of the overlay ScreenManager fades between screens with (1 hides the screen). */
    public Object fade() {
        Object manager = get(null, type("app.screen.ScreenManager"), "instance");
        Object overlay = manager == null ? null : get(manager, "stage");
        // Gives "-" when there is no manager or no stage.
        return overlay == null ? "-" : call(overlay, "getAlpha");
    }

    /** What is drawn, in drawing order: the screen's tree, then the scene's actors, effects and overlay. */
    public List<Object> visibleNodes() {
        List<Object> out = new ArrayList<>();
        walk(out, null);
        return out;
    }

    private void walk(List<Object> out, List<Integer> depths) {
        collect(screen(), 0, out, depths);
        Object scene = get(null, type("app.scene2.SceneManager"), "instance");
        if (scene == null) return;
        for (String list : new String[] {"actors", "effects", "overlay"}) {
            // Only report passes depths. It then gets a heading string before each list, which
            // find skips and collect ignores, because a String is not a SceneNode.
            if (depths != null) { out.add("-- scene " + list); depths.add(0); }
            Object o = get(scene, list);
            // Lists are copied before they are walked. A single overlay object is wrapped in a
            // list, and a null one is dropped by collect's type check.
            for (Object n : o instanceof List ? new ArrayList<>((List<?>) o) : Collections.singletonList(o)) collect(n, 1, out, depths);
        }
    }

    /** The first visible node whose class simple name or text is {@code what}. */
    public Object find(String what) {
        // Returns the first match in drawing order, by class simple name or by exact text.
        for (Object n : visibleNodes())
            if (n.getClass().getSimpleName().equals(what) || what.equals(text(n))) return n;
        return null;
    }

    private void collect(Object node, int depth, List<Object> out, List<Integer> depths) {
        // A node with alpha 0, or with skipDraw set, is dropped together with all its children. A
        // node that is only off the screen is left out, but its children are still walked.
        if (!type("app.scene.SceneNode").isInstance(node) || call(node, "getAlpha").equals(0f) || Boolean.TRUE.equals(get(node, "skipDraw"))) return;
        float[] b = bounds(node);
        if (b[0] <= WIDTH && b[1] <= HEIGHT && b[0] + b[2] >= 0 && b[1] + b[3] >= 0) { // on the screen
            out.add(node);
            if (depths != null) depths.add(depth);
        }
        Class<?> sceneNode = type("app.scene.SceneNode");
        // Walks every List field declared in SceneNode, children and overlays alike, each through
        // a copy of the list.
        for (Field f : sceneNode.getDeclaredFields()) { // children and overlays
            if (!List.class.isAssignableFrom(f.getType())) continue;
            List<?> kids = (List<?>) get(node, sceneNode, f.getName());
            if (kids != null) for (Object k : new ArrayList<>(kids)) collect(k, depth + 1, out, depths);
        }
    }

    /** x, y (top left, pixels from the screen's top left), width, height, scaled about the middle. */
    public float[] bounds(Object node) {
        float w = (Float) call(node, "getWidth"), h = (Float) call(node, "getHeight");
        float sx = (Float) call(node, "getScaleX"), sy = (Float) call(node, "getScaleY");
        // Scaling about the middle moves the top left by half the size lost. For example, width
        // 100 at x 200 with scale 0.5 gives x 225 and width 50.
        float x = (Float) call(node, "getAbsoluteX") + w * (1 - sx) / 2, y = (Float) call(node, "getAbsoluteY") + h * (1 - sy) / 2;
        return new float[] {x, y, w * sx, h * sy};
    }

    public String text(Object node) {
        // Uses a public getText if there is one, and otherwise a text field. Only a CharSequence
        // is returned as text.
        Object t = has(node, "getText") ? call(node, "getText") : get(node, "text");
        return t instanceof CharSequence ? t.toString() : null; // a Button's "text" is its label node, listed below it
    }

    /** The values the game saved in its Preferences (libGDX keeps them in SharedPreferences). */
    public Map<String, ?> preferences() {
        // The TreeMap sorts the values by key, so report lists them in a stable order.
        return new TreeMap<>(savedPreferences().getAll());
    }

    /** The game's Preferences file ("MainActivity"); a test may fill it before start(). */
    public static SharedPreferences savedPreferences() {
        // Static and tied to Robolectric's application, so startSaved can fill it before any
        // activity exists.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /** The current screen, each visible node (class, text, bounds) indented by depth, the Preferences. */
    public String report() {
        StringBuilder s = new StringBuilder();
        Object screen = screen();
        // The heading gives the screen id and class, the fade alpha, the frame count, and whether
        // the activity is finishing.
        s.append("screen ").append(screenId()).append(' ').append(screen == null ? "-" : screen.getClass().getSimpleName())
                .append("  fade ").append(fade()).append("  (frame ").append(frames).append(activity.isFinishing() ? ", activity finishing" : "").append(")\n");
        List<Object> nodes = new ArrayList<>();
        List<Integer> depths = new ArrayList<>();
        walk(nodes, depths);
        for (int i = 0; i < nodes.size(); i++) {
            Object n = nodes.get(i);
            // Indents two spaces for each depth level, plus one level; the scene's section
            // headings have depth 0.
            s.append("  ".repeat(depths.get(i) + 1));
            if (n instanceof String) { s.append(n).append('\n'); continue; }
            float[] b = bounds(n);
            String t = text(n);
            // Anonymous classes have an empty simple name, so their full name is printed instead.
            s.append(n.getClass().getSimpleName().isEmpty() ? n.getClass().getName() : n.getClass().getSimpleName());
            if (t != null && !t.isEmpty()) s.append(" \"").append(t.replace("\n", "\\n")).append('"');
            // Bounds are rounded to whole pixels, as [x,y widthxheight].
            s.append(String.format(" [%.0f,%.0f %.0fx%.0f]%n", b[0], b[1], b[2], b[3]));
        }
        s.append("preferences ").append(preferences()).append('\n');
        return s.toString();
    }

    // ---- reflection on the game's classes --------------------------------------------------

    public static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build yet", e);
        }
    }

    /** A field's value, looked up by name through the class and its superclasses (null if none). */
    public static Object get(Object target, String name) {
        return get(target, target.getClass(), name);
    }

    public static Object get(Object target, Class<?> c, String name) {
        // Walks up from c through its superclasses, and the first class that declares the name
        // wins. A null target reads a static field. A missing field and a field holding null both
        // give null.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    static boolean has(Object target, String method) {
        try {
            // getMethod finds public methods only, inherited ones included, and only with no
            // parameters.
            target.getClass().getMethod(method);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Calls a public no-argument method. */
    public static Object call(Object target, String method) {
        try {
            // Only public methods are found, as getMethod returns; any failure is rethrown naming
            // the method and the class.
            Method m = target.getClass().getMethod(method);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(method + " on " + target.getClass().getName(), e);
        }
    }

    /** Calls a method of class c (private ones too) with that many arguments. */
    public static Object call(Object target, Class<?> c, String name, Object... args) {
        // Searches only the methods declared in c itself, not inherited ones. The first method
        // with the right name and argument count is invoked without checking argument types, and
        // no match fails with an AssertionError.
        for (Method m : c.getDeclaredMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(name + " on " + c.getName(), e);
                }
            }
        throw new AssertionError(name);
    }

    /**
     * Starts the game on a saved player who has won {@code levels} levels (3 stars each) and seen
     * the welcome, with the other saved values given as key, value pairs; {@code clear} first
     * forgets what earlier starts saved.
     */
    public static GameHarness startSaved(boolean clear, int levels, Object... keyValues) {
        SharedPreferences.Editor e = savedPreferences().edit();
        // Without clear, keys from earlier starts stay, and the values written here overwrite
        // matching ones.
        if (clear) e.clear();
        // These keys are written before the caller's pairs, so a pair with the same key overrides
        // them. enrestimer gets the current wall-clock time.
        e.putBoolean("exists", true).putBoolean("tutor7", true)
                .putInt("item0", 300).putLong("enrestimer", System.currentTimeMillis());
        // For example, levels 2 writes level0_0 and level0_1, each with 3.
        for (int i = 0; i < levels; i++) e.putInt("level0_" + i, 3);
        for (int i = 0; i < keyValues.length; i += 2) {
            // Each pair goes in as an int, a long or a boolean, chosen by the value's class; any
            // other value fails the Boolean cast.
            Object v = keyValues[i + 1];
            if (v instanceof Integer) e.putInt((String) keyValues[i], (Integer) v);
            else if (v instanceof Long) e.putLong((String) keyValues[i], (Long) v);
            else e.putBoolean((String) keyValues[i], (Boolean) v);
        }
        // commit writes synchronously, so the values are saved before start runs.
        e.commit();
        return new GameHarness().start();
    }
}
