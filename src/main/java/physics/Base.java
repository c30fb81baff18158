/*
 * Places a launch station on top of a body with a rocket model aimed from it, and turns a launch
 * request into a moving Rocket. Rotation setters and the doLaunch flag only record requests;
 * checkSettings applies them on the next update or updatePhysics call by rotating the station or
 * the ship pivot by the change in degrees, then re-placing the ship model. The ship model hangs
 * from the scene root, not the station, so updateShipSettings must follow every rotation. Only one
 * rocket exists at a time.
 */
package physics;

import cam.SimpleWait;

import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;

import exceptions.MinimumWeightException;

import java.util.ArrayList;

import material.MaterialManager;

import shape.ShapeManager;

import start.MainGame;

/**
 * Launches Rockets
 */

public class Base extends StaticBody {

    public Node launch = null;
    private Spatial ship = null;
    public boolean cameraView = false;

    private float horizontalRotation = 0;
    private float verticalRotation = 0;
    private float newHorizontalRotation;
    private float newVerticalRotation;

    private Rocket rocket = null;

    public boolean doLaunch = false;

    private Node shipCenter;
    private Node shipAim;

    public Base(float weight, Vector3f center) throws MinimumWeightException {
        super(weight, center);

        // Flagged before throwing because the superclass constructor has already run.
        if (weight < 100) {
            this.remove = true;
            throw new MinimumWeightException("Weight can not be below 100 units.");
        }

        launch = ShapeManager.ShapeMesh("station");
        launch.setMaterial(MaterialManager.unshadedColor(ColorRGBA.Red));
        // The station sits on the body's surface, sunk 0.2 units: a body of radius 5 centred at y
        // 0 puts it at y 4.8.
        launch.setLocalTranslation(center.x, center.y + getRadius() - 0.2f, center.z);

        MainGame.getRoot().attachChild(launch);

        shipCenter = new Node("Ship Center");
        shipCenter.setLocalTranslation(new Vector3f(0, 3.5f, 0));
        launch.attachChild(shipCenter);

        // Setup Ship actaul Launch Direction.
        shipAim = new Node("Ship Aim");
        // The aim point is one unit along negative x from the pivot, so the launch direction is
        // the pivot's rotated negative x axis.
        shipAim.setLocalTranslation(new Vector3f(-1, 0, 0));
        shipCenter.attachChild(shipAim);

        ship = ShapeManager.ShapeMesh("base_rocket", "base_rocket.png", false);

        updateShipSettings();

        setHorizontalRotation(0);
        MainGame.getRoot().attachChild(ship);
    }

    private void updateShipSettings() {
        ship.setLocalTranslation(shipCenter.getWorldTranslation());
        ship.lookAt(shipAim.getWorldTranslation(), Vector3f.UNIT_Y);
    }

    // Actually rotation around the y axis
    public void dosetVerticalRotation() {
        // Only the change since the last applied value is rotated, converted from degrees to
        // radians, e.g. going from 30 to 120 rotates by pi/2.
        float rot = (float) (((newVerticalRotation - verticalRotation) / 360f) * Math.PI * 2);
        launch.rotate(0, rot, 0);
        verticalRotation = newVerticalRotation;

        updateShipSettings();

    }

    private void dosetHorizontalRotation() {
        float rot = (float) (((newHorizontalRotation - horizontalRotation) / 360f) * Math.PI * 2);
        // Rotating the pivot about its z axis swings the aim point, and with it the ship, around
        // that axis.
        shipCenter.rotate(0, 0, rot);
        horizontalRotation = newHorizontalRotation;
        updateShipSettings();
    }

    public void setHorizontalRotation(float value) {
        newHorizontalRotation = value;
    }

    public void setVerticalRotation(float rotation) {
        newVerticalRotation = rotation;
    }

    @Override
    public void setPosition(Vector3f position) {
        super.setPosition(position);

        if (launch != null) {
            launch.setLocalTranslation(position.x, position.y + getRadius() - 0.2f, position.z);
        }
    }

    public Rocket getRocket() {
        return rocket;
    }

    public Vector3f getShipPosition() {
        return ship.getWorldTranslation();
    }

    public float getHorizontalRotation() {
        return horizontalRotation;
    }

    public float getVerticalRotation() {
        return verticalRotation;
    }

    @Override
    public void update(float tpf) {
        checkSettings();

    }

    @Override
    public void updatePhysics(float tpf, ArrayList<PhysicBody> list) {
        checkSettings();
        // A refused base is flagged in its constructor and removed here.
        super.updatePhysics(tpf, list);
    }

    private void checkSettings() {
        // The launch waits until this point; the flag is cleared even when a rocket is already
        // out.
        if (doLaunch) {
            launch();
            doLaunch = false;
        }
        if (newVerticalRotation != verticalRotation) {
            dosetVerticalRotation();
        }

        if (newHorizontalRotation != horizontalRotation) {
            dosetHorizontalRotation();
        }
    }

    public void launch() {
        if (rocket == null) {
            ship.removeFromParent();
            rocket = new Rocket();
            rocket.setPosition(getShipPosition());
            float force = 30;

            // Velocity points from the ship to the aim point with length 30; with no rotation the
            // aim lies along negative x, giving (-30, 0, 0).
            Vector3f vel = shipAim.getWorldTranslation().subtract(getShipPosition()).normalize().mult(force);
            rocket.setVelocity(vel);

            cameraView = false;

        } else {
            System.err.println("Rocket already launched");
        }
    }

    public void setRocket(Rocket rocket) {
        this.rocket = rocket;

        // Passing null ends the flight, puts the ship model back and lets launch build a new
        // rocket.
        if (rocket == null) {
            MainGame.getRoot().attachChild(ship);

            new SimpleWait(3);
        }
    }

    public boolean isAirborn() {
        return rocket != null;
    }
}
