/*
 * Base jME application that owns the scene, camera, sky and Nifty GUI and exposes them through
 * static getters on one global instance. The constructor stores itself in app and refuses a second
 * instance, which the static helpers depend on. Start-up runs in a fixed order: display stats,
 * optional light and sky, the subclass hook, camera settings, then Nifty. Each frame it advances
 * physics and re-requests the wanted screen until Nifty shows it.
 */
package start;

import com.jme3.app.SimpleApplication;
import com.jme3.app.state.AppStateManager;
import com.jme3.asset.AssetManager;
import com.jme3.audio.AudioRenderer;
import com.jme3.input.FlyByCamera;
import com.jme3.input.InputManager;
import com.jme3.light.AmbientLight;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.niftygui.NiftyJmeDisplay;
import com.jme3.renderer.Camera;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.system.AppSettings;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.elements.Element;

import gui.GuiListener;

import input.IndexManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import physics.PhysicBody;
import physics.PhysicManager;

import shape.ShapeManager;

public class MainGame extends SimpleApplication {

	private static final float darkness = 0.3f;
	public static final boolean effects2D = true;
	public static final boolean lighting = false;
	public static final boolean particles = false;
	public static final boolean sky = true;
	private static Spatial skySpatial;
	public static final boolean textures = true;
	public static MainGame app = null;
	public static PhysicBody follow = null;
	public static Vector3f prev = null;
	private static int updateLag = 0;
	private static int update = 0;

	private Nifty nifty;
	// The screen asked for last.
	private String menu = "end";

	private NiftyJmeDisplay niftyDisplay;
	public MainGame() throws Exception{
		if(app!=null){
			throw new Exception("Multiple instance of class MainGame is NOT ALLOWED.");
		}else{
			app = this;
		}
		showSettings = false;
	}
	
	@Override
	public void simpleUpdate(float tpf) {
		PhysicManager.updatePhysics(tpf);
		// Nifty drops a screen change asked for while another one is under way, so it is asked
		// again until it is shown.
		if (nifty != null && !menu.equals(getMenu())) {
			nifty.gotoScreen(menu);
		}
	}

	public void updateCamera() {
		// Keeps the sky model centred on the camera so it never appears closer; skySpatial is only
		// set by setupSky.
		skySpatial.setLocalTranslation(cam.getLocation());
	}


	public void initiationFinished() {
	}
	
	@Override
	public void simpleInitApp() {

		System.out.println("Init game");
		// Setting the root logger to OFF silences all java.util.logging output, including jME's
		// and Nifty's.
		Logger.getLogger("").setLevel(Level.OFF);
		IndexManager.init();
		setupDisplay();
		if(lighting){
			setupLight();
		}
		if(sky){
			setupSky();
		}
		// The hook runs before setupNifty, so subclass start-up code cannot yet use nifty or
		// getMenu.
		initiationFinished();
		setupCamera();
		setupNifty();
	}

	public void setMenu(String name) {
		// A null name maps to the end screen; the name is stored so that simpleUpdate can repeat
		// the request if Nifty ignores it.
		menu = name != null ? name : "end";
		if(name!=null){
			nifty.gotoScreen(name);
		}else{
			nifty.gotoScreen("end");
		}
	
	}
	private void setupNifty() {
		niftyDisplay = new NiftyJmeDisplay(getAsset(), getInput(), app.getAudio(), app.getGuiViewPort());
		nifty = niftyDisplay.getNifty();
		// Starts on the end screen of in_game.xml with GuiListener as controller; the addXml calls
		// only register more screens.
		nifty.fromXml("menus/in_game.xml", "end", new GuiListener());
		nifty.addXml("menus/instruction.xml");
		nifty.addXml("menus/maps.xml");
		nifty.addXml("menus/simple_launch.xml");
		nifty.addXml("menus/system.xml");
		nifty.addXml("menus/warning.xml");

		// attach the nifty display to the gui view port as a processor
		getGuiViewPort().addProcessor(niftyDisplay);

        getInputManager().setCursorVisible(true);
	}
	private void setupCamera() {
		mouseInput.setCursorVisible(true); 
		flyCam.setDragToRotate(true);
		flyCam.setMoveSpeed(100f);
		flyCam.setRotationSpeed(10);
		cam.setFrustumFar(2000.0f);
	}

	private void setupLight() {
		AmbientLight light = new AmbientLight();
		// darkness 0.3 for each RGB channel gives a dim grey ambient light.
		light.setColor(new ColorRGBA(darkness,darkness,darkness, 1.0f));
		rootNode.addLight(light);
	}

	private void setupSky() {
		skySpatial = ShapeManager.ShapeMesh("skybox","skybox.png",false);
		// Never culled and queued in the sky bucket, so it is drawn behind all other geometry
		// whatever its size.
		skySpatial.setCullHint(Spatial.CullHint.Never );
		skySpatial.setQueueBucket(RenderQueue.Bucket.Sky);
		rootNode.attachChild(skySpatial);
	}

	private void setupDisplay() {
		app.setDisplayFps(true);
		app.setDisplayStatView(true);
	}
	
	public int getWidth() {
		return settings.getWidth();
		
	}
	public int getHeight() {
		return settings.getHeight();
		
	}
	public Node getGui() {
		return this.guiNode;
		
	}

	public static Camera getCam() {
		return app.cam;
		
	}

	public AudioRenderer getAudio() {
		return this.audioRenderer;

	}

	public static InputManager getInput() {
		return app.inputManager;
	}

	public static AssetManager getAsset() {
		return app.getAssetManager();
	}

	public static Node getRoot() {
		return app.rootNode;
	}

	public RenderManager getRender() {
		return this.renderManager;
	}
	
	public static AppStateManager getState(){
		return app.stateManager;
	}

	public static FlyByCamera getFlyCam() {
		return app.flyCam;
	}

	public AppSettings getSettings() {
		return app.settings;
	}
	
	public static Element getNiftyElement(String screen, String element){
		return app.nifty.getScreen(screen).findElementByName(element);
	}

	public static Nifty getNifty() {
		return app.nifty;
	}

	public String getMenu() {
		// Reports the screen Nifty is showing now, which can differ from menu while a change is
		// pending.
		return nifty.getCurrentScreen().getScreenId();
	}
}
