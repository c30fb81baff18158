package effect;

import com.jme3.app.state.AbstractAppState;

import start.MainClass;
import start.MainGame;

/**
 * AstroidWarning - Shows the warning menu for a while and then returns to the
 * previous menu. The effect attaches itself and detaches itself after it's done.
 */
public class AstroidWarning extends AbstractAppState {
  /**
   * Length of the warning effect.
   */
  private float time = 4.15f;
  /**
   * When the warning ends go back to the previous menu.
   */
  private String previousMenu;

  /**
   * Show the warning menu. Will attach the effect and detach itself after
   * it's done.
   */
  public AstroidWarning() {
    // Construction alone starts the effect: the state attaches itself here and is enabled.
    MainGame.getState().attach(this);
    setEnabled(true);
    // Read the current menu before switching, otherwise "warning" itself would be recorded as the
    // menu to return to.
    previousMenu = MainClass.getCurrentMenuName();
    MainClass.gotoMenu("warning");
  }

  @Override
  public void update(float tpf) {
    time -= tpf;
    // The state leaves only while the warning menu is still showing. If another menu was opened,
    // it stays attached and keeps checking every frame.
    if (time <= 0 && MainClass.getCurrentMenuName().equals("warning")) {
      MainGame.getState().detach(this);
      MainClass.gotoMenu(previousMenu);
    }
  }
}
