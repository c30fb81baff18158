/*
 * Registers the input bindings the game listens for: each named mapping is tied to a trigger on
 * the jME InputManager and then to one shared InputListerner, which gets the mapping name as its
 * binding string.
 */
package input;

import com.jme3.input.InputManager;
import com.jme3.input.KeyInput;
import com.jme3.input.MouseInput;
import com.jme3.input.TouchInput;
import com.jme3.input.controls.KeyTrigger;
import com.jme3.input.controls.MouseButtonTrigger;
import com.jme3.input.controls.TouchTrigger;

import start.MainGame;

public class ContactManager {
	
	public static void setup(){
		// One listener serves every binding, so it tells events apart only by name, and these
		// names must match the strings InputListerner compares, such as menu and LMB.
		InputListerner listener=new InputListerner();
		InputManager inputManager = MainGame.getInput();
		// The device menu key arrives through a TouchTrigger, so the listener gets it in onTouch,
		// which passes presses on to onAction.
		inputManager.addMapping("menu", new TouchTrigger(TouchInput.KEYCODE_MENU));
		inputManager.addListener(listener, "menu");
		// The three mouse buttons get separate names, but the listener acts only on LMB.
		inputManager.addMapping("LMB", new MouseButtonTrigger(MouseInput.BUTTON_LEFT));
		inputManager.addListener(listener, "LMB");
		inputManager.addMapping("RMB", new MouseButtonTrigger(MouseInput.BUTTON_RIGHT));
		inputManager.addListener(listener, "RMB");
		inputManager.addMapping("MMB", new MouseButtonTrigger(MouseInput.BUTTON_MIDDLE));
		inputManager.addListener(listener, "MMB");
		// The letter keys and SPACE are bound, but the listener only prints their events.
		inputManager.addMapping("W", new KeyTrigger(KeyInput.KEY_W));
		inputManager.addListener(listener, "W");
		inputManager.addMapping("E", new KeyTrigger(KeyInput.KEY_E));
		inputManager.addListener(listener, "E");
		inputManager.addMapping("Q", new KeyTrigger(KeyInput.KEY_Q));
		inputManager.addListener(listener, "Q");
		inputManager.addMapping("C", new KeyTrigger(KeyInput.KEY_C));
		inputManager.addListener(listener, "C");
		inputManager.addMapping("X", new KeyTrigger(KeyInput.KEY_X));
		inputManager.addListener(listener, "X");
		inputManager.addMapping("V", new KeyTrigger(KeyInput.KEY_V));
		inputManager.addListener(listener, "V");
		inputManager.addMapping("B", new KeyTrigger(KeyInput.KEY_B));
		inputManager.addListener(listener, "B");
		inputManager.addMapping("SPACE", new KeyTrigger(KeyInput.KEY_SPACE));
		inputManager.addListener(listener, "SPACE");
		inputManager.addMapping("T", new KeyTrigger(KeyInput.KEY_T));
		inputManager.addListener(listener, "T");
		
	}

}
