package gui;

import android.util.Log;

import com.jme3.math.Vector2f;

import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.elements.render.TextRenderer;

import start.MainGame;

public class ScrollManager {
	private static int degrees=0;
	private static int offset=0;
	private static int vel=3;
	private static int offsetPerTab=20;
	
	public static void update(){
		Element element = MainGame.getNiftyElement("launch", "v_scroll_text");
		TextRenderer rend = element.getRenderer(TextRenderer.class);
		offset+=vel;
		// Carries whole tabs into degrees. For example, offset 23 with 20 per tab gives incr 1,
		// degrees plus 1, and offset 23-20 = 3.
		if(offset>offsetPerTab){
			Log.d("shit", offset+":"+vel);
			int incr=offset/offsetPerTab;
			degrees+=incr;
			offset=offset-offsetPerTab*incr;
		}else{
			Log.d("shit", "N:"+offset);
		}
		if(vel==0){
			// snap to the nearest tab once scrolling has stopped
			if(offsetPerTab/2<offset){
				degrees++;
			}
			offset=0;
		}
		int jump=rend.getFont().getWidth("    ")-rend.getFont().getWidth("a")*2;
		// A jump of 25 gives a multiplier of 1.25.
		double multiplier=(double)jump/offsetPerTab;
		rend.setText(getVstring());
		int val=(int) (offset*multiplier);
		Log.d("shit", val+"");
		rend.setxOffsetHack(-val);
	}
	
	public static void drag(Vector2f pos, Vector2f dir){
		Element element = MainGame.getNiftyElement("launch", "v_scroll_text");
		int x=element.getX();
		int y=element.getY();
		if(x<=pos.x&&y<=pos.y&&element.getWidth()+x>=pos.x){
			int h=element.getHeight();
			
			float rel=pos.y;
		}
	}
	
	/**
	 * Builds three labels centred on degrees, for example degrees 5 gives "4     5     6     ".
	 */
	private static String getVstring(){
		String text="";
		for(int i=0; i<3; i++){
			text+=((i-1+degrees)+"     ");
		}
		Log.d("shit", text);
		return text;
	}
}
