package physics;

import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;

import input.FileManager;
import input.FileValue;

import java.util.ArrayList;

import material.MaterialManager;

import start.MainClass;
import start.MainGame;

public class PhysicManager {
	// Gravitations konstante
	public static final float G = 0.1f;

	//Liste von allen Körpern
	private static ArrayList<PhysicBody> list = new ArrayList<PhysicBody>();

	//Liste von al lleb die nicht mit sich selbst physik machen
	private static ArrayList<PhysicBodyShell> shellList = new ArrayList<PhysicBodyShell>();

	//Zuletzt erstellter Orbit Planet
	private static OrbitBody currentOrbitPlanet;

	// Maximale weite
	public static float maxRange = 500f;

	//Ob die physik gestoppt
	private static boolean freeze = false;

	/*
	 * Erstellt ein sonnensystem mit einem zentralen stern
	 * um den herum n planeten fliegen
	 */
	public static void createSolarSystem(int amountPlanets) {
		// Planets start on the +x axis at growing distances from a star at the origin and are
		// given velocity along +z, perpendicular to the radius, so they circle the star.
		float starMass = 3000;
		Star center = new Star(starMass);
		center.setPosition(Vector3f.ZERO);

		float distance = 0;
		for (int i = 0; i < amountPlanets; i++) {
			float planetMass = (float) (1 + (Math.random() * 4));
			// Each gap is 20 plus the planet's mass. Masses 3 and 2 put the planets at 23 and 45.
			distance += 20 + planetMass;
			Planet p = new Planet(planetMass);

			p.setPosition(center.getPosition().add(new Vector3f(distance, 0, 0)));

			//Richtige geschwindigkeit die benötigt wird um in einem orbit zu bleiben
			float vel = (float) (Math.sqrt(G * starMass / (distance * planetMass)));

			p.setVelocity(new Vector3f(0, 0, vel));
		}

		MainGame.getCam().lookAt(center.getPosition(), Vector3f.UNIT_Y);
	}

	/**
	 * Erstellt einen planeten an einer zufälligen position mit einer zufälligen masse
	 */
	public static void addBody() {
		// Mass lies in [1, 101). The Planet constructor picks the random position.
		new Planet((float) (Math.random() * 100 + 1));
	}

	
	public static void addShell(PhysicBodyShell shell){
		shellList.add(shell);
	}

	/**
	 * Aktualisiert das positions system aller objekte
	 */
	public static void update(float tpf) {
		// The loop re-reads size() each pass. Bodies outside the range are only flagged with
		// remove, because taking them out of the list here would shift the indices and skip the
		// next body.
		for (int i = 0; i < list.size(); i++) {
			PhysicBody pb = list.get(i);
			pb.update(tpf);

			//Bestimmt ob das objekt außerhalb des Raum bereichs ist
			if (pb.bounds) {
				Vector3f pos = pb.getPosition();
				if (pos.x > maxRange || pos.y > maxRange || pos.z > maxRange) {
					pb.remove = true;
				} else if (pos.x < -maxRange || pos.y < -maxRange || pos.z < -maxRange) {
					pb.remove = true;
				}
			}
		}
		// Shells only get a position update. They are not bounds-checked.
		// A copy, since a shell that removes itself would shift the next one's index.
		for (PhysicBodyShell pb : new ArrayList<PhysicBodyShell>(shellList)) {
			pb.update(tpf);
		}
	}

	/**
	 * Aktualisiert das physik system aller körper
	 */
	public static void updatePhysics(float tpf) {
		// Freeze stops only the physics step. update() still runs.
		if (freeze)
			return;

		for (int i = 0; i < list.size(); i++) {
			PhysicBody pb = list.get(i);
			pb.updatePhysics(tpf, list);
		}

		// Shells get the body list but never shellList, so shells do not act on each other.
		for (PhysicBodyShell pb : new ArrayList<PhysicBodyShell>(shellList)) {
			pb.updatePhysics(tpf, list);
		}
	}

