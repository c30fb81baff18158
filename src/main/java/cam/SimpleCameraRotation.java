/*
 * An app state that attaches itself on construction and then circles the camera once around
 * center, at the given radius, over seven seconds. It keeps the camera's current height and
 * detaches after a full turn.
 */
package cam;

import com.jme3.app.state.AbstractAppState;
import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;

import start.MainGame;

public class SimpleCameraRotation extends AbstractAppState {

	private static final float time = 7;
	private float radius;
	private float past = 0;
	private Vector3f center;

	public SimpleCameraRotation(float distance, Vector3f center,
			boolean variable) {

		this.radius = distance;
		this.center = center;
		MainGame.getState().attach(this);
	}

	@Override
	public void update(float tpf) {
		past += tpf;
		Camera cam = MainGame.getCam();
		// At past 1.75, percentage is 0.25 and the angle is π/2, so x is center.x+radius and z is
		// center.z.
		float percentage = past / time;
		float x = (float) (Math.sin(percentage * Math.PI * 2)) * radius
				+ center.x;
		float y = cam.getLocation().y;
		float z = (float) (Math.cos(percentage * Math.PI * 2)) * radius
				+ center.z;
		cam.setLocation(new Vector3f(x, y, z));
		cam.lookAt(center, Vector3f.UNIT_Y);

		// The final frame may overshoot the full circle slightly before the state detaches.
		if (percentage >= 1) {
			MainGame.getState().detach(this);
		}
	}

}
