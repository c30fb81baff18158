package cam;

import com.jme3.app.Application;
import com.jme3.app.state.AbstractAppState;
import com.jme3.light.AmbientLight;
import com.jme3.math.ColorRGBA;
import com.jme3.renderer.Camera;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;

public class ViewPortState extends AbstractAppState {

    private Camera cam;
    private Node root;
    private ViewPort view;

    public Node getRoot() { return root; }

    public Camera getCamera() { return cam; }

    public void initialize(Application app){
        //Create the root node
        root = new Node("Viewport Root");
        // The view root is never culled as a whole.
        root.setCullHint(Spatial.CullHint.Never);

        //Duplicate the original camera
        Camera originalCam = app.getCamera();
        // Only width and height are taken from the application camera.
        cam = new Camera(originalCam.getWidth(), originalCam.getHeight());
        
        //Create view port and set parameters
        view = app.getRenderManager().createMainView(" ViewPort", cam);
        view.setEnabled(true);
        // Flags are colour, depth, stencil: only depth is cleared, so this view draws over the
        // colour already rendered.
        view.setClearFlags(false, true, false);
        view.attachScene(root);
        
        //Add an ambient light
        AmbientLight light = new AmbientLight();
        light.setColor(ColorRGBA.White);
        root.addLight(light);

        //Run an update to the geometry and logical states
        root.updateLogicalState(1);
        root.updateGeometricState();
    }

    /**
     * Geometric state is refreshed here, after all update() calls, so rendering uses this frame's
     * changes.
     */
    @Override
    public void render(RenderManager rm) {
        //Run an update to the geometric state
        root.updateGeometricState();
    }

    @Override
    public void update(float tpf){
        //Update the root node
        root.updateLogicalState(tpf);
    }

	
}
