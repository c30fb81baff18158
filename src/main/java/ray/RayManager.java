/*
 * Casts a ray through the scene root from MainGame.getRoot and returns the nearest geometry it
 * hits, or null when nothing is hit.
 */
package ray;

import com.jme3.collision.CollisionResults;
import com.jme3.math.Ray;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;

import start.MainGame;

public class RayManager {
	public static Geometry freeRay(Vector3f start, Vector3f direction){
		CollisionResults results = new CollisionResults();
		Ray ray = new Ray(start, direction);
	    MainGame.getRoot().collideWith(ray, results);
		return results.getClosestCollision() != null?results.getClosestCollision().getGeometry():null;
	}
}
