package andrew.planetdash;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.robolectric.Robolectric;

import start.MainClass;
import start.MainGame;

/**
 * Test helper: starts the game once in this JVM as Android starts it, and acts on it from its own
 * thread while game time passes for real.
 */
public final class Game {

    public static AndroidDashActivity activity;

    /** Creates the activity, once, and waits until the intro has brought up "simpleLaunch". */
    public static AndroidDashActivity start() throws Exception {
        if (activity == null) {
            activity = Robolectric.buildActivity(AndroidDashActivity.class).setup().get();
            for (int i = 0; i < 600 && (MainGame.app == null || MainGame.getRoot() == null); i++) {
                Thread.sleep(100);
            }
            waitFor(() -> MainGame.getNifty() != null && "simpleLaunch".equals(MainClass.getCurrentMenuName()), 60);
            // the game silences logging: let an error that stops it be seen
            Logger.getLogger("").setLevel(Level.SEVERE);
        }
        return activity;
    }

    /** Runs the call on the game thread, in its next update, and returns what it returns. */
    public static <T> T on(Callable<T> call) throws Exception {
        Future<T> task = MainGame.app.enqueue(call);
        for (int i = 0; i < 2000 && !task.isDone(); i++) {
            Thread.sleep(1);
        }
        if (!task.isDone()) {
            throw new AssertionError("The game thread does not answer");
        }
        return task.get();
    }

    public static void run(Runnable action) throws Exception {
        on(() -> {
            action.run();
            return null;
        });
    }

    /** Lets at least this many frames pass. */
    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            on(() -> null);
        }
    }

    /** Waits until the condition, checked on the game thread, holds; fails after the given time. */
    public static void waitFor(Callable<Boolean> condition, double seconds) throws Exception {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!on(condition)) {
            if (System.nanoTime() > end) {
                throw new AssertionError("Timed out after " + seconds + " s");
            }
            Thread.sleep(20);
        }
    }

    public static void sleep(double seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
    }

    private Game() {
    }
}
