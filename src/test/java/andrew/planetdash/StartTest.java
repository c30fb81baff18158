/*
 * Checks the first start of the game. The base and the goal exist, the launch menu shows, the
 * stargate's local +Z axis points at the base, and the camera sits 10 units from the ship after
 * being lowered 2 and looks straight at it.
 */
package andrew.planetdash;

import static andrew.planetdash.Game.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jme3.math.Vector3f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.MainClass;
import start.MainGame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void gameLoadsItsSystemAndShowsTheLaunchScreenAtTheBase() throws Exception {
        Game.start();
        assertNotNull(MainClass.base);
        assertNotNull(MainClass.goal);
        assertEquals("simpleLaunch", on(MainClass::getCurrentMenuName));
        // the stargate faces the base
        Vector3f facing = on(() -> MainClass.goal.getGeo().getWorldRotation().mult(Vector3f.UNIT_Z));
        // A dot product of 1 within 1e-3 means the two unit vectors point almost the same way.
        Vector3f toBase = MainClass.base.getPosition().subtract(MainClass.goal.getPosition()).normalize();
        assertEquals(1f, facing.dot(toBase), 1e-3f);
        // the camera looks at the ship from behind
        Vector3f ship = on(() -> MainClass.base.getShipPosition().clone());
        Vector3f camera = on(() -> MainGame.getCam().getLocation().clone());
        // Lowering the camera by 2 in y puts it 10 units from the ship; the same check returns in
        // FlightTest and SystemTest.
        assertEquals(10, camera.subtract(0, 2, 0).distance(ship), 0.01f);
        Vector3f look = on(() -> MainGame.getCam().getDirection().clone());
        assertEquals(1f, look.dot(ship.subtract(camera).normalize()), 1e-3f);
    }
}
