/*
 * A star placed at a given centre, whose physics step only carries out a pending removal.
 */
package physics;

import com.jme3.math.Vector3f;

import java.util.ArrayList;

	public class StaticStar extends Star{
		public StaticStar(float weight, Vector3f center) {
			super(weight);
			updateRadius();
			
			
			System.out.println("Center: " + center);
			setPosition(center);
		}
		
		public void updatePhysics(float tpf, ArrayList<PhysicBody> list){
			if (remove){
				remove();
			}
		}
	}
