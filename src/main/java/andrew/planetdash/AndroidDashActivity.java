/*
 * Starts the jME application class start.MainClass inside Android in landscape, with inverted
 * mouse axes, and keeps one live instance in a static field that the constructor sets and
 * onDestroy clears. Touch input is handled in onTouch. The back key toggles the in-game menu
 * through the menuOpen flag and MainClass.gotoMenu. A key-down then key-up pair becomes a drag
 * passed to ScrollManager, and a double tap finishes the activity. The static onBoost turns button
 * presses into rocket boost, stop-boost or removal, based on how soon a press follows the previous
 * press.
 */
package andrew.planetdash;

import android.content.pm.ActivityInfo;
import android.util.Log;

import com.jme3.app.AndroidHarness;
import com.jme3.input.TouchInput;
import com.jme3.input.event.TouchEvent;
import com.jme3.math.Vector2f;
import com.jme3.system.android.AndroidConfigChooser;

import gui.ScrollManager;

import start.MainClass;

public class AndroidDashActivity extends AndroidHarness{

	/**
	 * Read through getThis and null until the constructor finishes.
	 */
	private static AndroidDashActivity instance=null;
	public static AndroidDashActivity getThis() { return instance; }
	
	public AndroidDashActivity() throws Exception
	{
		super();
		Log.d("shit", "Starting");
		appClass="start.MainClass";
		eglConfigType=AndroidConfigChooser.ConfigType.FASTEST;
        exitDialogTitle = "Exit?";
        exitDialogMessage = "Do you wish to exit?";
        eglConfigVerboseLogging = true;
		screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		mouseEventsInvertX=true;
		mouseEventsInvertY=true;
		
		// The check runs after the harness fields are set, and a throw leaves the existing
		// instance in place.
		if(instance!=null) throw new Exception("Multiple instance of class AndroidDashActivity is NOT ALLOWED.");
		else instance=this;
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A relaunch in the same process constructs a new instance.
		instance=null;
	}
	private boolean menuOpen=false;
	
	/**
	 * Start point of the current touch, written on key-down and reused by every later gesture.
	 */
	private Vector2f mouse=new Vector2f();
	private void onDrag(Vector2f position,Vector2f direction)
	{
		// The second argument is the end point of the touch, not a difference vector.
		ScrollManager.drag(position, direction);
	}
	@Override
	public void onBackPressed()
	{
		if(menuOpen)
		{
			closeMenu();
			MainClass.resume();
		}
		else
			openMenu();
		
	}
	
	public void closeMenu()
	{
		menuOpen=false;
		MainClass.gotoMenu(null);
	}
	private void openMenu()
	{
		menuOpen=true;
		MainClass.gotoMenu("ingame");
	}
	
	
	@Override
		public void onTouch(String name, TouchEvent event, float tpf)
	{
		try{
			// The back key is checked first, so a back key-down never reaches the drag or
			// double-tap handling.
			if(event.getKeyCode()==TouchInput.KEYCODE_BACK&&event.getType()==TouchEvent.Type.KEY_DOWN)
			{
				onBackPressed();
			}
			else
			{
				if(event.getType()==TouchEvent.Type.KEY_DOWN)
				{
					mouse.x=event.getX();
					mouse.y=event.getY();
				}
				else if(event.getType()==TouchEvent.Type.KEY_UP)
				{
					Vector2f newMouse=new Vector2f(event.getX(),event.getY());
					// A tap that lifts at its start point is not reported as a drag: down
					// (100,200) then up (100,200) gives distance 0.
					if(mouse.distance(newMouse)!=0)onDrag(mouse,newMouse);
				}
				if(event.getType()==TouchEvent.Type.DOUBLETAP)
				{
					Log.d("shit","exiting game");
					finish();
				}
			}
			
		}catch(Exception e)
		{
			// Any exception is printed and swallowed, so one bad event does not stop later touch
			// handling.
			System.err.println("Exception in AndroidDashActivity.onTouch");
			e.printStackTrace();
		}
	}
	/**
	 * Time of the last boost press in milliseconds. It starts at 0, so the first press always
	 * boosts.
	 */
	private static long time;
	
	public static void onBoost(boolean boost)
	{
		 // Without a rocket, presses and releases are ignored and time is not updated.
		 if(MainClass.base.getRocket()!=null)
 		{	
			 if(boost)
				{//fast
					long newTime = System.currentTimeMillis();
			        long clickTime = newTime - time;
			        Log.d("shit", "Time: "+clickTime);
			        // Presses at 1000 and 1150 ms are 150 ms apart, which is under 200, so the
			        // second press flags the rocket for removal instead of boosting.
			        if (clickTime < 200)
			        {
			        	MainClass.base.getRocket().remove=true;
			        }
			        else
			        {
			        	MainClass.base.getRocket().boost();
			        	Log.d("shit","boosting");
			        }
			        // Updated on every press, so a third quick press is also measured from the one
			        // before it.
			        time=newTime;
				}
				else
				{//slow
					MainClass.base.getRocket().stopBoost();
					Log.d("shit","stop boosting");
				}
 		}
		
	}
}
