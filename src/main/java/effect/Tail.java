package effect;

import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.shape.Quad;

import material.MaterialManager;

import start.MainGame;

/**
 * Keeps a fixed ring of flame nodes on the root node. Each move reuses the oldest one, so the tail
 * trails the source.
 */
public class Tail {
  private Node[] fires = null;

  // Colors
  private ColorRGBA end = new ColorRGBA(0.2f, 0.28f, 1f, 1f);

  private ColorRGBA startColor = new ColorRGBA(0.42f, 0.5f, 1f, 1f);
  private ColorRGBA delta = new ColorRGBA((startColor.r + end.r) / 2f,
    (startColor.g + end.g) / 2f, (startColor.b + end.b) / 2f, (startColor.a + end.a) / 2f);

  private int index = 0;
  // The number of updates to wait before moving the next node.
  private int skips = 0;
  private int currentSkips = 0;
  private Material mat;

  /**
   * A class to make a flame like tail behind a position (for example it could
   * be attached to a missile). Call remove() in order to remove the tail.
   * 
   * @param amount the amount of seperate flames to have in the tail, 1 and above.
   * @param skips amount of updates to wait for moving a node.
   */
  public Tail(int amount, int skips) {
    // With 0 a node moves on every update. With n it moves on every (n+1)th update.
    this.skips = skips;

    fires = new Node[amount];

    // One material is shared by every part, so setColor recolours the whole tail at once.
    mat = MaterialManager.Texture("shockwave.png", true);

    mat.setColor("Color", startColor);

    // Amount must be at least 1. With 0 the array is empty and the first update fails on fires[0].
    for (int i = 0; i < amount; i++) {
      Node node = new Node("Tail part");

      Quad face = new Quad(1f, 1f);
      Geometry geo = new Geometry("Face", face);
      geo.setMaterial(mat);
      geo.setQueueBucket(RenderQueue.Bucket.Transparent);
      // Centres the unit quad on its node so lookAt turns it about its middle.
      geo.setLocalTranslation(-0.5f, -0.5f, 0);
      node.attachChild(geo);

      MainGame.getRoot().attachChild(node);

      fires[i] = node;
    }
  }

  /**
   * Update position and direction of the tail.
   * 
   * @param position the position of the source.
   * @param velocity the velocity of the source. Must not be Vector3f.ZERO.
   */
  public void update(Vector3f position, Vector3f velocity) {
    if (currentSkips >= skips) {
      // Wrap around to reuse the oldest node.
      if (index >= fires.length) { 
        index = 0;
      }

      Node fire = fires[index];
      fire.setLocalTranslation(position);
      // Points the node along the velocity. A zero velocity makes the target equal to the
      // position, which leaves the direction undefined.
      fire.lookAt(position.add(velocity), Vector3f.UNIT_Y);

      index++;

      // Set to -1 because the increment below brings it back to 0.
      currentSkips = -1;
    }
    currentSkips++;
  }
  
  private void updateGeos() {
    for (int i = 0; i < fires.length; i++) {
      float f = 1f / (fires.length - i);
    }
  }

  private ColorRGBA getGradiant(float percent) {
    return new ColorRGBA(startColor.r + (delta.r * percent), startColor.g + (delta.g * percent),
        startColor.b + (delta.b * percent), startColor.a + (delta.a * percent));
  }

  /**
   * Remove the tail and all it's parts.
   */
  public void remove() {
    // Only detaches the nodes. The array is kept, so update can still move them, but they are not
    // drawn.
    for (int i = 0; i < fires.length; i++) {
      fires[i].removeFromParent();
    }
  }

  /**
   * Set the color of the tail.
   * 
   * @param color the start color.
   */
  public void setColor(ColorRGBA color) {
    startColor = color;
    mat.setColor("Color", startColor);
  }
}
