/*
 * Receives mapped actions and touch events; touch key presses are passed on to onAction. There the
 * menu binding opens the instruction menu. Without a rocket, a left press in camera view turns the
 * view from the cursor position. With a rocket, pressing and releasing the left button switches
 * boost on and off, and a release within 200 ms of the press toggles rocket aiming. startTime is
 * static, so every listener instance shares it.
 */
package input;

import andrew.planetdash.AndroidDashActivity;

import android.util.Log;

import com.jme3.input.controls.ActionListener;
import com.jme3.input.controls.TouchListener;
import com.jme3.input.event.TouchEvent;
import com.jme3.math.Vector2f;

import start.MainClass;
import start.MainGame;

public class InputListerner implements ActionListener, TouchListener{
	private static long startTime;
	/**
	 * Maps the cursor to rotation linearly: 0 gives 90, the middle of the screen gives 0 and the
	 * far edge gives -90. For example, x at a quarter of the width gives 90-45 = 45. x sets the
	 * vertical rotation and y the horizontal one.
	 */
	private void setAngleAccordingly(float x, float y){
		float px=x/MainClass.app.getWidth();
		float py=y/MainClass.app.getHeight();
		float rotFreedomX=-180f;
		float rotFreedomY=-180f;
		MainClass.base.setVerticalRotation(-rotFreedomX/2f+px*rotFreedomX);
		MainClass.base.setHorizontalRotation(-rotFreedomY/2f+py*rotFreedomY);
	}

	/**
	 * A device key such as the menu key reaches its TouchTrigger mapping as a touch event; its
	 * press is handed on to onAction.
	 */
	@Override
	public void onTouch(String binding, TouchEvent event, float tpf) {
		if (event.getType() == TouchEvent.Type.KEY_DOWN) {
			onAction(binding, true, tpf);
		}
	}

	@Override
	public void onAction(String binding, boolean value, float tpf) {
		System.out.println("BINDING: "+binding+" value: "+value+" tpf: "+tpf);
		// This is checked for any value, so it does not depend on whether the key is pressed or
		// released.
		if(binding.equals("menu")){
			MainClass.gotoMenu("instruction");
			Log.d("shit","Menu opend");
		}
		if(value){
			if(binding.equals("LMB")){
				if (MainClass.base.getRocket()==null) {
					if (MainClass.base.cameraView) {
						Vector2f mouseCoords = new Vector2f(MainGame.getInput().getCursorPosition());
						float x = mouseCoords.x;
						float y = mouseCoords.y;
						setAngleAccordingly(x, y);
					}
				} else {
					AndroidDashActivity.onBoost(true);
					startTime = System.currentTimeMillis();
				}
			}
		}else{
			// A release always turns boost off, even when there is no rocket.
			if(binding.equals("LMB")){
				AndroidDashActivity.onBoost(false);
				// a short tap toggles aiming
				if (System.currentTimeMillis() - startTime < 200) {
					MainClass.rocketAim = !MainClass.rocketAim;
				}
			}
		}
	}
}
