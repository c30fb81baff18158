/*
 * Makes a green sphere body that follows a fixed Orbit instead of gravity, and moves the orbit
 * centre of each of its moons to its own position every physics step. When removed, it turns each
 * moon into a free Planet that keeps the moon's weight, position, velocity and collision setting.
 */
package physics;

import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;

import java.util.ArrayList;

import shape.ShapeManager;

import start.MainGame;

public class OrbitBody extends PhysicGeoBody {

    private ArrayList<OrbitBody> moons = new ArrayList<OrbitBody>();

    private Orbit orbit;

    public OrbitBody(float weight, Vector3f center, float c, float e, float orbitalTime) {
        super(weight);
        updateRadius();
        geo = ShapeManager.ShapeSphere(radius, ColorRGBA.Green);
        MainGame.getRoot().attachChild(geo);

        this.orbit = new Orbit(center, c, e, orbitalTime);

        // At time zero the orbit gives center plus (0, 0, c).
        setPosition(orbit.getPosition());
    }

    public void addMoon(OrbitBody body) {
        moons.add(body);
    }

    @Override
    public void setWeight(float weight) {
        super.setWeight(weight);
        // The sphere is rebuilt at the new radius; the next setPosition moves it into place.
        MainGame.getRoot().detachChild(geo);
        geo = ShapeManager.ShapeSphere(radius, ColorRGBA.Green);
        MainGame.getRoot().attachChild(geo);
    }

    @Override
    public void setPosition(Vector3f position) {
        super.setPosition(position);
        geo.setLocalTranslation(position);
    }

    @Override
    public void remove() {
        super.remove();
        geo.removeFromParent();

        // This will cause the moon to bechome an planet.
        for (OrbitBody o : moons) {
            // Each moon is removed and replaced by a free Planet with the same weight, position,
            // velocity and collision setting.
            o.remove();

            Planet p = new Planet(o.weight);
            p.setPosition(o.getPosition());
            p.setVelocity(o.getVelocity());
            p.setCanCollide(o.canCollide());
        }
    }

    @Override
    public void updatePhysics(float tpf, ArrayList<PhysicBody> list) {
        if (remove) {
            remove();
            return;
        }
        // Position comes only from the orbit; the superclass gravity and collision step is not run
        // here.
        orbit.update(tpf);
        setPosition(orbit.getPosition());

        for (int i = 0; i < moons.size(); i++) {
            moons.get(i).orbit.setCenter(getPosition());
        }
    }

    public void setRotation(float rotation) {
        // Rotation is in degrees of the period: 90 sets time to a quarter of orbitalTime.
        orbit.setTime(orbit.getOrbitalTime() * rotation / 360);
    }

}
