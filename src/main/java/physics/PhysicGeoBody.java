package physics;

import android.util.Log;

import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.scene.Geometry;

public class PhysicGeoBody extends PhysicBody {

	/**
	 * Set by subclasses. setMaterial and setColor need it assigned.
	 */
	Geometry geo;

	public PhysicGeoBody(float weight) {
		super(weight);
	}
	
	public void setMaterial(Material mat){
		geo.setMaterial(mat);
	}

	public void setColor(ColorRGBA color) {
		// The material is shared by every body of its colour, so this body gets its own copy.
		Material mat = geo.getMaterial().clone();
		geo.setMaterial(mat);

		String name = mat.getMaterialDef().getName();

		Log.d("shit", name);
		// Only the Unshaded definition takes Color. Other materials keep their color and print a
		// stack trace.
		if (name.equals("Unshaded")) {
			mat.setColor("Color", color);
		} else {
			new Exception("Unsupported material!").printStackTrace();
		}
	}
}
