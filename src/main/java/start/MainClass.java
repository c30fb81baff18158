/*
 * Game-specific subclass of MainGame. On start it loads the solar_x2 system, turns the stargate
 * toward the base and plays the camera intro. Each frame it fires an asteroid event about every
 * ten seconds and steers the camera after the base's rocket. Its static methods switch Nifty menus
 * and show or hide a success picture through the single app instance.
 */
package start;

import cam.CamEffectManager;
import cam.CamManager;
import cam.ViewPortState;

import com.jme3.math.Vector3f;
import com.jme3.system.AppSettings;
import com.jme3.ui.Picture;

import events.EventManager;

import input.ContactManager;

import physics.Base;
import physics.PhysicManager;
import physics.Rocket;
import physics.Stargate;

import shape.ShapeManager;

public class MainClass extends MainGame {
	
	public static Base base;
	public static Stargate goal;
	private static ViewPortState viewState;
	public static boolean rocketAim = false;
	public static String source = "";
	public static boolean trace = true;
	private static Picture pic = null;
	private float time = 0, waitTime = 10;
	
	public MainClass() throws Exception {
	}
	
	
	@Override
	public void initiationFinished() {
		ContactManager.setup();
		PhysicManager.createSystem("solar_x2");
		if(goal != null && base!= null){
			System.out.println("Stargate lookat base");
			goal.lookAt(base.getPosition());
		}
		CamManager.intro();
	}

	public static void showSuccess(){
		// The picture is built once and then reused; it is half the window in each dimension and
		// offset by a quarter, so it is centred, for example 400x300 at (200, 150) in an 800x600
		// window.
		if(pic==null){
			pic = new Picture("HUD Picture");
			pic.setImage(app.getAssetManager(), "textures/success.png", true);
			AppSettings sett = app.getSettings();
			pic.setWidth(sett.getWidth()/2);
			pic.setHeight(sett.getHeight()/2);
			pic.setPosition(sett.getWidth()/4, sett.getHeight()/4);
		}
	    app.getGuiNode().attachChild(pic);
	}
	public static void removeSuccess(){
		if(pic!=null){
			app.getGuiNode().detachChild(pic);
			
		}
	}
	public static void attachGrid(){
		viewState = new ViewPortState();
		viewState.initialize(app);
		ShapeManager.attachGrid(Vector3f.ZERO,10, 0.05f, viewState.getRoot());
		MainGame.getState().attach(viewState);
	}

	@Override
	public void simpleUpdate(float tpf) {
		super.simpleUpdate(tpf);
		
		// The timer is reset to zero instead of having waitTime subtracted, so the leftover time
		// is dropped and each event comes a little over ten seconds after the last.
		if(time>waitTime){
			time = 0;
			event();
		}else{
			time +=tpf;
		}
		if(trace&&base!=null){
			Rocket rocket = base.getRocket();
			if(rocket!=null){
				// rocketAim selects the camera mode: the gravity view while not aiming, the
				// shuttle view while aiming.
				if(!rocketAim){
					CamEffectManager.gravityView(rocket);
				}else{
					CamEffectManager.shuttleView(rocket);
				}
			}
		}
		updateCamera();
	}

	public static void gotoMenu(String menu) {
		app.setMenu(menu);
		
	}


	private void event() {
			EventManager.astroidStrike();
	}


	public static void resume() {
		// base must be set before this call; a grounded base returns to the launch menu, and an
		// airborne one goes to the end screen.
		if(!base.isAirborn()){
			gotoMenu("simpleLaunch");
		}else{
			gotoMenu(null);
		}
	}


	public static void system() {
		gotoMenu("system");
	}


	public static String getCurrentMenuName() {
		return app.getMenu();
	}
}