	/**
	 * Erstellt einen stern mit weight 3
	 */
	public static void addStar() {
		new Star(3);
	}

	//entfernt einen physik körper
	public static void remove(PhysicBody body) {
		list.remove(body);
	}

	/**
	 * Findet den entsprechenden physik körper zu einer geometry
	 */
	public static PhysicBody getBody(Geometry geo) {
		// Only Planet and Star (including subclasses) are matched, by identity of their geometry.
		// Any other body type, or no match, gives null.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Planet) {
				if (((Planet) list.get(i)).geo == geo) {
					return list.get(i);
				}
			} else if (list.get(i) instanceof Star) {
				if (((Star) list.get(i)).geo == geo) {
					return list.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Enfernt ein physic body shel
	 */
	public static void removeShell(PhysicBodyShell shell) {
		shellList.remove(shell);
	}

	public static void addBody(PhysicBody body) {
		list.add(body);
	}

	public static void setFreeze(boolean b) {
		freeze = b;
	}

	
		
	//Erstellt ein system aus einer festen datei
	public static void createSystem(String name) {
		// The file is read from systems/<name>.txt.
		FileValue v = FileManager.readFileValue("systems/" + name + ".txt");
		currentOrbitPlanet = null;

		FileValue[] children = v.getChildren();
		for (FileValue child: children) {
			String object = child.getName();
			
			if (object.equals("Camera")) {
				System.out.println("Camera");
				Vector3f pos = getVector(child.getValue("Position"));
				Vector3f lookat = getVector(child.getValue("LookAt"));
				MainGame.getCam().setLocation(pos);
				MainGame.getCam().lookAt(lookat, Vector3f.UNIT_Y);
			} else {
				if (object.equals("Settings")) {
					setSettings(child);
				} else {
					PhysicBody body = null;
					// Every object other than Camera or Settings must have an integer Weight, or
					// Integer.valueOf throws and loading stops.
					int weight = Integer.valueOf(child.getValue("Weight"));
					
					if (object.equals("Star")) {
						body = createStar(child, weight);
					} else if (object.equals("Planet")) {
						body = createPlanet(child, weight);
					} else if (object.equals("Goal")) {
						body = createGoal(child, weight);
					} else if (object.equals("Base")) {
						body = createBase(child, weight);
					} else if (object.equals("StaticStar")){
						body = createStaticStar(child, weight);
					} else if (object.equals("StaticPlanet")){
						body = createStaticPlanet(child, weight);
					} else if (object.equals("OrbitPlanet")){
						body = createOrbitPlanet(child, weight);
					}else if (object.equals("ChildOrbitPlanet")){
						body = createChildOrbitPlanet(child, weight);
					}

					// Position and Velocity from the file are applied after construction and
					// replace any position the constructor set. A body that was refused has none.
					if (body != null) {
						addPhysicBodyProperties(body, child);
					}
					if (body instanceof PhysicGeoBody){
						addAlternativeProperties((PhysicGeoBody) body, child);
					}
				}
			}
		}
	}

	/**
	 * A SpaceMaximum that is missing or not an integer leaves maxRange unchanged, without any
	 * message.
	 */
	private static void setSettings(FileValue child) {
		String spaceMax = child.getValue("SpaceMaximum");
		if (spaceMax!= null){
			try{
				int max = Integer.valueOf(spaceMax);
				maxRange = max;
			}catch (Exception e){
				
			}
		}
	}

	private static void addAlternativeProperties(PhysicGeoBody body, FileValue child) {
		String texture = child.getValue("Texture");
		boolean transparent = getBoolean(child.getValue("Transparent"));
		
		// A Texture takes priority over Color. Color is read only when no texture is given.
		if (texture != null){
			Material mat = MaterialManager.Texture(texture, transparent);
			body.setMaterial(mat);
			
			// Texture tiling grows with radius. A radius of 5 gives 5 * 12.56 / 50 = 1.256.
			float s = (body.radius * 12.56f)/50;
			body.geo.getMesh().scaleTextureCoordinates(new Vector2f(s, s));
		}else{
			
			ColorRGBA color = getColor(child.getValue("Color"));
			if (color!= null){
				body.setColor(color);
			}
		}
	}

	private static boolean getBoolean(String value) {
		// Only the exact lowercase "true" counts. Null or any other text is false.
		if (value != null && value.equals("true")){
			return true;
		}
		return false;
	}

	private static ColorRGBA getColor(String value) {
		try{
			// The format is "r,g,b" and alpha is always 3. Null, fewer than three parts or bad
			// numbers give null after an error message.
			String[] l = value.split(",");
			return new ColorRGBA(Float.valueOf(l[0]), Float.valueOf(l[1]), Float.valueOf(l[2]), 3);
		}catch (Exception e){
			System.err.println("No vector defined for " + value);
			return null;
		}
	}

	private static PhysicBody createChildOrbitPlanet(FileValue child, int weight) {
		OrbitBody body = new OrbitBody(weight, getVector(child.getValue("Center")), Float.valueOf(child.getValue("C")), Float.valueOf(child.getValue("E")), Float.valueOf(child.getValue("OrbitTime")));
		body.setRotation(Float.valueOf(child.getValue("Rotation")));
		
		// The moon belongs to the last OrbitPlanet of this file. Without one it orbits alone.
		if (currentOrbitPlanet != null) {
			currentOrbitPlanet.addMoon(body);
		}
		return body;
	}

	private static PhysicBody createOrbitPlanet(FileValue child, int weight) {
		OrbitBody body = new OrbitBody(weight, getVector(child.getValue("Center")), Float.valueOf(child.getValue("C")), Float.valueOf(child.getValue("E")), Float.valueOf(child.getValue("OrbitTime")));
		// Rotation, C, E and OrbitTime are required here. Float.valueOf throws on a missing value.
		body.setRotation(Float.valueOf(child.getValue("Rotation")));
		
		currentOrbitPlanet = body;
		return body;
	}

	private static PhysicBody createStaticPlanet(FileValue child, int weight) {
		return new StaticBody(weight, getVector(child.getValue("Position")));
	}

	private static PhysicBody createStaticStar(FileValue child, int weight) {
		return new StaticStar(weight, getVector(child.getValue("Position")));
	}

	private static PhysicBody createBase(FileValue child, int weight) {
		Base base = null;
		// If Base construction fails, MainClass.base is not set and null is returned.
		try {
			base = new Base(weight, getVector(child.getValue("Position")));
			MainClass.base = base;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Cant create base");
		}
		return base;
	}

	private static PhysicBody createGoal(FileValue child, int weight) {
		Stargate p = new Stargate(weight, getVector(child.getValue("Position")));
		// Stargate registers itself, so it is only recorded as the goal here.
		MainClass.goal = p;
		return p;
	}

	private static void addPhysicBodyProperties(PhysicBody body, FileValue child) {
		Vector3f pos = getVector(child.getValue("Position"));
		// A missing or malformed value leaves the property as it is. getVector has already printed
		// an error.
		if (pos != null) {
			body.setPosition(pos);
		}
		
		Vector3f vel = getVector(child.getValue("Velocity"));
		if (vel != null){
			body.setVelocity(vel);
		}
	}

	private static Vector3f getVector(String value) {
		try{
			// The format is "x,y,z". Null input throws inside the try, so the method returns null
			// instead of propagating.
			String[] l = value.split(",");
			return new Vector3f(Float.valueOf(l[0]), Float.valueOf(l[1]), Float.valueOf(l[2]));
		}catch (Exception e){
			System.err.println("No vector defined for " + value);
			return null;
		}
	}

	private static PhysicBody createPlanet(FileValue child, int weight) {
		return new Planet(weight);
	}

	private static PhysicBody createStar(FileValue child, int weight) {
		return new Star(weight);
	}
}
