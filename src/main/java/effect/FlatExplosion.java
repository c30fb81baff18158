/*
 * Constructed with a world position; the class keeps no state of its own.
 */
package effect;

import com.jme3.math.Vector3f;

public class FlatExplosion {

  public FlatExplosion(Vector3f position) {
  }

}
