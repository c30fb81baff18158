/*
 * Spawns scripted space bodies: astroidStrike sends four asteroids from one random spawn point
 * toward a random hit point and records them in the shared list, while star places one star 1000
 * units from the origin, drifting back inward.
 */
package events;

import com.jme3.math.Vector3f;

import java.util.ArrayList;

import math.MathCalc;

import physics.Astroid;
import physics.PhysicManager;
import physics.Star;

public class EventManager {
	public static ArrayList<Astroid> astroids=new ArrayList<Astroid>();
	
	public static void astroidStrike(){
		if(astroids.size()<2){
			Vector3f position=MathCalc.getRandomPosition((int) PhysicManager.maxRange*2-200);
			Vector3f hit=MathCalc.getRandomPosition(50);
			float force=8f;
			// All four share one velocity: the unit direction from spawn to hit point, times 8.
			Vector3f vel=hit.subtract(position).normalize().mult(force);
			for(int i=0; i<4; i++){
				Astroid astroid=new Astroid(50);
				astroids.add(astroid);
				astroid.setPosition(position.add(MathCalc.getRandomPosition(100)));
				astroid.setVelocity(vel);
			}
		}
	}
	
	public static void star(){
		Star star=new Star(50);
		star.setPosition(MathCalc.getRandomPosition(10).normalize().mult(1000));
		star.setVelocity(star.getPosition().add(MathCalc.getRandomPosition(50)).mult(-.001f));
	}
}
