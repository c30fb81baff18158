/*
 * Holds a point mass that registers with PhysicManager on creation, is pulled by every other body
 * and moves by simple Euler steps. updatePhysics sums the pulls, merges overlapping colliding
 * bodies by letting the larger absorb the smaller, then integrates; update only integrates. A body
 * flagged remove leaves PhysicManager with an Explosion on its next update or updatePhysics call.
 */
package physics;

import com.jme3.math.Vector3f;

import effect.Explosion;

import java.util.ArrayList;

public class PhysicBody {
	private Vector3f gravity;

	public boolean remove = false;

	float weight = 0;
	float radius = 0;

	private Vector3f position = new Vector3f();
	private Vector3f velocity = new Vector3f();

	private Vector3f hitVector = null;

	private boolean canCollide = true;

	public boolean bounds = false;

	public PhysicBody(float weight) {
		this.weight = weight;
		// Radius equals weight until updateRadius is called.
		radius = weight;

		PhysicManager.addBody(this);
	}

	public float getRadius() {
		return radius;
	}

	public void setPosition(Vector3f position) {
		this.position = position;
	}

	public void setVelocity(Vector3f velocity) {
		this.velocity = velocity;
	}

	public Vector3f getPosition() {
		return position;
	}

	public void update(float tpf) {
		if (remove) {
			remove();
		}

		recalculatePosition(tpf);
	}

	public void updatePhysics(float tpf, ArrayList<PhysicBody> list) {
		updateRemoval();

		if (!remove) {
			gravity = new Vector3f();

			for (PhysicBody body : list) {
				if (body != this) {

					Vector3f attraction = body.position.subtract(position);

					float r = attraction.length();
					float r2 = r * r;

					// Dividing by r cubed cancels the length of the unnormalized direction, so the
					// pull is weight over r squared: weight 8 at distance 2 adds 2.
					float strength = (body.weight / (r2 * r));

					attraction.multLocal(strength);
					gravity.addLocal(attraction);

					if (canCollide && body.canCollide) {
						float radiusDistance = radius + body.radius;

						if (r < radiusDistance) {
							// On equal radii this body absorbs the other.
							if (radius >= body.radius) {
								body.remove = true;
								setWeight(weight + body.weight);
							} else if (radius < body.radius) {
								remove = true;
							}
						}
					}
				}
			}

			float res = 0.1f;
			gravity.multLocal(res);

			// addLocal changes the current velocity vector in place before it is set again.
			setVelocity(velocity.addLocal(gravity));
			recalculatePosition(tpf);
		} else {
			remove();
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

	public void recalculatePosition(float tpf) {
		setPosition(this.position.add(velocity.mult(tpf)));
	}

	public void updateRadius() {
		// Treats weight as the volume of a sphere: weight 4.189 gives radius 1.
		radius = (float) Math.cbrt(3.0f * this.weight / 12.566f);
	}

	public void setWeight(float weight) {
		this.weight = weight;
		updateRadius();
	}

	public void remove() {
		PhysicManager.remove(this);

		hitVector = getVelocity().mult(-1);

		new Explosion(this.getPosition(), hitVector, radius);
	}

	public Vector3f getVelocity() {
		return velocity;
	}

	public void setCanCollide(boolean collide) {
		this.canCollide = collide;
	}

	public boolean canCollide() {
		return this.canCollide;
	}
}
