/*
 * A yellow, unshaded sphere body with a cloud of 1.5 times its radius. Both sit under one node, so
 * moving or removing the node carries both of them.
 */
package physics;

import com.jme3.effect.ParticleEmitter;
import com.jme3.light.PointLight;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;

import effect.Cloud;

import material.MaterialManager;

import shape.ShapeManager;

import start.MainGame;

public class Star extends PhysicGeoBody {

	private PointLight light = null;

	private ParticleEmitter fire = null;

	private Node node;

	private Cloud cloud;

	public Star(float weight) {
		super(weight);
		updateRadius();
		bounds = true;

		geo = ShapeManager.ShapeSphere(radius);

		geo.setMaterial(MaterialManager.unshadedColor(ColorRGBA.Yellow));

		node = new Node("Node");
		node.attachChild(geo);
		MainGame.getRoot().attachChild(node);
		// With a radius of 10, the cloud gets a size of 15.
		cloud = new Cloud(radius*1.5f);
		node.attachChild(cloud);
	}

	public void setPosition(Vector3f position) {
		super.setPosition(position);
		// Only the node is moved, and the sphere and the cloud follow as its children.
		node.setLocalTranslation(position);
	}

	/**
	 * Only the sphere is rebuilt for the new radius, so the cloud keeps the size it had at
	 * construction.
	 */
	public void setWeight(float weight) {
		super.setWeight(weight);
		node.detachChild(geo);
		geo = ShapeManager.ShapeSphere(radius);
		geo.setMaterial(MaterialManager.unshadedColor(ColorRGBA.Yellow));
		node.attachChild(geo);
	}

	public void remove() {
		super.remove();

		geo.removeFromParent();
		// Detaching the node also takes the cloud out of the scene.
		node.removeFromParent();

		if (fire != null) {
			fire.removeFromParent();
			fire.killAllParticles();
		}
	}
}
