/*
 * Moves a massless probe, registered with PhysicManager as a shell, under the pull of the bodies
 * without pulling them back. Entering a colliding body's radius flags it for removal, which takes
 * effect on the following update or updatePhysics call.
 */
package physics;

import com.jme3.math.Vector3f;

import java.util.ArrayList;

public class PhysicBodyShell {

	public boolean remove = false;

	private Vector3f position = new Vector3f();
	private Vector3f velocity = new Vector3f();
	private Vector3f gravity = new Vector3f();

	public boolean bounds = false;

	public PhysicBodyShell() {
		PhysicManager.addShell(this);
	}

	public Vector3f getGravity() {
		return gravity;
	}

	public void setPosition(Vector3f position) {
		this.position = position;
	}

	public void setVelocity(Vector3f velocity) {
		this.velocity = velocity;
	}

	public Vector3f getVelocity() {
		return velocity;
	}

	public Vector3f getPosition() {
		return position;
	}

	public void updatePhysics(float tpf, ArrayList<PhysicBody> list) {
		updateRemoval();

		if (!remove) {

			gravity = new Vector3f();

			for (PhysicBody body : list) {
				Vector3f attraction = body.getPosition().subtract(this.position);

				// Only the body's radius counts; the shell has no size.
				if (body.canCollide() && body.getPosition().distance(this.position) < body.radius) {
					this.remove = true;

				} else {
					float r2 = attraction.lengthSquared();
					attraction.normalizeLocal();

					// With a normalized direction the pull is weight over r squared, e.g. weight 8
					// at distance 2 adds 2 before the 0.1 factor.
					float strength = (body.weight / r2);

					attraction.multLocal(strength);
					gravity.addLocal(attraction);
				}
			}

			float res = 0.1f;
			gravity.multLocal(res);

			setVelocity(this.velocity.add(gravity));
			recalculatePosition(tpf);
		} else {
			remove();
		}
	}

	public void remove() {
		PhysicManager.removeShell(this);
	}

	public void recalculatePosition(float tpf) {
		// addLocal moves the current position vector in place, so a vector passed to setPosition
		// is itself changed.
		setPosition(this.position.addLocal(velocity.mult(tpf)));
	}

	public void update(float tpf) {
		updateRemoval();

		if (remove) {
			remove();
		} else {
			recalculatePosition(tpf);
		}
	}

	private void updateRemoval() {
		if (bounds) {
			Vector3f pos = getPosition();
			if (pos.x > PhysicManager.maxRange || pos.y > PhysicManager.maxRange || pos.z > PhysicManager.maxRange) {
				remove = true;
			} else if (pos.x < -PhysicManager.maxRange || pos.y < -PhysicManager.maxRange || pos.z < -PhysicManager.maxRange) {
				remove = true;
			}
		}
	}
}
