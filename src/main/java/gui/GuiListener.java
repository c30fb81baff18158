/*
 * Nifty screen controller whose public methods are the actions the GUI screens call; its three
 * lifecycle hooks are empty. Each action forwards to MainClass or the Android activity: launch
 * raises the base's launch flag before leaving the menu, resume and maps first close the
 * activity's menu, and the boost press and release call onBoost with true and false.
 */
package gui;

import andrew.planetdash.AndroidDashActivity;

import android.util.Log;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;
import de.lessvoid.nifty.screen.ScreenController;

import start.MainClass;

public class GuiListener implements ScreenController{
	@Override
	public void bind(Nifty nifty, Screen screen) {
		
	}

	@Override
	public void onStartScreen() {
	}

	@Override
	public void onEndScreen() {
	}
	
	public final void launch(){
		MainClass.base.doLaunch=true;
		MainClass.gotoMenu(null);
	}
	public final void system(){
		MainClass.system();
	}
	public final void resumeGame(){
		AndroidDashActivity.getThis().closeMenu();
		MainClass.resume();
	}
	public final void showMaps(){
		AndroidDashActivity.getThis().closeMenu();
		MainClass.gotoMenu("maps");
	}
	public final void quitGame(){
		AndroidDashActivity.getThis().finish();
	}
	public final void boostDown(){
		Log.d("shit","boost down");
		AndroidDashActivity.onBoost(true);
	}
	public final void boostUp(){
		Log.d("shit","boost up");
		AndroidDashActivity.onBoost(false);
	}
}
