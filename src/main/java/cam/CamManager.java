/*
 * Runs the opening camera sequence. intro aims the camera and disables the fly camera, then waits
 * two seconds through SimpleWait. When the wait ends, introDone moves the camera behind the ship,
 * sets base.cameraView and opens the simpleLaunch menu.
 */
package cam;

import android.util.Log;

import com.jme3.input.ChaseCamera;
import com.jme3.math.Vector3f;

import physics.Base;

import start.MainClass;
import start.MainGame;

public class CamManager {
	public static ChaseCamera chaseCam;

	public static void intro(Vector3f start, Vector3f center, Base base) {

		MainGame.getCam().setLocation(start);
		MainGame.getCam().lookAt(center, Vector3f.UNIT_Y);
		MainGame.getFlyCam().setEnabled(false);
		new SimpleWait(2.0f);
	}

	public static void introDone() {
		// cameraView makes the setup run once, so later SimpleWait completions, such as the one
		// started by win, do nothing here.
		if (!MainClass.base.cameraView) {
			MainClass.removeSuccess();
			// Unit vector pointing from the goal to the base.
			Vector3f dist = MainClass.base.getPosition().subtract(
					MainClass.goal.getPosition()).normalize();
			System.out.println(MainGame.getCam());
			// The camera is placed 10 units past the ship on the side away from the goal, plus 2
			// up.
			MainGame.getCam().setLocation(
					MainClass.base.getShipPosition().add(dist.mult(10))
							.add(new Vector3f(0, 2, 0)));
			MainGame.getCam().lookAt(MainClass.base.getShipPosition(),
					Vector3f.UNIT_Y);
			MainGame.getFlyCam().setEnabled(false);
			MainClass.base.cameraView = true;
			Log.d("shit","intro done");
			MainClass.gotoMenu("simpleLaunch");
		}
	}

	public static void intro() {
		MainGame.getFlyCam().setEnabled(false);
		new SimpleWait(2.0f);
	}
}
