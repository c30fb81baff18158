/*
 * Static camera helpers that place the MainGame camera relative to a rocket each time they are
 * called. win shows the success screen and starts a two-second SimpleWait, which ends in
 * CamManager.introDone.
 */
package cam;

import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;

import physics.Rocket;

import start.MainClass;
import start.MainGame;

public class CamEffectManager {
	public static void gravityView(Rocket rocket) {
		Camera cam = MainGame.getCam();
		Vector3f g = rocket.getGravity();
		// With gravity (0,-9.8,0), the offset is (0,60,0), so the camera sits 60 units opposite
		// the gravity pull and looks back at the rocket.
		Vector3f offset = g.normalize().mult(-60);

		Vector3f pos = rocket.getPosition();
		cam.setLocation(pos.add(offset));
		cam.lookAt(pos, Vector3f.UNIT_Y);
	}

	public static void shuttleView(Rocket rocket) {
		Camera cam = MainGame.getCam();
		Vector3f look = rocket.getVelocity();
		// The camera trails by one full velocity vector plus 2 up. At velocity (10,0,0) it sits 10
		// behind and looks 10 ahead.
		cam.setLocation(rocket.getPosition().subtract(look)
				.add(new Vector3f(0, 2, 0)));
		cam.lookAt(rocket.getPosition().add(look), Vector3f.UNIT_Y);
	}

	public static void win() {
		MainClass.showSuccess();
		new SimpleWait(2);
	}
}
