package effect;

import com.jme3.app.state.AbstractAppState;
import com.jme3.effect.ParticleEmitter;
import com.jme3.light.PointLight;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;

import shape.ShapeManager;

import start.MainGame;

/**
 * Attaches itself as an app state on construction and detaches itself after about one second.
 */
public class Explosion extends AbstractAppState {
  private static ParticleEmitter staticExp = null;
  private static ParticleEmitter staticDeb = null;

  private ParticleEmitter exp = null;
  private ParticleEmitter deb = null;
  private PointLight light = null;
  private Geometry ball = null;

  float time = 0;

  private int t = 0;

  /**
   * Create an explosion: a red ball that grows and disappears after a second.
   * 
   * @param position the position in the world to create the explosion.
   * @param direction the direction of the explosion.
   * @param radius the size of the explosion.
   */
  public Explosion(Vector3f position, Vector3f direction, float radius) {
    ball = ShapeManager.ShapeSphere(radius, ColorRGBA.Red);
    ball.setLocalTranslation(position);
    MainGame.getRoot().attachChild(ball);

    MainGame.getState().attach(this);
  }

  @Override
  public void update(float tpf) {
    time += tpf;
    updateBall(time);
  }
  
  private void updateBall(float time) {
    // Grow the ball in 30 steps per second.
    int step = (int) (time * 30f);
    if (step != t) {
      t = step;
      ball.scale(1.05f);
    }
    // The ball is removed and the state detached in the same frame. The ball is not added back
    // anywhere.
    if (time > 1f) {
      ball.removeFromParent();
      MainGame.getState().detach(this);
    }
  }

  private void updateParticles(float elapsedTime) {
    exp.setParticlesPerSec(0f);
    deb.setParticlesPerSec(0f);

    // After 5 seconds all particles should be removed...
    if (time > 5f) {
      exp.killAllParticles();
      deb.killAllParticles();
      exp.removeFromParent();
      deb.removeFromParent();

      if (light != null) {
        MainGame.getRoot().removeLight(light);
      }
      MainGame.getState().detach(this);
    } else {
      if (light != null) {
        // Fade light out as time passes.
        float k = time / 5f;
        float v = 1f - (k * k);
        light.setColor(new ColorRGBA(v, v, v, v));
      }
    }
  }

}
