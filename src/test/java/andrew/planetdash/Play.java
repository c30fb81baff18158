package andrew.planetdash;

import com.jme3.system.JmeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.MainGame;

/**
 * The game's start, outside the default test run: plays the host's part as a phone does. It
 * creates the activity, keeps it running, and destroys it once the game has finished it (Quit, a
 * double tap); it also returns when the window is closed. Run: mvn test -Dtest=Play
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        ActivityController<AndroidDashActivity> controller =
                Robolectric.buildActivity(AndroidDashActivity.class).setup();
        AndroidDashActivity activity = controller.get();
        for (int i = 0; i < 600 && !created(); i++) {
            Thread.sleep(100);
        }
        while (created() && !activity.isFinishing()) {
            Thread.sleep(100);
        }
        controller.pause().stop().destroy();
    }

    private static boolean created() {
        JmeContext context = MainGame.app.getContext();
        return context != null && context.isCreated();
    }
}
