/*
 * Plays aim, launch, flight, boost and the stargate in the running game. atBase first clears any
 * rocket and waits for the base camera and the launch menu, so each test starts at the base. The
 * letter prefixes fix the order under NAME_ASCENDING. The tests share the static
 * MainClass.rocketAim and set or reset it themselves. Touches skip the input mapping: they set the
 * cursor and call the listener's "LMB" action directly on the game thread.
 */
package physics;

import static andrew.planetdash.Game.frames;
import static andrew.planetdash.Game.on;
import static andrew.planetdash.Game.run;
import static andrew.planetdash.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import andrew.planetdash.Game;

import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Spatial;

import effect.Explosion;

import gui.GuiListener;

import input.InputListerner;

import material.MaterialManager;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import start.MainClass;
import start.MainGame;

/** Aim, launch, flight, boost and the stargate, in the running game. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FlightTest {

    /**
     * Built on the test thread, but onAction is only called inside run, on the game thread.
     */
    private final InputListerner input = new InputListerner();
    /**
     * The base's rocket spatial, looked up once by name. Whether it has a parent shows whether the
     * ship sits on the base: none after a launch, one again after a loss.
     */
    private static Spatial ship;

    @Before
    public void atBase() throws Exception {
        Game.start();
        if (ship == null) {
            ship = on(() -> MainGame.getRoot().getChild("base_rocket"));
        }
        // Flags a rocket left by an earlier test. The wait of up to 10 s covers the 3 s that pass
        // after a lost rocket before the camera returns to the base.
        run(() -> {
            if (MainClass.base.getRocket() != null) {
                MainClass.base.getRocket().remove = true;
            }
        });
        waitFor(() -> MainClass.base.getRocket() == null && MainClass.base.cameraView
                && "simpleLaunch".equals(MainClass.getCurrentMenuName()), 10);
    }

    private void touch(float x, float y, boolean pressed) throws Exception {
        run(() -> {
            MainGame.getInput().getCursorPosition().set(x, y);
            input.onAction("LMB", pressed, 0.016f);
        });
    }

    /**
     * Clicks the launch button and waits up to 2 s for the rocket. It is read afterwards on the
     * test thread.
     */
    private static Rocket launch() throws Exception {
        run(() -> MainGame.getNiftyElement("simpleLaunch", "launch").onClickAndReleasePrimaryMouseButton());
        waitFor(() -> MainClass.base.getRocket() != null, 2);
        return MainClass.base.getRocket();
    }

    /**
     * The ship's local +Z in world space, which is the direction a launch is expected to take.
     */
    private static Vector3f facing() throws Exception {
        return on(() -> ship.getWorldRotation().mult(Vector3f.UNIT_Z));
    }

    /**
     * Compares by distance, so one delta bounds the whole vector, and the message shows both
     * vectors.
     */
    private static void assertNear(Vector3f expected, Vector3f actual, float delta) {
        assertTrue(expected + " != " + actual, expected.distance(actual) < delta);
    }

    /**
     * An Explosion app state is attached while an explosion runs.
     */
    private static boolean exploding() throws Exception {
        return on(() -> MainGame.getState().getState(Explosion.class) != null);
    }

    /** After a lost rocket: the ship is back at once, the camera at the base 3 s later. */
    private static void assertLost() throws Exception {
        waitFor(() -> MainClass.base.getRocket() == null, 2);
        // Timed from the moment the rocket was seen gone. The polling step of 20 ms plus a frame
        // fits within the 0.6 s tolerance at the end.
        long lost = System.nanoTime();
        assertTrue(exploding());
        assertNotNull(on(() -> ship.getParent()));
        assertFalse(MainClass.base.cameraView);
        waitFor(() -> MainClass.base.cameraView && "simpleLaunch".equals(MainClass.getCurrentMenuName()), 5);
        assertEquals(3, (System.nanoTime() - lost) / 1e9, 0.6);
    }

    @Test
    public void aPressTurnsTheLauncherAndATapInFlightSwitchesTheRocketView() throws Exception {
        // With rocketAim off, a press at the base turns the launcher.
        MainClass.rocketAim = false;
        touch(200, 240, true);
        touch(200, 240, false);
        frames(2);
        // Expected for a press at (200, 240): 45 vertical and 0 horizontal, facing (-0.7071, 0,
        // 0.7071).
        assertEquals(45, MainClass.base.getVerticalRotation(), 1e-3f);
        assertEquals(0, MainClass.base.getHorizontalRotation(), 1e-3f);
        assertNear(new Vector3f(-0.7071f, 0, 0.7071f), facing(), 1e-3f);

        touch(400, 360, true);
        touch(400, 360, false);
        frames(2);
        // A press at (400, 360) gives 0 vertical and -45 horizontal, facing (-0.7071, 0.7071, 0).
        // A press at (400, 240) then faces (-1, 0, 0).
        assertEquals(0, MainClass.base.getVerticalRotation(), 1e-3f);
        assertEquals(-45, MainClass.base.getHorizontalRotation(), 1e-3f);
        assertNear(new Vector3f(-0.7071f, 0.7071f, 0), facing(), 1e-3f);

        touch(400, 240, true);
        touch(400, 240, false);
        frames(2);
        assertNear(new Vector3f(-1, 0, 0), facing(), 1e-3f);
        assertFalse(MainClass.rocketAim);

        // in flight a short tap switches from the gravity view to the view behind the rocket
        Rocket rocket = launch();
        frames(5);
        on(() -> {
            // Gravity view: the camera sits 60 units from the rocket, opposite its pull.
            Vector3f camera = rocket.getPosition().add(rocket.getGravity().normalize().mult(-60));
            assertNear(camera, MainGame.getCam().getLocation(), 0.01f);
            return null;
        });
        touch(0, 0, true);
        touch(0, 0, false);
        frames(2);
        assertTrue(MainClass.rocketAim);
        on(() -> {
            // View behind the rocket: its position minus one second of velocity, raised by 2.
            Vector3f camera = rocket.getPosition().subtract(rocket.getVelocity()).add(0, 2, 0);
            assertNear(camera, MainGame.getCam().getLocation(), 0.01f);
            return null;
        });

        // a long press does not
        Game.sleep(0.25);
        touch(0, 0, true);
        Game.sleep(0.3);
        touch(0, 0, false);
        frames(2);
        assertTrue(MainClass.rocketAim);
        // The press is held 0.3 s. It must leave the view and the rocket in flight as they were.
        assertSame(rocket, MainClass.base.getRocket());
        // Reset so the following tests start with the launcher aim.
        MainClass.rocketAim = false;
    }

    @Test
    public void bLaunchFiresOneRocketAtSpeed30AlongTheAim() throws Exception {
        Vector3f aim = facing();
        Vector3f start = on(() -> MainClass.base.getShipPosition().clone());
        Rocket rocket = launch();
        // Speed is 30 within 0.5, along facing(), starting within 3 of the ship. The ship leaves
        // the scene and the menu becomes "end".
        assertEquals(30, rocket.getVelocity().length(), 0.5f);
        assertEquals(1, rocket.getVelocity().normalize().dot(aim), 1e-3f);
        assertTrue(rocket.getPosition().distance(start) < 3);
        assertNull(on(() -> ship.getParent()));
        assertEquals("end", on(MainClass::getCurrentMenuName));

        // A second launch while a rocket is out must not replace it.
        run(() -> new GuiListener().launch());
        frames(2);
        assertSame(rocket, MainClass.base.getRocket());
        run(() -> rocket.remove = true);
        assertLost();
    }

    @Test
    public void cRocketFliesUnderGravityFollowedByTailAndCameraUntilLost() throws Exception {
        MainClass.rocketAim = false;
        Rocket rocket = launch();
        // A copy, so that later changes to the rocket's velocity vector cannot alter the saved
        // launch value.
        Vector3f launched = rocket.getVelocity().clone();
        frames(30);
        on(() -> {
            Vector3f position = rocket.getPosition();
            assertTrue(rocket.getGravity().length() > 0);
            assertFalse(launched.equals(rocket.getVelocity()));
            Vector3f camera = position.add(rocket.getGravity().normalize().mult(-60));
            assertNear(camera, MainGame.getCam().getLocation(), 0.01f);
            // The nearest "Tail part" in the root must lie within 6 of the rocket after 30 frames.
            float tail = Float.MAX_VALUE;
            for (Spatial part : MainGame.getRoot().getChildren()) {
                if (part.getName().equals("Tail part")) {
                    tail = Math.min(tail, part.getLocalTranslation().distance(position));
                }
            }
            assertTrue("tail at " + tail, tail < 6);
            return null;
        });
        // One unit beyond maxRange along y counts as lost.
        run(() -> rocket.setPosition(new Vector3f(0, PhysicManager.maxRange + 1, 0)));
        assertLost();

        // hitting a body
        Rocket second = launch();
        // Put at the base's own centre, the second rocket hits a body and is lost too.
        run(() -> second.setPosition(MainClass.base.getPosition().clone()));
        assertLost();
    }

    /**
     * The shared "shockwave.png" material serves as the tail's colour. The boost test expects it
     * red while pressed and blue after release.
     */
    private static ColorRGBA tailColor() throws Exception {
        return on(() -> {
            Material tail = MaterialManager.Texture("shockwave.png", true);
            return (ColorRGBA) tail.getParam("Color").getValue();
        });
    }

    @Test
    public void dBoostSpeedsTheRocketWhilePressedAndADoublePressBlowsItUp() throws Exception {
        Rocket rocket = launch();
        frames(30);
        float before = on(() -> rocket.getVelocity().length());
        touch(0, 0, true);
        assertEquals(ColorRGBA.Red, tailColor());
        float boosted = on(() -> rocket.getVelocity().length());
        frames(60);
        float after = on(() -> rocket.getVelocity().length());
        // one step of 1.005 per frame, gravity aside
        assertTrue(before + " -> " + after, after > boosted * 1.2f && after < boosted * 1.5f);
        Game.sleep(0.25);
        touch(0, 0, false);
        assertEquals(ColorRGBA.Blue, tailColor());
        float released = on(() -> rocket.getVelocity().length());
        frames(60);
        // After release the speed stays within 5% over 60 frames.
        assertEquals(released, on(() -> rocket.getVelocity().length()), released * 0.05f);
        assertSame(rocket, MainClass.base.getRocket());

        Game.sleep(0.25);
        // Down, up and down again within one game update count as a double press. assertLost then
        // expects the rocket blown up.
        run(() -> {
            new GuiListener().boostDown();
            new GuiListener().boostUp();
            new GuiListener().boostDown();
        });
        assertLost();
    }

    @Test
    public void eStargateMatterWinsAndItsFrameExplodes() throws Exception {
        MainClass.rocketAim = false;
        Rocket rocket = launch();
        // straight at the gate from 40 in front of it, whatever the frame rate does to the path
        run(() -> {
            // The gate's +Z faces the base. Starting 40 out and moving at 30 back along that axis,
            // the rocket reaches the gate in about 1.33 s.
            Vector3f facing = MainClass.goal.getGeo().getWorldRotation().mult(Vector3f.UNIT_Z);
            rocket.setPosition(MainClass.goal.getPosition().add(facing.mult(40)));
            rocket.setVelocity(facing.mult(-30));
        });
        waitFor(() -> MainClass.base.getRocket() == null, 5);
        long won = System.nanoTime();
        // A win removes the rocket without exploding it and shows a "HUD Picture", which must
        // disappear about 2 s later.
        assertFalse(rocket.explode);
        assertNotNull(on(() -> MainGame.app.getGuiNode().getChild("HUD Picture")));
        waitFor(() -> MainGame.app.getGuiNode().getChild("HUD Picture") == null, 4);
        assertEquals(2, (System.nanoTime() - won) / 1e9, 0.6);
        assertTrue(MainClass.base.cameraView);
        assertEquals("simpleLaunch", on(MainClass::getCurrentMenuName));
        Vector3f ship = on(() -> MainClass.base.getShipPosition().clone());
        assertEquals(10, on(() -> MainGame.getCam().getLocation().subtract(0, 2, 0)).distance(ship), 0.01f);
        // the lost rocket's own 3 s wait passes
        Game.sleep(1.5);

        Rocket crash = launch();
        run(() -> {
            Stargate gate = MainClass.goal;
            // A still rocket placed 19.6 along the gate's local Y must hit the frame: it explodes,
            // and no win picture appears.
            Vector3f edge = gate.getGeo().getWorldRotation().mult(new Vector3f(0, 19.6f, 0));
            crash.setPosition(gate.getPosition().add(edge));
            crash.setVelocity(new Vector3f());
        });
        assertLost();
        assertTrue(crash.explode);
        assertNull(on(() -> MainGame.app.getGuiNode().getChild("HUD Picture")));
    }
}
