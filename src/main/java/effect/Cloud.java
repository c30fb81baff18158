package effect;

import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.control.BillboardControl;
import com.jme3.scene.shape.Quad;

import material.MaterialManager;

public class Cloud extends Node {
  private Geometry geo;
  private float currentRadius;
  Material mat;

  /**
   * Create a color changeable cloud.
   * 
   * @param radius the radius of the cloud.
   */
  public Cloud(float radius) {
    super("Cloud");
    // The quad spans 0..2r on each axis, so the offset below centres it on the node origin.
    geo = new Geometry("Cloud", new Quad(radius * 2, radius * 2));

    geo.setQueueBucket(RenderQueue.Bucket.Translucent);

    currentRadius = radius;

    mat = MaterialManager.Texture("lightgas.png", true);

    // Change color
    mat.setColor("Color", ColorRGBA.Yellow);

    geo.setMaterial(mat);
    geo.setLocalTranslation(-radius, -radius, 0);

    attachChild(geo);

    // The billboard turns the node, not the geometry, so the centred quad rotates about its middle
    // to face the camera.
    BillboardControl bc = new BillboardControl();
    bc.setAlignment(BillboardControl.Alignment.Camera);
    addControl(bc);
  }

  /**
   * Change the color of the cloud.
   * 
   * @param color new color for the cloud.
   */
  public void setColor(ColorRGBA color) {
    mat.setColor("Color", color);
  }

  /**
   * Change the radius of the cloud.
   * 
   * @param radius the new radius
   */
  public void setRadius(float radius) {
    // scale() multiplies the existing scale, so dividing by the current radius gives the new
    // absolute size, e.g. 2 to 3 scales by 1.5. The current radius must not be zero.
    geo.scale(radius / currentRadius);
    currentRadius = radius;
    // The translation is in node space and ignores the geometry's own scale, so -radius recentres
    // the resized quad.
    geo.setLocalTranslation(-radius, -radius, 0);
  }
}
