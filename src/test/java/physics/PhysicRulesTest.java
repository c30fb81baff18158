/*
 * Checks the physics rules on bare PhysicBody, PhysicBodyShell and Orbit objects, with no game
 * running: pull by weight over squared distance, merging of bodies that touch, removal of shells
 * and orbit positions. Every step is a direct updatePhysics or update call with the bodies given
 * as a list.
 */
package physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme3.math.Vector3f;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The rules the game's physics rests on, without a running game. */
public class PhysicRulesTest {

    /**
     * A body of the given weight on the x axis, at rest.
     */
    private static PhysicBody body(float weight, float x) {
        PhysicBody body = new PhysicBody(weight);
        body.setWeight(weight);
        body.setPosition(new Vector3f(x, 0, 0));
        return body;
    }

    /**
     * A new mutable list for each call.
     */
    private static ArrayList<PhysicBody> list(PhysicBody... bodies) {
        return new ArrayList<>(Arrays.asList(bodies));
    }

    @Test
    public void bodiesPullByWeightOverDistanceSquaredOncePerStep() {
        PhysicBody light = body(10, 0);
        PhysicBody heavy = body(1000, 10);
        light.updatePhysics(0.5f, list(light, heavy));
        // 0.1 * 1000 / 10^2 = 1 towards the heavy body, then half a second of motion
        assertEquals(new Vector3f(1, 0, 0), light.getVelocity());
        assertEquals(new Vector3f(0.5f, 0, 0), light.getPosition());
        assertFalse(light.remove);
    }

    @Test
    public void touchingBodiesMergeIntoTheLargerOne() {
        PhysicBody large = body(1000, 0);
        PhysicBody small = body(100, 5);
        // 12.566 is about 4π, so the radius is that of a sphere with volume equal to the weight:
        // about 6.20 for 1000, which reaches the small body 5 away. The merged weight of 1100
        // gives about 6.40.
        large.updatePhysics(0.01f, list(large, small));
        assertTrue(small.remove);
        assertFalse(large.remove);
        assertEquals(1100, large.weight, 0);
        assertEquals((float) Math.cbrt(3 * 1100 / 12.566f), large.getRadius(), 1e-4f);

        PhysicBody other = body(100, 5);
        PhysicBody big = body(1000, 0);
        // When the smaller body takes the step, it is removed and the larger one's weight stays at
        // 1000.
        other.updatePhysics(0.01f, list(other, big));
        assertTrue(other.remove);
        assertEquals(1000, big.weight, 0);

        // a body that cannot collide only pulls
        PhysicBody ghost = body(1000, 0);
        ghost.setCanCollide(false);
        PhysicBody near = body(100, 5);
        near.updatePhysics(0.01f, list(near, ghost));
        assertFalse(near.remove);
        assertFalse(ghost.remove);
    }

    @Test
    public void shellFeelsGravityButIsRemovedInsideACollidingBodyOrOutOfBounds() {
        PhysicBody star = body(1000, 10);
        PhysicBodyShell shell = new PhysicBodyShell();
        // A shell has no weight but feels the star: 0.1 * 1000 / 10^2 = 1, and after dt 1 it
        // stands at x = 1.
        shell.updatePhysics(1, list(star));
        assertEquals(new Vector3f(1, 0, 0), shell.getGravity());
        assertEquals(new Vector3f(1, 0, 0), shell.getPosition());

        // At x = 9 it lies 1 from the star's centre, inside the radius of about 6.20, so it is
        // removed. A star that cannot collide leaves it in place.
        shell.setPosition(new Vector3f(9, 0, 0));
        shell.updatePhysics(0.01f, list(star));
        assertTrue(shell.remove);

        PhysicBodyShell free = new PhysicBodyShell();
        star.setCanCollide(false);
        free.setPosition(new Vector3f(9, 0, 0));
        free.updatePhysics(0.01f, list(star));
        assertFalse(free.remove);

        PhysicBodyShell lost = new PhysicBodyShell();
        // With bounds set, one unit beyond maxRange along -z removes the shell.
        lost.bounds = true;
        lost.setPosition(new Vector3f(0, 0, -PhysicManager.maxRange - 1));
        lost.updatePhysics(0.01f, list());
        assertTrue(lost.remove);
    }

    @Test
    public void orbitRunsAnEllipseStretchedAlongXAndWrapsAfterAPeriod() {
        Vector3f center = new Vector3f(1, 2, 3);
        // The numbers fit a radius of 10 along z, twice that along x and a period of 8. It starts
        // at z + 10, is at x = 1 + 20 after a quarter (2), at z = 3 - 10 after half, and after 9
        // in all it matches time 1.
        Orbit orbit = new Orbit(center, 10, 2, 8);
        assertEquals(new Vector3f(1, 2, 13), orbit.getPosition());
        orbit.update(2);
        Vector3f quarter = orbit.getPosition();
        assertEquals(21, quarter.x, 1e-4f);
        assertEquals(3, quarter.z, 1e-4f);
        orbit.update(2);
        assertEquals(-7, orbit.getPosition().z, 1e-4f);
        orbit.update(5);
        Vector3f wrapped = orbit.getPosition();
        orbit.setTime(1);
        assertEquals(orbit.getPosition(), wrapped);
        assertEquals(2, wrapped.y, 0);
    }
}
