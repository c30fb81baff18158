/*
 * A fixed goal gate built from a frame model and an inner matter model, both scaled 15 times and
 * moved together. Each update and each physics step tests the base's current rocket against them.
 * If the rocket touches the matter, explosion is turned off and the win effect starts. If it
 * touches only the frame, the rocket is just marked for removal, so it explodes.
 */
package physics;

import cam.CamEffectManager;

import com.jme3.collision.CollisionResults;
import com.jme3.math.Vector3f;
import com.jme3.scene.Spatial;

import java.util.ArrayList;

import shape.ShapeManager;

import start.MainClass;
import start.MainGame;

public class Stargate extends PhysicBody {

	private Spatial geo;
	private Spatial matter;

	public Stargate(float weight, Vector3f center) {
		super(weight);
		updateRadius();

		geo = ShapeManager.ShapeMesh("stargate", "stargate.png", false);
		geo.scale(15);		
		matter = ShapeManager.ShapeMesh("matter", "stargate_mather.png", true);
		matter.scale(15);
		
		MainGame.getRoot().attachChild(matter);
		MainGame.getRoot().attachChild(geo);

		setPosition(center);

		// The gate cannot collide. It never moves because update and updatePhysics skip the
		// parent.
		setCanCollide(false);
	}

	/**
	 * Both models turn together toward the point, with Y as up.
	 */
	public void lookAt(Vector3f position) {
		geo.lookAt(position, Vector3f.UNIT_Y);
		matter.lookAt(position, Vector3f.UNIT_Y);
	}

	public void setPosition(Vector3f position) {
		super.setPosition(position);
		geo.setLocalTranslation(position);
		matter.setLocalTranslation(position);
	}

	public void remove() {
		super.remove();

		geo.removeFromParent();
		matter.removeFromParent();
	}

	public void update(float tpf) {
		checkSettings();
	}

	public void updatePhysics(float tpf, ArrayList<PhysicBody> list) {
		checkSettings();
	}

	/**
	 * The matter is tested first, and the frame is tested only after a miss. So the results list
	 * is still empty when the frame test reuses it.
	 */
	private void checkSettings() {
		Rocket r = MainClass.base.getRocket();
		if (r != null) {
			CollisionResults results = new CollisionResults();

			matter.collideWith(r.getGeo().getWorldBound(), results);
			if (results.size() > 0){
				System.out.println("Rocket enterd stargate");
				r.explode = false;
				// The rocket is only flagged here and is taken down later by whoever handles the
				// flag.
				r.remove = true;
				CamEffectManager.win();
			}else{
				geo.collideWith(r.getGeo().getWorldBound(), results);
				if (results.size() > 0){
					r.remove = true;
				}
			}
		}
	}

	public Spatial getGeo() {
		return geo;
	}
}
