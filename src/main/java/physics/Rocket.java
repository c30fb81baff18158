/*
 * A player rocket that, on each position step and each physics step, turns its model along its
 * velocity and feeds its tail. While an asteroid is within range, it raises a warning at most once
 * per 10 units of physics time. While boosting, it multiplies its velocity. On removal it may
 * explode, it takes its scene parts down, and it frees the base's rocket slot.
 */
package physics;

import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;

import effect.AstroidWarning;
import effect.Explosion;
import effect.Tail;

import events.EventManager;

import java.util.ArrayList;

import shape.ShapeManager;

import start.MainClass;
import start.MainGame;

public class Rocket extends PhysicBodyShell {

	int time = 0;

	private Tail tail = null;
	
	/**
	 * The factor is applied on every checkSettings call, and both update and updatePhysics make
	 * that call. After 100 calls, the speed is scaled by 1.005^100, about 1.65.
	 */
	private float acceleration = 1.005f;
	private boolean boosting = false;
	
	public boolean explode = true;

	private float warningtime = 0;
	private float warningrange = 200;

	private Spatial geo = ShapeManager.ShapeMesh("rocket", "rocket.png", false);

	private Node engine = new Node("Engine");
	
	public Rocket() {
		engine.attachChild(geo);
		MainGame.getRoot().attachChild(engine);

		bounds = true;

		tail = new Tail(4, 10);
	}

	public void update(float tpf) {
		super.update(tpf);
		checkSettings();
	}

	public void updatePhysics(float tpf, ArrayList<PhysicBody> list) {
		super.updatePhysics(tpf, list);
		// The cooldown only counts down here, so it stops while physics steps are skipped.
		warningtime -= tpf;
		checkSettings();
	}

	private void checkSettings() {
		updateGeo();
		// The warning is raised only when the cooldown is spent, and a new warning resets the
		// cooldown to 10.
		if (astroidNear() && warningtime <= 0) {
			warningtime = 10;
			new AstroidWarning();
		}
		if (boosting){
			// multLocal scales the returned vector in place instead of setting a new one.
			getVelocity().multLocal(acceleration);
		}
	}

	private boolean astroidNear() {
		Astroid astroid;
		// The first asteroid closer than warningrange, which is strictly less than 200, ends the
		// search.
		for (int i = 0; i < EventManager.astroids.size(); i++) {
			astroid = EventManager.astroids.get(i);
			if (astroid.getPosition().distance(getPosition()) < warningrange)
				return true;
		}
		return false;
	}

	public void setVelocity(Vector3f velocity) {
		super.setVelocity(velocity);
	}

	public void setPosition(Vector3f position) {
		super.setPosition(position);
	}

	private void updateGeo() {
		engine.setLocalTranslation(getPosition());
		Vector3f velocity = getVelocity();
		Vector3f position = getPosition();
		
		// The model faces the point one velocity step ahead, so it points along the direction of
		// travel.
		geo.lookAt(position.add(velocity), Vector3f.UNIT_Y);
		if (tail != null)
			tail.update(position, velocity);
	}

	public Spatial getGeo() {
		return geo;
	}

	public void remove() {
		// Stargate clears explode before removal, so a rocket that reaches the goal disappears
		// without an explosion.
		if (explode){
			new Explosion(getPosition(), getVelocity().mult(-1), 5);
		}
		MainGame.getRoot().detachChild(engine);
		geo.removeFromParent();
		if (tail != null)
			tail.remove();
		// The base's rocket slot is cleared only if it still holds this rocket.
		if (this == MainClass.base.getRocket()) {
			MainClass.base.setRocket(null);
		}
		super.remove();

	}

	public void boost() {
		boosting = true;
		tail.setColor(ColorRGBA.Red);
	}
	
	public void stopBoost(){
		boosting = false;
		tail.setColor(ColorRGBA.Blue);
	}
}
