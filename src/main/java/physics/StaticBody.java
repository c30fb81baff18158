/*
 * A green sphere body placed at a given centre. Its physics step replaces the parent's and only
 * carries out a pending removal.
 */
package physics;

import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Spatial;

import java.util.ArrayList;

import shape.ShapeManager;

import start.MainGame;

public class StaticBody extends PhysicGeoBody {

	public StaticBody(float weight, Vector3f center) {
		super(weight);
		updateRadius();
		
		// The sphere is sized from radius after updateRadius has run.
		geo = ShapeManager.ShapeSphere(radius, ColorRGBA.Green);
		MainGame.getRoot().attachChild(geo);

		setPosition(center);
	}
	
	public void setWeight(float weight){
		super.setWeight(weight);
		
		MainGame.getRoot().detachChild(geo);
		geo = ShapeManager.ShapeSphere(radius, ColorRGBA.Green);
		MainGame.getRoot().attachChild(geo);
	}
	
	public void setPosition(Vector3f position){
		super.setPosition(position);
		geo.setLocalTranslation(position);
	}
	
	public void remove(){
		super.remove();
		geo.removeFromParent();
	}
	
	/**
	 * A remove flag set elsewhere takes effect on the next physics step, and nothing else is
	 * simulated.
	 */
	public void updatePhysics(float tpf, ArrayList<PhysicBody> list){
		if (remove){
			remove();
		}
	}

	public Spatial getGeo() {
		return geo;
	}
}
