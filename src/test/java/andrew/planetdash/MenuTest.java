/*
 * Drives the running game's menus through the activity's back key, touch events and Nifty control
 * clicks, and checks which menu is current after each step. Every test first calls Game.start,
 * which builds the activity only while Game.activity is null, and each helper hands its action to
 * the game thread through Game.run, then lets a few frames pass so the game reacts before the next
 * check. The methods run in name order, so the test that finishes and destroys the activity runs
 * last.
 */
package andrew.planetdash;

import static andrew.planetdash.Game.frames;
import static andrew.planetdash.Game.on;
import static andrew.planetdash.Game.run;
import static andrew.planetdash.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jme3.input.TouchInput;
import com.jme3.input.event.TouchEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import start.MainClass;
import start.MainGame;

/** The menus, the device's keys and touch, in the running game. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * The activity Game.start returns; touch and back call its handlers directly instead of going
     * through Robolectric's input.
     */
    private AndroidDashActivity activity;

    /**
     * On the first call this waits until the intro reaches "simpleLaunch". Later calls return the
     * activity that already exists, with no wait.
     */
    @Before
    public void startGame() throws Exception {
        activity = Game.start();
    }

    /**
     * First waits up to 2 s for the name, then lets 5 frames pass and reads it again. A menu that
     * shows only briefly and then changes therefore fails.
     */
    private static void assertMenu(String name) throws Exception {
        waitFor(() -> name.equals(MainClass.getCurrentMenuName()), 2);
        frames(5);
        assertEquals(name, on(MainClass::getCurrentMenuName));
    }

    /**
     * Looks up the Nifty element by screen and control id on the game thread and fires a primary
     * click and release. The two frames that follow let the resulting screen change take effect.
     */
    private static void click(String screen, String control) throws Exception {
        run(() -> MainGame.getNiftyElement(screen, control).onClickAndReleasePrimaryMouseButton());
        frames(2);
    }

    /**
     * Builds an event at (x, y) with zero deltas and carries the key code, which is 0 when there
     * is none, into onTouch with a frame time of 0.016 s.
     */
    private void touch(TouchEvent.Type type, float x, float y, int keyCode) throws Exception {
        TouchEvent event = new TouchEvent(type, x, y, 0, 0);
        event.setKeyCode(keyCode);
        run(() -> activity.onTouch("TouchInput", event, 0.016f));
        frames(2);
    }

    /**
     * Calls onBackPressed on the game thread, just as a device would deliver it.
     */
    private void back() throws Exception {
        run(activity::onBackPressed);
        frames(2);
    }

    /**
     * From "simpleLaunch", back opens "ingame" and a second back returns. A KEY_DOWN with
     * KEYCODE_BACK through onTouch must do the same as onBackPressed.
     */
    @Test
    public void backKeyMenuKeyAndMenuControlsChangeScreens() throws Exception {
        back();
        assertMenu("ingame");
        back();
        assertMenu("simpleLaunch");

        touch(TouchEvent.Type.KEY_DOWN, 0, 0, TouchInput.KEYCODE_BACK);
        assertMenu("ingame");
        click("ingame", "maps");
        assertMenu("maps");
        // The menu after this back is not checked; the next click only needs the "ingame" screen's
        // control to exist.
        back();
        click("ingame", "system");
        assertMenu("system");
        back();
        assertMenu("simpleLaunch");
        back();
        click("ingame", "resume");
        assertMenu("simpleLaunch");

        // with a rocket out the game goes on at the empty screen
        run(() -> MainClass.base.doLaunch = true);
        // Waits up to 2 s for the rocket to be airborne. With a rocket out, the second back is
        // expected to give "end" rather than "simpleLaunch".
        waitFor(() -> MainClass.base.isAirborn(), 2);
        back();
        assertMenu("ingame");
        back();
        assertMenu("end");
        // Flags the rocket for removal so that it does not outlive this test; FlightTest's setup
        // clears rockets with the same flag.
        run(() -> MainClass.base.getRocket().remove = true);

        // the device's menu key, as jME's input manager hands it on
        TouchEvent menuKey = new TouchEvent(TouchEvent.Type.KEY_DOWN, 0, 0, 0, 0);
        // This key event goes through the input manager's onTouchEventQueued rather than
        // activity.onTouch, and it is expected to open "instruction".
        menuKey.setKeyCode(TouchInput.KEYCODE_MENU);
        run(() -> MainGame.getInput().onTouchEventQueued(menuKey));
        frames(2);
        assertMenu("instruction");
    }

    /**
     * Quit in "ingame" must finish the activity. A single tap must not, and a double tap must.
     */
    @Test
    public void quitOrADoubleTapFinishesTheActivity() throws Exception {
        back();
        click("ingame", "quit");
        assertTrue(activity.isFinishing());

        // Android's Activity reports isFinishing from mFinished, so clearing it lets the same
        // activity be checked for finishing again.
        ReflectionHelpers.setField(activity, "mFinished", false);
        touch(TouchEvent.Type.TAP, 10, 10, 0);
        assertFalse(activity.isFinishing());
        touch(TouchEvent.Type.DOUBLETAP, 10, 10, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchDragIsHandedOnToTheScrollManager() throws Exception {
        // the scroll manager reads its text on the "launch" screen: without it a drag fails
        run(() -> MainGame.getNifty().removeScreen("launch"));
        // System.err is captured because a failure inside onTouch is expected to be printed there,
        // as "Exception in AndroidDashActivity.onTouch", rather than thrown.
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true));
        try {
            // A press and release at the same point is no drag, so nothing may be printed yet.
            touch(TouchEvent.Type.KEY_DOWN, 100, 100, 0);
            touch(TouchEvent.Type.KEY_UP, 100, 100, 0);
            assertEquals("", errors.toString());
            // Moving 200 in x and 20 in y between down and up counts as a drag. It reaches the
            // scroll manager, which fails without the removed screen and prints the error.
            touch(TouchEvent.Type.KEY_DOWN, 100, 100, 0);
            touch(TouchEvent.Type.KEY_UP, 300, 120, 0);
        } finally {
            // Restored in finally, so errors from later tests reach the real stream even when an
            // assertion fails.
            System.setErr(err);
        }
        assertTrue(errors.toString().contains("Exception in AndroidDashActivity.onTouch"));
    }

    /**
     * Runs last by name order. After finish and onDestroy, building a new activity must still
     * succeed, without calling setup.
     */
    @Test
    public void whenDestroyedTheActivityCanBeLaunchedAgain() throws Exception {
        activity.finish();
        activity.onDestroy();
        assertNotNull(Robolectric.buildActivity(AndroidDashActivity.class).get());
    }
}
