/*
 * A green sphere body that starts at a random whole-number point near the origin. It keeps its
 * scene sphere in step with its position, its weight and its removal.
 */
package physics;

import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;

import shape.ShapeManager;

import start.MainGame;

public class Planet extends PhysicGeoBody{
	

	public Planet(float weight) {
		super(weight);
		updateRadius();
		bounds = true;
		
		geo = ShapeManager.ShapeSphere(radius, ColorRGBA.Green);
		MainGame.getRoot().attachChild(geo);

		// Each axis gets its own call, so every coordinate lies from -50 to 49.
		int x = getRandom(100), y = getRandom(100), z = getRandom(100);
		setPosition(new Vector3f(x, y, z));
	}

	/**
	 * Shifts a random value into [-value/2, value/2) and truncates toward zero. With value 100 and
	 * a random 0.255, this gives -50 + 25.5 = -24.5, which becomes -24.
	 */
	private int getRandom(int value) {
		int v = -value / 2;
		return (int) (v + (Math.random() * value));
	}
	
	/**
	 * The old sphere is swapped for a new one sized from the radius after the weight changes.
	 */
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
		MainGame.getRoot().detachChild(geo);
	}
}
