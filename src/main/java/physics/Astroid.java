/*
 * Makes a range-limited physics body drawn as a textured asteroid mesh with a cyan cloud, both
 * under one scene node that follows the body's position. The mesh scale is kept equal to the
 * radius by scaling with the ratio of new to previous radius whenever the weight changes.
 */
package physics;

import com.jme3.effect.ParticleEmitter;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;

import effect.Cloud;

import events.EventManager;

import shape.ShapeManager;

import start.MainClass;
import start.MainGame;

public class Astroid extends PhysicBody {

    private static ParticleEmitter staticTail = null;

    private ParticleEmitter tail = null;

    private float prevRadius = 1;

    private Spatial geo;
    private Node node;
    private Cloud cloud;

    public Astroid(float weight) {
        super(weight);
        updateRadius();
        // With bounds set, the body is flagged for removal once any coordinate leaves plus or
        // minus PhysicManager.maxRange.
        bounds = true;

        geo = ShapeManager.ShapeMesh("astroid", "astroid.png", false);

        // prevRadius starts at 1, so this first scale equals the radius.
        float scale = radius / prevRadius;
        geo.scale(scale);
        prevRadius = radius;

        node = new Node("Node2)))");

        node.attachChild(geo);

        MainGame.getRoot().attachChild(node);

        cloud = new Cloud(radius * 1.5f);
        cloud.setColor(ColorRGBA.Cyan);

        node.attachChild(cloud);

    }

    @Override
    public void setPosition(Vector3f position) {
        super.setPosition(position);
        node.setLocalTranslation(position);
    }

    @Override
    public void setVelocity(Vector3f velocity) {
        super.setVelocity(velocity);
        if (tail != null) {
            tail.setGravity(velocity.mult(-1));
        }
    }

    @Override
    public void setWeight(float weight) {
        super.setWeight(weight);
        // Scaling by the ratio keeps the total scale equal to the radius, e.g. radius 2 growing to
        // 3 scales by 1.5.
        float scale = radius / prevRadius;
        geo.scale(scale);
        prevRadius = radius;
        node.attachChild(geo);
    }

    @Override
    public void remove() {
        super.remove();
        EventManager.astroids.remove(this);
        MainClass.getRoot().detachChild(node);

        if (tail != null) {
            tail.removeFromParent();
            tail.killAllParticles();
        }
    }
}
