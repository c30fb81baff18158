/*
 * Counts down the given seconds, then detaches itself and calls CamManager.introDone. If MainClass
 * has no camera yet, it keeps counting below zero.
 */
package cam;

import android.util.Log;

import com.jme3.app.state.AbstractAppState;

import start.MainClass;
import start.MainGame;

public class SimpleWait extends AbstractAppState {
	public SimpleWait(float time) {
		this.time = time;
		MainGame.getState().attach(this);
	}

	private float time;

	@Override
	public void update(float tpf) {
		time -= tpf;
		if (time < 0&&MainClass.getCam()!=null) {
			MainGame.getState().detach(this);
			Log.d("shit","simplewait");
			CamManager.introDone();
		}
	}
}
