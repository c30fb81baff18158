package andrew.planetdash;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import start.MainClass;
import start.MainGame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static <T> T onGame(Callable<T> c) throws Exception {
        return MainGame.app.enqueue(c).get();
    }

    @Test
    public void startsAtLaunchScreen() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AndroidDashActivity.class).setup();
        for (int i = 0; i < 300 && (MainGame.app == null || MainGame.getNifty() == null); i++) Thread.sleep(100);
        Thread.sleep(4000);
        assertEquals("simpleLaunch", onGame(MainClass::getCurrentMenuName));
    }
}
